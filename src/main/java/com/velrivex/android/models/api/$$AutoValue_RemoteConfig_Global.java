/*
 * Holds an immutable, value-based snapshot of the global remote configuration, with fifteen
 * properties. The constructor checks the required properties for null and stores every value in a
 * final field. Each accessor returns its field, and the @SerializedName keys tie accessors to JSON
 * names. equals and hashCode are built from the same fields in the same order, so two instances
 * with equal properties are interchangeable in hashed collections. Nested values such as
 * FeatureGates, UniqueIds, GifFeatured, Polling and Groups bring their own equality, which this
 * class relies on.
 */
package com.velrivex.android.models.api;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Abstract so that a concrete subclass can be created through this constructor. Equality is
 * defined against the RemoteConfig.Global type rather than this class.
 */
abstract class $$AutoValue_RemoteConfig_Global extends RemoteConfig.Global {

  private final String galapagosPartnerUrl;

  private final Uri referralDetailsUrl;

  private final List<String> countriesSupportingEuros;

  private final int supportHoursBegin;

  private final int supportHoursEnd;

  private final UniqueIds uniqueIds;

  private final FeatureGates featureGates;

  private final String supportPhoneNumber;

  private final Polling polling;

  private final String idvUrl;

  private final Integer numberOfInvestCoins;

  private final List<NicknameType> getNickNameTypes;

  private final String gifDefaultQuery;

  private final GifFeatured gifFeatured;
  private final Groups groups;

  /**
   * The parameter order is not the field declaration order, and callers must follow the order
   * here. Several parameters share a type, such as idvUrl, supportPhoneNumber, galapagosPartnerUrl
   * and gifDefaultQuery, which are all String, so a swapped argument still compiles.
   */
  $$AutoValue_RemoteConfig_Global(
      final String idvUrl,
      final int supportHoursBegin,
      final int supportHoursEnd,
      final UniqueIds uniqueIds,
      final FeatureGates featureGates,
      final String supportPhoneNumber,
      final Uri referralDetailsUrl,
      final String galapagosPartnerUrl,
      final List<String> countriesSupportingEuros,
      final String gifDefaultQuery,
      final GifFeatured gifFeatured,
      final List<NicknameType> getNickNameTypes,
      final Polling polling,
      final Groups groups,
      final Integer numberOfInvestCoins) {
    // Seven values are required: idvUrl, uniqueIds, featureGates, supportPhoneNumber,
    // gifDefaultQuery, getNickNameTypes and numberOfInvestCoins. They are checked in parameter
    // order, so when several are null the exception names the first one. For example, a null
    // idvUrl together with a null uniqueIds reports "Null idvUrl".
    if (idvUrl == null) {
      throw new NullPointerException("Null idvUrl");
    }
    this.idvUrl = idvUrl;
    this.supportHoursBegin = supportHoursBegin;
    this.supportHoursEnd = supportHoursEnd;
    if (uniqueIds == null) {
      throw new NullPointerException("Null uniqueIds");
    }
    this.uniqueIds = uniqueIds;
    if (featureGates == null) {
      throw new NullPointerException("Null featureGates");
    }
    this.featureGates = featureGates;
    if (supportPhoneNumber == null) {
      throw new NullPointerException("Null supportPhoneNumber");
    }
    this.supportPhoneNumber = supportPhoneNumber;
    // referralDetailsUrl, galapagosPartnerUrl and countriesSupportingEuros are stored without a
    // null check and may be null. gifFeatured, polling and groups are handled the same way further
    // down.
    this.referralDetailsUrl = referralDetailsUrl;
    this.galapagosPartnerUrl = galapagosPartnerUrl;
    this.countriesSupportingEuros = countriesSupportingEuros;
    if (gifDefaultQuery == null) {
      throw new NullPointerException("Null gifDefaultQuery");
    }
    this.gifDefaultQuery = gifDefaultQuery;
    this.gifFeatured = gifFeatured;
    if (getNickNameTypes == null) {
      throw new NullPointerException("Null getNickNameTypes");
    }
    this.getNickNameTypes = getNickNameTypes;
    this.polling = polling;
    this.groups = groups;
    if (numberOfInvestCoins == null) {
      throw new NullPointerException("Null numberOfInvestCoins");
    }
    this.numberOfInvestCoins = numberOfInvestCoins;
  }

  @SerializedName("idv_url")
  @Override
  public String idvUrl() {
    return idvUrl;
  }

  @SerializedName("support_hours_begin")
  @Override
  public int supportHoursBegin() {
    return supportHoursBegin;
  }

  @SerializedName("support_hours_end")
  @Override
  public int supportHoursEnd() {
    return supportHoursEnd;
  }

  @SerializedName("unique_ids")
  @Override
  public UniqueIds uniqueIds() {
    return uniqueIds;
  }

  @SerializedName("feature_gates")
  @Override
  public FeatureGates featureGates() {
    return featureGates;
  }

  /**
   * The JSON key "localized_support_phone_number" differs from the accessor name, so renaming one
   * does not rename the other.
   */
  @SerializedName("localized_support_phone_number")
  @Override
  public String supportPhoneNumber() {
    return supportPhoneNumber;
  }

  @SerializedName("referral_details_url")
  @Override
  public Uri referralDetailsUrl() {
    return referralDetailsUrl;
  }

  @SerializedName("galapagos_partner_url")
  @Override
  public String galapagosPartnerUrl() {
    return galapagosPartnerUrl;
  }

  @SerializedName("countries_supporting_euros")
  @Override
  public List<String> countriesSupportingEuros() {
    return countriesSupportingEuros;
  }

