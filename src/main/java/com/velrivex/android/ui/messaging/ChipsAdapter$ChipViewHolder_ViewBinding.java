/*
 * Puts the CustomerChipView with id chip from the given view into the chip holder's chip field,
 * and fails if that view is missing. unbind nulls both that field and the stored target, so
 * calling unbind a second time throws IllegalStateException.
 */
package com.velrivex.android.ui.messaging;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;
import com.velrivex.android.ui.widget.CustomerChipView;

public class ChipsAdapter$ChipViewHolder_ViewBinding implements Unbinder {
  private ChipsAdapter.ChipViewHolder target;

  public ChipsAdapter$ChipViewHolder_ViewBinding(ChipsAdapter.ChipViewHolder target, View source) {
    this.target = target;

    target.chip = Utils.findRequiredViewAsType(source, R.id.chip, "field 'chip'", CustomerChipView.class);
  }

  @Override
  public void unbind() {
    ChipsAdapter.ChipViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chip = null;
  }
}
