package com.velrivex.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.facebook.FacebookSdk;
import com.velrivex.android.api.ContactUploader;
import com.velrivex.android.api.CustomerSettings;
import com.velrivex.android.api.PushManager;
import com.velrivex.android.api.SessionManager;
import com.velrivex.android.di.AppComponent;
import com.velrivex.android.di.AppModule;
import com.velrivex.android.di.DaggerAppComponent;
import com.velrivex.android.di.ServiceModule;
import com.velrivex.android.models.api.Session;
import com.velrivex.android.ui.WelcomeActivity;
import com.velrivex.android.ui.send.SendComponent;
import com.velrivex.android.ui.send.SendModule;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import rx.Observable;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;
import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * The application: builds the object graph and starts what runs for the whole process (Realm, the
 * Facebook SDK, fonts, crash reporting, Adjust, push registration, the contact upload schedule). It
 * also keeps the send flow's component and the maintenance ("logout") state that the API reports.
 */
public class CircleApp extends Application {
  private static CircleApp instance;

  CustomerSettings customerSettings;
  SessionManager sessionManager;
  PushManager pushManager;
  ContactUploader contactUploader;
  AdjustConfig adjustConfig;

  private AppComponent appComponent;
  private SendComponent sendComponent;
  private final BehaviorSubject<Boolean> logoutState = BehaviorSubject.create(false);

  public static CircleApp getInstance() {
    return instance;
  }

  @Override protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // Manifest receivers may be made before onCreate: they find the app and its graph already
    instance = this;
  }

  @Override public void onCreate() {
    super.onCreate();
    getAppComponent().inject(this);

    CrashReportingHandler crashReportingHandler =
        new CrashReportingHandler(Thread.getDefaultUncaughtExceptionHandler());
    appComponent.inject(crashReportingHandler);
    Thread.setDefaultUncaughtExceptionHandler(crashReportingHandler);

    Realm.init(this);
    Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
        .encryptionKey(customerSettings.getRealmKey())
        .build());

    CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
        .setDefaultFontPath("proxima_nova_reg.otf")
        .setFontAttrId(R.attr.fontPath)
        .build());

    Adjust.onCreate(adjustConfig);
    registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());

    // A new session means the API serves again: the maintenance notice is over
    sessionManager.sessionUpdates().subscribe(new Action1<Session>() {
      @Override public void call(Session session) {
        logoutState.onNext(false);
      }
    });

    pushManager.registerForPush();
    contactUploader.schedulePeriodicUpload();
  }

  /** The object graph, built on first use. */
  public synchronized AppComponent getAppComponent() {
    if (appComponent == null) {
      // The graph's Facebook event logger needs an initialised SDK (app id: manifest meta-data)
      FacebookSdk.sdkInitialize(this);
      appComponent = DaggerAppComponent.builder()
          .appModule(new AppModule(this))
          .serviceModule(new ServiceModule())
          .build();
    }
    return appComponent;
  }

  /** The send flow's component, made on first use and kept until the flow ends. */
  public SendComponent getSendComponent() {
    if (sendComponent == null) {
      sendComponent = SendComponent.builder()
          .setModule(new SendModule())
          .setAppComponent(appComponent)
          .build();
    }
    return sendComponent;
  }

  /** Ends the send flow's component (and its send state) when the flow is over. */
  public void clearSendComponent() {
    sendComponent = null;
  }

  /** Whether the API is in maintenance: true from {@link #emitLogout()} until a new session starts. */
  public Observable<Boolean> getLogoutState() {
    return logoutState.asObservable();
  }

  /** The API reported maintenance mode: screens that need a customer show the maintenance notice. */
  public void emitLogout() {
    logoutState.onNext(true);
  }

  /**
   * The API no longer accepts the session: it is ended here and the app starts again at the welcome
   * screen. Nothing happens when no session is left (several failing calls report it once).
   *
   * @param manual whether the customer chose to sign out
   */
  public synchronized void restartToWelcome(boolean manual) {
    if (sessionManager.currentSession() == null) {
      return;
    }
    sessionManager.logout(manual);
    clearSendComponent();
    startActivity(new Intent(this, WelcomeActivity.class)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
  }

  /** Tells Adjust when the app comes to the foreground and leaves it, for its session tracking. */
  static final class AdjustLifecycleCallbacks implements ActivityLifecycleCallbacks {
    @Override public void onActivityResumed(Activity activity) {
      Adjust.onResume();
    }

    @Override public void onActivityPaused(Activity activity) {
      Adjust.onPause();
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override public void onActivityStarted(Activity activity) {
    }

    @Override public void onActivityStopped(Activity activity) {
    }

    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override public void onActivityDestroyed(Activity activity) {
    }
  }
}
