/*
 * Binds GalapagosDisabledExchangeActivity's views and its two click handlers, and undoes both on
 * unbind. Each required lookup throws with the field or method name when the id is absent or the
 * view has the wrong type. button1 is stored as option1Button and also triggers
 * onClickChangeCurrency; button2 only triggers onClickTrustedPartner. Clicks go through
 * ButterKnife's debouncing listener, which drops rapid repeat clicks.
 */
package com.velrivex.android.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.velrivex.android.R;

public class GalapagosDisabledExchangeActivity_ViewBinding implements Unbinder {
  private GalapagosDisabledExchangeActivity target;

  /**
   * Kept so unbind can remove button1's listener.
   */
  private View option1ButtonView;

  private View option2ButtonView;

  public GalapagosDisabledExchangeActivity_ViewBinding(final GalapagosDisabledExchangeActivity target,
      View source) {
    this.target = target;

    target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text1, "field 'title'", TextView.class);
    target.option1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text2, "field 'option1'", TextView.class);
    target.option1Extra = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.option1_extra, "field 'option1Extra'", TextView.class);
    // Reused for both button lookups; each raw view is kept so its listener can be removed later.
    View view;
    view = butterknife.internal.Utils.findRequiredView(source, R.id.button1, "field 'option1Button' and method 'onClickChangeCurrency'");
    target.option1Button = butterknife.internal.Utils.castView(view, R.id.button1, "field 'option1Button'", Button.class);
    option1ButtonView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChangeCurrency();
      }
    });
    target.option2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text3, "field 'option2'", TextView.class);
    target.option4 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text5, "field 'option4'", TextView.class);
    // No field is bound for button2; only its click is wired.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.button2, "method 'onClickTrustedPartner'");
    option2ButtonView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTrustedPartner();
      }
    });
  }

  @Override
  public void unbind() {
    GalapagosDisabledExchangeActivity target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.title = null;
    target.option1 = null;
    target.option1Extra = null;
    target.option1Button = null;
    target.option2 = null;
    target.option4 = null;

    // Listeners are removed so the views no longer call back into the activity.
    option1ButtonView.setOnClickListener(null);
    option1ButtonView = null;
    option2ButtonView.setOnClickListener(null);
    option2ButtonView = null;
  }
}
