package com.velrivex.android.common;

import rx.Observable;
import rx.functions.Func1;

/**
 * Helpers of the bank account forms.
 */
public final class CommonUtils {

  public static final Func1<CharSequence, String> TO_STRING = new Func1<CharSequence, String>() {
    @Override public String call(CharSequence text) {
      return text != null ? text.toString() : null;
    }
  };

  private CommonUtils() {
  }

  /** Waits for the first value of the observable; the default when it completes without one. */
  public static <T> T orDefault(Observable<T> observable, T defaultValue) {
    return observable.toBlocking().firstOrDefault(defaultValue);
  }
}
