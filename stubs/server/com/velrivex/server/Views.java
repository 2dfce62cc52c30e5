package com.velrivex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velrivex.server.Model.Conversation;
import com.velrivex.server.Model.Customer;
import com.velrivex.server.Model.EmailIdentity;
import com.velrivex.server.Model.FiatAccount;
import com.velrivex.server.Model.Interaction;
import com.velrivex.server.Model.Kind;
import com.velrivex.server.Model.Quote;
import com.velrivex.server.Model.Txn;
import com.velrivex.server.Model.Upload;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Renders the records in the JSON shapes the app's models read (their Gson adapters and
 * deserializers): Money {subunits, currency}, ISO dates, profiles, customers, stories (by
 * "activity"), interactions (by "activity"), conversations, fiat accounts and quotes.
 */
final class Views {

  final Bank bank;

  Views(Bank bank) {
    this.bank = bank;
  }

  static String iso(long millis) {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
    format.setTimeZone(TimeZone.getTimeZone("UTC"));
    return format.format(new Date(millis));
  }

  static JsonObject money(long subunits, String currency) {
    JsonObject o = new JsonObject();
    o.addProperty("subunits", subunits);
    o.addProperty("currency", currency);
    return o;
  }

  static JsonArray strings(List<String> values) {
    JsonArray a = new JsonArray();
    for (String v : values) {
      a.add(v);
    }
    return a;
  }

  /** {base: one unit of {@code from}, rate: what it buys of {@code to}}. */
  JsonObject exchangeRate(String from, String to) {
    JsonObject o = new JsonObject();
    long one = Bank.units(1, from);
    o.add("base", money(one, from));
    o.add("rate", money(bank.convert(one, from, to), to));
    return o;
  }

  // ---------------------------------------------------------------- people

  String displayName(Customer c) {
    if ("email".equals(c.nicknameType)) {
      return c.primaryEmail().email;
    }
    if ("name".equals(c.nicknameType)) {
      return c.firstName + " " + c.lastName.charAt(0) + ".";
    }
    return c.fullName();
  }

  JsonObject avatar(Customer c) {
    JsonObject o = new JsonObject();
    boolean isDefault = c.avatarUrl == null;
    String url = isDefault ? bank.baseUrl + "/avatars/" + c.publicId + "?default=mm" : c.avatarUrl;
    o.addProperty("id", isDefault ? c.publicId : c.avatarId);
    o.addProperty("80", url);
    o.addProperty("160", url);
    o.addProperty("600", url);
    o.addProperty("isDefault", isDefault);
    return o;
  }

  /** A party (customer id or "email:"/"phone:" address) as {@code viewer} sees them. */
  JsonObject profile(String party, Customer viewer) {
    JsonObject o = new JsonObject();
    JsonObject actions = new JsonObject();
    if (party == null) {
      return o;
    }
    if (Bank.isExternal(party)) {
      String address = Bank.address(party);
      o.addProperty("displayName", address);
      o.addProperty("displayNameShort", address);
      o.addProperty("raw", address);
      actions.addProperty("spend", true);
      actions.addProperty("request", false);
      o.add("actions", actions);
      return o;
    }
    Customer c = bank.customers.get(party);
    o.addProperty("publicId", c.publicId);
    o.addProperty("displayName", displayName(c));
    o.addProperty("displayNameShort", c.firstName);
    o.addProperty("country", c.country);
    o.add("avatar", avatar(c));
    if (viewer != null && !viewer.id.equals(c.id)) {
      String contactId = contactIdOf(viewer, c);
      if (contactId != null) {
        o.addProperty("contactId", contactId);
      }
    }
    actions.addProperty("spend", true);
    actions.addProperty("request", true);
    o.add("actions", actions);
    return o;
  }

  /** The id of the viewer's uploaded device contact that holds one of {@code c}'s addresses. */
  static String contactIdOf(Customer viewer, Customer c) {
    for (Map.Entry<String, List<String>> contact : viewer.contacts.entrySet()) {
      for (String value : contact.getValue()) {
        if (value.equals(c.phoneVerified ? c.phone : null)) {
          return contact.getKey();
        }
        for (EmailIdentity e : c.emails) {
          if (e.verified && e.email.equalsIgnoreCase(value)) {
            return contact.getKey();
          }
        }
      }
    }
    return null;
  }

  // ---------------------------------------------------------------- customer

