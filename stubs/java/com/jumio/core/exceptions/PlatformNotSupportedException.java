/*
 * Stand-in for com.jumio.core.exceptions.PlatformNotSupportedException (the Jumio mobile SDK), which no
 * package registry serves: thrown when the SDK cannot run on this device.
 */
package com.jumio.core.exceptions;

public class PlatformNotSupportedException extends Exception {
    public PlatformNotSupportedException(String message) {
        super(message);
    }
}
