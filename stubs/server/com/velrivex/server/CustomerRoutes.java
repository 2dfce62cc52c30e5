package com.velrivex.server;

import static com.velrivex.server.Call.bool;
import static com.velrivex.server.Call.number;
import static com.velrivex.server.Call.object;
import static com.velrivex.server.Call.string;
import static com.velrivex.server.FakeVelrivexServer.Auth.NONE;
import static com.velrivex.server.FakeVelrivexServer.Auth.OPTIONAL;
import static com.velrivex.server.FakeVelrivexServer.Auth.PRE_MFA;
import static com.velrivex.server.FakeVelrivexServer.Auth.SESSION;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velrivex.server.Model.Challenge;
import com.velrivex.server.Model.Customer;
import com.velrivex.server.Model.EmailIdentity;
import com.velrivex.server.Model.Session;
import com.velrivex.server.Model.Upload;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import javax.imageio.ImageIO;

/**
 * Customers and their sessions: sign-up, sign-in with its MFA code, sign-out, the customer record
 * and its settings, identity (name, address, identity fields), phone and e-mail verification,
 * passwords, profile picture and nickname, and identity-document checks (/api/v1).
 */
final class CustomerRoutes {

  private final FakeVelrivexServer server;
  private final Bank bank;
  private final Views views;
  /** The default avatar as a PNG, once drawn (handlers run under the bank's lock). */
  private byte[] defaultAvatar;

  CustomerRoutes(FakeVelrivexServer server) {
    this.server = server;
    this.bank = server.bank;
    this.views = server.views;
  }

  void register() {
    server.route("POST", "/api/v2/customers", NONE, this::register);
    server.route("POST", "/api/v2/customers/0/sessions", NONE, this::signIn);
    server.route("DELETE", "/api/v2/customers/0/sessions", PRE_MFA, this::signOut);
    server.route("POST", "/api/v2/customers/0/password/reset", NONE, this::forgotPassword);
    server.route("PUT", "/api/v4/customers/0/password/reset", NONE, c -> resetPassword(c, null));
    server.route("GET", "/api/v2/customers/{customerId}", PRE_MFA, this::getCustomer);
    server.route("PUT", "/api/v2/customers/{customerId}", SESSION, this::updateCustomer);
    server.route("PUT", "/api/v2/customers/{customerId}/mfa", PRE_MFA, this::confirmSignIn);
    server.route("POST", "/api/v2/customers/{customerId}/mfa", SESSION, this::sendSettingCode);
    server.route("POST", "/api/v4/customers/{customerId}/mfa", PRE_MFA, this::sendMfaCode);
    server.route("PUT", "/api/v4/customers/{customerId}/change/mfa", PRE_MFA, this::useTextedCodes);
    server.route("GET", "/api/v2/customers/{customerId}/sessions", SESSION, this::listSessions);
    server.route("DELETE", "/api/v2/customers/{customerId}/sessions/all", SESSION, this::endOtherSessions);
    server.route("GET", "/api/v2/customers/{customerId}/pii", SESSION, c -> pii(c.customer));
    server.route("PUT", "/api/v2/customers/{customerId}/pii", SESSION, this::updatePii);
    server.route("POST", "/api/v2/customers/{customerId}/verify/phone", SESSION, this::addPhone);
    server.route("PUT", "/api/v2/customers/{customerId}/verify/phone", SESSION, this::verifyPhone);
    server.route("POST", "/api/v2/customers/{customerId}/verify/email/resend", SESSION, this::resendEmail);
    server.route("PUT", "/api/v2/customers/{customerId}/password/change", SESSION, this::changePassword);
    server.route("PUT", "/api/v4/customers/{customerId}/password/reset", SESSION, c -> resetPassword(c, c.customer));
    server.route("POST", "/api/v4/customers/{customerId}/password/reset", SESSION, this::sendPasswordLink);
    server.route("POST", "/api/v4/customers/{customerId}/identities/emails/{identityId}/primary", SESSION,
        this::makePrimary);
    server.route("POST", "/api/v4/customers/{customerId}/identities/emails", SESSION, this::addEmail);
    server.route("DELETE", "/api/v4/customers/{customerId}/identities/emails/{identityId}", SESSION,
        this::removeEmail);
    server.route("PUT", "/api/v4/identities/emails/{identityId}", OPTIONAL, this::confirmEmail);
    server.route("PUT", "/api/v4/customers/{customerId}/avatar", SESSION, this::setAvatar);
    server.route("DELETE", "/api/v4/customers/{customerId}/avatar", SESSION, this::removeAvatar);
    server.route("GET", "/avatars/{publicId}", NONE, this::defaultAvatar);
    server.route("PUT", "/api/v4/customers/{customerId}/nickname", SESSION, this::setNickname);
    server.route("POST", "/api/v4/customers/{customerId}/notifications/subscriptions", SESSION, this::subscribe);
    server.route("POST", "/api/v2/customers/{customerId}/device-registrations", SESSION, this::registerDevice);
    server.route("POST", "/api/v4/customers/{customerId}/session/public-key", SESSION, this::addPublicKey);
    server.route("DELETE", "/api/v4/customers/{customerId}/session/public-key", SESSION, this::removePublicKey);
    server.route("GET", "/api/v4/customers/levels/countries/{countryCode}", SESSION, this::levelRequirements);
    server.route("GET", "/api/v1/customers/{customerId}/idv/supported-ids", SESSION, this::supportedIds);
    server.route("POST", "/api/v1/customers/{customerId}/idv", SESSION, this::uploadIdentityDocument);
  }

