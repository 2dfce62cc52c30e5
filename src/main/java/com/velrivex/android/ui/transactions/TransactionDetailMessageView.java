package com.velrivex.android.ui.transactions;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.R;
import com.velrivex.android.api.v4.models.response.story.Story;

/**
 * The message sent with a transaction; hidden when there is none.
 */
public class TransactionDetailMessageView extends LinearLayout {

  @BindView(R.id.transaction_details_row_label) TextView label;
  @BindView(R.id.transaction_details_row_value) TextView value;

  public TransactionDetailMessageView(Context context) {
    this(context, null);
  }

  public TransactionDetailMessageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TransactionDetailMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setOrientation(HORIZONTAL);
    int padding = getResources().getDimensionPixelSize(R.dimen.messaging_interaction_inset);
    setPadding(padding, padding / 2, padding, padding / 2);
    LayoutInflater.from(context).inflate(R.layout.transaction_details_row_view, this, true);
    ButterKnife.bind(this);
    label.setText(R.string.transaction_details_message);
    value.setGravity(Gravity.LEFT);
  }

  public void setStory(Story story) {
    String message = story.message();
    if (TextUtils.isEmpty(message)) {
      setVisibility(GONE);
      return;
    }
    setVisibility(VISIBLE);
    value.setText(message);
  }
}
