package com.velrivex.server;

import com.velrivex.server.Model.Challenge;
import com.velrivex.server.Model.Conversation;
import com.velrivex.server.Model.Customer;
import com.velrivex.server.Model.EmailIdentity;
import com.velrivex.server.Model.FiatAccount;
import com.velrivex.server.Model.Interaction;
import com.velrivex.server.Model.Kind;
import com.velrivex.server.Model.Message;
import com.velrivex.server.Model.Quote;
import com.velrivex.server.Model.Session;
import com.velrivex.server.Model.Txn;
import com.velrivex.server.Model.Upload;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * The server's state and the rules that change it: customers and their sessions, the codes and
 * messages sent to them, quotes at the rates the server holds, money moving between balances and
 * linked accounts, and the conversations that record it. Callers hold the lock ({@code synchronized
 * (bank)}) around each request.
 */
final class Bank {

  /** Host of the web links the server puts in its messages (the app opens them as deep links). */
  static final String WEB_HOST = "https://wallet.example";

  static final long CODE_TTL_MILLIS = 10 * 60 * 1000L;
  static final long RESET_TTL_MILLIS = 60 * 60 * 1000L;
  static final long LIMIT_WINDOW_MILLIS = 7L * 24 * 60 * 60 * 1000;
  static final long REMINDER_INTERVAL_MILLIS = 24L * 60 * 60 * 1000;
  static final int QUOTE_TTL_MILLIS = 120000;
  static final int MAX_FIAT_ACCOUNTS = 5;
  static final int MAX_EMAILS = 5;
  static final int MAX_GROUP_MEMBERS = 20;

  static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
  static final Pattern E164 = Pattern.compile("^\\+[1-9][0-9]{6,14}$");

  /** Units of each currency one US dollar buys: the table quotes and limits are worked out with. */
  final Map<String, BigDecimal> ratesPerUsd = new LinkedHashMap<>();
  /** Countries whose customers must accept the data-protection terms before using their account. */
  static final Set<String> GDPR_COUNTRIES = new HashSet<>(Arrays.asList(
      "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV",
      "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO", "GB"));
  /** Spend, deposit and withdrawal caps in US dollars per 7 days, by verification level. */
  static final long[] LEVEL_CAP_USD = {500, 3000};
  /** Default amount (in the customer's currency) from which spends and withdrawals need a code. */
  static final long DEFAULT_MFA_MINIMUM_UNITS = 250;
  /** Referral program: what both get once the invited customer has sent this much. */
  static final long REFERRAL_REWARD_UNITS = 10;
  static final long REFERRAL_SPEND_REQUIRED_UNITS = 10;

  final SecureRandom random = new SecureRandom();
  final Map<String, Customer> customers = new LinkedHashMap<>();
  final Map<String, Session> sessions = new LinkedHashMap<>();
  final List<Challenge> challenges = new ArrayList<>();
  final List<Message> outbox = new ArrayList<>();
  final Map<String, FiatAccount> fiatAccounts = new LinkedHashMap<>();
  /** Online-banking sign-ins at the banks connected by login (institution type + ":" + user name), and the
   * connections made with them (by access token). */
  final Map<String, Model.BankSignIn> bankSignIns = new HashMap<>();
  final Map<String, Model.BankConnection> bankConnections = new HashMap<>();
  /** Promotions the operator runs, by code (upper case). */
  final Map<String, Model.Promotion> promotions = new HashMap<>();
  final Map<String, Quote> quotes = new HashMap<>();
  final Map<String, Txn> txns = new LinkedHashMap<>();
  final Map<String, Conversation> conversations = new LinkedHashMap<>();
  final Map<String, Upload> uploads = new LinkedHashMap<>();
  /** Giphy's catalogue (the replacement of Giphy, {@link GiphyRoutes}), oldest first. */
  final List<GiphyRoutes.Gif> gifs = new ArrayList<>();
  /** Receive addresses of the bitcoin accounts (account id to address, {@link BitcoinRoutes}). */
  final Map<Long, String> bitcoinAddresses = new LinkedHashMap<>();
  final Map<String, String[]> resetTokens = new HashMap<>();
  /** Client ids of spends and requests already made (customer id + ":" + id) and the ids of what they made. */
  final Map<String, List<String>> madeByClientId = new HashMap<>();
  final Map<String, Long> lastReminded = new HashMap<>();
  final List<Map<String, String>> helpTickets = new ArrayList<>();
  final List<String> attributions = new ArrayList<>();
  /** Facebook's accounts (the stand-in for Facebook's servers), by the access tokens Facebook gave the app. */
  final Map<String, Model.FacebookAccount> facebookAccounts = new HashMap<>();
  /** The app builds out: the newest, and the oldest the server still serves (remote config). */
  int currentAppVersion = MiscRoutes.CURRENT_VERSION;
  int minimumAppVersion = MiscRoutes.MINIMUM_SUPPORTED_VERSION;
  long nextAccountId = 1001;
  String baseUrl = "";
  /** Card numbers whose bank asks for 3-D Secure (a test's call), and the ids of the cards linked with them. */
  final Set<String> threeDSecureNumbers = new HashSet<>();
  final Set<String> threeDSecureCards = new HashSet<>();

