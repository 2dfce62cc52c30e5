package com.velrivex.android.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.velrivex.android.R;

/**
 * A ScrollView that wraps its content up to a maximum height ({@code android:maxHeight}, by default
 * {@code R.dimen.scroll_view_max_height}) and scrolls beyond it: the recipient chips grow to a few rows, then scroll.
 */
public class ScrollViewMaxHeight extends ScrollView {

  private static final int[] ATTRS = { android.R.attr.maxHeight };

  private int maxHeight;

  public ScrollViewMaxHeight(Context context) {
    this(context, null);
  }

  public ScrollViewMaxHeight(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ScrollViewMaxHeight(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    int defaultMaxHeight = context.getResources().getDimensionPixelSize(R.dimen.scroll_view_max_height);
    if (attrs != null) {
      TypedArray a = context.obtainStyledAttributes(attrs, ATTRS, defStyleAttr, 0);
      maxHeight = a.getDimensionPixelSize(0, defaultMaxHeight);
      a.recycle();
    } else {
      maxHeight = defaultMaxHeight;
    }
  }

  public void setMaxHeight(int maxHeight) {
    this.maxHeight = maxHeight;
    requestLayout();
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int mode = MeasureSpec.getMode(heightMeasureSpec);
    int size = MeasureSpec.getSize(heightMeasureSpec);
    int height = mode == MeasureSpec.UNSPECIFIED ? maxHeight : Math.min(size, maxHeight);
    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
  }
}
