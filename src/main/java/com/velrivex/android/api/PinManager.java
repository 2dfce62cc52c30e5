/*
 * Stores a four-digit pin and a failed-attempt counter for each customer in SharedPreferences,
 * checks entered pins against them, and keeps one global "pinLocked" flag that marks the app as
 * locked. The current session comes from SessionManager, and a null session clears every stored
 * preference. A BehaviorSubject tracks whether a pin is stored; savePin and clearPin push to it,
 * and each change is published to analytics as a TogglePinLockEvent. Setting or removing a pin
 * also publishes a PinLockStatusEvent. verifyPin takes away an attempt on each mismatch and logs
 * out once none are left.
 */
package com.velrivex.android.api;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.PinLockStatusEvent;
import com.velrivex.android.analytics.events.TogglePinLockEvent;
import com.velrivex.android.models.api.Session;
import com.velrivex.android.schedulers.Schedulers;
import com.velrivex.android.ui.pin.InvalidPinError;
import com.velrivex.android.util.ErrorReporter;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subjects.BehaviorSubject;

public class PinManager {
    protected final Resources resources;
    final EventBus analytics;
    protected final SessionManager sessionManager;
    protected final SharedPreferences preferences;
    /**
     * Says whether a pin is stored, not whether the app is locked. It is seeded from preferences
     * at construction, and only savePin and clearPin change it afterwards; setPinLocked never
     * touches it.
     */
    private final BehaviorSubject<Boolean> pinLockedSubject;

    public PinManager(Resources resources, EventBus analytics, SessionManager sessionManager, SharedPreferences preferences) {
        this.resources = resources;
        this.analytics = analytics;
        this.sessionManager = sessionManager;
        this.preferences = preferences;
        this.pinLockedSubject = BehaviorSubject.create(hasPinForCurrentSession());

        // A null session clears the whole preferences file. That removes pins, counters and the
        // lock flag for every customer at once.
        this.sessionManager.observeSession().filter(Schedulers.IS_NULL)
                .subscribe(new Action1<Session>() {
                    @Override
                    public void call(Session session) {
                        onSessionChanged(session);
                    }

                    public void onSessionChanged(Session session) {
                        PinManager.this.clearPin();
                    }
                });

        // The subject replays its current value to each new subscriber, so one TogglePinLockEvent
        // is published during construction and then one for each real change.
        this.observePinLockedState().distinctUntilChanged()
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean pinLocked) {
                        onPinLockedChanged(pinLocked);
                    }

