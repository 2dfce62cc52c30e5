/*
 * Caches a Customer and the session in SharedPreferences under fixed string keys. Scalars are
 * stored directly and nested objects as Gson JSON. saveCustomer writes the fields, and getCustomer
 * reads them back into a new Customer. Each failed parse is reported to ErrorReporter and either
 * replaced by a default or left null. The whole result is null when emails, the account, the
 * profile or either currency cannot be recovered. clearSession drops only the session keys, while
 * clear wipes every key, including the stored IDV URL.
 */
package com.velrivex.android.util;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.velrivex.android.api.v4.models.NextLimit;
import com.velrivex.android.api.v4.models.NextLimitBucket;
import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.models.Currency;
import com.velrivex.android.models.Feature;
import com.velrivex.android.models.Money;
import com.velrivex.android.models.api.Account;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.models.api.EmailIdentity;
import com.velrivex.android.models.api.Limit;
import com.velrivex.android.models.api.Limits;
import com.velrivex.android.models.api.MfaSettings;
import com.velrivex.android.models.api.NicknameType;
import com.velrivex.android.models.api.Session;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CustomerPreferences {

  private final SharedPreferences preferences;
  private final Gson gson;

  public CustomerPreferences(SharedPreferences preferences,
                             Gson gson) {
    this.preferences = preferences;
    this.gson = gson;
  }

  /**
   * All fields go through one editor, so apply() queues them as a single batch written
   * asynchronously.
   */
  public void saveCustomer(Customer customer) {
    SharedPreferences.Editor e = preferences.edit();
    writeCustomer(e, customer);
    e.apply();
  }

  /**
   * Removes only the three session keys, so the cached customer remains readable through
   * getCustomer afterwards.
   */
  public void clearSession() {
    preferences.edit()
        .remove("customerId")
        .remove("sessionToken")
        .remove("isMfaVerfied")
        .apply();
  }

  /**
   * Keys are skipped when emails, accounts, createDate or language are null, so earlier stored
   * values survive. mfaMechanism is removed instead, so getCustomer reads -1 and returns null for
   * it. customer.currency, baseCurrencyCode and allowedCurrencies are dereferenced and must be
   * non-null.
   */
  private void writeCustomer(SharedPreferences.Editor e, Customer customer) {
    if (customer.emails != null) {
      e.putString("identities_email", gson.toJson(customer.emails));
    }
    if (customer.accounts != null && customer.accounts.length > 0) {
      // Only the first account is kept, and getCustomer rebuilds a one-element account array from
      // it.
      e.putString("account", gson.toJson(customer.accounts[0]));
    }
    if (customer.mfaMechanism == null) {
      e.remove("mfaMechanism");
    } else {
      e.putInt("mfaMechanism", customer.mfaMechanism);
    }
    e.putString("mfa", gson.toJson(customer.mfa));
    e.putString("flags", gson.toJson(customer.flags));
    e.putBoolean("isEmailVerified", customer.isEmailVerified);
    e.putBoolean("isPhoneVerified", customer.isPhoneVerified);
    e.putString("majorFeatureSwitches", gson.toJson(customer.majorFeatureSwitches));
    e.putString("featureSwitches", gson.toJson(customer.featureSwitches));
    e.putString("currency", customer.currency.code);
    e.putString("baseCurrencyCode", customer.baseCurrencyCode.code);
    // The codes go into a string set, so their order is not kept and duplicate codes collapse into
    // one entry.
    Set<String> strings = new HashSet<>(customer.allowedCurrencies.size());
    for (Currency c : customer.allowedCurrencies) {
      strings.add(c.code);
    }
    e.putStringSet("allowedCurrencyCodes", strings);
    e.putString("transactableCurrencies", gson.toJson(customer.transactableCurrencies));
    e.putString("limits", gson.toJson(customer.limits));
    e.putString("nextLimits", gson.toJson(customer.nextLimit));
    if (customer.createDate != null) {
      e.putLong("createdDate", customer.createDate.getTime());
    }
    if (customer.language != null) {
      e.putString("language", customer.language);
    }
    e.putString("profile", gson.toJson(customer.profile));

    e.putString("displayName", customer.displayName);
    e.putString("customerFullName", customer.fullName);
    e.putString("firstName", customer.firstName);
    e.putString("lastName", customer.lastName);
    e.putString("countryCode", customer.country);
    e.putString("nicknameType", gson.toJson(customer.nicknameType));
    e.putString("shortName", customer.shortName);
    e.putString("customerState", customer.customerState);
    e.putString("avatar", gson.toJson(customer.avatar));
  }

  /**
   * Returns null unless both the token and the customer id are stored; the MFA flag defaults to
   * false.
   */
  public Session getSession() {
    String authToken = preferences.getString("sessionToken", null);
    String customerId = preferences.getString("customerId", null);
    boolean isMfaVerfied = preferences.getBoolean("isMfaVerfied", false);
    if (authToken == null || customerId == null) {
      return null;
    }
    return Session.create(authToken, customerId, isMfaVerfied);
  }

  /**
   * Each JSON field is parsed in its own try block, so one corrupt value is reported and drops
   * only that field. Every key is read before the required-field check at the end, so all parse
   * errors get reported even when the result is null.
   */
  public Customer getCustomer() {
    SharedPreferences prefs = preferences;
    List<EmailIdentity> identities = null;
    try {
      String idEmails = prefs.getString("identities_email", null);
      identities = gson.fromJson(idEmails,
          new TypeToken<List<EmailIdentity>>() {
          }.getType());
    } catch (Exception e) {
      ErrorReporter.report(e);
    }

    // For the backwards compatibility
    if (identities == null) {
      // Legacy path: with no JSON email list, a single primary identity is built from the older
      // "customerEmail" key. A missing or empty value leaves identities null, which makes the
      // method return null.
      boolean isEmailVerified = prefs.getBoolean("isEmailVerified", false);
      String oldEmail = prefs.getString("customerEmail", null);

      if (!TextUtils.isEmpty(oldEmail)) {
        identities = Collections.singletonList(EmailIdentity.createPrimary(oldEmail, isEmailVerified));
      }
    }

    Account account = null;
    try {
      String accString = prefs.getString("account", null);
      account = gson.fromJson(accString, Account.class);
    } catch (Exception e) {
      ErrorReporter.report(e);
    }
    Map<String, Boolean> flags = null;
    try {
      String s = prefs.getString("flags", null);
      flags = gson.fromJson(s, new TypeToken<Map<String, Boolean>>() {
      }.getType());
    } catch (Exception e) {
      ErrorReporter.report(e);
    }
    boolean emailVerified = prefs.getBoolean("isEmailVerified", false);
    boolean phoneVerified = prefs.getBoolean("isPhoneVerified", false);
    String name = prefs.getString("customerFullName", "");

    Currency currency = null;
    try {
      // When absent, the value defaults to "USD". A parse failure leaves currency null, which
      // fails the required check near the end.
      String s = prefs.getString("currency", "USD");
      currency = Currency.parse(s);
    } catch (IllegalArgumentException e) {
      ErrorReporter.report(e);
    }

    Currency baseCurrencyCode = null;
    try {
      String s = prefs.getString("baseCurrencyCode", "BTC");
      baseCurrencyCode = Currency.parse(s);
    } catch (IllegalArgumentException e) {
      ErrorReporter.report(e);
    }

    Set<String> allowedCurrencyCodes = preferences.getStringSet("allowedCurrencyCodes", Collections.<String>emptySet());
    List<Currency> transactableCurrencies;
    try {
      String strTransactableCurrencies = preferences.getString("transactableCurrencies", null);
      transactableCurrencies = gson.fromJson(strTransactableCurrencies, new TypeToken<List<Currency>>() {
      }.getType());
    } catch (Exception e) {
      transactableCurrencies = null;
      ErrorReporter.report(e);
    }

    // Codes that fail to parse are reported and skipped, so this list can be shorter than the
    // stored set.
    List<Currency> allowedCurrencies = new ArrayList<>(allowedCurrencyCodes.size());
    for (String code : allowedCurrencyCodes) {
      try {
        allowedCurrencies.add(Currency.parse(code));
      } catch (IllegalArgumentException e) {
        ErrorReporter.report(e);
      }
    }

    Map<String, Boolean> majorFeatureSwitches = null;
    try {
      String s = prefs.getString("majorFeatureSwitches", null);
      majorFeatureSwitches = gson.fromJson(s, new TypeToken<Map<String, Boolean>>() {
      }.getType());
    } catch (Exception e) {
      ErrorReporter.report(e);
    }
    // Unlike most other JSON fields, a missing or unparsable map becomes an empty map rather than
    // null.
    if (majorFeatureSwitches == null) {
      majorFeatureSwitches = new HashMap<>();
    }

    final TypeToken<Map<Feature, Boolean>> featureToken = new TypeToken<Map<Feature, Boolean>>() {
    };
    Map<Feature, Boolean> featureSwitches = null;
    try {
      String s = prefs.getString("featureSwitches", null);
      featureSwitches = gson.fromJson(s, featureToken.getType());
    } catch (Exception e) {
      ErrorReporter.report(e);
    }

    if (featureSwitches == null) {
      featureSwitches = Collections.emptyMap();
    }

    // -1 marks an absent timestamp and maps to a null date.
    long dateCreated = prefs.getLong("createdDate", -1L);

    Date createdDate = dateCreated != -1L ? new Date(dateCreated) : null;

    int mfaMechanismInt = prefs.getInt("mfaMechanism", -1);
    Integer mfaMechanism = mfaMechanismInt != -1 ? mfaMechanismInt : null;
    // Both MFA minimums are read as subunit counts and converted with the customer's currency; the
    // same -1 sentinel yields null.
    long spendCents = prefs.getLong("mfaSpendMinimum", -1L);
    Money mfaSpendMinimum = spendCents != -1L
        ? Money.fromSubunit(BigDecimal.valueOf(spendCents), currency)
        : null;
    long withdrawCents = prefs.getLong("mfaWithdrawalMinimum", -1L);
    Money mfaWithdrawalMinimum = withdrawCents != -1L
        ? Money.fromSubunit(BigDecimal.valueOf(withdrawCents), currency)
        : null;

    // Legacy fallback used when no JSON account exists. It needs both accountId and
    // accountBalance; a balance of 1500 becomes Account.create(id, 1500, BTC).
    if (account == null) {
      long id = prefs.getLong("accountId", -1L);
      long accBalance = prefs.getLong("accountBalance", -1L);
      if (id != -1L && accBalance != -1L) {
        account = Account.create(id, new BigDecimal(accBalance), Currency.BTC);
      }
    }

    Limits limits = null;
    try {
      String s = prefs.getString("limits", null);
      limits = gson.fromJson(s, Limits.class);
    } catch (Exception e) {
      ErrorReporter.report(e);
    }
    // Missing limits become four zero limits in the base currency, so callers always get a Limits
    // object.
    if (limits == null) {
      limits = Limits.create(Limit.zero(baseCurrencyCode), Limit.zero(baseCurrencyCode), Limit.zero(baseCurrencyCode), Limit.zero(baseCurrencyCode));
    }

    NextLimit nextLimit = null;
    try {
      String nextLimits = prefs.getString("nextLimits", null);
      nextLimit = gson.fromJson(nextLimits, NextLimit.class);
    } catch (Exception e) {
      ErrorReporter.report(e);
    }
    // Missing next-limit data becomes an empty NextLimit whose step is UNKNOWN.
    if (nextLimit == null) {
      nextLimit = new NextLimit();
      nextLimit.step = NextLimitBucket.UNKNOWN;
    }
    String customerState = prefs.getString("customerState", null);

    Customer.CustomerProfile profile = null;
    try {
      profile = gson.fromJson(preferences.getString("profile", null),
              Customer.CustomerProfile.class);
    } catch (Exception e) {
      ErrorReporter.report(e);
    }
    String displayName = prefs.getString("displayName", "");
    String firstName = prefs.getString("firstName", "");
    String lastName = prefs.getString("lastName", "");
    String country = prefs.getString("countryCode", "");
    NicknameType nicknameType = null;
    try {
      nicknameType = gson.fromJson(preferences.getString("nicknameType", null),
              NicknameType.class);
    } catch (Exception e) {
      ErrorReporter.report(e);
    }
    String shortName = prefs.getString("shortName", null);

    // These are the required fields; null tells callers there is no usable cached customer.
    if (identities == null || identities.isEmpty() || account == null
            || profile == null || currency == null || baseCurrencyCode == null) {
      return null;
    }

    Customer customer = new Customer(new Account[] {account}, flags, name);
    customer.allowedCurrencies = allowedCurrencies;
    customer.emails = identities;
    // A missing transactable list becomes an empty list, so the field is never null here.
    customer.transactableCurrencies = transactableCurrencies == null ? new ArrayList<Currency>() : transactableCurrencies;
    customer.isEmailVerified = emailVerified;
    customer.isPhoneVerified = phoneVerified;
    customer.currency = currency;
    customer.baseCurrencyCode = baseCurrencyCode;
    customer.createDate = createdDate;
    customer.mfaMechanism = mfaMechanism;
    try {
      // The MFA settings are parsed only at this point; a failure is reported and this field is
      // left unassigned by this method.
      customer.mfa = gson.fromJson(preferences.getString("mfa", null),
          MfaSettings.class);
    } catch (Exception e) {
      ErrorReporter.report(e);
    }

    customer.language = preferences.getString("language", null);

    customer.limits = limits;
    customer.nextLimit = nextLimit;

    customer.profile = profile;

    customer.displayName = displayName;
    customer.fullName = name;
    customer.firstName = firstName;
    customer.lastName = lastName;
    customer.country = country;

    try {
      customer.avatar = gson.fromJson(preferences.getString("avatar", null),
              Profile.Avatar.class);
    } catch (Exception e) {
      ErrorReporter.report(e);
    }

    customer.nicknameType = nicknameType;
    customer.shortName = shortName;

    customer.majorFeatureSwitches = majorFeatureSwitches;
    // Stored feature switches are copied into the map the Customer already holds with putAll,
    // whereas majorFeatureSwitches is replaced outright.
    customer.featureSwitches.putAll(featureSwitches);
    customer.customerState = customerState;

    return customer;
  }

  public void clear() {
    // Clears every key in this preferences file, including the session keys and the base IDV URL.
    preferences.edit().clear().apply();
  }

  /**
   * Set base IDV URL.
   * @param idvUrl idv endpoint
   */
  public void setBaseIdvUrl(String idvUrl) {
    final SharedPreferences.Editor editor = preferences.edit();
    editor.putString("baseIdvUrl", idvUrl);
    editor.apply();
  }

  /**
   * Get base IDV URL.
   * @return idv endpoint, or the default one if none was stored
   */
  public String getBaseIdvUrl() {
    // Falls back to a built-in default URL when no value has been stored.
    return preferences.getString("baseIdvUrl", "https://idv.example");
  }
}
