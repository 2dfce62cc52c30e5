/*
 * Country extended with the identity documents it accepts. In each `AcceptedId`, the JSON keys
 * `idType`, `idDisplayName` and `backSideRequired` map onto the m-prefixed fields.
 */
package com.velrivex.android.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class IdvCountry extends Country{

    /**
     * The constructor does not set this list, so it stays null until assigned.
     */
    public List<AcceptedId> acceptedIds;

    public IdvCountry(String code, String name) {
        super(code, name);
    }

    public enum AcceptedIdType {
        ID_CARD, DRIVING_LICENSE, PASSPORT,
    }

    public static class AcceptedId implements Serializable {
        @SerializedName("idType")
        public AcceptedIdType mIdType;

        @SerializedName("idDisplayName")
        public String mIdDisplayName;

        @SerializedName("backSideRequired")
        public boolean mBackSideRequired;
    }
}
