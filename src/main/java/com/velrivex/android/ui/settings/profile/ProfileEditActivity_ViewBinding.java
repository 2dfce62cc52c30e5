/*
 * Looks up every view the profile-edit screen needs inside a given root view, stores each one in a
 * field of the activity, and wires three check boxes so that a tap calls a matching handler on the
 * activity. The constructor does all the lookups in one pass and stops at the first missing or
 * wrongly typed view. The three check-box views are also kept in this object so that unbind() can
 * later detach their listeners, after it has set every activity field it filled back to null.
 * unbind() may succeed once per instance; a second call throws.
 */
package com.velrivex.android.ui.settings.profile;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrivex.android.R;
import com.velrivex.android.ui.widget.FloatLabelLayout;

/**
 * Implements Unbinder so a caller can hold this object through that interface and release all
 * bindings with a single unbind() call.
 */
public final class ProfileEditActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() treats a null value as the sign that
   * bindings were already cleared.
   */
  private ProfileEditActivity target;

  // Views with click listeners, released again in unbind()
  private View nicknameNameCheckBoxView;

  /**
   * Like the other listener-holding fields, kept only so unbind() can remove the listener; the
   * CheckBox-typed field on the activity is cleared separately.
   */
  private View nicknameFullNameCheckBoxView;

  private View nicknameEmailCheckBoxView;

  /**
   * source must contain every id looked up below. findRequiredView throws IllegalStateException
   * quoting the description string when an id is absent, so a layout missing any one of these
   * views fails here, and fields assigned before that point stay set.
   */
  public ProfileEditActivity_ViewBinding(final ProfileEditActivity target, View source) {
    this.target = target;

    // Reused holder for the three views that need both a field and a click listener: each is
    // looked up once, then cast, stored and wired.
    View view;
    // findRequiredViewAsType combines lookup and cast, and reports a view of the wrong class as an
    // IllegalStateException carrying the quoted text rather than a bare ClassCastException.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.main_backdrop, "field 'avatar'", ImageView.class);
    // scrim and nestedScrollView are stored as plain View, so no type check is made for them.
    target.scrim = Utils.findRequiredView(source, R.id.main_scrim, "field 'scrim'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarSecondary = Utils.findRequiredViewAsType(source, R.id.toolbar_secondary, "field 'toolbarSecondary'", Toolbar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.nestedScrollView = Utils.findRequiredView(source, R.id.nested_scroll_view, "field 'nestedScrollView'");
    target.firstNameFloatLabelLayout = Utils.findRequiredViewAsType(source, R.id.first_name_float_label_layout, "field 'firstNameFloatLabelLayout'", FloatLabelLayout.class);
    target.firstNameEditText = Utils.findRequiredViewAsType(source, R.id.first_name_edit_text, "field 'firstNameEditText'", android.support.v7.widget.AppCompatEditText.class);
    target.firstNameErrorTextView = Utils.findRequiredViewAsType(source, R.id.first_name_error, "field 'firstNameErrorTextView'", TextView.class);
    target.lastNameFloatLabelLayout = Utils.findRequiredViewAsType(source, R.id.last_name_float_label_layout, "field 'lastNameFloatLabelLayout'", FloatLabelLayout.class);
    target.lastNameEditText = Utils.findRequiredViewAsType(source, R.id.last_name_edit_text, "field 'lastNameEditText'", android.support.v7.widget.AppCompatEditText.class);
    target.lastNameErrorTextView = Utils.findRequiredViewAsType(source, R.id.last_name_error, "field 'lastNameErrorTextView'", TextView.class);
    target.nickNameNameTextViewLayout = Utils.findRequiredViewAsType(source, R.id.profile_view_nickname_name_layout, "field 'nickNameNameTextViewLayout'", FrameLayout.class);
    target.nickNameNameTextView = Utils.findRequiredViewAsType(source, R.id.profile_view_nickname_name, "field 'nickNameNameTextView'", TextView.class);
    // The description names both the field and the handler method, so an error message shows
    // everything that depended on the missing view.
    view = Utils.findRequiredView(source, R.id.profile_view_nickname_name_check_box, "field 'nicknameNameCheckBox' and method 'onClickNicknameNameCheckbox'");
    // castView checks that the found view is a CheckBox; the uncast View is remembered separately
    // in nicknameNameCheckBoxView for unbind().
    target.nicknameNameCheckBox = Utils.castView(view, R.id.profile_view_nickname_name_check_box, "field 'nicknameNameCheckBox'", CheckBox.class);
    nicknameNameCheckBoxView = view;
    // DebouncingOnClickListener forwards to doClick only when no click is already being handled,
    // so a rapid double tap calls the handler once. The handler gets no View argument, and the
    // captured target keeps the activity reachable from the view until unbind() removes the
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNicknameNameCheckbox();
      }
    });
    target.nickNameFullNameLayout = Utils.findRequiredViewAsType(source, R.id.profile_view_nickname_full_name_layout, "field 'nickNameFullNameLayout'", FrameLayout.class);
    target.nickNameFullNameTextView = Utils.findRequiredViewAsType(source, R.id.profile_view_nickname_full_name, "field 'nickNameFullNameTextView'", TextView.class);
    // Same sequence as the nickname-name check box: find, cast, remember, attach listener.
    view = Utils.findRequiredView(source, R.id.profile_view_nickname_full_name_check_box, "field 'nicknameFullNameCheckBox' and method 'onClickNicknameFullNameCheckbox'");
    target.nicknameFullNameCheckBox = Utils.castView(view, R.id.profile_view_nickname_full_name_check_box, "field 'nicknameFullNameCheckBox'", CheckBox.class);
    nicknameFullNameCheckBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNicknameFullNameCheckbox();
      }
    });
    target.nickNameEmailTextViewLayout = Utils.findRequiredViewAsType(source, R.id.profile_view_nickname_email_layout, "field 'nickNameEmailTextViewLayout'", FrameLayout.class);
    target.nickNameEmailTextView = Utils.findRequiredViewAsType(source, R.id.profile_view_nickname_email, "field 'nickNameEmailTextView'", TextView.class);
    // Third and last check box wired this way; all three listener fields are set by the end of the
    // constructor.
    view = Utils.findRequiredView(source, R.id.profile_view_nickname_email_check_box, "field 'nicknameEmailCheckBox' and method 'onClickNicknameEmailCheckbox'");
    target.nicknameEmailCheckBox = Utils.castView(view, R.id.profile_view_nickname_email_check_box, "field 'nicknameEmailCheckBox'", CheckBox.class);
    nicknameEmailCheckBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNicknameEmailCheckbox();
      }
    });
    // Only the RecyclerView reference is bound; no adapter or layout manager is set here.
    target.emailIdentitiesRecyclerView = Utils.findRequiredViewAsType(source, R.id.profile_view_email_identities_recycler, "field 'emailIdentitiesRecyclerView'", RecyclerView.class);
    // The country entry has no error text view bound, unlike line1, city and postal code.
    target.countryFloatLabelLayout = Utils.findRequiredViewAsType(source, R.id.address_country_float_label_layout, "field 'countryFloatLabelLayout'", FloatLabelLayout.class);
    target.countryEditText = Utils.findRequiredViewAsType(source, R.id.address_country_edit_text, "field 'countryEditText'", android.support.v7.widget.AppCompatEditText.class);
    target.line1FloatLabelLayout = Utils.findRequiredViewAsType(source, R.id.address_line1_float_label_layout, "field 'line1FloatLabelLayout'", FloatLabelLayout.class);
    target.line1EditText = Utils.findRequiredViewAsType(source, R.id.address_line1_edit_text, "field 'line1EditText'", android.support.v7.widget.AppCompatEditText.class);
    target.line1ErrorTextView = Utils.findRequiredViewAsType(source, R.id.profile_edit_address_line1_error, "field 'line1ErrorTextView'", TextView.class);
    target.cityFloatLabelLayout = Utils.findRequiredViewAsType(source, R.id.address_city_float_label_layout, "field 'cityFloatLabelLayout'", FloatLabelLayout.class);
    target.cityEditText = Utils.findRequiredViewAsType(source, R.id.address_city_edit_text, "field 'cityEditText'", android.support.v7.widget.AppCompatEditText.class);
    target.cityErrorTextView = Utils.findRequiredViewAsType(source, R.id.profile_edit_address_city_error, "field 'cityErrorTextView'", TextView.class);
    target.postalCodeFloatLabelLayout = Utils.findRequiredViewAsType(source, R.id.address_postal_code_float_label_layout, "field 'postalCodeFloatLabelLayout'", FloatLabelLayout.class);
    target.postalCodeEditText = Utils.findRequiredViewAsType(source, R.id.address_postal_code_edit_text, "field 'postalCodeEditText'", android.support.v7.widget.AppCompatEditText.class);
    target.postalCodeErrorTextView = Utils.findRequiredViewAsType(source, R.id.profile_edit_address_postal_code_error, "field 'postalCodeErrorTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets this.target be nulled at once while the fields below are still cleared
    // through it.
    ProfileEditActivity target = this.target;
    // A repeated call finds target already null and throws, so a double release shows up as an
    // error instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared here, dropping the activity's references
    // to the views; a field added to the constructor needs a matching line here.
    target.avatar = null;
    target.scrim = null;
    target.toolbar = null;
    target.toolbarSecondary = null;
    target.progressBar = null;
    target.nestedScrollView = null;
    target.firstNameFloatLabelLayout = null;
    target.firstNameEditText = null;
    target.firstNameErrorTextView = null;
    target.lastNameFloatLabelLayout = null;
    target.lastNameEditText = null;
    target.lastNameErrorTextView = null;
    target.nickNameNameTextViewLayout = null;
    target.nickNameNameTextView = null;
    target.nicknameNameCheckBox = null;
    target.nickNameFullNameLayout = null;
    target.nickNameFullNameTextView = null;
    target.nicknameFullNameCheckBox = null;
    target.nickNameEmailTextViewLayout = null;
    target.nickNameEmailTextView = null;
    target.nicknameEmailCheckBox = null;
    target.emailIdentitiesRecyclerView = null;
    target.countryFloatLabelLayout = null;
    target.countryEditText = null;
    target.line1FloatLabelLayout = null;
    target.line1EditText = null;
    target.line1ErrorTextView = null;
    target.cityFloatLabelLayout = null;
    target.cityEditText = null;
    target.cityErrorTextView = null;
    target.postalCodeFloatLabelLayout = null;
    target.postalCodeEditText = null;
    target.postalCodeErrorTextView = null;

    // Each anonymous listener captures target, so removing them stops the views from still
    // reaching the activity. These fields are non-null here because the constructor either set all
    // three or threw before the instance existed, and the check above rules out a second pass.
    nicknameNameCheckBoxView.setOnClickListener(null);
    nicknameNameCheckBoxView = null;
    nicknameFullNameCheckBoxView.setOnClickListener(null);
    nicknameFullNameCheckBoxView = null;
    nicknameEmailCheckBoxView.setOnClickListener(null);
    nicknameEmailCheckBoxView = null;
  }
}
