package com.velrivex.android.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Formats a card expiration date as it is typed: "4" becomes "04/", "12" becomes "12/", and "1225"
 * becomes "12/25".
 */
public class ExpirationDateWatcher implements TextWatcher {

  private final EditText editText;
  private boolean deleting;
  private boolean formatting;

  public ExpirationDateWatcher(EditText editText) {
    this.editText = editText;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    deleting = after < count;
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // formatting waits for afterTextChanged, when the whole edit is known
  }

  @Override
  public void afterTextChanged(Editable editable) {
    if (formatting) {
      return;
    }
    String digits = editable.toString().replaceAll("\\D", "");
    if (digits.length() > 4) {
      digits = digits.substring(0, 4);
    }
    if (digits.length() == 1 && digits.charAt(0) > '1') {
      digits = "0" + digits;
    }
    String formatted;
    if (digits.length() < 2 || (digits.length() == 2 && deleting)) {
      formatted = digits;
    } else {
      formatted = digits.substring(0, 2) + "/" + digits.substring(2);
    }
    if (!formatted.equals(editable.toString())) {
      formatting = true;
      editable.replace(0, editable.length(), formatted);
      formatting = false;
      editText.setSelection(editable.length());
    }
  }
}
