/*
 * Holds the app's remote configuration as immutable, Parcelable value types that Gson reads into a
 * nested tree: Android version bounds, plus global settings such as support details, feature
 * gates, gif search terms, group limits and polling intervals. Each type exposes a typeAdapter
 * factory for Gson, and several of those factories set default values on their adapter, so a field
 * can still have a value when the payload leaves it out. GifFeatured.getRandom is the only
 * behaviour here: it picks a gif category, builds a memo hint and a search query, and reports an
 * experiment exposure through the tracker it is given.
 */
package com.velrivex.android.models.api;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.support.v4.util.Pair;
import android.text.TextPaint;

import com.velrivex.android.R;
import com.velrivex.android.api.Growth031Tracker;
import com.velrivex.android.models.Spend;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@AutoValue
public abstract class RemoteConfig implements Parcelable {
  /**
   * Gson calls this factory to get the adapter for the top-level config, and nested types are
   * handled by their own typeAdapter factories below.
   */
  public static TypeAdapter<RemoteConfig> typeAdapter(Gson gson) {
    return new $AutoValue_RemoteConfig.GsonTypeAdapter(gson);
  }

  public abstract Android android();

  public abstract Global global();

  @AutoValue
  public abstract static class Android implements Parcelable {
    public abstract Version version();

    public static TypeAdapter<Android> typeAdapter(Gson gson) {
      return new $AutoValue_RemoteConfig_Android.GsonTypeAdapter(gson);
    }

    @AutoValue
    public abstract static class Version implements Parcelable {
      @SerializedName("minimum_supported_version")
      public abstract int minimumSupportedVersion();

      @SerializedName("current_version")
      public abstract int currentVersion();

      /**
       * The defaults set here fill the two version numbers when the payload has no value for them.
       */
      public static TypeAdapter<Version> typeAdapter(Gson gson) {
        return new $AutoValue_RemoteConfig_Android_Version.GsonTypeAdapter(gson)
            .setDefaultCurrentVersion(320)
            .setDefaultMinimumSupportedVersion(184);
      }
    }
  }

  @AutoValue
  public abstract static class Global implements Parcelable {
    @SerializedName("idv_url") public abstract String idvUrl();

    @SerializedName("localized_support_phone_number") public abstract String supportPhoneNumber();

    @SerializedName("support_hours_begin") public abstract int supportHoursBegin();
    @SerializedName("support_hours_end") public abstract int supportHoursEnd();

    @SerializedName("num_invest_coins") public abstract Integer numberOfInvestCoins();

    @SerializedName("feature_gates") public abstract FeatureGates featureGates();
    @SerializedName("unique_ids") public abstract UniqueIds uniqueIds();

    @SerializedName("gif_default_query") public abstract String gifDefaultQuery();

    @SerializedName("nickname_types") public abstract List<NicknameType> getNickNameTypes();

    @SerializedName("countries_supporting_euros") public abstract List<String> countriesSupportingEuros();

    @SerializedName("gif_featured") public abstract GifFeatured gifFeatured();

    public abstract Groups groups();

    public abstract Polling polling();

    @SerializedName("galapagos_partner_url") public abstract String galapagosPartnerUrl();

    /**
     * Gson produces this Uri only if the Gson instance can handle Uri values, because nothing in
     * this file adds that support.
     */
    @SerializedName("referral_details_url") public abstract Uri referralDetailsUrl();

    @AutoValue
    public abstract static class GifFeatured implements Parcelable {
      @SerializedName("airplane_tickets") public abstract List<String> airplaneTickets();
      public abstract List<String> beer();
      public abstract List<String> coffee();
      public abstract List<String> dinner();
      public abstract List<String> pizza();
      public abstract List<String> gas();

      /**
       * This must equal the number of switch cases in getRandom (0 to 5), because
       * random.nextInt(NUMBER_OF_CATEGORIES) picks the case; with 6 the default branch cannot be
       * reached.
       */
      final static int NUMBER_OF_CATEGORIES = 6;

      public static TypeAdapter<GifFeatured> typeAdapter(final Gson gson) {
        return new $AutoValue_RemoteConfig_Global_GifFeatured.GsonTypeAdapter(gson);
      }