  // ---------------------------------------------------------------- sign-up, sign-in, sign-out

  Object register(Call call) {
    JsonObject body = call.object("customer");
    Customer c = bank.register(string(body, "email"), string(body, "password"), string(body, "firstName"),
        string(body, "lastName"), string(body, "country"), string(call.json(), "referralCode"));
    Session s = bank.startSession(c, true, Boolean.TRUE.equals(bool(call.json(), "isLongLived")), source(call));
    call.session = s;
    call.customer = c;
    JsonObject out = new JsonObject();
    out.add("sessionToken", session(s));
    out.addProperty("validReferralCode", c.referredBy != null);
    out.add("customer", views.customer(c));
    return out;
  }

  Object signIn(Call call) {
    JsonObject body = call.json();
    Customer c = bank.authenticate(string(body, "email"), string(body, "password"));
    if (string(body, "facebookAccessToken") != null) {
      FacebookRoutes.link(bank, c, string(body, "facebookAccessToken"));
    }
    boolean needsCode = bank.signInNeedsCode(c, string(body, "trustedDeviceValue"));
    Session s = bank.startSession(c, !needsCode, Boolean.TRUE.equals(bool(body, "isLongLived")), source(call));
    if (needsCode && c.mfaMechanism == 0) {
      bank.sendCode(c, "signin", bank.codeAddress(c));
    }
    JsonElement attribution = body.get("attribution");
    if (attribution != null && attribution.isJsonObject() && attribution.getAsJsonObject().size() > 0) {
      bank.attributions.add(c.id + " " + attribution);
    }
    call.session = s;
    call.customer = c;
    JsonObject out = new JsonObject();
    out.add("sessionToken", session(s));
    out.addProperty("isSignUp", false);
    out.add("customer", views.customer(c));
    return out;
  }

  Object signOut(Call call) {
    bank.sessions.remove(call.session.token);
    return null;
  }

  JsonObject session(Session s) {
    JsonObject o = new JsonObject();
    o.addProperty("customerId", s.customerId);
    o.addProperty("value", s.token);
    o.addProperty("mfaVerified", s.mfaVerified);
    o.addProperty("mfaMechanism", bank.customer(s.customerId).mfaMechanism);
    return o;
  }

