package com.velrivex.server;

import static com.velrivex.server.Call.string;
import static com.velrivex.server.FakeVelrivexServer.Auth.NONE;
import static com.velrivex.server.FakeVelrivexServer.Auth.OPTIONAL;
import static com.velrivex.server.FakeVelrivexServer.Auth.SESSION;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velrivex.server.Model.Customer;
import com.velrivex.server.Model.Kind;
import com.velrivex.server.Model.Txn;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The app's remote configuration, referrals and invitations, the review prompt, help (articles and
 * tickets), explanations of account restrictions, and attribution.
 */
final class MiscRoutes {

  /** The app build the configuration asks for at least (the app sends "X-App-Version: 3.31.4-320"). */
  static final int CURRENT_VERSION = 320;
  static final int MINIMUM_SUPPORTED_VERSION = 184;
  static final int REVIEW_AFTER_PAYMENTS = 3;

  private final FakeVelrivexServer server;
  private final Bank bank;
  private final Views views;

  MiscRoutes(FakeVelrivexServer server) {
    this.server = server;
    this.bank = server.bank;
    this.views = server.views;
  }

  void register() {
    String customer = "/api/v4/customers/{customerId}";
    server.route("GET", "/api/v2/mobile-config", OPTIONAL, this::mobileConfig);
    server.route("GET", customer + "/referrals/code", SESSION, this::referralCode);
    server.route("GET", customer + "/referrals", SESSION, this::referralProgram);
    server.route("GET", "/api/v4/referrals/code/{code}", NONE, this::referralOffer);
    server.route("PUT", customer + "/referrals/code/{code}", SESSION, this::claimReferral);
    server.route("POST", customer + "/invites", SESSION, this::invite);
    server.route("GET", customer + "/app-review", SESSION, this::reviewPrompt);
    server.route("GET", "/api/v2/customers/{customerId}/zendesk/native-articles", SESSION, this::articles);
    server.route("POST", "/api/v2/zendesk/ticket", SESSION, this::ticket);
    server.route("GET", "/api/v4/zendesk/sso", SESSION, this::helpCenter);
    server.route("GET", "/api/v2/customers/{customerId}/display-message/{action}/{reason}", SESSION,
        this::displayMessage);
    server.route("POST", customer + "/attributions", SESSION, this::attribution);
  }

  /**
   * The remote configuration (plain JSON). Identity checks go to this server, GIFs to its replacement
   * of Giphy; address look-up by postal code is switched off.
   */
  Object mobileConfig(Call call) {
    JsonObject version = new JsonObject();
    version.addProperty("current_version", bank.currentAppVersion);
    version.addProperty("minimum_supported_version", bank.minimumAppVersion);
    JsonObject android = new JsonObject();
    android.add("version", version);

    JsonObject global = new JsonObject();
    global.addProperty("idv_url", bank.baseUrl);
    global.addProperty("localized_support_phone_number", "");
    global.addProperty("support_hours_begin", 9);
    global.addProperty("support_hours_end", 17);
    global.addProperty("num_invest_coins", 0);
    JsonObject gates = new JsonObject();
    gates.addProperty("giphy", true);
    gates.addProperty("address_autocomplete", false);
    gates.addProperty("contact_uploads", true);
    gates.addProperty("euros_notice", true);
    gates.addProperty("mixpanel", false);
    global.add("feature_gates", gates);
    global.add("unique_ids", new JsonObject());
    global.addProperty("gif_default_query", "");
    JsonArray nicknames = new JsonArray();
    nicknames.add("name");
    nicknames.add("fullName");
    nicknames.add("email");
    global.add("nickname_types", nicknames);
    JsonArray euroCountries = new JsonArray();
    for (String country : Locale.getISOCountries()) {
      java.util.Currency currency = java.util.Currency.getInstance(new Locale("", country));
      if (currency != null && "EUR".equals(currency.getCurrencyCode())) {
        euroCountries.add(country);
      }
    }
    global.add("countries_supporting_euros", euroCountries);
    JsonObject gifs = new JsonObject();
    for (String topic : new String[] {"airplane_tickets", "beer", "coffee", "dinner", "gas", "pizza"}) {
      gifs.add(topic, new JsonArray());
    }
    global.add("gif_featured", gifs);
    JsonObject groups = new JsonObject();
    groups.addProperty("max_members", Bank.MAX_GROUP_MEMBERS);
    global.add("groups", groups);
    JsonObject polling = new JsonObject();
    polling.addProperty("customer_interval_millis", 30000);
    polling.addProperty("conversation_list_interval_millis", 30000);
    polling.addProperty("conversation_show_interval_millis", 3000);
    global.add("polling", polling);
    global.addProperty("referral_details_url", Bank.WEB_HOST + "/referrals");
    global.addProperty("galapagos_partner_url", "https://exchange-partner.example/");

    JsonObject config = new JsonObject();
    config.add("android", android);
    config.add("global", global);
    return FakeVelrivexServer.Raw.json(config);
  }

