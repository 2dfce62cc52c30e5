/*
 * Puts the EditText with id input from the given view into the input holder's input field, and
 * fails if it is missing. unbind nulls both that field and the stored target, so calling unbind
 * twice throws IllegalStateException.
 */
package com.velrivex.android.ui.messaging;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public class ChipsAdapter$InputViewHolder_ViewBinding implements Unbinder {
  private ChipsAdapter.InputViewHolder target;

  public ChipsAdapter$InputViewHolder_ViewBinding(ChipsAdapter.InputViewHolder target, View source) {
    this.target = target;

    target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", EditText.class);
  }

  @Override
  public void unbind() {
    ChipsAdapter.InputViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.input = null;
  }
}
