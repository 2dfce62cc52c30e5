package com.velrivex.android.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.velrivex.android.CircleApp;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.DeviceSettings;
import com.velrivex.android.api.FiatAccountService;
import com.velrivex.android.api.RemoteConfigManager;
import com.velrivex.android.api.SessionManager;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.models.api.Session;
import com.velrivex.android.sync.SyncService;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * Root of all activities. While an activity is started it stays bound to the {@link SyncService}, so the
 * service runs (polling, remote config, contact uploads) as long as the app is in the foreground and is
 * destroyed, locking the PIN, once the last activity stops. A build the server no longer supports (remote
 * config) shows the update notice instead of its screens.
 */
public abstract class BaseActivity extends android.support.v7.app.AppCompatActivity {

  /**
   * Where an activity was launched from, passed as the "origin" extra (see {@link SplashActivity}).
   */
  public enum Origin {
    NONE, EXTERNAL, PUSH
  }

  SessionManager sessionManager;
  CustomerRepository customerService;
  EventBus analytics;
  DeviceSettings settingsService;
  FiatAccountService fiatAccountService;
  RemoteConfigManager transferService;
  DeviceSettings accountService;

  /** This build's version code (the app sends it as X-App-Version 3.31.4-320). */
  private static final int VERSION_CODE = 320;

  private boolean syncServiceBound = false;
  private final CompositeSubscription startedSubscriptions = new CompositeSubscription();

  private final ServiceConnection syncServiceConnection = new ServiceConnection() {
    @Override public void onServiceConnected(ComponentName name, IBinder service) {
      // Being bound is all that is needed: it keeps the service running. Its binder offers nothing to call.
    }

    @Override public void onServiceDisconnected(ComponentName name) {
      syncServiceBound = false;
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CircleApp.getInstance().getAppComponent().inject(this);
  }

  @Override
  protected void onStart() {
    super.onStart();
    syncServiceBound = bindService(SyncService.createIntent(this), syncServiceConnection, Context.BIND_AUTO_CREATE);

    // A build older than the oldest one the server still supports can only be updated
    if (!(this instanceof MessagingActivity)) {
      startedSubscriptions.add(transferService.observeMinimumSupportedVersion()
          .filter(new Func1<Integer, Boolean>() {
            @Override public Boolean call(Integer minimumSupportedVersion) {
              return minimumSupportedVersion > VERSION_CODE;
            }
          })
          .first()
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Action1<Integer>() {
            @Override public void call(Integer minimumSupportedVersion) {
              startActivity(new Intent(BaseActivity.this, MessagingActivity.class)
                  .putExtra(Intent.EXTRA_TEXT, "unsupported_version")
                  .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
          }));
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    startedSubscriptions.clear();
    if (syncServiceBound) {
      unbindService(syncServiceConnection);
      syncServiceBound = false;
    }
  }

  /**
   * Hides the soft keyboard from the view that has the focus, if any.
   */
  protected void hideKeyboard() {
    View view = getCurrentFocus();
    if (view != null) {
      InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }

  /**
   * Gives a view the focus and shows the soft keyboard for it.
   */
  protected void showKeyboard(View targetView) {
    if (targetView != null && targetView.requestFocus()) {
      InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      inputManager.showSoftInput(targetView, 0);
    }
  }

  /**
   * @return The signed-in customer, or null when there is none (yet).
   */
  protected Customer getCurrentCustomer() {
    return customerService.getCustomer();
  }

  /**
   * @return The current session, or null when signed out.
   */
  protected Session getSession() {
    return sessionManager.currentSession();
  }
}