  JsonObject customer(Customer c) {
    JsonObject o = new JsonObject();
    o.addProperty("id", c.id);
    JsonObject identities = new JsonObject();
    JsonArray emails = new JsonArray();
    for (EmailIdentity e : c.emails) {
      JsonObject j = new JsonObject();
      j.addProperty("id", e.id);
      j.addProperty("email", e.email);
      j.addProperty("isPrimary", e.primary);
      j.addProperty("isVerified", e.verified);
      emails.add(j);
    }
    identities.add("email", emails);
    if (c.facebookId != null) {
      JsonObject facebook = new JsonObject();
      facebook.addProperty("id", c.facebookId);
      facebook.add("avatar", FacebookRoutes.picture(bank, c.facebookId));
      JsonArray linked = new JsonArray();
      linked.add(facebook);
      identities.add("facebook", linked);
    }
    JsonObject max = new JsonObject();
    max.addProperty("email", Bank.MAX_EMAILS);
    identities.add("max", max);
    o.add("identities", identities);
    o.addProperty("createDate", c.createDate);
    o.addProperty("language", c.language);
    o.addProperty("mfaMechanism", c.mfaMechanism);
    JsonArray accounts = new JsonArray();
    JsonObject account = new JsonObject();
    account.addProperty("id", c.accountId);
    account.addProperty("availableBalance", c.balance);
    account.addProperty("availableBalanceCurrencyCode", c.currency);
    if (c.alternateCurrency != null && !c.alternateCurrency.equals(c.currency)) {
      account.addProperty("alternateAvailableBalance", bank.convert(c.balance, c.currency, c.alternateCurrency));
      account.addProperty("alternateAvailableBalanceCurrencyCode", c.alternateCurrency);
    }
    accounts.add(account);
    o.add("accounts", accounts);
    o.add("limits", limits(c, c.currency));
    if (c.kycLevel == 0) {
      JsonObject next = new JsonObject();
      next.addProperty("step", "dob_ssn4");
      next.add("fieldsRequired", strings(Bank.requiredFields(c.country)));
      o.add("nextLimit", next);
    }
    JsonObject flags = new JsonObject();
    for (Map.Entry<String, Boolean> f : c.flags.entrySet()) {
      flags.addProperty(f.getKey(), f.getValue());
    }
    o.add("flags", flags);
    o.addProperty("isEmailVerified", c.emailVerified());
    o.addProperty("isPhoneVerified", c.phoneVerified);
    o.addProperty("hasPassword", c.passwordHash != null);
    o.addProperty("fullName", c.fullName());
    o.addProperty("firstName", c.firstName);
    o.addProperty("lastName", c.lastName);
    o.addProperty("country", c.country);
    o.addProperty("customerState", "active");
    o.addProperty("currencyCode", c.currency);
    o.addProperty("baseCurrencyCode", c.currency);
    JsonObject mfa = new JsonObject();
    JsonObject min = new JsonObject();
    min.add("spend", money(c.mfaSpendMinimum, c.currency));
    min.add("withdrawal", money(c.mfaWithdrawalMinimum, c.currency));
    mfa.add("min", min);
    o.add("mfa", mfa);
    JsonObject features = new JsonObject();
    features.addProperty("GROWTH_014", true); // the rating card's experiment: every customer is in it
    for (Map.Entry<String, Boolean> e : c.experiments.entrySet()) {
      features.addProperty(e.getKey(), e.getValue());
    }
    if (Boolean.TRUE.equals(c.flags.get("v"))) { // the customer dismissed the MC-send teaser
      features.addProperty("SHOW_MC_SEND_INTERSTITIAL", false);
    }
    o.add("featureSwitches", features);
    JsonObject switches = new JsonObject();
    switches.addProperty("plaid", "US".equals(c.country)); // banks connected by login: US banks (MoneyRoutes)
    switches.addProperty("multipleEmails", true);
    o.add("switches", switches);
    o.add("avatar", avatar(c));
    List<String> allowed = bank.allowedCurrencies(c);
    o.add("allowedCurrencies", strings(allowed));
    o.add("transactableCurrencies", strings(allowed));
    JsonObject profile = new JsonObject();
    profile.addProperty("publicId", c.publicId);
    o.add("profile", profile);
    o.addProperty("displayName", displayName(c));
    o.addProperty("nicknameType", c.nicknameType);
    o.addProperty("shortName", c.firstName + " " + c.lastName.charAt(0) + ".");
    o.addProperty("isFiatAccountVerified", hasVerifiedFiatAccount(c));
    if (c.referredBy != null && bank.customers.containsKey(c.referredBy)) {
      o.add("referral", referral(c));
    }
    o.add("acl", acl(c));
    return o;
  }

