package com.velrivex.android.ui.interstitial;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public final class BaseInterstitialActivity_ViewBinding implements Unbinder {
  private BaseInterstitialActivity target;

  private View viewInterstitialButton;

  public BaseInterstitialActivity_ViewBinding(final BaseInterstitialActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.interstitial_image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.interstitial_title, "field 'title'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.interstitial_text, "field 'text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.interstitial_button, "field 'button' and method 'onClickButton'");
    target.button = Utils.castView(view, R.id.interstitial_button, "field 'button'", Button.class);
    viewInterstitialButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButton();
      }
    });
  }

  @Override
  public void unbind() {
    BaseInterstitialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.image = null;
    target.title = null;
    target.text = null;
    target.button = null;

    viewInterstitialButton.setOnClickListener(null);
    viewInterstitialButton = null;
  }
}
