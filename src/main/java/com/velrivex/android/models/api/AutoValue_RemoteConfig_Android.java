/*
 * Parcels the Android section of remote config, which holds a single nested Version Parcelable,
 * written with the caller's flags and read with Version's class loader.
 */
package com.velrivex.android.models.api;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_RemoteConfig_Android extends $AutoValue_RemoteConfig_Android {
	public static final Parcelable.Creator<AutoValue_RemoteConfig_Android> CREATOR =
			new Parcelable.Creator<AutoValue_RemoteConfig_Android>() {
				@Override public AutoValue_RemoteConfig_Android createFromParcel(Parcel in) {
					// Only one value is read, so the Version entry is the whole payload for this
					// type.
					return new AutoValue_RemoteConfig_Android(
							(RemoteConfig.Android.Version) in.readParcelable(RemoteConfig.Android.Version.class.getClassLoader())
					);
				}

				@Override public AutoValue_RemoteConfig_Android[] newArray(int size) {
					return new AutoValue_RemoteConfig_Android[size];
				}
			};

	AutoValue_RemoteConfig_Android(RemoteConfig.Android.Version version) {
		super(version);
	}

	/**
	 * flags are passed through so that the nested Version writes under the same conditions.
	 */
	@Override public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(version(), flags);
	}

	@Override public int describeContents() {
		return 0;
	}
}
