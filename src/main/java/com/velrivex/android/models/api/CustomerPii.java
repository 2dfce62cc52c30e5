/*
 * An immutable AutoValue record of the customer's personal details: address, birth date,
 * nationality, tax and phone data. builder() and toBuilder() create and copy instances through
 * generated code, and typeAdapter lets Gson read and write it. The two check methods decide
 * whether the address and identity fields are complete enough to use.
 */
package com.velrivex.android.models.api;

import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class CustomerPii implements Parcelable {

    public static Builder builder() {
        return new $$AutoValue_CustomerPii.Builder();
    }

    @Nullable public abstract String ssn4();
    @Nullable public abstract String address1();
    @Nullable public abstract String address2();
    @Nullable public abstract String district();
    @Nullable public abstract String city();
    @Nullable public abstract String postalCode();
    @Nullable public abstract String taxId();
    /**
     * Not marked Nullable, so the generated builder requires it to be set before build().
     */
    public abstract String dob();
    public abstract String nationality();
    @Nullable public abstract String phone();

    /**
     * address2 is optional here; the other four parts must all be non-empty.
     */
    public boolean hasAddress() {
        return !TextUtils.isEmpty(address1())
            && !TextUtils.isEmpty(city())
            && !TextUtils.isEmpty(district())
            && !TextUtils.isEmpty(postalCode());
    }

    /**
     * Birth date and postal code are always required; US customers also need ssn4. Example:
     * country DE with both set and no ssn4 gives true.
     */
    public boolean hasIdentityInfo(String country) {
        if (TextUtils.isEmpty(dob()) || TextUtils.isEmpty(postalCode())) {
            return false;
        } else if ("US".equals(country) && TextUtils.isEmpty(ssn4())) {
            return false;
        }
        return true;
    }

    public abstract Builder toBuilder();

    public static TypeAdapter<CustomerPii> typeAdapter(Gson gson) {
        return new $AutoValue_CustomerPii.GsonTypeAdapter(gson);
    }

    @AutoValue.Builder public interface Builder {
        Builder ssn4(String ssn4);
        Builder address1(String address1);
        Builder address2(String address2);
        Builder district(String district);
        Builder city(String city);
        Builder postalCode(String postalCode);
        Builder taxId(String taxId);
        Builder dob(String dob);
        Builder nationality(String nationality);
        Builder phone(String phone);
        CustomerPii build();
    }
}
