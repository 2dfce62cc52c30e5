package com.velrivex.android;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.plugins.RxJavaHooks;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * Counts the work the app has handed to Rx's background schedulers and that has not finished yet:
 * what runs now and what waits a short delay (up to a second, as the app's own pauses before a
 * refresh do). Periodic work and longer timers (polling, timeouts) are not counted. {@link AppHost}
 * settles only once none is left, no call is under way on Retrofit's own threads and no loader loads.
 */
final class BackgroundWork {
    private static final long SHORT_DELAY_MILLIS = 1000;
    private static final AtomicInteger pending = new AtomicInteger();
    private static boolean installed;

    private BackgroundWork() {
    }

    static synchronized void count() {
        if (!installed) {
            installed = true;
            RxJavaHooks.setOnComputationScheduler(Counting::new);
            RxJavaHooks.setOnIOScheduler(Counting::new);
            RxJavaHooks.setOnNewThreadScheduler(Counting::new);
        }
    }

    /** Whether Rx work is pending, or one of Retrofit's threads makes a call, or a loader loads. */
    static boolean busy() {
        if (pending.get() > 0) {
            return true;
        }
        ThreadGroup root = Thread.currentThread().getThreadGroup();
        while (root.getParent() != null) {
            root = root.getParent();
        }
        Thread[] threads = new Thread[root.activeCount() + 16];
        int count = root.enumerate(threads, true);
        for (int i = 0; i < count; i++) {
            // Retrofit names its threads after the call they make, loaders run on (Modern)AsyncTask
            // threads; idle ones wait in their pools
            String name = threads[i].getName();
            if ((name.startsWith("Retrofit-") || name.contains("AsyncTask #"))
                    && threads[i].getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }

    private static final class Counting extends Scheduler {
        private final Scheduler scheduler;

        Counting(Scheduler scheduler) {
            this.scheduler = scheduler;
        }

        @Override
        public Worker createWorker() {
            final Worker worker = scheduler.createWorker();
            final CompositeSubscription counted = new CompositeSubscription();
            return new Worker() {
                @Override
                public Subscription schedule(Action0 action) {
                    return schedule(action, 0, TimeUnit.MILLISECONDS);
                }

                @Override
                public Subscription schedule(final Action0 action, long delay, TimeUnit unit) {
                    if (unit.toMillis(delay) > SHORT_DELAY_MILLIS) {
                        return worker.schedule(action, delay, unit);
                    }
                    final AtomicBoolean done = new AtomicBoolean();
                    pending.incrementAndGet();
                    final Subscription[] scheduled = new Subscription[1];
                    final Subscription entry = Subscriptions.create(() -> {
                        if (done.compareAndSet(false, true)) {
                            pending.decrementAndGet();
                        }
                        if (scheduled[0] != null) {
                            scheduled[0].unsubscribe();
                        }
                    });
                    counted.add(entry);
                    scheduled[0] = worker.schedule(() -> {
                        try {
                            action.call();
                        } finally {
                            if (done.compareAndSet(false, true)) {
                                pending.decrementAndGet();
                            }
                            counted.remove(entry);
                        }
                    }, delay, unit);
                    return entry;
                }

                @Override
                public Subscription schedulePeriodically(Action0 action, long initialDelay, long period, TimeUnit unit) {
                    return worker.schedulePeriodically(action, initialDelay, period, unit);
                }

                @Override
                public long now() {
                    return worker.now();
                }

                @Override
                public void unsubscribe() {
                    counted.unsubscribe();
                    worker.unsubscribe();
                }

                @Override
                public boolean isUnsubscribed() {
                    return worker.isUnsubscribed();
                }
            };
        }

        @Override
        public long now() {
            return scheduler.now();
        }
    }
}
