package com.velrivex.android.reactive;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Keeps the refreshes that are under way. A refresh registers itself while it runs (see
 * {@link RxUtils#triggerRefresh(RefreshTrigger)}); observers see the pending set, empty when none is.
 */
public class RefreshTrigger<T> {

  private final Set<T> pending = new HashSet<>();
  private final BehaviorSubject<Set<T>> pendingSubject = BehaviorSubject.create(Collections.<T>emptySet());

  public Observable<Set<T>> observe() {
    return pendingSubject.asObservable();
  }

  synchronized void begin(T refresh) {
    if (pending.add(refresh)) {
      pendingSubject.onNext(Collections.unmodifiableSet(new HashSet<>(pending)));
    }
  }

  synchronized void end(T refresh) {
    if (pending.remove(refresh)) {
      pendingSubject.onNext(Collections.unmodifiableSet(new HashSet<>(pending)));
    }
  }
}
