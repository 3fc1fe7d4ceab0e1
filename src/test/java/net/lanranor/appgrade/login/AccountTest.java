/*
 * Drives sign-up, profile editing, login, interests and the LinkedIn import through the real
 * fragments against StubServer. Helpers chain: openRegister taps through to the register form,
 * fill sets its four text fields, and signUpAndEdit registers for the main event and then reopens
 * the form. Results are checked in the UI, in dialog messages, and in what User and
 * AppgradeDatabase store for each event slug.
 */
package net.lanranor.appgrade.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import net.lanranor.AppHarness;
import net.lanranor.AppgradeApplication;
import net.lanranor.appgrade.login.linkedin.LinkedInAuthActivity;
import net.lanranor.appgrade.subevent.SubeventFormAuthFragment;
import net.lanranor.appgrade.subevent.SubeventFormInterestFragment;
import net.lanranor.appgrade.subevent.SubeventFormLoginFragment;
import net.lanranor.appgrade.subevent.SubeventFormRegisterFragment;
import net.lanranor.appgrade.subevent.SubeventListFragment;
import net.lanranor.appgrade.webview.WebViewFragment;
import net.lanranor.database.AppgradeDatabase;
import net.lanranor.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppHarness {

    private FormRegisterFragment openRegister() throws Exception {
        launch();
        show(FormAuthFragment.class);
        view("Create account").performClick();
        return show(FormRegisterFragment.class);
    }

    private void fill(FormRegisterFragment form, String name, String email, String password, String password2) {
        form.mNameField.setText(name);
        form.mEmailField.setText(email);
        form.mPasswordField.setText(password);
        form.mPassword2Field.setText(password2);
    }

    /** Signs up for the main event and opens its register form again, now in edit mode. */
    private FormRegisterFragment signUpAndEdit() throws Exception {
        final FormRegisterFragment form = openRegister();
        fill(form, "Ada", "ada@example.com", "secret", "secret");
        form.mLinkedInField.setText("http://www.linkedin.com/in/ada");
        form.mRegisterButton.performClick();
        show(FormInterestFragment.class);
        // Waiting for FormInterestFragment first ensures the sign-up reply is stored before the
        // form is built again.
        activity.switchContent(new FormRegisterFragment());
        return show(FormRegisterFragment.class);
    }

    private void login(String email, String password) {
        // Relies on the login form's child order: e-mail field, password field, then the submit
        // view at index 2.
        final ViewGroup form = (ViewGroup) fragment().getView();
        ((EditText) form.getChildAt(0)).setText(email);
        ((EditText) form.getChildAt(1)).setText(password);
        form.getChildAt(2).performClick();
    }

    @Test
    public void authFormsOpenLoginAndRegisterForTheirEvent() throws Exception {
        launch();
        show(FormAuthFragment.class);
        view("Log in").performClick();
        assertEquals(FormLoginFragment.class, show(FormLoginFragment.class).getClass());
        activity.switchContent(SubeventFormAuthFragment.Companion.newInstance("workshop"));
        show(SubeventFormAuthFragment.class);
        view("Create account").performClick();
        // Each subevent form keeps the slug it was opened for, read here through mEventSlug.
        assertEquals("workshop", show(SubeventFormRegisterFragment.class).mEventSlug);
        // Going back returns to the subevent auth form, so its Log in button is tested with the
        // same slug.
        activity.onBackPressed();
        show(SubeventFormAuthFragment.class);
        view("Log in").performClick();
        assertEquals("workshop", show(SubeventFormLoginFragment.class).mEventSlug);
    }

    @Test
    public void createAccountStoresUserOrShowsServerRefusal() throws Exception {
        final FormRegisterFragment form = openRegister();
        // The main event's register form hides the phone field and marks required fields with an
        // asterisk; Company has none.
        assertEquals(View.GONE, form.mPhoneField.getVisibility());
        assertEquals("Name*", form.mNameTitle.getText().toString());
        assertEquals("Company", form.mCompanyTitle.getText().toString());
        assertEquals("E-mail*", form.mEmailTitle.getText().toString());
        assertEquals("Password*", form.mPasswordTitle.getText().toString());
        fill(form, "Ada", "ada@example.com", "secret", "secret");
        form.mRegisterButton.performClick();
        show(FormInterestFragment.class);
        // Both ids come from the server reply stored for the slug main.
        assertNotNull(User.getUserId("main"));
        assertNotNull(User.getParticipantId("main"));

        // SubeventFormRegisterFragment is a FormRegisterFragment, so fill and mRegisterButton work
        // on it too.
        activity.switchContent(SubeventFormRegisterFragment.newInstance("hackathon"));
        final FormRegisterFragment again = show(SubeventFormRegisterFragment.class);
        fill(again, "Ada", "ada@example.com", "secret", "secret");
        again.mRegisterButton.performClick();
        // The server refuses the same e-mail a second time; its message is shown, and no user is
        // stored for hackathon.
        assertEquals("This e-mail is already registered.", dialogMessage());
        assertNull(User.getUserId("hackathon"));
        // The refused sign-up still leaves the hackathon's categories loaded; the test waits until
        // they are stored as a JSON array.
        settle(() -> AppgradeDatabase.getInstance().get("hackathon", "category").isJsonArray());
    }

    @Test
    public void editProfileShowsAndSavesStoredPerson() throws Exception {
        FormRegisterFragment form = signUpAndEdit();
        // Edit mode hides the password card and relabels the register button.
        assertEquals(View.GONE, form.mCardViewPassword.getVisibility());
        assertEquals("Save profile", form.mRegisterButton.getText().toString());
        assertEquals("Ada", form.mNameField.getText().toString());
        // The LinkedIn URL typed at sign-up comes back from the stored person.
        assertEquals("http://www.linkedin.com/in/ada", form.mLinkedInField.getText().toString());
        form.mNameField.setText("Ada Lovelace");
        form.mRegisterButton.performClick();
        show(FormInterestFragment.class);
        // A new form reads the stored person again, which shows that the save reached storage and
        // was not just kept in the old form's fields.
        activity.switchContent(new FormRegisterFragment());
        form = show(FormRegisterFragment.class);
        assertEquals("Ada Lovelace", form.mNameField.getText().toString());
    }

    @Test
    public void linkedInImportFillsTheForm() throws Exception {
        final FormRegisterFragment form = openRegister();
        assertEquals(View.VISIBLE, form.mLinkedInLayout.getVisibility());
        final ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, the import shows a toast and starts no activity.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        form.mLinkedInButton.performClick();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // A single looper round lets pending work, such as the re-enabling of clicks, finish
        // before the next tap.
        settle(() -> true);
        form.mLinkedInButton.performClick();
        final Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The started intent is run by hand in its own activity, which has to finish with
        // RESULT_OK by itself within settle's limit.
        final LinkedInAuthActivity linkedIn = Robolectric.buildActivity(LinkedInAuthActivity.class, intent).create().get();
        settle(linkedIn::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(linkedIn).getResultCode());
        form.mNameField.setText("Typed");
        // A cancelled result leaves the typed name untouched.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_CANCELED, null);
        assertEquals("Typed", form.mNameField.getText().toString());
        settle(() -> true);
        form.mLinkedInButton.performClick();
        // An OK result with null data still fills every field, so the imported profile does not
        // travel in the result intent.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals("Ada Lovelace", form.mNameField.getText().toString());
        assertEquals("Writes programs for engines", form.mInfoField.getText().toString());
        assertEquals("Analytical Engines", form.mCompanyField.getText().toString());
        assertEquals("Programmer", form.mJobField.getText().toString());
        assertEquals("ada@example.com", form.mEmailField.getText().toString());
        assertEquals("http://www.linkedin.com/in/ada", form.mLinkedInField.getText().toString());
        assertEquals("", activity.getSharedPreferences("main", 0).getString("login_linkedin_name", null));
    }

    @Test
    public void termsOpenInWebView() throws Exception {
        openRegister().mRegisterLoginTermsSite.performClick();
        final WebView webView = (WebView) show(WebViewFragment.class).getView();
        // The terms page is loaded from the same local port as the API, and the action bar names
        // it.
        assertEquals("http://127.0.0.1:8089/terms.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals("Terms of use", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void loginStoresIdsOrShowsServerMessage() throws Exception {
        signUpAndEdit();
        activity.switchContent(SubeventFormLoginFragment.newInstance("workshop"));
        show(SubeventFormLoginFragment.class);
        // With a wrong password the server's message is shown, and nothing is stored for workshop.
        login("ada@example.com", "wrong");
        assertEquals("Wrong e-mail or password.", dialogMessage());
        assertNull(User.getUserId("workshop"));
        login("ada@example.com", "secret");
        // A successful login switches into workshop and shows that event's subevent list.
        assertEquals("Hands-on Session", show(SubeventListFragment.class).getListView().getAdapter().getItem(0));
        assertEquals("workshop", AppgradeApplication.getCurrentEventSlug());
        // Logging into workshop stores the same user id as the main sign-up.
        assertEquals(User.getUserId("main"), User.getUserId("workshop"));
    }

    @Test
    public void interestsFollowCheckedCategories() throws Exception {
        final FormRegisterFragment form = openRegister();
        fill(form, "Ada", "ada@example.com", "secret", "secret");
        form.mRegisterButton.performClick();
        final ViewGroup interests = (ViewGroup) show(FormInterestFragment.class).getView();
        // Three child views in all; Cloud, Mobile and Continue are looked up by their text below.
        assertEquals(3, interests.getChildCount());
        ((CheckBox) view("Cloud")).setChecked(true);
        // Mobile is only checked for presence and is left unchecked.
        view("Mobile");
        view("Continue").performClick();
        show(SubeventListFragment.class);
        // The checked category gets a follow value of 1, while the unchecked one gets no follow
        // entry at all, so it reads null rather than 0.
        assertEquals(1, (int) AppgradeDatabase.getInstance().getBookmarks(102).get("follow"));
        assertNull(AppgradeDatabase.getInstance().getBookmarks(101).get("follow"));
    }

    @Test
    public void subeventSignUpSwitchesIntoSubevent() throws Exception {
        launch();
        show(FormAuthFragment.class);
        // No user is stored for main here, yet signing up from a subevent form still goes through.
        activity.switchContent(SubeventFormRegisterFragment.newInstance("workshop"));
        final FormRegisterFragment form = show(SubeventFormRegisterFragment.class);
        fill(form, "Ada", "ada@example.com", "secret", "secret");
        form.mCompanyField.setText("Analytical Engines");
        form.mRegisterButton.performClick();
        show(SubeventFormInterestFragment.class);
        // Continue completes the subevent sign-up by making workshop the current event.
        view("Continue").performClick();
        assertEquals("workshop", AppgradeApplication.getCurrentEventSlug());
        assertEquals("Hands-on Session", show(SubeventListFragment.class).getListView().getAdapter().getItem(0));
    }

    @Test
    public void registerChecksInOrderWhenCreatingAndEditing() throws Exception {
        // Each correction reveals the next message, so for a new account the checks run in this
        // order: password match, e-mail, LinkedIn URL prefix, then required fields.
        FormRegisterFragment form = openRegister();
        fill(form, "", "not-an-email", "secret", "other");
        // This value has neither an http nor a www prefix, so it fails the URL check.
        form.mLinkedInField.setText("linkedin.com/in/ada");
        form.mRegisterButton.performClick();
        assertEquals("The passwords do not match.", dialogMessage());
        form.mPassword2Field.setText("secret");
        form.mRegisterButton.performClick();
        assertEquals("Please enter a valid e-mail address.", dialogMessage());
        form.mEmailField.setText("ada@example.com");
        form.mRegisterButton.performClick();
        assertEquals("The LinkedIn URL must start with http or www.", dialogMessage());
        // A www prefix without http is accepted, which leaves only the empty name to report.
        form.mLinkedInField.setText("www.linkedin.com/in/ada");
        form.mRegisterButton.performClick();
        assertEquals("Please fill in every field marked with *.", dialogMessage());

        // In edit mode the mismatched second password raises no message, so the e-mail check comes
        // first.
        form = signUpAndEdit();
        form.mPassword2Field.setText("other");
        form.mEmailField.setText("not-an-email");
        form.mLinkedInField.setText("linkedin.com/in/ada");
        form.mRegisterButton.performClick();
        assertEquals("Please enter a valid e-mail address.", dialogMessage());
        form.mEmailField.setText("ada@example.com");
        form.mRegisterButton.performClick();
        assertEquals("The LinkedIn URL must start with http or www.", dialogMessage());
        // An empty LinkedIn field passes its check, and the empty name then fails the
        // required-fields check.
        form.mLinkedInField.setText("");
        form.mNameField.setText("");
        form.mRegisterButton.performClick();
        assertEquals("Please fill in every field marked with *.", dialogMessage());
    }
}
