package com.velrivex.android.ui;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Func1;

/**
 * Tells when the launch screen may move on: it emits {@code true} once, after the short pause that lets the
 * first frame (logo and intro animation) show before the screen content changes.
 */
public final class ReadySignal {

  /** The pause, in milliseconds: the platform's long animation time. */
  static final long READY_DELAY_MS = 500L;

  private ReadySignal() {
  }

  /**
   * @param scheduler Scheduler the signal is emitted on.
   * @return Emits {@code true} once when ready, then completes.
   */
  public static Observable<Boolean> observe(Scheduler scheduler) {
    return Observable.timer(READY_DELAY_MS, TimeUnit.MILLISECONDS, scheduler)
        .map(new Func1<Long, Boolean>() {
          @Override public Boolean call(Long ignored) {
            return Boolean.TRUE;
          }
        });
  }
}
