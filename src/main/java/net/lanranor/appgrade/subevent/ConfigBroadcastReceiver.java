/*
 * Bridges the config-loaded local broadcast back to the main activity. On receipt it dismisses the
 * progress dialog and opens the auth form for the stored event slug, so setEventSlug must be
 * called before the broadcast arrives.
 */
package net.lanranor.appgrade.subevent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.lanranor.appgrade.main.MainActivity;

public class ConfigBroadcastReceiver extends BroadcastReceiver {

    private MainActivity mActivity;
    private String mEventSlug;

    public ConfigBroadcastReceiver(MainActivity mainActivity) {
        mActivity = mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        mActivity.dismissProgressDialog();
        mActivity.switchContent(SubeventFormAuthFragment.Companion.newInstance(mEventSlug));
    }

    public void setEventSlug(String eventSlug) {
        this.mEventSlug = eventSlug;
    }
}
