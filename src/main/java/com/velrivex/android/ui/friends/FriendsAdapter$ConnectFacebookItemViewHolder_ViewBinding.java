/*
 * Looks up the button in a Facebook-connect row by its id, stores it in the holder's button field,
 * and drops it again on unbind. Calling unbind a second time throws.
 */
package com.velrivex.android.ui.friends;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public class FriendsAdapter$ConnectFacebookItemViewHolder_ViewBinding implements Unbinder {
  private FriendsAdapter.ConnectFacebookItemViewHolder target;

  public FriendsAdapter$ConnectFacebookItemViewHolder_ViewBinding(FriendsAdapter.ConnectFacebookItemViewHolder target, View source) {
    this.target = target;

    // Throws if the row has no view with this id or the view is not a FrameLayout; the quoted text
    // names the field in that error.
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    FriendsAdapter.ConnectFacebookItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;
  }
}
