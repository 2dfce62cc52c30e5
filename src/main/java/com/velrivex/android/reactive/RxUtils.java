package com.velrivex.android.reactive;

import android.support.v4.util.Pair;

import com.velrivex.android.util.ErrorReporter;

import java.util.Collection;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Rx helpers of the api layer and the screens: filters, mappers, error handling, polling and refreshes.
 */
public final class RxUtils {

  public static final Func1<Object, Boolean> NOT_NULL = new Func1<Object, Boolean>() {
    @Override public Boolean call(Object o) {
      return o != null;
    }
  };

  public static final Func1<Object, Boolean> IS_NULL = new Func1<Object, Boolean>() {
    @Override public Boolean call(Object o) {
      return o == null;
    }
  };

  public static final Func1<Boolean, Boolean> IS_TRUE = new Func1<Boolean, Boolean>() {
    @Override public Boolean call(Boolean b) {
      return Boolean.TRUE.equals(b);
    }
  };

  public static final Func1<Collection<?>, Boolean> NOT_EMPTY = new Func1<Collection<?>, Boolean>() {
    @Override public Boolean call(Collection<?> collection) {
      return collection != null && !collection.isEmpty();
    }
  };

  public static final Func1<Object, Void> TO_VOID = new Func1<Object, Void>() {
    @Override public Void call(Object o) {
      return null;
    }
  };

  public static final Func1<CharSequence, String> TO_STRING = new Func1<CharSequence, String>() {
    @Override public String call(CharSequence text) {
      return text != null ? text.toString() : null;
    }
  };

  public static final Func1<Object, Object> identity = new Func1<Object, Object>() {
    @Override public Object call(Object o) {
      return o;
    }
  };

  public static final Action1<Object> IGNORE = Actions.empty();

  public static final Action1<Throwable> IGNORE_ERROR = Actions.empty();

  private static final Action1<Throwable> LOG_ERROR = new Action1<Throwable>() {
    @Override public void call(Throwable throwable) {
      ErrorReporter.report(throwable);
    }
  };

  private RxUtils() {
  }

  /** Reports the error of a subscription. */
  public static Action1<Throwable> logError() {
    return LOG_ERROR;
  }

  /** Subscribes on the io scheduler and delivers on the main thread. */
  public static <T> Observable.Transformer<T, T> applySchedulers() {
    return new Observable.Transformer<T, T>() {
      @Override public Observable<T> call(Observable<T> source) {
        return source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
      }
    };
  }

  /** Reports an error and ends the stream quietly instead of passing the error on. */
  public static <T> Observable.Transformer<T, T> suppressErrors() {
    return new Observable.Transformer<T, T>() {
      @Override public Observable<T> call(Observable<T> source) {
        return source.doOnError(LOG_ERROR).onErrorResumeNext(Observable.<T>empty());
      }
    };
  }

  /** Emits each value {@code delay} later. */
  public static <T> Observable.Transformer<T, T> delayed(final long delay, final TimeUnit unit) {
    return new Observable.Transformer<T, T>() {
      @Override public Observable<T> call(Observable<T> source) {
        return source.delay(delay, unit);
      }
    };
  }

  /** Subscribes again {@code delay} after each completion, for as long as it is subscribed. */
  public static <T> Observable.Transformer<T, T> pollWithDelay(final long delay, final TimeUnit unit) {
    return new Observable.Transformer<T, T>() {
      @Override public Observable<T> call(Observable<T> source) {
        return source.repeatWhen(new Func1<Observable<? extends Void>, Observable<?>>() {
          @Override public Observable<?> call(Observable<? extends Void> completions) {
            return completions.delay(delay, unit);
          }
        });
      }
    };
  }

  /** Like {@link #pollWithDelay(long, TimeUnit)}, waiting the latest interval {@code delays} gives. */
  public static <T> Observable.Transformer<T, T> pollWithDelay(final Observable<? extends Number> delays, final TimeUnit unit) {
    return new Observable.Transformer<T, T>() {
      @Override public Observable<T> call(Observable<T> source) {
        return source.repeatWhen(new Func1<Observable<? extends Void>, Observable<?>>() {
          @Override public Observable<?> call(Observable<? extends Void> completions) {
            return completions.concatMap(new Func1<Void, Observable<Long>>() {
              @Override public Observable<Long> call(Void completed) {
                return delays.take(1).concatMap(new Func1<Number, Observable<Long>>() {
                  @Override public Observable<Long> call(Number delay) {
                    return Observable.timer(delay.longValue(), unit);
                  }
                });
              }
            });
          }
        });
      }
    };
  }

  /** Registers the stream with {@code trigger} as a pending refresh from subscription until it ends. */
  public static <T> Observable.Transformer<T, T> triggerRefresh(final RefreshTrigger<Object> trigger) {
    return new Observable.Transformer<T, T>() {
      @Override public Observable<T> call(final Observable<T> source) {
        return Observable.defer(new Func0<Observable<T>>() {
          @Override public Observable<T> call() {
            final Object refresh = new Object();
            Action0 end = new Action0() {
              @Override public void call() {
                trigger.end(refresh);
              }
            };
            return source.doOnSubscribe(new Action0() {
              @Override public void call() {
                trigger.begin(refresh);
              }
            }).doOnTerminate(end).doOnUnsubscribe(end);
          }
        });
      }
    };
  }

  /** The values of {@code source} while no refresh is pending; the latest again when refreshes end. */
  public static <T> Observable<T> refreshOn(RefreshTrigger<?> trigger, Observable<T> source) {
    return Observable.combineLatest(source, trigger.observe(), new Func2<T, Set<?>, Pair<T, Boolean>>() {
      @Override public Pair<T, Boolean> call(T value, Set<?> pending) {
        return Pair.create(value, pending.isEmpty());
      }
    }).filter(new Func1<Pair<T, Boolean>, Boolean>() {
      @Override public Boolean call(Pair<T, Boolean> valueAndIdle) {
        return valueAndIdle.second;
      }
    }).map(new Func1<Pair<T, Boolean>, T>() {
      @Override public T call(Pair<T, Boolean> valueAndIdle) {
        return valueAndIdle.first;
      }
    });
  }

  public static <A, B> Func2<A, B, Pair<A, B>> toPair() {
    return new Func2<A, B, Pair<A, B>>() {
      @Override public Pair<A, B> call(A a, B b) {
        return Pair.create(a, b);
      }
    };
  }

  /** Waits for the first value of the observable; the default when it completes without one. */
  public static <T> T firstOrDefault(Observable<T> observable, T defaultValue) {
    return observable.toBlocking().firstOrDefault(defaultValue);
  }
}
