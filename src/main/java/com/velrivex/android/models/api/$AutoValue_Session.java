/*
 * Serializes a Session, made of a token, a customerId, an mfaVerified flag and an mfaMechanism
 * number, to a JSON object and back. The nested GsonTypeAdapter writes the token under the key
 * "value", while the other three keys match their field names. Read accepts the keys in any order.
 * Each read starts from the adapter's defaults (null, null, false, 0), which the setDefault
 * methods can change, and builds the result with AutoValue_Session.
 */
package com.velrivex.android.models.api;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class $AutoValue_Session extends $$AutoValue_Session {

  $AutoValue_Session(
      String token,
      String customerId,
      boolean mfaVerified,
      int mfaMechanism) {
    super(token, customerId, mfaVerified, mfaMechanism);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<Session> {
    private final TypeAdapter<String> tokenAdapter;
    private final TypeAdapter<String> customerIdAdapter;
    private final TypeAdapter<Boolean> mfaVerifiedAdapter;
    private final TypeAdapter<Integer> mfaMechanismAdapter;
    private String defaultToken = null;
    private String defaultCustomerId = null;
    /**
     * These are primitive defaults. A missing or null mfaVerified reads as false and a missing or
     * null mfaMechanism reads as 0, unless changed through the setters.
     */
    private boolean defaultMfaVerified = false;
    private int defaultMfaMechanism = 0;

    public GsonTypeAdapter(Gson gson) {
      this.tokenAdapter = gson.getAdapter(String.class);
      this.customerIdAdapter = gson.getAdapter(String.class);
      this.mfaVerifiedAdapter = gson.getAdapter(Boolean.class);
      this.mfaMechanismAdapter = gson.getAdapter(Integer.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, Session object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      // The token is stored under "value", not "token". Read looks for the same key, so JSON with
      // a "token" key is skipped and token stays at its default.
      jsonWriter.name("value");
      tokenAdapter.write(jsonWriter, object.token());
      jsonWriter.name("customerId");
      customerIdAdapter.write(jsonWriter, object.customerId());
      jsonWriter.name("mfaVerified");
      mfaVerifiedAdapter.write(jsonWriter, object.mfaVerified());
      jsonWriter.name("mfaMechanism");
      mfaMechanismAdapter.write(jsonWriter, object.mfaMechanism());
      jsonWriter.endObject();
    }

    @Override
    public Session read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      String token = defaultToken;
      String customerId = defaultCustomerId;
      boolean mfaVerified = defaultMfaVerified;
      int mfaMechanism = defaultMfaMechanism;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // Nulls are skipped before the adapters run, so the Boolean and Integer results are never
        // null when unboxed.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "value": {
            token = tokenAdapter.read(jsonReader);
            break;
          }
          case "customerId": {
            customerId = customerIdAdapter.read(jsonReader);
            break;
          }
          case "mfaVerified": {
            mfaVerified = mfaVerifiedAdapter.read(jsonReader);
            break;
          }
          case "mfaMechanism": {
            mfaMechanism = mfaMechanismAdapter.read(jsonReader);
            break;
          }
          // Unknown keys are skipped together with their full value.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_Session(token, customerId, mfaVerified, mfaMechanism);
    }

    /**
     * Setters return this so defaults can be set in a chain before the adapter is used.
     */
    public GsonTypeAdapter setDefaultToken(String token) {
      this.defaultToken = token;
      return this;
    }

    public GsonTypeAdapter setDefaultCustomerId(String customerId) {
      this.defaultCustomerId = customerId;
      return this;
    }

    public GsonTypeAdapter setDefaultMfaVerified(boolean mfaVerified) {
      this.defaultMfaVerified = mfaVerified;
      return this;
    }

    public GsonTypeAdapter setDefaultMfaMechanism(int mfaMechanism) {
      this.defaultMfaMechanism = mfaMechanism;
      return this;
    }
  }
}
