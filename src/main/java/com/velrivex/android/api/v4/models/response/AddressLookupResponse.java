/*
 * Response body carrying a list of Address values, each an immutable, parcelable set of seven
 * address strings. Gson obtains the JSON adapter for Address through the static typeAdapter
 * factory.
 */
package com.velrivex.android.api.v4.models.response;

import android.os.Parcelable;

import com.velrivex.android.models.BaseResponse;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.util.List;

public class AddressLookupResponse extends BaseResponse {
  /**
   * A list of relevant addresses
   */
  public List<Address> addresses;

  /**
   * An address
   */
  @AutoValue
  public static abstract class Address implements Parcelable {

    /**
     * Prints only the full address, so a list of addresses shows one readable line per entry.
     */
    @Override public String toString() {
      return fullAddress();
    }

    /**
     * Hands back a new adapter on each call, so defaults set on one adapter do not reach another.
     */
    public static TypeAdapter<Address> typeAdapter(Gson gson) {
      return new $AutoValue_AddressLookupResponse_Address.GsonTypeAdapter(gson);
    }

    public abstract String fullAddress();
    public abstract String address1();
    public abstract String address2();
    public abstract String city();
    public abstract String district();
    public abstract String country();
    public abstract String postalCode();
  }
}
