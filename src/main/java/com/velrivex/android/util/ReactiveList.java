/*
 * Keeps a list changed only through two RxJava observers and reports each change on two streams:
 * the change kind on changes and the affected item on values. Items sent to addObserver are
 * appended, and items sent to removeObserver are removed. An error or completion on either
 * observer clears the list and ends both streams.
 */
package com.velrivex.android.util;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.subjects.PublishSubject;

public class ReactiveList<T> {
    /**
     * Guarded by its own monitor; the stream emissions happen after the lock is released.
     */
    final List<T> items = new ArrayList();
    final rx.subjects.Subject<ReactiveList.ChangeType, ReactiveList.ChangeType> changes;
    final rx.subjects.Subject<T, T> values;
    final Observer<T> addObserver;
    final Observer<T> removeObserver;

    public Observable<ReactiveList.ChangeType> getChanges() {
        return this.changes;
    }

    public Observable<T> getValues() {
        return this.values;
    }

    public Observer<T> getAddObserver() {
        return this.addObserver;
    }

    public ReactiveList() {
        // Serialized so that add and remove running on different threads can emit without breaking
        // the subject's sequential contract.
        this.changes = PublishSubject.<ReactiveList.ChangeType>create().toSerialized();
        // A BehaviorSubject replays the most recent item to each new subscriber, whereas changes
        // only delivers events emitted after subscription.
        this.values = rx.subjects.BehaviorSubject.<T>create().toSerialized();
        this.addObserver = new rx.observers.SerializedObserver<>(rx.observers.Observers.create(new rx.functions.Action1<T>() {
            public void call(T t) {
                ReactiveList.this.add(t);
            }
        }, new rx.functions.Action1() {
            public void call(Object t) {
                // Error notifications arrive through this Action1 and are handed to the anonymous
                // class's own onError.
                this.onError((Throwable)t);
            }

            public void onError(Throwable t) {
                ReactiveList.this.clear();
                ReactiveList.this.changes.onError(t);
                ReactiveList.this.values.onError(t);
            }
        }, new rx.functions.Action0() {
            public void call() {
                ReactiveList.this.clear();
                ReactiveList.this.changes.onCompleted();
                ReactiveList.this.values.onCompleted();
            }
        }));
        this.removeObserver = new rx.observers.SerializedObserver<>(rx.observers.Observers.create(new rx.functions.Action1<T>() {
            public void call(T t) {
                ReactiveList.this.remove(t);
            }
        }, new rx.functions.Action1() {
            public void call(Object t) {
                this.onError((Throwable)t);
            }

            public void onError(Throwable t) {
                ReactiveList.this.clear();
                ReactiveList.this.changes.onError(t);
                ReactiveList.this.values.onError(t);
            }
        }, new rx.functions.Action0() {
            public void call() {
                ReactiveList.this.clear();
                ReactiveList.this.changes.onCompleted();
                ReactiveList.this.values.onCompleted();
            }
        }));
    }

    /**
     * The change kind is emitted before the item, so a subscriber to both sees ADD and then the
     * value.
     */
    void add(T value) {
        synchronized(this.items) {
            this.items.add(value);
        }

        this.changes.onNext(ReactiveList.ChangeType.ADD);
        this.values.onNext(value);
    }

    void remove(T value) {
        synchronized(this.items) {
            // Only the first equal element is removed. When nothing matched, nothing is emitted,
            // so REMOVE always refers to an item that was present.
            if (!this.items.remove(value)) {
                return;
            }
        }

        this.changes.onNext(ReactiveList.ChangeType.REMOVE);
        this.values.onNext(value);
    }

    /**
     * Clearing emits nothing; it is only used just before the streams end.
     */
    void clear() {
        synchronized(this.items) {
            this.items.clear();
        }
    }

    public static enum ChangeType {
        ADD,
        REMOVE
    }
}