  /** Where a session was started, from the device details the app sends. */
  static String source(Call call) {
    String device = call.header("X-Device-Id");
    String name = null;
    if (device != null) {
      try {
        JsonElement parsed = JsonParser.parseString(device);
        if (parsed.isJsonObject()) {
          String manufacturer = string(parsed.getAsJsonObject(), "manufacturer");
          String model = string(parsed.getAsJsonObject(), "model");
          if (model != null) {
            name = (manufacturer != null && !model.startsWith(manufacturer) ? manufacturer + " " : "") + model;
          }
        }
      } catch (RuntimeException ignored) {
        // not device details
      }
    }
    String app = "android".equals(call.header("X-App-Id")) ? "Android app" : "App";
    return name == null ? app : app + " on " + name;
  }

  /** Sends the sign-in code again (sign-in texts the first one) for a session that still needs it. */
  Object sendMfaCode(Call call) {
    Customer c = call.customer;
    String type = string(call.json(), "mfaType");
    if ("signin".equals(type)) {
      if (call.session.mfaVerified) {
        throw ApiException.validation("mfaPin", "alreadyVerified", "This sign-in is already confirmed.");
      }
      bank.sendCode(c, "signin", bank.codeAddress(c));
      return new JsonObject();
    }
    if (!call.session.mfaVerified) {
      throw ApiException.mfa("required");
    }
    if ("spend".equals(type) || "withdraw".equals(type)) {
      Bank.QuoteRef quote = MoneyRoutes.quoteRef(object(call.json(), "quote"));
      if (quote == null) {
        throw ApiException.validation("quote", "required", "The payment has no amount.");
      }
      String purpose = type + ":" + quote.key();
      Challenge existing = bank.challenge(c.id, purpose);
      if (existing != null && existing.verified) {
        throw ApiException.validation("mfaPin", "alreadyVerified", "This payment is already confirmed.");
      }
      if (existing != null) {
        // the payment's code was texted when it was tried: send the same code again
        bank.send(bank.codeAddress(c), "Your verification code", "Your verification code is " + existing.code + ".",
            existing.code, null);
        return new JsonObject();
      }
      bank.sendCode(c, purpose, bank.codeAddress(c));
      return new JsonObject();
    }
    throw ApiException.validation("mfaType", "invalid", "Unknown verification type.");
  }

  /** Moves a customer off an authenticator app to texted codes, and texts the sign-in code. */
  Object useTextedCodes(Call call) {
    Customer c = call.customer;
    if (!c.phoneVerified) {
      throw ApiException.validation("phone", "required", "Add a phone number to receive codes.");
    }
    Long mechanism = number(call.object("customer"), "mfaMechanism");
    if (mechanism == null || mechanism != 0 && (mechanism != 1 || c.authenticatorKey == null)) {
      throw ApiException.validation("mfaMechanism", "invalid", "Choose how to receive codes.");
    }
    c.mfaMechanism = mechanism.intValue();
    if (!call.session.mfaVerified && c.mfaMechanism == 0) {
      bank.sendCode(c, "signin", bank.codeAddress(c));
    }
    JsonObject out = new JsonObject();
    out.add("customer", views.customer(c));
    return out;
  }

  /** Confirms the sign-in code; a trusted device is spared the code next time. */
  Object confirmSignIn(Call call) {
    Customer c = call.customer;
    JsonObject body = call.json();
    if (!"signin".equals(string(body, "action"))) {
      throw ApiException.validation("action", "invalid", "Unknown verification.");
    }
    if (c.mfaMechanism == 1) {
      bank.checkAuthenticatorCode(c, string(body, "mfaPin"));
    } else {
      bank.checkCode(c, "signin", string(body, "mfaPin"));
    }
    bank.dropChallenges(c.id, "signin");
    call.session.mfaVerified = true;
    JsonObject out = new JsonObject();
    out.add("sessionToken", session(call.session));
    if (Boolean.TRUE.equals(bool(body, "trusted"))) {
      String device = bank.token();
      c.trustedDevices.add(device);
      out.addProperty("trustedDeviceValue", device);
    }
    return out;
  }

