package com.velrivex.android.rx;

import rx.functions.Func1;

/**
 * Functions for filtering and mapping form input streams.
 */
public final class RxFunctions {

  public static final Func1<Object, Boolean> IS_NOT_NULL = new Func1<Object, Boolean>() {
    @Override public Boolean call(Object o) {
      return o != null;
    }
  };

  public static final Func1<CharSequence, String> TO_STRING = new Func1<CharSequence, String>() {
    @Override public String call(CharSequence text) {
      return text != null ? text.toString() : null;
    }
  };

  public static final Func1<Object, Void> toVoidFunc = new Func1<Object, Void>() {
    @Override public Void call(Object o) {
      return null;
    }
  };

  private RxFunctions() {
  }
}
