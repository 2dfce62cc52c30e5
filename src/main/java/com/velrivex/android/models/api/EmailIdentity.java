/*
 * An immutable email entry: id, primary and verified flags, and the address. The set methods
 * return a changed copy and leave the original as it is; create() gives a blank non-primary
 * unverified entry, and createPrimary gives a primary entry with a random UUID id. Gson uses the
 * generated adapter, with value read from the JSON key email.
 */
package com.velrivex.android.models.api;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.UUID;

@AutoValue
public abstract class EmailIdentity implements Parcelable {

    public static EmailIdentity create() {
        return new AutoValue_EmailIdentity("", false, false, "");
    }

    public static EmailIdentity createPrimary(String value, boolean verified) {
        return new AutoValue_EmailIdentity(UUID.randomUUID().toString(), true, verified, value);
    }

    /**
     * Returns a new instance; callers must use the return value, since this object is unchanged.
     */
    public EmailIdentity setValue(String value) {
        return new AutoValue_EmailIdentity(id(), isPrimary(), isVerified(), value);
    }

    /**
     * Returns a new instance; callers must use the return value, since this object is unchanged.
     */
    public EmailIdentity setPrimary(boolean primary) {
        return new AutoValue_EmailIdentity(id(), primary, isVerified(), value());
    }

    public abstract String id();
    public abstract boolean isPrimary();
    public abstract boolean isVerified();

    @SerializedName("email")
    public abstract String value();

    public static TypeAdapter<EmailIdentity> typeAdapter(Gson gson) {
        return new $AutoValue_EmailIdentity.GsonTypeAdapter(gson);
    }
}