      // Picks a random gif category and returns the memo hint together with a search query for it.
      public Pair<String, String> getRandom(Context context, TextPaint textPaint, Spend.TransactionType transactionType,
                                  final Growth031Tracker growth031Tracker) {
        // One Random instance picks both the category and the index inside that category's list.
        final Random random = new Random();
        int category = random.nextInt(NUMBER_OF_CATEGORIES);
        String gifHint = context.getString(R.string.spend_edit_memo_hint);
        String gifQuery = null;
        // True on API levels below M, and then no glyph-based hint is offered.
        boolean isPreLollipop = Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
        boolean shouldTrackGrowth031Exposure = false;
        // Both flags are read once up front, so the exposure label at the end matches the decision
        // made in the switch.
        boolean isGrowth031Defined = growth031Tracker.isGrowth031Defined();
        boolean isGrowth031Enabled = growth031Tracker.isGrowth031Enabled();

        switch (category) {
          case 0:
            // The hint changes only when the experiment is defined, the API level is M or higher,
            // and the paint can draw the category's glyph. Exposure is marked even when the
            // experiment is disabled, so control users are recorded under the same conditions as
            // treatment users.
            if (isGrowth031Defined && !isPreLollipop && textPaint.hasGlyph("\u2708")) {
              if (isGrowth031Enabled) {
                // SPEND selects the send wording; any other transaction type, including null,
                // selects the request wording, because SPEND.equals(null) is false.
                gifHint = context.getString(Spend.TransactionType.SPEND.equals(transactionType)
                    ? R.string.gif_hint_send_airplaneTickets :
                    R.string.gif_hint_request_airplaneTickets);
              }
              shouldTrackGrowth031Exposure = true;
            }

            // An empty list leaves gifQuery null, so the returned pair's second element can be
            // null.
            if (!airplaneTickets().isEmpty()) {
              gifQuery = airplaneTickets().get(random.nextInt(airplaneTickets().size()));
            }
            break;

          case 1:
            if (isGrowth031Defined && !isPreLollipop && textPaint.hasGlyph("\uD83C\uDF7B")) {
              if (isGrowth031Enabled) {
                gifHint = context.getString(Spend.TransactionType.SPEND.equals(transactionType)
                    ? R.string.gif_hint_send_beer :
                    R.string.gif_hint_request_beer);
              }
              shouldTrackGrowth031Exposure = true;
            }

            if (!beer().isEmpty()) {
              gifQuery = beer().get(random.nextInt(beer().size()));
            }
            break;

          case 2:
            // This category needs two glyphs to render before its hint is used.
            if (isGrowth031Defined && !isPreLollipop && textPaint.hasGlyph("\u2615") && textPaint.hasGlyph("\uD83D\uDE00")) {
              if (isGrowth031Enabled) {
                gifHint = context.getString(Spend.TransactionType.SPEND.equals(transactionType)
                    ? R.string.gif_hint_send_coffee :
                    R.string.gif_hint_request_coffee);
              }
              shouldTrackGrowth031Exposure = true;
            }


            if (!coffee().isEmpty()) {
              gifQuery = coffee().get(random.nextInt(coffee().size()));
            }
            break;

          case 3:
            // Like the coffee case, both glyphs must be present.
            if (isGrowth031Defined && !isPreLollipop && textPaint.hasGlyph("\uD83C\uDF54") && textPaint.hasGlyph("\uD83C\uDF5F")) {
              if (isGrowth031Enabled) {
                gifHint = context.getString(Spend.TransactionType.SPEND.equals(transactionType)
                    ? R.string.gif_hint_send_dinner :
                    R.string.gif_hint_request_dinner);
              }
              shouldTrackGrowth031Exposure = true;
            }

            if (!dinner().isEmpty()) {
              gifQuery = dinner().get(random.nextInt(dinner().size()));
            }
            break;

          case 4:
            if (isGrowth031Defined && !isPreLollipop && textPaint.hasGlyph("\uD83D\uDE97")) {
              if (isGrowth031Enabled) {
                gifHint = context.getString(Spend.TransactionType.SPEND.equals(transactionType)
                    ? R.string.gif_hint_send_gas :
                    R.string.gif_hint_request_gas);
              }
              shouldTrackGrowth031Exposure = true;
            }

            if (!gas().isEmpty()) {
              gifQuery = gas().get(random.nextInt(gas().size()));
            }
            break;

          case 5:
            if (isGrowth031Defined && !isPreLollipop && textPaint.hasGlyph("\uD83C\uDF55")) {
              if (isGrowth031Enabled) {
                gifHint = context.getString(Spend.TransactionType.SPEND.equals(transactionType)
                    ? R.string.gif_hint_send_pizza :
                    R.string.gif_hint_request_pizza);
              }
              shouldTrackGrowth031Exposure = true;
            }

            if (!pizza().isEmpty()) {
              gifQuery = pizza().get(random.nextInt(pizza().size()));
            }
            break;

          // Can only be reached if NUMBER_OF_CATEGORIES grows without adding a matching case.
          default:
            throw new IllegalStateException("Unknown gif category: " + category);
        }
        // At most one exposure event is sent per call, labelled by the enabled flag. For example,
        // category 1 with the experiment defined but disabled and the glyph present keeps the
        // default memo hint, picks a random beer entry, and tracks "control".
        if (shouldTrackGrowth031Exposure) {
          growth031Tracker.trackGrowth031Exposure(isGrowth031Enabled ? "treatment" : "control");
        }
        return Pair.create(gifHint, gifQuery);
      }
    }

