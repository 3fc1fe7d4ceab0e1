/*
 * Reuses the login form for a given subevent slug. Instead of opening the event home, it asks
 * MainActivity to make that slug current and reload it, so the host must be a MainActivity. The
 * user saved by doRequest is stored under the subevent's slug.
 */
package net.lanranor.appgrade.subevent;

import android.os.Bundle;

import net.lanranor.appgrade.login.FormLoginFragment;
import net.lanranor.appgrade.main.MainActivity;

/**
 * Log in to a subevent; on success the app switches into it.
 */
public class SubeventFormLoginFragment extends FormLoginFragment {

    public static SubeventFormLoginFragment newInstance(String eventSlug) {
        SubeventFormLoginFragment subeventFormLoginFragment = new SubeventFormLoginFragment();
        Bundle args = new Bundle();
        args.putString("event_slug", eventSlug);
        subeventFormLoginFragment.setArguments(args);

        return subeventFormLoginFragment;
    }

    @Override
    protected void openNextScreen() {
        ((MainActivity) getActivity()).prepareToChangeEvent(mEventSlug);
    }
}
