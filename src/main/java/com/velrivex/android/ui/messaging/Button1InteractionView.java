/*
 * Renders a chat interaction made of a message and a single button, styling it by whether it was
 * sent and whether the message is one emoji. When the button is tapped, the handler removes utm_
 * query parameters from the button URL and tries to open the result inside this app's own package.
 * If nothing in the app can handle it, the handler opens the original URL with any app, then
 * publishes a tap event on the analytics bus.
 */
package com.velrivex.android.ui.messaging;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.DeepLinkTappedEvent;
import com.velrivex.android.ui.messaging.models.Button1Interaction;
import com.velrivex.android.util.IntentUtils;
import com.vdurmont.emoji.EmojiParser;

import java.util.Set;

public class Button1InteractionView extends FrameLayout {
  private final TextView messageText;
  private final TextView buttonView;
  private final int grayColor;
  private final float defaultTextSize;
  private final int blackColor;
  private final float emphasisTextSize;
  /**
   * Package-visible rather than private so Button1InteractionViewMembersInjector can assign it;
   * the click handler reads it, so it must be set before any tap.
   */
  EventBus analytics;
  final ViewGroup buttonContainer;

  public Button1InteractionView(Context context) {
    this(context, null);
  }

  public Button1InteractionView(Context context, AttributeSet attrs) {
    super(context, attrs);

    inflate(context, R.layout.messaging_interaction_button1, this);
    messageText = findViewById(R.id.text1);
    buttonView = findViewById(R.id.button1);
    buttonContainer = findViewById(R.id.button1_container);
    grayColor = android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.gray, null);
    // Both sizes are in sp, because setTextSize below passes COMPLEX_UNIT_SP.
    defaultTextSize = 14;
    blackColor = android.support.v4.content.res.ResourcesCompat.getColor(getResources(), android.R.color.black, null);
    emphasisTextSize = 40;

    // Runs last in the constructor, after the child views are found, so the injection happens
    // before any bind can attach a click handler.
    CircleApp.getInstance().getAppComponent().inject(this);
  }

  /**
   * The inset goes on the right for sent messages and on the left for received ones.
   */
  public void bind(Button1Interaction interaction, boolean sent) {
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
    // Emphasis applies only when the message is exactly one emoji once skin-tone modifiers are
    // removed: a thumbs-up with a skin tone becomes 40sp black, while "hi" plus a thumbs-up stays
    // 14sp gray.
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
    setBackgroundColor(android.support.v4.content.res.ResourcesCompat.getColor(getResources(), backgroundRes, null));
    // Completed interactions disable both the container and the button, and a disabled button
    // delivers no clicks, so the listener below cannot fire.
    buttonContainer.setEnabled(!interaction.completed());
    buttonView.setEnabled(!interaction.completed());
    buttonView.setText(interaction.buttonText());
    // The listener is replaced on every bind so a reused view acts on the interaction it now
    // shows.
    buttonView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        Uri url = Uri.parse(interaction.buttonUrlCircle2Https());

        // Strip out utm params from the intent
        Set<String> queryNames = url.getQueryParameterNames();
        // The query is cleared and every non-utm name is appended again; for example
        // ?id=7&utm_source=x becomes ?id=7. getQueryParameter returns only the first value, so a
        // name that repeats keeps one value.
        Uri.Builder urlBuilder = url.buildUpon().clearQuery();
        for (final String queryName : queryNames) {
          if (!( "utm_source".equals(queryName) ||
              "utm_medium".equals(queryName) ||
              "utm_campaign".equals(queryName) ||
              "utm_content".equals(queryName) ||
              "utm_term".equals(queryName)  ) ) {
            urlBuilder.appendQueryParameter(queryName, url.getQueryParameter(queryName));
          }
        }
        url = urlBuilder.build();

        // Launch this app's activities whose intent filter accepts the url
        Intent intent = new Intent(Intent.ACTION_VIEW, url).setPackage("com.velrivex.android");
        Context context = getContext();
        if (IntentUtils.canHandle(context, intent)) {
          context.startActivity(intent);
        }
        else {
          // No activity in this app can support the uri - open the original uri elsewhere
          context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(interaction.buttonUrlCircle2Https())));
        }
        // Published after either launch path, and it uses buttonUrl() rather than the URL that was
        // opened.
        analytics.publish(DeepLinkTappedEvent.fromUrl(interaction.buttonUrl()));
      }
    });
  }

  /**
   * Converting to aliases with REMOVE drops Fitzpatrick skin-tone modifiers, and converting back
   * restores the emoji, so only the modifiers are actually removed.
   */
  private static String stripEmojis(String message) {
    String unicodeMessage = EmojiParser.parseToAliases(message, EmojiParser.FitzpatrickAction.REMOVE);
    return EmojiParser.parseToUnicode(unicodeMessage);
  }
}