  // ---------------------------------------------------------------- referrals

  String codeOf(Customer c) {
    while (c.referralCode == null) {
      String code = bank.letterCode(8);
      if (bank.byReferralCode(code) == null) {
        c.referralCode = code;
      }
    }
    return c.referralCode;
  }

  JsonObject reward(Customer c) {
    return Views.money(Bank.units(Bank.REFERRAL_REWARD_UNITS, c.currency), c.currency);
  }

  /** The customer's invitation code and link, what it earns, and who joined with it. */
  Object referralCode(Call call) {
    Customer c = call.customer;
    String link = Bank.WEB_HOST + "/invite/" + codeOf(c);
    JsonArray invited = new JsonArray();
    for (Customer other : bank.customers.values()) {
      if (c.id.equals(other.referredBy)) {
        invited.add(views.profile(other.id, c));
      }
    }
    JsonObject out = new JsonObject();
    out.addProperty("link", link);
    out.addProperty("code", c.referralCode);
    out.add("amount", reward(c));
    out.add("totalSpendRequired", Views.money(Bank.units(Bank.REFERRAL_SPEND_REQUIRED_UNITS, c.currency), c.currency));
    out.add("invited", invited);
    out.addProperty("sms", "Join me and we both get " + Bank.format(Bank.units(Bank.REFERRAL_REWARD_UNITS, c.currency),
        c.currency) + ": " + link);
    return out;
  }

  Object referralProgram(Call call) {
    Customer c = call.customer;
    JsonObject program = new JsonObject();
    String reward = Bank.format(Bank.units(Bank.REFERRAL_REWARD_UNITS, c.currency), c.currency);
    program.addProperty("displayMessage", "Invite friends: you both get " + reward + " once they have sent "
        + Bank.format(Bank.units(Bank.REFERRAL_SPEND_REQUIRED_UNITS, c.currency), c.currency) + ".");
    program.add("amount", reward(c));
    return MoneyRoutes.single("referral", program);
  }

  JsonObject offer(Customer referrer, Customer viewer, boolean claimed) {
    JsonObject out = new JsonObject();
    out.addProperty("title", referrer.firstName + " invited you");
    out.addProperty("description", "Join and you both get " + Bank.format(Bank.units(Bank.REFERRAL_REWARD_UNITS,
        referrer.currency), referrer.currency) + ".");
    out.addProperty("instructions", "Sign up, then send " + Bank.format(Bank.units(Bank.REFERRAL_SPEND_REQUIRED_UNITS,
        referrer.currency), referrer.currency) + " to anyone.");
    out.addProperty("detailsUrl", Bank.WEB_HOST + "/referrals");
    out.add("referringCustomer", views.profile(referrer.id, viewer));
    JsonObject referral = new JsonObject();
    referral.add("amount", reward(referrer));
    referral.addProperty("claimed", claimed);
    referral.addProperty("enabled", true);
    out.add("referral", referral);
    return out;
  }

  Object referralOffer(Call call) {
    Customer referrer = bank.byReferralCode(call.param("code"));
    if (referrer == null) {
      throw ApiException.notFound("referral");
    }
    return offer(referrer, null, false);
  }

  /** A customer who has not paid anyone yet may still say who invited them. */
  Object claimReferral(Call call) {
    Customer c = call.customer;
    Customer referrer = bank.byReferralCode(call.param("code"));
    if (referrer == null) {
      throw ApiException.notFound("referral");
    }
    if (referrer == c) {
      throw ApiException.validation("referral", "self", "You can't use your own invitation.");
    }
    if (c.referredBy != null) {
      throw ApiException.validation("referral", "alreadyClaimed", "You have already used an invitation.");
    }
    for (Txn t : bank.txns.values()) {
      if (t.kind == Kind.SPEND && c.id.equals(t.fromCustomerId)) {
        throw ApiException.validation("referral", "notEligible", "Invitations are for new customers.");
      }
    }
    c.referredBy = referrer.id;
    return offer(referrer, c, true);
  }

