/*
 * A FrameLayout that inflates pickup_view into itself and shows a transaction's sender, formatted
 * amount and optional message as one styled text. It uses the same two format strings and the same
 * empty-message rule as PickupActivity.
 */
package com.velrivex.android.ui.pickup;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.R;
import com.velrivex.android.models.PickupTransaction;
import com.velrivex.android.util.MoneyFormatter;
import com.velrivex.android.util.SpanFactory;

public class PickupView extends FrameLayout {

  @BindView(R.id.image1) ImageView imageView;
  @BindView(R.id.text1) TextView textView;

  public PickupView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    // Inflating into this view attaches the children to it, and binding must come after so the ids
    // can be found.
    inflate(context, R.layout.pickup_view, this);
    ButterKnife.bind(this);
  }

  public void setPickupTransaction(PickupTransaction pickupTransaction) {
    final Context context = getContext();
    final String amount = MoneyFormatter.format(pickupTransaction.primaryAmount());
    // A null or empty message selects the two-argument string. Otherwise the message is passed as
    // the third argument.
    if (TextUtils.isEmpty(pickupTransaction.message())) {
      final CharSequence text = SpanFactory.create(context, SpanFactory.BaseStyle.THIN)
          .createSpannable(context.getString(R.string.activity_pickup_text,
              pickupTransaction.sender().displayName(),
              amount));
      textView.setText(text);
    } else {
      final CharSequence text = SpanFactory.create(context, SpanFactory.BaseStyle.THIN)
          .createSpannable(context.getString(R.string.activity_pickup_text_with_message,
              pickupTransaction.sender().displayName(),
              amount,
              pickupTransaction.message()));
      textView.setText(text);
    }
  }
}
