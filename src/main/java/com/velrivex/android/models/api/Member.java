/*
 * Immutable identifier of a person as a typed value: a phone number, an email address or a public
 * id. create(String) infers the type from the raw string by trying phone, then email, then UUID,
 * and returns null when none fits. Every factory ends in create(MemberType, String), which
 * rewrites phone values to E.164 before storing them, so phone members made through these
 * factories share one format.
 */
package com.velrivex.android.models.api;

import android.util.Patterns;

import com.velrivex.android.util.PhoneNumbers;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.UUID;

@AutoValue
public abstract class Member
{
    public static Member create(MemberType type, String value)
    {
        if (MemberType.PHONE.equals(type)) {
            value = PhoneNumbers.toE164(value);
        }
        return new AutoValue_Member(type, value);
    }

    public static Member create(String value)
    {
        MemberType type = null;
        // Phone is checked first, so a string that is a valid number for the default region is
        // typed PHONE even if a later check would also match.
        if (PhoneNumbers.isValidForDefaultRegion(value)) {
            type = MemberType.PHONE;
        }
        else if (Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
            type = MemberType.EMAIL;
        }
        else {
            // UUID.fromString throws on malformed input; its result is discarded because only
            // whether parsing succeeds matters. Any exception means the string fits none of the
            // three types, so the method returns null rather than a Member.
            try {
                //noinspection ResultOfMethodCallIgnored
                UUID.fromString(value);
                type = MemberType.PUBLIC_ID;
            }
            catch (Exception e) {
                // Not valid
                return null;
            }
        }
        return create(type, value);
    }

    public static Member publicId(String publicId)
    {
        return create(MemberType.PUBLIC_ID, publicId);
    }

    abstract public MemberType type();

    abstract public String value();

    public static TypeAdapter<Member> typeAdapter(Gson gson)
    {
        return new AutoValue_Member.GsonTypeAdapter(gson);
    }

    public enum MemberType
    {
        @SerializedName("email") EMAIL,
        @SerializedName("phone") PHONE,
        @SerializedName("publicId") PUBLIC_ID
    }
}
