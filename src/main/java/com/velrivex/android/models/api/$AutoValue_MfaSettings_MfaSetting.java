/*
 * Converts MfaSettings.MfaSetting to and from a JSON object with "spend" and "withdrawal" members,
 * each a Money handled by Gson's adapter for Money. Defaults for both are set through chainable
 * setters and seed every read, so absent or null members fall back to them while unknown members
 * are skipped. Writing a non-null value emits both names in a fixed order, passing each accessor's
 * value to its delegate.
 */
package com.velrivex.android.models.api;

import com.velrivex.android.models.Money;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class $AutoValue_MfaSettings_MfaSetting
    extends $$AutoValue_MfaSettings_MfaSetting {

  $AutoValue_MfaSettings_MfaSetting(
      final Money spend,
      final Money withdrawal) {
    super(spend, withdrawal);
  }

  public static final class GsonTypeAdapter
      extends TypeAdapter<MfaSettings.MfaSetting> {

    private final TypeAdapter<Money> spendAdapter;
    private final TypeAdapter<Money> withdrawalAdapter;
    /**
     * Both defaults are null until set, so reading {} produces a setting whose spend and
     * withdrawal are null unless the setters were called.
     */
    private Money defaultSpend = null;
    private Money defaultWithdrawal = null;

    public GsonTypeAdapter(final Gson gson) {
      spendAdapter = gson.getAdapter(Money.class);
      withdrawalAdapter = gson.getAdapter(Money.class);
    }

    public GsonTypeAdapter setDefaultSpend(final Money defaultValue) {
      this.defaultSpend = defaultValue;
      return this;
    }

    public GsonTypeAdapter setDefaultWithdrawal(final Money defaultValue) {
      this.defaultWithdrawal = defaultValue;
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void write(final JsonWriter jsonWriter, final MfaSettings.MfaSetting object)
        throws IOException {
      // A null setting becomes JSON null; read maps JSON null back to null.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("spend");
      spendAdapter.write(jsonWriter, object.spend());
      jsonWriter.name("withdrawal");
      withdrawalAdapter.write(jsonWriter, object.withdrawal());
      jsonWriter.endObject();
    }

    @SuppressWarnings("unchecked")
    @Override
    public MfaSettings.MfaSetting read(final JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      Money spend = defaultSpend;
      Money withdrawal = defaultWithdrawal;
      while (jsonReader.hasNext()) {
        final String _name = jsonReader.nextName();
        // Consuming the null and continuing keeps the default, so {"spend":null,"withdrawal":W}
        // gives defaultSpend and W.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "spend":
            spend = spendAdapter.read(jsonReader);
            break;
          case "withdrawal":
            withdrawal = withdrawalAdapter.read(jsonReader);
            break;
          default:
            // Unknown names are skipped value and all; a repeated name is read again, the last
            // value winning.
            jsonReader.skipValue();
        }
      }
      jsonReader.endObject();
      return new AutoValue_MfaSettings_MfaSetting(spend, withdrawal);
    }
  }
}
