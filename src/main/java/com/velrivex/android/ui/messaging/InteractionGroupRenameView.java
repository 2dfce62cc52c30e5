package com.velrivex.android.ui.messaging;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velrivex.android.R;
import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.ui.messaging.models.GroupRenameInteraction;

/**
 * Centered line telling who renamed a group conversation and its new name.
 */
public class InteractionGroupRenameView extends FrameLayout {

  private final TextView messageText;

  public InteractionGroupRenameView(Context context) {
    this(context, null);
  }

  public InteractionGroupRenameView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public InteractionGroupRenameView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflate(context, R.layout.messaging_interaction_group_rename, this);
    messageText = findViewById(R.id.text1);
  }

  public void bind(GroupRenameInteraction interaction, Profile currentUser) {
    Context context = getContext();
    Profile sender = interaction.sender();
    if (currentUser != null && currentUser.publicId() != null && sender != null
        && currentUser.publicId().equals(sender.publicId())) {
      messageText.setText(context.getString(R.string.messaging_interaction_group_rename_you_text, interaction.name()));
    } else {
      String senderName = sender != null ? sender.displayNameShort() : null;
      messageText.setText(context.getString(R.string.messaging_interaction_group_rename_text, senderName, interaction.name()));
    }
  }
}
