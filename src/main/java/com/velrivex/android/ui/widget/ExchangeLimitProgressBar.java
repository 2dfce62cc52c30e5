/*
 * A horizontal progress bar on a 0 to 100 scale that shows how much of a limit is used.
 * animateProgress turns used and cap into a percentage, animates the progress through setProgress
 * (which caps it at 100), and picks a green, orange or red drawable.
 */
package com.velrivex.android.ui.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import com.velrivex.android.R;

import java.math.BigDecimal;

public class ExchangeLimitProgressBar extends ProgressBar {

  public ExchangeLimitProgressBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    setMax(100);
  }

  @Override
  public synchronized void setProgress(int progress) {
    // Caps values above 100, and this also covers values set by the ObjectAnimator through the
    // "progress" property.
    if (progress > 100) {
      progress = 100;
    }
    super.setProgress(progress);
  }

  public void animateProgress(BigDecimal used, BigDecimal cap) {
    boolean exceedsLimit = false;
    // Anything over the cap, or a cap of zero or less, is shown as full and red. This also keeps
    // the division below from running with a zero divisor.
    if (used.compareTo(cap) > 0) {
      exceedsLimit = true;
    } else if (cap.compareTo(BigDecimal.ZERO) <= 0) {
      exceedsLimit = true;
    }
    int percent = 100;
    if (!exceedsLimit) {
      // Divides with rounding mode 0 (ROUND_UP) at the dividend's scale. For example, used 30 and
      // cap 40 give 3000/40 = 75, which is orange, and used 1 and cap 3 give 100/3, which rounds
      // up to 34.
      percent = used.multiply(new BigDecimal(100)).divide(cap, 0).intValue();
    }
    ObjectAnimator animation = ObjectAnimator.ofInt(this, "progress", percent);
    animation.setDuration(500);
    animation.setInterpolator(new DecelerateInterpolator());
    animation.start();
    setProgressDrawable(getResources().getDrawable(
        progressDrawableFor(percent, exceedsLimit)));
  }

  private int progressDrawableFor(int percent, boolean exceedsLimit) {
    if (exceedsLimit || percent > 100) {
      return R.drawable.progress_horizontal_red;
    } else {
      // Below 75 percent is green, and 75 to 100 is orange.
      return percent >= 75 ? R.drawable.progress_horizontal_orange : R.drawable.progress_horizontal_green;
    }
  }
}
