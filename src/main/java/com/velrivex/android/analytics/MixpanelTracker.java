/*
 * Feeds analytics events and customer state into Mixpanel. onEvent turns most events into a
 * tracked event stamped with a UTC timestamp, while attribution, country, review, campaign,
 * contact, growth, fingerprint, pin-lock and deep-link events only update super or people
 * properties and return. The update methods keep super properties in step with the signed-in
 * customer, permissions, linked accounts and device, and clear the related ones when handed null.
 * Most methods do nothing when the client is null or tracking is disabled, and signing out resets
 * Mixpanel before device info is registered again.
 */
package com.velrivex.android.analytics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.velrivex.android.ApiHosts;
import com.velrivex.android.analytics.events.AdjustAttributionEvent;
import com.velrivex.android.analytics.events.AnalyticsEvent;
import com.velrivex.android.analytics.events.BranchCampaignEvent;
import com.velrivex.android.analytics.events.ContactUploadEvent;
import com.velrivex.android.analytics.events.CustomerCountryChangedEvent;
import com.velrivex.android.analytics.events.CustomerEmittedEvent;
import com.velrivex.android.analytics.events.DeepLinkEvent;
import com.velrivex.android.analytics.events.FingerprintEvent;
import com.velrivex.android.analytics.events.GrowthEvent;
import com.velrivex.android.analytics.events.PromptForReviewEvent;
import com.velrivex.android.analytics.events.RegisterEvent;
import com.velrivex.android.analytics.events.ConversationDetailViewedEvent;
import com.velrivex.android.analytics.events.NewScreenEvent;
import com.velrivex.android.analytics.events.SessionEmittedEvent;
import com.velrivex.android.analytics.events.SignedOutEvent;
import com.velrivex.android.analytics.events.TogglePinLockEvent;
import com.velrivex.android.models.Acl;
import com.velrivex.android.models.AclReason;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.models.api.FiatAccount;
import com.velrivex.android.models.api.NicknameType;
import com.velrivex.android.util.Clock;
import com.velrivex.android.util.DateUtils;
import com.velrivex.android.util.ErrorReporter;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;

public class MixpanelTracker implements AnalyticsListener {

  /**
   * Mixpanel analytics
   */
  MixpanelAPI mixpanel;

  // Used to look up the installed Google Play services version.
  private final Context context;

  /**
   * Supplies the time written into each tracked event's timestamp.
   */
  final Clock clock;

  /**
   * Whether tracking is enabled.
   */
  private boolean enabled;

  // Constructors ///////////////////////////////////////////////////////////////////////

  public MixpanelTracker(Context context, MixpanelAPI mixpanel, Clock clock) {
    this.context = context;
    this.mixpanel = mixpanel;
    this.clock = clock;
    // Called after mixpanel is assigned because setEnabled reads it; with a null client, tracking
    // stays off.
    setEnabled(true);
  }

  /**
   * Session, customer, register, new-screen and conversation-detail events are excluded, and every
   * other event type is accepted.
   */
  public boolean accepts(AnalyticsEvent event) {
    return !(event instanceof CustomerEmittedEvent)
        && !(event instanceof SessionEmittedEvent)
        && !(event instanceof RegisterEvent)
        && !(event instanceof NewScreenEvent)
        && !(event instanceof ConversationDetailViewedEvent);
  }

