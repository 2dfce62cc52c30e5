package com.velrivex.android.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A button with a label and a spinner: while in progress (a request running) it shows the spinner instead of
 * its label. The label text follows a {@link ButtonLabels} "text selector": one text normally, one in
 * progress and one when selected. Reads {@code android:text} and {@code android:textColor} from its layout.
 */
public class ProgressButton extends FrameLayout {

  // sorted by attribute id, as obtainStyledAttributes needs
  private static final int[] ATTRS = { android.R.attr.textColor, android.R.attr.text };

  private final TextView textView;
  private final ProgressBar progressBar;
  private ButtonLabels labels = new ButtonLabels("", "", "");
  private boolean inProgress = false;

  public ProgressButton(Context context) {
    this(context, null);
  }

  public ProgressButton(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setClickable(true);

    textView = new TextView(context);
    textView.setGravity(Gravity.CENTER);
    textView.setSingleLine(true);
    textView.setEllipsize(TextUtils.TruncateAt.END);
    textView.setDuplicateParentStateEnabled(true);
    addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

    progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
    progressBar.setIndeterminate(true);
    progressBar.setVisibility(View.INVISIBLE);
    addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

    if (attrs != null) {
      TypedArray a = context.obtainStyledAttributes(attrs, ATTRS, defStyleAttr, 0);
      ColorStateList textColor = a.getColorStateList(0);
      if (textColor != null) {
        textView.setTextColor(textColor);
      }
      CharSequence text = a.getText(1);
      if (text != null) {
        setTextSelector(text);
      }
      a.recycle();
    }
  }

  /** Shows the spinner (and the in-progress text, if any) instead of the label. */
  public void showProgress() {
    inProgress = true;
    progressBar.setVisibility(View.VISIBLE);
    updateText();
  }

  /** Shows the label again. */
  public void hideProgress() {
    inProgress = false;
    progressBar.setVisibility(View.INVISIBLE);
    updateText();
  }

  public boolean isInProgress() {
    return inProgress;
  }

  public void setTextSelector(ButtonLabels labels) {
    this.labels = labels;
    updateText();
  }

  /** The same text normally and when selected; none (only the spinner) while in progress. */
  public void setTextSelector(CharSequence text) {
    setTextSelector(new ButtonLabels(text, "", text));
  }

  public void setTextSelector(int textResId) {
    setTextSelector(getContext().getText(textResId));
  }

  public void setTextColor(int color) {
    textView.setTextColor(color);
  }

  public void setTextColor(ColorStateList colors) {
    textView.setTextColor(colors);
  }

  @Override public void setSelected(boolean selected) {
    super.setSelected(selected);
    updateText();
  }

  private void updateText() {
    CharSequence text;
    if (inProgress) {
      text = labels.progressText;
    } else if (isSelected()) {
      text = labels.selectedText;
    } else {
      text = labels.text;
    }
    textView.setText(text);
    textView.setVisibility(TextUtils.isEmpty(text) ? View.INVISIBLE : View.VISIBLE);
  }
}
