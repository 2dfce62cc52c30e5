/*
 * Offers fingerprint MFA to the user with an animated fingerprint icon and two buttons. Either
 * button disables both buttons, switches the icon off and closes the screen after a 300 ms timer.
 * Accepting subscribes to fingerprint tokens and sends each one to the customer repository as a
 * public key on an I/O thread, ignoring results and errors; declining records the refusal and
 * turns fingerprint MFA off in settings. The close timers live in subscriptions, which onStop
 * clears.
 */
package com.velrivex.android.ui.mfa;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.NewScreenEvent;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.CustomerSettings;
import com.velrivex.android.reactive.RxUtils;
import com.velrivex.android.ui.SessionGuardActivity;
import com.velrivex.android.util.FingerprintAuth;
import com.mattprecious.swirl.SwirlView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import static com.velrivex.android.schedulers.AppSchedulers.mainThread;

public class FingerprintInterstitialActivity extends SessionGuardActivity {

  @BindView(R.id.image)
  SwirlView swirlView;
  @BindView(R.id.positive_button)
  Button positiveButton;
  @BindView(R.id.negative_button)
  Button negativeButton;

  /**
   * Holds the close timers so onStop can cancel them; a screen stopped within the 300 ms is not
   * finished by its timer.
   */
  final CompositeSubscription subscriptions = new CompositeSubscription();

  FingerprintAuth credentialsProvider;
  CustomerRepository apiClient;
  EventBus analytics;
  CustomerSettings userSettings;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.fingerprint_interstitial);
    CircleApp.getInstance().getAppComponent().inject(this);
    // The layout must be set first, since ButterKnife.bind looks the three views up in it.
    ButterKnife.bind(this);

    swirlView.setState(SwirlView.State.ON);
  }

  /**
   * The listeners are set on every start, replacing those from a previous start.
   */
  @Override protected void onStart() {
    super.onStart();
    analytics.publish(NewScreenEvent.create(getString(R.string.screen_add_credit_card)));

    positiveButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Disabling both buttons first keeps a second tap from starting another token request or
        // timer.
        negativeButton.setEnabled(false);
        positiveButton.setEnabled(false);

        swirlView.setState(SwirlView.State.OFF);

        // switchMap drops the update for an older token when a new one arrives, so only the latest
        // token's request runs on.
        credentialsProvider.observeToken()
            .switchMap(new Func1<String, Observable<Void>>() {
              @Override public Observable<Void> call(String token) {
                return apiClient.updatePublicKey(token)
                    .subscribeOn(Schedulers.io());
              }
            })
            .observeOn(mainThread())
            .subscribe(RxUtils.IGNORE, RxUtils.IGNORE_ERROR);

        // Closes the screen 300 ms after the tap on the main thread; the emitted tick value is
        // ignored.
        subscriptions.add(Observable.timer(300, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1() {
              @Override public void call(Object o) {
                finishAfterDelay((Long) o);
              }

              void finishAfterDelay(Long unused) {
                finish();
              }
            }));
      }
    });

    negativeButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        negativeButton.setEnabled(false);
        positiveButton.setEnabled(false);

        swirlView.setState(SwirlView.State.OFF);

        // Both settings are written before the timer starts, so they hold even if the screen stops
        // before it closes.
        userSettings.setDeclinedFingerprintMfa();
        userSettings.setMfaFingerprintEnabled(false);

        subscriptions.add(Observable.timer(300, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1() {
              @Override public void call(Object o) {
                finishAfterDelay((Long) o);
              }

              void finishAfterDelay(Long unused) {
                finish();
              }
            }));
      }
    });
  }

  @Override protected void onStop() {
    super.onStop();
    subscriptions.clear();
  }

}
