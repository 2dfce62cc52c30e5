package com.velrivex.android.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds an EditText and shows its hint as a small label above it once text is entered (a "floating label").
 */
public class FloatLabelLayout extends LinearLayout {

  private static final long ANIMATION_DURATION = 150L;

  private final TextView label;
  private EditText editText;

  public FloatLabelLayout(Context context) {
    this(context, null);
  }

  public FloatLabelLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);

    label = new TextView(context);
    label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    label.setVisibility(INVISIBLE);
    addView(label, -1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
  }

  @Override public void addView(View child, int index, ViewGroup.LayoutParams params) {
    if (child instanceof EditText) {
      setEditText((EditText) child);
    }
    super.addView(child, index, params);
  }

  private void setEditText(EditText editText) {
    this.editText = editText;
    if (TextUtils.isEmpty(label.getText())) {
      label.setText(editText.getHint());
    }
    editText.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // the label follows the text once it has changed
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        // the label follows the text once it has changed
      }

      @Override public void afterTextChanged(Editable s) {
        updateLabelVisibility(true);
      }
    });
    updateLabelVisibility(false);
  }

  /**
   * @return The label above the field (its text is the field's hint unless set otherwise).
   */
  public TextView getLabel() {
    return label;
  }

  public EditText getEditText() {
    return editText;
  }

  void updateLabelVisibility(boolean animate) {
    boolean show = editText != null && !TextUtils.isEmpty(editText.getText());
    if (show && label.getVisibility() != VISIBLE) {
      label.setVisibility(VISIBLE);
      if (animate) {
        label.setAlpha(0f);
        label.setTranslationY(label.getHeight());
        label.animate().alpha(1f).translationY(0f).setDuration(ANIMATION_DURATION).start();
      }
    } else if (!show && label.getVisibility() == VISIBLE) {
      label.setVisibility(INVISIBLE);
    }
  }
}
