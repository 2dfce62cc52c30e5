package com.velrivex.android.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrivex.android.R;
import com.velrivex.android.util.DimensionUtils;

/**
 * The screen shown once money was sent or requested: the message ("You sent $5 to Jane") and the memo under it, on
 * green, or on light blue while the transaction is still pending ({@link #VIEW_TYPE_PENDING}).
 */
public class SuccessView extends FrameLayout {

  public static final int VIEW_TYPE_SUCCESS = 0;
  public static final int VIEW_TYPE_PENDING = 1;

  private final TextView messageView;
  private final TextView memoView;

  public SuccessView(Context context) {
    this(context, null);
  }

  public SuccessView(Context context, AttributeSet attrs) {
    super(context, attrs);
    int padding = DimensionUtils.dpToPx(context, 32);

    LinearLayout content = new LinearLayout(context);
    content.setOrientation(LinearLayout.VERTICAL);
    content.setGravity(Gravity.CENTER_HORIZONTAL);
    content.setPadding(padding, padding, padding, padding);
    addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

    messageView = new TextView(context);
    messageView.setGravity(Gravity.CENTER);
    messageView.setTextColor(Color.WHITE);
    messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
    content.addView(messageView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

    memoView = new TextView(context);
    memoView.setGravity(Gravity.CENTER);
    memoView.setTextColor(Color.WHITE);
    memoView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    memoView.setVisibility(View.GONE);
    LinearLayout.LayoutParams memoParams =
        new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    memoParams.topMargin = padding / 2;
    content.addView(memoView, memoParams);

    setViewType(VIEW_TYPE_SUCCESS);
  }

  public void setMessage(CharSequence message) {
    messageView.setText(message);
  }

  public void setMemo(String memo) {
    memoView.setText(memo);
    memoView.setVisibility(TextUtils.isEmpty(memo) ? View.GONE : View.VISIBLE);
  }

  /**
   * @param viewType {@link #VIEW_TYPE_SUCCESS} or {@link #VIEW_TYPE_PENDING}.
   */
  public void setViewType(int viewType) {
    setBackgroundColor(ContextCompat.getColor(getContext(),
        VIEW_TYPE_PENDING == viewType ? R.color.blue_light : R.color.green));
  }
}
