package com.velrivex.android.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.velrivex.android.R;
import com.velrivex.android.util.DimensionUtils;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * The frame over the camera preview of the scan screen: a square in the middle, bordered, with the rest of the screen
 * dimmed. In scanner mode the camera shows through the square; in "my code" mode the rest of the screen is filled and
 * the customer's QR code is placed in the square ({@link #getFrameRects()} tells where it is).
 */
public class ScanCodeViewFinder extends View {

  private static final float FRAME_SIZE_RATIO = 0.7f;
  private static final int BORDER_WIDTH_DP = 3;
  private static final int SCANNER_DIM_COLOR = 0x99000000;

  private final Paint overlayPaint = new Paint();
  private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Rect frame = new Rect();
  private final BehaviorSubject<Rect> frameRectSubject = BehaviorSubject.create();

  public ScanCodeViewFinder(Context context) {
    this(context, null);
  }

  public ScanCodeViewFinder(Context context, AttributeSet attrs) {
    super(context, attrs);
    borderPaint.setStyle(Paint.Style.STROKE);
    borderPaint.setStrokeWidth(DimensionUtils.dpToPx(context, BORDER_WIDTH_DP));
    borderPaint.setColor(Color.WHITE);
    setScannerMode();
  }

  /**
   * @return The square's bounds, in this view's coordinates, now and whenever the view changes size.
   */
  public Observable<Rect> getFrameRects() {
    return frameRectSubject.asObservable();
  }

  public void setBorderColor(int color) {
    borderPaint.setColor(color);
    invalidate();
  }

  /** The camera shows through the square; the rest is dimmed. */
  public void setScannerMode() {
    overlayPaint.setColor(SCANNER_DIM_COLOR);
    borderPaint.setColor(Color.WHITE);
    invalidate();
  }

  /** The rest of the screen is filled, the square holds the customer's code. */
  public void setMyCodeMode() {
    overlayPaint.setColor(ContextCompat.getColor(getContext(), R.color.blue));
    borderPaint.setColor(Color.WHITE);
    invalidate();
  }

  @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    int size = (int) (Math.min(w, h) * FRAME_SIZE_RATIO);
    int left = (w - size) / 2;
    int top = (h - size) / 2;
    frame.set(left, top, left + size, top + size);
    if (size > 0) {
      frameRectSubject.onNext(new Rect(frame));
    }
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int width = getWidth();
    int height = getHeight();
    canvas.drawRect(0, 0, width, frame.top, overlayPaint);
    canvas.drawRect(0, frame.top, frame.left, frame.bottom, overlayPaint);
    canvas.drawRect(frame.right, frame.top, width, frame.bottom, overlayPaint);
    canvas.drawRect(0, frame.bottom, width, height, overlayPaint);
    canvas.drawRect(frame, borderPaint);
  }
}
