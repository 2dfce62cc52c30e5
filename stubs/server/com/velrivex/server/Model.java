package com.velrivex.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The records the server keeps in memory. Amounts are in subunits (cents, satoshis) with an ISO
 * currency code; times are epoch milliseconds.
 */
final class Model {

  private Model() {
  }

  /** A customer with their one account (balance in the currency of their country). */
  static final class Customer {
    String id;
    String publicId;
    String firstName;
    String lastName;
    String country;
    String language = "en";
    String passwordHash;
    String passwordSalt;
    long createDate;
    final List<EmailIdentity> emails = new ArrayList<>();
    String phone;
    boolean phoneVerified;
    String pendingPhone;
    String pendingPhoneCountry;

    long accountId;
    String currency;
    long balance;
    String alternateCurrency;

    String nicknameType = "fullName";
    String avatarUrl;
    String avatarId;
    final Map<String, Boolean> flags = new HashMap<>();
    /** The experiments the customer is in: treatment (true) or control (false); a test puts them in. */
    final Map<String, Boolean> experiments = new HashMap<>();
    long mfaSpendMinimum;
    long mfaWithdrawalMinimum;
    final Set<String> trustedDevices = new LinkedHashSet<>();
    /** How sign-ins are confirmed: 0 a texted (or e-mailed) code, 1 the code of an authenticator app. */
    int mfaMechanism;
    /** The authenticator app's key (RFC 6238 TOTP), once the customer has set one up. */
    byte[] authenticatorKey;
    /** The id of the Facebook account linked to the customer, or null. */
    String facebookId;
    /** Actions the operator restricted (suspension, region closed ...): ACL action to the reason. */
    final Map<String, String> restrictions = new HashMap<>();
    final Map<String, String> subscriptions = new HashMap<>();
    final List<String> pushTokens = new ArrayList<>();

    /** Identity fields (the "pii"): dob, ssn4, address1, address2, city, district, postalCode, taxId, nationality. */
    final Map<String, String> pii = new HashMap<>();
    int kycLevel;
    String idvStatus = "OK";

    String shortCode;
    String referralCode;
    String referredBy;
    boolean referralRewarded;
    /** Device contacts the customer uploaded: contact id to the emails/phones it holds. */
    final Map<String, List<String>> contacts = new LinkedHashMap<>();

    String fullName() {
      return firstName + " " + lastName;
    }

    EmailIdentity primaryEmail() {
      for (EmailIdentity e : emails) {
        if (e.primary) {
          return e;
        }
      }
      return emails.isEmpty() ? null : emails.get(0);
    }

    boolean emailVerified() {
      EmailIdentity primary = primaryEmail();
      return primary != null && primary.verified;
    }
  }

  /** A Facebook account as Facebook's servers know it (tests register them): who it is, its picture and its friends' ids. */
  static final class FacebookAccount {
    String id;
    String firstName;
    String lastName;
    String email;
    String country;
    byte[] picture;
    final Set<String> friendIds = new LinkedHashSet<>();
  }

  static final class EmailIdentity {
    String id;
    String email;
    boolean primary;
    boolean verified;
    String verificationToken;
  }

  static final class Session {
    String token;
    String customerId;
    boolean mfaVerified;
    boolean longLived;
    long createdAt;
    String source;
    /** X.509 encoded EC public key (Base64) that signs this session's spends and withdrawals. */
    String publicKey;
  }

  /** A code sent to a customer to confirm one step (sign-in, a spend, a setting change ...). */
  static final class Challenge {
    String customerId;
    String purpose;
    String code;
    long expiresAt;
    int attemptsLeft = 5;
    boolean verified;
  }

  /** A text or e-mail the server sends; tests read them as the customer would. */
  static final class Message {
    String to;
    String subject;
    String body;
    String code;
    String link;
    long sentAt;
  }

  static final class FiatAccount {
    String id;
    String customerId;
    String type;
    String currency;
    String description;
    String nickname = "";
    String state;
    boolean isDefault;
    int verificationAttemptsRemaining;
    /** Test deposits (cents) a bank account is verified with. */
    List<Integer> microDeposits;
    String expiry;
    /** A card's security code as its issuer knows it (salted hash, salt = the account id); checked on an expiry update. */
    String cvvHash;
    String last4;
    String institutionType;
    /** An account linked through a bank sign-in: its id at the bank, the connection it came through, and whether
     * that connection needs the bank's sign-in again. */
    String plaidAccountId;
    String bankAccessToken;
    boolean bankSignInRequired;
    long createdAt;
  }