  @Override
  public void onEvent(AnalyticsEvent event, Map<String, Object> properties) {
    if (mixpanel == null || !accepts(event) || !enabled) return;

    // Attribution properties become super properties on later events and are set once on the
    // profile, so a second attribution does not overwrite the profile values from the first.
    if (event instanceof AdjustAttributionEvent) {
      AdjustAttributionEvent attributionEvent = (AdjustAttributionEvent) event;
      mixpanel.registerSuperPropertiesMap(attributionEvent.getProperties());
      mixpanel.getPeople().setOnceMap(attributionEvent.getProperties());
      return;
    }

    // A map is created only so the timestamp can be added below; a map passed in by the caller
    // gets the timestamp key written into it.
    if (properties == null) properties = new HashMap<>();

    if (event instanceof CustomerCountryChangedEvent) {
      mixpanel.getPeople().set("customer_country", ((CustomerCountryChangedEvent) event).getCountry());
      return;
    }

    if (event instanceof PromptForReviewEvent) {
      PromptForReviewEvent promptForReviewEvent = (PromptForReviewEvent) event;

      Map<String, Object> superProps = new HashMap<>();
      superProps.put("s_prompted_for_review", promptForReviewEvent.isPrompted());
      if (promptForReviewEvent.getBackgroundColor() != null) {
        superProps.put("s_prompted_for_review_color", promptForReviewEvent.getBackgroundColor());
      }
      // s_prompted_for_review is registered on every call, whether true or false.
      mixpanel.registerSuperPropertiesMap(superProps);

      // Remove the color super property when no background color was given.
      if (promptForReviewEvent.getBackgroundColor() == null) {
        // This drops a color left over from an earlier prompt that had one.
        mixpanel.unregisterSuperProperty("s_prompted_for_review_color");
      }

      return;
    }

    if (event instanceof BranchCampaignEvent) {
      trackCampaign((BranchCampaignEvent) event);
      return;
    }

    if (event instanceof ContactUploadEvent) {
      int numberOfContactFriends = ((ContactUploadEvent) event).getNumberOfContactFriends();
      // Set once, so only the friend count from the first upload stays on the profile.
      mixpanel.getPeople().setOnce("first_upload_phone_contacts_on_circle", numberOfContactFriends);
      return;
    }

    if (event instanceof GrowthEvent) {
      GrowthEvent growthEvent = (GrowthEvent) event;
      mixpanel.getPeople().setOnce(growthEvent.getKey(), growthEvent.getValue());
      return;
    }

    if (event instanceof FingerprintEvent) {
      FingerprintEvent fingerprintEvent = (FingerprintEvent) event;
      mixpanel.registerSuperPropertiesMap(fingerprintEvent.getProperties());
      return;
    }

    if (event instanceof TogglePinLockEvent) {
      TogglePinLockEvent togglePinLockEvent = (TogglePinLockEvent) event;
      mixpanel.registerSuperPropertiesMap(togglePinLockEvent.getProperties());
      return;
    }

    if (event instanceof DeepLinkEvent) {
      trackReferrer((DeepLinkEvent) event);
      return;
    }

    try {
      // The 'Z' in the pattern is literal text, so the zone is set to UTC to make that suffix
      // true; the format is built anew on each call rather than shared.
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
      dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
      properties.put("timestamp", dateFormat.format(clock.now()));
      mixpanel.trackMap(event.getEventName().description, properties);
    } catch (Exception e) {
      ErrorReporter.report(e);
    }

    if (event instanceof SignedOutEvent) {
      // The event is tracked before reset, under the identity in place at that point; reset clears
      // the stored identity and super properties, which is why device info is registered again
      // right after.
      mixpanel.reset();
      updateDeviceInfo();
    }
  }

  /**
   * Tracking can only be switched on while a client is present; with a null client, any request
   * leaves it false.
   */
  public void setEnabled(boolean enabled) {
    if (mixpanel != null) {
      this.enabled = enabled;
    } else {
      this.enabled = false;
    }
  }

