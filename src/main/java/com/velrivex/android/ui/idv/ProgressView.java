package com.velrivex.android.ui.idv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.velrivex.android.R;
import com.velrivex.android.util.DimensionUtils;

import rx.Observer;

/**
 * Shows how the upload of the ID photos goes: a spinning ring while it runs, a check mark when it
 * completed and a cross when it failed. Subscribe it to the upload.
 */
public final class ProgressView extends View implements Observer<Object> {

  private static final int STATE_PENDING = 0;
  private static final int STATE_COMPLETE = 1;
  private static final int STATE_ERROR = 2;

  /** Milliseconds per turn of the ring. */
  private static final long TURN_MILLIS = 1200;

  private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF ring = new RectF();
  private final Path mark = new Path();
  private final int defaultSize;

  private int state = STATE_PENDING;

  public ProgressView(Context context) {
    this(context, null);
  }

  public ProgressView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    defaultSize = DimensionUtils.dpToPx(context, 96);
    float strokeWidth = DimensionUtils.dpToPx(context, 4);

    ringPaint.setStyle(Paint.Style.STROKE);
    ringPaint.setStrokeWidth(strokeWidth);
    ringPaint.setStrokeCap(Paint.Cap.ROUND);
    ringPaint.setColor(getResources().getColor(R.color.blue));

    markPaint.setStyle(Paint.Style.STROKE);
    markPaint.setStrokeWidth(strokeWidth);
    markPaint.setStrokeCap(Paint.Cap.ROUND);
    markPaint.setStrokeJoin(Paint.Join.ROUND);
  }

  // // upload events

  @Override public void onNext(Object o) {
    // the upload reports only its end
  }

  @Override public void onCompleted() {
    state = STATE_COMPLETE;
    invalidate();
  }

  @Override public void onError(Throwable e) {
    state = STATE_ERROR;
    invalidate();
  }

  // // drawing

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec),
        resolveSize(defaultSize, heightMeasureSpec));
  }

  @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    float size = Math.min(Math.min(w, h), defaultSize) - ringPaint.getStrokeWidth();
    float left = (w - size) / 2f;
    float top = (h - size) / 2f;
    ring.set(left, top, left + size, top + size);
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    switch (state) {
      case STATE_PENDING: {
        float turn = (SystemClock.uptimeMillis() % TURN_MILLIS) / (float) TURN_MILLIS;
        canvas.drawArc(ring, turn * 360f - 90f, 270f, false, ringPaint);
        postInvalidateOnAnimation();
        break;
      }
      case STATE_COMPLETE: {
        int color = getResources().getColor(R.color.green);
        ringPaint.setColor(color);
        markPaint.setColor(color);
        canvas.drawOval(ring, ringPaint);
        mark.reset();
        mark.moveTo(ring.left + ring.width() * 0.28f, ring.top + ring.height() * 0.52f);
        mark.lineTo(ring.left + ring.width() * 0.44f, ring.top + ring.height() * 0.68f);
        mark.lineTo(ring.left + ring.width() * 0.74f, ring.top + ring.height() * 0.36f);
        canvas.drawPath(mark, markPaint);
        break;
      }
      case STATE_ERROR: {
        int color = getResources().getColor(R.color.red);
        ringPaint.setColor(color);
        markPaint.setColor(color);
        canvas.drawOval(ring, ringPaint);
        mark.reset();
        mark.moveTo(ring.left + ring.width() * 0.34f, ring.top + ring.height() * 0.34f);
        mark.lineTo(ring.left + ring.width() * 0.66f, ring.top + ring.height() * 0.66f);
        mark.moveTo(ring.left + ring.width() * 0.66f, ring.top + ring.height() * 0.34f);
        mark.lineTo(ring.left + ring.width() * 0.34f, ring.top + ring.height() * 0.66f);
        canvas.drawPath(mark, markPaint);
        break;
      }
      default:
        break;
    }
  }
}
