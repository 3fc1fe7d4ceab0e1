/*
 * Starts EventContentManager for the current event and shows nothing but a progress dialog until
 * "event_broadcast" arrives. When it arrives, the dialog is dismissed. The screen then becomes the
 * subevent list if a user id is stored for the event or an event change is under way, and the auth
 * form otherwise. prepareToChangeEvent is the entry point for switching events: it sets the flag
 * and the global slug, then reloads.
 */
package net.lanranor.appgrade.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import net.lanranor.AppgradeApplication;
import net.lanranor.R;
import net.lanranor.appgrade.login.FormAuthFragment;
import net.lanranor.appgrade.subevent.SubeventListFragment;
import net.lanranor.contentmanager.EventContentManager;
import net.lanranor.framework.app.BaseActivity;
import net.lanranor.model.User;
import net.lanranor.util.ResourceManager;

/**
 * Loads the current event, then shows its auth form, or its home once a user is signed in for it
 * or after a change of event.
 */
public class MainActivity extends BaseActivity {
    /**
     * Set only by prepareToChangeEvent and cleared by the next event broadcast, so a change of
     * event skips the sign-in check exactly once.
     */
    private boolean mChangingEvent;

    private final BroadcastReceiver mEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            dismissProgressDialog();
            if (mChangingEvent || !TextUtils.isEmpty(User.getUserId(AppgradeApplication.getCurrentEventSlug()))) {
                switchContent(new SubeventListFragment());
            } else {
                switchContent(new FormAuthFragment());
            }
            mChangingEvent = false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the service is started, so the broadcast sent when loading ends
        // reaches this receiver; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(mEventReceiver, new IntentFilter("event_broadcast"));
        loadCurrentEvent();
    }

    public void prepareToChangeEvent(String eventSlug) {
        mChangingEvent = true;
        AppgradeApplication.setCurrentEventSlug(eventSlug);
        loadCurrentEvent();
    }

    private void loadCurrentEvent() {
        showProgressDialog(ResourceManager.getString(R.string.loading_message));
        Intent intent = new Intent(this, EventContentManager.class);
        intent.putExtra("event_slug", AppgradeApplication.getCurrentEventSlug());
        startService(intent);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mEventReceiver);
        super.onDestroy();
    }
}
