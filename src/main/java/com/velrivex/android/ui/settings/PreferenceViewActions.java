/*
 * Turns a PreferenceView into an RxJava Action1, so each emitted CharSequence replaces the row's
 * summary and hides it when empty.
 */
package com.velrivex.android.ui.settings;

import rx.functions.Action1;

public abstract class PreferenceViewActions {
  /**
   * The returned action keeps a reference to preferenceView for as long as its subscriber is held.
   */
  public static Action1<CharSequence> summaryAction(final PreferenceView preferenceView) {
    return new Action1<CharSequence>() {
      @Override
      public void call(CharSequence charSequence) {
        preferenceView.setSummary(charSequence);
      }
    };
  }
}
