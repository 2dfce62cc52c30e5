/*
 * Links the single button field of the header holder to its view, and clears it on unbind.
 */
package com.velrivex.android.ui.messaging;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public final class ConversationListView$HeaderUkBankViewHolder_ViewBinding implements Unbinder {
  private ConversationListView.HeaderUkBankViewHolder target;

  public ConversationListView$HeaderUkBankViewHolder_ViewBinding(
      ConversationListView.HeaderUkBankViewHolder target, View source) {
    this.target = target;

    // Throws if the layout has no button with this id or the view is not a Button.
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
  }

  @Override
  public void unbind() {
    ConversationListView.HeaderUkBankViewHolder target = this.target;
    // Clearing the target first makes a second unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;
  }
}
