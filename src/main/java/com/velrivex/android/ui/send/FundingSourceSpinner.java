/*
 * Compound view used as a funding source selector: each constructor inflates the spinner layout
 * into itself and binds its label and icon. setEnabled only changes clickability and icon opacity.
 */
package com.velrivex.android.ui.send;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.R;

public final class FundingSourceSpinner extends LinearLayout {
  @BindView(R.id.text1) TextView text1;
  @BindView(R.id.icon) AppCompatImageView icon;

  public FundingSourceSpinner(Context context) {
    super(context);
    init();
  }

  public FundingSourceSpinner(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public FundingSourceSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public FundingSourceSpinner(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init();
  }

  /**
   * Clickable from the start, which matches the enabled look set by setEnabled(true).
   */
  private void init() {
    LayoutInflater.from(getContext()).inflate(R.layout.send_funding_source_spinner, this);
    ButterKnife.bind(this);

    setClickable(true);
  }

  public void setText(CharSequence text) {
    text1.setText(text);
  }

  @Override public void setEnabled(boolean enabled) {
    if (enabled) {
      setClickable(true);
      // Alpha 255 is fully opaque and 128 about half, so the disabled state shows a dimmed icon.
      icon.setImageAlpha(255);
    } else {
      setClickable(false);
      icon.setImageAlpha(128);
    }
  }
}
