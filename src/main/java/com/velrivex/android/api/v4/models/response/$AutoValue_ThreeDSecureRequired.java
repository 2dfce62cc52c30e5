/*
 * Converts a 3-D Secure requirement, three URL strings plus a Money hold amount, between JSON and
 * objects with a Gson TypeAdapter nested in a thin abstract class. write emits redirectUrl,
 * successUrl, failureUrl and holdAmount in that order, each through the adapter Gson supplies for
 * its type. read accepts the keys in any order, keeps adapter-held defaults for missing or null
 * keys, skips unknown keys and passes the four values to AutoValue_ThreeDSecureRequired.
 */
package com.velrivex.android.api.v4.models.response;

import com.velrivex.android.models.Money;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class $AutoValue_ThreeDSecureRequired extends $$AutoValue_ThreeDSecureRequired {

  $AutoValue_ThreeDSecureRequired(
      String redirectUrl,
      String successUrl,
      String failureUrl,
      Money holdAmount) {
    super(redirectUrl, successUrl, failureUrl, holdAmount);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<ThreeDSecureRequired> {
    private final TypeAdapter<String> redirectUrlAdapter;
    private final TypeAdapter<String> successUrlAdapter;
    private final TypeAdapter<String> failureUrlAdapter;
    /**
     * Money goes through whatever adapter the Gson instance has for that class, so its JSON shape
     * is decided there, not here.
     */
    private final TypeAdapter<Money> holdAmountAdapter;
    private String defaultRedirectUrl = null;
    private String defaultSuccessUrl = null;
    private String defaultFailureUrl = null;
    /**
     * All four defaults are null until a setter runs, so an absent holdAmount leaves the result's
     * hold amount null.
     */
    private Money defaultHoldAmount = null;

    public GsonTypeAdapter(Gson gson) {
      this.redirectUrlAdapter = gson.getAdapter(String.class);
      this.successUrlAdapter = gson.getAdapter(String.class);
      this.failureUrlAdapter = gson.getAdapter(String.class);
      this.holdAmountAdapter = gson.getAdapter(Money.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter jsonWriter, ThreeDSecureRequired object) throws IOException {
      // A null value is written as JSON null, matching read's handling of a top-level null.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
            jsonWriter.name("redirectUrl");
      redirectUrlAdapter.write(jsonWriter, object.redirectUrl());
            jsonWriter.name("successUrl");
      successUrlAdapter.write(jsonWriter, object.successUrl());
            jsonWriter.name("failureUrl");
      failureUrlAdapter.write(jsonWriter, object.failureUrl());
            jsonWriter.name("holdAmount");
      holdAmountAdapter.write(jsonWriter, object.holdAmount());
      jsonWriter.endObject();
    }

    @Override
    @SuppressWarnings("unchecked")
    public ThreeDSecureRequired read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      String redirectUrl = this.defaultRedirectUrl;
      String successUrl = this.defaultSuccessUrl;
      String failureUrl = this.defaultFailureUrl;
      Money holdAmount = this.defaultHoldAmount;
      // Each pass consumes one name and exactly one value (read, skipped or null), which keeps the
      // reader in step; hasNext turns false at the object's closing brace.
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
                    case "redirectUrl": {
            redirectUrl = redirectUrlAdapter.read(jsonReader);
            continue;
          }
                    case "successUrl": {
            successUrl = successUrlAdapter.read(jsonReader);
            continue;
          }
                    case "failureUrl": {
            failureUrl = failureUrlAdapter.read(jsonReader);
            continue;
          }
                    case "holdAmount": {
            holdAmount = holdAmountAdapter.read(jsonReader);
            continue;
          }
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_ThreeDSecureRequired(
          redirectUrl,
          successUrl,
          failureUrl,
          holdAmount);
    }

    /**
     * A setter must be called before read to affect it, and each one returns this for chaining.
     */
    public GsonTypeAdapter setDefaultRedirectUrl(String defaultRedirectUrl) {
      this.defaultRedirectUrl = defaultRedirectUrl;
      return this;
    }

    public GsonTypeAdapter setDefaultSuccessUrl(String defaultSuccessUrl) {
      this.defaultSuccessUrl = defaultSuccessUrl;
      return this;
    }

    public GsonTypeAdapter setDefaultFailureUrl(String defaultFailureUrl) {
      this.defaultFailureUrl = defaultFailureUrl;
      return this;
    }

    public GsonTypeAdapter setDefaultHoldAmount(Money defaultHoldAmount) {
      this.defaultHoldAmount = defaultHoldAmount;
      return this;
    }
  }
}
