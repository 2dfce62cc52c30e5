/*
 * Parcels three polling intervals in milliseconds, for the customer, the conversation list and a
 * shown conversation. They are written as consecutive ints that createFromParcel reads back in the
 * same order.
 */
package com.velrivex.android.models.api;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_RemoteConfig_Global_Polling extends $AutoValue_RemoteConfig_Global_Polling {
	public static final Parcelable.Creator<AutoValue_RemoteConfig_Global_Polling> CREATOR =
			new Parcelable.Creator<AutoValue_RemoteConfig_Global_Polling>() {
				@Override public AutoValue_RemoteConfig_Global_Polling createFromParcel(Parcel in) {
					// The values are positional with no flags. A parcel of 30000, 10000, 5000
					// restores customerIntervalMillis as 30000, conversationListIntervalMillis as
					// 10000 and conversationShowIntervalMillis as 5000.
					return new AutoValue_RemoteConfig_Global_Polling(
							in.readInt(),
							in.readInt(),
							in.readInt()
					);
				}

				@Override public AutoValue_RemoteConfig_Global_Polling[] newArray(int size) {
					return new AutoValue_RemoteConfig_Global_Polling[size];
				}
			};

	AutoValue_RemoteConfig_Global_Polling(
			int customerIntervalMillis,
			int conversationListIntervalMillis,
			int conversationShowIntervalMillis
	) {
		super(
				customerIntervalMillis,
				conversationListIntervalMillis,
				conversationShowIntervalMillis
		);
	}

	/**
	 * Keep this order aligned with the three reads in createFromParcel.
	 */
	@Override public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(customerIntervalMillis());
		dest.writeInt(conversationListIntervalMillis());
		dest.writeInt(conversationShowIntervalMillis());
	}

	@Override public int describeContents() {
		return 0;
	}
}
