/*
 * Renders a plain text message. The constructor's sent flag picks the layout, and bind sets side
 * padding and background by direction. It enlarges the text to 40sp black when the message, with
 * skin-tone modifiers removed, is a single emoji, and otherwise uses 14sp gray.
 */
package com.velrivex.android.ui.messaging;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velrivex.android.R;
import com.velrivex.android.ui.messaging.models.MessageInteraction;
import com.vdurmont.emoji.EmojiParser;

public class MessageInteractionView extends FrameLayout {
  private final TextView messageText;
  private final int grayColor;
  private final float defaultTextSize;
  private final int blackColor;
  private final float emphasisTextSize;

  public MessageInteractionView(Context context) {
    this(context, false);
  }

  /**
   * The one-argument constructor builds the received layout.
   */
  public MessageInteractionView(Context context, boolean sent) {
    this(context, null, sent);
  }

  /**
   * The layout is fixed at construction, while bind takes its own flag, so a view needs to be
   * created with the same direction it will be bound with.
   */
  public MessageInteractionView(Context context, AttributeSet attrs, boolean sent) {
    super(context, attrs, 0);

    if (sent) {
      inflate(context, R.layout.messaging_interaction_message_sent, this);
    }
    else {
      inflate(context, R.layout.messaging_interaction_message, this);
    }
    messageText = findViewById(R.id.text1);
    grayColor = getResources().getColor(R.color.gray);
    defaultTextSize = 14;
    blackColor = getResources().getColor(android.R.color.black);
    emphasisTextSize = 40;
  }

  /**
   * sent is a boxed Boolean that is unboxed in the if, so it must not be null.
   */
  public void bind(MessageInteraction interaction, Boolean sent) {
    if (sent) {
      setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.messaging_interaction_inset), 0);
    }
    else {
      setPadding(getResources().getDimensionPixelSize(R.dimen.messaging_interaction_inset), 0, 0, 0);
    }

    int backgroundRes;
    if (sent) {
      backgroundRes = R.color.messaging_intereaction_message_sent_background;
    }
    else {
      backgroundRes = R.color.messaging_intereaction_message_received_background;
    }

    float textSize;
    int textColor;
    if (com.vdurmont.emoji.EmojiManager.isEmoji(stripEmojis(interaction.message()))) {
      textSize = emphasisTextSize;
      textColor = blackColor;
    }
    else {
      textSize = defaultTextSize;
      textColor = grayColor;
    }
    messageText.setTextColor(textColor);
    messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    messageText.setText(interaction.message());
    setBackgroundColor(getResources().getColor(backgroundRes));
  }

  /**
   * The round trip through aliases drops only Fitzpatrick skin-tone modifiers and leaves the other
   * emoji in place.
   */
  private static String stripEmojis(String message) {
    String unicodeMessage = EmojiParser.parseToAliases(message, EmojiParser.FitzpatrickAction.REMOVE);
    return EmojiParser.parseToUnicode(unicodeMessage);
  }
}
