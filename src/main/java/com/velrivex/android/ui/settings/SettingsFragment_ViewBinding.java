/*
 * Fills every view field of SettingsFragment from one inflated view tree and clears them all on
 * unbind. Rows are bound with their concrete classes: PreferenceView for plain rows,
 * SwitchPreferenceView for toggles and VersionPreferenceView for the version row. Borders are
 * bound as plain View, so the fragment can change only base View properties such as visibility on
 * them. A missing id or a view of the wrong class makes construction fail with an exception naming
 * the field.
 */
package com.velrivex.android.ui.settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public final class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment target;

  public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
    this.target = target;

    // The lookups do not depend on each other. The first one that fails aborts the constructor and
    // leaves the fields assigned before it set on the fragment.
    target.mScrollView =
        Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    target.mAccountContainer =
        Utils.findRequiredViewAsType(
            source, R.id.account_container, "field 'mAccountContainer'", LinearLayout.class);
    target.mProfileSetting =
        Utils.findRequiredViewAsType(
            source, R.id.settings_profile, "field 'mProfileSetting'", PreferenceView.class);
    target.mFacebookSettings =
        Utils.findRequiredViewAsType(
            source, R.id.settings_facebook, "field 'mFacebookSettings'", PreferenceView.class);
    // The Facebook row and its top border are separate views. Code that hides or shows one has to
    // handle the other itself.
    target.mFacebookSettingsTopBorder =
        Utils.findRequiredView(
            source, R.id.settings_facebook_top_border, "field 'mFacebookSettingsTopBorder'");
    target.mFiatAccountsSetting =
        Utils.findRequiredViewAsType(
            source, R.id.settings_fiat_accounts, "field 'mFiatAccountsSetting'", PreferenceView.class);
    target.mCurrencySetting =
        Utils.findRequiredViewAsType(
            source, R.id.settings_currency, "field 'mCurrencySetting'", PreferenceView.class);
    // The currency and limits rows each have their own top border bound next to them, under the
    // same rule.
    target.mCurrencySettingTopBorder =
        Utils.findRequiredView(
            source, R.id.settings_currency_top_border, "field 'mCurrencySettingTopBorder'");
    target.mLimitsSettingsTopBorder =
        Utils.findRequiredView(
            source, R.id.settings_limits_top_border, "field 'mLimitsSettingsTopBorder'");
    target.mLimitsSettings =
        Utils.findRequiredViewAsType(
            source, R.id.settings_limits, "field 'mLimitsSettings'", PreferenceView.class);
    // The fingerprint, PIN and hide-balance rows are looked up as SwitchPreferenceView. Their
    // layout elements must be that class or a subclass, or the typed lookup throws.
    target.mFingerprintSetting =
        Utils.findRequiredViewAsType(
            source, R.id.settings_fingerprint, "field 'mFingerprintSetting'", SwitchPreferenceView.class);
    target.mFingerprintSettingBorder =
        Utils.findRequiredView(
            source, R.id.settings_fingerprint_border, "field 'mFingerprintSettingBorder'");
    target.mPinSetting =
        Utils.findRequiredViewAsType(
            source, R.id.settings_pin, "field 'mPinSetting'", SwitchPreferenceView.class);
    target.mHideBalanceSetting =
        Utils.findRequiredViewAsType(
            source, R.id.settings_hide_balance, "field 'mHideBalanceSetting'", SwitchPreferenceView.class);
    target.mPasswordSettingTopBorder =
        Utils.findRequiredView(
            source, R.id.settings_password_top_border, "field 'mPasswordSettingTopBorder'");
    target.mPasswordSetting =
        Utils.findRequiredViewAsType(
            source, R.id.settings_password, "field 'mPasswordSetting'", PreferenceView.class);
    target.mSessionsSetting =
        Utils.findRequiredViewAsType(
            source, R.id.settings_sessions, "field 'mSessionsSetting'", PreferenceView.class);
    // The MFA fingerprint toggle is also a SwitchPreferenceView and has its own border view, bound
    // right after it.
    target.mfaFingerprintSetting =
        Utils.findRequiredViewAsType(
            source, R.id.settings_mfa_fingerprint, "field 'mfaFingerprintSetting'", SwitchPreferenceView.class);
    target.mfaFingerprintBorder =
        Utils.findRequiredView(
            source, R.id.settings_mfa_fingerprint_border, "field 'mfaFingerprintBorder'");
    target.mTwoFactorSetting =
        Utils.findRequiredViewAsType(
            source, R.id.settings_two_factor, "field 'mTwoFactorSetting'", PreferenceView.class);
    target.mLegalSetting =
        Utils.findRequiredViewAsType(
            source, R.id.settings_legal, "field 'mLegalSetting'", PreferenceView.class);
    // Typed as VersionPreferenceView, which gives the fragment access to its Observer<Integer>
    // methods.
    target.mVersionSetting =
        Utils.findRequiredViewAsType(
            source, R.id.settings_version, "field 'mVersionSetting'", VersionPreferenceView.class);
    target.mSignoutSetting =
        Utils.findRequiredViewAsType(
            source, R.id.settings_signout, "field 'mSignoutSetting'", PreferenceView.class);
  }

  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    // Cleared before the fields, so calling unbind twice throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field the constructor set. A field added there needs a matching line here, or the
    // fragment keeps a reference to a view it no longer shows.
    target.mScrollView = null;
    target.mAccountContainer = null;
    target.mProfileSetting = null;
    target.mFacebookSettings = null;
    target.mFacebookSettingsTopBorder = null;
    target.mFiatAccountsSetting = null;
    target.mCurrencySetting = null;
    target.mCurrencySettingTopBorder = null;
    target.mLimitsSettingsTopBorder = null;
    target.mLimitsSettings = null;
    target.mFingerprintSetting = null;
    target.mFingerprintSettingBorder = null;
    target.mPinSetting = null;
    target.mHideBalanceSetting = null;
    target.mPasswordSettingTopBorder = null;
    target.mPasswordSetting = null;
    target.mSessionsSetting = null;
    target.mfaFingerprintSetting = null;
    target.mfaFingerprintBorder = null;
    target.mTwoFactorSetting = null;
    target.mLegalSetting = null;
    target.mVersionSetting = null;
    target.mSignoutSetting = null;
  }
}
