/*
 * Provides the interest-form step for a subevent. newInstance stores the slug under the key from
 * FormInterestFragment's companion. When the form is done, openNextScreen makes that slug the
 * app's current event and starts the EventContentManager service with it as "event_slug".
 */
package net.lanranor.appgrade.subevent;

import android.content.Intent;
import android.os.Bundle;

import net.lanranor.AppgradeApplication;
import net.lanranor.appgrade.login.FormInterestFragment;
import net.lanranor.contentmanager.EventContentManager;

public class SubeventFormInterestFragment extends FormInterestFragment {

    public static SubeventFormInterestFragment newInstance(String eventSlug) {
        SubeventFormInterestFragment subeventFormInterestFragment = new SubeventFormInterestFragment();

        Bundle args = new Bundle();
        args.putString(FormInterestFragment.Companion.getEVENT_SLUG(), eventSlug);
        subeventFormInterestFragment.setArguments(args);

        return subeventFormInterestFragment;
    }

    @Override
    protected void openNextScreen() {
        AppgradeApplication.setCurrentEventSlug(mEventSlug);
        Intent intent = new Intent(getActivity(), EventContentManager.class);
        intent.putExtra("event_slug", mEventSlug);
        getActivity().startService(intent);
    }
}
