package com.velrivex.server;

import static com.velrivex.server.Call.bool;
import static com.velrivex.server.Call.number;
import static com.velrivex.server.Call.object;
import static com.velrivex.server.Call.string;
import static com.velrivex.server.FakeVelrivexServer.Auth.NONE;
import static com.velrivex.server.FakeVelrivexServer.Auth.SESSION;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velrivex.server.Model.AccountAtBank;
import com.velrivex.server.Model.BankConnection;
import com.velrivex.server.Model.BankSignIn;
import com.velrivex.server.Model.Customer;
import com.velrivex.server.Model.FiatAccount;
import com.velrivex.server.Model.Kind;
import com.velrivex.server.Model.Quote;
import com.velrivex.server.Model.Session;
import com.velrivex.server.Model.Txn;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Money: rates, quotes and limits; spends and payment requests (pay, deny, cancel, remind);
 * activities; deposits, withdrawals and currency switches; linked cards and bank accounts; money
 * picked up by link; promo codes.
 */
final class MoneyRoutes {

  static final int PAGE_SIZE = 20;

  /** Tries a card's details (its security code) may be given wrong before the card fails. */
  static final int CARD_CHECK_ATTEMPTS = 3;

  /** Card number prefixes (longest match wins): whether the issuer's cards are debit or credit cards. */
  static final String[][] CARD_RANGES = {
      {"4000056", "debit"}, {"520082", "debit"}, {"4", "credit"}, {"5", "credit"}, {"2", "credit"},
      {"3", "credit"}, {"6", "credit"}};

  private final FakeVelrivexServer server;
  private final Bank bank;
  private final Views views;

  MoneyRoutes(FakeVelrivexServer server) {
    this.server = server;
    this.bank = server.bank;
    this.views = server.views;
  }

  void register() {
    String customer = "/api/v4/customers/{customerId}";
    String account = customer + "/accounts/{accountId}";
    server.route("GET", customer + "/rates/{fromCurrency}", SESSION, this::rates);
    server.route("GET", customer + "/limits/{currencyCode}", SESSION, this::limits);
    server.route("GET", customer + "/quote/{from}/{to}/{amountCurrency}/{amount}", SESSION, this::quote);
    server.route("POST", account + "/spends", SESSION, this::spend);
    server.route("POST", account + "/requests", SESSION, this::request);
    server.route("DELETE", account + "/requests/{requestId}/deny", SESSION, this::deny);
    server.route("DELETE", account + "/requests/{requestId}", SESSION, this::cancel);
    server.route("POST", customer + "/activities/{activityId}/remind", SESSION, this::remind);
    server.route("GET", customer + "/activities/{activityId}", SESSION, this::activity);
    server.route("DELETE", customer + "/transactions/{id}", SESSION, this::deleteActivity);
    server.route("GET", customer + "/transactions/pending", SESSION, c -> history(c, true));
    server.route("GET", customer + "/transactions/finished", SESSION, c -> history(c, false));
    server.route("POST", account + "/deposits", SESSION, this::deposit);
    server.route("POST", account + "/withdrawals", SESSION, this::withdraw);
    server.route("POST", account + "/currency/convert", SESSION, this::convert);
    server.route("PUT", account + "/pickup/{token}", SESSION, this::claimPickup);
    server.route("GET", "/api/v4/pickup/{token}", NONE, this::pickup);
    server.route("PUT", "/api/v2/promotions/{promoCode}", SESSION, this::redeemPromo);
    server.route("POST", customer + "/fiatAccounts/cards/metadata", SESSION, this::cardMetadata);
    server.route("POST", customer + "/fiatAccounts/cards", SESSION, this::addCard);
    server.route("PUT", customer + "/fiatAccounts/cards/{fiatAccountId}", SESSION, this::relinkCard);
    // the bank's 3-D Secure page for a card or a deposit, and where it sends the customer's browser back to
    server.route("GET", "/3ds/{checkId}", NONE, this::threeDSecurePage);
    server.route("POST", "/3ds/{checkId}/success", NONE, c -> threeDSecureAnswer(c, true));
    server.route("POST", "/3ds/{checkId}/failure", NONE, c -> threeDSecureAnswer(c, false));
    server.route("POST", customer + "/fiatAccounts/plaid", SESSION, this::connectBankByLogin);
    server.route("GET", "/api/v2/bank-connect/institutions", SESSION, this::institutions);
    server.route("POST", "/api/v2/customers/{customerId}/bank-connect/auth", SESSION, this::signInToBank);
    server.route("PUT", "/api/v2/customers/{customerId}/bank-connect/auth", SESSION, this::signInToBank);
    server.route("POST", "/api/v2/customers/{customerId}/bank-connect/auth/step", SESSION, this::answerBankStep);
    server.route("PUT", "/api/v2/customers/{customerId}/bank-connect/auth/step", SESSION, this::answerBankStep);
    server.route("PUT", "/api/v2/customers/{customerId}/fiatAccounts", SESSION, this::reconnectBankAccount);
    server.route("GET", customer + "/fiatAccounts/{fiatAccountId}", SESSION, this::getFiatAccount);
    server.route("PUT", customer + "/fiatAccounts/{fiatAccountId}", SESSION, this::updateFiatAccount);
    server.route("POST", "/api/v2/customers/{customerId}/fiatAccounts", SESSION, this::addBankAccount);
    server.route("POST", "/api/v2/customers/{customerId}/fiatAccounts/{fiatAccountId}/verify", SESSION,
        this::verifyBankAccount);
    server.route("DELETE", "/api/v2/customers/{customerId}/fiatAccounts/{fiatAccountId}", SESSION,
        this::removeFiatAccount);
  }

  static JsonObject single(String name, JsonElement value) {
    JsonObject o = new JsonObject();
    o.add(name, value);
    return o;
  }

  // ---------------------------------------------------------------- rates, limits, quotes

  Object rates(Call call) {
    String from = call.param("fromCurrency");
    bank.requireCurrency(from);
    JsonObject rates = new JsonObject();
    for (String to : bank.ratesPerUsd.keySet()) {
      if (!to.equals(from)) {
        // a hundredth of a unit of {@code to} per unit of {@code from}: the app (MoneyFormatter.formatExchangeRate) divides by 100
        rates.addProperty(to, bank.rate(from, to).movePointRight(2).floatValue());
      }
    }
    return single("rates", rates);
  }

