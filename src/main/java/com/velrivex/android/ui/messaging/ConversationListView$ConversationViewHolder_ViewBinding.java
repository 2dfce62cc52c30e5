/*
 * Looks up the thirteen views of one conversation list row by id and stores them in the row
 * holder's fields, and sets them all back to null on unbind.
 */
package com.velrivex.android.ui.messaging;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;
import com.velrivex.android.ui.widget.AvatarImageView;
import com.velrivex.android.ui.widget.DateTextView;

public class ConversationListView$ConversationViewHolder_ViewBinding implements Unbinder {
  private ConversationListView.ConversationViewHolder target;

  /**
   * Every view is required: a missing id or a wrong type throws during construction, and the
   * quoted field name is used in the error text.
   */
  public ConversationListView$ConversationViewHolder_ViewBinding(
      ConversationListView.ConversationViewHolder target, View source) {
    this.target = target;

    // The unread indicator is stored as a plain View, so it is looked up without a type cast.
    target.unreadIndicator = Utils.findRequiredView(source, R.id.unread_indicator, "field 'unreadIndicator'");
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image1, "field 'imageView'", AvatarImageView.class);
    target.groupAvatar1 = Utils.findRequiredViewAsType(source, R.id.group_avatar1, "field 'groupAvatar1'", AvatarImageView.class);
    target.groupAvatar2 = Utils.findRequiredViewAsType(source, R.id.group_avatar2, "field 'groupAvatar2'", AvatarImageView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    // text3 must be a DateTextView in the layout, not just any TextView, or the typed lookup
    // fails.
    target.text3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'text3'", DateTextView.class);
    target.mediaPreviewViewGroup = Utils.findRequiredViewAsType(source, R.id.media_preview_view_group, "field 'mediaPreviewViewGroup'", ViewGroup.class);
    target.bigEmoji = Utils.findRequiredViewAsType(source, R.id.media_preview_view_group_big_emoji, "field 'bigEmoji'", TextView.class);
    target.mediaPreview = Utils.findRequiredViewAsType(source, R.id.image2, "field 'mediaPreview'", ImageView.class);
    target.gifOverlay = Utils.findRequiredViewAsType(source, R.id.image3, "field 'gifOverlay'", ImageView.class);
    target.gifOverlayText = Utils.findRequiredViewAsType(source, R.id.text4, "field 'gifOverlayText'", TextView.class);
    target.buttonPay = Utils.findRequiredViewAsType(source, R.id.button_pay, "field 'buttonPay'", Button.class);
  }

  /**
   * Clears the target first so a repeated call throws, then nulls every field so the holder no
   * longer references the row's views.
   */
  @Override
  public void unbind() {
    ConversationListView.ConversationViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.unreadIndicator = null;
    target.imageView = null;
    target.groupAvatar1 = null;
    target.groupAvatar2 = null;
    target.text1 = null;
    target.text2 = null;
    target.text3 = null;
    target.mediaPreviewViewGroup = null;
    target.bigEmoji = null;
    target.mediaPreview = null;
    target.gifOverlay = null;
    target.gifOverlayText = null;
    target.buttonPay = null;
  }
}