  Bank() {
    ratesPerUsd.put("USD", new BigDecimal("1"));
    ratesPerUsd.put("EUR", new BigDecimal("0.92"));
    ratesPerUsd.put("GBP", new BigDecimal("0.79"));
    ratesPerUsd.put("CAD", new BigDecimal("1.36"));
    ratesPerUsd.put("AUD", new BigDecimal("1.52"));
    ratesPerUsd.put("CHF", new BigDecimal("0.88"));
    ratesPerUsd.put("JPY", new BigDecimal("151"));
    ratesPerUsd.put("BTC", new BigDecimal("0.0000155"));
  }

  // ---------------------------------------------------------------- money and rates

  static int digits(String currency) {
    if ("BTC".equals(currency)) {
      return 8;
    }
    return Math.max(0, java.util.Currency.getInstance(currency).getDefaultFractionDigits());
  }

  static long units(long units, String currency) {
    return BigDecimal.valueOf(units).movePointRight(digits(currency)).longValueExact();
  }

  void requireCurrency(String currency) {
    if (currency == null || !ratesPerUsd.containsKey(currency)) {
      throw ApiException.validation("currency", "unsupported", "We don't support " + currency + ".");
    }
  }

  /** How many units of {@code to} one unit of {@code from} buys. */
  BigDecimal rate(String from, String to) {
    requireCurrency(from);
    requireCurrency(to);
    return ratesPerUsd.get(to).divide(ratesPerUsd.get(from), 12, RoundingMode.HALF_UP);
  }

  long convert(long subunits, String from, String to) {
    if (from.equals(to)) {
      return subunits;
    }
    BigDecimal amount = BigDecimal.valueOf(subunits).movePointLeft(digits(from)).multiply(rate(from, to));
    return amount.movePointRight(digits(to)).setScale(0, RoundingMode.HALF_UP).longValue();
  }

  Quote quote(Customer customer, String from, String to, String amountCurrency, long amount, String purpose) {
    requireCurrency(from);
    requireCurrency(to);
    if (!amountCurrency.equals(from) && !amountCurrency.equals(to)) {
      throw ApiException.validation("amountCurrency", "invalid", "The amount must be in " + from + " or " + to + ".");
    }
    if (amount <= 0) {
      throw ApiException.validation("amount", "invalid", "Enter an amount greater than zero.");
    }
    Quote q = new Quote();
    q.id = UUID.randomUUID().toString();
    q.customerId = customer.id;
    q.fromCurrency = from;
    q.toCurrency = to;
    q.amountCurrency = amountCurrency;
    q.amount = amount;
    q.determinedAmountCurrency = amountCurrency.equals(from) ? to : from;
    q.determinedAmount = convert(amount, amountCurrency, q.determinedAmountCurrency);
    q.purpose = purpose;
    q.createdAt = System.currentTimeMillis();
    q.ttl = QUOTE_TTL_MILLIS;
    quotes.put(q.id, q);
    return q;
  }

  /**
   * The quote a request refers to: one the server gave this customer (still valid), or, without an
   * id, a same-currency quote the app made itself.
   */
  Quote resolveQuote(Customer customer, QuoteRef ref) {
    if (ref == null) {
      throw ApiException.validation("quote", "required", "The payment has no amount.");
    }
    if (ref.id != null) {
      Quote q = quotes.get(ref.id);
      if (q == null || !q.customerId.equals(customer.id)) {
        throw ApiException.validation("quote", "invalid", "This quote is not valid.");
      }
      if (System.currentTimeMillis() > q.createdAt + q.ttl) {
        throw ApiException.validation("quote", "expired", "This quote has expired. Please try again.");
      }
      return q;
    }
    if (ref.fromCurrency == null || !ref.fromCurrency.equals(ref.toCurrency)
        || !ref.fromCurrency.equals(ref.amountCurrency)) {
      throw ApiException.validation("quote", "invalid", "This quote is not valid.");
    }
    requireCurrency(ref.fromCurrency);
    if (ref.amount <= 0) {
      throw ApiException.validation("amount", "invalid", "Enter an amount greater than zero.");
    }
    Quote q = new Quote();
    q.customerId = customer.id;
    q.fromCurrency = ref.fromCurrency;
    q.toCurrency = ref.toCurrency;
    q.amountCurrency = ref.amountCurrency;
    q.amount = ref.amount;
    q.determinedAmountCurrency = ref.amountCurrency;
    q.determinedAmount = ref.amount;
    q.createdAt = System.currentTimeMillis();
    q.ttl = QUOTE_TTL_MILLIS;
    return q;
  }

  /** The quote fields of a request body. */
  static final class QuoteRef {
    String id;
    String fromCurrency;
    String toCurrency;
    String amountCurrency;
    long amount;

    String key() {
      return id != null ? id : amount + amountCurrency + ">" + toCurrency;
    }
  }

  // ---------------------------------------------------------------- ids, codes, passwords

  String token() {
    byte[] bytes = new byte[24];
    random.nextBytes(bytes);
    StringBuilder sb = new StringBuilder();
    for (byte b : bytes) {
      sb.append(String.format("%02x", b & 0xff));
    }
    return sb.toString();
  }

