package com.velrivex.server;

import static com.velrivex.server.Call.bool;
import static com.velrivex.server.Call.string;
import static com.velrivex.server.FakeVelrivexServer.Auth.NONE;
import static com.velrivex.server.FakeVelrivexServer.Auth.SESSION;

import com.google.gson.JsonObject;
import com.velrivex.server.Model.Customer;
import com.velrivex.server.Model.FacebookAccount;
import com.velrivex.server.Model.Session;
import java.util.ArrayList;
import java.util.List;

/**
 * Facebook: sign-in (and sign-up) with a Facebook access token, linking and unlinking a customer's
 * Facebook account, its picture as the customer's, and friends from Facebook. Facebook's own side
 * (which account a token belongs to, its picture and its friends) is {@link Bank#facebookAccounts}, which tests
 * register in place of Facebook's servers.
 */
final class FacebookRoutes {

  private final FakeVelrivexServer server;
  private final Bank bank;
  private final Views views;

  FacebookRoutes(FakeVelrivexServer server) {
    this.server = server;
    this.bank = server.bank;
    this.views = server.views;
  }

  void register() {
    String facebook = "/api/v4/customers/{customerId}/facebook";
    server.route("POST", "/api/v4/auth/facebook", NONE, this::signIn);
    server.route("POST", facebook, SESSION, this::link);
    server.route("PUT", facebook + "/{facebookId}/unlink", SESSION, this::unlink);
    server.route("PUT", facebook + "/{facebookId}/avatar", SESSION, this::useFacebookPicture);
    server.route("GET", "/facebook/{facebookId}/picture", NONE, this::picture);
  }

  /** The Facebook account an access token belongs to, as Facebook answers; an unknown token is refused. */
  static FacebookAccount account(Bank bank, String accessToken) {
    FacebookAccount account = accessToken == null ? null : bank.facebookAccounts.get(accessToken);
    if (account == null) {
      throw ApiException.validation("accessToken", "invalid", "Facebook didn't confirm your account. Please try again.");
    }
    return account;
  }

  static Customer linkedTo(Bank bank, String facebookId) {
    for (Customer c : bank.customers.values()) {
      if (facebookId.equals(c.facebookId)) {
        return c;
      }
    }
    return null;
  }

  /** Links the token's Facebook account to the customer; an account is linked to one customer only. */
  static void link(Bank bank, Customer c, String accessToken) {
    FacebookAccount account = account(bank, accessToken);
    Customer holder = linkedTo(bank, account.id);
    if (holder != null && holder != c) {
      throw ApiException.validation("facebook", "alreadyLinked", "This Facebook account is connected to another account.");
    }
    c.facebookId = account.id;
  }

  /** Customers linked to the Facebook friends of the customer's linked account. */
  static List<Customer> friendsOf(Bank bank, Customer c) {
    List<Customer> friends = new ArrayList<>();
    for (FacebookAccount account : bank.facebookAccounts.values()) {
      Customer friend = linkedTo(bank, account.id);
      if (c.facebookId != null && account.friendIds.contains(c.facebookId) && friend != null
          && !friends.contains(friend)) {
        friends.add(friend);
      }
    }
    return friends;
  }

  /** The account's Facebook picture, as an avatar. */
  static JsonObject picture(Bank bank, String facebookId) {
    String url = bank.baseUrl + "/facebook/" + facebookId + "/picture";
    JsonObject o = new JsonObject();
    o.addProperty("id", facebookId);
    o.addProperty("80", url);
    o.addProperty("160", url);
    o.addProperty("600", url);
    o.addProperty("isDefault", false);
    return o;
  }

  /**
   * Signs in the customer linked to the token's Facebook account as a password sign-in does (a code
   * where one is needed); an account not linked whose e-mail address is a customer's must sign in with
   * the password first; else the account's owner is registered (without a password).
   */
  Object signIn(Call call) {
    JsonObject body = call.json();
    FacebookAccount account = account(bank, string(body, "accessToken"));
    Customer c = linkedTo(bank, account.id);
    boolean signUp = c == null;
    if (signUp && bank.byEmail(account.email) != null) {
      ApiException e = ApiException.validation("facebook", "facebookAlreadyCustomerLogin",
          "You already have an account with " + account.email + ". Sign in with your password to connect Facebook.");
      JsonObject details = new JsonObject();
      details.addProperty("email", account.email);
      e.extra.add("errorDetails", details);
      throw e;
    }
    if (signUp) {
      c = bank.register(account.email, bank.token(), account.firstName, account.lastName, account.country,
          string(body, "referralCode"));
      c.passwordHash = null;
      c.passwordSalt = null;
      c.facebookId = account.id;
    }
    boolean needsCode = bank.signInNeedsCode(c, string(body, "trustedDeviceValue"));
    Session s = bank.startSession(c, !needsCode, Boolean.TRUE.equals(bool(body, "isLongLived")),
        CustomerRoutes.source(call));
    if (needsCode && c.mfaMechanism == 0) {
      bank.sendCode(c, "signin", bank.codeAddress(c));
    }
    call.session = s;
    call.customer = c;
    JsonObject out = new JsonObject();
    out.add("sessionToken", new CustomerRoutes(server).session(s));
    out.addProperty("isSignUp", signUp);
    out.add("customer", views.customer(c));
    return out;
  }

  Object link(Call call) {
    link(bank, call.customer, string(call.json(), "accessToken"));
    return new JsonObject();
  }

  /** Unlinks the customer's Facebook account, which Facebook confirms again; a customer without a password needs one first. */
  Object unlink(Call call) {
    Customer c = call.customer;
    if (c.facebookId == null || !c.facebookId.equals(call.param("facebookId"))) {
      throw ApiException.notFound("facebook");
    }
    if (!c.facebookId.equals(account(bank, string(call.json(), "accessToken")).id)) {
      throw ApiException.validation("accessToken", "invalid", "Sign in to the Facebook account you connected.");
    }
    if (c.passwordHash == null) {
      throw ApiException.validation("password", "required", "Set a password before you disconnect Facebook.");
    }
    c.facebookId = null;
    return new JsonObject();
  }

  /** The account's picture as Facebook serves it; an account without one (or no account) answers 404. */
  Object picture(Call call) {
    for (FacebookAccount account : bank.facebookAccounts.values()) {
      if (account.id.equals(call.param("facebookId")) && account.picture != null) {
        return new FakeVelrivexServer.Raw(200, "image/jpeg", account.picture);
      }
    }
    throw ApiException.notFound("picture");
  }

  Object useFacebookPicture(Call call) {
    Customer c = call.customer;
    if (c.facebookId == null || !c.facebookId.equals(call.param("facebookId"))) {
      throw ApiException.notFound("facebook");
    }
    c.avatarUrl = picture(bank, c.facebookId).get("600").getAsString();
    c.avatarId = c.facebookId;
    return new JsonObject();
  }
}
