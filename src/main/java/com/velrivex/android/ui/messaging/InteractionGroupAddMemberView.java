package com.velrivex.android.ui.messaging;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velrivex.android.R;
import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.ui.messaging.models.GroupAddMemberInteraction;
import com.velrivex.android.util.MessagingText;

/**
 * Centered line telling who added which members to a group conversation.
 */
public class InteractionGroupAddMemberView extends FrameLayout {

  private final TextView messageText;

  public InteractionGroupAddMemberView(Context context) {
    this(context, null);
  }

  public InteractionGroupAddMemberView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public InteractionGroupAddMemberView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflate(context, R.layout.messaging_interaction_group_add_member, this);
    messageText = findViewById(R.id.text1);
  }

  public void setInteraction(GroupAddMemberInteraction interaction) {
    Context context = getContext();
    Profile sender = interaction.sender();
    String senderName = sender != null ? sender.displayNameShort() : null;
    String added = MessagingText.joinDisplayNames(context, interaction.addedMembers());
    messageText.setText(context.getString(R.string.messaging_interaction_group_add_member_text, senderName, added));
  }
}
