/*
 * Parcels the group settings, a single int maxMembers, written with writeInt and read back with
 * readInt.
 */
package com.velrivex.android.models.api;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_RemoteConfig_Global_Groups extends $AutoValue_RemoteConfig_Global_Groups {
	public static final Parcelable.Creator<AutoValue_RemoteConfig_Global_Groups> CREATOR =
			new Parcelable.Creator<AutoValue_RemoteConfig_Global_Groups>() {
				@Override public AutoValue_RemoteConfig_Global_Groups createFromParcel(Parcel in) {
					return new AutoValue_RemoteConfig_Global_Groups(
							in.readInt()
					);
				}

				@Override public AutoValue_RemoteConfig_Global_Groups[] newArray(int size) {
					return new AutoValue_RemoteConfig_Global_Groups[size];
				}
			};

	/**
	 * maxMembers is passed straight to the superclass with no range check in this class.
	 */
	AutoValue_RemoteConfig_Global_Groups(int maxMembers) {
		super(maxMembers);
	}

	/**
	 * One int is the whole payload, so createFromParcel reads exactly one value back.
	 */
	@Override public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(maxMembers());
	}

	@Override public int describeContents() {
		return 0;
	}
}
