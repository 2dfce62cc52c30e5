package com.velrivex.android.ui.settings.profile;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;

/**
 * The first and last name as typed on the profile edit screen.
 */
@AutoValue
public abstract class NameParts implements Parcelable {
  public abstract String getFirstName();

  public abstract String getLastName();

  public static NameParts create(String firstName, String lastName) {
    return new ProfileNameParcel(firstName, lastName);
  }
}
