package com.velrivex.android.schedulers;

import android.content.Context;
import android.os.Looper;
import android.support.v4.util.Pair;
import android.widget.EditText;

import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.velrivex.android.util.ErrorReporter;

import java.io.File;
import java.util.Calendar;
import java.util.Collection;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * The app's Rx helpers: filters, mappers, combiners and the schedulers its streams run on.
 */
public final class Schedulers {

  private static final Pattern EXPIRATION = Pattern.compile("(\\d{2})/(\\d{2})");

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

  public static final Func1<CharSequence, String> TO_STRING = new Func1<CharSequence, String>() {
    @Override public String call(CharSequence text) {
      return text != null ? text.toString() : null;
    }
  };

  public static final Func1<Object, Void> TO_VOID = new Func1<Object, Void>() {
    @Override public Void call(Object o) {
      return null;
    }
  };

  public static final Action1<Object> NO_OP = Actions.empty();

  /** Reports an error that passes through and hands it on downstream. */
  @SuppressWarnings("rawtypes")
  public static final Observable.Transformer ERROR_TRANSFORMER = new Observable.Transformer<Object, Object>() {
    @Override public Observable<Object> call(Observable<Object> source) {
      return source.doOnError(errorHandler());
    }
  };

  private static final Action1<Throwable> REPORT_ERROR = new Action1<Throwable>() {
    @Override public void call(Throwable throwable) {
      ErrorReporter.report(throwable);
    }
  };

  private Schedulers() {
  }

  public static Scheduler mainThread() {
    return AndroidSchedulers.mainThread();
  }

  public static Scheduler io() {
    return rx.schedulers.Schedulers.io();
  }

  /** Subscribes on the io scheduler and delivers on the main thread. */
  public static <T> Observable.Transformer<T, T> applySchedulers() {
    return new Observable.Transformer<T, T>() {
      @Override public Observable<T> call(Observable<T> source) {
        return source.subscribeOn(io()).observeOn(mainThread());
      }
    };
  }

  /** Subscribes on the io scheduler; delivery stays on the thread that emits. */
  public static <T> Observable.Transformer<T, T> background() {
    return new Observable.Transformer<T, T>() {
      @Override public Observable<T> call(Observable<T> source) {
        return source.subscribeOn(io());
      }
    };
  }

  public static <T> Observable.Transformer<T, T> observeOnMain() {
    return new Observable.Transformer<T, T>() {
      @Override public Observable<T> call(Observable<T> source) {
        return source.observeOn(mainThread());
      }
    };
  }

  /** Resubscribes after an error, up to {@code retries} times, waiting {@code delay} before each. */
  public static <T> Observable.Transformer<T, T> retryWithDelay(final long delay, final TimeUnit unit, final int retries) {
    return new Observable.Transformer<T, T>() {
      @Override public Observable<T> call(Observable<T> source) {
        return source.retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
          @Override public Observable<?> call(Observable<? extends Throwable> errors) {
            return errors.flatMap(new Func1<Throwable, Observable<Long>>() {
              private int attempts;

              @Override public Observable<Long> call(Throwable error) {
                if (++attempts > retries) {
                  return Observable.error(error);
                }
                return Observable.timer(delay, unit);
              }
            });
          }
        });
      }
    };
  }

  public static <A, B> Func2<A, B, Pair<A, B>> toPair() {
    return new Func2<A, B, Pair<A, B>>() {
      @Override public Pair<A, B> call(A a, B b) {
        return Pair.create(a, b);
      }
    };
  }

  public static <A, B> Func2<A, B, B> takeSecond() {
    return new Func2<A, B, B>() {
      @Override public B call(A a, B b) {
        return b;
      }
    };
  }

  /** Keeps the first value of a zipped pair once the second stream has emitted. */
  public static <A, B> Func2<A, B, A> zipCombiner() {
    return new Func2<A, B, A>() {
      @Override public A call(A a, B b) {
        return a;
      }
    };
  }

  public static Func1<Object, Boolean> ofType(final Class<?> type) {
    return new Func1<Object, Boolean>() {
      @Override public Boolean call(Object o) {
        return type.isInstance(o);
      }
    };
  }

  public static Action1<Throwable> errorHandler() {
    return REPORT_ERROR;
  }

  /** Waits for the first value of the observable; the default when it completes without one. */
  public static <T> T firstOrDefault(Observable<T> observable, T defaultValue) {
    return observable.toBlocking().firstOrDefault(defaultValue);
  }

  public static void checkMainThread() {
    if (Looper.myLooper() != Looper.getMainLooper()) {
      throw new IllegalStateException("Must be called from the main thread. Was: " + Thread.currentThread());
    }
  }

  /**
   * The card expiration typed into {@code editText} as "MM/YY": the first day of that month, or
   * null while the text is not a complete date.
   */
  public static Observable<Calendar> expirationChanges(EditText editText) {
    return RxTextView.textChanges(editText).map(new Func1<CharSequence, Calendar>() {
      @Override public Calendar call(CharSequence text) {
        Matcher matcher = EXPIRATION.matcher(text);
        if (!matcher.matches()) {
          return null;
        }
        int month = Integer.parseInt(matcher.group(1));
        if (month < 1 || month > 12) {
          return null;
        }
        Calendar calendar = Calendar.getInstance(Locale.US);
        calendar.clear();
        calendar.set(Calendar.YEAR, 2000 + Integer.parseInt(matcher.group(2)));
        calendar.set(Calendar.MONTH, month - 1);
        return calendar;
      }
    });
  }

  /**
   * Downloads the image at {@code url} into Glide's cache; emits the cached file. A prefetch is best
   * effort: when the image cannot be had (no network ...) it is reported and nothing is emitted.
   */
  public static Observable<File> fetchImage(final Context context, final String url, final int width, final int height) {
    return Observable.fromCallable(new Callable<File>() {
      @Override public File call() throws Exception {
        return Glide.with(context.getApplicationContext()).load(url).downloadOnly(width, height).get();
      }
    }).onErrorResumeNext(new Func1<Throwable, Observable<File>>() {
      @Override public Observable<File> call(Throwable throwable) {
        ErrorReporter.log("Image prefetch failed: " + throwable);
        return Observable.empty();
      }
    });
  }
}
