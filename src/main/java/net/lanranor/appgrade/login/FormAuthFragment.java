/*
 * Offers two buttons for the chosen event. One leads to the login form and the other to the
 * register form, and each form gets the same event slug through its arguments. The slug is fixed
 * in onCreate and then reused for the action bar title, the button labels and the next fragment's
 * arguments. Subclasses can override the two retrieve methods to substitute other forms.
 */
package net.lanranor.appgrade.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import net.lanranor.AppgradeApplication;
import net.lanranor.R;
import net.lanranor.framework.app.BaseFragment;
import net.lanranor.util.ResourceManager;

/**
 * The two ways into an event (the "event_slug" argument, else the current event): log in or
 * create an account.
 */
public class FormAuthFragment extends BaseFragment {
    protected String mEventSlug;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any arguments bundle wins, even one that has no "event_slug" key. Only a fragment
        // created with no arguments, as MainActivity does, falls back to the current event.
        mEventSlug = getArguments() != null ? getArguments().getString("event_slug") : AppgradeApplication.getCurrentEventSlug();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getBaseActivity().configureActionBar(ResourceManager.getString(R.string.login_title, mEventSlug));
        final LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        addChoice(layout, R.string.login_form_login_button, view -> getBaseActivity().switchContent(retrieveLoginFragment()));
        addChoice(layout, R.string.login_form_create_button, view -> getBaseActivity().switchContent(retrieveRegisterFragment()));
        return layout;
    }

    private void addChoice(LinearLayout layout, int text, View.OnClickListener listener) {
        final Button button = new Button(getActivity());
        button.setText(ResourceManager.getString(text, mEventSlug));
        button.setOnClickListener(listener);
        layout.addView(button);
    }

    protected FormLoginFragment retrieveLoginFragment() {
        return withEventSlug(new FormLoginFragment());
    }

    protected FormRegisterFragment retrieveRegisterFragment() {
        return withEventSlug(new FormRegisterFragment());
    }

    /**
     * Gives the next form a fresh bundle holding only the slug, so that
     * FormCallbackFragment.onCreate picks up this event rather than the current one.
     */
    private <T extends Fragment> T withEventSlug(T fragment) {
        final Bundle args = new Bundle();
        args.putString("event_slug", mEventSlug);
        fragment.setArguments(args);
        return fragment;
    }
}
