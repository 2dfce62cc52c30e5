/*
 * Connects RegisterActivity's @BindView fields to the views of its layout; ButterKnife.bind(this)
 * in onCreate builds it with the activity and the window's view. The constructor fills each field
 * once by resource id, and unbind clears them all, after which this binding cannot be used again.
 */
package com.velrivex.android.ui.register;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.velrivex.android.R;
import com.velrivex.android.ui.login.ToolbarButton;

/**
 * The target reference is non-null only between construction and unbind. A null target marks a
 * binding that has already been cleared.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * findRequiredView and findRequiredViewAsType throw with the quoted field name when an id is
   * missing from the layout or the view has the wrong type. A layout change that drops or retypes
   * one of these views therefore fails here at bind time rather than later.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.contentViewGroup = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.register_view_content_view_group, "field 'contentViewGroup'", LinearLayout.class);
    target.progressBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.toolbarButton = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar_button, "field 'toolbarButton'", ToolbarButton.class);
    target.mFirstName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.first_name_field, "field 'mFirstName'", EditText.class);
    target.mLastName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.last_name_field, "field 'mLastName'", EditText.class);
    target.mEmail = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.email_field, "field 'mEmail'", AutoCompleteTextView.class);
    target.mPassword = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.password_field, "field 'mPassword'", EditText.class);
    target.mPasswordStrength = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.password_strength, "field 'mPasswordStrength'", TextView.class);
    target.mReferralViewGroup = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.referral_field_view_group, "field 'mReferralViewGroup'", ViewGroup.class);
    // The placeholder and label fields are declared as plain View, so they use findRequiredView
    // and no type is checked.
    target.mReferralPlaceholder = butterknife.internal.Utils.findRequiredView(source, R.id.referral_field_placeholder, "field 'mReferralPlaceholder'");
    target.mReferralLabel = butterknife.internal.Utils.findRequiredView(source, R.id.referral_field_label, "field 'mReferralLabel'");
    target.mReferralCode = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.referral_field, "field 'mReferralCode'", EditText.class);
    target.mReferralHint = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.referral_optional, "field 'mReferralHint'", TextView.class);
    target.mTerms = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.label_terms_of_service, "field 'mTerms'", TextView.class);
    target.emailAutoCorrectViewGroup = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.email_auto_correct, "field 'emailAutoCorrectViewGroup'", LinearLayout.class);
    target.suggestEmailTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.suggest_email_field, "field 'suggestEmailTextView'", TextView.class);
    target.fixEmailButton = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fix_email_field, "field 'fixEmailButton'", Button.class);
    target.countrySpinner = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.country_spinner, "field 'countrySpinner'", Spinner.class);
  }

  /**
   * Unbind may run only once. The target is detached first, so a second call throws
   * IllegalStateException. Each view field is then set to null so the activity no longer holds its
   * views.
   */
  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.contentViewGroup = null;
    target.progressBar = null;
    target.toolbarButton = null;
    target.mFirstName = null;
    target.mLastName = null;
    target.mEmail = null;
    target.mPassword = null;
    target.mPasswordStrength = null;
    target.mReferralViewGroup = null;
    target.mReferralPlaceholder = null;
    target.mReferralLabel = null;
    target.mReferralCode = null;
    target.mReferralHint = null;
    target.mTerms = null;
    target.emailAutoCorrectViewGroup = null;
    target.suggestEmailTextView = null;
    target.fixEmailButton = null;
    target.countrySpinner = null;
  }
}
