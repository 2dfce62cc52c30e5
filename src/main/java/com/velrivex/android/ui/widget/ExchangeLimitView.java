/*
 * Observes (pending amount, limit) pairs from Rx and draws each pair as a progress bar and a
 * label. The used figure is the pending amount plus the limit's used amount, measured against the
 * limit's cap. Errors and completion are ignored. Subclasses can change the layout through
 * getLayoutResId and the label through updateLabel.
 */
package com.velrivex.android.ui.widget;

import android.content.Context;
import android.support.v4.util.Pair;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.R;
import com.velrivex.android.models.Money;
import com.velrivex.android.models.api.Limit;
import com.velrivex.android.util.MoneyFormatter;

import rx.Observer;

public class ExchangeLimitView extends LinearLayout implements Observer<Pair<Money, Limit>> {

  @BindView(R.id.exchange_limit_label) TextView mLabel;
  @BindView(R.id.exchange_limit_progress_bar) ExchangeLimitProgressBar mProgressBar;

  public ExchangeLimitView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  private void initView() {
    setOrientation(VERTICAL);
    // getLayoutResId is called from the constructor, so a subclass override runs before that
    // subclass's own fields are initialised.
    LayoutInflater.from(getContext()).inflate(getLayoutResId(), this);
    ButterKnife.bind(this);
  }

  @Override
  public void onNext(final Pair<Money, Limit> moneyLimit) {
    // Pairs with a missing element or no used amount are skipped, and the view keeps what it
    // showed before.
    if (moneyLimit != null && moneyLimit.first != null && moneyLimit.second != null && moneyLimit.second.used() != null) {
      // Adds the two amounts without any conversion and labels the sum with the first element's
      // currency. For example, a pending 20 plus a used 50 against a cap of 100 shows 70 percent.
      Money used = Money.create(moneyLimit.first.amount().add(moneyLimit.second.used().amount()), moneyLimit.first.currency());
      Money cap = moneyLimit.second.cap();
      mProgressBar.animateProgress(used.amount(), cap.amount());
      updateLabel(moneyLimit);
    }
  }

  @Override
  public void onError(final Throwable e) {

  }

  @Override
  public void onCompleted() {

  }

  protected void updateLabel(final Pair<Money, Limit> moneyLimit) {
    if (moneyLimit != null && moneyLimit.first != null && moneyLimit.second != null && moneyLimit.second.used() != null) {
      Money used = Money.create(moneyLimit.first.amount().add(moneyLimit.second.used().amount()), moneyLimit.first.currency());
      Money cap = moneyLimit.second.cap();
      // The label shows the combined used amount and the cap, formatted the same way as the
      // progress figures.
      mLabel.setText(getContext().getString(R.string.label_deposit_limit_used,
          formatMoney(used),
          formatMoney(cap)));
    }
  }

  protected int getLayoutResId() {
    return R.layout.exchange_limit_view;
  }

  private String formatMoney(Money money) {
    return MoneyFormatter.format(money);
  }
}
