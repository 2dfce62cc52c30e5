/*
 * Parcels two nullable strings, netswipeSecret and netverifySecret, each preceded by a flag int so
 * that a null comes back as null after the round trip.
 */
package com.velrivex.android.models.api;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_RemoteConfig_Global_UniqueIds extends $AutoValue_RemoteConfig_Global_UniqueIds {
	public static final Parcelable.Creator<AutoValue_RemoteConfig_Global_UniqueIds> CREATOR =
			new Parcelable.Creator<AutoValue_RemoteConfig_Global_UniqueIds>() {
				@Override public AutoValue_RemoteConfig_Global_UniqueIds createFromParcel(Parcel in) {
					// For each value, a 0 flag means a string follows and is read; any other flag
					// yields null without consuming a string.
					return new AutoValue_RemoteConfig_Global_UniqueIds(
							(in.readInt() == 0) ? in.readString() : null,
							(in.readInt() == 0) ? in.readString() : null
					);
				}

				@Override public AutoValue_RemoteConfig_Global_UniqueIds[] newArray(int size) {
					return new AutoValue_RemoteConfig_Global_UniqueIds[size];
				}
			};

	AutoValue_RemoteConfig_Global_UniqueIds(String netswipeSecret, String netverifySecret) {
		super(netswipeSecret, netverifySecret);
	}

	@Override public void writeToParcel(Parcel dest, int flags) {
		// With netswipeSecret null and netverifySecret set, the parcel holds 1, then 0 and the
		// string. The reader returns null for the first and then reads the second string.
		if (netswipeSecret() == null) {
			dest.writeInt(1);
		} else {
			dest.writeInt(0);
			dest.writeString(netswipeSecret());
		}
		if (netverifySecret() == null) {
			dest.writeInt(1);
		} else {
			dest.writeInt(0);
			dest.writeString(netverifySecret());
		}
	}

	@Override public int describeContents() {
		return 0;
	}
}
