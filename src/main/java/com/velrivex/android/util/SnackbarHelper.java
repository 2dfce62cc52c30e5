package com.velrivex.android.util;

import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * Makes and shows the app's snackbars. Durations are given as 0 (long), 1 (short) or 2 (until
 * dismissed), or as Snackbar's own LENGTH_ constants (0, -1, -2), which they mirror.
 */
public final class SnackbarHelper {

  private final Snackbar snackbar;

  private SnackbarHelper(Snackbar snackbar) {
    this.snackbar = snackbar;
  }

  public static SnackbarHelper make(View view, int resId, int duration) {
    return new SnackbarHelper(Snackbar.make(view, resId, snackbarDuration(duration)));
  }

  public static SnackbarHelper make(View view, CharSequence text, int duration) {
    return new SnackbarHelper(Snackbar.make(view, text, snackbarDuration(duration)));
  }

  public void show() {
    snackbar.show();
  }

  public boolean isShown() {
    return snackbar.isShown();
  }

  public SnackbarHelper setText(int resId) {
    snackbar.setText(resId);
    return this;
  }

  public SnackbarHelper setText(CharSequence text) {
    snackbar.setText(text);
    return this;
  }

  private static int snackbarDuration(int duration) {
    return -Math.abs(duration);
  }
}
