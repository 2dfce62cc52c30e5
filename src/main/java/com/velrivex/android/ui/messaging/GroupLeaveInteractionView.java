/*
 * Shows a notice that a member left a group, built by filling a string resource with the sender's
 * display name.
 */
package com.velrivex.android.ui.messaging;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velrivex.android.R;
import com.velrivex.android.ui.messaging.models.GroupLeaveInteraction;

class GroupLeaveInteractionView extends FrameLayout {
  private final TextView messageText;

  public GroupLeaveInteractionView(Context context) {
    this(context, null);
  }

  public GroupLeaveInteractionView(Context context, AttributeSet attrs) {
    // Both shorter constructors end up here with defStyle 0.
    this(context, attrs, 0);
  }

  public GroupLeaveInteractionView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    inflate(context, R.layout.messaging_interaction_group_leave, this);
    messageText = findViewById(R.id.text1);
  }

  /**
   * Only sender().displayName() is read, and the resource template supplies the rest of the text.
   */
  public void bind(GroupLeaveInteraction interaction) {
    messageText.setText(getContext().getString(R.string.messaging_interaction_group_leaves_text,
        interaction.sender().displayName()));
  }
}
