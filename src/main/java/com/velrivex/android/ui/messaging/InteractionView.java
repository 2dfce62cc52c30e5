package com.velrivex.android.ui.messaging;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.velrivex.android.util.DimensionUtils;

/**
 * The bubble that holds one interaction of a conversation: its content is clipped to a rounded
 * bubble whose carrot points at the sender's avatar (left or right); centered system messages are
 * not masked.
 */
public class InteractionView extends FrameLayout {

  /**
   * How the bubble is shaped.
   */
  public enum Mode {
    RIGHT,
    LEFT,
    CENTER_NO_MASK,
    RIGHT_NO_CARROT,
    LEFT_NO_CARROT
  }

  private final Path mask = new Path();
  private final RectF bubble = new RectF();
  private final float cornerRadius;
  private final float carrotSize;
  private Mode mode = Mode.CENTER_NO_MASK;

  public InteractionView(Context context) {
    this(context, null);
  }

  public InteractionView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public InteractionView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    cornerRadius = DimensionUtils.dpToPx(context, 16);
    carrotSize = DimensionUtils.dpToPx(context, 8);
  }

  public void setMode(Mode mode) {
    if (this.mode != mode) {
      this.mode = mode;
      updateMask(getWidth(), getHeight());
      invalidate();
    }
  }

  public Mode getMode() {
    return mode;
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    updateMask(w, h);
  }

  void updateMask(int width, int height) {
    mask.reset();
    if (Mode.CENTER_NO_MASK == mode || width == 0 || height == 0) {
      return;
    }

    bubble.set(0, 0, width, height);
    mask.addRoundRect(bubble, cornerRadius, cornerRadius, Path.Direction.CW);

    // The carrot sits in the top corner next to the sender's avatar
    if (Mode.LEFT == mode) {
      mask.moveTo(0, 0);
      mask.lineTo(cornerRadius + carrotSize, 0);
      mask.lineTo(0, cornerRadius + carrotSize);
      mask.close();
    } else if (Mode.RIGHT == mode) {
      mask.moveTo(width, 0);
      mask.lineTo(width, cornerRadius + carrotSize);
      mask.lineTo(width - cornerRadius - carrotSize, 0);
      mask.close();
    }
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    if (mask.isEmpty()) {
      super.dispatchDraw(canvas);
      return;
    }

    int save = canvas.save();
    canvas.clipPath(mask);
    super.dispatchDraw(canvas);
    canvas.restoreToCount(save);
  }
}
