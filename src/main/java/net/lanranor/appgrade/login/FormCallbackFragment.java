package net.lanranor.appgrade.login;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import net.lanranor.AppgradeApplication;
import net.lanranor.R;
import net.lanranor.appgrade.subevent.SubeventListFragment;
import net.lanranor.contentmanager.ContentManager;
import net.lanranor.framework.app.BaseFragment;
import net.lanranor.model.User;
import net.lanranor.util.ResourceManager;

/**
 * A form that sends mUser to the server for mEventSlug (the "event_slug" argument, else the
 * current event) and stores the user that the server answers.
 */
public class FormCallbackFragment extends BaseFragment {
    protected String mEventSlug;
    protected User mUser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEventSlug = getArguments() != null && getArguments().containsKey("event_slug")
                ? getArguments().getString("event_slug") : AppgradeApplication.getCurrentEventSlug();
    }

    protected void doRequest() {
        getBaseActivity().showProgressDialog(ResourceManager.getString(R.string.loading_message));
        sendUser(new ContentManager(mEventSlug), (user, error) -> {
            getBaseActivity().dismissProgressDialog();
            if (user == null) {
                new AlertDialog.Builder(getActivity())
                        .setMessage(error)
                        .setNeutralButton(android.R.string.yes, null)
                        .show();
            } else {
                user.save(mEventSlug);
                openNextScreen();
            }
        });
    }

    /**
     * Signs mUser up or saves its profile; a login form sends it as a login instead.
     */
    protected void sendUser(ContentManager contentManager, ContentManager.UserCallback callback) {
        contentManager.saveUser(mUser, callback);
    }

    /**
     * Shows the event's home.
     */
    protected void openNextScreen() {
        getBaseActivity().switchContent(new SubeventListFragment());
    }
}
