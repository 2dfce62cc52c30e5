package com.velrivex.android.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public class WelcomeActivity$ProfileCardView_ViewBinding implements Unbinder {
  private WelcomeActivity.ProfileCardView target;

  public WelcomeActivity$ProfileCardView_ViewBinding(WelcomeActivity.ProfileCardView target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    target.scrim = Utils.findRequiredView(source, R.id.scrim, "field 'scrim'");
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
  }

  @Override
  public void unbind() {
    WelcomeActivity.ProfileCardView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.scrim = null;
    target.text1 = null;
    target.text2 = null;
  }
}
