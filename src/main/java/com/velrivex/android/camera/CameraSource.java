package com.velrivex.android.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.velrivex.android.util.ErrorReporter;

import java.io.IOException;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs a device camera (android.hardware.Camera): shows its preview, takes pictures, and feeds the
 * preview frames to a {@link Detector} on a thread of its own.
 */
@SuppressWarnings("deprecation")
public class CameraSource {

  private final Context context;
  private final Detector<?> detector;
  private final int facing;
  private final int requestedWidth;
  private final int requestedHeight;
  private final float requestedFps;
  private final String focusMode;
  private final boolean autoFocusEnabled;

  private final Object cameraLock = new Object();
  private volatile Camera camera;
  private Camera.Size previewSize;
  private Thread processingThread;
  private FrameProcessor frameProcessor;
  private final Map<byte[], Boolean> frameBuffers = new IdentityHashMap<>();

  private CameraSource(Builder builder) {
    this.context = builder.context;
    this.detector = builder.detector;
    this.facing = builder.facing;
    this.requestedWidth = builder.requestedWidth;
    this.requestedHeight = builder.requestedHeight;
    this.requestedFps = builder.requestedFps;
    this.focusMode = builder.focusMode;
    this.autoFocusEnabled = builder.autoFocusEnabled;
  }

  public static class Builder {
    private final Context context;
    private Detector<?> detector;
    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private int requestedWidth = 1024;
    private int requestedHeight = 768;
    private float requestedFps = 30.0f;
    private String focusMode;
    private boolean autoFocusEnabled;

    public Builder(Context context) {
      if (context == null) {
        throw new IllegalArgumentException("No context supplied.");
      }
      this.context = context;
    }

    public Builder setDetector(Detector<?> detector) {
      this.detector = detector;
      return this;
    }

    /** Camera.CameraInfo.CAMERA_FACING_BACK or CAMERA_FACING_FRONT. */
    public Builder setFacing(int facing) {
      if (facing != Camera.CameraInfo.CAMERA_FACING_BACK && facing != Camera.CameraInfo.CAMERA_FACING_FRONT) {
        throw new IllegalArgumentException("Invalid camera: " + facing);
      }
      this.facing = facing;
      return this;
    }

    public Builder setRequestedPreviewSize(int width, int height) {
      if (width <= 0 || height <= 0) {
        throw new IllegalArgumentException("Invalid preview size: " + width + "x" + height);
      }
      this.requestedWidth = width;
      this.requestedHeight = height;
      return this;
    }

    public Builder setRequestedFps(float fps) {
      if (fps <= 0) {
        throw new IllegalArgumentException("Invalid fps: " + fps);
      }
      this.requestedFps = fps;
      return this;
    }

    /** A Camera.Parameters FOCUS_MODE_ value, used when the camera supports it. */
    public Builder setFocusMode(String focusMode) {
      this.focusMode = focusMode;
      return this;
    }

    /** Whether to fall back to the camera's continuous or auto focus when the focus mode is unsupported. */
    public Builder setAutoFocusEnabled(boolean autoFocusEnabled) {
      this.autoFocusEnabled = autoFocusEnabled;
      return this;
    }

    public CameraSource build() {
      return new CameraSource(this);
    }
  }

  /** Called when the picture is taken, before its data is ready. */
  public interface ShutterCallback {
    void onShutter();
  }

  /** Receives the picture as JPEG data. */
  public interface PictureCallback {
    void onPictureTaken(byte[] data);
  }

  /**
   * Opens the camera that faces the requested way.
   *
   * @throws IOException if the device has no such camera or it cannot be opened
   */
  void open() throws IOException {
    synchronized (cameraLock) {
      if (camera != null) {
        return;
      }
      int cameraId = findCamera(facing);
      if (cameraId == -1) {
        throw new IOException("Could not find requested camera.");
      }
      Camera opened;
      try {
        opened = Camera.open(cameraId);
      } catch (RuntimeException e) {
        throw new IOException("Could not open camera " + cameraId, e);
      }
      if (opened == null) {
        throw new IOException("Could not open camera " + cameraId);
      }
      try {
        configure(opened, cameraId);
      } catch (RuntimeException e) {
        opened.release();
        throw new IOException("Could not set up camera " + cameraId, e);
      }
      camera = opened;
    }
  }

