/*
 * Builds an e-mail field, a password field and a login button in code. The button fills a new User
 * and hands it to doRequest from FormCallbackFragment, which shows a progress dialog and calls
 * sendUser. The override below turns that call into a login request, and success ends in
 * openNextScreen.
 */
package net.lanranor.appgrade.login;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import net.lanranor.R;
import net.lanranor.contentmanager.ContentManager;
import net.lanranor.model.User;
import net.lanranor.util.ResourceManager;

/**
 * Log in with e-mail and password.
 */
public class FormLoginFragment extends FormCallbackFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText emailField = addField(layout, R.string.register_email_hint, InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        final EditText passwordField = addField(layout, R.string.register_password_hint, InputType.TYPE_TEXT_VARIATION_PASSWORD);
        final Button button = new Button(getActivity());
        button.setText(ResourceManager.getString(R.string.login_form_login_button, mEventSlug));
        button.setOnClickListener(view -> {
            // A new User is built on every press, so nothing from an earlier failed attempt
            // carries over. The e-mail goes into the name field.
            mUser = new User();
            mUser.setName(emailField.getText().toString());
            mUser.setPassword(passwordField.getText().toString());
            doRequest();
        });
        layout.addView(button);
        return layout;
    }

    private EditText addField(LinearLayout layout, int hint, int variation) {
        final EditText editText = new EditText(getActivity());
        editText.setHint(ResourceManager.getString(hint, mEventSlug));
        // A variation flag only takes effect when combined with TYPE_CLASS_TEXT. For example,
        // TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD masks the typed text.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | variation);
        layout.addView(editText);
        return editText;
    }

    @Override
    protected void sendUser(ContentManager contentManager, ContentManager.UserCallback callback) {
        contentManager.login(mUser, callback);
    }
}
