/*
 * Connects the registration fragment's layout to its view fields and click handlers. bind looks up
 * each view in source by id, casts it to the field's type and stores it on the target. It also
 * attaches debounced click listeners that call the fragment's LinkedIn import, register and
 * terms-of-use methods. unbind sets the same 24 fields back to null. bind must run after the
 * layout is inflated and before the fragment reads any of these fields; after unbind they are null
 * again.
 */
package net.lanranor.appgrade.login;

import android.view.View;

import butterknife.ButterKnife;

import net.lanranor.R;

/**
 * The bound T lets bind write the fragment's package-private and protected fields directly, so
 * this class has to stay in the same package as FormRegisterFragment.
 */
public class FormRegisterFragment$$ViewBinder<T extends net.lanranor.appgrade.login.FormRegisterFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated root view. One local view is reused for every lookup, so each listener
   * has to be attached right after its own lookup, before view is reassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is not in the
    // layout, so every id used here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.login_linkedin_layout, "field 'mLinkedInLayout'");
    // castView converts the view to the field's declared type, here RelativeLayout; a layout
    // element of another type makes binding fail at this point.
    target.mLinkedInLayout = finder.castView(view, R.id.login_linkedin_layout, "field 'mLinkedInLayout'");
    view = finder.findRequiredView(source, R.id.login_linkedin_button, "field 'mLinkedInButton' and method 'registerWithLinkedInOnClickListener'");
    target.mLinkedInButton = finder.castView(view, R.id.login_linkedin_button, "field 'mLinkedInButton'");
    // The listener goes on the LinkedIn button just found. DebouncingOnClickListener ignores quick
    // repeat clicks, so one tap starts one LinkedIn sign-in.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.registerWithLinkedInOnClickListener();
        }
      });
    view = finder.findRequiredView(source, R.id.register_name_title, "field 'mNameTitle'");
    target.mNameTitle = finder.castView(view, R.id.register_name_title, "field 'mNameTitle'");
    view = finder.findRequiredView(source, R.id.register_name_field, "field 'mNameField'");
    target.mNameField = finder.castView(view, R.id.register_name_field, "field 'mNameField'");
    view = finder.findRequiredView(source, R.id.register_info_title, "field 'mInfoTitle'");
    target.mInfoTitle = finder.castView(view, R.id.register_info_title, "field 'mInfoTitle'");
    view = finder.findRequiredView(source, R.id.register_info_field, "field 'mInfoField'");
    target.mInfoField = finder.castView(view, R.id.register_info_field, "field 'mInfoField'");
    view = finder.findRequiredView(source, R.id.register_company_title, "field 'mCompanyTitle'");
    target.mCompanyTitle = finder.castView(view, R.id.register_company_title, "field 'mCompanyTitle'");
    view = finder.findRequiredView(source, R.id.register_company_field, "field 'mCompanyField'");
    target.mCompanyField = finder.castView(view, R.id.register_company_field, "field 'mCompanyField'");
    view = finder.findRequiredView(source, R.id.register_job_title, "field 'mJobTitle'");
    target.mJobTitle = finder.castView(view, R.id.register_job_title, "field 'mJobTitle'");
    view = finder.findRequiredView(source, R.id.register_job_field, "field 'mJobField'");
    target.mJobField = finder.castView(view, R.id.register_job_field, "field 'mJobField'");
    view = finder.findRequiredView(source, R.id.register_phone_title, "field 'mPhoneTitle'");
    target.mPhoneTitle = finder.castView(view, R.id.register_phone_title, "field 'mPhoneTitle'");
    view = finder.findRequiredView(source, R.id.register_phone_field, "field 'mPhoneField'");
    target.mPhoneField = finder.castView(view, R.id.register_phone_field, "field 'mPhoneField'");
    view = finder.findRequiredView(source, R.id.register_email_title, "field 'mEmailTitle'");
    target.mEmailTitle = finder.castView(view, R.id.register_email_title, "field 'mEmailTitle'");
    view = finder.findRequiredView(source, R.id.register_email_field, "field 'mEmailField'");
    target.mEmailField = finder.castView(view, R.id.register_email_field, "field 'mEmailField'");
    view = finder.findRequiredView(source, R.id.register_linkedin_title, "field 'mLinkedInTitle'");
    target.mLinkedInTitle = finder.castView(view, R.id.register_linkedin_title, "field 'mLinkedInTitle'");
    view = finder.findRequiredView(source, R.id.register_linkedin_field, "field 'mLinkedInField'");
    target.mLinkedInField = finder.castView(view, R.id.register_linkedin_field, "field 'mLinkedInField'");
    // The generic card_view id is stored as the password card, which configFields hides in edit
    // mode.
    view = finder.findRequiredView(source, R.id.card_view, "field 'mCardViewPassword'");
    target.mCardViewPassword = finder.castView(view, R.id.card_view, "field 'mCardViewPassword'");
    view = finder.findRequiredView(source, R.id.register_password_title, "field 'mPasswordTitle'");
    target.mPasswordTitle = finder.castView(view, R.id.register_password_title, "field 'mPasswordTitle'");
    view = finder.findRequiredView(source, R.id.register_password_field, "field 'mPasswordField'");
    target.mPasswordField = finder.castView(view, R.id.register_password_field, "field 'mPasswordField'");
    view = finder.findRequiredView(source, R.id.register_password2_title, "field 'mPassword2Title'");
    target.mPassword2Title = finder.castView(view, R.id.register_password2_title, "field 'mPassword2Title'");
    view = finder.findRequiredView(source, R.id.register_password2_field, "field 'mPassword2Field'");
    target.mPassword2Field = finder.castView(view, R.id.register_password2_field, "field 'mPassword2Field'");
    view = finder.findRequiredView(source, R.id.register_button, "field 'mRegisterButton' and method 'registerUserOnClickListener'");
    target.mRegisterButton = finder.castView(view, R.id.register_button, "field 'mRegisterButton'");
    // Same pattern for the register button: a debounced click calls registerUserOnClickListener,
    // so rapid repeat taps do not run validation and the request several times.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.registerUserOnClickListener();
        }
      });
    view = finder.findRequiredView(source, R.id.register_login_terms_description, "field 'mRegisterLoginTermsDescription'");
    target.mRegisterLoginTermsDescription = finder.castView(view, R.id.register_login_terms_description, "field 'mRegisterLoginTermsDescription'");
    view = finder.findRequiredView(source, R.id.register_login_terms_site, "field 'mRegisterLoginTermsSite' and method 'openTermsOfUseSite'");
    target.mRegisterLoginTermsSite = finder.castView(view, R.id.register_login_terms_site, "field 'mRegisterLoginTermsSite'");
    // The terms link gets the same debounced listener, which opens the terms web view.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.openTermsOfUseSite();
        }
      });
  }

  /**
   * Clears each field bind set, so the fragment keeps no view references. The click listeners stay
   * on the views themselves. Code that reads these fields after unbind gets null.
   */
  @Override public void unbind(T target) {
    target.mLinkedInLayout = null;
    target.mLinkedInButton = null;
    target.mNameTitle = null;
    target.mNameField = null;
    target.mInfoTitle = null;
    target.mInfoField = null;
    target.mCompanyTitle = null;
    target.mCompanyField = null;
    target.mJobTitle = null;
    target.mJobField = null;
    target.mPhoneTitle = null;
    target.mPhoneField = null;
    target.mEmailTitle = null;
    target.mEmailField = null;
    target.mLinkedInTitle = null;
    target.mLinkedInField = null;
    target.mCardViewPassword = null;
    target.mPasswordTitle = null;
    target.mPasswordField = null;
    target.mPassword2Title = null;
    target.mPassword2Field = null;
    target.mRegisterButton = null;
    target.mRegisterLoginTermsDescription = null;
    target.mRegisterLoginTermsSite = null;
  }
}
