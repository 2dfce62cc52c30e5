/*
 * Fills the seven view fields of one invited-friend row in InviteFriendsView.InvitedViewHolder by
 * id and clears them again on unbind. The holder's constructor calls ButterKnife.bind(this, view)
 * on the inflated row. The holder then reads these fields in its own constructor and in
 * bindProfile, so every field is set before any profile is shown.
 */
package com.velrivex.android.ui.friends;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.velrivex.android.R;
import com.velrivex.android.ui.widget.AvatarImageView;

public class InviteFriendsView$InvitedViewHolder_ViewBinding implements Unbinder {
  private InviteFriendsView.InvitedViewHolder target;

  /**
   * Source is the inflated row layout. Any id missing from it, or bound to a view of another
   * class, makes that lookup throw and stops the lookups after it.
   */
  public InviteFriendsView$InvitedViewHolder_ViewBinding(InviteFriendsView.InvitedViewHolder target, View source) {
    this.target = target;

    target.image = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.large_icon, "field 'image'", AvatarImageView.class);
    target.smallIcon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.small_icon, "field 'smallIcon'", ImageView.class);
    target.text1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.text2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.iconsViewGroup = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.invite_friends_invited_item_icons, "field 'iconsViewGroup'", ViewGroup.class);
    target.signedUpIcon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.invite_friends_invited_item_signed_up, "field 'signedUpIcon'", ImageView.class);
    target.completeIcon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.invite_friends_invited_item_complete, "field 'completeIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    InviteFriendsView.InvitedViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail the check above instead of clearing the
    // fields a second time.
    this.target = null;

    target.image = null;
    target.smallIcon = null;
    target.text1 = null;
    target.text2 = null;
    target.iconsViewGroup = null;
    target.signedUpIcon = null;
    target.completeIcon = null;
  }
}