  /** Texts a code that confirms a change of the MFA settings. */
  Object sendSettingCode(Call call) {
    String type = string(call.json(), "mfaType");
    if (!"verifyTransactionMfaChange".equals(type)) {
      throw ApiException.validation("mfaType", "invalid", "Unknown verification type.");
    }
    bank.sendCode(call.customer, type, bank.codeAddress(call.customer));
    return null;
  }

  Object listSessions(Call call) {
    JsonArray list = new JsonArray();
    for (Session s : bank.sessions.values()) {
      if (s.customerId.equals(call.customer.id)) {
        JsonObject o = new JsonObject();
        o.addProperty("source", s.source + ", since " + Views.iso(s.createdAt));
        o.addProperty("current", s.token.equals(call.session.token));
        list.add(o);
      }
    }
    JsonObject out = new JsonObject();
    out.add("sessions", list);
    return out;
  }

  Object endOtherSessions(Call call) {
    bank.endSessions(call.customer.id, call.session.token);
    return null;
  }

  // ---------------------------------------------------------------- the customer record

  Object getCustomer(Call call) {
    JsonObject out = new JsonObject();
    out.add("customer", views.customer(call.customer));
    if (call.session.mfaVerified) {
      out.add("fiatAccounts", views.fiatAccounts(call.customer));
    }
    return out;
  }

  /** Applies the fields of {"customer":{...}}: flags, display currency, language, MFA thresholds. */
  Object updateCustomer(Call call) {
    Customer c = call.customer;
    JsonObject body = call.object("customer");
    if (body.has("flags")) {
      for (Map.Entry<String, JsonElement> f : object(body, "flags").entrySet()) {
        if (!f.getValue().isJsonNull()) {
          c.flags.put(f.getKey(), f.getValue().getAsBoolean());
        }
      }
    }
    String alternate = string(body, "currencyCode");
    if (alternate != null) {
      bank.requireCurrency(alternate);
      c.alternateCurrency = alternate.equals(c.currency) ? null : alternate;
    }
    String locale = string(body, "currencyLocale");
    if (locale != null) {
      c.language = locale;
    }
    Long spendMinimum = number(body, "mfaSpendMinimum");
    Long withdrawalMinimum = number(body, "mfaSellMinimum");
    if (spendMinimum != null || withdrawalMinimum != null) {
      bank.checkCode(c, "verifyTransactionMfaChange", string(body, "mfaPin"));
      bank.dropChallenges(c.id, "verifyTransactionMfaChange");
      if (spendMinimum != null) {
        c.mfaSpendMinimum = Math.max(0, spendMinimum);
      }
      if (withdrawalMinimum != null) {
        c.mfaWithdrawalMinimum = Math.max(0, withdrawalMinimum);
      }
    }
    return new JsonObject();
  }

  JsonObject pii(Customer c) {
    JsonObject out = new JsonObject();
    out.add("pii", views.pii(c));
    return out;
  }

