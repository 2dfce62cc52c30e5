/*
 * Each observe call subscribes afresh. It creates a new PublishSubject of observables, flattens it
 * with switchOnNext and pushes the given source into it. Later emitCurrent calls can then move
 * that same subscriber onto the observable stored in current. The subject, subscription and
 * current fields are shared across calls. Each is overwritten by the most recent observe or the
 * most recently received value.
 */
package com.velrivex.android.ui.messaging;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Cancellable;
import rx.functions.Func1;
import rx.internal.util.UtilityFunctions;
import rx.subjects.PublishSubject;
import rx.subscriptions.Subscriptions;

/**
 * Follows a chain of observables where each value yields the next observable through the reducer,
 * emitting the projected values and keeping the next observable so it can be emitted or observed later.
 */
public class ReplayCache<I, O> {
    /**
     * Maps each received value to the next observable to follow; returning EMPTY marks the end of
     * the chain.
     */
    final Reducer<I> reducer;
    final Func1<I, O> projector;
    Observable<I> current;
    Subscription subscription;
    PublishSubject<Observable<I>> subject;

    public interface Reducer<T> extends Func1<T, Observable<T>> {}

    /**
     * A single never-emitting observable used as the empty marker. hasValue and the completion
     * check compare against it by reference, so only this instance counts as empty.
     */
    static final Observable EMPTY = Observable.never();

    ReplayCache(Reducer<I> reducer, Func1<I, O> projector) {
        this.current = ReplayCache.empty();
        this.subscription = Subscriptions.empty();

        this.reducer = reducer;
        this.projector = projector;
    }

    public static <T> ReplayCache<T, T> create(Reducer<T> reducer) {
        return new ReplayCache<T, T>(reducer, UtilityFunctions.identity());
    }

    @SuppressWarnings("unchecked")
    public static <T> Observable<T> empty() {
        return (Observable<T>)EMPTY;
    }

    public Observable<O> observe(final Observable<I> source) {
        return Observable.create(new Action1<Emitter<O>>() {
            @Override
            public void call(Emitter<O> emitter) {
                emit(emitter);
            }

            public void emit(final Emitter<O> emitter) {
                // start the subscription
                final PublishSubject<Observable<I>> newSubject = PublishSubject.create();
                // The subject field must be set before the ReplaySubscriber is built, because the
                // subscriber's constructor copies the field.
                ReplayCache.this.subject = newSubject;
                final Subscription newSubscription = Observable.switchOnNext(newSubject)
                        .subscribe(new ReplaySubscriber(emitter));
                subscription = newSubscription;

                // unsubscribe when the emitter is cancelled
                emitter.setCancellation(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        newSubscription.unsubscribe();
                    }
                });

                // The source is pushed last, so the subscriber and the cancellation are in place
                // before any value can arrive.
                newSubject.onNext(source);
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    public Observable<O> observeLatest() {
        return observe(current);
    }

    public boolean hasValue() {
        return this.current != EMPTY;
    }

    public void emitCurrent() {
        if (!subscription.isUnsubscribed()) {
            // Re-emits only while the last observe is still subscribed and current is not EMPTY.
            // switchOnNext then drops the observable it was following and subscribes to current.
            if (hasValue()) {
                subject.onNext(current);
            }
        }
    }

    private final class ReplaySubscriber extends Subscriber<I> {
        private final Emitter<O> emitter;
        private final PublishSubject<Observable<I>> subject;

        public ReplaySubscriber(Emitter<O> emitter) {
            this.emitter = emitter;
            this.subject = ReplayCache.this.subject;
        }

        @Override
        public void onCompleted() {
            emitter.onCompleted();
        }

        @Override
        public void onError(Throwable e) {
            emitter.onError(e);
        }

        @Override
        public void onNext(I i) {
            // The projection uses the received value, not the next observable. Once the reducer
            // returns EMPTY, the subject completes, so the output completes when the observable
            // being followed completes.
            current = reducer.call(i);
            emitter.onNext(projector.call(i));

            if (current == EMPTY) {
                subject.onCompleted();
            }
        }
    }
}
