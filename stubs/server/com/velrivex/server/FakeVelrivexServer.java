package com.velrivex.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.velrivex.server.Model.Customer;
import com.velrivex.server.Model.FiatAccount;
import com.velrivex.server.Model.Message;
import com.velrivex.server.Model.Session;
import com.velrivex.server.Model.Txn;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A small working replacement of the app's server on a loopback port. It keeps customers,
 * sessions, balances, conversations, activities, payment requests and linked accounts in memory
 * and answers the endpoints the app calls under {@code /api/v2}, {@code /api/v4} (with
 * {@code /api/v4/shortcodes}), {@code /api/v1} (identity verification), the upload URLs it hands
 * out, and {@code /api/v2/mobile-config}.
 *
 * <p>Tests arrange state with the helpers at the bottom, which go through the same rules as the
 * endpoints; codes and links the server "sends" (texts and e-mails) are kept in an outbox that
 * {@link #lastCodeSentTo} and {@link #lastLinkSentTo} read.
 */
public final class FakeVelrivexServer {

  /** Who may call a route. */
  enum Auth {
    /** Anyone. */
    NONE,
    /** Anyone; the session is used when the headers name a valid one. */
    OPTIONAL,
    /** A session, even one whose sign-in code is not confirmed yet. */
    PRE_MFA,
    /** A session whose sign-in is complete. */
    SESSION
  }

  interface Handler {
    /** A JsonObject is sent in the response envelope, a {@link Raw} as it is, null as 204 No Content. */
    Object handle(Call call) throws Exception;
  }

  /** A reply sent without the envelope. */
  static final class Raw {
    final int status;
    final String contentType;
    final byte[] bytes;

    Raw(int status, String contentType, byte[] bytes) {
      this.status = status;
      this.contentType = contentType;
      this.bytes = bytes;
    }

    static Raw json(JsonElement json) {
      return new Raw(200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }
  }

  static final class Route {
    final String method;
    final Pattern pattern;
    final Auth auth;
    final Handler handler;

    Route(String method, String template, Auth auth, Handler handler) {
      this.method = method;
      this.pattern = Pattern.compile(template.replaceAll("\\{(\\w+)\\}", "(?<$1>[^/]+)"));
      this.auth = auth;
      this.handler = handler;
    }
  }

  final Bank bank = new Bank();
  final Views views = new Views(bank);
  private final List<Route> routes = new ArrayList<>();
  private HttpServer http;
  private ExecutorService executor;
  private final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();
  private volatile long lastActivity = System.nanoTime();

  public FakeVelrivexServer() {
    new CustomerRoutes(this).register();
    new MoneyRoutes(this).register();
    new ConversationRoutes(this).register();
    new MiscRoutes(this).register();
    new GiphyRoutes(this).register();
    new FacebookRoutes(this).register();
    new BitcoinRoutes(this).register();
  }

  void route(String method, String template, Auth auth, Handler handler) {
    routes.add(new Route(method, template, auth, handler));
  }

  // ---------------------------------------------------------------- lifecycle

  /** Starts on 127.0.0.1; port 0 takes any free port. */
  public synchronized FakeVelrivexServer start(int port) throws IOException {
    if (http != null) {
      throw new IllegalStateException("Already started");
    }
    http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    executor = Executors.newFixedThreadPool(8);
    http.setExecutor(executor);
    http.createContext("/", this::serve);
    http.start();
    synchronized (bank) {
      bank.baseUrl = url();
    }
    return this;
  }

  public synchronized int port() {
    if (http == null) {
      throw new IllegalStateException("Not started");
    }
    return http.getAddress().getPort();
  }

  /** The base URL, e.g. {@code http://127.0.0.1:54321} (no trailing slash). */
  public String url() {
    return "http://127.0.0.1:" + port();
  }

  public synchronized void stop() {
    if (http != null) {
      http.stop(0);
      executor.shutdownNow();
      http = null;
      executor = null;
    }
  }

  // ---------------------------------------------------------------- dispatch

  /** When a request last arrived or was answered ({@link System#nanoTime}); now while one is being served. */
  public long lastActivity() {
    return inFlight.get() > 0 ? System.nanoTime() : lastActivity;
  }

  private void serve(HttpExchange exchange) throws IOException {
    inFlight.incrementAndGet();
    lastActivity = System.nanoTime();
    try {
      Call call = new Call(exchange);
      Object result = dispatch(call);
      if (result == null) {
        exchange.sendResponseHeaders(204, -1);
      } else if (result instanceof Raw) {
        Raw raw = (Raw) result;
        if (raw.contentType != null) {
          exchange.getResponseHeaders().set("Content-Type", raw.contentType);
        }
        send(exchange, raw.status, raw.bytes);
      } else {
        JsonObject envelope = new JsonObject();
        envelope.add("response", (JsonObject) result);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, 200, envelope.toString().getBytes(StandardCharsets.UTF_8));
      }
    } catch (ApiException e) {
      sendError(exchange, e);
    } catch (Exception e) {
      e.printStackTrace();
      ApiException error = new ApiException(500, -1, "Something went wrong. Please try again.");
      sendError(exchange, error);
    } finally {
      exchange.close();
      lastActivity = System.nanoTime();
      inFlight.decrementAndGet();
    }
  }

  private Object dispatch(Call call) throws Exception {
    boolean pathKnown = false;
    for (Route route : routes) {
      Matcher m = route.pattern.matcher(call.path);
      if (!m.matches()) {
        continue;
      }
      pathKnown = true;
      if (!route.method.equals(call.method)) {
        continue;
      }
      call.pathMatch = m;
      synchronized (bank) {
        authenticate(call, route);
        Object result = route.handler.handle(call);
        if (result instanceof JsonObject) {
          return envelope(call, (JsonObject) result);
        }
        return result;
      }
    }
    if (pathKnown) {
      throw new ApiException(405, ApiException.NOT_FOUND, "This request is not supported.");
    }
    throw new ApiException(404, ApiException.NOT_FOUND, "Not found.");
  }

  /** Checks the session headers (and that a {customerId} in the path is the session's own). */
  private void authenticate(Call call, Route route) {
    if (route.auth == Auth.NONE) {
      return;
    }
    String token = call.header("X-Customer-Session-Token");
    String customerId = call.header("X-Customer-Id");
    Session session = token == null ? null : bank.sessions.get(token);
    if (session == null || !session.customerId.equals(customerId)) {
      if (route.auth == Auth.OPTIONAL) {
        return;
      }
      throw ApiException.sessionRequired();
    }
    if (route.auth == Auth.SESSION && !session.mfaVerified) {
      throw ApiException.mfa("required");
    }
    if (route.pattern.pattern().contains("(?<customerId>")
        && !session.customerId.equals(call.param("customerId"))) {
      throw ApiException.forbidden("You can't access another customer's account.");
    }
    call.session = session;
    call.customer = bank.customer(session.customerId);
  }

  /**
   * Adds the status and, for a signed-in customer, their up-to-date record and linked accounts (the app's
   * ResultCachingProxy takes both from any answer: that is how a removed, renamed or confirmed account shows).
   */
  private JsonObject envelope(Call call, JsonObject payload) {
    JsonObject response = new JsonObject();
    Customer c = call.customer;
    response.add("status", views.status(c, call.session != null && call.session.mfaVerified));
    if (c != null && call.session != null && call.session.mfaVerified && !payload.has("customer")) {
      response.add("customer", views.customer(c));
    }
    if (c != null && call.session != null && call.session.mfaVerified && !payload.has("fiatAccounts")) {
      response.add("fiatAccounts", views.fiatAccounts(c));
    }
    for (Map.Entry<String, JsonElement> e : payload.entrySet()) {
      response.add(e.getKey(), e.getValue());
    }
    return response;
  }

  private static void sendError(HttpExchange exchange, ApiException e) throws IOException {
    JsonObject response = new JsonObject();
    JsonObject status = new JsonObject();
    status.addProperty("code", e.code);
    response.add("status", status);
    response.add("displayErrors", Views.strings(e.displayErrors));
    JsonObject map = new JsonObject();
    for (Map.Entry<String, String> m : e.displayErrorsMap.entrySet()) {
      map.addProperty(m.getKey(), m.getValue());
    }
    response.add("displayErrorsMap", map);
    JsonObject errors = new JsonObject();
    for (Map.Entry<String, List<String>> m : e.errors.entrySet()) {
      errors.add(m.getKey(), Views.strings(m.getValue()));
    }
    response.add("errors", errors);
    for (Map.Entry<String, JsonElement> m : e.extra.entrySet()) {
      response.add(m.getKey(), m.getValue());
    }
    JsonObject envelope = new JsonObject();
    envelope.add("response", response);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    send(exchange, e.httpStatus, envelope.toString().getBytes(StandardCharsets.UTF_8));
  }

  private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
    exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
    if (bytes.length > 0) {
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(bytes);
      }
    }
  }

  // ---------------------------------------------------------------- helpers for tests
  // Each does what a customer would do through the app, under the same rules.

  /** Registers a customer as the sign-up screen does; returns their customer id. */
  public String createCustomer(String email, String password, String firstName, String lastName, String country) {
    synchronized (bank) {
      return bank.register(email, password, firstName, lastName, country, null).id;
    }
  }

  /** Adds and confirms a phone number (E.164) as the verification screen does, with the code texted to it. */
  public void verifyPhone(String email, String phone) {
    synchronized (bank) {
      Customer c = customerByEmail(email);
      CustomerRoutes.addPhone(bank, c, phone, null);
      CustomerRoutes.confirmPhone(bank, c, lastCodeSentTo(phone));
    }
  }

  /** Follows the verification link sent to {@code email}. */
  public void confirmEmail(String email) {
    synchronized (bank) {
      String link = lastLinkSentTo(email);
      if (link == null || !link.contains("/verify/email/")) {
        throw new IllegalStateException("No verification link was sent to " + email);
      }
      bank.confirmEmail(link.substring(link.lastIndexOf('/') + 1));
    }
  }

  /** Links a card (number, expiry MMYYYY, cvv) as the add-card screen does; returns its fiat account id. */
  public String addCard(String email, String number, String expiry, String cvv) {
    synchronized (bank) {
      Customer c = customerByEmail(email);
      return MoneyRoutes.addCard(bank, c, null, number, expiry, cvv, c.firstName, c.lastName, "1 Main St",
          c.country, "10001").id;
    }
  }

  /** Tops the balance up from a linked account, as the deposit screen does; amount in the customer's currency subunits. */
  public void deposit(String email, String fiatAccountId, long subunits) {
    synchronized (bank) {
      Customer c = customerByEmail(email);
      FiatAccount f = bank.fiatAccount(c, fiatAccountId);
      Model.Quote q = bank.quote(c, f.currency, c.currency, c.currency, subunits, "deposit");
      bank.deposit(c, f, q.amountIn(f.currency), q.amountIn(c.currency));
    }
  }

  /**
   * Sends money from one customer to another (by e-mail address), as the send screen does; amount
   * in the sender's currency subunits. Above the sender's MFA threshold the code texted to them
   * is asked for and used. Returns the activity id.
   */
  public String send(String fromEmail, String toEmail, long subunits, String memo) {
    synchronized (bank) {
      Customer c = customerByEmail(fromEmail);
      Model.Quote q = bank.quote(c, c.currency, c.currency, c.currency, subunits, "spend");
      Bank.SpendOrder order = new Bank.SpendOrder();
      order.recipients.add(toEmail);
      order.quote = new Bank.QuoteRef();
      order.quote.id = q.id;
      order.message = memo;
      if (subunits >= c.mfaSpendMinimum) {
        bank.sendCode(c, "spend:" + q.id, bank.codeAddress(c));
        order.mfaPin = lastCodeSentTo(bank.codeAddress(c));
      }
      return bank.spend(c, order).get(0).id;
    }
  }

  /** Asks another customer (by e-mail address) for money; amount in the requester's currency. Returns the request id. */
  public String request(String fromEmail, String payerEmail, long subunits, String memo) {
    synchronized (bank) {
      Customer c = customerByEmail(fromEmail);
      Bank.SpendOrder order = new Bank.SpendOrder();
      order.recipients.add(payerEmail);
      order.quote = new Bank.QuoteRef();
      order.quote.fromCurrency = c.currency;
      order.quote.toCurrency = c.currency;
      order.quote.amountCurrency = c.currency;
      order.quote.amount = subunits;
      order.message = memo;
      return bank.request(c, order).get(0).id;
    }
  }

  /** The last code (sign-in, payment, phone ...) texted or e-mailed to an address, or null. */
  public String lastCodeSentTo(String address) {
    synchronized (bank) {
      for (int i = bank.outbox.size() - 1; i >= 0; i--) {
        Message m = bank.outbox.get(i);
        if (m.code != null && m.to.equalsIgnoreCase(address)) {
          return m.code;
        }
      }
      return null;
    }
  }

  /** The last link (e-mail confirmation, password reset, pick-up, invitation ...) sent to an address, or null. */
  public String lastLinkSentTo(String address) {
    synchronized (bank) {
      for (int i = bank.outbox.size() - 1; i >= 0; i--) {
        Message m = bank.outbox.get(i);
        if (m.link != null && m.to.equalsIgnoreCase(address)) {
          return m.link;
        }
      }
      return null;
    }
  }

  /** The texts of all messages sent to an address, oldest first. */
  public List<String> messagesTo(String address) {
    synchronized (bank) {
      List<String> list = new ArrayList<>();
      for (Message m : bank.outbox) {
        if (m.to.equalsIgnoreCase(address)) {
          list.add(m.subject + ": " + m.body);
        }
      }
      return list;
    }
  }

  /** The balance in subunits when the customer's account is in {@code currency}, else 0. */
  public long balanceOf(String email, String currency) {
    synchronized (bank) {
      Customer c = customerByEmail(email);
      return c.currency.equals(currency) ? c.balance : 0;
    }
  }

  /** The state of an activity (created, running, complete, canceled, denied ...). */
  public String activityState(String activityId) {
    synchronized (bank) {
      Txn t = bank.txns.get(activityId);
      if (t == null) {
        throw new IllegalArgumentException("No activity " + activityId);
      }
      return t.state;
    }
  }

  /** The two test deposits (cents) sent to a bank account, as its statement would show them. */
  public List<Integer> microDepositsOf(String fiatAccountId) {
    synchronized (bank) {
      FiatAccount f = bank.fiatAccounts.get(fiatAccountId);
      if (f == null || f.microDeposits == null) {
        throw new IllegalArgumentException("No test deposits were sent to " + fiatAccountId);
      }
      return new ArrayList<>(f.microDeposits);
    }
  }

  /** The customer's short code (what their printed pay code holds). */
  public String shortCodeOf(String email) {
    synchronized (bank) {
      return customerByEmail(email).shortCode;
    }
  }

  /** The customer's record as the app receives it (GET customer), with their identity fields under "pii". */
  public JsonObject customerRecord(String email) {
    synchronized (bank) {
      Customer c = customerByEmail(email);
      JsonObject record = views.customer(c);
      record.add("pii", views.pii(c));
      return record;
    }
  }

  /** The customer's linked cards and bank accounts as the app is sent them (JSON), with a card's "expiry" (MMYYYY). */
  public List<JsonObject> fiatAccountsOf(String email) {
    synchronized (bank) {
      List<JsonObject> list = new ArrayList<>();
      for (FiatAccount f : bank.fiatAccountsOf(customerByEmail(email))) {
        JsonObject o = views.fiatAccount(f);
        o.addProperty("expiry", f.expiry);
        list.add(o);
      }
      return list;
    }
  }

  /**
   * A new app build is out, as the release team announces it in the remote config: the newest
   * version code, and the oldest one still supported. (The start values are 320 and 184.)
   */
  public void publishAppVersions(int current, int minimumSupported) {
    synchronized (bank) {
      bank.currentAppVersion = current;
      bank.minimumAppVersion = minimumSupported;
    }
  }

  /** The customer's invitation code, as their invite screen shows it (made the first time it is asked for). */
  public String referralCodeOf(String email) {
    synchronized (bank) {
      return new MiscRoutes(this).codeOf(customerByEmail(email));
    }
  }

  /** Who invited the customer (the e-mail address of the one whose invitation they used), or null. */
  public String referrerOf(String email) {
    synchronized (bank) {
      Customer c = customerByEmail(email);
      Customer referrer = c.referredBy == null ? null : bank.customers.get(c.referredBy);
      return referrer == null ? null : referrer.primaryEmail().email;
    }
  }

  /** What the operator does to run a promotion: each customer who redeems {@code code} once gets the amount. */
  public void createPromotion(String code, long subunits, String currency) {
    synchronized (bank) {
      bank.requireCurrency(currency);
      Model.Promotion p = new Model.Promotion();
      p.code = code.toUpperCase(java.util.Locale.US);
      p.subunits = subunits;
      p.currency = currency;
      bank.promotions.put(p.code, p);
    }
  }

  /** What the operator's back office does when it needs to see an identity document: the customer is asked for one. */
  public void requireIdentityDocument(String email) {
    synchronized (bank) {
      customerByEmail(email).idvStatus = "REQUIRED";
    }
  }

  /** How many sessions of the customer the server still accepts (signed-in devices). */
  public int activeSessionsOf(String email) {
    synchronized (bank) {
      Customer c = customerByEmail(email);
      int count = 0;
      for (Session s : bank.sessions.values()) {
        if (c.id.equals(s.customerId)) {
          count++;
        }
      }
      return count;
    }
  }

  /** The device contacts the customer's app uploaded: contact id to its e-mail addresses and phone numbers. */
  public Map<String, List<String>> uploadedContactsOf(String email) {
    synchronized (bank) {
      Map<String, List<String>> contacts = new java.util.LinkedHashMap<>();
      for (Map.Entry<String, List<String>> e : customerByEmail(email).contacts.entrySet()) {
        contacts.put(e.getKey(), new ArrayList<>(e.getValue()));
      }
      return contacts;
    }
  }

  /** The support tickets the customer filed (subject, tag, question, email, name), oldest first. */
  public List<Map<String, String>> helpTicketsOf(String email) {
    synchronized (bank) {
      Customer c = customerByEmail(email);
      List<Map<String, String>> list = new ArrayList<>();
      for (Map<String, String> ticket : bank.helpTickets) {
        if (c.id.equals(ticket.get("customerId"))) {
          list.add(new java.util.HashMap<>(ticket));
        }
      }
      return list;
    }
  }

  /** The attribution bodies (JSON text) the customer's app posted, oldest first. */
  public List<String> attributionsOf(String email) {
    synchronized (bank) {
      Customer c = customerByEmail(email);
      List<String> list = new ArrayList<>();
      for (String attribution : bank.attributions) {
        if (attribution.startsWith(c.id + " ")) {
          list.add(attribution.substring(c.id.length() + 1));
        }
      }
      return list;
    }
  }

  /** The customer's e-mail subscriptions ("marketing" ...) and whether each is subscribed. */
  public Map<String, String> subscriptionsOf(String email) {
    synchronized (bank) {
      return new java.util.HashMap<>(customerByEmail(email).subscriptions);
    }
  }

  /**
   * What the operator's back office does to an account: restricts an ACL action ("viewAccount",
   * "deposit" ...) for a reason ("SUSPENDED", "LOCATION_DISABLED", "GALAPAGOS_DISABLED" ...), or lifts
   * the restriction (reason null). The app sees it with the customer's next record.
   */
  public void restrict(String email, String action, String reason) {
    synchronized (bank) {
      Customer c = customerByEmail(email);
      if (reason == null) {
        c.restrictions.remove(action);
      } else {
        c.restrictions.put(action, reason);
      }
    }
  }

  /** Starts a group of the customer and the others (by e-mail address), as the new-group screen does; returns its id. */
  public String startGroup(String email, String... memberEmails) {
    synchronized (bank) {
      Customer c = customerByEmail(email);
      List<String> all = new ArrayList<>();
      all.add(c.id);
      for (String member : memberEmails) {
        all.add(customerByEmail(member).id);
      }
      Model.Conversation conv = bank.newConversation(true, all);
      bank.addInteraction(conv, "create_group", c.id, null);
      return conv.id;
    }
  }

  /**
   * The customer's conversations as the server holds them, most recently updated first: "id", "name"
   * (a group's name, or ""), "group" and "muted"/"left" (by this customer) as "true"/"false", "members"
   * (full names in the order they joined, ", "-joined, "(left)" after those who left), and
   * "interactions": one line per interaction, oldest first, "type Sender: text", where the text is
   * the message, the picture's URL, the new name, or "amount currency state" of a payment/request.
   */
  public List<Map<String, String>> conversationsOf(String email) {
    synchronized (bank) {
      Customer c = customerByEmail(email);
      List<Model.Conversation> mine = new ArrayList<>();
      for (Model.Conversation conv : bank.conversations.values()) {
        if (conv.members.contains(c.id)) {
          mine.add(conv);
        }
      }
      mine.sort((a, b) -> Long.compare(b.lastUpdated, a.lastUpdated));
      List<Map<String, String>> list = new ArrayList<>();
      for (Model.Conversation conv : mine) {
        Map<String, String> m = new java.util.LinkedHashMap<>();
        m.put("id", conv.id);
        m.put("name", conv.name == null ? "" : conv.name);
        m.put("group", String.valueOf(conv.group));
        m.put("muted", String.valueOf(conv.muted.contains(c.id)));
        m.put("left", String.valueOf(conv.left.contains(c.id)));
        List<String> members = new ArrayList<>();
        for (String party : conv.members) {
          Customer member = bank.customers.get(party);
          members.add((member == null ? party : member.fullName()) + (conv.left.contains(party) ? " (left)" : ""));
        }
        m.put("members", String.join(", ", members));
        StringBuilder lines = new StringBuilder();
        for (Model.Interaction i : conv.interactions) {
          Customer sender = bank.customers.get(i.senderId);
          Txn t = i.txnId == null ? null : bank.txns.get(i.txnId);
          String text = t != null ? t.fromAmount + " " + t.fromCurrency + " " + t.state
              : i.message != null ? i.message : i.mediaUrl != null ? i.mediaUrl : i.name != null ? i.name : "";
          lines.append(lines.length() == 0 ? "" : "\n").append(i.type).append(' ')
              .append(sender == null ? i.senderId : sender.firstName).append(": ").append(text);
        }
        m.put("interactions", lines.toString());
        list.add(m);
      }
      return list;
    }
  }

  /** The device tokens the customer's app registered for push, one per registration, oldest first. */
  public List<String> pushTokensOf(String email) {
    synchronized (bank) {
      return new ArrayList<>(customerByEmail(email).pushTokens);
    }
  }

  /**
   * What a bank connected by login holds (institution type "example_national" or "example_cu"): an online-banking
   * sign-in with its password, and its PIN where the bank asks for one (else null). It asks for no security step
   * and holds no accounts until {@link #askSecurityQuestions}, {@link #sendSecurityCodes}, {@link #askSecurityChoice}
   * and {@link #addAccountAtBank} say so.
   */
  public void openOnlineBanking(String institutionType, String username, String password, String pin) {
    synchronized (bank) {
      if (MoneyRoutes.institutionName(institutionType) == null) {
        throw new IllegalArgumentException("No bank " + institutionType + " is connected by login");
      }
      Model.BankSignIn signIn = new Model.BankSignIn();
      signIn.institutionType = institutionType;
      signIn.username = username;
      signIn.password = password;
      signIn.pin = pin;
      bank.bankSignIns.put(MoneyRoutes.signInKey(institutionType, username), signIn);
    }
  }

  /** After the password, the bank asks these questions: question, answer, question, answer ... */
  public void askSecurityQuestions(String institutionType, String username, String... questionsAndAnswers) {
    synchronized (bank) {
      Model.BankSignIn signIn = bankSignIn(institutionType, username);
      signIn.step = "questions";
      for (int i = 0; i < questionsAndAnswers.length; i += 2) {
        signIn.answers.put(questionsAndAnswers[i], questionsAndAnswers[i + 1]);
      }
    }
  }

  /** After the password, the bank sends a code to the device the user picks among these (phone numbers, e-mail addresses). */
  public void sendSecurityCodes(String institutionType, String username, String... devices) {
    synchronized (bank) {
      Model.BankSignIn signIn = bankSignIn(institutionType, username);
      signIn.step = "device";
      signIn.options.addAll(java.util.Arrays.asList(devices));
    }
  }

  /** After the password, the bank asks a question whose answer is to be chosen among the options. */
  public void askSecurityChoice(String institutionType, String username, String question, String answer,
      String... options) {
    synchronized (bank) {
      Model.BankSignIn signIn = bankSignIn(institutionType, username);
      signIn.step = "selections";
      signIn.answers.put(question, answer);
      signIn.options.addAll(java.util.Arrays.asList(options));
    }
  }

  /** An account behind the bank sign-in: its name, routing and account numbers, and the money available (cents). */
  public void addAccountAtBank(String institutionType, String username, String name, String routing,
      String accountNumber, long availableCents) {
    synchronized (bank) {
      Model.AccountAtBank account = new Model.AccountAtBank();
      account.id = java.util.UUID.randomUUID().toString();
      account.name = name;
      account.routing = routing;
      account.number = accountNumber;
      account.availableCents = availableCents;
      bankSignIn(institutionType, username).accounts.add(account);
    }
  }

  /**
   * Links the account with this number behind the bank sign-in, as the app does once the customer has signed in to
   * the bank (and passed its security step) and chosen it; returns its fiat account id.
   */
  public String linkAccountAtBank(String email, String institutionType, String username, String accountNumber) {
    synchronized (bank) {
      Customer c = customerByEmail(email);
      Model.BankSignIn signIn = bankSignIn(institutionType, username);
      Model.BankConnection connection = MoneyRoutes.newBankConnection(bank, c, signIn, null);
      connection.awaiting = null;
      for (Model.AccountAtBank account : signIn.accounts) {
        if (account.number.equals(accountNumber)) {
          return MoneyRoutes.linkAccountAtBank(bank, c, connection.accessToken, account.id).id;
        }
      }
      throw new IllegalArgumentException("No account " + accountNumber + " at " + institutionType);
    }
  }

  /** The connection of a linked bank account stops working (its bank wants its sign-in again): the app may reconnect it. */
  public void requireBankSignInAgain(String email, String fiatAccountId) {
    synchronized (bank) {
      FiatAccount f = bank.fiatAccount(customerByEmail(email), fiatAccountId);
      if (f.plaidAccountId == null) {
        throw new IllegalArgumentException(fiatAccountId + " was not linked through its bank's sign-in");
      }
      f.bankSignInRequired = true;
    }
  }

  private Model.BankSignIn bankSignIn(String institutionType, String username) {
    Model.BankSignIn signIn = bank.bankSignIns.get(MoneyRoutes.signInKey(institutionType, username));
    if (signIn == null) {
      throw new IllegalArgumentException("No online banking for " + username + " at " + institutionType);
    }
    return signIn;
  }

  /**
   * Makes the card number's bank ask for 3-D Secure, as some issuers do: linking the card in the app and
   * deposits from it wait for the bank's page (served here), whose confirm and cancel forms lead back to
   * the success and failure URLs the app is given.
   */
  public void requireThreeDSecure(String cardNumber) {
    synchronized (bank) {
      bank.threeDSecureNumbers.add(cardNumber);
    }
  }

  /** The customer sets up an authenticator app: from now on their sign-ins are confirmed with its codes. */
  public void useAuthenticatorApp(String email) {
    synchronized (bank) {
      Customer c = customerByEmail(email);
      c.authenticatorKey = new byte[20];
      bank.random.nextBytes(c.authenticatorKey);
      c.mfaMechanism = 1;
    }
  }

  /** The code the customer's authenticator app shows now. */
  public String authenticatorCodeOf(String email) {
    synchronized (bank) {
      return Bank.authenticatorCode(customerByEmail(email).authenticatorKey, 0);
    }
  }

  /**
   * Adds a GIF to the Giphy replacement's catalogue (trending newest first): a search matches its title
   * and tags; {@code picture} (a GIF) is served as each of its renditions. Returns its Giphy id.
   */
  public String addGif(String title, List<String> tags, byte[] picture) {
    synchronized (bank) {
      return GiphyRoutes.add(bank, title, tags, picture).id;
    }
  }

  /**
   * What Facebook's servers know, in their place: the Facebook account whose sign-in gave the app
   * {@code accessToken} (its owner's name, e-mail address and country; {@code picture}, a JPEG's bytes or
   * null, served as its Facebook picture), friends with the accounts of {@code friendTokens}. Returns the
   * account's Facebook id.
   */
  public String addFacebookAccount(String accessToken, String firstName, String lastName, String email,
      String country, byte[] picture, String... friendTokens) {
    synchronized (bank) {
      Model.FacebookAccount account = new Model.FacebookAccount();
      account.id = bank.digitsCode(15);
      account.firstName = firstName;
      account.lastName = lastName;
      account.email = email;
      account.country = country;
      account.picture = picture;
      for (String friendToken : friendTokens) {
        Model.FacebookAccount friend = bank.facebookAccounts.get(friendToken);
        friend.friendIds.add(account.id);
        account.friendIds.add(friend.id);
      }
      bank.facebookAccounts.put(accessToken, account);
      return account.id;
    }
  }

  /** Connects the Facebook account of {@code accessToken} to the customer, as the Facebook settings do. */
  public void linkFacebook(String email, String accessToken) {
    synchronized (bank) {
      FacebookRoutes.link(bank, customerByEmail(email), accessToken);
    }
  }

  /**
   * Makes the customer a bitcoin customer, as the app's older customers were: the account holds BTC (the
   * balance converted), and the customer may also hold their country's currency and US dollars. Returns
   * the account's receive address.
   */
  public String makeBitcoinCustomer(String email) {
    synchronized (bank) {
      return BitcoinRoutes.makeBitcoinCustomer(bank, customerByEmail(email));
    }
  }

  /** Puts the customer in a group of an experiment ("REFINE_FRIENDS" ...): treatment, or control. */
  public void putInExperiment(String email, String experiment, boolean treatment) {
    synchronized (bank) {
      customerByEmail(email).experiments.put(experiment, treatment);
    }
  }

  /** Dates the customer's sign-up (epoch milliseconds), as for a customer who joined then. */
  public void setSignUpDate(String email, long millis) {
    synchronized (bank) {
      customerByEmail(email).createDate = millis;
    }
  }

  private Customer customerByEmail(String email) {
    Customer c = bank.byEmail(email);
    if (c == null) {
      throw new IllegalArgumentException("No customer with e-mail address " + email);
    }
    return c;
  }
}
