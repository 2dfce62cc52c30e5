/*
 * Makes ResetPasswordResponse.Challenge Parcelable by writing question and then type as two
 * strings, and by reading them back in the same order through CREATOR.
 */
package com.velrivex.android.api.v4.models.response;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_ResetPasswordResponse_Challenge extends $AutoValue_ResetPasswordResponse_Challenge {
  public static final Parcelable.Creator<AutoValue_ResetPasswordResponse_Challenge> CREATOR =
      new Parcelable.Creator<AutoValue_ResetPasswordResponse_Challenge>() {
        @Override
        public AutoValue_ResetPasswordResponse_Challenge createFromParcel(Parcel in) {
          // The arguments are read in the order writeToParcel wrote them, question first and type
          // second. Reordering either side would swap the two values.
          return new AutoValue_ResetPasswordResponse_Challenge(
              in.readString(),
          in.readString());
        }

        @Override
        public AutoValue_ResetPasswordResponse_Challenge[] newArray(int size) {
          return new AutoValue_ResetPasswordResponse_Challenge[size];
        }
      };

  AutoValue_ResetPasswordResponse_Challenge(
      String question,
      String type) {
    super(question, type);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(question());
    dest.writeString(type());
  }

  @Override
  public int describeContents() {
    // Zero means the parcel carries no file descriptors.
    return 0;
  }
}
