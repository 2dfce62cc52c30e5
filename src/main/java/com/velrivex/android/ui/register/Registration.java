/*
 * Immutable registration form data with a builder and a field check. builder() fills every
 * required text field with an empty string, so build() succeeds at once and callers only set the
 * fields they have. referralCode gets no default and may stay null. isValid is the check to run
 * before the data is sent.
 */
package com.velrivex.android.ui.register;

import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Patterns;

import com.velrivex.android.util.MinLengthCheck;
import com.google.auto.value.AutoValue;

@AutoValue public abstract class Registration implements Parcelable {
  public abstract String firstName();
  public abstract String lastName();
  public abstract String email();
  public abstract String password();

  public abstract String referralCode();

  public abstract String countryCode();

  /**
   * Needs non-empty names and country code, an email that matches Patterns.EMAIL_ADDRESS, and a
   * password that passes MinLengthCheck. The referral code is never checked.
   */
  public boolean isValid() {
    return !TextUtils.isEmpty(firstName())
        && !TextUtils.isEmpty(lastName())
        && !TextUtils.isEmpty(email())
        && Patterns.EMAIL_ADDRESS.matcher(email())
            .matches()
        && !TextUtils.isEmpty(password())
        && MinLengthCheck.hasMinimumLength(password())
        && !TextUtils.isEmpty(countryCode());
  }

  /**
   * Create a builder for a new {@link Registration}.
   */
  public static RegistrationBuilder builder() {
    // The empty defaults let a half-filled form be built and then tested with isValid, rather than
    // failing inside build().
    return new RegistrationValue.Builder().setFirstName("")
        .setLastName("")
        .setEmail("")
        .setPassword("")
        .setCountryCode("");
  }

  public interface RegistrationBuilder {
    RegistrationBuilder setFirstName(String firstName);
    RegistrationBuilder setLastName(String lastName);
    RegistrationBuilder setEmail(String email);
    RegistrationBuilder setPassword(String password);
    RegistrationBuilder setReferralCode(String referralCode);
    RegistrationBuilder setCountryCode(String countryCode);
    Registration build();
  }
}
