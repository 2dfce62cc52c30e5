/*
 * A settings row that inflates widget_preference into itself and shows a title and a summary text,
 * each set to GONE while empty. XML attributes read through
 * Styleables.InteractionAttrs.PreferenceView supply the starting texts. Subclasses add their own
 * controls to widget_frame once this constructor has returned.
 */
package com.velrivex.android.ui.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.R;
import com.velrivex.android.Styleables;

public class PreferenceView extends LinearLayout {
  @BindView(R.id.title) TextView titleTextView;
  @BindView(R.id.summary) TextView summaryTextView;

  public PreferenceView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PreferenceView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    initViews(context, attrs, defStyleAttr);
  }

  /**
   * Order matters: inflating with this as root must come before ButterKnife.bind, and both must
   * come before setTitle and setSummary, which use the bound TextViews.
   */
  private void initViews(Context context, AttributeSet attrs, int defStyleAttr) {
    LayoutInflater inflater = LayoutInflater.from(context);
    inflater.inflate(R.layout.widget_preference, this);

    ButterKnife.bind(this);

    // With null attrs, the texts and their visibility stay as inflated.
    if (attrs != null) {
      TypedArray styledAttributes =
          context.obtainStyledAttributes(
              attrs, Styleables.InteractionAttrs.PreferenceView, defStyleAttr, 0);

      // Index 1: title, index 0: summary.
      if (styledAttributes.hasValue(1)) {
        setTitle(styledAttributes.getString(1));
      }

      if (styledAttributes.hasValue(0)) {
        setSummary(styledAttributes.getString(0));
      }

      // Returns the TypedArray to the framework, so it must not be read after this.
      styledAttributes.recycle();
    }
  }

  public void setTitle(CharSequence title) {
    titleTextView.setText(title);
    // Tests the argument itself, so a null or empty title hides the row's title.
    titleTextView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
  }

  public void setTitle(int resId) {
    titleTextView.setText(resId);
    // A resource id cannot be tested for emptiness, so visibility is decided from the text the
    // TextView ends up holding.
    titleTextView.setVisibility(TextUtils.isEmpty(titleTextView.getText()) ? GONE : VISIBLE);
  }

  public CharSequence getTitle() {
    return titleTextView.getText();
  }

  public void setSummary(CharSequence summary) {
    summaryTextView.setText(summary);
    // Tests the TextView's resulting text. setText(null) leaves an empty text, so a null summary
    // also hides the view.
    summaryTextView.setVisibility(TextUtils.isEmpty(summaryTextView.getText()) ? GONE : VISIBLE);
  }

  public void setSummary(int resId) {
    summaryTextView.setText(resId);
    summaryTextView.setVisibility(TextUtils.isEmpty(summaryTextView.getText()) ? GONE : VISIBLE);
  }

  public CharSequence getSummary() {
    return summaryTextView.getText();
  }
}