  Object invite(Call call) {
    Customer c = call.customer;
    JsonElement invites = call.json().get("invites");
    if (invites == null || !invites.isJsonArray() || invites.getAsJsonArray().size() == 0) {
      throw ApiException.validation("invites", "required", "Enter an e-mail address.");
    }
    String link = Bank.WEB_HOST + "/invite/" + codeOf(c);
    for (JsonElement e : invites.getAsJsonArray()) {
      String email = e.getAsString().trim();
      if (!Bank.EMAIL.matcher(email).matches()) {
        throw ApiException.validation("invites", "invalid", email + " is not a valid e-mail address.");
      }
    }
    for (JsonElement e : invites.getAsJsonArray()) {
      bank.send(e.getAsString().trim(), c.fullName() + " invited you", c.fullName()
          + " invited you to send and receive money for free: " + link, null, link);
    }
    return new JsonObject();
  }

  /** Ask for a review once the customer has made a few payments, unless they dismissed it. */
  Object reviewPrompt(Call call) {
    Customer c = call.customer;
    int payments = 0;
    for (Txn t : bank.txns.values()) {
      if ((c.id.equals(t.fromCustomerId) || c.id.equals(t.toCustomerId)) && "complete".equals(t.state)
          && (t.kind == Kind.SPEND)) {
        payments++;
      }
    }
    JsonObject out = new JsonObject();
    out.addProperty("promptForReview", payments >= REVIEW_AFTER_PAYMENTS
        && !Boolean.TRUE.equals(c.flags.get("dismissedPromptForReview")));
    return out;
  }

  // ---------------------------------------------------------------- help

  /** The help articles published in the app (seed data: the help center's own content is elsewhere). */
  Object articles(Call call) {
    JsonArray articles = new JsonArray();
    String[][] published = {
        {"send-money", "How do I send money?",
            "<p>Tap <b>Pay</b>, choose who to pay, enter the amount and tap <b>Send</b>.</p>"},
        {"pin-lock", "How do I lock the app with a PIN?",
            "<p>Open <b>Settings</b> and turn on <b>PIN lock</b>. You choose the PIN there.</p>"}};
    for (String[] a : published) {
      JsonObject article = new JsonObject();
      article.addProperty("id", a[0]);
      article.addProperty("title", a[1]);
      article.addProperty("body", a[2]);
      articles.add(article);
    }
    return MoneyRoutes.single("nativeArticles", articles);
  }

  /**
   * Where the help center is. The help center itself is an outside service this server has no
   * account with, so the customer arrives there signed out.
   */
  Object helpCenter(Call call) {
    JsonObject out = new JsonObject();
    out.addProperty("redirectUri", "https://help.wallet.example/hc/" + call.customer.language);
    return out;
  }

  /** Files a support ticket (kept for the support team). */
  Object ticket(Call call) {
    JsonObject body = call.json();
    if (Bank.isBlank(string(body, "question"))) {
      throw ApiException.validation("question", "required", "Tell us how we can help.");
    }
    Map<String, String> ticket = new HashMap<>();
    for (String field : new String[] {"subject", "tag", "question", "email", "name"}) {
      ticket.put(field, string(body, field));
    }
    ticket.put("customerId", call.customer.id);
    bank.helpTickets.add(ticket);
    return null;
  }

  /** Why an action is not available. */
  Object displayMessage(Call call) {
    String reason = call.param("reason");
    String title;
    String body;
    switch (reason) {
      case "GDPR_ONBOARDING":
      case "GDPR_PII":
      case "GDPR_UPDATE":
        title = "Review our terms";
        body = "Please review and accept how we use your data to keep using your account.";
        break;
      case "EMAIL_VERIFICATION_REQUIRED":
        title = "Confirm your e-mail address";
        body = "Follow the link we e-mailed you first.";
        break;
      case "DOB_REQUIRED":
      case "IDV_REQUIRED":
        title = "Verify your identity";
        body = "We need a few more details about you first.";
        break;
      default:
        title = "Not available";
        body = "This isn't available for your account.";
        break;
    }
    JsonObject message = new JsonObject();
    message.addProperty("title", title);
    message.addProperty("body", body);
    return MoneyRoutes.single("aclDisplayMessage", message);
  }

  Object attribution(Call call) {
    bank.attributions.add(call.customer.id + " " + call.bodyText());
    return null;
  }
}
