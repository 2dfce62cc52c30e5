/*
 * Looks up PickupActivity's four views in a root view and routes pickup button clicks to onPickup.
 * unbind nulls those fields and removes the click listener.
 */
package com.velrivex.android.ui.pickup;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrivex.android.R;
import com.velrivex.android.ui.widget.ProgressButton;

public final class PickupActivity_ViewBinding implements Unbinder {
  private PickupActivity target;

  private View pickupButtonView;

  public PickupActivity_ViewBinding(PickupActivity target, View view) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type.
    target.mViewFlipper = Utils.findRequiredViewAsType(view, R.id.activity_pickup_view_flipper, "field 'mViewFlipper'", ViewFlipper.class);
    target.mPickupText = Utils.findRequiredViewAsType(view, R.id.activity_pickup_text, "field 'mPickupText'", TextView.class);
    // The button view is kept in a field so unbind can remove its listener later.
    View view1 = Utils.findRequiredView(view, R.id.activity_pickup_button, "field 'mPickupButton' and method 'onPickup'");
    target.mPickupButton = Utils.castView(view1, R.id.activity_pickup_button, "field 'mPickupButton'", ProgressButton.class);
    pickupButtonView = view1;
    // DebouncingOnClickListener ignores further clicks that land in quick succession, which limits
    // duplicate claim requests.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onPickup();
      }
    });
    target.mSuccessText = Utils.findRequiredViewAsType(view, R.id.summary_text, "field 'mSuccessText'", TextView.class);
  }

  @Override
  public void unbind() {
    PickupActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewFlipper = null;
    target.mPickupText = null;
    target.mPickupButton = null;
    target.mSuccessText = null;

    pickupButtonView.setOnClickListener(null);
    pickupButtonView = null;
  }
}