  boolean hasVerifiedFiatAccount(Customer c) {
    for (FiatAccount f : bank.fiatAccountsOf(c)) {
      if ("verified".equals(f.state)) {
        return true;
      }
    }
    return false;
  }

  JsonObject referral(Customer c) {
    JsonObject o = new JsonObject();
    long sent = 0;
    for (Txn t : bank.txns.values()) {
      if (t.kind == Kind.SPEND && c.id.equals(t.fromCustomerId) && "complete".equals(t.state)) {
        sent += bank.convert(t.fromAmount, t.fromCurrency, c.currency);
      }
    }
    o.addProperty("isEligible", !c.referralRewarded);
    o.addProperty("isRedeemed", c.referralRewarded);
    o.add("totalSpendRequired", money(Bank.units(Bank.REFERRAL_SPEND_REQUIRED_UNITS, c.currency), c.currency));
    o.add("currentSpend", money(sent, c.currency));
    o.add("referralAmount", money(Bank.units(Bank.REFERRAL_REWARD_UNITS, c.currency), c.currency));
    o.add("referringCustomer", profile(c.referredBy, c));
    return o;
  }

  /** What the customer may do; a reason other than ENABLED says why not. */
  JsonObject acl(Customer c) {
    JsonObject o = new JsonObject();
    boolean gdprPending = Bank.GDPR_COUNTRIES.contains(c.country) && !Boolean.TRUE.equals(c.flags.get("ab"));
    o.addProperty("viewAccount", gdprPending ? "GDPR_ONBOARDING" : "ENABLED");
    for (String action : new String[] {"createChat", "spend", "request", "requestFromPhone", "deposit",
        "withdraw", "linkFiatAccount", "linkDebitCard", "unlinkFiatAccount", "balancelessSpend", "mediaUpload",
        "redeemPromo", "updatePii", "inviteFriends", "changePrimaryEmail"}) {
      o.addProperty(action, "ENABLED");
    }
    o.addProperty("linkBankAccount", "US".equals(c.country) ? "ENABLED" : "DISABLED");
    o.addProperty("linkSEPA", "EUR".equals(c.currency) ? "ENABLED" : "DISABLED");
    o.addProperty("linkUKBank", "GB".equals(c.country) ? "ENABLED" : "DISABLED");
    o.addProperty("convertCurrency", bank.allowedCurrencies(c).size() > 1 ? "ENABLED" : "DISABLED");
    o.addProperty("linkFacebook", "ENABLED");
    for (Map.Entry<String, String> r : c.restrictions.entrySet()) {
      o.addProperty(r.getKey(), r.getValue());
    }
    return o;
  }

  JsonObject limits(Customer c, String currency) {
    JsonObject o = new JsonObject();
    o.add("spend", limit(c, Kind.SPEND, currency));
    o.add("balanceless", limit(c, Kind.SPEND, currency));
    o.add("deposit", limit(c, Kind.DEPOSIT, currency));
    o.add("withdrawal", limit(c, Kind.WITHDRAWAL, currency));
    return o;
  }

  JsonObject limit(Customer c, Kind kind, String currency) {
    long cap = bank.capOf(c, currency);
    long used = bank.used(c, kind, currency);
    JsonObject o = new JsonObject();
    o.add("available", money(Math.max(0, cap - used), currency));
    o.add("cap", money(cap, currency));
    o.add("max", money(cap, currency));
    o.add("min", money(1, currency));
    o.add("used", money(used, currency));
    o.addProperty("capEnabled", true);
    return o;
  }

  JsonObject pii(Customer c) {
    JsonObject o = new JsonObject();
    for (Map.Entry<String, String> p : c.pii.entrySet()) {
      o.addProperty(p.getKey(), p.getValue());
    }
    if (c.phoneVerified) {
      o.addProperty("phone", c.phone);
    }
    return o;
  }

  JsonObject status(Customer c, boolean mfaVerified) {
    JsonObject status = new JsonObject();
    status.addProperty("code", 0);
    if (c != null) {
      JsonObject state = new JsonObject();
      state.addProperty("isEmailVerified", c.emailVerified());
      state.addProperty("isMfaVerified", mfaVerified);
      state.addProperty("identityVerification", c.idvStatus);
      status.add("customerState", state);
    }
    return status;
  }

  // ---------------------------------------------------------------- fiat accounts and quotes

