/*
 * Looks up the single button of the turn-on-contacts row, stores it in the holder, and clears it
 * on unbind. The Facebook-connect row binds the same id as a FrameLayout, so the type check passes
 * only with the matching layout.
 */
package com.velrivex.android.ui.friends;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public class FriendsAdapter$TurnOnContactsItemViewHolder_ViewBinding implements Unbinder {
  private FriendsAdapter.TurnOnContactsItemViewHolder target;

  public FriendsAdapter$TurnOnContactsItemViewHolder_ViewBinding(FriendsAdapter.TurnOnContactsItemViewHolder target,
      View source) {
    this.target = target;

    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
  }

  @Override
  public void unbind() {
    FriendsAdapter.TurnOnContactsItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;
  }
}
