package com.velrivex.android.ui.fiataccounts;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public final class ThreeDSecureActivity_ViewBinding implements Unbinder {
  private ThreeDSecureActivity target;

  public ThreeDSecureActivity_ViewBinding(ThreeDSecureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ThreeDSecureActivity_ViewBinding(ThreeDSecureActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ThreeDSecureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.webView = null;
    target.progressBar = null;
  }
}
