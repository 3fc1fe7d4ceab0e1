/*
 * Checks the subevent list, the detail screen, favourites and entering a subevent; each test
 * starts from a signed-in main event via home. openDetail swaps in a SubeventDetailFragment for an
 * id, waits until it is resumed, and advances the looper a further second before returning its
 * view.
 */
package net.lanranor.appgrade.subevent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.TimeZone;

import net.lanranor.AppHarness;
import net.lanranor.AppgradeApplication;
import net.lanranor.R;
import net.lanranor.appgrade.ZoomImageViewFragment;
import net.lanranor.database.AppgradeDatabase;

import org.junit.Test;

public class SubeventTest extends AppHarness {

    private SubeventListFragment home() throws Exception {
        // With a user stored for main, launch skips the auth form and opens the subevent list.
        signIn("main");
        launch();
        return show(SubeventListFragment.class);
    }

    private View openDetail(long id) throws Exception {
        activity.switchContent(SubeventDetailFragment.newInstance(id));
        settle(() -> fragment() instanceof SubeventDetailFragment && fragment().isResumed());
        // A second passes, so that the first tap is not taken for a repeated one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return fragment().getView();
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void homeListsSubeventsAndOpensOne() throws Exception {
        final ListView list = home().getListView();
        assertEquals("Opening Keynote", list.getAdapter().getItem(0));
        assertEquals("Hackathon", list.getAdapter().getItem(2));
        // Position 2 is the Hackathon row, and its detail opens with objectId 203.
        list.performItemClick(null, 2, 0);
        assertEquals(203, show(SubeventDetailFragment.class).getArguments().getLong("objectId"));
    }

    @Test
    public void detailShowsHeaderDatesAboutAndImage() throws Exception {
        // Days are those of the event's time zone (Lisbon), not the device's.
        TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Marquesas"));
        // Runs after the default zone has been moved far from the event's zone, so the dates below
        // match only if formatting uses the subevent's timezone field.
        home();
        View view = openDetail(201);
        assertEquals(AppgradeApplication.mainColor, ((ColorDrawable) view.findViewById(R.id.header_background).getBackground()).getColor());
        assertEquals("Opening Keynote", text(view, R.id.textViewTitle));
        assertEquals("15 Mar 2027", text(view, R.id.textViewSubtitle2));
        assertEquals("Main Hall", text(view, R.id.textViewSubtitle3));
        // The top image is hidden for 201 but can be tapped for 203 further down.
        assertEquals(View.GONE, view.findViewById(R.id.imageViewTop).getVisibility());
        view("Welcome and the year ahead.");

        view = openDetail(202);
        // 202 hides the third subtitle line and shows a two-day range joined by a spaced dash.
        assertEquals(View.GONE, view.findViewById(R.id.textViewSubtitle3).getVisibility());
        assertEquals("15 Mar 2027 - 16 Mar 2027", text(view, R.id.textViewSubtitle2));

        view = openDetail(203);
        assertEquals("15 Mar 2027 - 16 Mar 2027", text(view, R.id.textViewSubtitle2));
        view.findViewById(R.id.imageViewTop).performClick();
        // Tapping the image opens the zoom view with that image's URL in its url argument.
        assertEquals("http://127.0.0.1:8089/hackathon.png", show(ZoomImageViewFragment.class).getArguments().getString("url"));
    }

    @Test
    public void favouriteIsStoredAndShown() throws Exception {
        home();
        openDetail(201);
        final TextView button = view("Add to favourites");
        button.performClick();
        assertEquals("In your favourites", button.getText().toString());
        assertEquals(1, (int) AppgradeDatabase.getInstance().getBookmarks(201).get("favorite"));
        // An immediate second tap does not toggle the favourite back, and the label stays the
        // same.
        button.performClick();
        assertEquals("In your favourites", button.getText().toString());

        // Reopening reads the stored bookmark, so the button starts as In your favourites, and a
        // tap there stores 0.
        openDetail(201);
        view("In your favourites").performClick();
        assertEquals(0, (int) AppgradeDatabase.getInstance().getBookmarks(201).get("favorite"));
        openDetail(201);
        // With favorite stored as 0, the button offers adding again.
        view("Add to favourites");
    }

    @Test
    public void accessSwitchesIntoOpenSubeventOrAsksToSignUpForRestricted() throws Exception {
        home();
        openDetail(201);
        // For 201, entering shows progress, switches the current slug to keynote and loads that
        // event's list.
        view("Enter this event").performClick();
        assertTrue(progressShown());
        assertEquals("keynote", AppgradeApplication.getCurrentEventSlug());
        assertEquals("Keynote Q&A", show(SubeventListFragment.class).getListView().getAdapter().getItem(0));

        // Resets the current event, because retrieveData looks up the next id in the current
        // event's subevent list.
        AppgradeApplication.setCurrentEventSlug("main");
        openDetail(202);
        view("Enter this event").performClick();
        assertTrue(progressShown());
        // 202 leads to the auth form for workshop instead of switching events, and the progress
        // dialog is gone once that form shows.
        assertEquals("workshop", show(SubeventFormAuthFragment.class).getArguments().getString("event_slug"));
        assertTrue(!progressShown());
    }
}
