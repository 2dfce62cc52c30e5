/*
 * Shows one pending pickup transfer, identified by a token, and lets the user claim it. onCreate
 * gets the token from a deep link path or an intent extra, then loads the transaction and fills in
 * the prompt, the button label and the success text. onPickup claims with the same token, shows
 * the success view, waits 2.5 seconds and finishes. Both requests go into one
 * CompositeSubscription that onDestroy clears, so their callbacks stop once the activity is
 * destroyed.
 */
package com.velrivex.android.ui.pickup;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.UriMatcher;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.NewScreenEvent;
import com.velrivex.android.api.CountryCatalog;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.models.PickupTransaction;
import com.velrivex.android.ui.SessionGuardActivity;
import com.velrivex.android.ui.widget.ButtonLabels;
import com.velrivex.android.ui.widget.ErrorDialog;
import com.velrivex.android.ui.widget.ProgressButton;
import com.velrivex.android.util.MoneyFormatter;
import com.velrivex.android.util.SpanFactory;
import com.crashlytics.android.Crashlytics;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public final class PickupActivity extends SessionGuardActivity {

  // Matches deep links of the form <any host>/pickup/<token>.
  private static final UriMatcher uriMatcher = new UriMatcher(-1);

  static {
    // The "*" authority accepts any host. The path must be exactly two segments with "pickup"
    // first.
    uriMatcher.addURI("*", "pickup/*", 1);
  }

  @BindView(R.id.activity_pickup_view_flipper)
  ViewFlipper mViewFlipper;
  @BindView(R.id.activity_pickup_text)
  TextView mPickupText;
  @BindView(R.id.activity_pickup_button)
  ProgressButton mPickupButton;
  @BindView(R.id.summary_text)
  TextView mSuccessText;

  /**
   * This one service both fetches and claims the transaction. Like the fields below it, it is
   * package-private so PickupActivity_MembersInjector can assign it.
   */
  CountryCatalog pickupApi;
  EventBus analytics;
  CustomerRepository apiClient;

  /**
   * Holds the fetch and claim subscriptions until onDestroy clears them.
   */
  final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

  /**
   * Set once in onCreate and reused by onPickup, so the claim targets the transaction that was
   * shown.
   */
  private String token;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection must come before the pickupApi call at the end of onCreate, or that field is still
    // null.
    CircleApp.getInstance().getAppComponent().inject(this);
    setContentView(R.layout.activity_pickup);
    // Binding needs the layout set first, because it looks the views up by id.
    ButterKnife.bind(this);

    final Intent intent = getIntent();
    final Uri uri = intent.getData();
    token = null;
    if (uri != null) {
      switch (uriMatcher.match(uri)) {
        case 1:
          final List<String> segments = uri.getPathSegments();
          // For a path like /pickup/abc123 the segments are ["pickup", "abc123"], so index 1 is
          // the token.
          token = segments.get(1);
          break;
      }
    }

    if (token == null) {
      // Used when the launching intent has no matching deep link.
      token = getIntent().getStringExtra("com.velrivex.android.extras.token");
    }

    if (token == null) {
      // Reports a non-fatal exception and closes. The return stops the fetch below from running
      // with a null token.
      Crashlytics.logException(new IllegalStateException("In PickupActivity without a token"));
      finish();
      return;
    }

    // Results arrive on the main thread because both callbacks change views.
    subscriptions.add(pickupApi.getPickupTransaction(token)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            new Action1() {
              @Override public void call(Object o1) {
                showTransaction((PickupTransaction) o1);
              }

              public void showTransaction(final PickupTransaction transaction) {
                final String amount = MoneyFormatter.format(transaction.primaryAmount());
                // A null or empty message selects the format string without a message slot.
                if (TextUtils.isEmpty(transaction.message())) {
                  final CharSequence text = SpanFactory.create(PickupActivity.this, SpanFactory.BaseStyle.THIN)
                      .createSpannable(getString(R.string.activity_pickup_text, transaction.sender().displayName(),
                          amount));
                  mPickupText.setText(text);
                } else {
                  final CharSequence text = SpanFactory.create(PickupActivity.this, SpanFactory.BaseStyle.THIN)
                      .createSpannable(
                          getString(R.string.activity_pickup_text_with_message, transaction.sender().displayName(), amount,
                              transaction.message()));
                  mPickupText.setText(text);
                }
                final String pickupButtonText = getString(R.string.activity_pickup_button, amount);
                // The same label fills the first and third ButtonLabels slots, with an empty
                // string in the second.
                mPickupButton.setTextSelector(
                    new ButtonLabels(pickupButtonText, "", pickupButtonText)
                );
                // Moves the flipper forward one child, and onPickup moves it forward again. The
                // layout must order its children to match these two steps.
                mViewFlipper.showNext();
                // The success text is filled here because the formatted amount is only at hand in
                // this callback.
                mSuccessText.setText(getString(R.string.activity_pickup_success_text1, amount));
              }
            },
            new Action1() {
              @Override public void call(Object o1) {
                showError((Throwable) o1);
              }

              public void showError(Throwable throwable) {
                // Dismissing the dialog finishes the activity, because there is no transaction to
                // show.
                new ErrorDialog.ErrorDialogBuilder(PickupActivity.this)
                    .setError(throwable)
                    .setOnDismissListener(
                        new DialogInterface.OnDismissListener() {
                          @Override public void onDismiss(DialogInterface dialog) {
                            finish();
                          }
                        }
                    ).create();
              }
            }
        )
    );
  }

  @Override protected void onStart() {
    super.onStart();
    // Runs on every start, so coming back to this screen reports it again.
    analytics.publish(NewScreenEvent.create(getString(R.string.screen_pickup)));
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    subscriptions.clear();
  }

  @OnClick(R.id.activity_pickup_button) void onPickup() {
    // The progress state stays until a claim error hides it, or until the activity finishes on
    // success.
    mPickupButton.showProgress();

    subscriptions.add(pickupApi.claimPickup(token)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnError(
            new Action1() {
              @Override public void call(Object o1) {
                onPickupError((Throwable) o1);
              }

              public void onPickupError(Throwable throwable) {
                mPickupButton.hideProgress();
              }
            }
        )
        .doOnNext(
            new Action1() {
              @Override public void call(Object o1) {
                showNextStep((Void) o1);
              }

              public void showNextStep(Void aVoid) {
                // Advances to the success view that was filled in when the transaction loaded.
                mViewFlipper.showNext();
              }
            }
        )
        // Leave the success view on screen briefly before closing.
        .flatMap(
            new Func1<Void, Observable<?>>() {
              @Override public Observable<?> call(Void aVoid) {
                // Observable.timer emits on RxJava's computation scheduler by default, which is
                // why the chain switches back to the main thread before finish is called.
                return Observable.timer(2500, TimeUnit.MILLISECONDS);
              }
            }
        )
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            new Action1() {
              @Override public void call(Object o1) {
                finish();
              }
            },
            new Action1() {
              @Override public void call(Object o1) {
                showError((Throwable) o1);
              }

              public void showError(Throwable throwable) {
                // This dialog has no dismiss listener, so after a failed claim the activity stays
                // open and the button can be pressed again.
                new ErrorDialog.ErrorDialogBuilder(PickupActivity.this)
                    .setError(throwable)
                    .create();
              }
            }
        )
    );
  }
}
