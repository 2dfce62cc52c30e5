package com.velrivex.android.messaging;

import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/**
 * A clock the test moves by hand for the app's timers (RxJava's computation scheduler: polling
 * intervals, delays, retries), so that "30 s later" needs no waiting.
 */
final class VirtualClock {
    private static Func1<Scheduler, Scheduler> before;
    private static boolean installed;
    private final TestScheduler scheduler = new TestScheduler();

    /** From now on the app's timers run on this clock. */
    static VirtualClock install() {
        final VirtualClock clock = new VirtualClock();
        before = RxJavaHooks.getOnComputationScheduler();
        installed = true;
        RxJavaHooks.setOnComputationScheduler(new Func1<Scheduler, Scheduler>() {
            @Override
            public Scheduler call(Scheduler scheduler) {
                return clock.scheduler;
            }
        });
        return clock;
    }

    /** After a test that installed a clock: the app's own timers again, counted as before (BackgroundWork). */
    static void uninstall() {
        if (installed) {
            RxJavaHooks.setOnComputationScheduler(before);
            installed = false;
        }
    }

    void advance(long amount, TimeUnit unit) {
        scheduler.advanceTimeBy(amount, unit);
    }
}