  public void updateCustomerProfile(Customer customer) {
    if (mixpanel == null || !enabled) return;

    if (customer != null) {
      Map<String, Object> superProps = new HashMap<>();
      Map<String, Object> superPropsOnce = new HashMap<>();
      Map<String, Object> profileProps = new HashMap<>();
      Map<String, Object> setOnceProps = new HashMap<>();

      // Registered on every call, so these values overwrite the ones from any earlier customer.
      superProps.put("s_logged_in", true);
      superProps.put("s_email_verified", customer.isEmailVerified);
      superProps.put("s_phone_verified", customer.isPhoneVerified);
      superProps.put("s_language", customer.language);
      superProps.put("s_base_currency", customer.baseCurrencyCode.code);

      superProps.put("s_mfa_mechanism", customer.mfaMechanism);

      if (customer.createDate != null) {
        Date currentDate = new Date();
        // Account age is measured between now and the create date through DateUtils, once in days
        // and once in seconds.
        int accountAgeDays = DateUtils.daysBetween(currentDate, customer.createDate);
        superProps.put("s_account_age_days", accountAgeDays);

        long accountAgeSeconds = DateUtils.secondsBetween(currentDate, customer.createDate);
        superProps.put("s_account_age_seconds", accountAgeSeconds);

        // Kept in a separate map because it is registered with the once variant, so the first
        // create date seen stays until the null-customer branch unregisters it.
        superPropsOnce.put("s_create_date", customer.createDate.toString());
      }

      // Any other nickname type leaves s_nickname_type untouched by this call, so a value from
      // earlier stays.
      if (NicknameType.EMAIL.equals(customer.nicknameType)) {
        superProps.put("s_nickname_type", "email");
      } else if (NicknameType.NAME.equals(customer.nicknameType)) {
        superProps.put("s_nickname_type", "name");
      } else if (NicknameType.FULL_NAME.equals(customer.nicknameType)) {
        superProps.put("s_nickname_type", "fullName");
      }

      // Profile fields are written only for a customer with a non-empty state.
      if (!TextUtils.isEmpty(customer.customerState)) {
        profileProps.put("$email", customer.primaryEmail());
        profileProps.put("customer_state", customer.customerState);
        profileProps.put("base_currency", customer.baseCurrencyCode.code);
        setOnceProps.put("create_date", DateUtils.formatDate(customer.createDate));
      }

      // Each switch with a non-empty key and a non-null value becomes a lowercased super property,
      // so a key FastPay set to true gives s_feature_fastpay = true.
      for (String key : customer.majorFeatureSwitches.keySet()) {
        Boolean feature = customer.majorFeatureSwitches.get(key);
        if (!TextUtils.isEmpty(key) && feature != null) {
          String propName = "s_feature_" + key.toLowerCase();
          superProps.put(propName, feature);
        }
      }

      // Unset the old people property.
      mixpanel.getPeople().unset("s_customer_state");

      // Overwrite "platforms" with ["android"].
      mixpanel.getPeople().set("platforms", new JSONArray().put("android"));

      mixpanel.getPeople().setMap(profileProps);
      mixpanel.getPeople().setOnceMap(setOnceProps);
      mixpanel.registerSuperPropertiesMap(superProps);

      // Once-only properties go last and are not overwritten if they are already registered.
      mixpanel.registerSuperPropertiesOnceMap(superPropsOnce);

    } else {
      // Signed out: s_logged_in is set to false rather than removed, and the other customer super
      // properties are unregistered.
      mixpanel.registerSuperPropertiesMap(Collections.singletonMap("s_logged_in", false));
      mixpanel.unregisterSuperProperty("s_email_verified");
      mixpanel.unregisterSuperProperty("s_phone_verified");
      mixpanel.unregisterSuperProperty("s_language");
      mixpanel.unregisterSuperProperty("s_base_currency");
      mixpanel.unregisterSuperProperty("s_mfa_mechanism");
      mixpanel.unregisterSuperProperty("s_account_age_days");
      mixpanel.unregisterSuperProperty("s_account_age_seconds");
      mixpanel.unregisterSuperProperty("s_create_date");
      mixpanel.unregisterSuperProperty("s_nickname_type");
      Iterator<String> keys = mixpanel.getSuperProperties().keys();
      while (keys.hasNext()) {
        String key = keys.next();
        // Matches the prefix anywhere in the key, so every feature property registered above is
        // removed whatever its switch name.
        if (key.contains("s_feature_")) {
          mixpanel.unregisterSuperProperty(key);
        }
      }
    }
  }

  public void updateAcl(Acl acl) {
    if (mixpanel == null || !enabled) return;

    if (acl != null) {
      Map<String, Object> superProps = new HashMap<>();

      // A capability counts only when its reason is ENABLED; with deposit ENABLED but withdraw
      // not, s_fiat_transaction_capable is false.
      superProps.put("s_spend_capable", AclReason.ENABLED.equals(acl.spend()));
      superProps.put(
          "s_fiat_transaction_capable",
          AclReason.ENABLED.equals(acl.deposit()) && AclReason.ENABLED.equals(acl.withdraw()));
      mixpanel.registerSuperPropertiesMap(superProps);
    } else {
      mixpanel.unregisterSuperProperty("s_spend_capable");
      mixpanel.unregisterSuperProperty("s_fiat_transaction_capable");
    }
  }

  public void updateFiatAccounts(List<FiatAccount> list) {
    if (mixpanel == null || !enabled) return;

    // An empty list registers false, while null removes the property entirely.
    if (list != null) {
      Map<String, Object> superProps = new HashMap<>();

      superProps.put("s_fiat_account_linked", !list.isEmpty());
      mixpanel.registerSuperPropertiesMap(superProps);
    } else {
      mixpanel.unregisterSuperProperty("s_fiat_account_linked");
    }
  }

  public void flush() {
    if (mixpanel == null || !enabled) return;
    mixpanel.flush();
  }

  public void updateDeviceInfo() {
    if (mixpanel == null || !enabled) return;

    Map<String, Object> superProps = new HashMap<>();
    superProps.put("s_platform", "android");

    superProps.put("s_major_os_version", String.valueOf(Build.VERSION.SDK_INT));

    String googlePlayServicesVersion;
    try {
      PackageManager pm = context.getPackageManager();
      // Looks up the Google Play services package; if it is missing, the property reads "not
      // installed".
      PackageInfo ai = pm.getPackageInfo("com.google.android.gms", 0);
      googlePlayServicesVersion = ai.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      googlePlayServicesVersion = "not installed";
    }
    superProps.put("s_google_play_services_version", googlePlayServicesVersion);
    mixpanel.registerSuperPropertiesMap(superProps);
  }

