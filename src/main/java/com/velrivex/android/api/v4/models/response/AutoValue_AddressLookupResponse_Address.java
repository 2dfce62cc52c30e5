/*
 * Concrete Address type that adds Android Parcelable support: writeToParcel writes the seven
 * strings, and CREATOR reads them back in the same order to rebuild an equal object.
 */
package com.velrivex.android.api.v4.models.response;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_AddressLookupResponse_Address extends $AutoValue_AddressLookupResponse_Address {

    AutoValue_AddressLookupResponse_Address(
        String fullAddress,
        String address1,
        String address2,
        String city,
        String district,
        String country,
        String postalCode) {
        super(fullAddress, address1, address2, city, district, country, postalCode);
    }

    /**
     * Only define the parcelable methods
     */
    public static final Parcelable.Creator<AutoValue_AddressLookupResponse_Address> CREATOR
        = new Parcelable.Creator<AutoValue_AddressLookupResponse_Address>() {
        @Override public AutoValue_AddressLookupResponse_Address createFromParcel(Parcel in) {
            // The reads must follow writeToParcel's order exactly, since a Parcel carries no field
            // names; swapping two writes would, for example, swap city and district on the way
            // back.
            return new AutoValue_AddressLookupResponse_Address(
                in.readString(),
                in.readString(),
                in.readString(),
                in.readString(),
                in.readString(),
                in.readString(),
                in.readString()
            );
        }

        @Override public AutoValue_AddressLookupResponse_Address[] newArray(int size) {
            return new AutoValue_AddressLookupResponse_Address[size];
        }
    };

    /**
     * Returns 0 because nothing written holds a file descriptor.
     */
    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fullAddress());
        dest.writeString(address1());
        dest.writeString(address2());
        dest.writeString(city());
        dest.writeString(district());
        dest.writeString(country());
        dest.writeString(postalCode());
    }
}
