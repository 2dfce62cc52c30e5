package com.velrivex.android.ui.promo;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrivex.android.R;
import com.velrivex.android.ui.widget.ProgressButton;

public class EnterPromoActivity_ViewBinding implements Unbinder {
  private EnterPromoActivity target;

  private View redeemButton;

  public EnterPromoActivity_ViewBinding(EnterPromoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EnterPromoActivity_ViewBinding(final EnterPromoActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.codeEditText = Utils.findRequiredViewAsType(source, R.id.enter_promo_code, "field 'codeEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.enter_promo_button, "field 'redeemButton' and method 'onClickRedeem'");
    target.redeemButton = Utils.castView(view, R.id.enter_promo_button, "field 'redeemButton'", ProgressButton.class);
    redeemButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRedeem();
      }
    });
  }

  @Override
  public void unbind() {
    EnterPromoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.codeEditText = null;
    target.redeemButton = null;

    redeemButton.setOnClickListener(null);
    redeemButton = null;
  }
}