    @AutoValue
    public static abstract class FeatureGates implements Parcelable {
      public abstract boolean giphy();
      @SerializedName("address_autocomplete") public abstract boolean addressAutocomplete();
      @SerializedName("contact_uploads") public abstract boolean contactUploads();
      @SerializedName("euros_notice") public abstract boolean eurosNotice();
      @SerializedName("mixpanel") public abstract boolean mixpanel();

      /**
       * Every gate defaults to true except eurosNotice, which defaults to false.
       */
      public static TypeAdapter<FeatureGates> typeAdapter(final Gson gson) {
        return new $AutoValue_RemoteConfig_Global_FeatureGates.GsonTypeAdapter(gson)
            .setDefaultGiphy(true)
            .setDefaultAddressAutocomplete(true)
            .setDefaultContactUploads(true)
            .setDefaultEurosNotice(false)
            .setDefaultMixpanel(true);
      }
    }

    @AutoValue
    public static abstract class UniqueIds implements Parcelable {
      /**
       * The JSON keys are the literal strings "0" and "1". No defaults are set, so these stay null
       * when they are absent.
       */
      @SerializedName("0") public abstract String netswipeSecret();
      @SerializedName("1") public abstract String netverifySecret();

      public static TypeAdapter<UniqueIds> typeAdapter(Gson gson) {
        return new $AutoValue_RemoteConfig_Global_UniqueIds.GsonTypeAdapter(gson);
      }
    }

    @AutoValue
    public static abstract class Groups implements Parcelable {
      @SerializedName("max_members") public abstract int maxMembers();

      public static TypeAdapter<Groups> typeAdapter(final Gson gson) {
        // Sets 20 as the member limit when the payload gives none.
        return new $AutoValue_RemoteConfig_Global_Groups.GsonTypeAdapter(gson)
            .setDefaultMaxMembers(20);
      }
    }

    @AutoValue
    public static abstract class Polling implements Parcelable {
      /**
       * All three values are milliseconds: 30000 is 30 seconds for customer and conversation-list
       * polling, and 3000 is 3 seconds for a shown conversation.
       */
      public final static int DEFAULT_CUSTOMER = 30000;
      public final static int DEFAULT_CONVERSATION_LIST = 30000;
      public final static int DEFAULT_CONVERSATION_SHOW = 3000;

      @SerializedName("customer_interval_millis") public abstract int customerIntervalMillis();

      @SerializedName("conversation_list_interval_millis")
      public abstract int conversationListIntervalMillis();

      @SerializedName("conversation_show_interval_millis")
      public abstract int conversationShowIntervalMillis();

      /**
       * Builds an instance from the three DEFAULT_ constants. Global's adapter also uses it as the
       * default when polling is missing.
       */
      public static Polling create() {
        return new AutoValue_RemoteConfig_Global_Polling(
            DEFAULT_CUSTOMER, DEFAULT_CONVERSATION_LIST, DEFAULT_CONVERSATION_SHOW);
      }

      public static TypeAdapter<Polling> typeAdapter(final Gson gson) {
        return new $AutoValue_RemoteConfig_Global_Polling.GsonTypeAdapter(gson)
            .setDefaultCustomerIntervalMillis(DEFAULT_CUSTOMER)
            .setDefaultConversationListIntervalMillis(DEFAULT_CONVERSATION_LIST)
            .setDefaultConversationShowIntervalMillis(DEFAULT_CONVERSATION_SHOW);
      }
    }

    public static TypeAdapter<Global> typeAdapter(final Gson gson) {
      // A new list is built on each call, so adapters never share one default instance. The order
      // is FULL_NAME, NAME, EMAIL.
      final List<NicknameType> defaultGetNickNameTypes = new ArrayList<>(3);

      defaultGetNickNameTypes.add(NicknameType.FULL_NAME);
      defaultGetNickNameTypes.add(NicknameType.NAME);
      defaultGetNickNameTypes.add(NicknameType.EMAIL);

      // Sets defaults only for the fields listed here. Fields such as featureGates, groups or
      // gifFeatured get no default from this chain.
      return new $AutoValue_RemoteConfig_Global.GsonTypeAdapter(gson)
          .setDefaultIdvUrl("https://idv.example")
          .setDefaultSupportHoursBegin(14)
          .setDefaultSupportHoursEnd(20)
          .setDefaultNumberOfInvestCoins(7)
          .setDefaultSupportPhoneNumber("18005550199")
          .setDefaultGifDefaultQuery("trending")
          .setDefaultGetNickNameTypes(defaultGetNickNameTypes)
          .setDefaultPolling(RemoteConfig.Global.Polling.create());
    }
  }
}
