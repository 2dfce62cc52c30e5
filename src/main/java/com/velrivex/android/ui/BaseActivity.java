package com.velrivex.android.ui;

import android.content.ComponentName;
import android.content.Context;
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

/**
 * Root of all activities. While an activity is started it stays bound to the {@link SyncService}, so the
 * service runs (polling, remote config, contact uploads) as long as the app is in the foreground and is
 * destroyed, locking the PIN, once the last activity stops.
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

  private boolean syncServiceBound = false;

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
  }

  @Override
  protected void onStop() {
    super.onStop();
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
