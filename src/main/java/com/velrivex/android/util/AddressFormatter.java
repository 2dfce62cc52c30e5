package com.velrivex.android.util;

import android.support.annotation.Nullable;

import com.velrivex.android.models.Money;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A bitcoin payment URI (BIP 21): "bitcoin:ADDRESS?amount=BTC&label=..&message=..", plus the payment
 * request URL ("r", BIP 72) and the app's own "circle_id" parameter naming the profile to pay.
 */
public class AddressFormatter {

  static final String SCHEME = "bitcoin";
  static final String AMOUNT = "amount";
  static final String LABEL = "label";
  static final String MESSAGE = "message";
  static final String PAYMENT_REQUEST_URL = "r";
  static final String CIRCLE_ID = "circle_id";

  private final String address;
  private final Map<String, String> parameters;

  /**
   * Parses {@code uri}.
   *
   * @throws IllegalArgumentException if it is not a bitcoin URI with a valid address, or it has a
   *     required ("req-") parameter this parser does not know
   */
  public AddressFormatter(String uri) {
    if (uri == null) {
      throw new IllegalArgumentException("No bitcoin URI");
    }
    String text = uri.trim();
    int colon = text.indexOf(':');
    if (colon < 0 || !SCHEME.equals(text.substring(0, colon).toLowerCase(Locale.US))) {
      throw new IllegalArgumentException("Not a bitcoin URI: " + uri);
    }
    String rest = text.substring(colon + 1);
    if (rest.startsWith("//")) {
      rest = rest.substring(2);
    }
    int question = rest.indexOf('?');
    String addressPart = question < 0 ? rest : rest.substring(0, question);
    if (!BitcoinAddresses.isValid(addressPart)) {
      throw new IllegalArgumentException("Invalid bitcoin address in " + uri);
    }
    this.address = addressPart;
    this.parameters = new LinkedHashMap<>();
    if (question >= 0) {
      for (String pair : rest.substring(question + 1).split("&")) {
        if (pair.isEmpty()) {
          continue;
        }
        int equals = pair.indexOf('=');
        String name = decode(equals < 0 ? pair : pair.substring(0, equals));
        String value = equals < 0 ? "" : decode(pair.substring(equals + 1));
        if (name.startsWith("req-")) {
          throw new IllegalArgumentException("Unsupported required parameter " + name + " in " + uri);
        }
        if (parameters.containsKey(name)) {
          throw new IllegalArgumentException("Repeated parameter " + name + " in " + uri);
        }
        parameters.put(name, value);
      }
    }
  }

  private AddressFormatter(String address, Map<String, String> parameters) {
    this.address = address;
    this.parameters = parameters;
  }

  /**
   * A request to pay {@code amount} (in BTC, left out when null or zero) to {@code address}, labelled
   * with the requester's name and carrying their profile id.
   */
  public static AddressFormatter format(String address, @Nullable Money amount, @Nullable String circleId,
      @Nullable String label) {
    Map<String, String> parameters = new LinkedHashMap<>();
    if (amount != null && amount.isGreaterThanZero()) {
      parameters.put(AMOUNT, amount.amount().stripTrailingZeros().toPlainString());
    }
    if (label != null && !label.isEmpty()) {
      parameters.put(LABEL, label);
    }
    if (circleId != null && !circleId.isEmpty()) {
      parameters.put(CIRCLE_ID, circleId);
    }
    return new AddressFormatter(address, parameters);
  }

  public String getAddress() {
    return address;
  }

  /** The amount in BTC as written in the URI (a decimal number), or null. */
  @Nullable
  public String getAmount() {
    return parameters.get(AMOUNT);
  }

  @Nullable
  public String getLabel() {
    return parameters.get(LABEL);
  }

  @Nullable
  public String getMessage() {
    return parameters.get(MESSAGE);
  }

  @Nullable
  public String getPaymentRequestUrl() {
    return parameters.get(PAYMENT_REQUEST_URL);
  }

  @Nullable
  public String getCircleId() {
    return parameters.get(CIRCLE_ID);
  }

  /** The URI, with its parameters percent-encoded. */
  @Override
  public String toString() {
    StringBuilder uri = new StringBuilder(SCHEME).append(':').append(address);
    char separator = '?';
    for (Map.Entry<String, String> parameter : parameters.entrySet()) {
      uri.append(separator).append(encode(parameter.getKey())).append('=').append(encode(parameter.getValue()));
      separator = '&';
    }
    return uri.toString();
  }

  private static String decode(String text) {
    try {
      return URLDecoder.decode(text, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      throw new IllegalStateException(e);
    } catch (IllegalArgumentException e) {
      throw new IllegalArgumentException("Malformed escape in " + text, e);
    }
  }

  private static String encode(String text) {
    try {
      return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
    } catch (UnsupportedEncodingException e) {
      throw new IllegalStateException(e);
    }
  }
}
