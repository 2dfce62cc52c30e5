package com.velrivex.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velrivex.android.api.PinManager;

/**
 * Locks the PIN when the device has started again: a shut-down device ends the app without the sync
 * service locking it on the way out.
 */
public class CircleBootCompletedReceiver extends BroadcastReceiver {
  PinManager pinManager;

  @Override public void onReceive(Context context, Intent intent) {
    if (!Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
      return;
    }
    CircleApp.getInstance().getAppComponent().inject(this);
    pinManager.lockPinIfEnabled();
  }
}
