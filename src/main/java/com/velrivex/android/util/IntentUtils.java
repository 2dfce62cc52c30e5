package com.velrivex.android.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/**
 * Checks that an intent can be handled before it is started.
 */
public final class IntentUtils {

  private IntentUtils() {
  }

  /** Whether some installed activity handles {@code intent}. */
  public static boolean canHandle(Context context, Intent intent) {
    return intent.resolveActivity(context.getPackageManager()) != null;
  }

  /** Starts {@code intent} if something handles it; reports it otherwise. */
  public static void startActivity(Context context, Intent intent) {
    if (!canHandle(context, intent)) {
      ErrorReporter.report(new ActivityNotFoundException("No activity handles " + intent));
      return;
    }
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }
}
