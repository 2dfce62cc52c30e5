package com.velrivex.android.ui.transactions;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.R;
import com.velrivex.android.api.v4.models.response.story.ExchangeRate;
import com.velrivex.android.api.v4.models.response.story.Story;
import com.velrivex.android.util.MoneyFormatter;

/**
 * The exchange rate of a transaction that changed currency ("1 BTC = $355.00"); hidden when the money
 * stayed in one currency.
 */
public class TransactionDetailExchangeRateView extends LinearLayout {

  @BindView(R.id.transaction_details_row_label) TextView label;
  @BindView(R.id.transaction_details_row_value) TextView value;

  public TransactionDetailExchangeRateView(Context context) {
    this(context, null);
  }

  public TransactionDetailExchangeRateView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TransactionDetailExchangeRateView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setOrientation(HORIZONTAL);
    int padding = getResources().getDimensionPixelSize(R.dimen.messaging_interaction_inset);
    setPadding(padding, padding / 2, padding, padding / 2);
    LayoutInflater.from(context).inflate(R.layout.transaction_details_row_view, this, true);
    ButterKnife.bind(this);
    label.setText(R.string.transaction_details_exchange_rate);
  }

  public void setStory(Story story) {
    ExchangeRate rate = story.exchangeRate();
    boolean changedCurrency = story.fromAmount() != null && story.toAmount() != null
        && !story.fromAmount().currency().equals(story.toAmount().currency());
    if (rate == null || rate.base() == null || rate.rate() == null || !changedCurrency) {
      setVisibility(GONE);
      return;
    }
    setVisibility(VISIBLE);
    value.setText(MoneyFormatter.format(rate.base()) + " = " + MoneyFormatter.format(rate.rate()));
  }
}
