/*
 * Connects CrabActivity.crabView to the crab_surprise ImageView in the given view tree and clears
 * it again on unbind. The activity is held only until unbind, which can run once.
 */
package com.velrivex.android.ui.settings;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public final class CrabActivity_ViewBinding implements Unbinder {
  private CrabActivity target;

  public CrabActivity_ViewBinding(CrabActivity target, View source) {
    this.target = target;

    // Fails with an exception naming the field when the id is missing or the view is not an
    // ImageView.
    target.crabView =
        Utils.findRequiredViewAsType(source, R.id.crab_surprise, "field 'crabView'", ImageView.class);
  }

  @Override
  public void unbind() {
    CrabActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field, so a second unbind throws instead of passing silently.
    this.target = null;

    target.crabView = null;
  }
}
