package com.velrivex.android.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates a view's layout height from one pixel size to another.
 */
public class HeightAnimation extends Animation {

  private final View view;
  private final int fromHeight;
  private final int toHeight;

  public HeightAnimation(View view, int fromHeight, int toHeight) {
    this.view = view;
    this.fromHeight = fromHeight;
    this.toHeight = toHeight;
  }

  @Override
  protected void applyTransformation(float interpolatedTime, Transformation t) {
    ViewGroup.LayoutParams params = view.getLayoutParams();
    params.height = Math.round(fromHeight + (toHeight - fromHeight) * interpolatedTime);
    view.setLayoutParams(params);
  }

  @Override
  public boolean willChangeBounds() {
    return true;
  }
}
