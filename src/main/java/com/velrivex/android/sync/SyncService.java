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

  final CompositeSubscription subscriptions = new CompositeSubscription();

  public class LocalBinder extends Binder {

  }

  private final IBinder binder = new LocalBinder();

  @Override public void onCreate() {
    super.onCreate();
    CircleApp.getInstance().getAppComponent().inject(this);
  }

  @Override public IBinder onBind(Intent intent) {
    if (Build.VERSION.SDK_INT >= 18) {
      this.contactApi.scheduleContactChangeUpload();
    }

    subscriptions.a(
        profileApi.observeLastUpdated()
            .b(new Func1<Date, Boolean>() {
              @Override public Boolean call(Date lastUpdated) {
                return lastUpdated.before(DateUtils.addDuration(new Date(), 1L, TimeUnit.HOURS));
              }
            })
            .a()
            .e(Schedulers.io)
            .g(new Func1<Boolean, Observable<?>>() {
              @Override public Observable<?> call(Boolean aBoolean) {
                return profileApi.fetchRemoteConfig();
              }
            })
            .a(Schedulers.mainThread())
            .s());

    subscriptions.a(sessionManager.observeSession()
        .d(new Func1<Session, String>() {
          @Override public String call(Session session) {
            return session != null ? session.token() : null;
          }
        })
        .m(new Func1<Session, Observable<Void>>() {
          @Override public Observable<Void> call(Session session) {
            if (session != null) {
              return sessionApi.startPolling();
            }
            return Observable.d();
          }
        })
        .s());

    subscriptions
        .a(sessionManager.observeSession()
            .j()
            .e(Schedulers.computation)
            .e(new Func1<Session, Boolean>() {
              @Override public Boolean call(Session session) {
                return session.mfaVerified();
              }
            })
            .a(new Func1<Session, Observable<ReferralIncentiveProgram>>() {
              @Override
              public Observable<ReferralIncentiveProgram> call(Session session) {
                return referralApi.createReferralCode();
              }
            })
            .a(Schedulers.mainThread())
            .s());

    // Sends the device language to the server when it is supported and differs from the customer's
    subscriptions.a(
        sessionApi.observeCustomer()
            .d(1)
            .g(new Func1<Customer, Observable<?>>() {
              @Override public Observable<?> call(Customer customer) {
                if (customer != null && customer.language != null) {
                  Locale current = getResources().getConfiguration().locale;
                  String systemLang = getResources().getConfiguration().locale.getLanguage();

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
                return Observable.d();
              }
            })
            .a(Schedulers.mainThread())
            .s());

    // Reports fingerprint support at most once every 12 hours
    subscriptions.a(
        sessionManager.observeSession().e(new Func1<Session, Boolean>() {
          @Override public Boolean call(Session session) {
            Date fingerprintSupportCheckTime = userStore.getFingerprintSupportCheckTime();
            boolean shouldCheck = true;
            if (fingerprintSupportCheckTime != null) {
              shouldCheck = DateUtils.hoursBetween(fingerprintSupportCheckTime, new Date()) >= 12L;
            }
            return shouldCheck;
          }
        }).c(new Action1<Session>() {
          @Override public void call(Session session) {
            boolean available = preferences.isFingerprintAvailable();
            analytics.publish(FingerprintEvent.createForSupport(available));
            userStore.setFingerprintSupportCheckTime();
          }
        })
    );

    return binder;
  }

  @Override public boolean onUnbind(Intent intent) {
    subscriptions.c();
    return super.onUnbind(intent);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    syncRegistry.lockPinIfEnabled();
  }
}
