/*
 * Parcels five feature switches as ints, 1 for true and 0 for false, in constructor order, and
 * rebuilds them in that same order.
 */
package com.velrivex.android.models.api;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_RemoteConfig_Global_FeatureGates extends $AutoValue_RemoteConfig_Global_FeatureGates {
	public static final Parcelable.Creator<AutoValue_RemoteConfig_Global_FeatureGates> CREATOR =
			new Parcelable.Creator<AutoValue_RemoteConfig_Global_FeatureGates>() {
				@Override public AutoValue_RemoteConfig_Global_FeatureGates createFromParcel(Parcel in) {
					// Each gate is true only when its int equals 1. A parcel holding 1, 0, 0, 1, 0
					// restores the first and fourth gates as on and the rest as off.
					return new AutoValue_RemoteConfig_Global_FeatureGates(
							in.readInt() == 1,
							in.readInt() == 1,
							in.readInt() == 1,
							in.readInt() == 1,
							in.readInt() == 1
					);
				}

				@Override public AutoValue_RemoteConfig_Global_FeatureGates[] newArray(int size) {
					return new AutoValue_RemoteConfig_Global_FeatureGates[size];
				}
			};

	AutoValue_RemoteConfig_Global_FeatureGates(
			boolean giphy,
			boolean addressAutocomplete,
			boolean contactUploads,
			boolean eurosNotice,
			boolean mixpanel
	) {
		super(
				giphy,
				addressAutocomplete,
				contactUploads,
				eurosNotice,
				mixpanel
		);
	}

	/**
	 * The write order must match the five reads in createFromParcel one for one.
	 */
	@Override public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(giphy() ? 1 : 0);
		dest.writeInt(addressAutocomplete() ? 1 : 0);
		dest.writeInt(contactUploads() ? 1 : 0);
		dest.writeInt(eurosNotice() ? 1 : 0);
		dest.writeInt(mixpanel() ? 1 : 0);
	}

	@Override public int describeContents() {
		return 0;
	}
}
