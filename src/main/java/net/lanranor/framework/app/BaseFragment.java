/*
 * Casts the host to BaseActivity; while detached it returns null.
 */
package net.lanranor.framework.app;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }
}
