package com.velrivex.android.schedulers;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The schedulers the app's work runs on: the main thread, background (io) work and computation.
 */
public final class AppSchedulers {

  private AppSchedulers() {
  }

  public static Scheduler mainThread() {
    return AndroidSchedulers.mainThread();
  }

  public static Scheduler background() {
    return rx.schedulers.Schedulers.io();
  }

  public static Scheduler computation() {
    return rx.schedulers.Schedulers.computation();
  }

  /** Subscribes in the background and delivers on the main thread. */
  public static <T> Observable.Transformer<T, T> applySchedulers() {
    return new Observable.Transformer<T, T>() {
      @Override public Observable<T> call(Observable<T> source) {
        return source.subscribeOn(background()).observeOn(mainThread());
      }
    };
  }
}