  /** Opens the camera if needed and shows its preview on {@code holder}, detecting in its frames. */
  void start(SurfaceHolder holder) throws IOException {
    synchronized (cameraLock) {
      open();
      camera.setPreviewDisplay(holder);
      if (detector != null) {
        frameProcessor = new FrameProcessor();
        camera.setPreviewCallbackWithBuffer(frameProcessor);
        for (int i = 0; i < 2; i++) {
          camera.addCallbackBuffer(newFrameBuffer());
        }
        processingThread = new Thread(frameProcessor, "CameraSource frames");
        frameProcessor.setActive(true);
        processingThread.start();
      }
      camera.startPreview();
    }
  }

  /** Stops the preview and frees the camera; {@link CameraSourcePreview#start} opens it again. */
  public void stop() {
    synchronized (cameraLock) {
      if (frameProcessor != null) {
        frameProcessor.setActive(false);
      }
      if (processingThread != null) {
        try {
          processingThread.join();
        } catch (InterruptedException e) {
          Thread.currentThread().interrupt();
        }
        processingThread = null;
      }
      frameProcessor = null;
      frameBuffers.clear();
      if (camera != null) {
        camera.stopPreview();
        camera.setPreviewCallbackWithBuffer(null);
        try {
          camera.setPreviewDisplay(null);
        } catch (IOException e) {
          ErrorReporter.report(e);
        }
        camera.release();
        camera = null;
      }
    }
  }

  /** Stops the camera and releases the detector. */
  public void release() {
    synchronized (cameraLock) {
      stop();
      if (detector != null) {
        detector.release();
      }
    }
  }

  /** Starts the preview again after a picture stopped it. */
  public void restartPreview() {
    synchronized (cameraLock) {
      if (camera == null) {
        throw new IllegalStateException("The camera is not open.");
      }
      camera.startPreview();
    }
  }

  /** Takes a picture; the preview stops until {@link #restartPreview()}. */
  public void takePicture(final ShutterCallback shutter, final PictureCallback jpeg) {
    synchronized (cameraLock) {
      if (camera == null) {
        throw new IllegalStateException("The camera is not open.");
      }
      camera.takePicture(new Camera.ShutterCallback() {
        @Override public void onShutter() {
          if (shutter != null) {
            shutter.onShutter();
          }
        }
      }, null, new Camera.PictureCallback() {
        @Override public void onPictureTaken(byte[] data, Camera camera) {
          if (jpeg != null) {
            jpeg.onPictureTaken(data);
          }
        }
      });
    }
  }

  /** The size of the preview frames, once the camera is open. */
  Camera.Size getPreviewSize() {
    synchronized (cameraLock) {
      return previewSize;
    }
  }

