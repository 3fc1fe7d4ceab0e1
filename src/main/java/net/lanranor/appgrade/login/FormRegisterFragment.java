/*
 * Drives a registration and profile-editing form for one event, and switches mode by whether a
 * user id is already stored for that event. onCreate settles the event slug, the edit mode and any
 * pending LinkedIn data. onCreateView then binds the views, shows the fields not listed as hidden,
 * marks required titles with an asterisk and pre-fills the inputs. The register button runs
 * connect, which builds a User and PersonBody from the inputs, validates them in a fixed order,
 * and either calls the inherited doRequest or shows an error dialog. A LinkedIn import returns
 * through onActivityResult and refills the form from shared preferences.
 */
package net.lanranor.appgrade.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import net.lanranor.AppgradeApplication;
import net.lanranor.R;
import net.lanranor.appgrade.login.linkedin.LinkedInAuthActivity;
import net.lanranor.appgrade.webview.WebViewFragment;
import net.lanranor.contentmanager.ContentManager;
import net.lanranor.contentmanager.callback.put.jsonbody.PersonBody;
import net.lanranor.database.AppgradeDatabase;
import net.lanranor.framework.app.analytics.Analytics;
import net.lanranor.model.Person;
import net.lanranor.model.User;
import net.lanranor.util.EmailValidator;
import net.lanranor.util.KeyboardResources;
import net.lanranor.util.Reachability;
import net.lanranor.util.ResourceManager;
import net.lanranor.views.BorderlessButton;
import net.lanranor.views.ColoredTextView;
import net.lanranor.views.Toast;

public class FormRegisterFragment extends FormCallbackFragment {
    /**
     * Key for the event slug in the fragment arguments; the same key carries the slug as an extra
     * to the LinkedIn activity.
     */
    protected static final String EVENT_SLUG = "event_slug";
    /**
     * Sent with startActivityForResult and compared in onActivityResult, so that only this
     * launch's result refills the form.
     */
    private static final int LINKED_IN_REQUEST_CODE = 1968;

    @Bind(R.id.login_linkedin_layout) RelativeLayout mLinkedInLayout;
    @Bind(R.id.login_linkedin_button) TextView mLinkedInButton;

    @Bind(R.id.register_name_title) protected TextView mNameTitle;
    @Bind(R.id.register_name_field) protected EditText mNameField;
    @Bind(R.id.register_info_title) protected TextView mInfoTitle;
    @Bind(R.id.register_info_field) protected EditText mInfoField;
    @Bind(R.id.register_company_title) protected TextView mCompanyTitle;
    @Bind(R.id.register_company_field) protected EditText mCompanyField;
    @Bind(R.id.register_job_title) protected TextView mJobTitle;
    @Bind(R.id.register_job_field) protected EditText mJobField;
    @Bind(R.id.register_phone_title) protected TextView mPhoneTitle;
    @Bind(R.id.register_phone_field) protected EditText mPhoneField;
    @Bind(R.id.register_email_title) protected TextView mEmailTitle;
    @Bind(R.id.register_email_field) protected EditText mEmailField;
    @Bind(R.id.register_linkedin_title) protected TextView mLinkedInTitle;
    @Bind(R.id.register_linkedin_field) protected EditText mLinkedInField;

    @Bind(R.id.card_view) protected CardView mCardViewPassword;
    @Bind(R.id.register_password_title) protected TextView mPasswordTitle;
    @Bind(R.id.register_password_field) protected EditText mPasswordField;
    @Bind(R.id.register_password2_title) protected TextView mPassword2Title;
    @Bind(R.id.register_password2_field) protected EditText mPassword2Field;

    @Bind(R.id.register_button) protected BorderlessButton mRegisterButton;
    @Bind(R.id.register_login_terms_description) protected TextView mRegisterLoginTermsDescription;
    @Bind(R.id.register_login_terms_site) protected ColoredTextView mRegisterLoginTermsSite;

    /**
     * Per-event preferences file that holds the login_linkedin_* values read by configFields.
     */
    private SharedPreferences mSharedPreferences;
    private Long mPersonId;
    private String mUserId;
    /**
     * True when a user id exists for the event, in which case the form edits an existing profile
     * instead of registering.
     */
    protected boolean mIsEditing;
    /**
     * Set when LinkedIn data is waiting in preferences or has just been returned; it makes
     * configFields fill the fields from that data.
     */
    protected boolean mRegisterWithLinkedIn = false;

