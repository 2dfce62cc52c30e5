/*
 * A variant of the limit view with its own layout and a shorter label that shows only the cap. The
 * progress bar works as in the parent.
 */
package com.velrivex.android.ui.widget;

import android.content.Context;
import android.support.v4.util.Pair;
import android.util.AttributeSet;

import com.velrivex.android.R;
import com.velrivex.android.models.Money;
import com.velrivex.android.models.api.Limit;
import com.velrivex.android.util.MoneyFormatter;

public class ExchangeLimitView2 extends ExchangeLimitView {

  public ExchangeLimitView2(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void updateLabel(final Pair<Money, Limit> moneyLimit) {
    // Needs only the limit, so the label updates even when the pending amount or the used amount
    // is missing.
    if (moneyLimit != null && moneyLimit.second != null) {
      Money cap = moneyLimit.second.cap();
      mLabel.setText(getContext().getString(R.string.label_deposit_limit_used_short, MoneyFormatter.format(cap)));
    }
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.exchange_limit_view2;
  }
}
