/*
 * Fills RequestSuccessFragment's successView from the inflated layout and clears it again on
 * unbind. No click listeners are involved.
 */
package com.velrivex.android.ui.request;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;
import com.velrivex.android.ui.SuccessView;

public final class RequestSuccessFragment_ViewBinding implements Unbinder {
  private RequestSuccessFragment target;

  public RequestSuccessFragment_ViewBinding(RequestSuccessFragment target, View source) {
    this.target = target;

    target.successView = Utils.findRequiredViewAsType(source, R.id.success_view, "field 'successView'", SuccessView.class);
  }

  @Override
  public void unbind() {
    RequestSuccessFragment target = this.target;
    // A second unbind call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.successView = null;
  }
}
