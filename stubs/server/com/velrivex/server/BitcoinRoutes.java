package com.velrivex.server;

import static com.velrivex.server.FakeVelrivexServer.Auth.SESSION;

import com.google.gson.JsonObject;
import com.velrivex.server.Model.Customer;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Map;

/**
 * Bitcoin accounts, as the app's older customers had them: the account holds BTC, and it has a
 * receive address (Base58Check, pay-to-pubkey-hash on the main network) that the server makes. A spend
 * to an address goes to the customer whose account has it, else out of the system (Bank#spend).
 */
final class BitcoinRoutes {

  private static final String ALPHABET = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz";
  private static final BigInteger BASE = BigInteger.valueOf(58);

  private final FakeVelrivexServer server;
  private final Bank bank;

  BitcoinRoutes(FakeVelrivexServer server) {
    this.server = server;
    this.bank = server.bank;
  }

  void register() {
    server.route("GET", "/api/v2/customers/{customerId}/accounts/{accountId}/address", SESSION, this::address);
  }

  /** The receive address of the customer's bitcoin account. */
  Object address(Call call) {
    Customer c = call.customer;
    bank.requireAccount(c, Long.parseLong(call.param("accountId")));
    String address = bank.bitcoinAddresses.get(c.accountId);
    if (address == null || !"BTC".equals(c.currency)) {
      throw ApiException.validation("currency", "notAllowed", "Your account holds no bitcoin.");
    }
    JsonObject out = new JsonObject();
    out.addProperty("bitcoinAddress", address);
    return out;
  }

  /**
   * Makes the customer a bitcoin customer: the balance is converted to BTC (as a switch of currency
   * is), and the account gets a receive address. Returns the address.
   */
  static String makeBitcoinCustomer(Bank bank, Customer c) {
    c.balance = bank.convert(c.balance, c.currency, "BTC");
    c.mfaSpendMinimum = bank.convert(c.mfaSpendMinimum, c.currency, "BTC");
    c.mfaWithdrawalMinimum = bank.convert(c.mfaWithdrawalMinimum, c.currency, "BTC");
    c.currency = "BTC";
    String address;
    do {
      byte[] payload = new byte[21]; // version 0x00, then the hash of a key
      byte[] hash = new byte[20];
      bank.random.nextBytes(hash);
      System.arraycopy(hash, 0, payload, 1, 20);
      byte[] full = Arrays.copyOf(payload, 25);
      System.arraycopy(doubleSha256(payload), 0, full, 21, 4);
      address = base58(full);
    } while (bank.bitcoinAddresses.containsValue(address));
    bank.bitcoinAddresses.put(c.accountId, address);
    return address;
  }

  /** The customer whose account has this receive address, or null. */
  static Customer owner(Bank bank, String address) {
    for (Map.Entry<Long, String> e : bank.bitcoinAddresses.entrySet()) {
      if (e.getValue().equals(address)) {
        for (Customer c : bank.customers.values()) {
          if (c.accountId == e.getKey()) {
            return c;
          }
        }
      }
    }
    return null;
  }

  /** Whether {@code text} is a bitcoin address in Base58Check form (main or test network). */
  static boolean isAddress(String text) {
    if (text.length() < 26 || text.length() > 35) {
      return false;
    }
    BigInteger value = BigInteger.ZERO;
    for (char ch : text.toCharArray()) {
      int digit = ALPHABET.indexOf(ch);
      if (digit < 0) {
        return false;
      }
      value = value.multiply(BASE).add(BigInteger.valueOf(digit));
    }
    int zeros = 0;
    while (zeros < text.length() && text.charAt(zeros) == '1') {
      zeros++;
    }
    byte[] digits = value.signum() == 0 ? new byte[0] : value.toByteArray();
    if (digits.length > 1 && digits[0] == 0) {
      digits = Arrays.copyOfRange(digits, 1, digits.length);
    }
    byte[] bytes = new byte[zeros + digits.length];
    System.arraycopy(digits, 0, bytes, zeros, digits.length);
    if (bytes.length != 25 || !Arrays.asList(0x00, 0x05, 0x6f, 0xc4).contains(bytes[0] & 0xff)) {
      return false;
    }
    byte[] checksum = Arrays.copyOf(doubleSha256(Arrays.copyOf(bytes, 21)), 4);
    return Arrays.equals(checksum, Arrays.copyOfRange(bytes, 21, 25));
  }

  static String base58(byte[] bytes) {
    StringBuilder text = new StringBuilder();
    BigInteger value = new BigInteger(1, bytes);
    while (value.signum() > 0) {
      BigInteger[] division = value.divideAndRemainder(BASE);
      text.append(ALPHABET.charAt(division[1].intValue()));
      value = division[0];
    }
    for (int i = 0; i < bytes.length && bytes[i] == 0; i++) {
      text.append('1');
    }
    return text.reverse().toString();
  }

  static byte[] doubleSha256(byte[] data) {
    try {
      MessageDigest digest = MessageDigest.getInstance("SHA-256");
      return digest.digest(digest.digest(data));
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }
}