    /**
     * Field keys such as "name" or "email" that must be filled; setTitleText and
     * isRequiredDataFilled both read this list.
     */
    protected List<String> mRequiredField;
    /**
     * Field keys whose views stay hidden; a key in both this list and the required list makes
     * isRequiredDataFilled fail every time.
     */
    private List<String> mHiddenInformation;

    @OnClick(R.id.login_linkedin_button)
    public void registerWithLinkedInOnClickListener() {
        // Offline taps only log an analytics event and show a toast, so the LinkedIn activity is
        // never started without a connection.
        if (Reachability.isConnected()) {
            Analytics.sendClickEvent("Login", "LinkedIn", "Online");
            final Intent i = new Intent(getActivity(), LinkedInAuthActivity.class);
            i.putExtra(EVENT_SLUG, mEventSlug);
            startActivityForResult(i, LINKED_IN_REQUEST_CODE);
        }
        else {
            Analytics.sendClickEvent("Login", "LinkedIn", "Offline");
            Toast.makeText(getBaseActivity(), ResourceManager.getString(R.string.no_connection_alt), android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.register_button)
    public void registerUserOnClickListener() {
        KeyboardResources.hideKeyboard(getActivity());
        connect();
    }

    @OnClick(R.id.register_login_terms_site)
    public void openTermsOfUseSite() {
        // Open terms of use site
        getBaseActivity().switchContent(WebViewFragment.newInstance(ResourceManager.getString(R.string.login_terms_site, mEventSlug), ResourceManager.getString(R.string.login_terms_title, mEventSlug)));
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Get current event slug
        if (getArguments() != null && getArguments().containsKey(EVENT_SLUG)) {
            // An explicit argument takes precedence; otherwise the application's current event is
            // used.
            mEventSlug = getArguments().getString(EVENT_SLUG);
        } else {
            mEventSlug = AppgradeApplication.getCurrentEventSlug();
        }

        // Get person and user id related to this event
        mPersonId = User.getParticipantId(mEventSlug);
        mUserId = User.getUserId(mEventSlug);
        // An empty or null user id means nobody is registered for this event yet, so the form runs
        // in registration mode.
        mIsEditing = !TextUtils.isEmpty(mUserId);

        // SharedPreferences to check LinkedIn return
        final String sharedPreferencesString = ResourceManager.getString(mEventSlug);
        mSharedPreferences = AppgradeApplication.getContext().getSharedPreferences(sharedPreferencesString, Context.MODE_PRIVATE);
        // A non-empty stored LinkedIn name is the only signal checked; configFields later blanks
        // these keys so the import is applied once.
        if (!TextUtils.isEmpty(mSharedPreferences.getString("login_linkedin_name", ""))) {
            mRegisterWithLinkedIn = true;
        }

        // Refresh categories
        final ContentManager contentManager = new ContentManager(mEventSlug);
        // Asks the content manager to refresh the "category" entity for this event, before the
        // parent's onCreate runs.
        contentManager.updateEntity("category");

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Find all views
        final View view = inflater.inflate(R.layout.fragment_form_register, container, false);
        // Binding must come before any use of the @Bind fields below, or they would still be null.
        ButterKnife.bind(this, view);

        setActionBarTitle();

        mRegisterButton.setText(ResourceManager.getString(R.string.login_form_create_button, mEventSlug));
        mRegisterLoginTermsDescription.setText(ResourceManager.getString(R.string.login_terms_description, mEventSlug));
        mRegisterLoginTermsSite.setText(ResourceManager.getString(R.string.login_terms_button, mEventSlug));
        mLinkedInButton.setText(ResourceManager.getString(R.string.login_linkedin_import_button, mEventSlug));

        // Must run before getHiddenFields and the password setTitleText calls, because
        // setTitleText reads mRequiredField to decide on the asterisk.
        getRequiredFields();
        getHiddenFields();

        mPasswordField.setHint(ResourceManager.getString(R.string.register_password_hint, mEventSlug));
        mPassword2Field.setHint(ResourceManager.getString(R.string.register_password2_hint, mEventSlug));

        setTitleText(mPasswordTitle, "password", R.string.register_password_title);
        setTitleText(mPassword2Title, "password", R.string.register_password2_title);

        // The LinkedIn import row is shown only when both API keys are configured.
        if (hasLinkedIn()) {
            mLinkedInLayout.setVisibility(View.VISIBLE);
        }

        // Runs last so that the field visibility and hints are already set before values are
        // filled in.
        configFields();

        return view;
    }

    protected void setActionBarTitle() {
        getBaseActivity().configureActionBar(ResourceManager.getString(R.string.login_title, mEventSlug));
    }

    /**
     * Both the API key and the secret key must be something other than "0" for the import button
     * to appear.
     */
    private boolean hasLinkedIn() {
        return !ResourceManager.getString(R.string.linkedin_api_key).equals("0") &&
                !ResourceManager.getString(R.string.linkedin_secret_key).equals("0");
    }

    private void getHiddenFields() {
        // Each field view stays in its layout default state unless its key is absent from this
        // list, in which case the title, field and hint are shown.
        mHiddenInformation = ResourceManager.getConfigList("login_register_hidden_fields");

        if (!mHiddenInformation.contains("name")) {
            mNameTitle.setVisibility(View.VISIBLE);
            mNameField.setVisibility(View.VISIBLE);
            mNameField.setHint(ResourceManager.getString(R.string.register_name_hint, mEventSlug));
            setTitleText(mNameTitle, "name", R.string.register_name_title);
        }
        if (!mHiddenInformation.contains("info")) {
            mInfoTitle.setVisibility(View.VISIBLE);
            mInfoField.setVisibility(View.VISIBLE);
            mInfoField.setHint(ResourceManager.getString(R.string.register_info_hint, mEventSlug));
            setTitleText(mInfoTitle, "info", R.string.register_info_title);
        }
        if (!mHiddenInformation.contains("company_name")) {
            mCompanyTitle.setVisibility(View.VISIBLE);
            mCompanyField.setVisibility(View.VISIBLE);
            mCompanyField.setHint(ResourceManager.getString(R.string.register_company_hint, mEventSlug));
            setTitleText(mCompanyTitle, "company_name", R.string.register_company_title);
        }
        if (!mHiddenInformation.contains("job_title")) {
            mJobTitle.setVisibility(View.VISIBLE);
            mJobField.setVisibility(View.VISIBLE);
            mJobField.setHint(ResourceManager.getString(R.string.register_job_hint, mEventSlug));
            setTitleText(mJobTitle, "job_title", R.string.register_job_title);
        }
        if (!mHiddenInformation.contains("phone")) {
            mPhoneTitle.setVisibility(View.VISIBLE);
            mPhoneField.setVisibility(View.VISIBLE);
            mPhoneField.setHint(ResourceManager.getString(R.string.register_phone_hint, mEventSlug));
            setTitleText(mPhoneTitle, "phone", R.string.register_phone_title);
        }
        if (!mHiddenInformation.contains("email")) {
            mEmailTitle.setVisibility(View.VISIBLE);
            mEmailField.setVisibility(View.VISIBLE);
            mEmailField.setHint(ResourceManager.getString(R.string.register_email_hint, mEventSlug));
            setTitleText(mEmailTitle, "email", R.string.register_email_title);
        }
        if (!mHiddenInformation.contains("linkedin_profile")) {
            mLinkedInTitle.setVisibility(View.VISIBLE);
            mLinkedInField.setVisibility(View.VISIBLE);
            mLinkedInField.setHint(ResourceManager.getString(R.string.register_linkedin_hint, mEventSlug));
            setTitleText(mLinkedInTitle, "linkedin_profile", R.string.register_linkedin_title);
        }
    }

    /**
     * Reads the required keys configured for this event.
     */
    protected void getRequiredFields() {
        // Fields marked with * at the title
        mRequiredField = ResourceManager.getConfigList("login_register_required_fields", mEventSlug);

        // In registration mode email and password are appended when the config omits them, so a
        // new account always has credentials; in edit mode the config list is used as given.
        if (!mIsEditing) {
            // Force email and password as requirement
            if (!mRequiredField.contains("email")) {
                mRequiredField.add("email");
            }
            if (!mRequiredField.contains("password")) {
                mRequiredField.add("password");
            }
        }
    }

    /**
     * Loads the event-specific title text and appends "*" when the key is required; for example,
     * with "phone" in mRequiredField the phone title ends in an asterisk.
     */
    protected void setTitleText(TextView textView, String key, int resourceText) {
        String text = ResourceManager.getString(resourceText, mEventSlug);
        if (mRequiredField.contains(key)) {
            text += "*";
        }
        textView.setText(text);
    }

    protected void configFields() {
        // LinkedIn data takes priority over stored profile data: in edit mode with an import
        // pending, the fields come from LinkedIn, and Person data is not loaded.
        if (mRegisterWithLinkedIn) {
            // Phone is not among the imported values, so the phone field keeps whatever it already
            // had.
            mNameField.setText(mSharedPreferences.getString("login_linkedin_name", ""));
            mInfoField.setText(mSharedPreferences.getString("login_linkedin_info", ""));
            mCompanyField.setText(mSharedPreferences.getString("login_linkedin_company", ""));
            mJobField.setText(mSharedPreferences.getString("login_linkedin_job_title", ""));
            mEmailField.setText(mSharedPreferences.getString("login_linkedin_email", ""));
            mLinkedInField.setText(mSharedPreferences.getString("login_linkedin_profileurl", ""));

            // Clear LinkedInPreferences
            final SharedPreferences.Editor edit = mSharedPreferences.edit();
            edit.putString("login_linkedin_name", "");
            edit.putString("login_linkedin_info", "");
            edit.putString("login_linkedin_company", "");
            edit.putString("login_linkedin_job_title", "");
            edit.putString("login_linkedin_email", "");
            edit.putString("login_linkedin_profileurl", "");
            edit.apply();

            // Editing hides the password card and relabels the button, the same as in the
            // non-LinkedIn edit branch below.
            if (mIsEditing) {
                // Edit person profile
                mCardViewPassword.setVisibility(View.GONE);
                mRegisterButton.setText(ResourceManager.getString(R.string.login_form_edit_button, mEventSlug));
            }
        }
        else if (mIsEditing) {
            // Edit person profile
            mCardViewPassword.setVisibility(View.GONE);
            mRegisterButton.setText(ResourceManager.getString(R.string.login_form_edit_button, mEventSlug));

            // Loads the stored profile for the saved participant id and copies it into the inputs.
            final Person participantFull = Person.retrieveMyData(mPersonId, mEventSlug);
            mNameField.setText(participantFull.getName());
            mInfoField.setText(participantFull.getInfo());
            mCompanyField.setText(participantFull.getCompanyName());
            mJobField.setText(participantFull.getJobTitle());
            mPhoneField.setText(participantFull.getPhone());
            mEmailField.setText(participantFull.getMail());
            // Only the first hyperlink's URL is shown, because the LinkedIn field holds a single
            // value.
            if (participantFull.getHyperlinks().size() > 0) {
                mLinkedInField.setText(participantFull.getHyperlinks().get(0).getUrl());
            }
        }
    }

    private void connect() {
        // Replaces mUser on each tap, so no data from an earlier attempt carries over.
        mUser = new User();

        final PersonBody participant = new PersonBody();
        participant.setName(mNameField.getText().toString());
        participant.setInfo(mInfoField.getText().toString());
        participant.setJobTitle(mJobField.getText().toString());
        participant.setPhone(mPhoneField.getText().toString());
        participant.setEmail(mEmailField.getText().toString());
        // Every submitted profile is sent as type "participant" and as available for meetings.
        participant.setIsAvailableForMeeting(1);
        participant.setType("participant");

        final PersonBody.Meta meta = participant.getMeta();
        meta.setCompanyName(mCompanyField.getText().toString());
        participant.setMeta(meta);

        // A hyperlink entry is added only when the LinkedIn field is non-empty; its name and icon
        // come from event resources.
        if (!TextUtils.isEmpty(mLinkedInField.getText().toString())) {
            final List<PersonBody.Hyperlink> hyperlinks = participant.getHyperlink();
            final PersonBody.Hyperlink hyperlink = participant.createHyperlink();
            hyperlink.setName(ResourceManager.getString(R.string.hyperlink_linkedin_name, mEventSlug));
            hyperlink.setIcon(ResourceManager.getString(R.string.hyperlink_linkedin_icon, mEventSlug));
            hyperlink.setUrl(mLinkedInField.getText().toString());
            hyperlinks.add(hyperlink);
        }

        mUser.setPerson(participant);

        // An edit carries the existing person and user ids; a new registration uses the email as
        // the user name, along with the first password field.
        if (mIsEditing) {
            participant.setId(mPersonId);
            mUser.setId(mUserId);
        }
        else {
            mUser.setName(mEmailField.getText().toString());
            mUser.setPassword(mPasswordField.getText().toString());
        }

        if (mIsEditing) {
            // In edit mode the email is validated only while its field is visible, and passwords
            // are not checked because their card is hidden.
            if (!mHiddenInformation.contains("email") &&
                EmailValidator.isInvalid(participant.getEmail())) {
                showIncorrectMail();
            }
            else if (!isLinkedInFilledCorrectly()) {
                showIncorrectLinkedIn();
            }
            else if (isRequiredDataFilled()) {
                doRequest();
            }
            else {
                showWarningDialog();
            }
        }
        else {
            // Registration checks run in this order: password match, email, LinkedIn format,
            // required fields. For example, mismatched passwords with an invalid email show only
            // the password dialog.
            if (!isPasswordCorrect(mUser.getPassword())) {
                showIncorrectPassword();
            }
            else if (EmailValidator.isInvalid(participant.getEmail())) {
                showIncorrectMail();
            }
            else if (!isLinkedInFilledCorrectly()) {
                showIncorrectLinkedIn();
            }
            else if (isRequiredDataFilled()) {
                doRequest();
            }
            else {
                showWarningDialog();
            }
        }
    }

    @Override
    protected void openNextScreen() {
        // Opens screen to follow/interest tags if we have login options
        if (AppgradeDatabase.getInstance().hasLoginOptionCategories(mEventSlug)) {
            final FormInterestFragment formInterestFragment = FormInterestFragment.Companion.newInstance(mEventSlug);
            getBaseActivity().switchContent(formInterestFragment);
        }
        else {
            super.openNextScreen();
        }
    }

    /* Validate fields */

    private boolean isPasswordCorrect(final String password1) {
        // Only checks that the two entries match; two empty passwords pass here and are rejected
        // later only if "password" is required.
        return password1.equals(mPassword2Field.getText().toString());
    }

    /**
     * The value passes when it is empty, or when it is at least four characters long and starts
     * with "http" or "www". For example, "wwwx" passes, "www" fails on length, and "ftp:" fails on
     * its prefix.
     */
    private boolean isLinkedInFilledCorrectly() {
        final String linkedInUrl = mLinkedInField.getText().toString();

        // LinkedIn MUST have "http" or "www"
        return TextUtils.isEmpty(linkedInUrl) ||
                (linkedInUrl.length() >= 4 &&
                        (linkedInUrl.substring(0, 4).equals("http") ||
                                linkedInUrl.substring(0, 3).equals("www")));
    }

    private boolean isRequiredDataFilled() {
        // Fails on the first required key that is hidden or whose field is empty; keys with no
        // mapped field, such as "linkedin_profile", are not checked for emptiness.
        for (final String value : mRequiredField) {
            final EditText editText = getEditTextFieldByName(value);
            if (mHiddenInformation.contains(value) || (editText != null && TextUtils.isEmpty(editText.getText()))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Maps a config key to its input; the password entry is the first field only, and unknown keys
     * return null.
     */
    private EditText getEditTextFieldByName(String value) {
        final EditText editText;

        // Find the field to check if it has information inserted.
        switch (value) {
            case "name": {
                editText = mNameField;
                break;
            }
            case "job_title": {
                editText = mJobField;
                break;
            }
            case "company_name": {
                editText = mCompanyField;
                break;
            }
            case "info": {
                editText = mInfoField;
                break;
            }
            case "phone": {
                editText = mPhoneField;
                break;
            }
            case "email": {
                editText = mEmailField;
                break;
            }
            case "password": {
                editText = mPasswordField;
                break;
            }
            default: {
                editText = null;
            }
        }
        return editText;
    }

    /* Show dialogs */

    private void showWarningDialog() {
        // Each error helper shows the same untitled dialog and differs only in its event-specific
        // message.
        openDialog(null, ResourceManager.getString(R.string.login_error_form_empty, mEventSlug));
    }

    private void showIncorrectPassword() {
        openDialog(null, ResourceManager.getString(R.string.login_error_incorrect_password, mEventSlug));
    }

    private void showIncorrectMail() {
        openDialog(null, ResourceManager.getString(R.string.login_error_incorrect_mail, mEventSlug));
    }

    private void showIncorrectLinkedIn() {
        openDialog(null, ResourceManager.getString(R.string.login_error_incorrect_linkedin, mEventSlug));
    }

    private void openDialog(final String title, final String message) {
        // The neutral button has no listener, so pressing it just dismisses the dialog and leaves
        // the form as it was.
        new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setNeutralButton(android.R.string.yes, null)
                .show();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results and other request codes are ignored, and in those cases the form keeps
        // its current contents.
        if (resultCode == Activity.RESULT_OK && requestCode == LINKED_IN_REQUEST_CODE) {
            mRegisterWithLinkedIn = true;
            // Refills the fields from the LinkedIn preferences and then blanks them, as in the
            // onCreate path.
            configFields();
        }
    }
}
