package com.velrivex.android.util;

import com.velrivex.android.models.exchange.CreditCardType;

import java.util.regex.Pattern;

/**
 * Card number checks: the card network a number belongs to and the Luhn checksum.
 */
public final class CardNumberUtils {

  private CardNumberUtils() {
  }

  /**
   * The network of a complete card number, or of a partly typed one once its prefix is long enough;
   * UNKNOWN otherwise.
   */
  public static CreditCardType getCardType(String digits) {
    if (digits == null) {
      return CreditCardType.UNKNOWN;
    }
    for (CreditCardType type : CreditCardType.values()) {
      for (Pattern pattern : type.patterns) {
        if (pattern.matcher(digits).matches()) {
          return type;
        }
      }
    }
    for (CreditCardType type : CreditCardType.values()) {
      for (Pattern pattern : type.partialPatterns) {
        if (pattern.matcher(digits).matches()) {
          return type;
        }
      }
    }
    return CreditCardType.UNKNOWN;
  }

  /** Whether the digits pass the Luhn (mod 10) check that card numbers carry. */
  public static boolean passesLuhnCheck(String digits) {
    if (digits == null || digits.isEmpty()) {
      return false;
    }
    int sum = 0;
    boolean doubled = false;
    for (int i = digits.length() - 1; i >= 0; i--) {
      char c = digits.charAt(i);
      if (c < '0' || c > '9') {
        return false;
      }
      int digit = c - '0';
      if (doubled) {
        digit *= 2;
        if (digit > 9) {
          digit -= 9;
        }
      }
      sum += digit;
      doubled = !doubled;
    }
    return sum % 10 == 0;
  }
}
