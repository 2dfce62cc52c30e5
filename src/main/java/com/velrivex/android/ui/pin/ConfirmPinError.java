/*
 * A Throwable whose message EnablePinActivity uses to ask for the pin again.
 */
package com.velrivex.android.ui.pin;

public class ConfirmPinError extends Throwable {

  public ConfirmPinError(final String message) {
    super(message);
  }
}
