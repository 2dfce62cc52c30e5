package com.velrivex.android.ui.widget;

/**
 * The texts a {@link ProgressButton} shows: normally, while in progress (empty: only the spinner shows) and
 * while selected.
 */
public class ButtonLabels {
  public final CharSequence text;
  public final CharSequence progressText;
  public final CharSequence selectedText;

  public ButtonLabels(CharSequence text, CharSequence progressText, CharSequence selectedText) {
    this.text = text;
    this.progressText = progressText;
    this.selectedText = selectedText;
  }
}
