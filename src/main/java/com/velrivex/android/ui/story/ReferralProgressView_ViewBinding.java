package com.velrivex.android.ui.story;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public class ReferralProgressView_ViewBinding implements Unbinder {
  private ReferralProgressView target;

  private View closeButton;

  public ReferralProgressView_ViewBinding(ReferralProgressView target) {
    this(target, target);
  }

  public ReferralProgressView_ViewBinding(final ReferralProgressView target, View source) {
    this.target = target;

    View view;
    target.text = Utils.findRequiredViewAsType(source, R.id.referral_progress_view_text, "field 'text'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.referral_progress_view_progress, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.referral_progress_view_close, "method 'onClickClose'");
    closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClose();
      }
    });
  }

  @Override
  public void unbind() {
    ReferralProgressView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.progressBar = null;

    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
