package com.velrivex.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrivex.android.R;

/**
 * Numeric keypad: keys zero to nine (their tag is their digit) and delete, plus the {@code decimal} cell, which holds
 * {@link #swirlStub} for the fingerprint icon of the PIN screen. Click and long-click listeners set on the view are set
 * on every key, and the listener tells the keys apart by their id.
 */
public class KeypadView extends LinearLayout {

  private static final int[] DIGIT_IDS = {
      R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine
  };
  private static final int[] OTHER_KEY_IDS = { R.id.delete, R.id.decimal };

  public ViewStub swirlStub;

  public KeypadView(Context context) {
    this(context, null);
  }

  public KeypadView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
    LayoutInflater.from(context).inflate(R.layout.widget_keypad, this, true);
    swirlStub = (ViewStub) findViewById(R.id.swirl_stub);

    for (int i = 0; i < DIGIT_IDS.length; i++) {
      View key = findViewById(DIGIT_IDS[i]);
      key.setTag(String.valueOf(i));
      if (key instanceof TextView && ((TextView) key).length() == 0) {
        ((TextView) key).setText(String.valueOf(i));
      }
    }
  }

  @Override public void setOnClickListener(OnClickListener listener) {
    for (View key : keys()) {
      key.setOnClickListener(listener);
    }
  }

  @Override public void setOnLongClickListener(OnLongClickListener listener) {
    for (View key : keys()) {
      key.setOnLongClickListener(listener);
    }
  }

  @Override public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    for (View key : keys()) {
      key.setEnabled(enabled);
    }
  }

  private java.util.List<View> keys() {
    java.util.List<View> keys = new java.util.ArrayList<>(DIGIT_IDS.length + OTHER_KEY_IDS.length);
    for (int id : DIGIT_IDS) {
      keys.add(findViewById(id));
    }
    for (int id : OTHER_KEY_IDS) {
      View key = findViewById(id);
      if (key != null) {
        keys.add(key);
      }
    }
    return keys;
  }
}
