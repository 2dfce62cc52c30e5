package com.velrivex.android.rx;

import rx.functions.Func1;

/**
 * Functions for the login screens' streams.
 */
public final class Functions {

  public static final Func1<Object, Boolean> notNull = new Func1<Object, Boolean>() {
    @Override public Boolean call(Object o) {
      return o != null;
    }
  };

  public static final Func1<CharSequence, String> toStringFunc = new Func1<CharSequence, String>() {
    @Override public String call(CharSequence text) {
      return text != null ? text.toString() : null;
    }
  };

  private Functions() {
  }
}
