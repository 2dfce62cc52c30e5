package com.velrivex.android.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public class WelcomeActivity$CarouselView_ViewBinding implements Unbinder {
  private WelcomeActivity.CarouselView target;

  public WelcomeActivity$CarouselView_ViewBinding(WelcomeActivity.CarouselView target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.text_view1, "field 'textView1'", TextView.class);
  }

  @Override
  public void unbind() {
    WelcomeActivity.CarouselView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.textView1 = null;
  }
}
