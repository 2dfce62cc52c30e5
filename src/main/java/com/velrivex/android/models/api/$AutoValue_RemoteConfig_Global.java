package com.velrivex.android.models.api;

import android.net.Uri;

import com.google.gson.b.a_2;
import com.google.gson.e;
import com.google.gson.q;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.b;

import java.io.IOException;
import java.util.List;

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

  public static final class GsonTypeAdapter extends q<RemoteConfig.Global> {
    private final q<String> idvUrlAdapter;

    private final q<Integer> supportHoursBeginAdapter;

    private final q<Integer> supportHoursEndAdapter;

    private final q<RemoteConfig.Global.UniqueIds> uniqueIdsAdapter;

    private final q<RemoteConfig.Global.FeatureGates> featureGatesAdapter;

    private final q<String> supportPhoneNumberAdapter;

    private final q<Uri> referralDetailsUrlAdapter;

    private final q<String> galapagosPartnerUrlAdapter;

    private final q<List<String>> countriesSupportingEurosAdapter;

    private final q<String> gifDefaultQueryAdapter;

    private final q<RemoteConfig.Global.GifFeatured> gifFeaturedAdapter;

    private final q<List<NicknameType>> getNickNameTypesAdapter;

    private final q<RemoteConfig.Global.Polling> pollingAdapter;

    private final q<RemoteConfig.Global.Groups> groupsAdapter;

    private final q<Integer> numberOfInvestCoinsAdapter;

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

    public GsonTypeAdapter(final e gson) {
      this.idvUrlAdapter = gson.a(String.class);
      this.supportHoursBeginAdapter = gson.a(Integer.class);
      this.supportHoursEndAdapter = gson.a(Integer.class);
      this.uniqueIdsAdapter = gson.a(RemoteConfig.Global.UniqueIds.class);
      this.featureGatesAdapter = gson.a(RemoteConfig.Global.FeatureGates.class);
      this.supportPhoneNumberAdapter = gson.a(String.class);
      this.referralDetailsUrlAdapter = gson.a(Uri.class);
      this.galapagosPartnerUrlAdapter = gson.a(String.class);
      this.countriesSupportingEurosAdapter = gson.a(a_2.a(List.class, String.class));
      this.gifDefaultQueryAdapter = gson.a(String.class);
      this.gifFeaturedAdapter = gson.a(RemoteConfig.Global.GifFeatured.class);
      this.getNickNameTypesAdapter = gson.a(a_2.a(List.class, NicknameType.class));
      this.pollingAdapter = gson.a(RemoteConfig.Global.Polling.class);
      this.groupsAdapter = gson.a(RemoteConfig.Global.Groups.class);
      this.numberOfInvestCoinsAdapter = gson.a(Integer.class);
    }

    @Override
    public void write(final b jsonWriter, final RemoteConfig.Global object) throws IOException {
      if (object == null) {
        jsonWriter.f();
        return;
      }
      jsonWriter.d();
      jsonWriter.a("idv_url");
      idvUrlAdapter.write(jsonWriter, object.idvUrl());
      jsonWriter.a("support_hours_begin");
      supportHoursBeginAdapter.write(jsonWriter, object.supportHoursBegin());
      jsonWriter.a("support_hours_end");
      supportHoursEndAdapter.write(jsonWriter, object.supportHoursEnd());
      jsonWriter.a("unique_ids");
      uniqueIdsAdapter.write(jsonWriter, object.uniqueIds());
      jsonWriter.a("feature_gates");
      featureGatesAdapter.write(jsonWriter, object.featureGates());
      jsonWriter.a("localized_support_phone_number");
      supportPhoneNumberAdapter.write(jsonWriter, object.supportPhoneNumber());
      jsonWriter.a("referral_details_url");
      referralDetailsUrlAdapter.write(jsonWriter, object.referralDetailsUrl());
      jsonWriter.a("galapagos_partner_url");
      galapagosPartnerUrlAdapter.write(jsonWriter, object.galapagosPartnerUrl());
      jsonWriter.a("countries_supporting_euros");
      countriesSupportingEurosAdapter.write(jsonWriter, object.countriesSupportingEuros());
      jsonWriter.a("gif_default_query");
      gifDefaultQueryAdapter.write(jsonWriter, object.gifDefaultQuery());
      jsonWriter.a("gif_featured");
      gifFeaturedAdapter.write(jsonWriter, object.gifFeatured());
      jsonWriter.a("nickname_types");
      getNickNameTypesAdapter.write(jsonWriter, object.getNickNameTypes());
      jsonWriter.a("polling");
      pollingAdapter.write(jsonWriter, object.polling());
      jsonWriter.a("groups");
      groupsAdapter.write(jsonWriter, object.groups());
      jsonWriter.a("num_invest_coins");
      numberOfInvestCoinsAdapter.write(jsonWriter, object.numberOfInvestCoins());
      jsonWriter.e();
    }

    @Override
    public RemoteConfig.Global read(final com.google.gson.stream.a_2 jsonReader) throws IOException {
      if (jsonReader.f() == JsonToken.NULL) {
        jsonReader.j();
        return null;
      }
      jsonReader.c();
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
      while (jsonReader.e()) {
        final String _name = jsonReader.g();
        if (jsonReader.f() == JsonToken.NULL) {
          jsonReader.j();
          continue;
        }
        switch (_name) {
          case "idv_url": {
            idvUrl = idvUrlAdapter.read(jsonReader);
            break;
          }
          case "support_hours_begin": {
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
          default: {
            jsonReader.n();
          }
        }
      }
      jsonReader.d();
      return new AutoValue_RemoteConfig_Global(idvUrl, supportHoursBegin, supportHoursEnd, uniqueIds, featureGates, supportPhoneNumber, referralDetailsUrl, galapagosPartnerUrl, countriesSupportingEuros, gifDefaultQuery, gifFeatured, getNickNameTypes, polling, groups, numberOfInvestCoins);
    }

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

    public GsonTypeAdapter setDefaultNumberOfInvestCoins(Integer object) {
      this.defaultNumberOfInvestCoins = object;
      return this;
    }
  }
}
