/*
 * Vertical LinearLayout that renders one StoryHeaderModel: setStoryHeaderModel fills the bound
 * icon, text and two buttons, and button clicks report the model back to the listener most
 * recently stored by setOnItemClickListener. The view can be bound again with another model, and
 * each call overwrites the icon, text and button state it touches.
 */
package com.velrivex.android.ui.story;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.R;
import com.velrivex.android.ui.messaging.ConversationListView;

public class StoryHeaderView extends LinearLayout {
  ConversationListView.StoryItemClickListener itemClickListener;

  public StoryHeaderView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public StoryHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Inflating with attachToRoot true makes the layout's children children of this view, and
    // ButterKnife.bind must come after so the four annotated fields find their ids.
    LayoutInflater.from(context).inflate(R.layout.story_list_header_basic, this, true);
    ButterKnife.bind(this);

    // Animates children appearing and disappearing, such as the icon or left button switching
    // between VISIBLE and GONE.
    setLayoutTransition(new LayoutTransition());

    setBackgroundColor(getResources().getColor(R.color.white));
    setOrientation(LinearLayout.VERTICAL);
  }

  @BindView(R.id.large_icon) ImageView icon;
  @BindView(R.id.text1) TextView text;
  @BindView(R.id.left_button) Button leftButton;
  @BindView(R.id.right_button) Button rightButton;

  public void setStoryHeaderModel(final StoryHeaderModel model) {
    if (model.getIconVisible()) {
      // wrap plus mutate gives this view its own drawable state, so tinting does not change other
      // users of the same resource drawable.
      Drawable iconDrawable =
          android.support.v4.graphics.drawable.DrawableCompat.wrap(getResources().getDrawable(model.getIconRes())).mutate();
      if (model.getIconTint() != null) {
        android.support.v4.graphics.drawable.DrawableCompat.setTint(iconDrawable, getResources().getColor(model.getIconTint()));
      }
      icon.setImageDrawable(iconDrawable);

      if (model.getIconBackgroundRes() != null) {
        Drawable backgroundDrawable = android.support.v4.graphics.drawable.DrawableCompat.wrap(getResources().getDrawable(
            model.getIconBackgroundRes())).mutate();
        if (model.getIconBackgroundTint() != null) {
          android.support.v4.graphics.drawable.DrawableCompat.setTint(backgroundDrawable, getResources().getColor(model.getIconBackgroundTint()));
        }

        icon.setBackground(backgroundDrawable);
      }

      icon.setVisibility(VISIBLE);
    } else {
      icon.setVisibility(GONE);
    }

    // The SPANNABLE buffer and LinkMovementMethod let links inside the text respond to taps.
    text.setText(model.getText(), TextView.BufferType.SPANNABLE);
    text.setVisibility(VISIBLE);
    text.setMovementMethod(LinkMovementMethod.getInstance());

    // Model button 1 maps to the right button, which always shows; button 2 maps to the left one.
    rightButton.setText(model.getButton1TextRes());
    rightButton.setTextColor(getResources().getColor(model.getButton1ColorRes()));
    rightButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        // The listener is read at click time, so it may be set after binding; while it is null,
        // clicks do nothing.
        if (itemClickListener != null) {
          itemClickListener.onPrimaryAction(model);
        }
      }
    });
    rightButton.setVisibility(VISIBLE);

    if (model.getButton2TextRes() != null) {
      leftButton.setText(model.getButton2TextRes());
      if (model.getButton2ColorRes() != null) {
        leftButton.setTextColor(getResources().getColor(model.getButton2ColorRes()));
      } else {
        leftButton.setTextColor(getResources().getColor(R.color.story_header_button));
      }
      leftButton.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          if (itemClickListener != null) {
            itemClickListener.onSecondaryAction(model);
          }
        }
      });
      leftButton.setVisibility(VISIBLE);
    } else {
      // Clearing the listener drops any handler left from an earlier model when this view is
      // rebound.
      leftButton.setOnClickListener(null);
      leftButton.setVisibility(GONE);
    }

    // TextView.setLetterSpacing exists only from API 21 (Lollipop); on older devices, or when the
    // value is null, the spacing is left as it was.
    if (model.getLetterSpacing() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      text.setLetterSpacing(model.getLetterSpacing());
    }
  }

  public void setOnItemClickListener(ConversationListView.StoryItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }
}
