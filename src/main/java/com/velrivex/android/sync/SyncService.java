/*
 * Bound service that keeps several RxJava pipelines running while a client is bound. They refresh
 * remote config, poll for the customer while a session exists, create a referral code after MFA,
 * sync the device language and report fingerprint support. Every subscription goes into one
 * CompositeSubscription that is filled in onBind and cleared in onUnbind, so the pipelines live
 * only as long as the binding. Dependencies are injected in onCreate, before onBind uses them, and
 * onDestroy locks the PIN if it is enabled.
 */
package com.velrivex.android.sync;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.velrivex.android.CircleApp;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.FingerprintEvent;
import com.velrivex.android.api.ContactUploader;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.CustomerSettings;
import com.velrivex.android.api.PinManager;
import com.velrivex.android.api.ReferralManager;
import com.velrivex.android.api.RemoteConfigManager;
import com.velrivex.android.api.SessionManager;
import com.velrivex.android.api.v4.models.response.ReferralIncentiveProgram;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.models.api.Session;
import com.velrivex.android.schedulers.Schedulers;
import com.velrivex.android.util.DateUtils;
import com.velrivex.android.util.FingerprintAuth;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class SyncService extends Service {
  @Inject ReferralManager referralApi;
  @Inject SessionManager sessionManager;
  @Inject PinManager syncRegistry;
  @Inject RemoteConfigManager profileApi;
  @Inject CustomerRepository sessionApi;
  @Inject ContactUploader contactApi;
  @Inject CustomerSettings userStore;
  @Inject FingerprintAuth preferences;
  @Inject EventBus analytics;

  public static Intent createIntent(Context context) {
    return new Intent(context, SyncService.class);
  }

  /**
   * Every pipeline shares this container. clear() unsubscribes all of them but leaves the
   * container usable for the next bind.
   */
  final CompositeSubscription subscriptions = new CompositeSubscription();

  /**
   * Has no methods, and onBind returns the same instance to every client.
   */
  public class LocalBinder extends Binder {

  }

  private final IBinder binder = new LocalBinder();

  @Override public void onCreate() {
    super.onCreate();
    CircleApp.getInstance().getAppComponent().inject(this);
  }

  @Override public IBinder onBind(Intent intent) {
    if (Build.VERSION.SDK_INT >= 18) {
      // Contact-change uploads are scheduled only on API 18 and later.
      this.contactApi.scheduleContactChangeUpload();
    }

    subscriptions.add(
        profileApi.observeLastUpdated()
            .map(new Func1<Date, Boolean>() {
              @Override public Boolean call(Date lastUpdated) {
                // Yields true when the last update is earlier than one hour from now. For example,
                // an update two hours ago gives true, so the value passes the filter and the
                // remote config is fetched.
                return lastUpdated.before(DateUtils.addDuration(new Date(), 1L, TimeUnit.HOURS));
              }
            })
            .toObservable()
            .filter(Schedulers.IS_TRUE)
            .flatMap(new Func1<Boolean, Observable<?>>() {
              @Override public Observable<?> call(Boolean aBoolean) {
                return profileApi.fetchRemoteConfig();
              }
            })
            .observeOn(Schedulers.mainThread())
            .subscribe());

    // Keying on the token means a new Session object with the same token does not restart polling.
    // switchMap drops the previous poll when the token changes, and a null session maps to empty,
    // which stops polling.
    subscriptions.add(sessionManager.observeSession()
        .distinctUntilChanged(new Func1<Session, String>() {
          @Override public String call(Session session) {
            return session != null ? session.token() : null;
          }
        })
        .switchMap(new Func1<Session, Observable<Void>>() {
          @Override public Observable<Void> call(Session session) {
            if (session != null) {
              return sessionApi.startPolling();
            }
            return Observable.empty();
          }
        })
        .subscribe());

    subscriptions
        .add(sessionManager.observeSession()
            .distinctUntilChanged()
            .filter(Schedulers.NOT_NULL)
            .filter(new Func1<Session, Boolean>() {
              @Override public Boolean call(Session session) {
                return session.mfaVerified();
              }
            })
            .concatMap(new Func1<Session, Observable<ReferralIncentiveProgram>>() {
              @Override
              public Observable<ReferralIncentiveProgram> call(Session session) {
                return referralApi.createReferralCode();
              }
            })
            .observeOn(Schedulers.mainThread())
            .subscribe());

    // Sends the device language to the server when it is supported and differs from the customer's
    subscriptions.add(
        sessionApi.observeCustomer()
            .take(1)
            .flatMap(new Func1<Customer, Observable<?>>() {
              @Override public Observable<?> call(Customer customer) {
                if (customer != null && customer.language != null) {
                  Locale current = getResources().getConfiguration().locale;
                  String systemLang = getResources().getConfiguration().locale.getLanguage();

                  // Only the bare language code is compared with the customer's, and the country
                  // is appended just for the request. For example, a device set to fr_CA with a
                  // customer language of "en" sends "fr_CA", while a device set to ja sends
                  // nothing.
                  List<String> allowedLang = Arrays.asList("en", "fr", "it", "es", "de");
                  if (allowedLang.contains(systemLang)) {
                    if (!customer.language.equals(systemLang)) {
                      String country = current.getCountry();
                      if (!TextUtils.isEmpty(country)) {
                        systemLang = systemLang + "_" + country;
                      }
                      return sessionApi.updateLanguage(systemLang);
                    }
                  }
                }
                return Observable.empty();
              }
            })
            .observeOn(Schedulers.mainThread())
            .subscribe());

    // Reports fingerprint support at most once every 12 hours
    subscriptions.add(
        sessionManager.observeSession().filter(new Func1<Session, Boolean>() {
          @Override public Boolean call(Session session) {
            Date fingerprintSupportCheckTime = userStore.getFingerprintSupportCheckTime();
            boolean shouldCheck = true;
            // With no stored time the check always runs; otherwise it runs when
            // DateUtils.hoursBetween reports 12 or more.
            if (fingerprintSupportCheckTime != null) {
              shouldCheck = DateUtils.hoursBetween(fingerprintSupportCheckTime, new Date()) >= 12L;
            }
            return shouldCheck;
          }
        }).subscribe(new Action1<Session>() {
          @Override public void call(Session session) {
            boolean available = preferences.isFingerprintAvailable();
            analytics.publish(FingerprintEvent.createForSupport(available));
            // The time is stored after publishing, so sessions that arrive within the next 12
            // hours are filtered out.
            userStore.setFingerprintSupportCheckTime();
          }
        })
    );

    return binder;
  }

  @Override public boolean onUnbind(Intent intent) {
    // Clearing here stops every pipeline started in onBind, so the next bind adds new ones without
    // leaving old ones running.
    subscriptions.clear();
    return super.onUnbind(intent);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // The PIN lock happens when the service is destroyed, not on unbind.
    syncRegistry.lockPinIfEnabled();
  }
}
