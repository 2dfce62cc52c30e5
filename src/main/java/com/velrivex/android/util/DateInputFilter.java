package com.velrivex.android.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets only a card expiration date "MM/YY" be typed: digits and one '/' after the month, at most five
 * characters.
 */
public class DateInputFilter implements InputFilter {

  private static final int MAX_LENGTH = 5;

  @Override
  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
    StringBuilder result = new StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString());
    if (result.length() > MAX_LENGTH) {
      return "";
    }
    for (int i = 0; i < result.length(); i++) {
      char c = result.charAt(i);
      boolean allowed = i == 2 ? c == '/' || Character.isDigit(c) : Character.isDigit(c);
      if (!allowed) {
        return "";
      }
    }
    return null;
  }
}
