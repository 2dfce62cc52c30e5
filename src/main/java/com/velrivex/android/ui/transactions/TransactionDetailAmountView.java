package com.velrivex.android.ui.transactions;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrivex.android.R;
import com.velrivex.android.api.v4.models.response.story.DepositStory;
import com.velrivex.android.api.v4.models.response.story.Story;
import com.velrivex.android.api.v4.models.response.story.SwitchCurrencyStory;
import com.velrivex.android.api.v4.models.response.story.TransactionStory;
import com.velrivex.android.api.v4.models.response.story.WithdrawalStory;
import com.velrivex.android.models.Money;
import com.velrivex.android.util.MoneyFormatter;

/**
 * The amounts of a transaction, one row each: the amount, and the fee and total charged of a deposit or
 * the fee and amount received of a withdrawal. A currency switch shows the amount converted from, and a
 * second view with {@link #isToAmount} set shows the amount converted to.
 */
public class TransactionDetailAmountView extends LinearLayout {

  /** Whether this view shows the amount a currency switch converted to. */
  public boolean isToAmount = false;

  public TransactionDetailAmountView(Context context) {
    this(context, null);
  }

  public TransactionDetailAmountView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TransactionDetailAmountView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setOrientation(VERTICAL);
  }

  public void setStory(Story story) {
    removeAllViews();

    if (story instanceof SwitchCurrencyStory) {
      if (isToAmount) {
        addRow(R.string.transaction_details_amount_to, story.toAmount());
      } else {
        addRow(R.string.transaction_details_amount_from, story.fromAmount());
      }
    } else if (isToAmount) {
      addRow(R.string.transaction_details_amount_received, story.toAmount());
    } else if (story instanceof DepositStory) {
      DepositStory deposit = (DepositStory) story;
      addRow(R.string.transaction_details_amount, deposit.primaryAmount());
      if (deposit.feeAmount().isGreaterThanZero()) {
        addRow(R.string.transaction_details_amount_fee, deposit.feeAmount());
        addRow(R.string.label_total, deposit.chargedAmount());
      }
    } else if (story instanceof WithdrawalStory) {
      WithdrawalStory withdrawal = (WithdrawalStory) story;
      addRow(R.string.transaction_details_amount, withdrawal.primaryAmount());
      if (withdrawal.feeAmount().isGreaterThanZero()) {
        addRow(R.string.transaction_details_amount_fee, withdrawal.feeAmount());
        addRow(R.string.transaction_details_amount_received, withdrawal.receivedAmount());
      }
    } else if (story instanceof TransactionStory) {
      addRow(R.string.transaction_details_amount, ((TransactionStory) story).primaryAmount());
    } else {
      addRow(R.string.transaction_details_amount, story.fromAmount());
    }
  }

  void addRow(int labelRes, Money money) {
    if (money == null) {
      return;
    }
    LinearLayout row = new LinearLayout(getContext());
    row.setOrientation(HORIZONTAL);
    int padding = getResources().getDimensionPixelSize(R.dimen.messaging_interaction_inset);
    row.setPadding(padding, padding / 2, padding, padding / 2);
    LayoutInflater.from(getContext()).inflate(R.layout.transaction_details_row_view, row, true);
    ((TextView) row.findViewById(R.id.transaction_details_row_label)).setText(labelRes);
    ((TextView) row.findViewById(R.id.transaction_details_row_value)).setText(MoneyFormatter.format(money));
    addView(row);
  }
}
