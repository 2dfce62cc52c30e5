/*
 * Shows the entry state of a six-digit code: a dot for each empty slot and the typed digit for
 * each filled slot. A progress bar can replace the whole entry row. showState takes its input from
 * the spend view's state. When that state reports the code as required, all six dots turn to the
 * error drawable and the dot row wobbles. Otherwise the dots are reset and each slot shows either
 * its digit or its dot. Each slot index from 0 to 5 maps to one dot view and one label view.
 */
package com.velrivex.android.ui.messaging.inline;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.R;

public class InlineMfaView extends FrameLayout {
  @BindView(R.id.progress_bar) ProgressBar progressBar;
  @BindView(R.id.entry) LinearLayout entry;
  @BindView(R.id.dots) LinearLayout dots;
  @BindView(R.id.inline_mfa_dot_one) ImageView dotOne;
  @BindView(R.id.inline_mfa_dot_two) ImageView dotTwo;
  @BindView(R.id.inline_mfa_dot_three) ImageView dotThree;
  @BindView(R.id.inline_mfa_dot_four) ImageView dotFour;
  @BindView(R.id.inline_mfa_dot_five) ImageView dotFive;
  @BindView(R.id.inline_mfa_dot_six) ImageView dotSix;
  @BindView(R.id.inline_mfa_one) TextView one;
  @BindView(R.id.inline_mfa_two) TextView two;
  @BindView(R.id.inline_mfa_three) TextView three;
  @BindView(R.id.inline_mfa_four) TextView four;
  @BindView(R.id.inline_mfa_five) TextView five;
  @BindView(R.id.inline_mfa_six) TextView six;

  public InlineMfaView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public InlineMfaView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflate(context, R.layout.inline_mfa_view, this);
    ButterKnife.bind(this);
  }

  /**
   * Progress and entry are never visible together; each branch shows one and removes the other
   * from layout.
   */
  public void setProgress(boolean inProgress) {
    if (inProgress) {
      entry.setVisibility(View.GONE);
      progressBar.setVisibility(View.VISIBLE);
    } else {
      entry.setVisibility(View.VISIBLE);
      progressBar.setVisibility(View.GONE);
    }
  }

  /**
   * Restyles all six dots, the hidden ones included, so they show the right drawable once they
   * reappear.
   */
  void setError(boolean isInError) {
    final Context context = getContext();
    for (int i = 0; i < 6; i++) {
      ImageView imageView = getDotView(i);
      if (isInError) {
        imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.mfa_dot_error));
      } else {
        imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.mfa_dot));
      }
    }
  }

  public void showState(InlineSpendView.ViewState viewState) {
    final Context context = getContext();
    // The required-code flag is treated as the error case: the dots turn red-styled and wobble,
    // and the slot contents are left unchanged.
    if (viewState.isMfaRequired()) {
      setError(true);
      dots.startAnimation(AnimationUtils.loadAnimation(context, R.anim.wobble));
    } else {
      setError(false);

      final String pin = viewState.getPin();
      // A null pin returns after clearing the error, leaving each slot as it was.
      if (pin == null) return;
      int entryLength = pin.length();

      // For pin "42", slots 0 and 1 show "4" and "2", and slots 2 to 5 show dots; digits past the
      // sixth are never shown.
      for (int i = 0; i < 6; i++) {
        ImageView imageView = getDotView(i);
        TextView textView = getLabelView(i);
        if (i < entryLength) {
          textView.setVisibility(View.VISIBLE);
          imageView.setVisibility(View.GONE);
          char digit = pin.charAt(i);
          textView.setText(String.valueOf(digit));
        } else {
          imageView.setVisibility(View.VISIBLE);
          textView.setVisibility(View.GONE);
        }
      }
    }
  }

  /**
   * Valid indexes are 0 to 5; anything else throws, so callers must loop no further than six.
   */
  ImageView getDotView(int index) {
    if (index == 0) {
      return dotOne;
    } else if (index == 1) {
      return dotTwo;
    } else if (index == 2) {
      return dotThree;
    } else if (index == 3) {
      return dotFour;
    } else if (index == 4) {
      return dotFive;
    } else if (index == 5) {
      return dotSix;
    } else {
      throw new IllegalStateException("Unknown Inline Mfa digit view position: " + index);
    }
  }

  /**
   * Matches getDotView index for index, so slot i pairs dot i with label i.
   */
  TextView getLabelView(int index) {
    if (index == 0) {
      return one;
    } else if (index == 1) {
      return two;
    } else if (index == 2) {
      return three;
    } else if (index == 3) {
      return four;
    } else if (index == 4) {
      return five;
    } else if (index == 5) {
      return six;
    } else {
      throw new IllegalStateException("Unknown Inline Mfa digit view position: " + index);
    }
  }
}
