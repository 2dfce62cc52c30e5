package com.velrivex.android.ui.widget.bottomsheet;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

/**
 * A row of a {@link BottomSheet}: an icon and a text, given either as a string (a phone number, an email address)
 * or as a string resource.
 */
public class BottomSheetItem {
  @DrawableRes private final int icon;
  @StringRes private final int textRes;
  private final String text;

  public BottomSheetItem(@DrawableRes int icon, String text) {
    this.icon = icon;
    this.textRes = 0;
    this.text = text;
  }

  public BottomSheetItem(@DrawableRes int icon, @StringRes int textRes) {
    this.icon = icon;
    this.textRes = textRes;
    this.text = null;
  }

  @DrawableRes public int getIcon() {
    return icon;
  }

  /**
   * @return The text the row was made with (a phone number, an email address), or null for a row made with a string
   *     resource.
   */
  public String getText() {
    return text;
  }

  /**
   * @return The text the row shows.
   */
  CharSequence getDisplayText(Context context) {
    return textRes != 0 ? context.getText(textRes) : text;
  }
}