  public void identify(String customerId) {
    if (mixpanel == null || !enabled) return;

    // Empty ids are ignored. Otherwise the same id is used for both events and the people profile,
    // and it must parse as a long because customer_id is stored as a number.
    if (!TextUtils.isEmpty(customerId)) {
      mixpanel.identify(customerId);
      mixpanel.getPeople().identify(customerId);
      mixpanel.getPeople().setOnce("customer_id", Long.valueOf(customerId));

      // Registered once, so a later identify with a different id keeps the first s_customer_id
      // until updateCustomerId(null) removes it.
      mixpanel.registerSuperPropertiesOnceMap(Collections.singletonMap("s_customer_id", customerId));
    }
  }

  void trackReferrer(DeepLinkEvent event) {
    if (mixpanel == null || !enabled) return;

    Uri uri = event.getUri();

    // The host is lowercased for matching, and a null host can still pass through the scheme
    // check.
    String host = uri.getHost() == null ? null : uri.getHost().toLowerCase();
    // Only links with the app scheme or a known API or app host are recorded; all others are
    // ignored.
    if ("walletapp".equals(uri.getScheme())
        || ApiHosts.hosts.contains(host)
        || "walletapp.example".equals(host)) {
      String url = uri.toString();
      Map<String, Object> superProps = new HashMap<>(6);
      superProps.put("referrer", url);
      // The referrer is registered once, so only the first qualifying link is kept.
      mixpanel.registerSuperPropertiesOnceMap(superProps);

      Map<String, Object> peopleProps = new HashMap<>();

      String utm_source = uri.getQueryParameter("utm_source");
      String utm_medium = uri.getQueryParameter("utm_medium");
      String utm_campaign = uri.getQueryParameter("utm_campaign");
      String utm_content = uri.getQueryParameter("utm_content");
      String utm_term = uri.getQueryParameter("utm_term");

      // Only non-empty UTM parameters are set, each once on the profile, and the call is skipped
      // when none are present.
      if (!TextUtils.isEmpty(utm_source)) peopleProps.put("utm_source", utm_source);
      if (!TextUtils.isEmpty(utm_medium)) peopleProps.put("utm_medium", utm_medium);
      if (!TextUtils.isEmpty(utm_campaign)) peopleProps.put("utm_campaign", utm_campaign);
      if (!TextUtils.isEmpty(utm_content)) peopleProps.put("utm_content", utm_content);
      if (!TextUtils.isEmpty(utm_term)) peopleProps.put("utm_term", utm_term);
      if (!peopleProps.isEmpty()) mixpanel.getPeople().setOnceMap(peopleProps);
    }
  }

  private void trackCampaign(BranchCampaignEvent event) {
    if (mixpanel == null || !enabled) return;

    // Uses the same once-only UTM handling as deep links, but the values come from the campaign
    // event rather than from a URI.
    String campaign = event.getUtmCampaign();
    String content = event.getUtmContent();
    String medium = event.getUtmMedium();
    String source = event.getUtmSource();
    String term = event.getUtmTerm();

    Map<String, Object> campaignProp = new HashMap<>();

    if (!TextUtils.isEmpty(campaign)) campaignProp.put("utm_campaign", campaign);
    if (!TextUtils.isEmpty(content)) campaignProp.put("utm_content", content);
    if (!TextUtils.isEmpty(medium)) campaignProp.put("utm_medium", medium);
    if (!TextUtils.isEmpty(source)) campaignProp.put("utm_source", source);
    if (!TextUtils.isEmpty(term)) campaignProp.put("utm_term", term);
    if (!campaignProp.isEmpty()) mixpanel.getPeople().setOnceMap(campaignProp);
  }

  public void updateCustomerId(String customerId) {
    if (mixpanel == null || !enabled) return;
    // Only null has an effect here: it removes s_customer_id so the next identify can register it
    // again, and a non-null id is ignored.
    if (customerId == null) mixpanel.unregisterSuperProperty("s_customer_id");
  }

  public String getDistinctId() {
    // Unlike the other methods, this does not check enabled, so it reads the id whenever a client
    // exists.
    if (mixpanel == null) return null;
    return mixpanel.getDistinctId();
  }
}
