/*
 * Holds a phone verification's short code, verification code, abandoned flag and sent time, and
 * converts it to and from JSON with Gson. GsonTypeAdapter looks up one adapter per field type when
 * it is built and writes the four fields under fixed JSON names. On reading, every field starts at
 * a configurable default that a present, non-null JSON value replaces. The default setters change
 * state used by every later read on the same adapter instance, so they only affect reads made
 * after they are called.
 */
package com.velrivex.android.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;

final class AutoValue_PhoneVerification extends $AutoValue_PhoneVerification {

  AutoValue_PhoneVerification(
      String shortCode,
      String verificationCode,
      boolean isAbandoned,
      Date sentAt) {
    super(shortCode, verificationCode, isAbandoned, sentAt);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<PhoneVerification> {

    private final TypeAdapter<String> shortCodeAdapter;
    private final TypeAdapter<String> verificationCodeAdapter;
    private final TypeAdapter<Boolean> isAbandonedAdapter;
    private final TypeAdapter<Date> sentAtAdapter;
    /**
     * These are the values used when a key is missing or null in the JSON; they start as null and
     * false.
     */
    private String defaultShortCode = null;
    private String defaultVerificationCode = null;
    private boolean defaultIsAbandoned = false;
    private Date defaultSentAt = null;

    /**
     * Looks up the field adapters once so every read and write reuses them; the Date adapter
     * decides how sentAt is encoded.
     */
    public GsonTypeAdapter(Gson gson) {
      this.shortCodeAdapter = gson.getAdapter(String.class);
      this.verificationCodeAdapter = gson.getAdapter(String.class);
      this.isAbandonedAdapter = gson.getAdapter(Boolean.class);
      this.sentAtAdapter = gson.getAdapter(Date.class);
    }

    /**
     * Returns this so defaults can be chained, as in new
     * GsonTypeAdapter(gson).setDefaultShortCode(code).setDefaultIsAbandoned(true).
     */
    public GsonTypeAdapter setDefaultShortCode(String defaultShortCode) {
      this.defaultShortCode = defaultShortCode;
      return this;
    }

        public GsonTypeAdapter setDefaultVerificationCode(String defaultVerificationCode) {
      this.defaultVerificationCode = defaultVerificationCode;
      return this;
    }

        public GsonTypeAdapter setDefaultIsAbandoned(boolean defaultIsAbandoned) {
      this.defaultIsAbandoned = defaultIsAbandoned;
      return this;
    }

        public GsonTypeAdapter setDefaultSentAt(Date defaultSentAt) {
      this.defaultSentAt = defaultSentAt;
      return this;
    }

    @Override
    public void write(JsonWriter jsonWriter, PhoneVerification object) throws IOException {
      // A null object is written as JSON null rather than as an empty object.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("shortCode");
      shortCodeAdapter.write(jsonWriter, object.shortCode());
      jsonWriter.name("verificationCode");
      verificationCodeAdapter.write(jsonWriter, object.verificationCode());
      jsonWriter.name("isAbandoned");
      isAbandonedAdapter.write(jsonWriter, object.isAbandoned());
      jsonWriter.name("sentAt");
      sentAtAdapter.write(jsonWriter, object.sentAt());
      jsonWriter.endObject();
    }

    @Override
    public PhoneVerification read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // The locals start at the configured defaults, so a key absent from the JSON keeps its
      // default.
      String shortCode = defaultShortCode;
      String verificationCode = defaultVerificationCode;
      boolean isAbandoned = defaultIsAbandoned;
      Date sentAt = defaultSentAt;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // An explicit JSON null is consumed and ignored, so the default stays. For example,
        // {"shortCode":"A1","isAbandoned":null} yields shortCode "A1" and isAbandoned equal to
        // defaultIsAbandoned. This also keeps a null Boolean from being unboxed into isAbandoned.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "shortCode": {
            shortCode = shortCodeAdapter.read(jsonReader);
            break;
          }
          case "verificationCode": {
            verificationCode = verificationCodeAdapter.read(jsonReader);
            break;
          }
          case "isAbandoned": {
            isAbandoned = isAbandonedAdapter.read(jsonReader);
            break;
          }
          case "sentAt": {
            sentAt = sentAtAdapter.read(jsonReader);
            break;
          }
          // Skips the whole value of an unrecognized key so the reader stays positioned at the
          // next name.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_PhoneVerification(
          shortCode,
          verificationCode,
          isAbandoned,
          sentAt);
    }

  }
}