  private static int findCamera(int facing) {
    Camera.CameraInfo info = new Camera.CameraInfo();
    for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
      Camera.getCameraInfo(i, info);
      if (info.facing == facing) {
        return i;
      }
    }
    return -1;
  }

  private void configure(Camera camera, int cameraId) {
    Camera.Parameters parameters = camera.getParameters();

    previewSize = closestSize(parameters.getSupportedPreviewSizes(), requestedWidth, requestedHeight);
    parameters.setPreviewSize(previewSize.width, previewSize.height);
    parameters.setPreviewFormat(ImageFormat.NV21);
    Camera.Size pictureSize = closestSize(parameters.getSupportedPictureSizes(), requestedWidth, requestedHeight);
    if (pictureSize != null) {
      parameters.setPictureSize(pictureSize.width, pictureSize.height);
    }

    int[] fpsRange = closestFpsRange(parameters.getSupportedPreviewFpsRange(), requestedFps);
    if (fpsRange != null) {
      parameters.setPreviewFpsRange(fpsRange[Camera.Parameters.PREVIEW_FPS_MIN_INDEX],
          fpsRange[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
    }

    List<String> focusModes = parameters.getSupportedFocusModes();
    if (focusMode != null && focusModes != null && focusModes.contains(focusMode)) {
      parameters.setFocusMode(focusMode);
    } else if (autoFocusEnabled && focusModes != null) {
      if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
      } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
      }
    }

    // turn preview and pictures to the way the display is held
    Camera.CameraInfo info = new Camera.CameraInfo();
    Camera.getCameraInfo(cameraId, info);
    int degrees = displayRotationDegrees();
    int pictureAngle;
    int displayAngle;
    if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
      pictureAngle = (info.orientation + degrees) % 360;
      displayAngle = (360 - pictureAngle) % 360;
    } else {
      pictureAngle = (info.orientation - degrees + 360) % 360;
      displayAngle = pictureAngle;
    }
    parameters.setRotation(pictureAngle);
    camera.setDisplayOrientation(displayAngle);

    camera.setParameters(parameters);
  }

  private int displayRotationDegrees() {
    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    switch (windowManager.getDefaultDisplay().getRotation()) {
      case Surface.ROTATION_90:
        return 90;
      case Surface.ROTATION_180:
        return 180;
      case Surface.ROTATION_270:
        return 270;
      case Surface.ROTATION_0:
      default:
        return 0;
    }
  }

  private static Camera.Size closestSize(List<Camera.Size> sizes, int width, int height) {
    Camera.Size best = null;
    int bestDiff = Integer.MAX_VALUE;
    if (sizes != null) {
      for (Camera.Size size : sizes) {
        int diff = Math.abs(size.width - width) + Math.abs(size.height - height);
        if (diff < bestDiff) {
          best = size;
          bestDiff = diff;
        }
      }
    }
    return best;
  }

  private static int[] closestFpsRange(List<int[]> ranges, float fps) {
    int desired = (int) (fps * 1000.0f);
    int[] best = null;
    int bestDiff = Integer.MAX_VALUE;
    if (ranges != null) {
      for (int[] range : ranges) {
        int diff = Math.abs(desired - range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX])
            + Math.abs(desired - range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
        if (diff < bestDiff) {
          best = range;
          bestDiff = diff;
        }
      }
    }
    return best;
  }

  private byte[] newFrameBuffer() {
    int bitsPerPixel = ImageFormat.getBitsPerPixel(ImageFormat.NV21);
    byte[] buffer = new byte[(int) Math.ceil(previewSize.width * previewSize.height * bitsPerPixel / 8.0) + 1];
    frameBuffers.put(buffer, Boolean.TRUE);
    return buffer;
  }

  /**
   * Takes the newest preview frame to the detector, one at a time; frames that arrive while one is
   * being detected replace each other, so detection never falls behind the preview.
   */
  private class FrameProcessor implements Runnable, Camera.PreviewCallback {
    private final Object lock = new Object();
    private boolean active;
    private byte[] pendingFrame;

    void setActive(boolean active) {
      synchronized (lock) {
        this.active = active;
        lock.notifyAll();
      }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
      synchronized (lock) {
        if (pendingFrame != null) {
          camera.addCallbackBuffer(pendingFrame);
        }
        if (!frameBuffers.containsKey(data)) {
          return;
        }
        pendingFrame = data;
        lock.notifyAll();
      }
    }

    @Override
    public void run() {
      while (true) {
        byte[] data;
        Camera.Size size;
        synchronized (lock) {
          while (active && pendingFrame == null) {
            try {
              lock.wait();
            } catch (InterruptedException e) {
              return;
            }
          }
          if (!active) {
            return;
          }
          data = pendingFrame;
          pendingFrame = null;
          size = previewSize;
        }
        try {
          detector.receiveFrame(new Detector.Frame(data, size.width, size.height));
        } catch (RuntimeException e) {
          ErrorReporter.report(e);
        } finally {
          // stop() waits for this thread before it releases the camera
          Camera current = camera;
          if (current != null) {
            current.addCallbackBuffer(data);
          }
        }
      }
    }
  }
}