  /** A promotion the operator runs: each customer who redeems its code once gets the amount. */
  static final class Promotion {
    String code;
    long subunits;
    String currency;
    final Set<String> redeemedBy = new LinkedHashSet<>();
  }

  /**
   * An online-banking sign-in at one of the banks connected by login, as the bank holds it: the password (and PIN),
   * the security step it asks for next, and the accounts behind it.
   */
  static final class BankSignIn {
    String institutionType;
    String username;
    String password;
    String pin;
    /** null (no step), "questions", "selections" (a choice among options) or "device" (a code sent to a device). */
    String step;
    /** The questions and their answers ("questions"), or the one question of "selections" and its answer. */
    final Map<String, String> answers = new LinkedHashMap<>();
    /** The options of "selections", or the devices (phone numbers, e-mail addresses) of "device". */
    final List<String> options = new ArrayList<>();
    final List<AccountAtBank> accounts = new ArrayList<>();
  }

  static final class AccountAtBank {
    String id;
    String name;
    String routing;
    String number;
    long availableCents;
  }

  /** A sign-in to a bank made by the bank connection, by its access token. */
  static final class BankConnection {
    String accessToken;
    String customerId;
    BankSignIn signIn;
    /** What the bank waits for: its step, "deviceChoice" before "device", or null once signed in. */
    String awaiting;
    /** The device the bank sent its code to, and the code. */
    String device;
    String code;
    /** The linked account being connected again (PUT bank-connect/auth), or null. */
    String fiatAccountId;
  }

  static final class Quote {
    String id;
    String customerId;
    String fromCurrency;
    String toCurrency;
    String amountCurrency;
    long amount;
    String determinedAmountCurrency;
    long determinedAmount;
    String purpose;
    long createdAt;
    int ttl;

    long amountIn(String currency) {
      return currency.equals(amountCurrency) ? amount : determinedAmount;
    }
  }

  /** Kinds of money movement. */
  enum Kind { SPEND, REQUEST, DEPOSIT, WITHDRAWAL, SWITCH_CURRENCY }

  /**
   * A money movement. A spend or request between two customers is one record seen from both sides
   * (the sender's "spend" is the recipient's "receive"); its id is also the id of its interaction in
   * the conversation and of both parties' activity.
   */
  static final class Txn {
    String id;
    Kind kind;
    String state;
    long createDate;
    /** Spend: the payer; request: the requester; deposit, withdrawal, switch: the owner. */
    String fromCustomerId;
    /** Spend: the payee; request: the customer asked to pay. */
    String toCustomerId;
    /** Spend to someone without an account yet: the e-mail address or phone number. */
    String toAddress;
    String method;
    String fromCurrency;
    long fromAmount;
    String toCurrency;
    long toAmount;
    /** What the recipient's account was credited with (its own currency). */
    String creditedCurrency;
    long creditedAmount;
    String message;
    String mediaUrl;
    String conversationId;
    String fiatAccountId;
    String pickupToken;
    /** The request a spend pays, or the spend that paid a request. */
    String linkedTxnId;
    final Set<String> hiddenFor = new LinkedHashSet<>();

    boolean pending() {
      return "created".equals(state) || "running".equals(state) || "suspended".equals(state);
    }
  }

  static final class Conversation {
    String id;
    boolean group;
    String name;
    long createdAt;
    long lastUpdated;
    /** Members in the order they joined: customer ids, or "email:..."/"phone:..." for people without an account. */
    final List<String> members = new ArrayList<>();
    final Set<String> left = new LinkedHashSet<>();
    final Set<String> muted = new LinkedHashSet<>();
    final Map<String, String> lastRead = new HashMap<>();
    final List<Interaction> interactions = new ArrayList<>();

    boolean isActiveMember(String party) {
      return members.contains(party) && !left.contains(party);
    }
  }

  static final class Interaction {
    String id;
    /** comment, media, spend, request_payment, create_group, member_add, member_leave, rename. */
    String type;
    String senderId;
    long createDate;
    String message;
    String mediaUrl;
    String txnId;
    String name;
    final List<String> addedMembers = new ArrayList<>();
  }

  static final class Upload {
    String id;
    String ownerId;
    String url;
    byte[] bytes;
    boolean flagged;
  }
}
