/*
 * Links the two buttons of RegisterEuroInterstitialActivity to its onClickCancel and
 * onClickContinue methods. The constructor looks up both views and sets debouncing listeners, and
 * unbind removes those listeners and drops every reference.
 */
package com.velrivex.android.ui.register;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public class RegisterEuroInterstitialActivity_ViewBinding implements Unbinder {
  private RegisterEuroInterstitialActivity target;

  private View cancelButton;

  private View continueButton;

  public RegisterEuroInterstitialActivity_ViewBinding(final RegisterEuroInterstitialActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails at once if the layout has no button1, instead of leaving a null view.
    view = Utils.findRequiredView(source, R.id.button1, "method 'onClickCancel'");
    cancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.button2, "method 'onClickContinue'");
    continueButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickContinue();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterEuroInterstitialActivity target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the listeners stops a late tap from calling back into a finished activity.
    cancelButton.setOnClickListener(null);
    cancelButton = null;
    continueButton.setOnClickListener(null);
    continueButton = null;
  }
}
