/*
 * Screen that sets a new pin by asking for it twice, and can also turn on fingerprint unlock.
 * pendingPin carries the first entry between verify calls. A matching second entry submits the
 * pin, sets RESULT_OK and finishes. A different one clears the stored pin, so the next entry
 * starts over. The intent extra decides whether the fingerprint step and a different toolbar title
 * apply.
 */
package com.velrivex.android.ui.pin;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.FingerprintEvent;
import com.velrivex.android.analytics.events.FingerprintLockEvent;
import com.velrivex.android.analytics.events.NewScreenEvent;
import com.velrivex.android.api.PinManager;
import com.velrivex.android.ui.PinFragment;
import com.velrivex.android.ui.SessionGuardActivity;
import com.velrivex.android.util.FingerprintAuth;

import rx.Observable;

public class EnablePinActivity extends SessionGuardActivity implements PinFragment.PinVerifier {

  PinManager pinApi;

  FingerprintAuth pinManager;

  EventBus analytics;

  /**
   * Null means the next verify call is the first entry. Otherwise it holds the pin waiting for
   * confirmation.
   */
  private String pendingPin;
  private boolean touchIdEnabled;

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CircleApp.getInstance().getAppComponent().inject(this);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

    setContentView(R.layout.activity_toolbar_content);
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

    toolbar.setTitle(R.string.title_enable_pin);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction()
          .replace(R.id.content, PinFragment.newInstance(getString(R.string.pin_enable_text)))
          .commit();
    }

    // Defaults to false when the launching intent lacks the extra.
    touchIdEnabled = getIntent().getBooleanExtra("enabled_touch_id_extra", false);
    if (touchIdEnabled) {
      // Replaces the title set earlier in this method.
      toolbar.setTitle(getString(R.string.enable_pin_fallback_title));
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    analytics.publish(NewScreenEvent.create(getString(R.string.screen_change_pin)));
  }

  @Override
  public Observable<Boolean> verify(final String pin) {
    // Example: entering 1234 stores it and returns ConfirmPinError. Entering 1234 again matches
    // and submits. Entering 1235 instead clears the stored pin and returns PinMismatchError, so
    // the next entry counts as the first.
    if (pendingPin == null) {
      pendingPin = pin;
      return Observable.error(
          new ConfirmPinError(getString(R.string.pin_enable_confirm))
      );
    } else if (pendingPin.equals(pin)) {
      if (touchIdEnabled) {
        // The fingerprint is enabled and both analytics events are published before the pin
        // submission observable is created.
        pinManager.enableFingerprint();
        analytics.publish(FingerprintEvent.createForLockEnabled(true));
        analytics.publish(FingerprintLockEvent.create(true));
      }

      // The observable is created and returned here. The activity sets its result and finishes
      // without waiting for it to emit.
      final Observable<Boolean> observable = pinApi.submitPin(pin);
      setResult(Activity.RESULT_OK);
      finish();
      return observable;
    } else {
      pendingPin = null;
      return Observable.error(new PinMismatchError(getString(R.string.pin_enable_mismatch)));
    }
  }
}
