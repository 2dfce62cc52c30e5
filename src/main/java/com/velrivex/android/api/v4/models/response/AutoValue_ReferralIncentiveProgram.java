/*
 * Converts ReferralIncentiveProgram values to and from JSON objects with Gson, and provides the
 * constructor used to build them. GsonTypeAdapter resolves one adapter per field from the Gson
 * instance at construction. write emits all six keys in a fixed order. read walks keys in any
 * order, starting each field from a default that the chained setters can change. read calls the
 * constructor directly rather than the create factory, so a null invited list from JSON is kept as
 * null and is not replaced with an empty list.
 */
package com.velrivex.android.api.v4.models.response;

import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.models.Money;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

final class AutoValue_ReferralIncentiveProgram extends $AutoValue_ReferralIncentiveProgram {

  AutoValue_ReferralIncentiveProgram(
      final String link,
      final String code,
      final Money amount,
      final Money totalSpendRequired,
      final List<Profile> invited,
      final String sms) {
    super(link, code, amount, totalSpendRequired, invited, sms);
  }

  /**
   * Each default lives on the adapter instance, so a setter call changes the result of every later
   * read performed by this instance.
   */
  public static final class GsonTypeAdapter extends TypeAdapter<ReferralIncentiveProgram> {
    private final TypeAdapter<String> linkAdapter;
    private final TypeAdapter<String> codeAdapter;
    private final TypeAdapter<Money> amountAdapter;
    private final TypeAdapter<Money> totalSpendRequiredAdapter;
    private final TypeAdapter<List<Profile>> invitedAdapter;
    private final TypeAdapter<String> smsAdapter;
    private String defaultLink = null;
    private String defaultCode = null;
    private Money defaultAmount = null;
    private Money defaultTotalSpendRequired = null;
    private List<Profile> defaultInvited = null;
    private String defaultSms = null;

    /**
     * link, code and sms each get their own String adapter field, and amount and
     * totalSpendRequired each get their own Money adapter field, so every key maps to exactly one
     * adapter.
     */
    public GsonTypeAdapter(final Gson gson) {
      this.linkAdapter = gson.getAdapter(String.class);
      this.codeAdapter = gson.getAdapter(String.class);
      this.amountAdapter = gson.getAdapter(Money.class);
      this.totalSpendRequiredAdapter = gson.getAdapter(Money.class);
      // The list type is built with TypeToken.getParameterized so Gson resolves an adapter for a
      // list of Profile elements rather than a raw List. Gson returns a wildcard-typed adapter
      // here, so the unchecked cast is needed.
      this.invitedAdapter = (TypeAdapter<List<Profile>>) gson.getAdapter(TypeToken.getParameterized(List.class, Profile.class));
      this.smsAdapter = gson.getAdapter(String.class);
    }

    public GsonTypeAdapter setDefaultLink(final String defaultLink) {
      this.defaultLink = defaultLink;
      return this;
    }

    public GsonTypeAdapter setDefaultCode(final String defaultCode) {
      this.defaultCode = defaultCode;
      return this;
    }

    public GsonTypeAdapter setDefaultAmount(final Money defaultAmount) {
      this.defaultAmount = defaultAmount;
      return this;
    }

    public GsonTypeAdapter setDefaultTotalSpendRequired(final Money defaultTotalSpendRequired) {
      this.defaultTotalSpendRequired = defaultTotalSpendRequired;
      return this;
    }

    public GsonTypeAdapter setDefaultInvited(final List<Profile> defaultInvited) {
      this.defaultInvited = defaultInvited;
      return this;
    }

    public GsonTypeAdapter setDefaultSms(final String defaultSms) {
      this.defaultSms = defaultSms;
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void write(final JsonWriter jsonWriter, final ReferralIncentiveProgram object) throws IOException {
      // A null program becomes JSON null, which read turns back into null.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      // Null fields are handed to their adapters as they are. The key order here has no effect on
      // read, which accepts keys in any order.
      jsonWriter.beginObject();
      jsonWriter.name("link");
      linkAdapter.write(jsonWriter, object.link());
      jsonWriter.name("code");
      codeAdapter.write(jsonWriter, object.code());
      jsonWriter.name("amount");
      amountAdapter.write(jsonWriter, object.amount());
      jsonWriter.name("totalSpendRequired");
      totalSpendRequiredAdapter.write(jsonWriter, object.totalSpendRequired());
      jsonWriter.name("invited");
      invitedAdapter.write(jsonWriter, object.invited());
      jsonWriter.name("sms");
      smsAdapter.write(jsonWriter, object.sms());
      jsonWriter.endObject();
    }

    @Override
    @SuppressWarnings("unchecked")
    public ReferralIncentiveProgram read(final JsonReader jsonReader) throws IOException {
      // A top-level JSON null is consumed and no object is created.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // Each local starts from its default, so a key that is missing from the JSON leaves that
      // default in place. For example, {"code":"AB12"} with no defaults set yields code "AB12" and
      // null for the other five fields.
      String link = this.defaultLink;
      String code = this.defaultCode;
      Money amount = this.defaultAmount;
      Money totalSpendRequired = this.defaultTotalSpendRequired;
      List<Profile> invited = this.defaultInvited;
      String sms = this.defaultSms;
      while (jsonReader.hasNext()) {
        final String _name = jsonReader.nextName();
        final JsonToken peek = jsonReader.peek();
        // A JSON null is consumed and does not overwrite the field, so an explicit null behaves
        // like a missing key.
        if (peek == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "link":
            link = this.linkAdapter.read(jsonReader);
            break;
          case "code":
            code = this.codeAdapter.read(jsonReader);
            break;
          case "amount":
            amount = this.amountAdapter.read(jsonReader);
            break;
          case "totalSpendRequired":
            totalSpendRequired = this.totalSpendRequiredAdapter.read(jsonReader);
            break;
          case "invited":
            invited = this.invitedAdapter.read(jsonReader);
            break;
          case "sms":
            sms = this.smsAdapter.read(jsonReader);
            break;
          // Unrecognised keys are skipped along with their whole value, including nested objects
          // and arrays.
          default:
            jsonReader.skipValue();
        }
      }
      jsonReader.endObject();
      // The constructor is called directly here, so the null-to-empty-list step in create does not
      // apply to values read from JSON.
      return new AutoValue_ReferralIncentiveProgram(
          link,
          code,
          amount,
          totalSpendRequired,
          invited,
          sms);
    }
  }
}
