package com.velrivex.android.ui.mfa;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.velrivex.android.R;

/**
 * Keypad for MFA codes: the keys zero to nine, delete and (where the layout has one) the decimal key, which the
 * inline send uses to send the code again; {@link #spinner} shows over it while that runs. A click listener set on
 * the view is set on every key, and the listener tells the keys apart by their id.
 */
public class MfaDigitsView extends LinearLayout {

  private static final int[] DIGIT_IDS = {
      R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine
  };
  private static final int[] OTHER_KEY_IDS = { R.id.delete, R.id.decimal };

  public ProgressBar spinner;

  public MfaDigitsView(Context context) {
    this(context, null);
  }

  public MfaDigitsView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
    LayoutInflater.from(context).inflate(R.layout.widget_mfa_digits, this, true);
    spinner = (ProgressBar) findViewById(R.id.spinner);

    for (int i = 0; i < DIGIT_IDS.length; i++) {
      View key = findViewById(DIGIT_IDS[i]);
      key.setTag(String.valueOf(i));
      if (key instanceof android.widget.TextView && ((android.widget.TextView) key).length() == 0) {
        ((android.widget.TextView) key).setText(String.valueOf(i));
      }
    }
  }

  /**
   * @return The digit ("0" to "9") of a key id, or null when the id is not a digit key.
   */
  public static String digitOf(int keyId) {
    for (int i = 0; i < DIGIT_IDS.length; i++) {
      if (DIGIT_IDS[i] == keyId) {
        return String.valueOf(i);
      }
    }
    return null;
  }

  @Override public void setOnClickListener(OnClickListener listener) {
    for (int id : DIGIT_IDS) {
      findViewById(id).setOnClickListener(listener);
    }
    for (int id : OTHER_KEY_IDS) {
      View key = findViewById(id);
      if (key != null) {
        key.setOnClickListener(listener);
      }
    }
  }

  @Override public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    for (int id : DIGIT_IDS) {
      findViewById(id).setEnabled(enabled);
    }
    for (int id : OTHER_KEY_IDS) {
      View key = findViewById(id);
      if (key != null) {
        key.setEnabled(enabled);
      }
    }
  }
}
