/*
 * Response for a password reset that carries a security challenge. The challenge is an immutable
 * AutoValue value that can be parcelled, built through a builder and read by a Gson adapter.
 * Helper methods classify the challenge by its type string without regard to letter case.
 */
package com.velrivex.android.api.v4.models.response;

import android.os.Parcelable;

import com.velrivex.android.models.BaseResponse;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

public class ResetPasswordResponse extends BaseResponse {

  @AutoValue
  public static abstract class Challenge implements Parcelable {

    private static final String TYPE_NUMBER = "number";
    private static final String TYPE_EXPIRY_VCC = "expiryCvv";

    public abstract String question();
    public abstract String type();
    public abstract Builder toBuilder();

    /**
     * The type is lowercased before comparison, so "Number" and "NUMBER" both count as numeric.
     */
    public boolean isNumeric() {
      return TYPE_NUMBER.equals(type().toLowerCase());
    }

    /**
     * Both sides are lowercased, so a type of "expirycvv" or "ExpiryCvv" matches the mixed-case
     * constant.
     */
    public boolean isExpiryCvv() {
      return TYPE_EXPIRY_VCC.toLowerCase().equals(type().toLowerCase());
    }

    public static Builder builder() {
      return new $$AutoValue_ResetPasswordResponse_Challenge.Builder();
    }

    public static TypeAdapter<Challenge> typeAdapter(final Gson gson) {
      return new $AutoValue_ResetPasswordResponse_Challenge.GsonTypeAdapter(gson);
    }

    @AutoValue.Builder
    public interface Builder {
      Builder question(String question);

      Builder type(String type);

      Challenge build();
    }
  }

  public Challenge challenge;

}
