package com.velrivex.android.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velrivex.android.R;

/**
 * A clickable row with one line of text (an account detail setting: nickname, expiry, delete ...). Its
 * {@link TextMode} sets how the text looks: a placeholder ({@link TextMode#HINT}), a value ({@link TextMode#NORMAL})
 * or a call to action ({@link TextMode#HIGHLIGHT}). Reads {@code android:text} from its layout.
 */
public class TextInputLayout extends FrameLayout {

  public enum TextMode {
    HINT, NORMAL, HIGHLIGHT
  }

  private static final int[] ATTRS = { android.R.attr.text };

  private final TextView textView;

  public TextInputLayout(Context context) {
    this(context, null);
  }

  public TextInputLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    setClickable(true);
    int padding = getResources().getDimensionPixelSize(R.dimen.text_input_layout_padding);
    setPadding(padding, padding, padding, padding);

    textView = new TextView(context);
    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    textView.setDuplicateParentStateEnabled(true);
    addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
        Gravity.CENTER_VERTICAL));

    if (attrs != null) {
      TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
      CharSequence text = a.getText(0);
      if (text != null) {
        textView.setText(text);
      }
      a.recycle();
    }
    setTextMode(TextMode.NORMAL);
  }

  public TextView getTextView() {
    return textView;
  }

  public void setTextMode(TextMode mode) {
    int color;
    switch (mode) {
      case HINT:
        color = R.color.gray;
        break;
      case HIGHLIGHT:
        color = R.color.blue;
        break;
      default:
        color = R.color.charcoal_light;
        break;
    }
    textView.setTextColor(ContextCompat.getColor(getContext(), color));
  }

  @Override public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    textView.setEnabled(enabled);
  }
}
