/*
 * Gives each Robolectric test a StubServer on the api_url port and a MainActivity, then plays the
 * host's part. settle repeatedly delivers the services the app started, advances the main looper
 * and polls a condition until it holds or ten seconds pass. show, dialogMessage and view build on
 * settle and on a recursive search for visible TextViews. After each test the looper is drained,
 * the server stopped and the default time zone reset.
 */
package net.lanranor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import net.lanranor.appgrade.main.MainActivity;
import net.lanranor.contentmanager.EventContentManager;
import net.lanranor.model.User;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the stand-in server and MainActivity, and does the host's part: starts the services that
 * the app asks for and runs the main looper until the screen settles.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    protected StubServer server;
    protected MainActivity activity;

    @Before
    public void startServer() throws Exception {
        // The port is taken from the app's own api_url resource, so the app's requests reach this
        // server.
        server = new StubServer(URI.create(RuntimeEnvironment.getApplication().getString(R.string.api_url)).getPort());
    }

    @After
    public void stopServer() {
        // Runs what is left, such as ButterKnife's re-enabling of clicks after the last one.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        // Some tests change the default zone; null restores the system default for the next test.
        TimeZone.setDefault(null);
    }

    protected void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Stores a signed-in user for the event, as a sign-up would. */
    protected void signIn(String eventSlug) {
        new Gson().fromJson("{id: 'user-0', person: {id: 1}}", User.class).save(eventSlug);
    }

    protected void settle(BooleanSupplier done) throws InterruptedException {
        final long end = System.currentTimeMillis() + 10000;
        while (true) {
            Intent service;
            while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                // Robolectric records started services without running them, so each queued intent
                // is delivered to a new EventContentManager here.
                Robolectric.buildService(EventContentManager.class, service).create().startCommand(0, 1);
            }
            // Each round gives the looper 100 ms, so posted delays can fire, while the ten-second
            // limit is measured in wall time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("the screen did not settle", System.currentTimeMillis() < end);
            // A real sleep lets work on other threads move on between rounds.
            Thread.sleep(20);
        }
    }

    protected <T extends Fragment> T show(Class<T> type) throws InterruptedException {
        settle(() -> type.isInstance(fragment()));
        return type.cast(fragment());
    }

    protected Fragment fragment() {
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    protected boolean progressShown() {
        final Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns false once the progress dialog is dismissed, even though it stays the latest
        // dialog.
        return dialog instanceof ProgressDialog && dialog.isShowing();
    }

    protected String dialogMessage() throws InterruptedException {
        settle(() -> ShadowDialog.getLatestDialog() != null && !progressShown());
        // The dialog is dismissed before its message is read, so the form underneath can be used
        // again right away.
        final Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.dismiss();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The shown view with that text. */
    protected TextView view(String text) {
        // Buttons and CheckBoxes extend TextView, so this search also finds them by their labels.
        for (TextView view : textViews(activity.getWindow().getDecorView(), new ArrayList<>())) {
            if (view.getText().toString().equals(text)) {
                return view;
            }
        }
        // Fails the test when no visible TextView shows exactly that text, so a bare view(...)
        // call works as an assertion.
        throw new AssertionError("no view shows " + text);
    }

    protected static List<TextView> textViews(View view, List<TextView> found) {
        // isShown also checks ancestors, so children of a hidden view are walked but never
        // collected.
        if (view.isShown() && view instanceof TextView) {
            found.add((TextView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            textViews(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }
}
