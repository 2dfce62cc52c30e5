package com.velrivex.android.camera;

import android.util.SparseArray;

/**
 * Finds items of type T in camera frames and hands each frame's results to its {@link Processor}.
 */
public abstract class Detector<T> {

  private final Object processorLock = new Object();
  private Processor<T> processor;

  /** The items found in {@code frame}, keyed by an id of each item. */
  public abstract SparseArray<T> detect(Frame frame);

  public void setProcessor(Processor<T> processor) {
    synchronized (processorLock) {
      if (this.processor != null) {
        this.processor.release();
      }
      this.processor = processor;
    }
  }

  /** Runs detection on {@code frame} and passes the results to the processor. */
  public void receiveFrame(Frame frame) {
    SparseArray<T> items = detect(frame);
    synchronized (processorLock) {
      if (processor != null) {
        processor.receiveDetections(new Detections<>(items));
      }
    }
  }

  /** Releases the processor; no results are passed on afterwards. */
  public void release() {
    synchronized (processorLock) {
      if (processor != null) {
        processor.release();
        processor = null;
      }
    }
  }

  /** Receives the results of every frame. */
  public interface Processor<T> {
    void receiveDetections(Detections<T> detections);

    void release();
  }

  /** The items found in one frame. */
  public static class Detections<T> {
    private final SparseArray<T> detectedItems;

    public Detections(SparseArray<T> detectedItems) {
      this.detectedItems = detectedItems;
    }

    public SparseArray<T> getDetectedItems() {
      return detectedItems;
    }
  }

  /** A preview frame in the camera's NV21 format. */
  public static class Frame {
    private final byte[] data;
    private final int width;
    private final int height;

    public Frame(byte[] data, int width, int height) {
      this.data = data;
      this.width = width;
      this.height = height;
    }

    public byte[] getData() {
      return data;
    }

    public int getWidth() {
      return width;
    }

    public int getHeight() {
      return height;
    }
  }
}