                    public void onPinLockedChanged(Boolean pinLocked) {
                        analytics.publish(TogglePinLockEvent.create(pinLocked));
                    }
                });
    }

    public Observable<Boolean> observePinLocked() {
        final Observable<Boolean> pinLockedValue = com.f2prateek.rx.preferences.RxSharedPreferences.create(this.preferences)
                .getBoolean("pinLocked")
                .asObservable();

        // combineLatest emits nothing until both the session and the preference have emitted. With
        // no session the result is false, whatever the flag holds.
        return Observable.combineLatest(sessionManager.observeSession(), pinLockedValue, new Func2<Session, Boolean, Boolean>() {
            @Override
            public Boolean call(Session session, Boolean pinLocked) {
                return session != null && pinLocked;
            }
        });
    }

    public boolean readPinLocked(boolean defaultValue) {
        return this.preferences.getBoolean("pinLocked", defaultValue);
    }

    public boolean hasPinForCurrentSession() {
        return hasStoredPin(sessionManager.currentSession());
    }

    public Observable<Boolean> observePinLockedState() {
        return pinLockedSubject.asObservable();
    }

    /**
     * The pin check is repeated from preferences only when the session emits. A pin saved between
     * session emissions shows up on the next emission.
     */
    public Observable<Boolean> observeHasPin() {
        return sessionManager.observeSession().map(new Func1<Session, Boolean>() {
            @Override
            public Boolean call(Session session) {
                return session != null && hasStoredPin(session);
            }
        });
    }

    public Observable<Boolean> submitPin(final String pin) {
        // This check runs eagerly, so a wrong length throws to the caller and never reaches the
        // Observable's error path. Likewise a null pin throws NullPointerException here. Only the
        // length is checked, not that every character is a digit.
        if (pin.length() != 4) {
            throw new IllegalArgumentException("Pin must have 4 digits");
        }

        return sessionManager.observeSession().first()
                .map(new Func1<Session, Boolean>() {
                    @Override
                    public Boolean call(Session session) {
                        // With no session nothing is saved and false is emitted; otherwise the
                        // value is whether the synchronous commit succeeded.
                        return session != null && savePin(session, pin);
                    }
                })
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean saved) {
                        onPinSubmitted(saved);
                    }

                    public void onPinSubmitted(Boolean saved) {
                        if (saved) {
                            PinManager.this.analytics.publish(PinLockStatusEvent.create(true));
                        }
                    }
                });
    }

    public Observable<Boolean> disablePinLock(final String pin) {
        return sessionManager.observeSession()
                .first()
                .flatMap(new Func1<Session, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Session session) {
                        // verifyPin is called inside flatMap, so its attempt counting happens on
                        // subscription. A wrong pin arrives as InvalidPinError, the preferences
                        // stay untouched and no analytics event is sent.
                        return verifyPin(pin)
                                .map(new Func1<Boolean, Boolean>() {
                                    @Override
                                    public Boolean call(Boolean verified) {
                                        return verified && clearPin();
                                    }
                                });
                    }
                }).doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean disabled) {
                        onPinDisabled(disabled);
                    }

                    public void onPinDisabled(Boolean disabled) {
                        if (disabled) {
                            PinManager.this.analytics.publish(PinLockStatusEvent.create(false));
                        }
                    }
                });
    }

    /**
     * Only ever sets the flag to true, and only when the current session has a stored pin. It
     * never clears the flag.
     */
    public void lockPinIfEnabled() {
        observeHasPin().first()
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean enabled) {
                        onLockPinCheck(enabled);
                    }

                    public void onLockPinCheck(Boolean enabled) {
                        if (enabled) {
                            PinManager.this.setPinLocked(true);
                        }
                    }
                });
    }

    public Observable<Boolean> verifyPinAndUnlock(final String pin) {
        return verifyPin(pin).map(new Func1<Boolean, Boolean>() {
            @Override
            public Boolean call(Boolean verified) {
                if (verified) {
                    // The emitted value is whether the unlocked flag was committed, so true means
                    // the pin was verified and the flag was written. A wrong pin passes on
                    // verifyPin's error.
                    return PinManager.this.setPinLocked(false);
                }
                return verified;
            }
        });
    }

    public boolean clearPinLock() {
        // Clears the lock flag without checking any pin.
        return setPinLocked(false);
    }

    /**
     * Its checks and counter writes run as soon as it is called, not on subscription. The outcome
     * is returned as an Observable that is already built with just or error.
     */
    Observable<Boolean> verifyPin(String pin) {
        final Session session = (Session) Schedulers.firstOrDefault(sessionManager.observeSession(), null);
        if (session == null) {
            ErrorReporter.report(new IllegalStateException("Attempt to verify pin when there is no session"));
            sessionManager.logout(false);
            // Quantity 0 selects the zero-attempts plural form of the message.
            return Observable.error(new InvalidPinError(resources.getQuantityString(R.plurals.pin_verify_invalid, 0, 0)));
        }

        if (!this.hasStoredPin(session)) {
            ErrorReporter.report(new IllegalStateException("Attempt to verify pin when not enabled"));
            // With no stored pin every entry is accepted; the report is the only trace.
            return Observable.just(true);
        }

        // A wrong pin uses up an attempt; running out of attempts logs the user out.
        if (!matchesStoredPin(session, pin)) {
            // The counter defaults to 3 when absent. Example: stored 3 and a wrong pin gives 2,
            // which is saved and shown. Two more wrong pins reach 0; that value is not saved, the
            // user is logged out and the message reports 0.
            int attemptsRemaining = getAttemptsRemaining(session) - 1;

            if (attemptsRemaining <= 0) {
                sessionManager.logout(false);
            } else {
                this.saveAttemptsRemaining(session, attemptsRemaining);
            }

            return Observable.error(new InvalidPinError(resources.getQuantityString(R.plurals.pin_verify_invalid,
                    attemptsRemaining, attemptsRemaining)));
        }

        return Observable.just(true);
    }

    protected static String pinPreferenceKey(Session session) {
        // The pin and counter keys carry the customer id, so each customer on the device has its
        // own pin. The "pinLocked" key is shared by all customers.
        return "prefs_pin:" + session.customerId();
    }

    protected static String attemptsRemainingPreferenceKey(Session session) {
        return "pinAttemptsRemaining:" + session.customerId();
    }

    /**
     * Writes the pin and resets the counter to 3 in one synchronous commit. The subject is told
     * only after the commit succeeded.
     */
    boolean savePin(Session session, String pin) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(pinPreferenceKey(session), pin);
        editor.putInt(attemptsRemainingPreferenceKey(session), 3);

        boolean success = editor.commit();

        if (success) {
            pinLockedSubject.onNext(true);
        }

        return success;
    }

    boolean clearPin() {
        // clear() wipes every key in this preferences file, not only this customer's pin.
        boolean success = preferences.edit().clear().commit();
        if (success) {
            pinLockedSubject.onNext(false);
        }
        return success;
    }

    private boolean matchesStoredPin(Session session, String pin) {
        String storedPin = this.preferences.getString(pinPreferenceKey(session), null);

        // A null on either side never matches. A match resets the counter to 3, written
        // asynchronously with apply.
        if (pin != null && storedPin != null && pin.equals(storedPin)) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(attemptsRemainingPreferenceKey(session), 3);
            editor.apply();
            return true;
        }

        return false;
    }

    boolean hasStoredPin(Session session) {
        if (session == null) {
            return false;
        }
        return this.preferences.contains(pinPreferenceKey(session));
    }

    private int getAttemptsRemaining(Session session) {
        return this.preferences.getInt(attemptsRemainingPreferenceKey(session), 3);
    }

    private boolean saveAttemptsRemaining(Session session, int attemptsRemaining) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(attemptsRemainingPreferenceKey(session), attemptsRemaining);
        return editor.commit();
    }

    /**
     * Writes the global flag synchronously and returns whether the commit succeeded.
     */
    boolean setPinLocked(boolean locked) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("pinLocked", locked);
        return editor.commit();
    }
}
