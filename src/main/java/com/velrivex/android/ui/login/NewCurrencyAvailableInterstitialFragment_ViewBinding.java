/*
 * Binds the interstitial's four display views and its two buttons from a root view, failing if any
 * is missing or of the wrong type. Debounced clicks go to onClickStay for button1 and to
 * onClickSwitch for button2. unbind clears the fields and removes both listeners, and a second
 * call throws.
 */
package com.velrivex.android.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public final class NewCurrencyAvailableInterstitialFragment_ViewBinding implements Unbinder {
  private NewCurrencyAvailableInterstitialFragment target;

  /**
   * The button views are kept so that unbind can remove their listeners after the target's fields
   * are set to null.
   */
  private View viewButton1;

  private View viewButton2;

  public NewCurrencyAvailableInterstitialFragment_ViewBinding(
      final NewCurrencyAvailableInterstitialFragment target, View source) {
    this.target = target;

    View view;
    target.backgroundImage = Utils.findRequiredViewAsType(source, R.id.fragment_login_usd_available_interstitial_background, "field 'backgroundImage'", ImageView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.fragment_login_usd_available_interstitial_icon, "field 'icon'", ImageView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.fragment_login_usd_available_interstitial_text1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.fragment_login_usd_available_interstitial_text2, "field 'text2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button1, "field 'button1' and method 'onClickStay'");
    target.button1 = Utils.castView(view, R.id.button1, "field 'button1'", Button.class);
    viewButton1 = view;
    // Repeated clicks that arrive before the first has been handled are ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickStay();
      }
    });
    view = Utils.findRequiredView(source, R.id.button2, "field 'button2' and method 'onClickSwitch'");
    target.button2 = Utils.castView(view, R.id.button2, "field 'button2'", Button.class);
    viewButton2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSwitch();
      }
    });
  }

  @Override
  public void unbind() {
    NewCurrencyAvailableInterstitialFragment target = this.target;
    // Throws if unbind has already run, because the target reference is dropped the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgroundImage = null;
    target.icon = null;
    target.text1 = null;
    target.text2 = null;
    target.button1 = null;
    target.button2 = null;

    // The listeners are removed through the stored views, since the target's button fields were
    // just set to null.
    viewButton1.setOnClickListener(null);
    viewButton1 = null;
    viewButton2.setOnClickListener(null);
    viewButton2 = null;
  }
}