  String digitsCode(int length) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < length; i++) {
      sb.append(random.nextInt(10));
    }
    return sb.toString();
  }

  String letterCode(int length) {
    String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < length; i++) {
      sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
    }
    return sb.toString();
  }

  static String hash(String salt, String password) {
    try {
      MessageDigest digest = MessageDigest.getInstance("SHA-256");
      byte[] out = digest.digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
      StringBuilder sb = new StringBuilder();
      for (byte b : out) {
        sb.append(String.format("%02x", b & 0xff));
      }
      return sb.toString();
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }

  void setPassword(Customer c, String password) {
    if (password == null || password.length() < 6) {
      throw ApiException.validation("password", "tooShort", "Your password must have at least 6 characters.");
    }
    c.passwordSalt = token();
    c.passwordHash = hash(c.passwordSalt, password);
  }

  boolean passwordMatches(Customer c, String password) {
    return password != null && c.passwordHash != null && c.passwordHash.equals(hash(c.passwordSalt, password));
  }

  // ---------------------------------------------------------------- messages and codes

  Message send(String to, String subject, String body, String code, String link) {
    Message m = new Message();
    m.to = to;
    m.subject = subject;
    m.body = body;
    m.code = code;
    m.link = link;
    m.sentAt = System.currentTimeMillis();
    outbox.add(m);
    return m;
  }

  /** Where a customer's codes go: their verified phone, else their primary e-mail address. */
  String codeAddress(Customer c) {
    if (c.phoneVerified && c.phone != null) {
      return c.phone;
    }
    return c.primaryEmail().email;
  }

  /** Sends a fresh code for {@code purpose} (replacing an unused one) to {@code to}. */
  Challenge sendCode(Customer c, String purpose, String to) {
    dropChallenges(c.id, purpose);
    Challenge ch = new Challenge();
    ch.customerId = c.id;
    ch.purpose = purpose;
    ch.code = digitsCode(6);
    ch.expiresAt = System.currentTimeMillis() + CODE_TTL_MILLIS;
    challenges.add(ch);
    send(to, "Your verification code", "Your verification code is " + ch.code + ".", ch.code, null);
    return ch;
  }

  Challenge challenge(String customerId, String purpose) {
    for (Challenge ch : challenges) {
      if (ch.customerId.equals(customerId) && ch.purpose.equals(purpose)
          && System.currentTimeMillis() <= ch.expiresAt) {
        return ch;
      }
    }
    return null;
  }

  void dropChallenges(String customerId, String purpose) {
    for (java.util.Iterator<Challenge> it = challenges.iterator(); it.hasNext(); ) {
      Challenge ch = it.next();
      if (ch.customerId.equals(customerId) && ch.purpose.equals(purpose)) {
        it.remove();
      }
    }
  }

  /**
   * Checks a code the customer entered for {@code purpose}: MFA required when none is given (and
   * none was confirmed before; a payment's code is texted then, unless one is on its way already),
   * invalid when it does not match (a code takes 5 tries).
   */
  void checkCode(Customer c, String purpose, String code) {
    Challenge ch = challenge(c.id, purpose);
    if (code == null || code.isEmpty()) {
      if (ch != null && ch.verified) {
        return;
      }
      if (ch == null && (purpose.startsWith("spend:") || purpose.startsWith("withdraw:"))) {
        sendCode(c, purpose, codeAddress(c));
      }
      throw ApiException.mfa("required");
    }
    if (ch == null || ch.attemptsLeft <= 0) {
      throw ApiException.mfa("invalid");
    }
    if (!ch.code.equals(code.trim())) {
      ch.attemptsLeft--;
      throw ApiException.mfa("invalid");
    }
    ch.verified = true;
  }

  /** The code an authenticator app shows {@code steps} 30-second steps from now (RFC 6238: HMAC-SHA1, 6 digits). */
  static String authenticatorCode(byte[] key, int steps) {
    try {
      javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA1");
      mac.init(new javax.crypto.spec.SecretKeySpec(key, "HmacSHA1"));
      long counter = System.currentTimeMillis() / 30000 + steps;
      byte[] hash = mac.doFinal(java.nio.ByteBuffer.allocate(8).putLong(counter).array());
      int offset = hash[hash.length - 1] & 0xf;
      int binary = ((hash[offset] & 0x7f) << 24) | ((hash[offset + 1] & 0xff) << 16)
          | ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);
      return String.format("%06d", binary % 1000000);
    } catch (java.security.GeneralSecurityException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Checks a code of the customer's authenticator app; the step before and after are taken too (clock drift). */
  void checkAuthenticatorCode(Customer c, String code) {
    if (code == null || code.isEmpty()) {
      throw ApiException.mfa("required");
    }
    for (int steps = -1; steps <= 1; steps++) {
      if (authenticatorCode(c.authenticatorKey, steps).equals(code.trim())) {
        return;
      }
    }
    throw ApiException.mfa("invalid");
  }

  // ---------------------------------------------------------------- customers

  Customer customer(String id) {
    Customer c = customers.get(id);
    if (c == null) {
      throw ApiException.notFound("customer");
    }
    return c;
  }

  Customer byEmail(String email) {
    if (email == null) {
      return null;
    }
    for (Customer c : customers.values()) {
      for (EmailIdentity e : c.emails) {
        if (e.email.equalsIgnoreCase(email.trim())) {
          return c;
        }
      }
    }
    return null;
  }

  Customer byPhone(String phone) {
    for (Customer c : customers.values()) {
      if (c.phoneVerified && phone.equals(c.phone)) {
        return c;
      }
    }
    return null;
  }

  Customer byPublicId(String publicId) {
    for (Customer c : customers.values()) {
      if (c.publicId.equals(publicId)) {
        return c;
      }
    }
    return null;
  }

  Customer byShortCode(String code) {
    for (Customer c : customers.values()) {
      if (code != null && code.equalsIgnoreCase(c.shortCode)) {
        return c;
      }
    }
    return null;
  }

  Customer byReferralCode(String code) {
    for (Customer c : customers.values()) {
      if (code != null && code.equalsIgnoreCase(c.referralCode)) {
        return c;
      }
    }
    return null;
  }

  /** The currency of a country, when the server holds accounts in it. */
  String currencyOf(String country) {
    String code = country == null ? "" : country.trim().toUpperCase(Locale.US);
    if (!Arrays.asList(Locale.getISOCountries()).contains(code)) {
      throw ApiException.validation("country", "invalid", "Choose your country.");
    }
    java.util.Currency currency = java.util.Currency.getInstance(new Locale("", code));
    if (currency == null || !ratesPerUsd.containsKey(currency.getCurrencyCode())) {
      throw ApiException.validation("country", "unsupported", "We're not available in your country yet.");
    }
    return currency.getCurrencyCode();
  }

  /** The currencies a customer may hold: bitcoin for a bitcoin customer, their country's, and US dollars. */
  List<String> allowedCurrencies(Customer c) {
    String home = currencyOf(c.country);
    List<String> allowed = new ArrayList<>();
    if (bitcoinAddresses.containsKey(c.accountId)) {
      allowed.add("BTC");
    }
    allowed.add(home);
    if (!"USD".equals(home)) {
      allowed.add("USD");
    }
    return allowed;
  }

  /** Registers a customer: one account in their country's currency, an e-mail to confirm. */
  Customer register(String email, String password, String firstName, String lastName, String country,
      String referralCode) {
    Map<String, String> missing = new LinkedHashMap<>();
    if (isBlank(firstName)) {
      missing.put("firstName", "Enter your first name.");
    }
    if (isBlank(lastName)) {
      missing.put("lastName", "Enter your last name.");
    }
    if (email == null || !EMAIL.matcher(email.trim()).matches()) {
      missing.put("email", "Enter a valid e-mail address.");
    }
    if (!missing.isEmpty()) {
      throw ApiException.fields(missing, "invalid");
    }
    if (byEmail(email) != null) {
      throw ApiException.validation("email", "taken", "An account with this e-mail address already exists.");
    }
    Customer c = new Customer();
    c.currency = currencyOf(country);
    setPassword(c, password);
    c.id = UUID.randomUUID().toString();
    c.publicId = UUID.randomUUID().toString();
    c.firstName = firstName.trim();
    c.lastName = lastName.trim();
    c.country = country.trim().toUpperCase(Locale.US);
    c.createDate = System.currentTimeMillis();
    c.accountId = nextAccountId++;
    c.mfaSpendMinimum = units(DEFAULT_MFA_MINIMUM_UNITS, c.currency);
    c.mfaWithdrawalMinimum = units(DEFAULT_MFA_MINIMUM_UNITS, c.currency);
    do {
      c.shortCode = letterCode(6);
    } while (byShortCode(c.shortCode) != null);
    EmailIdentity identity = new EmailIdentity();
    identity.id = UUID.randomUUID().toString();
    identity.email = email.trim();
    identity.primary = true;
    c.emails.add(identity);
    Customer referrer = byReferralCode(referralCode);
    if (referrer != null) {
      c.referredBy = referrer.id;
    }
    customers.put(c.id, c);
    sendEmailVerification(c, identity);
    return c;
  }

  void sendEmailVerification(Customer c, EmailIdentity identity) {
    if (identity.verificationToken == null) {
      identity.verificationToken = token();
    }
    String link = WEB_HOST + "/verify/email/" + identity.verificationToken;
    send(identity.email, "Confirm your e-mail address",
        "Hi " + c.firstName + ", confirm your e-mail address: " + link, null, link);
  }

  /** Confirms the e-mail address a verification link was sent to. */
  Customer confirmEmail(String token) {
    for (Customer c : customers.values()) {
      for (EmailIdentity e : c.emails) {
        if (token.equals(e.verificationToken)) {
          e.verified = true;
          e.verificationToken = null;
          joinConversations(c, "email:" + e.email.toLowerCase(Locale.US));
          return c;
        }
      }
    }
    throw ApiException.validation("token", "invalid", "This link is not valid any more.");
  }

  /** Someone reached at an address before they had an account now takes part as the customer. */
  void joinConversations(Customer c, String party) {
    for (Conversation conv : conversations.values()) {
      int i = conv.members.indexOf(party);
      if (i >= 0) {
        if (conv.members.contains(c.id)) {
          conv.members.remove(i);
        } else {
          conv.members.set(i, c.id);
        }
      }
    }
  }

  static boolean isBlank(String s) {
    return s == null || s.trim().isEmpty();
  }

  // ---------------------------------------------------------------- sessions

  Session startSession(Customer c, boolean mfaVerified, boolean longLived, String source) {
    Session s = new Session();
    s.token = token();
    s.customerId = c.id;
    s.mfaVerified = mfaVerified;
    s.longLived = longLived;
    s.createdAt = System.currentTimeMillis();
    s.source = source;
    sessions.put(s.token, s);
    return s;
  }

  /** A customer with a verified phone or an authenticator app confirms sign-ins from devices they have not trusted. */
  boolean signInNeedsCode(Customer c, String trustedDeviceValue) {
    return (c.phoneVerified || c.mfaMechanism == 1) && (trustedDeviceValue == null || !c.trustedDevices.contains(trustedDeviceValue));
  }

  Customer authenticate(String username, String password) {
    Customer c = username != null && username.startsWith("+") ? byPhone(username.trim()) : byEmail(username);
    if (c == null || !passwordMatches(c, password)) {
      throw ApiException.validation("password", "invalid", "The e-mail address or password is incorrect.");
    }
    return c;
  }

  void endSessions(String customerId, String except) {
    for (java.util.Iterator<Session> it = sessions.values().iterator(); it.hasNext(); ) {
      Session s = it.next();
      if (s.customerId.equals(customerId) && !s.token.equals(except)) {
        it.remove();
      }
    }
  }

  // ---------------------------------------------------------------- limits and verification levels

  /** The identity fields a country's customers give for the next level. */
  static List<String> requiredFields(String country) {
    if ("US".equals(country)) {
      return Arrays.asList("dob", "ssn4", "address1", "city", "postalCode");
    }
    if ("GB".equals(country)) {
      return Arrays.asList("dob", "address1", "city", "postalCode");
    }
    return Arrays.asList("dob", "address1", "city", "postalCode", "nationality");
  }

  long capOf(Customer c, String currency) {
    return convert(units(LEVEL_CAP_USD[Math.min(c.kycLevel, LEVEL_CAP_USD.length - 1)], "USD"), "USD", currency);
  }

  /** What the customer moved of one kind in the last 7 days, in {@code currency}. */
  long used(Customer c, Kind kind, String currency) {
    long since = System.currentTimeMillis() - LIMIT_WINDOW_MILLIS;
    long total = 0;
    for (Txn t : txns.values()) {
      if (t.kind == kind && c.id.equals(t.fromCustomerId) && t.createDate >= since
          && !"canceled".equals(t.state) && !"failed".equals(t.state) && !"denied".equals(t.state)) {
        if (kind == Kind.DEPOSIT) {
          total += convert(t.toAmount, t.toCurrency, currency);
        } else {
          total += convert(t.fromAmount, t.fromCurrency, currency);
        }
      }
    }
    return total;
  }

  void checkLimit(Customer c, Kind kind, long amount, String currency) {
    long cap = capOf(c, currency);
    if (used(c, kind, currency) + amount > cap) {
      throw ApiException.validation("amount", "overLimit",
          "This is more than your limit allows. Verify your identity to raise it.");
    }
  }

  // ---------------------------------------------------------------- fiat accounts

  List<FiatAccount> fiatAccountsOf(Customer c) {
    List<FiatAccount> list = new ArrayList<>();
    for (FiatAccount f : fiatAccounts.values()) {
      if (f.customerId.equals(c.id) && !"deleted".equals(f.state)) {
        list.add(f);
      }
    }
    return list;
  }

  FiatAccount fiatAccount(Customer c, String id) {
    FiatAccount f = fiatAccounts.get(id);
    if (f == null || !f.customerId.equals(c.id) || "deleted".equals(f.state)) {
      throw ApiException.notFound("fiatAccount");
    }
    return f;
  }

  FiatAccount addFiatAccount(Customer c, String type, String currency, String description, String state) {
    if (fiatAccountsOf(c).size() >= MAX_FIAT_ACCOUNTS) {
      throw ApiException.validation("fiatAccount", "tooManyFiatAccounts",
          "You can link up to " + MAX_FIAT_ACCOUNTS + " accounts. Remove one to add another.");
    }
    FiatAccount f = new FiatAccount();
    f.id = UUID.randomUUID().toString();
    f.customerId = c.id;
    f.type = type;
    f.currency = currency;
    f.description = description;
    f.state = state;
    f.isDefault = fiatAccountsOf(c).isEmpty();
    f.createdAt = System.currentTimeMillis();
    fiatAccounts.put(f.id, f);
    return f;
  }

  static boolean isCard(FiatAccount f) {
    return "debit".equals(f.type) || "credit".equals(f.type);
  }

  static boolean canDeposit(FiatAccount f) {
    return "verified".equals(f.state) && !f.bankSignInRequired;
  }

  static boolean canWithdraw(FiatAccount f) {
    return "verified".equals(f.state) && !"credit".equals(f.type) && !f.bankSignInRequired;
  }

  // ---------------------------------------------------------------- conversations

  Conversation conversation(Customer c, String id) {
    Conversation conv = conversations.get(id);
    if (conv == null || !conv.members.contains(c.id)) {
      throw unknownConversation();
    }
    return conv;
  }

  /** The answer for a conversation that isn't there or was left: a validation error (code 3), on which the app closes its screen. */
  static ApiException unknownConversation() {
    return ApiException.validation("conversation", "notFound", "Conversation not found.");
  }

  /** The one-to-one conversation of two parties, made when they first meet. */
  Conversation direct(String a, String b) {
    for (Conversation conv : conversations.values()) {
      if (!conv.group && conv.members.size() == 2 && conv.members.contains(a) && conv.members.contains(b)) {
        conv.left.remove(a);
        return conv;
      }
    }
    Conversation conv = newConversation(false, Arrays.asList(a, b));
    return conv;
  }

  Conversation newConversation(boolean group, List<String> members) {
    Conversation conv = new Conversation();
    conv.id = UUID.randomUUID().toString();
    conv.group = group;
    conv.createdAt = System.currentTimeMillis();
    conv.lastUpdated = conv.createdAt;
    conv.members.addAll(members);
    conversations.put(conv.id, conv);
    return conv;
  }

  /** The conversation a payment goes to: the one named, the pair's own, or a new group of all. */
  Conversation conversationFor(Customer sender, String conversationId, List<String> recipients) {
    if (conversationId != null) {
      Conversation conv = conversation(sender, conversationId);
      if (!conv.isActiveMember(sender.id)) {
        throw ApiException.forbidden("You have left this conversation.");
      }
      for (String r : recipients) {
        if (!conv.isActiveMember(r)) {
          throw ApiException.validation("recipients", "notMember", "Everyone you pay here must be in the conversation.");
        }
      }
      return conv;
    }
    if (recipients.size() == 1) {
      return direct(sender.id, recipients.get(0));
    }
    List<String> members = new ArrayList<>();
    members.add(sender.id);
    members.addAll(recipients);
    Conversation conv = newConversation(true, members);
    addInteraction(conv, "create_group", sender.id, null);
    return conv;
  }

  /** Adds an interaction (with the client's id when it gave a new one) and marks it read by its sender. */
  Interaction addInteraction(Conversation conv, String type, String senderId, String clientId) {
    Interaction i = new Interaction();
    i.id = clientId != null && !interactionIdTaken(clientId) ? clientId : UUID.randomUUID().toString();
    i.type = type;
    i.senderId = senderId;
    i.createDate = Math.max(System.currentTimeMillis(), conv.lastUpdated + 1);
    conv.interactions.add(i);
    conv.lastUpdated = i.createDate;
    conv.lastRead.put(senderId, i.id);
    return i;
  }

  boolean interactionIdTaken(String id) {
    for (Conversation conv : conversations.values()) {
      for (Interaction i : conv.interactions) {
        if (i.id.equals(id)) {
          return true;
        }
      }
    }
    return false;
  }

  Interaction interactionOfTxn(Txn t) {
    Conversation conv = t.conversationId == null ? null : conversations.get(t.conversationId);
    if (conv != null) {
      for (Interaction i : conv.interactions) {
        if (t.id.equals(i.txnId)) {
          return i;
        }
      }
    }
    return null;
  }

  // ---------------------------------------------------------------- parties

  /**
   * A recipient as the app names it (public id, e-mail address, phone number, short code or bitcoin
   * address): a customer's id, or "email:"/"phone:"/"bitcoin:" for someone without an account.
   */
  String party(Customer sender, String to) {
    if (isBlank(to)) {
      throw ApiException.validation("recipients", "invalid", "Choose who to send to.");
    }
    to = to.trim();
    Customer c = null;
    String external = null;
    if (EMAIL.matcher(to).matches()) {
      c = byEmail(to);
      external = "email:" + to.toLowerCase(Locale.US);
    } else if (E164.matcher(to).matches()) {
      c = byPhone(to);
      external = "phone:" + to;
    } else {
      c = byPublicId(to);
      if (c == null) {
        c = byShortCode(to);
      }
      if (c == null && BitcoinRoutes.isAddress(to)) {
        c = BitcoinRoutes.owner(this, to);
        external = "bitcoin:" + to;
      }
    }
    if (c != null) {
      if (c.id.equals(sender.id)) {
        throw ApiException.validation("recipients", "self", "You can't send money to yourself.");
      }
      return c.id;
    }
    if (external == null) {
      throw ApiException.validation("recipients", "notFound", "We couldn't find " + to + ".");
    }
    return external;
  }

  static boolean isExternal(String party) {
    return party.startsWith("email:") || party.startsWith("phone:") || party.startsWith("bitcoin:");
  }

  static String address(String party) {
    return party.substring(party.indexOf(':') + 1);
  }

  // ---------------------------------------------------------------- money movement

  Txn newTxn(Kind kind, String ownerId, String clientId) {
    Txn t = new Txn();
    boolean taken = clientId == null || txns.containsKey(clientId) || interactionIdTaken(clientId);
    t.id = taken ? UUID.randomUUID().toString() : clientId;
    t.kind = kind;
    t.createDate = System.currentTimeMillis();
    t.fromCustomerId = ownerId;
    txns.put(t.id, t);
    return t;
  }

  Txn txn(Customer viewer, String id) {
    Txn t = txns.get(id);
    if (t == null || !(viewer.id.equals(t.fromCustomerId) || viewer.id.equals(t.toCustomerId))) {
      throw ApiException.notFound("activity");
    }
    return t;
  }

  void requireAccount(Customer c, long accountId) {
    if (c.accountId != accountId) {
      throw ApiException.notFound("account");
    }
  }

  static ApiException insufficientFunds() {
    return ApiException.validation("amount", "insufficientFunds", "You don't have enough money for this.");
  }

  void debit(Customer c, long amount) {
    if (amount > c.balance) {
      throw insufficientFunds();
    }
    c.balance -= amount;
  }

  /**
   * Sends money to each recipient: the sender's account pays what the quote says in its currency,
   * each recipient's account is credited in its own currency, and the payment shows in their
   * conversation. Someone without an account gets a link to pick the money up.
   */
  List<Txn> spend(Customer sender, SpendOrder order) {
    Quote quote = resolveQuote(sender, order.quote);
    if (!quote.fromCurrency.equals(sender.currency)) {
      throw ApiException.validation("quote", "invalid", "Payments are made from your " + sender.currency + " balance.");
    }
    long each = quote.amountIn(quote.fromCurrency);
    long sent = quote.amountIn(quote.toCurrency);
    Txn request = null;
    List<String> recipients = new ArrayList<>();
    if (order.requestId != null) {
      request = txns.get(order.requestId);
      if (request == null || request.kind != Kind.REQUEST || !sender.id.equals(request.toCustomerId)) {
        throw ApiException.notFound("paymentRequest");
      }
      if (!request.pending()) {
        throw ApiException.validation("paymentRequest", "closed", "This request is no longer open.");
      }
      recipients.add(request.fromCustomerId);
    } else {
      for (String to : order.recipients) {
        String p = party(sender, to);
        if (!recipients.contains(p)) {
          recipients.add(p);
        }
      }
    }
    if (recipients.isEmpty()) {
      throw ApiException.validation("recipients", "required", "Choose who to send to.");
    }
    long total = each * recipients.size();
    checkLimit(sender, Kind.SPEND, total, sender.currency);
    FiatAccount card = total > sender.balance ? defaultDebitCard(sender) : null;
    if (total > sender.balance && card == null) {
      throw insufficientFunds();
    }
    if (!order.signed && total >= sender.mfaSpendMinimum) {
      checkCode(sender, "spend:" + order.quote.key(), order.mfaPin);
    }
    if (card != null) {
      deposit(sender, card, total - sender.balance, total - sender.balance);
    }
    debit(sender, total);
    dropChallenges(sender.id, "spend:" + order.quote.key());
    Conversation conv = conversationFor(sender, order.conversationId, recipients);
    List<Txn> made = new ArrayList<>();
    for (String r : recipients) {
      Txn t = newTxn(Kind.SPEND, sender.id, made.isEmpty() ? order.clientId : null);
      t.fromCurrency = quote.fromCurrency;
      t.fromAmount = each;
      t.toCurrency = quote.toCurrency;
      t.toAmount = sent;
      t.message = isBlank(order.message) ? null : order.message;
      t.mediaUrl = order.mediaUrl;
      t.conversationId = conv.id;
      if (r.startsWith("bitcoin:")) {
        t.toAddress = address(r); // out of the system, to the bitcoin network
        t.method = "address";
        t.state = "complete";
      } else if (isExternal(r)) {
        t.toAddress = address(r);
        t.method = r.startsWith("email:") ? "email" : "phone";
        t.state = "running";
        t.pickupToken = token();
        String link = WEB_HOST + "/pickup/" + t.pickupToken;
        send(t.toAddress, sender.fullName() + " sent you money",
            sender.fullName() + " sent you " + format(sent, quote.toCurrency) + ". Pick it up: " + link, null, link);
      } else {
        Customer recipient = customers.get(r);
        t.toCustomerId = recipient.id;
        t.method = "publicId";
        credit(t, recipient);
      }
      if (request != null) {
        t.linkedTxnId = request.id;
        request.linkedTxnId = t.id;
        request.state = "complete";
      }
      Interaction i = addInteraction(conv, "spend", sender.id, t.id);
      i.txnId = t.id;
      made.add(t);
    }
    postMemo(conv, sender.id, made.get(0).message, made.get(0).mediaUrl);
    rewardReferral(sender);
    return made;
  }

  /** The parts of a spend order the app sends. */
  static final class SpendOrder {
    String clientId;
    List<String> recipients = new ArrayList<>();
    QuoteRef quote;
    String message;
    String mediaUrl;
    String mfaPin;
    String requestId;
    String conversationId;
    boolean signed;
  }

  void credit(Txn t, Customer recipient) {
    t.creditedCurrency = recipient.currency;
    t.creditedAmount = convert(t.toAmount, t.toCurrency, recipient.currency);
    recipient.balance += t.creditedAmount;
    t.state = "complete";
  }

  /** A spend's note and picture follow it in the conversation as the sender's own messages. */
  void postMemo(Conversation conv, String senderId, String message, String mediaUrl) {
    if (mediaUrl != null) {
      addInteraction(conv, "media", senderId, null).mediaUrl = mediaUrl;
    }
    if (message != null) {
      addInteraction(conv, "comment", senderId, null).message = message;
    }
  }

  /**
   * The debit card that pays what a spend needs beyond the balance (a balanceless spend): the
   * default one, else any verified debit card in the account's currency; null when there is none.
   */
  FiatAccount defaultDebitCard(Customer c) {
    FiatAccount card = null;
    for (FiatAccount f : fiatAccountsOf(c)) {
      if ("debit".equals(f.type) && canDeposit(f) && f.currency.equals(c.currency) && (card == null || f.isDefault)) {
        card = f;
      }
    }
    return card;
  }

  Txn deposit(Customer c, FiatAccount from, long charged, long credited) {
    if (!canDeposit(from)) {
      throw ApiException.validation("fiatAccount", "notVerified", "This account can't be used for deposits yet.");
    }
    checkLimit(c, Kind.DEPOSIT, credited, c.currency);
    Txn t = newTxn(Kind.DEPOSIT, c.id, null);
    t.fiatAccountId = from.id;
    t.fromCurrency = from.currency;
    t.fromAmount = charged;
    t.toCurrency = c.currency;
    t.toAmount = credited;
    if (threeDSecureCards.contains(from.id)) {
      t.state = "created"; // the money arrives once the card's bank confirms it (MoneyRoutes.threeDSecureAnswer)
      return t;
    }
    c.balance += credited;
    t.state = "complete";
    return t;
  }

  /** Asks each recipient to pay the requested amount, in the conversation they share. */
  List<Txn> request(Customer requester, SpendOrder order) {
    Quote quote = resolveQuote(requester, order.quote);
    long amount = quote.amountIn(quote.toCurrency);
    List<String> payers = new ArrayList<>();
    for (String to : order.recipients) {
      String p = party(requester, to);
      if (isExternal(p)) {
        throw ApiException.validation("recipients", "notFound",
            "You can only request money from people who have an account.");
      }
      if (!payers.contains(p)) {
        payers.add(p);
      }
    }
    if (payers.isEmpty()) {
      throw ApiException.validation("recipients", "required", "Choose who to request from.");
    }
    Conversation conv = conversationFor(requester, order.conversationId, payers);
    List<Txn> made = new ArrayList<>();
    for (String p : payers) {
      Txn t = newTxn(Kind.REQUEST, requester.id, made.isEmpty() ? order.clientId : null);
      t.toCustomerId = p;
      t.fromCurrency = quote.toCurrency;
      t.fromAmount = amount;
      t.toCurrency = quote.toCurrency;
      t.toAmount = amount;
      t.message = isBlank(order.message) ? null : order.message;
      t.mediaUrl = order.mediaUrl;
      t.conversationId = conv.id;
      t.state = "created";
      Interaction i = addInteraction(conv, "request_payment", requester.id, t.id);
      i.txnId = t.id;
      made.add(t);
    }
    postMemo(conv, requester.id, made.get(0).message, made.get(0).mediaUrl);
    return made;
  }

  /** Claims money picked up by link into the customer's account. */
  Txn claimPickup(Customer c, String token) {
    Txn t = pickup(token);
    t.toCustomerId = c.id;
    credit(t, c);
    joinConversations(c, "email".equals(t.method) ? "email:" + t.toAddress.toLowerCase(Locale.US) : "phone:" + t.toAddress);
    t.pickupToken = null;
    return t;
  }

  Txn pickup(String token) {
    for (Txn t : txns.values()) {
      if (token != null && token.equals(t.pickupToken) && "running".equals(t.state)) {
        return t;
      }
    }
    throw ApiException.notFound("pickup");
  }

  /** Once an invited customer has sent enough, both they and who invited them get the reward. */
  void rewardReferral(Customer c) {
    if (c.referredBy == null || c.referralRewarded) {
      return;
    }
    long sent = 0;
    for (Txn t : txns.values()) {
      if (t.kind == Kind.SPEND && c.id.equals(t.fromCustomerId) && "complete".equals(t.state)) {
        sent += convert(t.fromAmount, t.fromCurrency, c.currency);
      }
    }
    if (sent < units(REFERRAL_SPEND_REQUIRED_UNITS, c.currency)) {
      return;
    }
    c.referralRewarded = true;
    c.balance += units(REFERRAL_REWARD_UNITS, c.currency);
    Customer referrer = customers.get(c.referredBy);
    if (referrer != null) {
      referrer.balance += units(REFERRAL_REWARD_UNITS, referrer.currency);
    }
  }

  static String format(long subunits, String currency) {
    return BigDecimal.valueOf(subunits).movePointLeft(digits(currency)).toPlainString() + " " + currency;
  }

  // ---------------------------------------------------------------- uploads

  Upload uploadByUrl(String url) {
    for (Upload u : uploads.values()) {
      if (u.url.equals(url)) {
        return u;
      }
    }
    return null;
  }

  List<Txn> historyOf(Customer c) {
    List<Txn> list = new ArrayList<>();
    for (Txn t : txns.values()) {
      if ((c.id.equals(t.fromCustomerId) || c.id.equals(t.toCustomerId)) && !t.hiddenFor.contains(c.id)) {
        list.add(t);
      }
    }
    Collections.reverse(list);
    return list;
  }
}
