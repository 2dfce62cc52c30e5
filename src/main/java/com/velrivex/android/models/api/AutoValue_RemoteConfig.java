/*
 * Parcels a remote configuration made of two nested Parcelables, the Android section and then the
 * Global section, and rebuilds it by reading them back in the same order.
 */
package com.velrivex.android.models.api;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_RemoteConfig extends $AutoValue_RemoteConfig {
	public static final Parcelable.Creator<AutoValue_RemoteConfig> CREATOR =
			new Parcelable.Creator<AutoValue_RemoteConfig>() {
				@Override public AutoValue_RemoteConfig createFromParcel(Parcel in) {
					// Each section is read with its own class loader so that its nested CREATOR
					// can be found.
					return new AutoValue_RemoteConfig(
							(RemoteConfig.Android) in.readParcelable(RemoteConfig.Android.class.getClassLoader()),
							(RemoteConfig.Global) in.readParcelable(RemoteConfig.Global.class.getClassLoader())
					);
				}

				@Override public AutoValue_RemoteConfig[] newArray(int size) {
					return new AutoValue_RemoteConfig[size];
				}
			};

	AutoValue_RemoteConfig(RemoteConfig.Android android, RemoteConfig.Global global) {
		super(android, global);
	}

	/**
	 * Writing android before global is the order createFromParcel expects.
	 */
	@Override public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(android(), flags);
		dest.writeParcelable(global(), flags);
	}

	@Override public int describeContents() {
		return 0;
	}
}
