/*
 * Provides the registration-form step for a subevent and decides what follows it. newInstance
 * stores the slug under "event_slug". openNextScreen either moves on to
 * SubeventFormInterestFragment, or else does what that fragment's openNextScreen does: set the
 * current event slug and start EventContentManager.
 */
package net.lanranor.appgrade.subevent;

import android.content.Intent;
import android.os.Bundle;

import net.lanranor.AppgradeApplication;
import net.lanranor.appgrade.login.FormRegisterFragment;
import net.lanranor.contentmanager.EventContentManager;
import net.lanranor.database.AppgradeDatabase;

public class SubeventFormRegisterFragment extends FormRegisterFragment {

    public static SubeventFormRegisterFragment newInstance(String eventSlug) {
        SubeventFormRegisterFragment subeventFormRegisterFragment = new SubeventFormRegisterFragment();
        Bundle args = new Bundle();
        args.putString("event_slug", eventSlug);
        subeventFormRegisterFragment.setArguments(args);

        return subeventFormRegisterFragment;
    }

    @Override
    protected void openNextScreen() {

        // The interest step is shown only when the database holds login option categories for this
        // slug. Otherwise registration leads straight to loading the subevent's content.
        if (AppgradeDatabase.getInstance().hasLoginOptionCategories(mEventSlug)) {
            SubeventFormInterestFragment subeventFormInterestFragment = SubeventFormInterestFragment.newInstance(mEventSlug);
            getBaseActivity().switchContent(subeventFormInterestFragment);
        } else {
            AppgradeApplication.setCurrentEventSlug(mEventSlug);
            Intent intent = new Intent(getActivity(), EventContentManager.class);
            intent.putExtra("event_slug", mEventSlug);
            getActivity().startService(intent);
        }
    }
}