  /** Name, address or identity fields ("updateType" name, address, identityVerification). */
  Object updatePii(Call call) {
    Customer c = call.customer;
    JsonObject body = call.object("customer");
    String type = string(call.json(), "updateType");
    Map<String, String> problems = new LinkedHashMap<>();
    if ("name".equals(type)) {
      require(body, problems, "firstName", "Enter your first name.");
      require(body, problems, "lastName", "Enter your last name.");
      failOn(problems);
      c.firstName = string(body, "firstName").trim();
      c.lastName = string(body, "lastName").trim();
    } else if ("address".equals(type)) {
      require(body, problems, "address1", "Enter your street address.");
      require(body, problems, "city", "Enter your city.");
      require(body, problems, "postalCode", "Enter your postal code.");
      failOn(problems);
      if (!Bank.isBlank(string(body, "firstName")) && !Bank.isBlank(string(body, "lastName"))) {
        c.firstName = string(body, "firstName").trim();
        c.lastName = string(body, "lastName").trim();
      }
      for (String field : Arrays.asList("address1", "address2", "city", "district", "postalCode")) {
        putPii(c, field, string(body, field));
      }
      if (!Bank.isBlank(string(body, "country"))) {
        c.country = string(body, "country").trim().toUpperCase(Locale.US); // the app shows the address's country from the customer's
      }
    } else if ("identityVerification".equals(type)) {
      String country = string(body, "country") != null ? string(body, "country") : c.country;
      List<String> required = Bank.requiredFields(country);
      String[] messages = {"dob", "Enter your date of birth.", "ssn4", "Enter the last 4 digits of your SSN.",
          "address1", "Enter your street address.", "city", "Enter your city.", "postalCode",
          "Enter your postal code.", "nationality", "Choose your nationality.", "taxId", "Enter your tax id."};
      for (int i = 0; i < messages.length; i += 2) {
        if (required.contains(messages[i])) {
          require(body, problems, messages[i], messages[i + 1]);
        }
      }
      failOn(problems);
      String dob = string(body, "dob");
      if (dob != null && !isAdult(dob)) {
        throw ApiException.validation("dob", "tooYoung", "You must be 18 or older to hold an account.");
      }
      String ssn4 = string(body, "ssn4");
      if (ssn4 != null && !ssn4.matches("[0-9]{4}")) {
        throw ApiException.validation("ssn4", "invalid", "Enter the last 4 digits of your SSN.");
      }
      for (String field : Arrays.asList("dob", "ssn4", "address1", "city", "postalCode", "taxId", "nationality")) {
        putPii(c, field, string(body, field));
      }
      c.kycLevel = Math.max(c.kycLevel, 1);
      if ("DOB_REQUIRED".equals(c.restrictions.get("viewAccount"))) {
        c.restrictions.remove("viewAccount"); // the identity fields the account was held for are given
      }
    } else {
      throw ApiException.validation("updateType", "invalid", "Unknown update.");
    }
    return new JsonObject();
  }

  static void require(JsonObject body, Map<String, String> problems, String field, String message) {
    if (Bank.isBlank(string(body, field))) {
      problems.put(field, message);
    }
  }

  static void failOn(Map<String, String> problems) {
    if (!problems.isEmpty()) {
      throw ApiException.fields(problems, "required");
    }
  }

  static void putPii(Customer c, String field, String value) {
    if (value != null) {
      c.pii.put(field, value.trim());
    }
  }

  static boolean isAdult(String dob) {
    try {
      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
      format.setLenient(false);
      Date born = format.parse(dob);
      Calendar eighteen = Calendar.getInstance();
      eighteen.add(Calendar.YEAR, -18);
      return !born.after(eighteen.getTime());
    } catch (ParseException e) {
      throw ApiException.validation("dob", "invalid", "Enter your date of birth.");
    }
  }

  // ---------------------------------------------------------------- phone and e-mail

  Object addPhone(Call call) {
    addPhone(bank, call.customer, string(call.json(), "phone"), string(call.json(), "countryCode"));
    return new JsonObject();
  }

  /** Texts a code to a phone number the customer wants to use. */
  static void addPhone(Bank bank, Customer c, String phone, String countryCode) {
    if (phone == null || !Bank.E164.matcher(phone.trim()).matches()) {
      throw ApiException.validation("phone", "invalid", "Enter a valid phone number.");
    }
    phone = phone.trim();
    Customer holder = bank.byPhone(phone);
    if (holder != null && holder != c) {
      throw ApiException.validation("phone", "taken", "This phone number belongs to another account.");
    }
    c.pendingPhone = phone;
    c.pendingPhoneCountry = countryCode;
    bank.sendCode(c, "phone:" + phone, phone);
  }

  Object verifyPhone(Call call) {
    confirmPhone(bank, call.customer, string(call.json(), "verificationCode"));
    return new JsonObject();
  }

