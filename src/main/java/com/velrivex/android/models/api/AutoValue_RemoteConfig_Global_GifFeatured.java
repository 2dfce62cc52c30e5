/*
 * Parcels six lists of strings, one per featured category, writing each with writeList and reading
 * each back with readArrayList in the same order. Because all six share a type, a mismatch in
 * order would not fail. It would instead move one category's strings under another category's
 * name.
 */
package com.velrivex.android.models.api;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

final class AutoValue_RemoteConfig_Global_GifFeatured extends $AutoValue_RemoteConfig_Global_GifFeatured {
	public static final Parcelable.Creator<AutoValue_RemoteConfig_Global_GifFeatured> CREATOR =
			new Parcelable.Creator<AutoValue_RemoteConfig_Global_GifFeatured>() {
				@Override public AutoValue_RemoteConfig_Global_GifFeatured createFromParcel(Parcel in) {
					// Every list is read with String's class loader, and readArrayList returns a
					// new ArrayList for each category.
					return new AutoValue_RemoteConfig_Global_GifFeatured(
							in.readArrayList(String.class.getClassLoader()),
							in.readArrayList(String.class.getClassLoader()),
							in.readArrayList(String.class.getClassLoader()),
							in.readArrayList(String.class.getClassLoader()),
							in.readArrayList(String.class.getClassLoader()),
							in.readArrayList(String.class.getClassLoader())
					);
				}

				@Override public AutoValue_RemoteConfig_Global_GifFeatured[] newArray(int size) {
					return new AutoValue_RemoteConfig_Global_GifFeatured[size];
				}
			};

	AutoValue_RemoteConfig_Global_GifFeatured(
			List<String> airplaneTickets,
			List<String> beer,
			List<String> coffee,
			List<String> dinner,
			List<String> gas,
			List<String> pizza
	) {
		super(
				airplaneTickets,
				beer,
				coffee,
				dinner,
				gas,
				pizza
		);
	}

	/**
	 * The order runs airplaneTickets, beer, coffee, dinner, gas, pizza, matching the reads.
	 */
	@Override public void writeToParcel(Parcel dest, int flags) {
		dest.writeList(airplaneTickets());
		dest.writeList(beer());
		dest.writeList(coffee());
		dest.writeList(dinner());
		dest.writeList(gas());
		dest.writeList(pizza());
	}

	@Override public int describeContents() {
		return 0;
	}
}