  @SerializedName("gif_default_query")
  @Override
  public String gifDefaultQuery() {
    return gifDefaultQuery;
  }

  @SerializedName("gif_featured")
  @Override
  public GifFeatured gifFeatured() {
    return gifFeatured;
  }

  /**
   * The JSON key is "nickname_types", while the field and accessor are named getNickNameTypes.
   */
  @SerializedName("nickname_types")
  @Override
  public List<NicknameType> getNickNameTypes() {
    return getNickNameTypes;
  }

  @Override
  public Polling polling() {
    return polling;
  }

  @Override
  public Groups groups() {
    return groups;
  }

  /**
   * Although it is the boxed Integer type, this value is never null on a constructed instance,
   * because the constructor rejects null.
   */
  @SerializedName("num_invest_coins")
  @Override
  public Integer numberOfInvestCoins() {
    return numberOfInvestCoins;
  }

  /**
   * Nullable properties appear as the text "null" rather than being left out.
   */
  @Override
  public String toString() {
    return "Global{"
        + "idvUrl=" + idvUrl + ", "
        + "supportHoursBegin=" + supportHoursBegin + ", "
        + "supportHoursEnd=" + supportHoursEnd + ", "
        + "uniqueIds=" + uniqueIds + ", "
        + "featureGates=" + featureGates + ", "
        + "supportPhoneNumber=" + supportPhoneNumber + ", "
        + "referralDetailsUrl=" + referralDetailsUrl + ", "
        + "galapagosPartnerUrl=" + galapagosPartnerUrl + ", "
        + "countriesSupportingEuros=" + countriesSupportingEuros + ", "
        + "gifDefaultQuery=" + gifDefaultQuery + ", "
        + "gifFeatured=" + gifFeatured + ", "
        + "getNickNameTypes=" + getNickNameTypes + ", "
        + "polling=" + polling + ", "
        + "groups=" + groups + ", "
        + "numberOfInvestCoins=" + numberOfInvestCoins
        + "}";
  }

  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    // Any RemoteConfig.Global counts, not only this class, and the other side is read through its
    // accessors. An instance can therefore equal a different subclass that reports the same
    // values.
    if (o instanceof RemoteConfig.Global) {
      final RemoteConfig.Global that = (RemoteConfig.Global) o;
      // Required fields are compared directly. Each nullable field treats two nulls as equal and a
      // null against a non-null value as unequal. The int fields use ==.
      return (this.idvUrl.equals(that.idvUrl()))
          && (this.supportHoursBegin == that.supportHoursBegin())
          && (this.supportHoursEnd == that.supportHoursEnd())
          && (this.uniqueIds.equals(that.uniqueIds()))
          && (this.featureGates.equals(that.featureGates()))
          && (this.supportPhoneNumber.equals(that.supportPhoneNumber()))
          && ((this.referralDetailsUrl == null) ? (that.referralDetailsUrl() == null) : this.referralDetailsUrl.equals(that.referralDetailsUrl()))
          && ((this.galapagosPartnerUrl == null) ? (that.galapagosPartnerUrl() == null) : this.galapagosPartnerUrl.equals(that.galapagosPartnerUrl()))
          && ((this.countriesSupportingEuros == null) ? (that.countriesSupportingEuros() == null) : this.countriesSupportingEuros.equals(that.countriesSupportingEuros()))
          && (this.gifDefaultQuery.equals(that.gifDefaultQuery()))
          && ((this.gifFeatured == null) ? (that.gifFeatured() == null) : this.gifFeatured.equals(that.gifFeatured()))
          && (this.getNickNameTypes.equals(that.getNickNameTypes()))
          && ((this.polling == null) ? (that.polling() == null) : this.polling.equals(that.polling()))
          && ((this.groups == null) ? (that.groups() == null) : this.groups.equals(that.groups()))
          && (this.numberOfInvestCoins.equals(that.numberOfInvestCoins()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each property is folded in as h = (h * 1000003) ^ hash, in the same order used by equals. A
    // null contributes 0, an int is xored in as it is, and int overflow simply wraps. Objects that
    // are equal therefore produce the same value.
    int h = 1;
    h *= 1000003;
    h ^= idvUrl.hashCode();
    h *= 1000003;
    h ^= supportHoursBegin;
    h *= 1000003;
    h ^= supportHoursEnd;
    h *= 1000003;
    h ^= uniqueIds.hashCode();
    h *= 1000003;
    h ^= featureGates.hashCode();
    h *= 1000003;
    h ^= supportPhoneNumber.hashCode();
    h *= 1000003;
    h ^= (referralDetailsUrl == null) ? 0 : referralDetailsUrl.hashCode();
    h *= 1000003;
    h ^= (galapagosPartnerUrl == null) ? 0 : galapagosPartnerUrl.hashCode();
    h *= 1000003;
    h ^= (countriesSupportingEuros == null) ? 0 : countriesSupportingEuros.hashCode();
    h *= 1000003;
    h ^= gifDefaultQuery.hashCode();
    h *= 1000003;
    h ^= (gifFeatured == null) ? 0 : gifFeatured.hashCode();
    h *= 1000003;
    h ^= getNickNameTypes.hashCode();
    h *= 1000003;
    h ^= (polling == null) ? 0 : polling.hashCode();
    h *= 1000003;
    h ^= (groups == null) ? 0 : groups.hashCode();
    h *= 1000003;
    h ^= numberOfInvestCoins.hashCode();
    return h;
  }

}
