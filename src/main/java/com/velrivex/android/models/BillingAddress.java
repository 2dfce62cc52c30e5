/*
 * Immutable billing address, made through `Builder` or read from JSON with the Gson adapter, and
 * parcelable. `isValid` checks that the required fields are filled. `supportsLookUp` and
 * `canBeLookedUp` decide whether a postcode lookup can be offered, which needs country code "GB",
 * no earlier lookup and a postcode.
 */
package com.velrivex.android.models;

import android.os.Parcelable;
import android.text.TextUtils;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class BillingAddress implements Parcelable {

    public abstract String firstName();

    public abstract String lastName();

    public abstract String address1();

    public abstract String address2();

    public abstract String district();

    public abstract String postalCode();

    public abstract String city();

    public abstract Country country();

    public abstract boolean lookedUp();

    public boolean isValid() {
        // `firstName`, `lastName` and `address2` are not checked. `TextUtils.isEmpty` treats null
        // and "" alike as missing.
        return !TextUtils.isEmpty(address1())
                && !TextUtils.isEmpty(city())
                && !TextUtils.isEmpty(district())
                && !TextUtils.isEmpty(postalCode());
    }

    public String countryCode() {
        Country country = country();
        // Null when no country is set.
        return country != null ? country.code : null;
    }

    public static BillingAddress.Builder builder() {
        // Presets `lookedUp` to false, so callers only set it after a lookup has happened.
        return new $$AutoValue_BillingAddress.Builder()
                .lookedUp(false);
    }

    public boolean supportsLookUp() {
        // The null check runs first, so a missing country gives false instead of failing on
        // `country().code`.
        return country() != null && "GB".equals(country().code);
    }

    public boolean canBeLookedUp() {
        // For example, a GB address with postcode set and `lookedUp` false gives true. The same
        // address rebuilt with `lookedUp(true)`, or with an empty postcode, gives false.
        return supportsLookUp() && !lookedUp() && !TextUtils.isEmpty(postalCode());
    }

    public static TypeAdapter<BillingAddress> typeAdapter(Gson gson) {
        return new $AutoValue_BillingAddress.GsonTypeAdapter(gson);
    }

    @AutoValue.Builder
    public static interface Builder {
        BillingAddress.Builder firstName(String firstName);

        BillingAddress.Builder lastName(String lastName);

        BillingAddress.Builder address1(String address1);

        BillingAddress.Builder address2(String address2);

        BillingAddress.Builder city(String city);

        BillingAddress.Builder postalCode(String postalCode);

        BillingAddress.Builder district(String district);

        BillingAddress.Builder country(Country country);

        BillingAddress.Builder lookedUp(boolean lookedUp);

        BillingAddress build();
    }
}