  /** Confirms the phone number with the code texted to it. */
  static void confirmPhone(Bank bank, Customer c, String code) {
    if (c.pendingPhone == null) {
      throw ApiException.validation("phone", "required", "Add a phone number first.");
    }
    if (code == null || code.trim().isEmpty()) {
      throw ApiException.validation("verificationCode", "required", "Enter the code we texted you.");
    }
    Challenge ch = bank.challenge(c.id, "phone:" + c.pendingPhone);
    if (ch == null || ch.attemptsLeft <= 0 || !ch.code.equals(code.trim())) {
      if (ch != null) {
        ch.attemptsLeft--;
      }
      throw ApiException.validation("verificationCode", "invalid", "That code is not valid.");
    }
    bank.dropChallenges(c.id, "phone:" + c.pendingPhone);
    c.phone = c.pendingPhone;
    c.phoneVerified = true;
    c.pendingPhone = null;
    bank.joinConversations(c, "phone:" + c.phone);
  }

  Object resendEmail(Call call) {
    Customer c = call.customer;
    EmailIdentity primary = c.primaryEmail();
    if (primary.verified) {
      throw ApiException.validation("email", "alreadyVerified", "Your e-mail address is already confirmed.");
    }
    bank.sendEmailVerification(c, primary);
    return new JsonObject();
  }

  Object confirmEmail(Call call) {
    bank.confirmEmail(call.param("identityId"));
    return new JsonObject();
  }

  Object addEmail(Call call) {
    Customer c = call.customer;
    String email = string(call.json(), "value");
    if (email == null || !Bank.EMAIL.matcher(email.trim()).matches()) {
      throw ApiException.validation("email", "invalid", "Enter a valid e-mail address.");
    }
    if (bank.byEmail(email) != null) {
      throw ApiException.validation("email", "taken", "This e-mail address is already in use.");
    }
    if (c.emails.size() >= Bank.MAX_EMAILS) {
      throw ApiException.validation("email", "tooMany", "You can add up to " + Bank.MAX_EMAILS + " e-mail addresses.");
    }
    EmailIdentity identity = new EmailIdentity();
    identity.id = UUID.randomUUID().toString();
    identity.email = email.trim();
    c.emails.add(identity);
    bank.sendEmailVerification(c, identity);
    return new JsonObject();
  }

  EmailIdentity identity(Customer c, String idOrEmail) {
    for (EmailIdentity e : c.emails) {
      if (e.id.equals(idOrEmail) || e.email.equalsIgnoreCase(idOrEmail)) {
        return e;
      }
    }
    throw ApiException.notFound("email");
  }

  Object removeEmail(Call call) {
    EmailIdentity e = identity(call.customer, call.param("identityId"));
    if (e.primary) {
      throw ApiException.validation("email", "primary", "You can't remove your primary e-mail address.");
    }
    call.customer.emails.remove(e);
    return new JsonObject();
  }

  Object makePrimary(Call call) {
    EmailIdentity e = identity(call.customer, call.param("identityId"));
    if (!bank.passwordMatches(call.customer, string(call.json(), "password"))) {
      throw ApiException.validation("password", "invalid", "The password is incorrect.");
    }
    if (!e.verified) {
      throw ApiException.validation("email", "notVerified", "Confirm this e-mail address before making it primary.");
    }
    for (EmailIdentity other : call.customer.emails) {
      other.primary = other == e;
    }
    return new JsonObject();
  }

  // ---------------------------------------------------------------- passwords

  Object forgotPassword(Call call) {
    Customer c = bank.byEmail(string(call.json(), "email"));
    if (c != null) {
      sendResetLink(c, string(call.json(), "email").trim());
    }
    return new JsonObject();
  }

