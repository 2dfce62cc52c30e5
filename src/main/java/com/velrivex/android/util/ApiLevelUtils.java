package com.velrivex.android.util;

import android.os.Build;

/**
 * Device quirks that depend on the Android version.
 */
public final class ApiLevelUtils {

  private ApiLevelUtils() {
  }

  /**
   * Whether the device is one of those (Samsung's) whose account list cannot be read safely before
   * Android 4.3; callers combine it with the version they run on.
   */
  public static boolean isAffectedDevice() {
    return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
  }
}