  JsonObject fiatAccount(FiatAccount f) {
    JsonObject o = new JsonObject();
    o.addProperty("id", f.id);
    o.addProperty("accountType", f.type);
    o.addProperty("currency", f.currency);
    o.addProperty("description", f.description);
    o.addProperty("state", f.state);
    o.addProperty("nickname", f.nickname);
    o.addProperty("isDefault", f.isDefault);
    o.addProperty("verificationAttemptsRemaining", f.verificationAttemptsRemaining);
    o.addProperty("instantAccessApproved", Bank.isCard(f));
    o.addProperty("plaidAccessRevoked", false);
    o.addProperty("institutionType", f.institutionType);
    o.addProperty("plaidAccountId", f.plaidAccountId);
    JsonObject fees = new JsonObject();
    JsonObject none = new JsonObject();
    none.addProperty("variableFee", 0);
    fees.add("deposit", none);
    fees.add("withdrawal", none);
    o.add("fees", fees);
    JsonObject availability = new JsonObject();
    availability.addProperty("deposit", "instant");
    availability.addProperty("withdrawal", "instant");
    o.add("fundsAvailability", availability);
    JsonObject actions = new JsonObject();
    actions.addProperty("canBalancelessSpend", "debit".equals(f.type) && "verified".equals(f.state));
    actions.addProperty("canUpdateExpiry", Bank.isCard(f));
    actions.addProperty("canRelinkCard", Bank.isCard(f) && "relink".equals(f.state));
    actions.addProperty("canVerifyTickle", "unverified".equals(f.state) && f.microDeposits != null);
    actions.addProperty("canReconnectPlaid", f.bankSignInRequired);
    actions.addProperty("canUnlink", true);
    actions.addProperty("canDeposit", Bank.canDeposit(f));
    actions.addProperty("canWithdraw", Bank.canWithdraw(f));
    o.add("actions", actions);
    return o;
  }

  JsonArray fiatAccounts(Customer c) {
    JsonArray a = new JsonArray();
    for (FiatAccount f : bank.fiatAccountsOf(c)) {
      a.add(fiatAccount(f));
    }
    return a;
  }

  JsonObject quote(Quote q) {
    JsonObject o = new JsonObject();
    o.addProperty("id", q.id);
    o.addProperty("fromCurrency", q.fromCurrency);
    o.addProperty("toCurrency", q.toCurrency);
    o.addProperty("rate", bank.rate(q.fromCurrency, q.toCurrency).movePointRight(8).setScale(0, RoundingMode.HALF_UP).longValue());
    if (!q.fromCurrency.equals(q.toCurrency)) {
      o.add("exchangeRate", exchangeRate(q.fromCurrency, q.toCurrency));
    }
    o.addProperty("timestamp", q.createdAt);
    o.addProperty("amount", q.amount);
    o.addProperty("amountCurrency", q.amountCurrency);
    o.addProperty("determinedAmount", q.determinedAmount);
    o.addProperty("determinedAmountCurrency", q.determinedAmountCurrency);
    o.addProperty("ttl", q.ttl);
    o.addProperty("createdAt", iso(q.createdAt));
    if (q.purpose != null) {
      o.addProperty("purpose", q.purpose);
    }
    return o;
  }

  // ---------------------------------------------------------------- media

  JsonObject media(String url) {
    JsonObject gif = GiphyRoutes.media(bank, url);
    if (gif != null) {
      return gif;
    }
    JsonObject o = new JsonObject();
    Upload u = bank.uploadByUrl(url);
    o.addProperty("id", u != null ? u.id : UUID.nameUUIDFromBytes(url.getBytes(StandardCharsets.UTF_8)).toString());
    for (String size : new String[] {"100", "200", "500", "1000", "original"}) {
      o.addProperty(size, url);
    }
    return o;
  }

  JsonArray mediaList(String url) {
    JsonArray a = new JsonArray();
    Upload u = url == null ? null : bank.uploadByUrl(url);
    if (url != null && (u == null || !u.flagged)) {
      a.add(media(url));
    }
    return a;
  }

  // ---------------------------------------------------------------- activities (stories)

  String toParty(Txn t) {
    if (t.toCustomerId != null) {
      return t.toCustomerId;
    }
    return t.toAddress == null ? null : "address".equals(t.method) ? "bitcoin:" + t.toAddress
        : ("email".equals(t.method) ? "email:" + t.toAddress.toLowerCase(Locale.US) : "phone:" + t.toAddress);
  }