  void sendResetLink(Customer c, String email) {
    String token = bank.token();
    bank.resetTokens.put(token, new String[] {c.id, String.valueOf(System.currentTimeMillis() + Bank.RESET_TTL_MILLIS)});
    String link = Bank.WEB_HOST + "/reset-password/" + token;
    bank.send(email, "Reset your password", "Choose a new password: " + link, null, link);
  }

  Object sendPasswordLink(Call call) {
    sendResetLink(call.customer, call.customer.primaryEmail().email);
    return new JsonObject();
  }

  /**
   * Sets a new password with an e-mailed reset token; a customer with a phone also confirms a texted code.
   * The customer's sessions end, unless this is their first password.
   */
  Object resetPassword(Call call, Customer signedIn) {
    String token = call.query.get("token");
    String[] entry = token == null ? null : bank.resetTokens.get(token);
    if (entry == null || System.currentTimeMillis() > Long.parseLong(entry[1])
        || (signedIn != null && !signedIn.id.equals(entry[0]))) {
      throw ApiException.validation("token", "invalid", "This reset link is not valid any more.");
    }
    Customer c = bank.customer(entry[0]);
    String password = string(call.json(), "password");
    if (password == null || password.length() < 6) {
      throw ApiException.validation("password", "tooShort", "Your password must have at least 6 characters.");
    }
    if (c.phoneVerified) {
      String pin = string(call.json(), "mfaPin");
      if (pin == null) {
        bank.sendCode(c, "reset:" + token, c.phone);
      }
      bank.checkCode(c, "reset:" + token, pin);
      bank.dropChallenges(c.id, "reset:" + token);
    }
    boolean hadPassword = c.passwordHash != null;
    bank.setPassword(c, password);
    bank.resetTokens.remove(token);
    if (hadPassword) { // a first password (a customer registered from Facebook) leaves their sessions be
      bank.endSessions(c.id, signedIn != null ? call.session.token : null);
    }
    return null;
  }

  Object changePassword(Call call) {
    Customer c = call.customer;
    if (!bank.passwordMatches(c, string(call.json(), "oldpassword"))) {
      throw ApiException.validation("oldpassword", "invalid", "Your current password is not correct.");
    }
    bank.setPassword(c, string(call.json(), "newpassword"));
    bank.endSessions(c.id, call.session.token);
    return null;
  }

  // ---------------------------------------------------------------- picture, nickname, preferences

  Object setAvatar(Call call) {
    String uri = string(call.json(), "remoteUri");
    Upload u = uri == null ? null : bank.uploadByUrl(uri);
    if (u == null || !u.ownerId.equals(call.customer.id) || u.bytes == null || u.flagged) {
      throw ApiException.validation("remoteUri", "invalid", "Upload the picture first.");
    }
    call.customer.avatarUrl = u.url;
    call.customer.avatarId = u.id;
    return new JsonObject();
  }

  Object removeAvatar(Call call) {
    call.customer.avatarUrl = null;
    call.customer.avatarId = null;
    return new JsonObject();
  }

  /**
   * The picture of a customer without one ({@link Views#avatar}'s address): a grey figure, drawn here on
   * its first request and served as drawn after that.
   */
  Object defaultAvatar(Call call) throws IOException {
    if (bank.byPublicId(call.param("publicId")) == null) {
      throw ApiException.notFound("avatar");
    }
    if (defaultAvatar == null) {
      BufferedImage image = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
      Graphics2D g = image.createGraphics();
      g.setColor(new Color(0xBDBDBD));
      g.fillRect(0, 0, 160, 160);
      g.setColor(Color.WHITE);
      g.fillOval(50, 25, 60, 60);
      g.fillOval(20, 100, 120, 120);
      g.dispose();
      ByteArrayOutputStream png = new ByteArrayOutputStream();
      ImageIO.write(image, "png", png);
      defaultAvatar = png.toByteArray();
    }
    return new FakeVelrivexServer.Raw(200, "image/png", defaultAvatar);
  }

