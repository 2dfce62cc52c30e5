package com.velrivex.android.util;

import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;

/**
 * BackStackBuilder is a helper class around TaskStackBuilder to construct a back stack.
 */
public class BackStackBuilder {

  /**
   * Intents are kept in the order they are added; the last one added is the activity shown on top
   * of the stack.
   */
  private final TaskStackBuilder stackBuilder;

  private BackStackBuilder(Context context) {
    stackBuilder = TaskStackBuilder.create(context);
  }

  public static BackStackBuilder create(Context context) {
    return new BackStackBuilder(context);
  }

  public BackStackBuilder addIntent(Intent intent) {
    stackBuilder.addNextIntent(intent);
    return this;
  }

  public BackStackBuilder addIntentWithParentStack(Intent intent) {
    stackBuilder.addNextIntentWithParentStack(intent);
    return this;
  }

  /**
   * Starts the activities of the stack; if that fails, sends a one-shot pending intent for the stack instead.
   */
  public void startActivities() {
    try {
      stackBuilder.startActivities();
    } catch (Exception e) {
      try {
        // If starting the activities directly throws, the same stack is sent once as a pending
        // intent with request code 0. A cancelled pending intent is rethrown unchecked.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_ONE_SHOT);
        pendingIntent.send();
      } catch (PendingIntent.CanceledException e1) {
        throw new RuntimeException(e1);
      }
    }
  }

  public PendingIntent getPendingIntent(int requestCode, int flags) {
    return stackBuilder.getPendingIntent(requestCode, flags);
  }
}
