/*
 * Finds the deny and allow buttons of the contacts-permission row by id and gives them to the
 * holder; unbind drops both and throws if it has already run. The holder sets click handlers on
 * these buttons in bind, so this binding must happen first, in the holder's constructor.
 */
package com.velrivex.android.ui.friends;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public final class FriendsAdapter$PermissionsItemViewHolder_ViewBinding implements Unbinder {
  private FriendsAdapter.PermissionsItemViewHolder target;

  public FriendsAdapter$PermissionsItemViewHolder_ViewBinding(FriendsAdapter.PermissionsItemViewHolder target,
      View source) {
    this.target = target;

    target.denyButton = Utils.findRequiredViewAsType(source, R.id.deny_button, "field 'denyButton'", Button.class);
    target.allowButton = Utils.findRequiredViewAsType(source, R.id.allow_button, "field 'allowButton'", Button.class);
  }

  @Override
  public void unbind() {
    FriendsAdapter.PermissionsItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.denyButton = null;
    target.allowButton = null;
  }
}