  Object setNickname(Call call) {
    String nickname = string(call.json(), "nickname");
    if (!Arrays.asList("email", "name", "fullName").contains(nickname)) {
      throw ApiException.validation("nickname", "invalid", "Choose how your name is shown.");
    }
    call.customer.nicknameType = nickname;
    return new JsonObject();
  }

  Object subscribe(Call call) {
    String subscription = string(call.json(), "subscription");
    String status = string(call.json(), "status");
    if (Bank.isBlank(subscription) || !Arrays.asList("subscribed", "unsubscribed").contains(status)) {
      throw ApiException.validation("status", "invalid", "Choose whether to subscribe.");
    }
    call.customer.subscriptions.put(subscription, status);
    return new JsonObject();
  }

  Object registerDevice(Call call) {
    String token = string(call.json(), "deviceToken");
    if (Bank.isBlank(token)) {
      throw ApiException.validation("deviceToken", "required", "No device token.");
    }
    call.customer.pushTokens.add(token);
    return new JsonObject();
  }

  /** Keeps the public key that signs this session's payments (Base64 X.509, EC). */
  Object addPublicKey(Call call) {
    String key = string(call.json(), "publicKey");
    try {
      KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(key)));
    } catch (Exception e) {
      throw ApiException.validation("publicKey", "invalid", "This key can't be used.");
    }
    call.session.publicKey = key;
    return new JsonObject();
  }

  Object removePublicKey(Call call) {
    call.session.publicKey = null;
    return new JsonObject();
  }

  // ---------------------------------------------------------------- verification levels and documents

  Object levelRequirements(Call call) {
    String country = call.param("countryCode").toUpperCase(Locale.US);
    if (!Arrays.asList(Locale.getISOCountries()).contains(country)) {
      throw ApiException.notFound("country");
    }
    JsonObject policy = new JsonObject();
    policy.add("fieldsRequired", Views.strings(Bank.requiredFields(country)));
    JsonObject out = new JsonObject();
    out.add("policy", policy);
    return out;
  }

  /** Every country takes a passport, an identity card or a driving licence (both sides of the cards). */
  Object supportedIds(Call call) {
    JsonArray countries = new JsonArray();
    for (String code : Locale.getISOCountries()) {
      JsonObject country = new JsonObject();
      country.addProperty("code", code);
      country.addProperty("name", new Locale("", code).getDisplayCountry(Locale.US));
      JsonArray ids = new JsonArray();
      ids.add(acceptedId("PASSPORT", "Passport", false));
      ids.add(acceptedId("ID_CARD", "Identity card", true));
      ids.add(acceptedId("DRIVING_LICENSE", "Driving licence", true));
      country.add("acceptedIds", ids);
      countries.add(country);
    }
    JsonObject out = new JsonObject();
    out.add("supportedCountries", countries);
    return out;
  }

  static JsonObject acceptedId(String type, String name, boolean backSide) {
    JsonObject o = new JsonObject();
    o.addProperty("idType", type);
    o.addProperty("idDisplayName", name);
    o.addProperty("backSideRequired", backSide);
    return o;
  }

  /** Takes the photos (Base64) of a document and a face, or a scanning service's reference, for review. */
  Object uploadIdentityDocument(Call call) {
    JsonObject body = call.json();
    boolean photos = !Bank.isBlank(string(body, "frontSideImage")) && !Bank.isBlank(string(body, "faceImage"));
    if (!photos && Bank.isBlank(string(body, "scanReference"))) {
      throw ApiException.validation("frontSideImage", "required", "Take photos of your document and your face.");
    }
    if (photos) {
      for (String field : new String[] {"frontSideImage", "backSideImage", "faceImage"}) {
        String image = string(body, field);
        if (image != null) {
          try {
            Base64.getMimeDecoder().decode(image);
          } catch (IllegalArgumentException e) {
            throw ApiException.validation(field, "invalid", "This photo could not be read.");
          }
        }
      }
    }
    call.customer.idvStatus = "IN_PROGRESS";
    return new JsonObject();
  }
}
