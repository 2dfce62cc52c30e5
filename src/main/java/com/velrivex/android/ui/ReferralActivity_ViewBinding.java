package com.velrivex.android.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrivex.android.R;
import com.velrivex.android.ui.welcome.ReferralView;
import com.velrivex.android.ui.widget.ProgressButton;

public class ReferralActivity_ViewBinding implements Unbinder {
  private ReferralActivity target;

  private View viewClaimButton;

  public ReferralActivity_ViewBinding(final ReferralActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.referralView = Utils.findRequiredViewAsType(source, R.id.referral_view, "field 'referralView'", ReferralView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.referral_claim_button, "field 'claimButton' and method 'onClickClaim'");
    target.claimButton = Utils.castView(view, R.id.referral_claim_button, "field 'claimButton'", ProgressButton.class);
    viewClaimButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClaim();
      }
    });
  }

  @Override
  public void unbind() {
    ReferralActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.referralView = null;
    target.progressBar = null;
    target.claimButton = null;

    viewClaimButton.setOnClickListener(null);
    viewClaimButton = null;
  }
}
