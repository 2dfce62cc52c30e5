/*
 * Lock screen that blocks use of the app until a pin is verified. verify passes the pin to
 * verifyPinAndUnlock but never closes the screen itself. Closing depends on the observePinLocked
 * subscription started in onCreate, which finishes on the first value reporting the lock as off.
 * Back and toolbar navigation both open a sign-out dialog instead of leaving. observeEnabled
 * answers the FingerprintAvailability question by calling clearPinLock.
 */
package com.velrivex.android.ui.pin;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.NewScreenEvent;
import com.velrivex.android.api.SessionManager;
import com.velrivex.android.api.PinManager;
import com.velrivex.android.ui.FingerprintDialog;
import com.velrivex.android.ui.PinFragment;
import com.velrivex.android.ui.SessionGuardActivity;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class VerifyPinActivity extends SessionGuardActivity implements FingerprintDialog.FingerprintAvailability,
    PinFragment.PinVerifier {

  SessionManager sessionManager;

  PinManager pinApi;

  EventBus analytics;

  /**
   * Holds the lock-state subscription until onDestroy clears it.
   */
  final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CircleApp.getInstance().getAppComponent().inject(this);
    // FLAG_SECURE keeps the pin screen out of screenshots and off displays that are not secure.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

    setContentView(R.layout.activity_toolbar_content);
    final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    toolbar.setTitle(R.string.title_verify_pin);
    toolbar.setNavigationOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            onDone();
          }
        }
    );

    // Adds the PinFragment only on first creation. After recreation the fragment manager restores
    // the existing one.
    if (savedInstanceState == null) {
      getSupportFragmentManager()
          .beginTransaction()
          .replace(R.id.content, PinFragment.newInstance(getString(R.string.pin_verify_text)))
          .commit();
    }

    // Close once the pin lock is reported as no longer active.
    subscriptions.add(
        pinApi.observePinLocked()
            .filter(
                new Func1<Boolean, Boolean>() {
                  @Override
                  public Boolean call(Boolean aBoolean) {
                    // Only an explicit false passes. Null and true are dropped. Example: for the
                    // sequence true, null, false, only the false goes through, and take(1) then
                    // ends the subscription.
                    return aBoolean != null ? !aBoolean : false;
                  }
                }
            )
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                new Action1() {
                  @Override
                  public void call(Object o1) {
                    onPinVerified((Boolean) o1);
                  }

                  public void onPinVerified(Boolean result) {
                    // The emitted value is always false at this point, so it is not checked.
                    finish();
                  }
                }
            )
    );
  }

  @Override
  protected void onStart() {
    super.onStart();
    analytics.publish(NewScreenEvent.create(getString(R.string.screen_pin_lock)));
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    subscriptions.clear();
  }

  @Override
  public Observable<Boolean> verify(String pin) {
    // Does not finish the activity. Unlocking is expected to make observePinLocked emit false, and
    // that subscription finishes the screen.
    return pinApi.verifyPinAndUnlock(pin);
  }

  @Override
  public Observable<Boolean> observeEnabled() {
    // fromCallable defers the call, so clearPinLock runs on each subscription rather than when
    // observeEnabled is called.
    return Observable.fromCallable(new Callable() {
      @Override
      public Object call()
          throws Exception {
        return isEnabled();
      }

      public Boolean isEnabled()
          throws Exception {
        return VerifyPinActivity.this.pinApi.clearPinLock();
      }
    });
  }

  @Override
  public void onBackPressed() {
    // Back never finishes the activity directly. It opens the same confirmation dialog as the
    // toolbar navigation button.
    onDone();
  }

  void onDone() {
    new AlertDialog.Builder(this).setMessage(R.string.back_signout_dialog_message)
        .setPositiveButton(R.string.back_signout_dialog_positive, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // The only exit offered from this screen other than unlocking.
            VerifyPinActivity.this.sessionManager.logout(true);
          }
        })
        .setNegativeButton(R.string.back_signout_dialog_negative, new DialogInterface.OnClickListener() {
          // An empty handler. The dialog still closes on its own, and the user stays on the pin
          // screen.
          @Override
          public void onClick(DialogInterface dialog, int which) {
          }
        })
        .show();
  }
}
