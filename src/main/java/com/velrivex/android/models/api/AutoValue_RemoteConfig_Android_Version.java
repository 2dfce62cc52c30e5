/*
 * Parcels two ints, currentVersion then minimumSupportedVersion, and reads them back in that
 * order.
 */
package com.velrivex.android.models.api;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_RemoteConfig_Android_Version extends $AutoValue_RemoteConfig_Android_Version {
	public static final Parcelable.Creator<AutoValue_RemoteConfig_Android_Version> CREATOR =
			new Parcelable.Creator<AutoValue_RemoteConfig_Android_Version>() {
				@Override public AutoValue_RemoteConfig_Android_Version createFromParcel(Parcel in) {
					// Both reads are plain ints with no flag, so the pair is positional. Reading
					// them in the other order would swap the two versions: 42 and 30 would come
					// back as 30 and 42.
					return new AutoValue_RemoteConfig_Android_Version(
							in.readInt(),
							in.readInt()
					);
				}

				@Override public AutoValue_RemoteConfig_Android_Version[] newArray(int size) {
					return new AutoValue_RemoteConfig_Android_Version[size];
				}
			};

	AutoValue_RemoteConfig_Android_Version(int currentVersion, int minimumSupportedVersion) {
		super(currentVersion, minimumSupportedVersion);
	}

	/**
	 * There is no null case here because both values are primitives.
	 */
	@Override public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(currentVersion());
		dest.writeInt(minimumSupportedVersion());
	}

	@Override public int describeContents() {
		return 0;
	}
}