  boolean canRemind(Txn t, Customer viewer) {
    Long last = bank.lastReminded.get(t.id);
    boolean due = last == null || System.currentTimeMillis() - last >= Bank.REMINDER_INTERVAL_MILLIS;
    boolean awaiting = (t.kind == Kind.REQUEST && "created".equals(t.state))
        || (t.kind == Kind.SPEND && t.pickupToken != null && t.pending());
    return due && awaiting && viewer.id.equals(t.fromCustomerId);
  }

  /** One money movement as {@code viewer}'s activity. */
  JsonObject story(Txn t, Customer viewer) {
    JsonObject o = new JsonObject();
    o.addProperty("id", t.id);
    o.addProperty("createDate", iso(t.createDate));
    o.addProperty("activityState", t.state);
    if (t.message != null) {
      o.addProperty("message", t.message);
    }
    o.add("media", mediaList(t.mediaUrl));
    if (t.conversationId != null) {
      o.addProperty("conversationId", t.conversationId);
    }
    o.addProperty("canComment", t.conversationId != null);
    boolean mine = viewer.id.equals(t.fromCustomerId);
    switch (t.kind) {
      case SPEND:
        o.addProperty("activityMethod", t.method);
        o.add("fromAmount", money(t.fromAmount, t.fromCurrency));
        if (mine) {
          o.addProperty("activity", "spend");
          o.add("primaryAmount", money(t.toAmount, t.toCurrency));
          o.add("toAmount", money(t.toAmount, t.toCurrency));
          o.add("otherCustomer", profile(toParty(t), viewer));
          o.addProperty("canSendReminder", canRemind(t, viewer));
          o.addProperty("canCancel", t.pending());
          o.addProperty("isAwaitingPickup", t.pickupToken != null && t.pending());
          if (!t.fromCurrency.equals(t.toCurrency)) {
            o.add("exchangeRate", exchangeRate(t.fromCurrency, t.toCurrency));
          }
        } else {
          o.addProperty("activity", "receive");
          o.add("primaryAmount", money(t.creditedAmount, t.creditedCurrency));
          o.add("fromAmount", money(t.toAmount, t.toCurrency));
          o.add("toAmount", money(t.creditedAmount, t.creditedCurrency));
          o.add("sentAmount", money(t.toAmount, t.toCurrency));
          o.add("otherCustomer", profile(t.fromCustomerId, viewer));
          if (!t.toCurrency.equals(t.creditedCurrency)) {
            o.add("exchangeRate", exchangeRate(t.toCurrency, t.creditedCurrency));
          }
        }
        break;
      case REQUEST:
        o.addProperty("activity", mine ? "request_payment" : "request_payment_receive");
        o.add("primaryAmount", money(t.toAmount, t.toCurrency));
        o.add("fromAmount", money(t.fromAmount, t.fromCurrency));
        o.add("toAmount", money(t.toAmount, t.toCurrency));
        o.add("otherCustomer", profile(mine ? t.toCustomerId : t.fromCustomerId, viewer));
        o.addProperty("canSendReminder", canRemind(t, viewer));
        break;
      case DEPOSIT:
      case WITHDRAWAL:
        FiatAccount f = bank.fiatAccounts.get(t.fiatAccountId);
        boolean deposit = t.kind == Kind.DEPOSIT;
        o.addProperty("activity", deposit ? "deposit" : "withdrawal");
        o.add("fromAmount", money(t.fromAmount, t.fromCurrency));
        o.add("toAmount", money(t.toAmount, t.toCurrency));
        o.add(deposit ? "chargedAmount" : "receivedAmount",
            deposit ? money(t.fromAmount, t.fromCurrency) : money(t.toAmount, t.toCurrency));
        o.add("primaryAmount", deposit ? money(t.toAmount, t.toCurrency) : money(t.fromAmount, t.fromCurrency));
        o.add("feeAmount", money(0, f.currency));
        o.addProperty("fiatAccountId", f.id);
        o.addProperty("fiatAccountDescription", f.description);
        o.addProperty("fiatAccountType", f.type);
        if (!t.fromCurrency.equals(t.toCurrency)) {
          o.add("exchangeRate", exchangeRate(t.fromCurrency, t.toCurrency));
        }
        break;
      case SWITCH_CURRENCY:
        o.addProperty("activity", "switch_currency");
        o.add("fromAmount", money(t.fromAmount, t.fromCurrency));
        o.add("toAmount", money(t.toAmount, t.toCurrency));
        o.add("primaryAmount", money(t.toAmount, t.toCurrency));
        o.add("exchangeRate", exchangeRate(t.fromCurrency, t.toCurrency));
        break;
      default:
        break;
    }
    return o;
  }