  Object limits(Call call) {
    String currency = call.param("currencyCode");
    bank.requireCurrency(currency);
    return single("limits", views.limits(call.customer, currency));
  }

  Object quote(Call call) {
    String purpose = call.query.get("purpose");
    long amount;
    try {
      amount = Long.parseLong(call.param("amount"));
    } catch (NumberFormatException e) {
      throw ApiException.validation("amount", "invalid", "Enter an amount greater than zero.");
    }
    Customer c = call.customer;
    if ("switch_currency".equals(purpose) && amount == 0) {
      Quote q = bank.quote(c, call.param("from"), call.param("to"), call.param("amountCurrency"), 1, purpose);
      q.amount = 0;
      q.determinedAmount = 0;
      return single("quote", views.quote(q));
    }
    return single("quote", views.quote(bank.quote(c, call.param("from"), call.param("to"),
        call.param("amountCurrency"), amount, purpose)));
  }

  /** The quote fields of a request body (the app sends its Quote back). */
  static Bank.QuoteRef quoteRef(JsonObject q) {
    if (q == null || q.entrySet().isEmpty()) {
      return null;
    }
    Bank.QuoteRef ref = new Bank.QuoteRef();
    ref.id = string(q, "id");
    ref.fromCurrency = string(q, "fromCurrency");
    ref.toCurrency = string(q, "toCurrency");
    ref.amountCurrency = string(q, "amountCurrency");
    Long amount = number(q, "amount");
    ref.amount = amount == null ? 0 : amount;
    return ref;
  }

  // ---------------------------------------------------------------- spends and requests

