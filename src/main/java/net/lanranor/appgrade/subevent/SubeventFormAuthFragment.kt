/*
 * Builds the auth screen for subevents, whose login and register child fragments are the subevent
 * variants, each given the same event slug that the parent holds.
 */
package net.lanranor.appgrade.subevent

import android.os.Bundle
import net.lanranor.appgrade.login.FormAuthFragment
import net.lanranor.appgrade.login.FormLoginFragment
import net.lanranor.appgrade.login.FormRegisterFragment

class SubeventFormAuthFragment : FormAuthFragment() {


    override fun retrieveLoginFragment(): FormLoginFragment {

        return SubeventFormLoginFragment.newInstance(mEventSlug)

    }

    override fun retrieveRegisterFragment(): FormRegisterFragment {

        return SubeventFormRegisterFragment.newInstance(mEventSlug)

    }

    companion object {

        fun newInstance(eventSlug : String) : SubeventFormAuthFragment {
            val subeventFormAuthFragment = SubeventFormAuthFragment()
            val args = Bundle()
            // The slug goes into the arguments bundle under "event_slug" so that it is kept when
            // the system re-creates the fragment.
            args.putString("event_slug", eventSlug)
            subeventFormAuthFragment.arguments = args
            return subeventFormAuthFragment
        }
    }


}
