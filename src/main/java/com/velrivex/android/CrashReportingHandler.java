package com.velrivex.android;

import com.velrivex.android.api.PinManager;
import com.velrivex.android.util.ErrorReporter;

/**
 * The app's handler of uncaught exceptions: reports the crash and locks the PIN (the sync service,
 * which locks it when the app goes away, gets no chance to), then hands the exception on to the
 * handler it replaced, which ends the process.
 */
public class CrashReportingHandler implements Thread.UncaughtExceptionHandler {
  PinManager pinManager;

  private final Thread.UncaughtExceptionHandler previousHandler;

  public CrashReportingHandler(Thread.UncaughtExceptionHandler previousHandler) {
    this.previousHandler = previousHandler;
  }

  @Override public void uncaughtException(Thread thread, Throwable throwable) {
    try {
      ErrorReporter.log("Uncaught exception on thread " + thread.getName());
      ErrorReporter.report(throwable);
      pinManager.lockPinIfEnabled();
    } finally {
      if (previousHandler != null) {
        previousHandler.uncaughtException(thread, throwable);
      }
    }
  }
}
