/*
 * Screen that turns the pin lock off. It hosts a PinFragment and acts as its PinVerifier. verify
 * sends the entered pin to disablePinLock. When a result arrives on the main thread, it disables
 * fingerprint unlock, sets RESULT_OK and finishes, whatever the Boolean value is. The window is
 * marked secure, and the toolbar's navigation button closes the screen without a result.
 */
package com.velrivex.android.ui.pin;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.NewScreenEvent;
import com.velrivex.android.api.PinManager;
import com.velrivex.android.ui.PinFragment;
import com.velrivex.android.ui.SessionGuardActivity;
import com.velrivex.android.util.FingerprintAuth;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class DisablePinActivity extends SessionGuardActivity implements PinFragment.PinVerifier {

  PinManager pinApi;

  FingerprintAuth pinManager;

  EventBus analytics;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CircleApp.getInstance().getAppComponent().inject(this);
    // FLAG_SECURE keeps the window out of screenshots and off displays that are not secure.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

    setContentView(R.layout.activity_toolbar_content);
    final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    toolbar.setTitle(R.string.title_disable_pin);
    toolbar.setNavigationOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            finish();
          }
        }
    );

    // On recreation the fragment manager restores the existing PinFragment, so a new one is added
    // only on first creation.
    if (savedInstanceState == null) {
      getSupportFragmentManager()
          .beginTransaction()
          .replace(R.id.content, PinFragment.newInstance(getString(R.string.pin_disable_text)))
          .commit();
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    analytics.publish(NewScreenEvent.create(getString(R.string.screen_change_pin)));
  }

  @Override
  public Observable<Boolean> verify(String pin) {
    // Nothing happens until a caller subscribes. An error from disablePinLock skips the doOnNext
    // step and goes to that subscriber.
    return pinApi.disablePinLock(pin)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(
            new Action1() {
              @Override
              public void call(Object o1) {
                onDisabled((Boolean) o1);
              }

              public void onDisabled(Boolean result) {
                // Fingerprint unlock is turned off together with the pin lock.
                pinManager.disableFingerprint();
                setResult(RESULT_OK);
                finish();
              }
            }
        );
  }
}
