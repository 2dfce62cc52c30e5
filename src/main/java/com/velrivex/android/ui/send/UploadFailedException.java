/*
 * Checked exception that wraps another Throwable as its cause.
 */
package com.velrivex.android.ui.send;

public class UploadFailedException extends Exception {
  public UploadFailedException(Throwable cause) {
    super(cause);
  }
}
