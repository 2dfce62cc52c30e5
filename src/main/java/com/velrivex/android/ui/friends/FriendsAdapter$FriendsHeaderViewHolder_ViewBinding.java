/*
 * Binds the icon and text views of a header row into the holder and clears them on unbind. The
 * same holder serves both the inflated header rows and the Facebook header view, so both layouts
 * must contain these two ids.
 */
package com.velrivex.android.ui.friends;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public final class FriendsAdapter$FriendsHeaderViewHolder_ViewBinding implements Unbinder {
  private FriendsAdapter.FriendsHeaderViewHolder target;

  public FriendsAdapter$FriendsHeaderViewHolder_ViewBinding(FriendsAdapter.FriendsHeaderViewHolder target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    FriendsAdapter.FriendsHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.text = null;
  }
}