  // ---------------------------------------------------------------- conversations

  JsonObject interaction(Interaction i, Customer viewer) {
    JsonObject o = new JsonObject();
    o.addProperty("id", i.id);
    o.addProperty("createDate", iso(i.createDate));
    o.add("sender", profile(i.senderId, viewer));
    Txn t = i.txnId == null ? null : bank.txns.get(i.txnId);
    switch (i.type) {
      case "comment":
        o.addProperty("activity", "comment");
        o.addProperty("message", i.message);
        break;
      case "media":
        o.addProperty("activity", "media");
        o.add("media", mediaList(i.mediaUrl));
        break;
      case "spend":
        boolean sender = viewer.id.equals(t.fromCustomerId);
        o.addProperty("activity", sender ? "spend" : "receive");
        o.add("recipient", profile(toParty(t), viewer));
        o.addProperty("activityState", t.state);
        o.addProperty("activityId", t.id);
        o.add("primaryAmount", money(t.toAmount, t.toCurrency));
        o.add("fromAmount", money(t.fromAmount, t.fromCurrency));
        o.addProperty("canCancel", sender && t.pending());
        o.addProperty("canSendReminder", canRemind(t, viewer));
        o.addProperty("isAwaitingPickup", t.pickupToken != null && t.pending());
        if (!t.fromCurrency.equals(t.toCurrency)) {
          o.add("exchangeRate", exchangeRate(t.fromCurrency, t.toCurrency));
        }
        break;
      case "request_payment":
        boolean requester = viewer.id.equals(t.fromCustomerId);
        boolean payer = viewer.id.equals(t.toCustomerId);
        o.addProperty("activity", requester ? "request_payment" : "request_payment_receive");
        o.add("recipient", profile(t.toCustomerId, viewer));
        o.addProperty("activityState", t.state);
        o.addProperty("activityId", t.id);
        o.add("primaryAmount", money(t.toAmount, t.toCurrency));
        o.add("otherCustomer", profile(requester ? t.toCustomerId : t.fromCustomerId, viewer));
        o.addProperty("canCancel", t.pending() && (requester || payer));
        o.addProperty("canPay", t.pending() && payer);
        o.addProperty("canSendReminder", canRemind(t, viewer));
        break;
      case "member_add":
        o.addProperty("activity", "member_add");
        JsonArray added = new JsonArray();
        for (String m : i.addedMembers) {
          added.add(profile(m, viewer));
        }
        o.add("addedMembers", added);
        break;
      case "rename":
        o.addProperty("activity", "rename");
        o.addProperty("name", i.name);
        break;
      default:
        o.addProperty("activity", i.type);
        break;
    }
    return o;
  }

  /**
   * A conversation as {@code viewer} sees it: the other members (the app puts the viewer first
   * itself), their read state, and the given page of interactions, newest first.
   */
  JsonObject conversation(Conversation conv, Customer viewer, List<Interaction> page) {
    JsonObject o = new JsonObject();
    o.addProperty("id", conv.id);
    o.addProperty("type", conv.group ? "group" : "direct");
    if (conv.name != null) {
      o.addProperty("name", conv.name);
    }
    o.addProperty("lastInteractionUpdatedAt", iso(conv.lastUpdated));
    if (!conv.interactions.isEmpty()) {
      Interaction newest = conv.interactions.get(conv.interactions.size() - 1);
      o.addProperty("lastInteractionId", newest.id);
      o.add("previewInteraction", interaction(newest, viewer));
    }
    String read = conv.lastRead.get(viewer.id);
    if (read != null) {
      o.addProperty("lastReadInteractionId", read);
    }
    JsonArray members = new JsonArray();
    for (String m : conv.members) {
      if (!m.equals(viewer.id) && !conv.left.contains(m)) {
        members.add(profile(m, viewer));
      }
    }
    o.add("members", members);
    boolean active = conv.isActiveMember(viewer.id);
    JsonObject actions = new JsonObject();
    for (String action : new String[] {"comment", "media", "spend", "request"}) {
      actions.addProperty(action, active);
    }
    actions.addProperty("invite", active && conv.group);
    o.add("actions", actions);
    o.addProperty("isMuted", conv.muted.contains(viewer.id));
    if (page != null) {
      JsonArray interactions = new JsonArray();
      for (int k = page.size() - 1; k >= 0; k--) {
        interactions.add(interaction(page.get(k), viewer));
      }
      o.add("interactions", interactions);
    }
    return o;
  }
}
