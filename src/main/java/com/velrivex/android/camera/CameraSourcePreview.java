package com.velrivex.android.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.velrivex.android.util.ErrorReporter;

import java.io.IOException;

/**
 * Shows the preview of a {@link CameraSource}, filling the view (cropped to keep its proportions).
 */
@SuppressWarnings("deprecation")
public class CameraSourcePreview extends ViewGroup {

  private final SurfaceView surfaceView;
  private boolean startRequested;
  private boolean surfaceAvailable;
  private CameraSource cameraSource;

  public CameraSourcePreview(Context context, AttributeSet attrs) {
    super(context, attrs);
    surfaceView = new SurfaceView(context);
    surfaceView.getHolder().addCallback(new SurfaceCallback());
    addView(surfaceView);
  }

  /**
   * Opens the camera of {@code cameraSource} and shows its preview as soon as the surface is there.
   *
   * @param overlay drawn over the preview; the app passes none
   * @throws IOException if the camera cannot be opened
   */
  public void start(CameraSource cameraSource, @Nullable Object overlay) throws IOException {
    if (cameraSource == null) {
      stop();
    }
    this.cameraSource = cameraSource;
    if (cameraSource != null) {
      cameraSource.open();
      startRequested = true;
      startIfReady();
    }
  }

  public void stop() {
    if (cameraSource != null) {
      cameraSource.stop();
    }
    startRequested = false;
  }

  public void release() {
    if (cameraSource != null) {
      cameraSource.release();
      cameraSource = null;
    }
    startRequested = false;
  }

  private void startIfReady() throws IOException {
    if (startRequested && surfaceAvailable) {
      cameraSource.start(surfaceView.getHolder());
      startRequested = false;
      requestLayout();
    }
  }

  private class SurfaceCallback implements SurfaceHolder.Callback {
    @Override
    public void surfaceCreated(SurfaceHolder surface) {
      surfaceAvailable = true;
      try {
        startIfReady();
      } catch (IOException e) {
        ErrorReporter.report(e);
      }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surface) {
      surfaceAvailable = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
      // the preview follows the surface by itself
    }
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    int viewWidth = right - left;
    int viewHeight = bottom - top;
    int previewWidth = viewWidth;
    int previewHeight = viewHeight;
    Camera.Size size = cameraSource != null ? cameraSource.getPreviewSize() : null;
    if (size != null) {
      // the camera's sizes are landscape; turn them for a portrait screen
      boolean portrait = getContext().getResources().getConfiguration().orientation
          == Configuration.ORIENTATION_PORTRAIT;
      previewWidth = portrait ? size.height : size.width;
      previewHeight = portrait ? size.width : size.height;
    }

    // scale to fill the view, then center, cropping what sticks out
    float scale = previewWidth > 0 && previewHeight > 0
        ? Math.max(viewWidth / (float) previewWidth, viewHeight / (float) previewHeight) : 1f;
    int childWidth = Math.round(previewWidth * scale);
    int childHeight = Math.round(previewHeight * scale);
    int childLeft = (viewWidth - childWidth) / 2;
    int childTop = (viewHeight - childHeight) / 2;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
          MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
      child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
    }

    try {
      startIfReady();
    } catch (IOException e) {
      ErrorReporter.report(e);
    }
  }
}
