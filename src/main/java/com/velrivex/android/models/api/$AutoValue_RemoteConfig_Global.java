/*
 * Converts the global configuration record to and from one JSON object. The record has fifteen
 * fields: strings, numbers, lists, a URI and nested configuration objects. The nested adapter
 * looks up one delegate adapter per field from the supplied Gson at construction, and write and
 * read hand each field's value to its delegate under a fixed snake_case key. Reading begins from
 * per-adapter defaults, replaces those whose keys appear with non-null values, skips anything
 * else, and passes all fifteen values in declaration order to the concrete constructor. Three keys
 * differ from their accessor names beyond the case change, so a key and its accessor must be
 * changed together in both methods.
 */
package com.velrivex.android.models.api;

import android.net.Uri;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

/**
 * Only forwards the fifteen values, in the same order, to its superclass; the read method below
 * builds the concrete subclass instead of this abstract one.
 */
abstract class $AutoValue_RemoteConfig_Global extends $$AutoValue_RemoteConfig_Global {
  $AutoValue_RemoteConfig_Global(
      final String idvUrl,
      final int supportHoursBegin,
      final int supportHoursEnd,
      final RemoteConfig.Global.UniqueIds uniqueIds,
      final RemoteConfig.Global.FeatureGates featureGates,
      final String supportPhoneNumber,
      final Uri referralDetailsUrl,
      final String galapagosPartnerUrl,
      final List<String> countriesSupportingEuros,
      final String gifDefaultQuery,
      final RemoteConfig.Global.GifFeatured gifFeatured,
      final List<NicknameType> getNickNameTypes,
      final RemoteConfig.Global.Polling polling,
      final RemoteConfig.Global.Groups groups,
      final Integer numberOfInvestCoins) {
    super(idvUrl, supportHoursBegin, supportHoursEnd, uniqueIds, featureGates, supportPhoneNumber, referralDetailsUrl, galapagosPartnerUrl, countriesSupportingEuros, gifDefaultQuery, gifFeatured, getNickNameTypes, polling, groups, numberOfInvestCoins);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<RemoteConfig.Global> {
    /**
     * Each field gets its own delegate even where types repeat; all of them are fixed once the
     * constructor returns.
     */
    private final TypeAdapter<String> idvUrlAdapter;

    private final TypeAdapter<Integer> supportHoursBeginAdapter;

    private final TypeAdapter<Integer> supportHoursEndAdapter;

    private final TypeAdapter<RemoteConfig.Global.UniqueIds> uniqueIdsAdapter;

    private final TypeAdapter<RemoteConfig.Global.FeatureGates> featureGatesAdapter;

    private final TypeAdapter<String> supportPhoneNumberAdapter;

    private final TypeAdapter<Uri> referralDetailsUrlAdapter;

    private final TypeAdapter<String> galapagosPartnerUrlAdapter;

    private final TypeAdapter<List<String>> countriesSupportingEurosAdapter;

    private final TypeAdapter<String> gifDefaultQueryAdapter;

    private final TypeAdapter<RemoteConfig.Global.GifFeatured> gifFeaturedAdapter;

    private final TypeAdapter<List<NicknameType>> getNickNameTypesAdapter;

    private final TypeAdapter<RemoteConfig.Global.Polling> pollingAdapter;

    private final TypeAdapter<RemoteConfig.Global.Groups> groupsAdapter;

    private final TypeAdapter<Integer> numberOfInvestCoinsAdapter;

    /**
     * Fallback values used when a key is absent or JSON null; the two int fields fall back to 0
     * and every reference field to null unless a setter below changes it.
     */
    private String defaultIdvUrl = null;

    private int defaultSupportHoursBegin = 0;

    private int defaultSupportHoursEnd = 0;

    private RemoteConfig.Global.UniqueIds defaultUniqueIds = null;

    private RemoteConfig.Global.FeatureGates defaultFeatureGates = null;

    private String defaultSupportPhoneNumber = null;

    private Uri defaultReferralDetailsUrl = null;

    private String defaultGalapagosPartnerUrl = null;

    private List<String> defaultCountriesSupportingEuros = null;

    private String defaultGifDefaultQuery = null;

    private RemoteConfig.Global.GifFeatured defaultGifFeatured = null;

    private List<NicknameType> defaultGetNickNameTypes = null;

    private RemoteConfig.Global.Polling defaultPolling = null;

    private RemoteConfig.Global.Groups defaultGroups = null;

    private Integer defaultNumberOfInvestCoins = null;

    /**
     * Resolving every delegate here means nested types such as the feature gates and polling
     * settings are looked up once per adapter, not once per read.
     */
    public GsonTypeAdapter(final Gson gson) {
      this.idvUrlAdapter = gson.getAdapter(String.class);
      this.supportHoursBeginAdapter = gson.getAdapter(Integer.class);
      this.supportHoursEndAdapter = gson.getAdapter(Integer.class);
      this.uniqueIdsAdapter = gson.getAdapter(RemoteConfig.Global.UniqueIds.class);
      this.featureGatesAdapter = gson.getAdapter(RemoteConfig.Global.FeatureGates.class);
      this.supportPhoneNumberAdapter = gson.getAdapter(String.class);
      this.referralDetailsUrlAdapter = gson.getAdapter(Uri.class);
      this.galapagosPartnerUrlAdapter = gson.getAdapter(String.class);
      // TypeToken.getParameterized yields a wildcard-typed token, so the returned adapter must be
      // cast to the list type; the element type given here decides how each entry is converted.
      this.countriesSupportingEurosAdapter = (TypeAdapter<List<String>>) gson.getAdapter(TypeToken.getParameterized(List.class, String.class));
      this.gifDefaultQueryAdapter = gson.getAdapter(String.class);
      this.gifFeaturedAdapter = gson.getAdapter(RemoteConfig.Global.GifFeatured.class);
      this.getNickNameTypesAdapter = (TypeAdapter<List<NicknameType>>) gson.getAdapter(TypeToken.getParameterized(List.class, NicknameType.class));
      this.pollingAdapter = gson.getAdapter(RemoteConfig.Global.Polling.class);
      this.groupsAdapter = gson.getAdapter(RemoteConfig.Global.Groups.class);
      this.numberOfInvestCoinsAdapter = gson.getAdapter(Integer.class);
    }

    /**
     * Writes all fifteen keys in a fixed order on every call, including fields whose value is
     * null; each null is handed to that field's delegate rather than left out here.
     */
    @Override
    public void write(final JsonWriter jsonWriter, final RemoteConfig.Global object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("idv_url");
      idvUrlAdapter.write(jsonWriter, object.idvUrl());
      jsonWriter.name("support_hours_begin");
      // The int accessors are boxed to Integer for the delegate, so these two keys always carry a
      // number.
      supportHoursBeginAdapter.write(jsonWriter, object.supportHoursBegin());
      jsonWriter.name("support_hours_end");
      supportHoursEndAdapter.write(jsonWriter, object.supportHoursEnd());
      jsonWriter.name("unique_ids");
      uniqueIdsAdapter.write(jsonWriter, object.uniqueIds());
      jsonWriter.name("feature_gates");
      featureGatesAdapter.write(jsonWriter, object.featureGates());
      // The key here is not the snake_case form of the accessor name; read matches the same key,
      // and changing one side alone would drop the value on a round trip.
      jsonWriter.name("localized_support_phone_number");
      supportPhoneNumberAdapter.write(jsonWriter, object.supportPhoneNumber());
      jsonWriter.name("referral_details_url");
      referralDetailsUrlAdapter.write(jsonWriter, object.referralDetailsUrl());
      jsonWriter.name("galapagos_partner_url");
      galapagosPartnerUrlAdapter.write(jsonWriter, object.galapagosPartnerUrl());
      jsonWriter.name("countries_supporting_euros");
      countriesSupportingEurosAdapter.write(jsonWriter, object.countriesSupportingEuros());
      jsonWriter.name("gif_default_query");
      gifDefaultQueryAdapter.write(jsonWriter, object.gifDefaultQuery());
      jsonWriter.name("gif_featured");
      gifFeaturedAdapter.write(jsonWriter, object.gifFeatured());
      // Same for the nickname type list, written under a key without the accessor's get prefix.
      jsonWriter.name("nickname_types");
      getNickNameTypesAdapter.write(jsonWriter, object.getNickNameTypes());
      jsonWriter.name("polling");
      pollingAdapter.write(jsonWriter, object.polling());
      jsonWriter.name("groups");
      groupsAdapter.write(jsonWriter, object.groups());
      // Same for the coin count; unlike the two int fields it is an Integer and may be written as
      // null.
      jsonWriter.name("num_invest_coins");
      numberOfInvestCoinsAdapter.write(jsonWriter, object.numberOfInvestCoins());
      jsonWriter.endObject();
    }

    /**
     * Returns null for a top-level JSON null; otherwise the reader must be positioned at an
     * object, or beginObject throws.
     */
    @Override
    public RemoteConfig.Global read(final com.google.gson.stream.JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // Defaults are copied at the start of each call, so a setter affects only reads that begin
      // after it; with no setters, {"support_hours_begin": 9} yields 9 for the begin hour, 0 for
      // the end hour and null for every reference field.
      String idvUrl = defaultIdvUrl;
      int supportHoursBegin = defaultSupportHoursBegin;
      int supportHoursEnd = defaultSupportHoursEnd;
      RemoteConfig.Global.UniqueIds uniqueIds = defaultUniqueIds;
      RemoteConfig.Global.FeatureGates featureGates = defaultFeatureGates;
      String supportPhoneNumber = defaultSupportPhoneNumber;
      Uri referralDetailsUrl = defaultReferralDetailsUrl;
      String galapagosPartnerUrl = defaultGalapagosPartnerUrl;
      List<String> countriesSupportingEuros = defaultCountriesSupportingEuros;
      String gifDefaultQuery = defaultGifDefaultQuery;
      RemoteConfig.Global.GifFeatured gifFeatured = defaultGifFeatured;
      List<NicknameType> getNickNameTypes = defaultGetNickNameTypes;
      RemoteConfig.Global.Polling polling = defaultPolling;
      RemoteConfig.Global.Groups groups = defaultGroups;
      Integer numberOfInvestCoins = defaultNumberOfInvestCoins;
      while (jsonReader.hasNext()) {
        final String _name = jsonReader.nextName();
        // A JSON null for any key is consumed and ignored, leaving the default in place; this
        // keeps the int fields from being unboxed from null, and it also means a null cannot clear
        // a non-null default.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "idv_url": {
            idvUrl = idvUrlAdapter.read(jsonReader);
            break;
          }
          case "support_hours_begin": {
            // Unboxed from the delegate's Integer; a value the delegate cannot read as an int
            // makes it throw, and the whole read fails.
            supportHoursBegin = supportHoursBeginAdapter.read(jsonReader);
            break;
          }
          case "support_hours_end": {
            supportHoursEnd = supportHoursEndAdapter.read(jsonReader);
            break;
          }
          case "unique_ids": {
            uniqueIds = uniqueIdsAdapter.read(jsonReader);
            break;
          }
          case "feature_gates": {
            featureGates = featureGatesAdapter.read(jsonReader);
            break;
          }
          case "localized_support_phone_number": {
            supportPhoneNumber = supportPhoneNumberAdapter.read(jsonReader);
            break;
          }
          case "referral_details_url": {
            referralDetailsUrl = referralDetailsUrlAdapter.read(jsonReader);
            break;
          }
          case "galapagos_partner_url": {
            galapagosPartnerUrl = galapagosPartnerUrlAdapter.read(jsonReader);
            break;
          }
          case "countries_supporting_euros": {
            countriesSupportingEuros = countriesSupportingEurosAdapter.read(jsonReader);
            break;
          }
          case "gif_default_query": {
            gifDefaultQuery = gifDefaultQueryAdapter.read(jsonReader);
            break;
          }
          case "gif_featured": {
            gifFeatured = gifFeaturedAdapter.read(jsonReader);
            break;
          }
          case "nickname_types": {
            getNickNameTypes = getNickNameTypesAdapter.read(jsonReader);
            break;
          }
          case "polling": {
            polling = pollingAdapter.read(jsonReader);
            break;
          }
          case "groups": {
            groups = groupsAdapter.read(jsonReader);
            break;
          }
          case "num_invest_coins": {
            numberOfInvestCoins = numberOfInvestCoinsAdapter.read(jsonReader);
            break;
          }
          // Unrecognised keys have their whole value skipped, nested arrays and objects included;
          // if a known key appears twice, the later value wins.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      // Consumes the closing brace so the caller's reader is left just after this object.
      jsonReader.endObject();
      // Argument order must match the constructor's parameter order; swapping two same-typed
      // arguments, such as the two hour values or any two String fields, would still compile.
      return new AutoValue_RemoteConfig_Global(idvUrl, supportHoursBegin, supportHoursEnd, uniqueIds, featureGates, supportPhoneNumber, referralDetailsUrl, galapagosPartnerUrl, countriesSupportingEuros, gifDefaultQuery, gifFeatured, getNickNameTypes, polling, groups, numberOfInvestCoins);
    }

    /**
     * Each setter replaces one default and returns this adapter so calls can be chained, e.g. new
     * GsonTypeAdapter(gson).setDefaultSupportHoursEnd(17).setDefaultNumberOfInvestCoins(0).
     */
    public GsonTypeAdapter setDefaultIdvUrl(String object) {
      this.defaultIdvUrl = object;
      return this;
    }

    public GsonTypeAdapter setDefaultSupportHoursBegin(int object) {
      this.defaultSupportHoursBegin = object;
      return this;
    }

    public GsonTypeAdapter setDefaultSupportHoursEnd(int object) {
      this.defaultSupportHoursEnd = object;
      return this;
    }

    public GsonTypeAdapter setDefaultUniqueIds(RemoteConfig.Global.UniqueIds object) {
      this.defaultUniqueIds = object;
      return this;
    }

    public GsonTypeAdapter setDefaultFeatureGates(RemoteConfig.Global.FeatureGates object) {
      this.defaultFeatureGates = object;
      return this;
    }

    public GsonTypeAdapter setDefaultSupportPhoneNumber(String object) {
      this.defaultSupportPhoneNumber = object;
      return this;
    }

    public GsonTypeAdapter setDefaultReferralDetailsUrl(Uri object) {
      this.defaultReferralDetailsUrl = object;
      return this;
    }

    public GsonTypeAdapter setDefaultGalapagosPartnerUrl(String object) {
      this.defaultGalapagosPartnerUrl = object;
      return this;
    }

    public GsonTypeAdapter setDefaultCountriesSupportingEuros(List<String> object) {
      this.defaultCountriesSupportingEuros = object;
      return this;
    }

    public GsonTypeAdapter setDefaultGifDefaultQuery(String object) {
      this.defaultGifDefaultQuery = object;
      return this;
    }

    public GsonTypeAdapter setDefaultGifFeatured(RemoteConfig.Global.GifFeatured object) {
      this.defaultGifFeatured = object;
      return this;
    }

    public GsonTypeAdapter setDefaultGetNickNameTypes(List<NicknameType> object) {
      this.defaultGetNickNameTypes = object;
      return this;
    }

    public GsonTypeAdapter setDefaultPolling(RemoteConfig.Global.Polling object) {
      this.defaultPolling = object;
      return this;
    }

    public GsonTypeAdapter setDefaultGroups(RemoteConfig.Global.Groups object) {
      this.defaultGroups = object;
      return this;
    }

    /**
     * A non-null default here means a missing or null "num_invest_coins" no longer yields null for
     * that field.
     */
    public GsonTypeAdapter setDefaultNumberOfInvestCoins(Integer object) {
      this.defaultNumberOfInvestCoins = object;
      return this;
    }
  }
}
