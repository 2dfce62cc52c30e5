package com.velrivex.android.ui.story;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public class RatingView_ViewBinding implements Unbinder {
  private RatingView target;

  private View rateButton;

  private View dismissButton;

  public RatingView_ViewBinding(RatingView target) {
    this(target, target);
  }

  public RatingView_ViewBinding(final RatingView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rating_view_rate_button, "method 'onClickRate'");
    rateButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRate();
      }
    });
    view = Utils.findRequiredView(source, R.id.rating_view_dismiss_button, "method 'onClickDismiss'");
    dismissButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDismiss();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    rateButton.setOnClickListener(null);
    rateButton = null;
    dismissButton.setOnClickListener(null);
    dismissButton = null;
  }
}
