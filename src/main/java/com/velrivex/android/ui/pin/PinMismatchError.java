/*
 * Throwable that EnablePinActivity returns when the confirming pin differs from the first.
 */
package com.velrivex.android.ui.pin;

public class PinMismatchError extends Throwable {

  public PinMismatchError(final String message) {
    super(message);
  }
}
