/*
 * Fills a friend row holder with its avatar, name text, and request and send icons, looked up by
 * id in the row view, and clears all four on unbind. Setting this.target to null first makes a
 * repeat unbind throw instead of silently doing nothing.
 */
package com.velrivex.android.ui.friends;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;
import com.velrivex.android.ui.widget.AvatarImageView;

public class FriendsAdapter$FriendItemViewHolder_ViewBinding implements Unbinder {
  private FriendsAdapter.FriendItemViewHolder target;

  public FriendsAdapter$FriendItemViewHolder_ViewBinding(FriendsAdapter.FriendItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", AvatarImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.request = Utils.findRequiredViewAsType(source, R.id.request, "field 'request'", ImageView.class);
    target.send = Utils.findRequiredViewAsType(source, R.id.send, "field 'send'", ImageView.class);
  }

  @Override
  public void unbind() {
    FriendsAdapter.FriendItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.text = null;
    target.request = null;
    target.send = null;
  }
}