  /**
   * The body of a spend or withdrawal: plain JSON, or, with an X-Signature header, JSON signed with
   * the session's key (which stands in for the MFA code).
   */
  JsonObject signedBody(Call call) {
    String signature = call.header("X-Signature");
    if (signature == null) {
      return call.json();
    }
    Session s = call.session;
    if (s.publicKey == null) {
      throw ApiException.forbidden("Turn on fingerprint payments again.");
    }
    try {
      PublicKey key = KeyFactory.getInstance("EC")
          .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(s.publicKey)));
      Signature verifier = Signature.getInstance("SHA256withECDSA");
      verifier.initVerify(key);
      verifier.update(call.body);
      if (!verifier.verify(Base64.getDecoder().decode(signature))) {
        throw ApiException.forbidden("The payment's signature is not valid.");
      }
    } catch (ApiException e) {
      throw e;
    } catch (Exception e) {
      throw ApiException.forbidden("The payment's signature is not valid.");
    }
    return call.json();
  }

  Bank.SpendOrder order(JsonObject o) {
    Bank.SpendOrder order = new Bank.SpendOrder();
    order.clientId = string(o, "id");
    JsonElement recipients = o.get("recipients");
    if (recipients != null && recipients.isJsonArray()) {
      for (JsonElement r : recipients.getAsJsonArray()) {
        order.recipients.add(r.getAsString());
      }
    }
    String shortCode = string(o, "shortcode");
    if (order.recipients.isEmpty() && shortCode != null) {
      order.recipients.add(shortCode);
    }
    order.quote = quoteRef(object(o, "quote"));
    order.message = string(o, "message");
    JsonElement media = o.get("media");
    if (media != null && media.isJsonArray() && media.getAsJsonArray().size() > 0) {
      order.mediaUrl = media.getAsJsonArray().get(0).getAsString();
    }
    order.mfaPin = string(o, "mfaPin");
    order.requestId = string(o, "requestId");
    order.conversationId = string(o, "conversationId");
    return order;
  }

  /** What was made for a client id before (a retried request is not made twice), or null. */
  List<Txn> madeBefore(Customer c, String clientId) {
    List<String> ids = clientId == null ? null : bank.madeByClientId.get(c.id + ":" + clientId);
    if (ids == null) {
      return null;
    }
    List<Txn> made = new ArrayList<>();
    for (String id : ids) {
      made.add(bank.txns.get(id));
    }
    return made;
  }

  void remember(Customer c, String clientId, List<Txn> made) {
    if (clientId != null) {
      List<String> ids = new ArrayList<>();
      for (Txn t : made) {
        ids.add(t.id);
      }
      bank.madeByClientId.put(c.id + ":" + clientId, ids);
    }
  }

  Object spend(Call call) {
    Customer c = call.customer;
    bank.requireAccount(c, Long.parseLong(call.param("accountId")));
    boolean signed = call.header("X-Signature") != null;
    Bank.SpendOrder order = order(object(signedBody(call), "spend"));
    order.signed = signed;
    List<Txn> made = madeBefore(c, order.clientId);
    if (made == null) {
      made = bank.spend(c, order);
      remember(c, order.clientId, made);
    }
    Txn first = made.get(0);
    JsonObject job = new JsonObject();
    job.addProperty("id", first.id);
    job.addProperty("conversationId", first.conversationId);
    job.addProperty("activityState", first.state);
    JsonObject out = new JsonObject();
    out.add("job", job);
    out.addProperty("id", first.id);
    out.addProperty("conversationId", first.conversationId);
    out.addProperty("activityState", first.state);
    return out;
  }

  Object request(Call call) {
    Customer c = call.customer;
    bank.requireAccount(c, Long.parseLong(call.param("accountId")));
    Bank.SpendOrder order = order(call.object("paymentRequest"));
    List<Txn> made = madeBefore(c, order.clientId);
    if (made == null) {
      made = bank.request(c, order);
      remember(c, order.clientId, made);
    }
    JsonArray ids = new JsonArray();
    for (Txn t : made) {
      ids.add(t.id);
    }
    JsonObject out = new JsonObject();
    out.add("paymentRequests", ids);
    out.addProperty("conversationId", made.get(0).conversationId);
    return out;
  }

  Txn openRequest(Call call) {
    bank.requireAccount(call.customer, Long.parseLong(call.param("accountId")));
    Txn t = bank.txn(call.customer, call.param("requestId"));
    if (t.kind != Kind.REQUEST) {
      throw ApiException.notFound("paymentRequest");
    }
    if (!t.pending()) {
      throw ApiException.validation("paymentRequest", "closed", "This request is no longer open.");
    }
    return t;
  }

  Object deny(Call call) {
    Txn t = openRequest(call);
    if (!call.customer.id.equals(t.toCustomerId)) {
      throw ApiException.forbidden("Only the person asked to pay can decline.");
    }
    t.state = "denied";
    return new JsonObject();
  }

  Object cancel(Call call) {
    Txn t = openRequest(call);
    if (!call.customer.id.equals(t.fromCustomerId)) {
      throw ApiException.forbidden("Only the person who asked can cancel the request.");
    }
    t.state = "canceled";
    return new JsonObject();
  }

  /** Reminds the payer of an open request, or re-sends the pick-up link of money not picked up (once a day). */
  Object remind(Call call) {
    Customer c = call.customer;
    Txn t = bank.txn(c, call.param("activityId"));
    if (!views.canRemind(t, c)) {
      throw ApiException.validation("activity", "cannotRemind", "You can send a reminder once a day while it's open.");
    }
    String amount = Bank.format(t.toAmount, t.toCurrency);
    if (t.kind == Kind.REQUEST) {
      Customer payer = bank.customers.get(t.toCustomerId);
      bank.send(payer.primaryEmail().email, c.fullName() + " reminds you of their request",
          c.fullName() + " asked you for " + amount + ".", null, Bank.WEB_HOST + "/payment-requests/" + t.id);
    } else {
      String link = Bank.WEB_HOST + "/pickup/" + t.pickupToken;
      bank.send(t.toAddress, c.fullName() + " sent you money", c.fullName() + " sent you " + amount
          + ". Pick it up: " + link, null, link);
    }
    bank.lastReminded.put(t.id, System.currentTimeMillis());
    return new JsonObject();
  }

  Object activity(Call call) {
    Txn t = bank.txn(call.customer, call.param("activityId"));
    return single("activity", views.story(t, call.customer));
  }

  /**
   * Deletes an activity: a spend still waiting to be picked up is cancelled and refunded, an open
   * request cancelled (or declined by the payer); a finished one leaves the customer's history.
   */
  Object deleteActivity(Call call) {
    Customer c = call.customer;
    Txn t = bank.txn(c, call.param("id"));
    boolean mine = c.id.equals(t.fromCustomerId);
    if (t.pending() && t.kind == Kind.SPEND && mine && t.pickupToken != null) {
      t.state = "canceled";
      t.pickupToken = null;
      c.balance += t.fromAmount;
    } else if (t.pending() && t.kind == Kind.REQUEST) {
      t.state = mine ? "canceled" : "denied";
    } else if (t.pending() && t.kind == Kind.DEPOSIT) {
      t.state = "canceled"; // left on the card's 3-D Secure page
    } else if (!t.pending()) {
      t.hiddenFor.add(c.id);
    } else {
      throw ApiException.validation("activity", "inProgress", "This can't be removed while it's in progress.");
    }
    return new JsonObject();
  }

  /** Pending (open) or finished activities, newest first, 20 at a time before the "before" date. */
  Object history(Call call, boolean pending) {
    Customer c = call.customer;
    Long before = parseDate(call.query.get("before"));
    JsonArray list = new JsonArray();
    for (Txn t : bank.historyOf(c)) {
      if (t.pending() != pending || (before != null && t.createDate / 1000 * 1000 >= before)) {
        continue;
      }
      if (list.size() == PAGE_SIZE) {
        break;
      }
      list.add(views.story(t, c));
    }
    return single("transactions", list);
  }

  /** An ISO date as the app sends it ("yyyy-MM-dd'T'HH:mm:ss'Z'" or with milliseconds and an offset). */
  static Long parseDate(String s) {
    if (s == null || s.isEmpty()) {
      return null;
    }
    for (String pattern : new String[] {"yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ss'Z'",
        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ssXXX"}) {
      SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
      format.setTimeZone(TimeZone.getTimeZone("UTC"));
      ParsePosition position = new ParsePosition(0);
      Date d = format.parse(s, position);
      if (d != null && position.getIndex() == s.length()) {
        return d.getTime();
      }
    }
    throw ApiException.validation("before", "invalid", "The date could not be read.");
  }

  // ---------------------------------------------------------------- deposits, withdrawals, switching currency

  Object deposit(Call call) {
    Customer c = call.customer;
    bank.requireAccount(c, Long.parseLong(call.param("accountId")));
    JsonObject body = call.object("deposit");
    FiatAccount f = bank.fiatAccount(c, string(body, "fiatAccountId"));
    Quote q = bank.resolveQuote(c, quoteRef(object(body, "quote")));
    if (!q.fromCurrency.equals(f.currency) || !q.toCurrency.equals(c.currency)) {
      throw ApiException.validation("quote", "invalid", "This quote is not for this deposit.");
    }
    Txn t = bank.deposit(c, f, q.amountIn(f.currency), q.amountIn(c.currency));
    JsonObject job = new JsonObject();
    job.addProperty("id", t.id);
    job.addProperty("activityState", t.state);
    JsonObject out = new JsonObject();
    out.add("job", job);
    out.addProperty("id", t.id);
    out.addProperty("activityState", t.state);
    if (t.pending()) {
      out.add("auth", threeDSecure(t.id, Views.money(t.fromAmount, t.fromCurrency))); // the card's bank asks first
    }
    return out;
  }

  /** Pays out to a linked bank account or debit card; above the customer's threshold with a texted code (or signed). */
  Object withdraw(Call call) {
    Customer c = call.customer;
    bank.requireAccount(c, Long.parseLong(call.param("accountId")));
    boolean signed = call.header("X-Signature") != null;
    JsonObject body = object(signedBody(call), "withdrawal");
    FiatAccount f = bank.fiatAccount(c, string(body, "fiatAccountId"));
    if (!Bank.canWithdraw(f)) {
      throw ApiException.validation("fiatAccount", "cannotWithdraw", "You can't withdraw to this account.");
    }
    Bank.QuoteRef ref = quoteRef(object(body, "quote"));
    Quote q = bank.resolveQuote(c, ref);
    if (!q.fromCurrency.equals(c.currency) || !q.toCurrency.equals(f.currency)) {
      throw ApiException.validation("quote", "invalid", "This quote is not for this withdrawal.");
    }
    long amount = q.amountIn(c.currency);
    bank.checkLimit(c, Kind.WITHDRAWAL, amount, c.currency);
    if (amount > c.balance) {
      throw Bank.insufficientFunds();
    }
    if (!signed && amount >= c.mfaWithdrawalMinimum) {
      bank.checkCode(c, "withdraw:" + ref.key(), string(body, "challengeToken"));
    }
    bank.dropChallenges(c.id, "withdraw:" + ref.key());
    bank.debit(c, amount);
    Txn t = bank.newTxn(Kind.WITHDRAWAL, c.id, null);
    t.fiatAccountId = f.id;
    t.fromCurrency = c.currency;
    t.fromAmount = amount;
    t.toCurrency = f.currency;
    t.toAmount = q.amountIn(f.currency);
    t.state = "complete";
    return new JsonObject();
  }

  /** Switches the account (its whole balance) to another currency the customer may hold. */
  Object convert(Call call) {
    Customer c = call.customer;
    bank.requireAccount(c, Long.parseLong(call.param("accountId")));
    Bank.QuoteRef ref = quoteRef(object(call.object("convert"), "quote"));
    if (ref == null || ref.toCurrency == null || ref.fromCurrency == null) {
      throw ApiException.validation("quote", "required", "Choose the currency to switch to.");
    }
    String to = ref.toCurrency;
    if (!ref.fromCurrency.equals(c.currency) || to.equals(c.currency) || !bank.allowedCurrencies(c).contains(to)) {
      throw ApiException.validation("currency", "notAllowed", "You can't hold " + to + ".");
    }
    Quote q = ref.id != null ? bank.quotes.get(ref.id) : null;
    long converted = q != null && q.amountIn(c.currency) == c.balance ? q.amountIn(to) : bank.convert(c.balance, c.currency, to);
    Txn t = bank.newTxn(Kind.SWITCH_CURRENCY, c.id, null);
    t.fromCurrency = c.currency;
    t.fromAmount = c.balance;
    t.toCurrency = to;
    t.toAmount = converted;
    t.state = "complete";
    c.mfaSpendMinimum = bank.convert(c.mfaSpendMinimum, c.currency, to);
    c.mfaWithdrawalMinimum = bank.convert(c.mfaWithdrawalMinimum, c.currency, to);
    c.currency = to;
    c.balance = converted;
    if (to.equals(c.alternateCurrency)) {
      c.alternateCurrency = null;
    }
    JsonObject job = new JsonObject();
    job.addProperty("activityState", t.state);
    return single("job", job);
  }

  // ---------------------------------------------------------------- pick-up by link, promo codes

  JsonObject pickupTransaction(Txn t, Customer viewer) {
    JsonObject o = new JsonObject();
    o.add("primaryAmount", Views.money(t.toAmount, t.toCurrency));
    o.addProperty("message", t.message == null ? "" : t.message);
    o.add("sender", views.profile(t.fromCustomerId, viewer));
    return o;
  }

  Object pickup(Call call) {
    return single("transaction", pickupTransaction(bank.pickup(call.param("token")), null));
  }

  Object claimPickup(Call call) {
    Customer c = call.customer;
    bank.requireAccount(c, Long.parseLong(call.param("accountId")));
    Txn t = bank.pickup(call.param("token"));
    if (c.id.equals(t.fromCustomerId)) {
      throw ApiException.validation("pickup", "self", "You can't pick up money you sent.");
    }
    bank.claimPickup(c, call.param("token"));
    return single("transaction", pickupTransaction(t, c));
  }

  /** A running promotion's code credits its amount (in the customer's currency), once per customer. */
  Object redeemPromo(Call call) {
    Customer c = call.customer;
    JsonObject body = call.json();
    if (body.has("accountId") && !body.get("accountId").isJsonNull()) {
      bank.requireAccount(c, body.get("accountId").getAsLong());
    }
    Model.Promotion p = bank.promotions.get(call.param("promoCode").trim().toUpperCase(Locale.US));
    if (p == null) {
      throw ApiException.validation("promoCode", "invalid", "This promo code is not valid.");
    }
    if (!p.redeemedBy.add(c.id)) {
      throw ApiException.validation("promoCode", "alreadyRedeemed", "You have already redeemed this promo code.");
    }
    long credit = bank.convert(p.subunits, p.currency, c.currency);
    c.balance += credit;
    JsonObject out = new JsonObject();
    out.addProperty("message", Bank.format(credit, c.currency) + " was added to your balance.");
    return out;
  }

  // ---------------------------------------------------------------- cards

  static boolean luhn(String number) {
    int sum = 0;
    boolean twice = false;
    for (int i = number.length() - 1; i >= 0; i--) {
      int d = number.charAt(i) - '0';
      if (twice) {
        d *= 2;
        if (d > 9) {
          d -= 9;
        }
      }
      sum += d;
      twice = !twice;
    }
    return sum % 10 == 0;
  }

  static String cardType(String number) {
    String type = null;
    int best = 0;
    for (String[] range : CARD_RANGES) {
      if (number.startsWith(range[0]) && range[0].length() > best) {
        best = range[0].length();
        type = range[1];
      }
    }
    if (type == null) {
      throw ApiException.validation("accountNumber", "unsupported", "We don't accept this card.");
    }
    return type;
  }

  static String brand(String number) {
    switch (number.charAt(0)) {
      case '4':
        return "Visa";
      case '2':
      case '5':
        return "Mastercard";
      case '3':
        return "American Express";
      default:
        return "Discover";
    }
  }

  Object cardMetadata(Call call) {
    String number = digitsOnly(string(call.object("fiatAccount"), "accountNumber"));
    if (number.length() < 6) {
      throw ApiException.validation("accountNumber", "invalid", "Enter your card number.");
    }
    JsonObject metadata = new JsonObject();
    metadata.addProperty("issuerCountry", call.customer.country);
    JsonObject requirements = new JsonObject();
    // US cards are checked by ZIP code (AddCardView: postalCodeAndCountry = "US"); others by the full address
    requirements.addProperty("billing", "US".equals(call.customer.country) ? "postalCodeAndCountry" : "fullAddress");
    metadata.add("requirements", requirements);
    metadata.addProperty("accountType", cardType(number));
    return single("fiatAccount", metadata);
  }

  static String digitsOnly(String s) {
    return s == null ? "" : s.replaceAll("[^0-9]", "");
  }

  /** Checks a card (number, expiry MMYY or MMYYYY, CVV, billing name and postal code). */
  static void checkCard(String number, String expiry, String cvv, String firstName, String lastName, String postalCode) {
    if (number.length() < 12 || number.length() > 19 || !luhn(number)) {
      throw ApiException.validation("accountNumber", "invalid", "Check your card number.");
    }
    checkExpiry(expiry);
    if (cvv == null || !cvv.matches("[0-9]{3,4}")) {
      throw ApiException.validation("cvv", "invalid", "Check the security code.");
    }
    if (Bank.isBlank(firstName) || Bank.isBlank(lastName)) {
      throw ApiException.validation("billingFirstName", "required", "Enter the name on the card.");
    }
    if (Bank.isBlank(postalCode)) {
      throw ApiException.validation("billingPostalCode", "required", "Enter your billing postal code.");
    }
  }

  static void checkExpiry(String expiry) {
    String e = digitsOnly(expiry);
    if (e.length() != 4 && e.length() != 6) {
      throw ApiException.validation("expiry", "invalid", "Check the expiry date.");
    }
    int month = Integer.parseInt(e.substring(0, 2));
    int year = Integer.parseInt(e.substring(2));
    year = year < 100 ? 2000 + year : year;
    Calendar now = Calendar.getInstance();
    int thisMonth = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1;
    if (month < 1 || month > 12 || year * 12 + month < thisMonth) {
      throw ApiException.validation("expiry", "expired", "This card has expired.");
    }
  }

  Object addCard(Call call) {
    JsonObject f = call.object("fiatAccount");
    FiatAccount card = addCard(bank, call.customer, null, string(f, "accountNumber"), string(f, "expiry"),
        string(f, "cvv"), string(f, "billingFirstName"), string(f, "billingLastName"), string(f, "billingAddress1"),
        string(f, "billingCountryCode"), string(f, "billingPostalCode"));
    if (!bank.threeDSecureCards.contains(card.id)) {
      return single("fiatAccount", views.fiatAccount(card));
    }
    card.state = "verifying"; // until the card's bank confirms it on its 3-D Secure page
    JsonObject out = single("fiatAccount", views.fiatAccount(card));
    out.add("auth", threeDSecure(card.id, Views.money(Bank.units(1, card.currency), card.currency)));
    return out;
  }

  /** Links (or, given an existing card, relinks) a debit or credit card in the customer's currency. */
  static FiatAccount addCard(Bank bank, Customer c, FiatAccount existing, String accountNumber, String expiry,
      String cvv, String firstName, String lastName, String address1, String country, String postalCode) {
    String number = digitsOnly(accountNumber);
    checkCard(number, expiry, cvv, firstName, lastName, postalCode);
    String type = cardType(number);
    String last4 = number.substring(number.length() - 4);
    String description = brand(number) + ("debit".equals(type) ? " Debit" : " Credit") + " ••" + last4;
    FiatAccount card = existing;
    if (card == null) {
      card = bank.addFiatAccount(c, type, c.currency, description, "verified");
    } else {
      card.type = type;
      card.description = description;
      card.state = "verified";
    }
    card.last4 = last4;
    card.expiry = digitsOnly(expiry);
    card.cvvHash = Bank.hash(card.id, cvv);
    card.verificationAttemptsRemaining = CARD_CHECK_ATTEMPTS;
    if (bank.threeDSecureNumbers.contains(number)) {
      bank.threeDSecureCards.add(card.id);
    }
    return card;
  }

  Object relinkCard(Call call) {
    FiatAccount existing = bank.fiatAccount(call.customer, call.param("fiatAccountId"));
    if (!Bank.isCard(existing)) {
      throw ApiException.validation("fiatAccount", "notACard", "This account is not a card.");
    }
    JsonObject f = call.object("fiatAccount");
    FiatAccount card = addCard(bank, call.customer, existing, string(f, "accountNumber"), string(f, "expiry"),
        string(f, "cvv"), string(f, "billingFirstName"), string(f, "billingLastName"), string(f, "billingAddress1"),
        string(f, "billingCountryCode"), string(f, "billingPostalCode"));
    return single("fiatAccount", views.fiatAccount(card));
  }

  Object getFiatAccount(Call call) {
    return single("fiatAccount", views.fiatAccount(bank.fiatAccount(call.customer, call.param("fiatAccountId"))));
  }

  /** New card expiry (with its CVV), default account, or nickname. */
  Object updateFiatAccount(Call call) {
    Customer c = call.customer;
    FiatAccount f = bank.fiatAccount(c, call.param("fiatAccountId"));
    JsonObject body = call.json();
    String expiration = string(body, "expirationDate");
    if (expiration != null) {
      if (!Bank.isCard(f)) {
        throw ApiException.validation("expirationDate", "notACard", "Only cards have an expiry date.");
      }
      checkExpiry(expiration);
      String cvv = string(body, "cvv");
      if (cvv != null && !cvv.matches("[0-9]{3,4}")) {
        throw ApiException.validation("cvv", "invalid", "Check the security code.");
      }
      if (cvv != null && f.cvvHash != null && !f.cvvHash.equals(Bank.hash(f.id, cvv))) {
        // the issuer refuses the card's details: a few tries, then the card has to be linked again
        f.verificationAttemptsRemaining--;
        if (f.verificationAttemptsRemaining <= 0) {
          f.state = "failed";
        }
        ApiException e = ApiException.validation("cvv", "invalid", "Check the security code.");
        e.extra.add("fiatAccount", views.fiatAccount(f));
        throw e;
      }
      f.expiry = digitsOnly(expiration);
      if ("expired".equals(f.state)) {
        f.state = "verified";
      }
    }
    Boolean isDefault = bool(body, "isDefault");
    if (Boolean.TRUE.equals(isDefault)) {
      for (FiatAccount other : bank.fiatAccountsOf(c)) {
        other.isDefault = other == f;
      }
    }
    String nickname = string(body, "nickname");
    if (nickname != null) {
      f.nickname = nickname.trim();
    }
    return single("fiatAccount", views.fiatAccount(f));
  }

  Object removeFiatAccount(Call call) {
    Customer c = call.customer;
    FiatAccount f = bank.fiatAccount(c, call.param("fiatAccountId"));
    f.state = "deleted";
    if (f.isDefault) {
      f.isDefault = false;
      List<FiatAccount> rest = bank.fiatAccountsOf(c);
      if (!rest.isEmpty()) {
        rest.get(0).isDefault = true;
      }
    }
    return new JsonObject();
  }

  // ---------------------------------------------------------------- 3-D Secure

  /** What the app is told when a card's bank asks for 3-D Secure: its page, where it ends, and the amount held. */
  JsonObject threeDSecure(String checkId, JsonObject holdAmount) {
    String page = bank.baseUrl + "/3ds/" + checkId;
    JsonObject auth = new JsonObject();
    auth.addProperty("redirectUrl", page);
    auth.addProperty("successUrl", page + "/success");
    auth.addProperty("failureUrl", page + "/failure");
    auth.add("holdAmount", holdAmount);
    return auth;
  }

  /** The card still waiting for its bank's 3-D Secure answer, else the deposit; null when neither waits. */
  Object threeDSecurePending(String checkId) {
    FiatAccount card = bank.fiatAccounts.get(checkId);
    if (card != null && "verifying".equals(card.state) && bank.threeDSecureCards.contains(card.id)) {
      return card;
    }
    Txn t = bank.txns.get(checkId);
    return t != null && t.kind == Kind.DEPOSIT && t.pending() ? t : null;
  }

  /** The bank's page: the customer confirms or cancels; each form posts to where the bank sends them back. */
  Object threeDSecurePage(Call call) {
    String id = call.param("checkId");
    if (threeDSecurePending(id) == null) {
      throw ApiException.notFound("threeDSecure");
    }
    String page = bank.baseUrl + "/3ds/" + id;
    String html = "<!DOCTYPE html><html><head><title>Your bank</title></head><body>"
        + "<p>Confirm this payment with your bank.</p>"
        + "<form method=\"post\" action=\"" + page + "/success\"><button type=\"submit\">Confirm</button></form>"
        + "<form method=\"post\" action=\"" + page + "/failure\"><button type=\"submit\">Cancel</button></form>"
        + "</body></html>";
    return new FakeVelrivexServer.Raw(200, "text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
  }

  /** The bank's answer: the card is linked or fails; the deposit's money arrives or it fails. */
  Object threeDSecureAnswer(Call call, boolean confirmed) {
    Object pending = threeDSecurePending(call.param("checkId"));
    if (pending instanceof FiatAccount) {
      ((FiatAccount) pending).state = confirmed ? "verified" : "failed";
    } else if (pending instanceof Txn) {
      Txn t = (Txn) pending;
      if (confirmed) {
        bank.customers.get(t.fromCustomerId).balance += t.toAmount;
      }
      t.state = confirmed ? "complete" : "failed";
    } else {
      throw ApiException.notFound("threeDSecure");
    }
    String html = "<!DOCTYPE html><html><body><p>" + (confirmed ? "Confirmed." : "Cancelled.") + "</p></body></html>";
    return new FakeVelrivexServer.Raw(200, "text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
  }

  // ---------------------------------------------------------------- bank accounts

  /** Links a bank account: a US account by routing and account number, a SEPA account by IBAN, a UK one by sort code. */
  Object addBankAccount(Call call) {
    Customer c = call.customer;
    JsonObject f = call.object("fiatAccount");
    String type = string(f, "accountType");
    FiatAccount account;
    if ("checking".equals(type) && string(f, "access_token") != null) {
      return connectBankByLogin(call);
    } else if ("checking".equals(type)) {
      if (!"US".equals(c.country)) {
        throw ApiException.forbidden("You can't link a US bank account.");
      }
      String rtn = digitsOnly(string(f, "rtn"));
      String number = digitsOnly(string(f, "accountNumber"));
      if (!abaValid(rtn)) {
        throw ApiException.validation("rtn", "invalid", "Check the routing number.");
      }
      if (number.length() < 4 || number.length() > 17) {
        throw ApiException.validation("accountNumber", "invalid", "Check the account number.");
      }
      account = bank.addFiatAccount(c, "checking", "USD", "Checking ••" + number.substring(number.length() - 4),
          "unverified");
      account.microDeposits = Arrays.asList(1 + bank.random.nextInt(99), 1 + bank.random.nextInt(99));
      account.verificationAttemptsRemaining = 3;
      if (!Bank.isBlank(string(f, "accountName"))) {
        account.nickname = string(f, "accountName").trim();
      }
    } else if ("eu_bank".equals(type)) {
      if (!"EUR".equals(c.currency)) {
        throw ApiException.forbidden("You can't link a SEPA bank account.");
      }
      String iban = string(f, "iban") == null ? "" : string(f, "iban").replaceAll("\\s", "").toUpperCase(Locale.US);
      if (!ibanValid(iban)) {
        throw ApiException.validation("iban", "invalid", "Check the IBAN.");
      }
      account = bank.addFiatAccount(c, "eu_bank", "EUR", "IBAN ••" + iban.substring(iban.length() - 4), "verified");
    } else if ("uk_bank".equals(type)) {
      if (!"GB".equals(c.country)) {
        throw ApiException.forbidden("You can't link a UK bank account.");
      }
      String sortCode = digitsOnly(string(f, "sortCode"));
      String number = digitsOnly(string(f, "accountNumber"));
      if (sortCode.length() != 6) {
        throw ApiException.validation("sortCode", "invalid", "Check the sort code.");
      }
      if (number.length() != 8) {
        throw ApiException.validation("accountNumber", "invalid", "Check the account number.");
      }
      account = bank.addFiatAccount(c, "uk_bank", "GBP", sortCode.substring(0, 2) + "-" + sortCode.substring(2, 4)
          + "-" + sortCode.substring(4) + " ••" + number.substring(4), "verified");
    } else {
      throw ApiException.validation("accountType", "invalid", "Unknown kind of account.");
    }
    return single("fiatAccount", views.fiatAccount(account));
  }

  /**
   * The banks a US customer may connect by their online-banking login (seed data: type, name, and the labels of
   * the sign-in fields each asks for).
   */
  static final String[][] INSTITUTIONS = {
      {"example_national", "Example National Bank", "User ID", "Password", null},
      {"example_cu", "Example Credit Union", "Member number", "Password", "PIN"}};

  Object institutions(Call call) {
    JsonArray list = new JsonArray();
    for (String[] i : INSTITUTIONS) {
      JsonObject bank = new JsonObject();
      bank.addProperty("type", i[0]);
      bank.addProperty("name", i[1]);
      JsonObject credentials = new JsonObject();
      credentials.addProperty("username", i[2]);
      credentials.addProperty("password", i[3]);
      credentials.addProperty("pin", i[4]);
      bank.add("credentials", credentials);
      list.add(bank);
    }
    return single("institutions", list);
  }

  static String institutionName(String type) {
    for (String[] i : INSTITUTIONS) {
      if (i[0].equals(type)) {
        return i[1];
      }
    }
    return null;
  }

  static String signInKey(String type, String username) {
    return type + ":" + username.trim().toLowerCase(Locale.US);
  }

  /**
   * Signs in to the bank's online banking, as the bank connection does: POST to link an account, PUT (with the
   * fiatAccountId of a linked account) to connect that account again. A wrong sign-in is refused; a right one is
   * answered with the bank's security step, or with the accounts behind it when the bank asks for none.
   */
  Object signInToBank(Call call) {
    JsonObject body = call.json();
    String type = string(body, "type");
    String name = institutionName(type);
    if (name == null) {
      throw ApiException.validation("type", "invalid", "Choose your bank.");
    }
    String username = string(body, "username");
    if (Bank.isBlank(username) || Bank.isBlank(string(body, "password"))) {
      throw ApiException.validation("username", "required", "Enter your online banking sign-in.");
    }
    FiatAccount linked = null;
    if ("PUT".equals(call.method)) {
      linked = bank.fiatAccount(call.customer, string(body, "fiatAccountId"));
      if (!type.equals(linked.institutionType)) {
        throw ApiException.validation("fiatAccountId", "invalid", "This account is not at " + name + ".");
      }
    }
    BankSignIn signIn = bank.bankSignIns.get(signInKey(type, username));
    if (signIn == null || !signIn.password.equals(string(body, "password"))
        || signIn.pin != null && !signIn.pin.equals(string(body, "pin"))) {
      throw ApiException.validation("username", "invalid",
          "Your sign-in details for " + name + " are not right. Check them and try again.");
    }
    if (linked != null && accountAtBank(signIn, linked.plaidAccountId) == null) {
      throw ApiException.validation("username", "otherAccounts",
          "This sign-in is not the one of the account you are reconnecting.");
    }
    return bankAnswer(newBankConnection(bank, call.customer, signIn, linked));
  }

  static BankConnection newBankConnection(Bank bank, Customer c, BankSignIn signIn, FiatAccount linked) {
    BankConnection connection = new BankConnection();
    connection.accessToken = UUID.randomUUID().toString();
    connection.customerId = c.id;
    connection.signIn = signIn;
    connection.awaiting = "device".equals(signIn.step) ? "deviceChoice" : signIn.step;
    connection.fiatAccountId = linked == null ? null : linked.id;
    bank.bankConnections.put(connection.accessToken, connection);
    return connection;
  }

  static AccountAtBank accountAtBank(BankSignIn signIn, String id) {
    for (AccountAtBank a : signIn.accounts) {
      if (a.id.equals(id)) {
        return a;
      }
    }
    return null;
  }

  /** What the bank asks next (type and mfa), or, once signed in, the accounts (a linked account's mark is cleared). */
  JsonObject bankAnswer(BankConnection connection) {
    BankSignIn signIn = connection.signIn;
    JsonObject out = new JsonObject();
    out.addProperty("access_token", connection.accessToken);
    if (connection.awaiting == null) {
      if (connection.fiatAccountId != null) {
        bank.fiatAccounts.get(connection.fiatAccountId).bankSignInRequired = false;
      }
      JsonArray accounts = new JsonArray();
      for (AccountAtBank a : signIn.accounts) {
        JsonObject account = new JsonObject();
        account.addProperty("_id", a.id);
        account.addProperty("institutionType", signIn.institutionType);
        account.addProperty("type", "depository");
        JsonObject balance = new JsonObject();
        balance.addProperty("available", BigDecimal.valueOf(a.availableCents, 2));
        balance.addProperty("current", BigDecimal.valueOf(a.availableCents, 2));
        account.add("balance", balance);
        JsonObject meta = new JsonObject();
        meta.addProperty("name", a.name);
        meta.addProperty("number", a.number.substring(a.number.length() - 4));
        account.add("meta", meta);
        JsonObject numbers = new JsonObject();
        numbers.addProperty("routing", a.routing);
        numbers.addProperty("account", a.number);
        numbers.addProperty("wireRouting", a.routing);
        account.add("numbers", numbers);
        accounts.add(account);
      }
      out.add("accounts", accounts);
      return out;
    }
    String name = institutionName(signIn.institutionType);
    JsonArray mfa = new JsonArray();
    if ("questions".equals(connection.awaiting)) {
      for (String question : signIn.answers.keySet()) {
        JsonObject challenge = new JsonObject();
        challenge.addProperty("question", question);
        mfa.add(challenge);
      }
    } else if ("device".equals(connection.awaiting)) {
      JsonObject challenge = new JsonObject();
      challenge.addProperty("message", name + " sent a code to " + connection.device + ". Enter it here.");
      mfa.add(challenge);
    } else {
      JsonObject challenge = new JsonObject();
      JsonArray answers = new JsonArray();
      for (String option : signIn.options) {
        answers.add(option);
      }
      challenge.addProperty("question", "selections".equals(connection.awaiting)
          ? signIn.answers.keySet().iterator().next() : "Where should " + name + " send your code?");
      challenge.add("answers", answers);
      mfa.add(challenge);
    }
    out.addProperty("type", "questions".equals(connection.awaiting) || "device".equals(connection.awaiting)
        ? connection.awaiting : "selections");
    out.add("mfa", mfa);
    return out;
  }

  /**
   * The answer to the bank's security step (one answer, or a list): wrong, the step stays and the error says so;
   * right, the next step or the accounts. A device chosen is sent its code.
   */
  Object answerBankStep(Call call) {
    JsonObject body = call.json();
    BankConnection connection = bank.bankConnections.get(string(body, "access_token"));
    if (connection == null || !connection.customerId.equals(call.customer.id) || connection.awaiting == null) {
      throw ApiException.validation("access_token", "invalid", "Sign in to your bank again.");
    }
    List<String> answers = new ArrayList<>();
    JsonElement mfa = body.get("mfa");
    if (mfa != null && mfa.isJsonArray()) {
      for (JsonElement answer : mfa.getAsJsonArray()) {
        answers.add(answer.getAsString().trim());
      }
    } else if (mfa != null && mfa.isJsonPrimitive()) {
      answers.add(mfa.getAsString().trim());
    }
    BankSignIn signIn = connection.signIn;
    String name = institutionName(signIn.institutionType);
    if ("deviceChoice".equals(connection.awaiting)) {
      if (answers.size() != 1 || !signIn.options.contains(answers.get(0))) {
        throw ApiException.validation("mfa", "invalid", "Choose where to send your code.");
      }
      String code = String.format("%06d", bank.random.nextInt(1000000));
      bank.send(answers.get(0), name + " security code", "Your " + name + " security code is " + code + ".", code, null);
      connection.device = answers.get(0);
      connection.code = code;
      connection.awaiting = "device";
    } else if ("device".equals(connection.awaiting)) {
      if (answers.size() != 1 || !connection.code.equals(answers.get(0))) {
        throw ApiException.validation("mfa", "invalid", "This code is not right. Check it and try again.");
      }
      connection.awaiting = null;
    } else {
      List<String> expected = new ArrayList<>(signIn.answers.values());
      boolean right = answers.size() == expected.size();
      for (int i = 0; right && i < expected.size(); i++) {
        right = expected.get(i).equalsIgnoreCase(answers.get(i));
      }
      if (!right) {
        throw ApiException.validation("mfa", "invalid", "questions".equals(connection.awaiting)
            ? "One of your answers is not right. Check them and try again." : "This answer is not right. Try again.");
      }
      connection.awaiting = null;
    }
    return bankAnswer(connection);
  }

  /** Links the account chosen among those of a bank sign-in (v2 fiatAccount with access_token and _id, or v4 bankAccount). */
  Object connectBankByLogin(Call call) {
    JsonObject f = call.object("fiatAccount");
    JsonObject v4 = call.object("bankAccount");
    String token = f.has("access_token") ? string(f, "access_token") : string(v4, "publicToken");
    String accountId = f.has("_id") ? string(f, "_id") : string(v4, "accountId");
    return single("fiatAccount", views.fiatAccount(linkAccountAtBank(bank, call.customer, token, accountId)));
  }

  /** A verified US bank account, linked through its bank's sign-in (the connection's access token). */
  static FiatAccount linkAccountAtBank(Bank bank, Customer c, String accessToken, String accountId) {
    BankConnection connection = accessToken == null ? null : bank.bankConnections.get(accessToken);
    if (connection == null || !connection.customerId.equals(c.id) || connection.awaiting != null) {
      throw ApiException.validation("access_token", "invalid", "Sign in to your bank again.");
    }
    AccountAtBank a = accountAtBank(connection.signIn, accountId);
    if (a == null) {
      throw ApiException.notFound("bankAccount");
    }
    if (!"US".equals(c.country)) {
      throw ApiException.forbidden("You can't link a US bank account.");
    }
    FiatAccount account = bank.addFiatAccount(c, "checking", "USD",
        a.name + " ••" + a.number.substring(a.number.length() - 4), "verified");
    account.institutionType = connection.signIn.institutionType;
    account.plaidAccountId = a.id;
    account.bankAccessToken = connection.accessToken;
    return account;
  }

  /** A linked account takes the connection of its bank's sign-in made again (PUT bank-connect/auth with its id). */
  Object reconnectBankAccount(Call call) {
    JsonObject f = call.object("fiatAccount");
    FiatAccount account = bank.fiatAccount(call.customer, string(f, "id"));
    BankConnection connection = bank.bankConnections.get(string(f, "access_token"));
    if (connection == null || connection.awaiting != null || !account.id.equals(connection.fiatAccountId)) {
      throw ApiException.validation("access_token", "invalid", "Sign in to your bank again.");
    }
    account.bankAccessToken = connection.accessToken;
    account.bankSignInRequired = false;
    return single("fiatAccount", views.fiatAccount(account));
  }

  static boolean abaValid(String rtn) {
    if (!rtn.matches("[0-9]{9}")) {
      return false;
    }
    int[] w = {3, 7, 1, 3, 7, 1, 3, 7, 1};
    int sum = 0;
    for (int i = 0; i < 9; i++) {
      sum += w[i] * (rtn.charAt(i) - '0');
    }
    return sum % 10 == 0;
  }

  static boolean ibanValid(String iban) {
    if (!iban.matches("[A-Z]{2}[0-9]{2}[A-Z0-9]{10,30}")) {
      return false;
    }
    String rearranged = iban.substring(4) + iban.substring(0, 4);
    StringBuilder digits = new StringBuilder();
    for (char ch : rearranged.toCharArray()) {
      digits.append(Character.isDigit(ch) ? String.valueOf(ch) : String.valueOf(ch - 'A' + 10));
    }
    return new BigInteger(digits.toString()).mod(BigInteger.valueOf(97)).intValue() == 1;
  }

  /** Confirms a US bank account with the two test deposits seen on its statement (3 tries). */
  Object verifyBankAccount(Call call) {
    FiatAccount f = bank.fiatAccount(call.customer, call.param("fiatAccountId"));
    if (!"unverified".equals(f.state) || f.microDeposits == null) {
      throw ApiException.validation("fiatAccount", "notVerifiable", "This account doesn't need confirming.");
    }
    List<Integer> given = new ArrayList<>();
    JsonElement deposits = call.object("fiatAccount").get("depositsInCents");
    if (deposits != null && deposits.isJsonArray()) {
      for (JsonElement d : deposits.getAsJsonArray()) {
        given.add(d.getAsInt());
      }
    }
    List<Integer> expected = new ArrayList<>(f.microDeposits);
    Collections.sort(given);
    Collections.sort(expected);
    if (!given.equals(expected)) {
      f.verificationAttemptsRemaining--;
      if (f.verificationAttemptsRemaining <= 0) {
        f.state = "failed";
      }
      ApiException e = ApiException.validation("depositsInCents", "invalid",
          "These amounts don't match the deposits we sent.");
      e.extra.add("fiatAccount", views.fiatAccount(f));
      throw e;
    }
    f.state = "verified";
    f.verificationAttemptsRemaining = 0;
    return new JsonObject();
  }
}
