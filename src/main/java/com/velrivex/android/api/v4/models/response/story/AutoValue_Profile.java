/*
 * Parcels a user profile for passing between Android components. Every field except the actions
 * map is optional. writeToParcel writes an int flag before each one, 1 for null and 0 for a value
 * that follows, and createFromParcel reads each flag and reads the value only when the flag is 0,
 * in the same order. The avatar travels through Java serialization rather than as a Parcelable.
 * The actions map goes through writeMap and readHashMap.
 */
package com.velrivex.android.api.v4.models.response.story;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

final class AutoValue_Profile extends $AutoValue_Profile {
  AutoValue_Profile(
      String contactId,
      String publicId,
      String displayName,
      String displayNameShortInternal,
      String raw,
      Profile.Avatar avatar,
      Boolean hasReceivedReferralGift,
      String sender,
      String partner,
      String countryCode,
      Map<String, Boolean> actions) {
    super(
        contactId,
        publicId,
        displayName,
        displayNameShortInternal,
        raw,
        avatar,
        hasReceivedReferralGift,
        sender,
        partner,
        countryCode,
        actions);
  }

  public static final Parcelable.Creator<AutoValue_Profile> CREATOR = new Parcelable.Creator<AutoValue_Profile>() {
    @Override
    public AutoValue_Profile createFromParcel(Parcel in) {
      // The eleven arguments must be read in the exact order of writeToParcel. A mismatch would
      // read a flag as string data, or the reverse, and corrupt every later field.
      return new AutoValue_Profile(
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? (Profile.Avatar) in.readSerializable() : null,
          in.readInt() == 0 ? (in.readInt() == 1 ? true : false) : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readHashMap(Boolean.class.getClassLoader()));
    }

    @Override
    public AutoValue_Profile[] newArray(int size) {
      return new AutoValue_Profile[size];
    }
  };

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Each flag pair costs one int for null and one int plus the string otherwise, so a profile
    // with only a displayName writes nine lone 1 flags around it.
    if (contactId() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(contactId());
    }
    if (publicId() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(publicId());
    }
    if (displayName() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(displayName());
    }
    if (displayNameShortInternal() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(displayNameShortInternal());
    }
    if (raw() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(raw());
    }
    // The avatar is written with writeSerializable and read back with readSerializable and a cast,
    // which is a different path from the Parcelable used by other nested types.
    if (avatar() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeSerializable(avatar());
    }
    // Because hasReceivedReferralGift is a nullable Boolean, it can take two ints: null writes 1,
    // TRUE writes 0 then 1, and FALSE writes 0 then 0.
    if (hasReceivedReferralGift() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeInt(hasReceivedReferralGift() ? 1 : 0);
    }
    if (sender() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(sender());
    }
    if (partner() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(partner());
    }
    if (countryCode() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(countryCode());
    }
    // actions carries no flag. It is read back with readHashMap using Boolean's class loader, so
    // the receiver gets a HashMap.
    dest.writeMap(actions());
  }

  /**
   * Returning 0 declares that the parcel carries no file descriptors.
   */
  @Override
  public int describeContents() {
    return 0;
  }
}
