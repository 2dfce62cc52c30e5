/*
 * Throwable subclass that carries only a message and no other state.
 */
package com.velrivex.android.ui.pin;

public class InvalidPinError extends Throwable {

  public InvalidPinError(final String message) {
    super(message);
  }
}
