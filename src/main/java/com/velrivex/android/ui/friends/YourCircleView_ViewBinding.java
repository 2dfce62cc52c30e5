/*
 * Looks up the recycler and background views in a source view, assigns them to a YourCircleView,
 * and clears them again on unbind.
 */
package com.velrivex.android.ui.friends;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.velrivex.android.R;

public final class YourCircleView_ViewBinding implements Unbinder {
  private YourCircleView target;

  public YourCircleView_ViewBinding(YourCircleView target, View source) {
    this.target = target;

    // Each lookup is required, so a layout missing either id fails here rather than later.
    target.recycler = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.background = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
  }

  @Override
  public void unbind() {
    YourCircleView target = this.target;
    // A second unbind throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.background = null;
  }
}
