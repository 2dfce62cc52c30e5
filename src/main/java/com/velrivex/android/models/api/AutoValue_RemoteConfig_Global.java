/*
 * Parcels the Global section of remote config: fifteen values mixing strings, ints, lists, a Uri
 * and several nested Parcelables. writeToParcel and createFromParcel visit them in one shared
 * order. Only galapagosPartnerUrl carries an explicit null flag. The lists go through writeList
 * and readArrayList, and the nested sections through writeParcelable and readParcelable.
 */
package com.velrivex.android.models.api;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

final class AutoValue_RemoteConfig_Global extends $AutoValue_RemoteConfig_Global {
	public static final Parcelable.Creator<AutoValue_RemoteConfig_Global> CREATOR =
			new Parcelable.Creator<AutoValue_RemoteConfig_Global>() {
				@Override public AutoValue_RemoteConfig_Global createFromParcel(Parcel in) {
					// Reads follow argument order. The galapagosPartnerUrl flag is read first, and
					// a value of 1 leaves the cursor on the countries list without reading a
					// string. The nickname list is read with NicknameType's class loader so its
					// elements can be rebuilt.
					return new AutoValue_RemoteConfig_Global(
							in.readString(),
							in.readInt(),
							in.readInt(),
							(RemoteConfig.Global.UniqueIds) in.readParcelable(RemoteConfig.Global.UniqueIds.class.getClassLoader()),
							(RemoteConfig.Global.FeatureGates) in.readParcelable(RemoteConfig.Global.FeatureGates.class.getClassLoader()),
							in.readString(),
							(Uri) in.readParcelable(Uri.class.getClassLoader()),
							(in.readInt() == 0) ? in.readString() : null,
							in.readArrayList(String.class.getClassLoader()),
							in.readString(),
							(RemoteConfig.Global.GifFeatured) in.readParcelable(RemoteConfig.Global.GifFeatured.class.getClassLoader()),
							in.readArrayList(NicknameType.class.getClassLoader()),
							(RemoteConfig.Global.Polling) in.readParcelable(RemoteConfig.Global.Polling.class.getClassLoader()),
							(RemoteConfig.Global.Groups) in.readParcelable(RemoteConfig.Global.Groups.class.getClassLoader()),
							in.readInt()
					);
				}

				@Override public AutoValue_RemoteConfig_Global[] newArray(int size) {
					return new AutoValue_RemoteConfig_Global[size];
				}
			};

	/**
	 * numberOfInvestCoins is declared as an Integer here, but it is read with readInt and written
	 * with writeInt.
	 */
	AutoValue_RemoteConfig_Global(
			String idvUrl,
			int supportHoursBegin,
			int supportHoursEnd,
			RemoteConfig.Global.UniqueIds uniqueIds,
			RemoteConfig.Global.FeatureGates featureGates,
			String supportPhoneNumber,
			Uri referralDetailsUrl,
			String galapagosPartnerUrl,
			List<String> countriesSupportingEuros,
			String gifDefaultQuery,
			RemoteConfig.Global.GifFeatured gifFeatured,
			List<NicknameType> nickNameTypes,
			RemoteConfig.Global.Polling polling,
			RemoteConfig.Global.Groups groups,
			Integer numberOfInvestCoins) {
		super(
				idvUrl,
				supportHoursBegin,
				supportHoursEnd,
				uniqueIds,
				featureGates,
				supportPhoneNumber,
				referralDetailsUrl,
				galapagosPartnerUrl,
				countriesSupportingEuros,
				gifDefaultQuery,
				gifFeatured,
				nickNameTypes,
				polling,
				groups,
				numberOfInvestCoins
		);
	}

	@Override public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(idvUrl());
		dest.writeInt(supportHoursBegin());
		dest.writeInt(supportHoursEnd());
		dest.writeParcelable(uniqueIds(), flags);
		dest.writeParcelable(featureGates(), flags);
		dest.writeString(supportPhoneNumber());
		dest.writeParcelable(referralDetailsUrl(), flags);
		// A present URL is written as 0 followed by the string, and a null as 1 alone, matching
		// the check in createFromParcel.
		if (galapagosPartnerUrl() == null) {
			dest.writeInt(1);
		} else {
			dest.writeInt(0);
			dest.writeString(galapagosPartnerUrl());
		}
		dest.writeList(countriesSupportingEuros());
		dest.writeString(gifDefaultQuery());
		dest.writeParcelable(gifFeatured(), flags);
		// The nickname list comes from getNickNameTypes and is written with writeList;
		// createFromParcel reads it back with readArrayList.
		dest.writeList(getNickNameTypes());
		dest.writeParcelable(polling(), flags);
		dest.writeParcelable(groups(), flags);
		// writeInt unboxes numberOfInvestCoins, so it must be non-null here.
		dest.writeInt(numberOfInvestCoins());
	}

	@Override public int describeContents() {
		return 0;
	}
}
