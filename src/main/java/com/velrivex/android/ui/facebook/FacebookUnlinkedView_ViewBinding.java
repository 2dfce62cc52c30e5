package com.velrivex.android.ui.facebook;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public final class FacebookUnlinkedView_ViewBinding implements Unbinder {
  private FacebookUnlinkedView target;

  private View viewFacebookConnectButton;

  public FacebookUnlinkedView_ViewBinding(final FacebookUnlinkedView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.facebook_connect_button, "field 'connectButton' and method 'onClickConnect'");
    target.connectButton = Utils.castView(view, R.id.facebook_connect_button, "field 'connectButton'", Button.class);
    viewFacebookConnectButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConnect();
      }
    });
  }

  @Override
  public void unbind() {
    FacebookUnlinkedView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.connectButton = null;

    viewFacebookConnectButton.setOnClickListener(null);
    viewFacebookConnectButton = null;
  }
}
