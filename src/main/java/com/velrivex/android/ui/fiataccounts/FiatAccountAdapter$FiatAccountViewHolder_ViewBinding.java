/*
 * Wires the five views of a fiat account list row into a holder's fields by id and clears them
 * again. The constructor looks up each view in source and fails if one is missing or has the wrong
 * type, and unbind nulls the fields so the holder stops referencing the views.
 */
package com.velrivex.android.ui.fiataccounts;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;

/**
 * View binding for {@link FiatAccountAdapter.FiatAccountViewHolder}.
 */
public final class FiatAccountAdapter$FiatAccountViewHolder_ViewBinding implements Unbinder {
  private FiatAccountAdapter.FiatAccountViewHolder target;

  public FiatAccountAdapter$FiatAccountViewHolder_ViewBinding(FiatAccountAdapter.FiatAccountViewHolder target,
      View source) {
    this.target = target;

    target.mIcon = Utils.findRequiredViewAsType(source, R.id.fiat_account_list_item_icon, "field 'mIcon'", ImageView.class);
    target.mLine1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'mLine1'", TextView.class);
    target.mLine2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'mLine2'", TextView.class);
    target.mLine3 = Utils.findRequiredViewAsType(source, R.id.line3, "field 'mLine3'", TextView.class);
    target.star = Utils.findRequiredViewAsType(source, R.id.star, "field 'star'", ImageView.class);
  }

  @Override
  public void unbind() {
    FiatAccountAdapter.FiatAccountViewHolder target = this.target;
    // A second unbind call fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mLine1 = null;
    target.mLine2 = null;
    target.mLine3 = null;
    target.star = null;
  }
}
