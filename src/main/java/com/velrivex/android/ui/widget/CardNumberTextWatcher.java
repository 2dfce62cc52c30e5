package com.velrivex.android.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Formats a card number as it is typed: its digits in groups of four, separated by spaces ("4111 1111 1111 1111").
 */
public class CardNumberTextWatcher implements TextWatcher {

  private static final int GROUP_SIZE = 4;

  private boolean formatting = false;

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    // the text is formatted once it has changed
  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
    // the text is formatted once it has changed
  }

  @Override public void afterTextChanged(Editable s) {
    if (formatting) {
      return;
    }
    StringBuilder formatted = new StringBuilder(s.length() + s.length() / GROUP_SIZE);
    int digits = 0;
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (Character.isDigit(c)) {
        if (digits > 0 && digits % GROUP_SIZE == 0) {
          formatted.append(' ');
        }
        formatted.append(c);
        digits++;
      }
    }
    if (!formatted.toString().contentEquals(s)) {
      formatting = true;
      s.replace(0, s.length(), formatted);
      formatting = false;
    }
  }
}
