package com.velrivex.android.ui.fiataccounts;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public final class NonVerifiedFiatAccountActivity_ViewBinding implements Unbinder {
  private NonVerifiedFiatAccountActivity target;

  private View viewButton;

  public NonVerifiedFiatAccountActivity_ViewBinding(NonVerifiedFiatAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NonVerifiedFiatAccountActivity_ViewBinding(final NonVerifiedFiatAccountActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.text1, "field 'title'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.text2, "field 'message'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onButtonClick'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", Button.class);
    viewButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    NonVerifiedFiatAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.title = null;
    target.message = null;
    target.button = null;

    viewButton.setOnClickListener(null);
    viewButton = null;
  }
}
