/*
 * Immutable description of a story header card: an optional tinted icon with an optional tinted
 * background, a text, a required first button, an optional second one, and an opaque parcelable
 * payload. Instances come from newBuilder or toBuilder, while StoryHeaderModelImpl holds the
 * values and its Builder enforces the required properties.
 */
package com.velrivex.android.ui.story;

import android.os.Parcelable;

import com.velrivex.android.ui.messaging.models.ListItem;
import com.google.auto.value.AutoValue;

@AutoValue
public abstract class StoryHeaderModel implements Parcelable, ListItem, StoryListItem {
  /**
   * Presets the id to one fixed literal and shows the icon by default; the Builder interface has
   * no id setter, so callers holding that type keep this id.
   */
  public static Builder newBuilder() {
    return new StoryHeaderModelImpl.Builder()
        .setId("25ef6ca6-4350-4cd0-8c55-8be33ba24681")
        .setIconVisible(true);
  }

  /**
   * Image resource for icon
   */
  public abstract int getIconRes();
  /**
   * Icon tint
   */
  public abstract Integer getIconTint();

  /**
   * Background image
   */
  public abstract Integer getIconBackgroundRes();
  /**
   * Background tint
   */
  public abstract Integer getIconBackgroundTint();

  /**
   * Icon visibility
   */
  public abstract boolean getIconVisible();
  /**
   * Text to display in card
   */
  public abstract CharSequence getText();

  public abstract Float getLetterSpacing();

  public abstract int getButton1TextRes();

  public abstract int getButton1ColorRes();

  @Override
  public abstract String id();

  public abstract Integer getButton2TextRes();

  public abstract Integer getButton2ColorRes();

  public abstract Parcelable getPayload();

  public abstract Builder toBuilder();

  /**
   * With newBuilder's presets, build still fails unless the icon resource, the text and both
   * first-button values are set.
   */
  public interface Builder {
    Builder setIconRes(int iconRes);
    Builder setIconTint(Integer tint);
    Builder setIconBackgroundRes(Integer bgRes);
    Builder setIconBackgroundTint(Integer bgTint);
    Builder setIconVisible(boolean visible);
    Builder setText(CharSequence text);
    Builder setButton1TextRes(int buttonRes);
    Builder setButton1ColorRes(int colorRes);
    Builder setButton2TextRes(Integer buttonRes);
    Builder setPayload(Parcelable payload);
    StoryHeaderModel build();
  }
}
