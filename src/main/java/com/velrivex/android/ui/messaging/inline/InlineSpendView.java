/*
 * Shows an inline panel inside a conversation where the user picks recipients, types an amount,
 * chooses a funding source and confirms a money send or request. The confirmation is a fingerprint
 * signature or a six-digit MFA pin. The current screen lives in one immutable ViewState held by
 * stateSubject. Clicks, keypad input, adapter callbacks, quote results and network outcomes all
 * become Action objects. A scan reduces those actions into new ViewState values, which are pushed
 * back into stateSubject and rendered by one subscriber. The constructor only builds the per-state
 * click routers. Everything is subscribed in onAttachedToWindow and torn down in
 * onDetachedFromWindow, and setState, setConversationManager and the listener setters are expected
 * to run before the user can act.
 */
package com.velrivex.android.ui.messaging.inline;

import android.content.Context;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Handler;
import android.os.Parcelable;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.api.AccountManager;
import com.velrivex.android.api.AclManager;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.CustomerSettings;
import com.velrivex.android.api.FiatAccountService;
import com.velrivex.android.api.SessionManager;
import com.velrivex.android.api.errors.ApiError;
import com.velrivex.android.api.errors.MfaRequiredError;
import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.models.Currency;
import com.velrivex.android.models.Money;
import com.velrivex.android.models.Spend;
import com.velrivex.android.models.SpendFundingSource;
import com.velrivex.android.models.SpendRecipient;
import com.velrivex.android.models.api.Account;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.models.api.FiatAccount;
import com.velrivex.android.models.api.Quote;
import com.velrivex.android.models.api.Session;
import com.velrivex.android.reactive.RxUtils;
import com.velrivex.android.ui.FingerprintDialog;
import com.velrivex.android.ui.messaging.ConversationPresenter;
import com.velrivex.android.ui.messaging.models.Conversation;
import com.velrivex.android.ui.messaging.models.ConversationType;
import com.velrivex.android.ui.mfa.MfaDigitsView;
import com.velrivex.android.ui.send.ExceedsBalanceDialog;
import com.velrivex.android.ui.send.SpendFundingSourceLoader;
import com.velrivex.android.ui.widget.CurrencyButton;
import com.velrivex.android.ui.widget.DigitsView;
import com.velrivex.android.ui.widget.ProgressButton;
import com.velrivex.android.ui.widget.ErrorDialog.ErrorDialogBuilder;
import com.velrivex.android.util.MoneyFormatter;
import com.velrivex.android.util.FingerprintAuth;
import com.velrivex.android.util.DimensionUtils;
import com.velrivex.android.util.RequestSigner;
import com.google.auto.value.AutoValue;

import java.math.BigDecimal;
import java.security.Signature;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Cancellable;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * A FrameLayout whose child views come from the inline_spend layout. All reactive work is held in
 * one CompositeSubscription that exists only between attach and detach, so the same instance can
 * be attached again and rebuilds its pipelines each time.
 */
public class InlineSpendView extends FrameLayout {

  /**
   * ButterKnife fills these bound views from the inflated layout in the constructor; none of them
   * can be used before ButterKnife.bind runs.
   */
  @BindView(R.id.inline_spend_view_button) ProgressButton button;
  @BindView(R.id.currency) CurrencyButton currencyButton;
  @BindView(R.id.inline_spend_view_digits) DigitsView digitsView;
  @BindView(R.id.funding_source) InlineFundingSourceView fundingSourceView;
  @BindView(R.id.inline_mfa_digit_view) MfaDigitsView mfaDigitsView;
  @BindView(R.id.inline_mfa_view) InlineMfaView mfaView;
  @BindView(R.id.inline_spend_view_fx_money) TextView moneyFxView;
  @BindView(R.id.inline_spend_view_money) TextView moneyView;
  @BindView(R.id.recipient_view) InlineRecipientView recipientView;

  /*
  Singletons
   */
  @Inject CustomerRepository customerRepo;
  /**
   * These fields are filled by the app component's inject call in the constructor, so they stay
   * null until that line has run. The field names do not follow the types: mfaPolicy is a
   * FingerprintAuth and fingerprintStore is a CustomerSettings.
   */
  @Inject FiatAccountService apiService;
  @Inject AclManager fundingSourceApi;
  @Inject FingerprintAuth mfaPolicy;
  @Inject AccountManager accountManager;
  @Inject RequestSigner settings;
  @Inject CustomerSettings fingerprintStore;
  @Inject SessionManager sessionManager;
  /**
   * Not injected: it arrives through setConversationManager. Every send and request path calls it
   * without a null check, so it must be set before the user can confirm anything.
   */
  ConversationPresenter conversationManager;

  /**
   * Holds the latest ViewState and replays it to new subscribers. The listeners read it with
   * getValue(), which is null until setState or the reducer has pushed a first value.
   */
  final BehaviorSubject<ViewState> stateSubject = BehaviorSubject.create();
  /**
   * Every value pushed here is reduced into the next ViewState. SpendStarted is handled by the
   * reducer but never emitted inside this class, so it can only arrive through this public
   * subject.
   */
  public final PublishSubject<Action> actionSubject = PublishSubject.create();

  /**
   * The host pushes one item per system back press. The back-press subscription maps it, using the
   * state current at that moment, to an earlier step or to hiding the view.
   */
  public final PublishSubject<Void> backPressed = PublishSubject.create();
  /**
   * Collects every subscription made on attach. clear() on detach unsubscribes them all but leaves
   * the composite usable for the next attach.
   */
  final CompositeSubscription subscriptions = new CompositeSubscription();

  /**
   * Shared through publish().autoConnect(), so the button gets a single click listener on the
   * first subscription and each click is multicast to every per-state router below.
   */
  final Observable<Void> buttonClicks;
  /**
   * Each router switchMaps over stateSubject. It forwards buttonClicks only while the latest state
   * matches its step and otherwise switches to never(), so the same physical button has a
   * different meaning on each step.
   */
  final Observable<Void> spendAmountClicks;
  final Observable<Void> fundingSourceClicks;
  final Observable<Void> fingerprintClicks;
  final Observable<Void> requestAmountClicks;
  final Observable<Void> requestAmountVerified;
  final Observable<Void> requestContactClicks;

  /**
   * Both listeners are called without null checks from success, error and add-card paths, so the
   * host must set them before those paths can run.
   */
  HideListener hideListener = null;
  AddCardListener addCardListener = null;
  /**
   * Stays null below API 23. Every fingerprint path checks for null or is only reachable when the
   * dialog exists.
   */
  FingerprintDialog fingerprintDialog = null;

  /**
   *========================================================
   * Instance
   *=========================================================
   */

  public InlineSpendView(Context context) {
    // Delegates with null attributes, which then flow into the three-argument constructor.
    this(context, null);
  }

  /**
   * Delegates with a zero default style attribute.
   */
  public InlineSpendView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Inflates the layout, binds views and injects dependencies, in that order, before building the
   * click routers. The routers are cold until attach, so constructing the view makes no
   * subscriptions.
   */
  public InlineSpendView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflate(context, R.layout.inline_spend, this);
    ButterKnife.bind(this);

    // Inject dependencies
    CircleApp.getInstance().getAppComponent().inject(this);

    // FingerprintManager exists only from API 23, so the dialog is created only there.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      fingerprintDialog = new FingerprintDialog(context,
        context.getString(R.string.mfa_fingerprint_dialog_title), "mfa_key");
    }

    // RxView installs a click listener on the button, so the subscription is moved onto the main
    // thread where view listeners must be set.
    buttonClicks = com.jakewharton.rxbinding.view.RxView.clicks(button)
      .subscribeOn(AndroidSchedulers.mainThread())
      .publish()
      .autoConnect();

    // In SPEND_AMOUNT the button confirms the amount; the subscriber on attach turns that click
    // into a move to SPEND_FUNDING_SOURCE.
    spendAmountClicks = stateSubject.switchMap(new Func1<ViewState, Observable<Void>>() {
      @Override public Observable<Void> call(ViewState viewState) {
        InlineState state = viewState.getViewState();
        if (InlineState.SPEND_AMOUNT.equals(state)) {
          return buttonClicks;
        } else {
          return Observable.never();
        }
      }
    });

    // In SPEND_FUNDING_SOURCE the button sends right away with the stored pin, but only when
    // mfaPolicy reports fingerprint login cannot be used.
    fundingSourceClicks = stateSubject.switchMap(new Func1<ViewState, Observable<Void>>() {
      @Override public Observable<Void> call(ViewState viewState) {
        InlineState state = viewState.getViewState();
        if (InlineState.SPEND_FUNDING_SOURCE.equals(state)) {
          if (!mfaPolicy.canUseFingerprintLogin()) {
            return buttonClicks;
          }
        }
        return Observable.never();
      }
    });

    // Routes the funding-step click to the fingerprint dialog instead, when the dialog exists and
    // has fingerprints enabled.
    fingerprintClicks = stateSubject.switchMap(new Func1<ViewState, Observable<Void>>() {
      @Override public Observable<Void> call(ViewState viewState) {
        InlineState state = viewState.getViewState();
        if (InlineState.SPEND_FUNDING_SOURCE.equals(state)) {
          if (fingerprintDialog != null && fingerprintDialog.fingerprintEnabled) {
            return buttonClicks;
          }
        }
        // This side effect runs inside the switchMap function on every state emission and in every
        // step, not only on clicks. Each time the dialog reports fingerprints disabled, the stored
        // MFA fingerprint setting is written back to false.
        if (fingerprintDialog != null && !fingerprintDialog.fingerprintEnabled) {
          fingerprintStore.setMfaFingerprintEnabled(false);
        }
        return Observable.never();
      }
    });

    // In REQUEST_AMOUNT the isFundingReady flag decides the click's meaning: while it is false the
    // click sends the request through requestSpend.
    requestAmountClicks = stateSubject.switchMap(new Func1<ViewState, Observable<Void>>() {
      @Override public Observable<Void> call(ViewState viewState) {
        if (InlineState.REQUEST_AMOUNT.equals(viewState.getViewState())) {
          if (!viewState.isFundingReady()) {
            return buttonClicks;
          }
        }
        return Observable.never();
      }
    });
    // Same step with isFundingReady true: the click goes to the stream that emits
    // SetFundingReady(true) instead of sending.
    requestAmountVerified = stateSubject.switchMap(new Func1<ViewState, Observable<Void>>() {
      @Override public Observable<Void> call(ViewState viewState) {
        if (InlineState.REQUEST_AMOUNT.equals(viewState.getViewState())) {
          if (viewState.isFundingReady()) {
            return buttonClicks;
          }
        }
        return Observable.never();
      }
    });

    // In REQUEST_CONTACT_PICKER the button confirms the chosen recipients and moves on to
    // REQUEST_AMOUNT.
    requestContactClicks = stateSubject.switchMap(new Func1<ViewState, Observable<Void>>() {
      @Override public Observable<Void> call(ViewState viewState) {
        if (InlineState.REQUEST_CONTACT_PICKER.equals(viewState.getViewState())) {
          return buttonClicks;
        } else {
          return Observable.never();
        }
      }
    });

  }

  /**
   * Wires the inputs, state reducer and view rendering while the view is attached.
   */
  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();

    // The digits view's own input binding is kept in the composite so it is released on detach
    // along with everything else.
    subscriptions.add(digitsView.bindInput());

    // Each currency picked in the currency button becomes a CurrencySelected action. The reducer
    // zeroes the amount only when the new currency differs from the current one.
    subscriptions.add(currencyButton.currencyChanges().map(new Func1<Currency, InlineSpendView.CurrencySelected>() {
      @Override public InlineSpendView.CurrencySelected call(Currency currency) {
        return new InlineSpendView.CurrencySelected(currency);
      }
    }).subscribeOn(Schedulers.io()).subscribe(new Action1<CurrencySelected>() {
      @Override public void call(CurrencySelected action) {
        actionSubject.onNext(action);
      }
    }));

    // Fallback text and the dialog listener matter only when the fingerprint dialog exists.
    if (fingerprintDialog != null) {
      // Listen for changes to the current session & update the mfa fallback button text
      subscriptions.add(sessionManager.observeSession().map(new Func1<Session, String>() {
        @Override public String call(Session session) {
          final Context context = getContext();
          if(session == null) {
            return context.getString(R.string.btn_continue);
          }

          // Mechanism values 0 and 1 each pick their own fallback label. A null session or any
          // other value gets the plain continue label.
          if(session.mfaMechanism() == 0) {
            return context.getString(R.string.inline_mfa_fingerprint_fallback);
          } else if (1 == session.mfaMechanism()) {
            return context.getString(R.string.inline_mfa_fingerprint_fallback_authenticator);
          } else {
            return context.getString(R.string.btn_continue);
          }
        }
      })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<String>() {
          @Override public void call(String string) {
            fingerprintDialog.setButtonText(string);
          }
        }));
      // Three of the callbacks below start a send, and they share one shape. They do nothing while
      // the state is locked, otherwise set loading and send. On success they stop loading and hide
      // with true. When the cause is MfaRequiredError they show the spinner and switch to
      // SPEND_MFA, and on any other error they show an error dialog.
      fingerprintDialog.setListener(new FingerprintDialog.FingerprintListener() {
        @Override public void onSuccess(FingerprintManager.AuthenticationResult result) {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The Signature from the authenticated CryptoObject is passed straight to
            // sendSpendSigned instead of a pin.
            Signature signature = result.getCryptoObject().getSignature();
            fingerprintDialog.dismiss();
            final ViewState viewState = stateSubject.getValue();
            // isLocked is true while a send or a quote is in flight. A fingerprint accepted in
            // that window is dismissed without sending anything.
            if (!viewState.isLocked()) {
              actionSubject.onNext(new SetLoading(true));
              // Held in the composite so a detach unsubscribes from an in-flight send and its
              // callbacks never touch a detached view.
              subscriptions.add(conversationManager.sendSpendSigned(viewState.buildSpend(), signature)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Spend>() {
                  @Override public void call(Spend spend) {
                    actionSubject.onNext(new SetLoading(false));
                    hideListener.onHide(true);
                  }
                }, new Action1<Throwable>() {
                  @Override public void call(Throwable throwable) {
                    actionSubject.onNext(new SetLoading(false));
                    // Only the wrapped cause is tested, so an MfaRequiredError thrown directly and
                    // not wrapped would fall through to the error dialog.
                    if (throwable.getCause() instanceof MfaRequiredError) {
                      actionSubject.onNext(new SetVisibility(VISIBLE));
                      actionSubject.onNext(new SetState(InlineState.SPEND_MFA));
                    } else {
                      // On this path, dismissing the error dialog hides the inline view with
                      // success false. The lockout and fallback-button paths below show the dialog
                      // without that listener, so the view stays open after them.
                      new ErrorDialogBuilder(getContext())
                        .setError(throwable)
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                          @Override public void onDismiss(DialogInterface dialogInterface) {
                            hideListener.onHide(false);
                          }
                        })
                        .create();

                    }
                  }
                }));
            }
          }
        }

        // A rejected finger needs no state change here.
        @Override public void onFailed() {

        }

        @Override public void onError(int code, CharSequence message) {
          // Only the lockout error code leads anywhere; every other error code leaves the state
          // untouched. On lockout the spend goes out with getPin(), which is still null unless MFA
          // digits were entered earlier.
          if (code == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
            if (fingerprintDialog != null && fingerprintDialog.isShowing()) {
              fingerprintDialog.dismiss();
            }
            // Proceed without a signature
            final ViewState viewState = stateSubject.getValue();
            if (!viewState.isLocked()) {
              actionSubject.onNext(new SetLoading(true));
              subscriptions.add(conversationManager.sendSpend(viewState.buildSpend(), viewState.getPin())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Spend>() {
                  @Override public void call(Spend spend) {
                    actionSubject.onNext(new SetLoading(false));
                    hideListener.onHide(true);
                  }
                }, new Action1<Throwable>() {
                  @Override public void call(Throwable throwable) {
                    actionSubject.onNext(new SetLoading(false));
                    if (throwable.getCause() instanceof MfaRequiredError) {
                      actionSubject.onNext(new SetVisibility(VISIBLE));
                      actionSubject.onNext(new SetState(InlineState.SPEND_MFA));
                    } else {
                      new ErrorDialogBuilder(getContext())
                        .setError(throwable)
                        .create();

                    }
                  }
                }));
            }
          }
        }

        // The dialog's fallback button, whose label comes from the session subscription above,
        // sends with the stored pin and no signature.
        @Override public void onButtonClick() {
          // Proceed without a signature
          final ViewState viewState = stateSubject.getValue();
          if (!viewState.isLocked()) {
            actionSubject.onNext(new SetLoading(true));
            subscriptions.add(conversationManager.sendSpend(viewState.buildSpend(), viewState.getPin())
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Action1<Spend>() {
                @Override public void call(Spend spend) {
                  actionSubject.onNext(new SetLoading(false));
                  hideListener.onHide(true);
                }
              }, new Action1<Throwable>() {
                @Override public void call(Throwable throwable) {
                  actionSubject.onNext(new SetLoading(false));
                  if (throwable.getCause() instanceof MfaRequiredError) {
                    actionSubject.onNext(new SetVisibility(VISIBLE));
                    actionSubject.onNext(new SetState(InlineState.SPEND_MFA));
                  } else {
                    new ErrorDialogBuilder(getContext())
                      .setError(throwable)
                      .create();

                  }
                }
              }));
          }
        }

        // Show and dismiss events need no handling here.
        @Override public void onShow2(DialogInterface dialogInterface) {

        }

        @Override public void onDismiss2(DialogInterface dialogInterface) {

        }
      });
    }

    // Call sendSpend and pass in the current state
    subscriptions.add(fundingSourceClicks
      .withLatestFrom(stateSubject, new Func2<Void, InlineSpendView.ViewState, InlineSpendView.ViewState>() {
        // withLatestFrom pairs each click with the state current at that moment, so the spend is
        // built from what the user sees when tapping.
        @Override public InlineSpendView.ViewState call(Void aVoid, InlineSpendView.ViewState viewState) {
          return viewState;
        }
      })
      .doOnNext(new Action1<InlineSpendView.ViewState>() {
        @Override public void call(InlineSpendView.ViewState viewState) {
          // Loading is set before the network call, which locks the state and disables the keypads
          // while the send runs.
          actionSubject.onNext(new SetLoading(true));
        }
      })
      .flatMap(new Func1<InlineSpendView.ViewState, Observable<Spend>>() {
        @Override public Observable<Spend> call(
          InlineSpendView.ViewState viewState) {
          // flatMap subscribes to each send as it comes, and it runs on the io scheduler.
          return conversationManager.sendSpend(viewState.buildSpend(), viewState.getPin())
            .subscribeOn(Schedulers.io());
        }
      })
      .observeOn(AndroidSchedulers.mainThread())
      .doOnError(new Action1<Throwable>() {
        // On error the pin is cleared as well as loading. The retry() that follows resubscribes
        // the whole chain, and without it a single failed send would end the subscription so later
        // clicks would do nothing.
        @Override public void call(Throwable throwable) {
          actionSubject.onNext(new SetLoading(false));
          actionSubject.onNext(new SetDigits(""));
          if (throwable.getCause() instanceof MfaRequiredError) {
            actionSubject.onNext(new SetVisibility(VISIBLE));
            actionSubject.onNext(new SetState(InlineState.SPEND_MFA));
          } else {
            new ErrorDialogBuilder(getContext())
              .setError(throwable)
              .setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override public void onDismiss(DialogInterface dialogInterface) {
                  hideListener.onHide(false);
                }
              })
              .create();

          }
        }
      })
      .retry()
      .subscribe(new Action1<Spend>() {
        // A successful send clears loading and the pin before hiding with success true.
        @Override public void call(Spend spend) {
          actionSubject.onNext(new SetLoading(false));
          actionSubject.onNext(new SetDigits(""));
          hideListener.onHide(true);
        }
      })
    );

    // Call requestSpend and pass in the current state
    subscriptions.add(requestAmountClicks
      .withLatestFrom(stateSubject, new Func2<Void, InlineSpendView.ViewState, InlineSpendView.ViewState>() {
        // Same shape as the send pipeline but calls requestSpend, and its result is mapped to Void
        // because only completion matters.
        @Override public InlineSpendView.ViewState call(Void aVoid, InlineSpendView.ViewState viewState) {
          return viewState;
        }
      })
      .doOnNext(new Action1<InlineSpendView.ViewState>() {
        @Override public void call(InlineSpendView.ViewState viewState) {
          // Loading locks the state while the request is in flight.
          actionSubject.onNext(new SetLoading(true));
        }
      })
      .flatMap(new Func1<InlineSpendView.ViewState, Observable<Void>>() {
        @Override public Observable<Void> call(
          InlineSpendView.ViewState viewState) {
          return
            conversationManager.requestSpend(viewState.buildSpend())
              .map(RxUtils.TO_VOID)
              .subscribeOn(Schedulers.io());
        }
      })
      .observeOn(AndroidSchedulers.mainThread())
      .doOnError(new Action1<Throwable>() {
        @Override public void call(Throwable throwable) {
          actionSubject.onNext(new SetLoading(false));
          // A failed request shows the error dialog but leaves the view open; retry() keeps the
          // pipeline alive for the next click.
          new ErrorDialogBuilder(getContext())
            .setError(throwable)
            .create();
        }
      })
      .retry()
      .subscribe(new Action1<Void>() {
        // Hides before clearing loading, so the host sees the success before the final state
        // update renders.
        @Override public void call(Void aVoid) {
          hideListener.onHide(true);
          actionSubject.onNext(new SetLoading(false));
        }
      })
    );

    // Show the fingerprint dialog when the spend is confirmed with a fingerprint
    subscriptions.add(fingerprintClicks
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Action1<Void>() {
        // fingerprintClicks emits only when the dialog exists, so dereferencing it here needs no
        // null check.
        @Override public void call(Void aVoid) {
          fingerprintDialog.show();
        }
      })
    );

    // Move on to the funding source step once the amount is confirmed
    subscriptions.add(spendAmountClicks
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Action1<Void>() {
        @Override public void call(Void v) {
          // The reducer may defer this move: if a quote is still loading it only sets
          // fundingReady, and the next QuoteLoaded performs the move.
          actionSubject.onNext(new SetState(InlineState.SPEND_FUNDING_SOURCE));
        }
      })
    );

    subscriptions.add(requestAmountVerified
      .subscribe(new Action1<Void>() {
        @Override public void call(Void v) {
          // No observeOn is needed because this only pushes an action into the subject.
          actionSubject.onNext(new SetFundingReady(true));
        }
      })
    );

    // Create amount actions from digit inputs
    Observable<Action> digitsAmount = digitsView.getObservable()
      .withLatestFrom(stateSubject, new Func2<String, ViewState, Action>() {
        @Override public Action call(String digits, ViewState viewState) {

          // The decimal count taken from the raw digits sets both minimum and maximum fraction
          // digits. For example "12.5" gives 1, and "12." gives 0 because split drops the trailing
          // empty part, while contains(".") still tells the formatter to show the point.
          int decimalLength = countDecimals(digits);
          Currency currency = viewState.getAmount().currency();
          Money money = Money.create(digits, currency);
          String displayAmount = MoneyFormatter.format(money, decimalLength, decimalLength, digits.contains("."));

          // Strip currency portion for BTC type
          displayAmount = Currency.BTC.equals(currency) ? displayAmount.replace(" BTC", "") : displayAmount;

          // Both the parsed Money and the formatted text travel in the action, so the reducer
          // stores them without formatting again.
          return new AmountChanged(money, displayAmount);
        }
      });

    // Create funding selection actions
    final Observable<Action> fundingSourceActions = Observable.create(new Action1<Emitter<Action>>() {
      @Override public void call(final Emitter<Action> emitter) {
        // Picking the add-funding-source item calls the add-card listener and is still emitted as
        // a selection. The render step then keeps the button disabled, because that item is
        // neither an Account nor a FiatAccount.
        fundingSourceView.adapter.setOnSourceSelectedListener(new InlineFundingSourceView.OnSourceSelectedListener() {
          @Override public void onSourceSelected(SpendFundingSource source) {
            // If they selected the add one, notify the listener
            if (source instanceof ExceedsBalanceDialog.AddFundingSource) {
              addCardListener.onAddCardClick();
            }
            emitter.onNext(new FundingSourceSelected(source));
          }
        });
        // Removing the adapter listener on unsubscribe keeps the adapter from holding the emitter
        // after detach.
        emitter.setCancellation(new Cancellable() {
          @Override public void cancel() throws Exception {
            fundingSourceView.adapter.setOnSourceSelectedListener(null);
          }
        });
      }
    }, Emitter.BackpressureMode.DROP).subscribeOn(AndroidSchedulers.mainThread());

    // Create recipient actions
    final Observable<Action> recipientActions = Observable.create(new Action1<Emitter<Action>>() {
      @Override public void call(final Emitter<Action> emitter) {
        // Recipient taps become RecipientToggled actions. With DROP backpressure, taps that arrive
        // while the downstream cannot accept them are discarded.
        recipientView.adapter.setOnRecipientClickListener(new InlineRecipientView.OnRecipientClickListener() {
          @Override public void onRecipientClick(InlineRecipientView.RecipientItem item) {
            emitter.onNext(new RecipientToggled(item));
          }
        });
        emitter.setCancellation(new Cancellable() {
          @Override public void cancel() throws Exception {
            recipientView.adapter.setOnRecipientClickListener(null);
          }
        });
      }
    }, Emitter.BackpressureMode.DROP);


    subscriptions.add(requestContactClicks
      .map(new Func1<Void, Action>() {
        @Override public Action call(Void aVoid) {
          // Confirming the contact picker always goes to REQUEST_AMOUNT, whatever recipients are
          // selected; the render step already disables the button when none are.
          return new SetState(InlineState.REQUEST_AMOUNT);
        }
      })
      .subscribe(new Action1<Action>() {
        @Override public void call(Action action) {
          actionSubject.onNext(action);
        }
      })
    );


    // Create shorthanded MFA digits actions
    Observable<Action> mfaDigitsActions = Observable.create(new Action1<Emitter<Action>>() {
      @Override public void call(final Emitter<Action> emitter) {
        mfaDigitsView.setOnClickListener(new OnClickListener() {
          @Override public void onClick(View v) {
            ViewState viewState = stateSubject.getValue();
            // The keypad edits the pin held in the current state instead of a local buffer,
            // starting from an empty string when the pin is null.
            StringBuilder sb = new StringBuilder(viewState.getPin() != null ? viewState.getPin() : "");
            switch (v.getId()) {
              case R.id.zero:
                // Each digit key appends only below six characters. "12345" plus 6 becomes
                // "123456", which triggers the pin auto-send, while "123456" plus 7 stays
                // unchanged.
                if (sb.length() < 6) {
                  sb.append("0");
                }
                break;
              case R.id.one:
                if (sb.length() < 6) {
                  sb.append("1");
                }
                break;
              case R.id.two:
                if (sb.length() < 6) {
                  sb.append("2");
                }
                break;
              case R.id.three:
                if (sb.length() < 6) {
                  sb.append("3");
                }
                break;
              case R.id.four:
                if (sb.length() < 6) {
                  sb.append("4");
                }
                break;
              case R.id.five:
                if (sb.length() < 6) {
                  sb.append("5");
                }
                break;
              case R.id.six:
                if (sb.length() < 6) {
                  sb.append("6");
                }
                break;
              case R.id.seven:
                if (sb.length() < 6) {
                  sb.append("7");
                }
                break;
              case R.id.eight:
                if (sb.length() < 6) {
                  sb.append("8");
                }
                break;
              case R.id.nine:
                if (sb.length() < 6) {
                  sb.append("9");
                }
                break;
              // Delete removes the last character and does nothing on an empty pin.
              case R.id.delete:
                if (sb.length() > 0) {
                  sb.deleteCharAt(sb.length() - 1);
                }
                break;
              case R.id.decimal:
                // Verify with the user
                subscriptions.add(customerRepo.verifyMfaTransactionChange()
                  .map(new Func1<Boolean, Action>() {
                    // Both a true and a false verification result map to the same INVISIBLE
                    // action. startWith hides the spinner at once, before the call returns.
                    @Override public Action call(Boolean isVerified) {
                      return new SetVisibility(View.INVISIBLE);
                    }
                  })
                  .startWith(new SetVisibility(View.INVISIBLE))
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Action1<Action>() {
                    @Override public void call(Action action) {
                      actionSubject.onNext(action);
                    }
                  }, new Action1<Throwable>() {
                    @Override public void call(Throwable throwable) {
                      actionSubject.onNext(new SetVisibility(VISIBLE));
                      new ErrorDialogBuilder(getContext())
                        .setError(throwable)
                        .create();
                    }
                  }));

                break;
            }
            // Every key press, including the decimal key and presses that change nothing, emits
            // SetDigits with the resulting pin.
            emitter.onNext(new SetDigits(sb.toString()));
          }
        });
        emitter.setCancellation(new Cancellable() {
          @Override public void cancel() throws Exception {
            mfaDigitsView.setOnClickListener(null);
          }
        });
      }
    }, Emitter.BackpressureMode.LATEST);

    // Trigger a quote change when money amount has changed
    // But don't trigger for recipient changes
    subscriptions.add(stateSubject
      .filter(new Func1<ViewState, Boolean>() {
        @Override public Boolean call(ViewState viewState) {
          InlineState state = viewState.getViewState();
          Money amount = viewState.getAmount();
          SpendFundingSource source = viewState.getFundingSource();
          // A quote is needed only on the amount step, only once a funding source is chosen, and
          // only when its currency differs from the amount's currency.
          return source != null
            && !source.currency().equals(amount.currency())
            && InlineState.SPEND_AMOUNT.equals(state);
        }
      })
      .distinctUntilChanged(new Func1<ViewState, Money>() {
        @Override public Money call(ViewState viewState) {
          return viewState.getAmount();
        }
      })
      .doOnNext(new Action1<ViewState>() {
        @Override public void call(ViewState viewState) {
          // SetEditable(true) sets rateLoading right away, before the debounce. This locks funding
          // selection and disables the currency button until a QuoteLoaded clears it.
          actionSubject.onNext(new SetEditable(true));
        }
      })
      .debounce(600L, TimeUnit.MILLISECONDS)
      .switchMap(new Func1<ViewState, Observable<Action>>() {
        @Override public Observable<Action> call(ViewState viewState) {
          // The 600 ms debounce means quick typing of 1, 12, 123 requests one quote for 123.
          // switchMap then drops any older quote request still in flight.
          return accountManager.getSpendQuote(viewState.buildSpend())
            .map(new Func1<Quote, Action>() {
              @Override public Action call(Quote quote) {
                return new QuoteLoaded(quote);
              }
            });
        }
      })
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .compose(RxUtils.suppressErrors())
      .subscribe(new Action1<Action>() {
        @Override public void call(Action action) {
          actionSubject.onNext(action);
        }
      })
    );


    // Trigger a quote change when funding source has changed
    subscriptions.add(stateSubject
      .filter(new Func1<ViewState, Boolean>() {
        @Override public Boolean call(ViewState viewState) {
          InlineState state = viewState.getViewState();
          // Unlike the amount stream, this one fires for every distinct funding source on the
          // funding step, even one whose currency matches the amount, and it has no debounce.
          return viewState.getFundingSource() != null &&
            InlineState.SPEND_FUNDING_SOURCE.equals(state);
        }
      })
      .distinctUntilChanged(new Func1<ViewState, SpendFundingSource>() {
        @Override public SpendFundingSource call(ViewState viewState) {
          return viewState.getFundingSource();
        }
      })
      .doOnNext(new Action1<ViewState>() {
        @Override public void call(ViewState viewState) {
          // Locks the state with rateLoading until this source's quote arrives.
          actionSubject.onNext(new SetEditable(true));
        }
      })
      .switchMap(new Func1<ViewState, Observable<Action>>() {
        @Override public Observable<Action> call(ViewState viewState) {
          // switchMap makes only the latest source's quote reach the reducer when the user
          // switches sources quickly.
          return accountManager.getSpendQuote(viewState.buildSpend())
            .map(new Func1<Quote, Action>() {
              @Override public Action call(Quote quote) {
                return new QuoteLoaded(quote);
              }
            });
        }
      })
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .compose(RxUtils.suppressErrors())
      .subscribe(new Action1<Action>() {
        @Override public void call(Action action) {
          actionSubject.onNext(action);
        }
      })
    );

    // Collect all the actions
    final Observable<Action> actions = Observable.merge(Arrays.asList(
      actionSubject, digitsAmount, fundingSourceActions, recipientActions, mfaDigitsActions));

    // Apply state to latest action and reduce it
    final Observable<ViewState> reducedState = stateSubject.take(1)
      .switchMap(new Func1<ViewState, Observable<ViewState>>() {
        // take(1) seeds the scan once with the first state seen. States pushed later into
        // stateSubject, for example by setState, are rendered, but the next action is reduced from
        // the scan's own accumulated state.
        @Override public Observable<ViewState> call(final ViewState viewState) {
          return actions.scan(viewState, new Func2<ViewState, Action, ViewState>() {
            // Dispatches on the action's class. A new Action type needs its own branch here,
            // otherwise it falls through and returns the state unchanged.
            @Override public ViewState call(ViewState state, Action action) {

              // Typed amounts are ignored while recipients are being edited, so the amount set by
              // SpendStarted cannot be overwritten from the keypad.
              if ((action instanceof AmountChanged) && !state.isEditingRecipients()) {
                final AmountChanged a = (AmountChanged) action;
                return state.toBuilder()
                  .setAmount(a.amount)
                  .setDisplayAmount(a.displayAmount)
                  .build3();
              } else if ((action instanceof FundingSourceSelected)) {
                // A selection made while a send or quote is in flight falls through and leaves the
                // state unchanged.
                if(!state.isLocked()) {
                  final FundingSourceSelected a = (FundingSourceSelected) action;
                  return state.toBuilder()
                    .setFundingSource(a.fundingSource)
                    .build3();
                }
              } else if ((action instanceof RecipientToggled)) {
                  // For a SPEND the tapped profile replaces the whole list and the step returns to
                  // SPEND_AMOUNT, because a send has a single recipient.
                  final RecipientToggled a = (RecipientToggled) action;
                  ViewState.Builder builder = state.toBuilder();
                  InlineRecipientView.RecipientItem item = a.recipient;
                  List<Profile> recipients = new ArrayList<>();
                  if(Spend.TransactionType.SPEND == state.getTransactionType()) {
                    recipients.add(item.getProfile());
                    // Go back, as they have selected a single recipient
                    builder.setViewState(InlineState.SPEND_AMOUNT);
                  } else {
                    recipients.addAll(state.getRecipients());
                    // For a request the item's checked flag at tap time decides the toggle. For
                    // example, [A] with B unchecked becomes [A, B], and tapping B again while it
                    // is checked returns [A].
                    if(item.isChecked()) {
                      recipients.remove(item.getProfile());
                    } else {
                      recipients.add(item.getProfile());
                    }
                  }
                  builder.setRecipients(recipients);
                  return builder.build3();
              } else if ((action instanceof SetState)) {
                final SetState a = (SetState) action;

                // Check if we need to delay the display of the funding source state
                final InlineState state1 = a.state;
                // Moving to the funding step while a quote loads is deferred by setting
                // fundingReady. The step stays put, and the render step shows progress until
                // QuoteLoaded completes the move.
                if(InlineState.SPEND_FUNDING_SOURCE.equals(state1)
                  && state.isRateLoading()) {
                  return state.toBuilder()
                    .setFundingReady(true)
                    .build3();
                } else {
                  return state.toBuilder()
                    .setViewState(a.state)
                    .build3();
                }

              } else if ((action instanceof SetLoading)) {
                final SetLoading a = (SetLoading) action;
                return state.toBuilder()
                  .setLoading(a.loading)
                  .build3();
              } else if ((action instanceof SetDigits)) {
                final SetDigits a = (SetDigits) action;
                return state.toBuilder()
                  .setPin(a.digits)
                  .build3();
              } else if ((action instanceof SetErrorShake)) {
                // The shake flag is stored as mfaRequired; the pin stream sets it true and clears
                // it again after the wobble delay.
                final SetErrorShake a = (SetErrorShake) action;
                return state.toBuilder()
                  .setMfaRequired(a.shake)
                  .build3();
              } else if ((action instanceof SetVisibility)) {
                // Stored as spinnerVisibility and applied to the MFA keypad spinner only when
                // nothing is loading.
                final SetVisibility a = (SetVisibility) action;
                return state.toBuilder()
                  .setSpinnerVisibility(a.visibility)
                  .build3();
              } else if ((action instanceof CurrencySelected)) {
                final CurrencySelected action1 = (CurrencySelected) action;
                final Currency currencyUnit = state.getAmount().currency();
                final Currency currency = action1.currency;
                // Choosing the current currency again falls through unchanged. A different
                // currency resets the amount to zero in that currency with a zero-decimal display,
                // and the render step then clears the digits view.
                if(!currency.equals(currencyUnit)) {
                  Money amount = Money.fromSubunit(BigDecimal.ZERO, currency);
                  String displayAmount = MoneyFormatter.format(amount, 0, 0 , false);
                  return state.toBuilder()
                    .setDisplayAmount(displayAmount)
                    .setAmount(amount)
                    .build3();
                }
              } else if ((action instanceof SetEditable)) {
                // SetEditable's flag is stored as rateLoading.
                final SetEditable action1 = (SetEditable) action;
                return state.toBuilder()
                  .setRateLoading(action1.editable)
                  .build3();
              } else if ((action instanceof SetFundingReady)) {
                final SetFundingReady action1 = (SetFundingReady) action;
                return state.toBuilder()
                  .setFundingReady(action1.ready)
                  .build3();
              } else if ((action instanceof QuoteLoaded)) {
                final QuoteLoaded action1 = (QuoteLoaded) action;
                // Continue to the funding source view
                final ViewState.Builder builder = state.toBuilder();
                // A pending deferred move runs here: the step becomes SPEND_FUNDING_SOURCE and
                // fundingReady is cleared. Every quote then stores itself and ends rateLoading.
                if(state.isFundingReady()) {
                  builder.setViewState(InlineState.SPEND_FUNDING_SOURCE).setFundingReady(false);
                }
                return builder.setQuote(action1.quote)
                  .setRateLoading(false)
                  .build3();
              } else if ((action instanceof SpendStarted)) {
                final SpendStarted action1 = (SpendStarted) action;
                // Jumps straight to the funding step of a SPEND with preset amount, recipients and
                // request id. It sets editingRecipients, which freezes the amount and makes back
                // on the funding step hide the view.
                return state.toBuilder()
                  .setAmount(action1.amount)
                  .setDisplayAmount(MoneyFormatter.format(action1.amount))
                  .setRequestId(action1.memo)
                  .setRecipients(action1.recipients)
                  .setViewState(InlineState.SPEND_FUNDING_SOURCE)
                  .setTransactionType(Spend.TransactionType.SPEND)
                  .setEditingRecipients(true)
                  .build3();
              }
              // Unmatched actions and failed guards return the same state, and scan still emits
              // it, so every action produces one emission.
              return state;
            }
          });
        }
      })
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread());

    // Closes the loop: each reduced state, even an unchanged one, goes back into stateSubject and
    // reaches every subscriber, including the renderer and the filters that start quotes and
    // sends.
    subscriptions.add(reducedState.subscribe(new Action1<ViewState>() {
      @Override public void call(ViewState viewState) {
        stateSubject.onNext(viewState);
      }
    }));

    // Renders each state on the main thread. It sets visibility, text and enabled flags for every
    // child, so rendering the same state twice gives the same result.
    subscriptions.add(stateSubject
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Action1<ViewState>() {
        @Override public void call(ViewState viewState) {

          final Context context = getContext();
          final Money amount = viewState.getAmount();
          final Currency currencyCode = amount.currency();
          // The digits view may hold a different Money than the state, for example after a
          // currency change has zeroed the state.
          Money digitViewAmount = digitsView.getMoney();

          // Clear the input if they've backspaced to the point of '000'
          if(digitViewAmount != null
            && digitViewAmount.isGreaterThanZero()
            && amount.isLessThanOrEqualToZero()) {

            // For example, with 5 USD typed and then EUR chosen, the state holds 0 EUR while the
            // digits view still holds 5, so the digits view is cleared to match.
            digitsView.clear();
          }

          // do fx amount text
          int fxVisibility = viewState.getFxVisibility();

          // The layout params are changed in place, and the setLayoutParams call below makes the
          // new height take effect.
          LinearLayout.LayoutParams moneyLayoutParams =
            (LinearLayout.LayoutParams) moneyView.getLayoutParams();
          // With the fx line shown or reserved (INVISIBLE), the main amount shrinks to 32sp and
          // wraps its content. With no fx line it grows to 36sp and fills the height.
          if (GONE != fxVisibility) {
            moneyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32f);
            moneyLayoutParams.height = LayoutParams.WRAP_CONTENT;
            Quote quote = viewState.getQuote();
            // The fx text is refreshed only when it is visible and a quote exists; otherwise the
            // old text stays behind the INVISIBLE or GONE setting.
            if (fxVisibility == View.VISIBLE && quote != null) {
              String fxAmount = MoneyFormatter.format(quote.fromAmount());
              moneyFxView.setText(fxAmount);
            }
          } else {
            moneyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36f);
            moneyLayoutParams.height = LayoutParams.MATCH_PARENT;
          }
          moneyView.setLayoutParams(moneyLayoutParams);
          moneyFxView.setVisibility(fxVisibility);

          InlineState state = viewState.getViewState();
          moneyView.setText(viewState.getDisplayAmount());
          // The default enabled flag comes from a positive amount. The funding-source and
          // contact-picker branches below override it.
          button.setEnabled(viewState.hasPositiveAmount());

          currencyButton.setCurrency(currencyCode);
          // The contact pickers share one branch and the amount, funding and MFA steps each get
          // their own.
          if(InlineState.SPEND_CONTACT_PICKER != state && InlineState.REQUEST_CONTACT_PICKER != state) {
            if (InlineState.SPEND_AMOUNT == state) {
              // Show/hide digits, fx amount, money amount, select source button
              digitsView.setVisibility(VISIBLE);
              recipientView.setVisibility(GONE);
              fundingSourceView.setVisibility(GONE);
              mfaView.setVisibility(GONE);
              currencyButton.setVisibility(VISIBLE);
              currencyButton.setArrowVisible(true);
              currencyButton.setCurrencies(viewState.getTransactableCurrencies());
              currencyButton.setEnabled(!viewState.isRateLoading());
              moneyView.setVisibility(VISIBLE);
              mfaDigitsView.setVisibility(GONE);
              button.setVisibility(VISIBLE);
              digitsView.applyStyle(ContextCompat.getColor(getContext(), R.color.green), true);
              button.setBackgroundResource(R.drawable.button_green);
              // getPrimaryRecipient reads index 0, so the amount and funding steps need at least
              // one recipient in the state.
              button.setTextSelector(getContext().getString(R.string.inline_spend_send_to,
                viewState.getPrimaryRecipient().displayName()));
              button.setTextColor(ContextCompat.getColorStateList(context,
                R.color.button_green_text_color));
            } else if (InlineState.REQUEST_AMOUNT == state) {
              // Show/hide digits, money amount, select source button
              digitsView.setVisibility(VISIBLE);
              recipientView.setVisibility(GONE);
              mfaView.setVisibility(GONE);
              moneyView.setVisibility(VISIBLE);
              mfaDigitsView.setVisibility(GONE);
              currencyButton.setVisibility(VISIBLE);
              currencyButton.setArrowVisible(true);
              currencyButton.setCurrencies(viewState.getTransactableCurrencies());
              currencyButton.setEnabled(!viewState.isRateLoading());

              fundingSourceView.setVisibility(GONE);

              button.setVisibility(VISIBLE);
              digitsView.applyStyle(ContextCompat.getColor(getContext(), R.color.purple), true);
              button.setBackgroundResource(R.drawable.button_purple);
              List<Profile> recipients = viewState.getRecipients();
              // A request to several recipients shows the per-recipient amount text; a single one
              // names that recipient.
              if (recipients.size() > 1) {
                recipientView.header.setText(context.getString(R.string.inline_request_from));
                button.setTextSelector(getContext()
                  .getString(R.string.inline_request_from_each, viewState.getDisplayAmount()));
              } else {
                button.setTextSelector(getContext()
                  .getString(R.string.inline_request_request_from,
                    viewState.getPrimaryRecipient().displayName()));
              }
              button.setTextColor(ContextCompat.getColorStateList(context,
                R.color.button_purple_text_color));

            } else if (InlineState.SPEND_FUNDING_SOURCE == state) {
              // Show/hide digits, fx amount, money amount, select source button
              digitsView.setVisibility(GONE);
              mfaDigitsView.setVisibility(GONE);
              mfaView.setVisibility(GONE);
              moneyView.setVisibility(VISIBLE);
              recipientView.setVisibility(GONE);
              currencyButton.setVisibility(GONE);
              currencyButton.setEnabled(false);
              // Closes any currency popup left open when leaving amount entry.
              currencyButton.popup.dismiss();
              button.setVisibility(VISIBLE);
              button.setBackgroundResource(R.drawable.button_green);
              button.setTextColor(ContextCompat.getColorStateList(context,
                R.color.button_green_text_color));
              button.setTextSelector(getContext()
                .getString(R.string.inline_spend_send_amount_to,
                  viewState.getDisplayAmount(),
                  viewState.getPrimaryRecipient().displayName()));
              fundingSourceView.setVisibility(VISIBLE);
              boolean rateLoading = viewState.isRateLoading();

              SpendFundingSource fundingSource = viewState.getFundingSource();
              // The button is enabled only when no quote is loading and the chosen source is an
              // Account or a FiatAccount. A null source or the add-funding-source item keeps it
              // disabled.
              if (rateLoading) {
                button.setEnabled(false);
              } else if (fundingSource != null
                && (fundingSource instanceof Account
                || fundingSource instanceof FiatAccount)) {
                button.setEnabled(true);
                fundingSourceView.adapter.setSelectedSource(fundingSource);
                fundingSourceView.adapter.notifyDataSetChanged();
              } else {
                button.setEnabled(false);
              }
            } else if (InlineState.SPEND_MFA == state) {
              // Populate the MFA view
              // Hide everything that isn't MFA
              digitsView.setVisibility(GONE);
              mfaDigitsView.setVisibility(VISIBLE);
              mfaView.setVisibility(VISIBLE);
              recipientView.setVisibility(GONE);
              button.setVisibility(GONE);
              moneyView.setVisibility(GONE);
              moneyFxView.setVisibility(GONE);
              currencyButton.setVisibility(GONE);
              // The MFA view draws itself from the whole state, including the pin and the shake
              // flag.
              mfaView.showState(viewState);
            }
          } else {

            digitsView.setVisibility(GONE);
            moneyView.setVisibility(VISIBLE);
            mfaDigitsView.setVisibility(GONE);
            mfaView.setVisibility(GONE);
            recipientView.setVisibility(VISIBLE);
            currencyButton.setEnabled(false);
            currencyButton.setVisibility(GONE);
            currencyButton.setCurrencies(viewState.getTransactableCurrencies());
            fundingSourceView.setVisibility(GONE);

            // Size the recipient list for the picker
            LinearLayout parent = (LinearLayout) recipientView.header.getParent();
            // The recipient header's parent is cast to LinearLayout. The send picker fills the
            // available height, while the request picker is fixed at 192dp so the continue button
            // stays visible.
            ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
            if (InlineState.SPEND_CONTACT_PICKER == state) {
              layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
              // Fill available space
              recipientView.header.setText(context.getString(R.string.inline_send_to));
              button.setVisibility(GONE);
              button.setEnabled(false);

            } else {
              // Should be REQUEST_CONTACT_PICKER, with a fixed height
              List<Profile> recipients = viewState.getRecipients();
              layoutParams.height = DimensionUtils.dpToPx(context, 192);

              button.setVisibility(VISIBLE);
              // Continue needs at least one selected recipient, and markSelected syncs the list
              // checkmarks with the state's recipients.
              button.setEnabled(!recipients.isEmpty());
              button.setTextColor(ContextCompat.getColorStateList(context,
                R.color.button_purple_text_color));
              button.setBackgroundResource(R.drawable.button_purple);
              button.setTextSelector(getContext().getString(R.string.btn_continue));
              recipientView.header.setText(context.getString(R.string.inline_request_from));
              recipientView.adapter.markSelected(recipients);

            }
            parent.setLayoutParams(layoutParams);
          }

          // Update spinner
          if (viewState.isLoading() || viewState.isFundingReady()) {
            // fundingReady counts as busy too, so a send waiting on a quote shows progress and
            // disables both keypads until QuoteLoaded.
            button.showProgress();
            mfaView.setProgress(true);
            mfaDigitsView.setEnabled(false);
            digitsView.setEnabled(false);
            mfaDigitsView.spinner.setVisibility(INVISIBLE);
          } else {
            button.hideProgress();
            mfaView.setProgress(false);
            mfaDigitsView.setEnabled(true);
            digitsView.setEnabled(true);
            mfaDigitsView.spinner.setVisibility(viewState.getSpinnerVisibility());
          }
        }
      })
    );

    // Emit items for the available funding sources
    subscriptions.add(SpendFundingSourceLoader.fetchSpendFundingSources(customerRepo, fundingSourceApi, apiService)
      .map(new Func1<List<SpendFundingSource>, List<SpendFundingSource>>() {
        // Appends the add-funding-source item after the fetched sources, so it is always the last
        // entry in the adapter.
        @Override public List<SpendFundingSource> call(List<SpendFundingSource> in) {
          List<SpendFundingSource> fundingSources = new ArrayList<>(in.size() + 2);
          fundingSources.addAll(in);
          fundingSources.add(ExceedsBalanceDialog.AddFundingSource.create());
          return fundingSources;
        }
      })
      .distinctUntilChanged()
      .observeOn(AndroidSchedulers.mainThread())
      .compose(RxUtils.suppressErrors())
      .subscribe(new Action1<List<SpendFundingSource>>() {
        @Override
        public void call(List<SpendFundingSource> items) {
          fundingSourceView.adapter.setSources(items);
        }
      }));

    // Connect backPressed
    subscriptions.add(stateSubject.switchMap(new Func1<ViewState, Observable<InlineState>>() {
      // switchMap rebinds backPressed to each new state, so every back press is judged against the
      // state current at that moment.
      @Override public Observable<InlineState> call(final ViewState viewState) {
        return backPressed.map(new Func1<Void, InlineState>() {
          @Override public InlineState call(Void v) {
            // A back press during loading maps to null, and the subscriber checks loading again
            // before hiding.
            if (viewState.isLoading()) {
              // Do nothing
              return null;
            }

            InlineState state = viewState.getViewState();
            // Back goes to the contact picker from amount steps of a group conversation that is
            // not editing recipients, and from the funding step to amount unless recipients are
            // being edited. From MFA it goes to the funding step, and any other case maps to null,
            // which hides the view.
            if (InlineState.SPEND_AMOUNT == state) {
              // if recipient presets show view, else close self
              if (viewState.isGroupRequest()) {
                return InlineState.SPEND_CONTACT_PICKER;
              }
            } else if (InlineState.SPEND_FUNDING_SOURCE == state) {
              if (!viewState.isEditingRecipients()) {
                return InlineState.SPEND_AMOUNT;
              }

            } else if (InlineState.REQUEST_AMOUNT == state) {
              if (viewState.isGroupRequest()) {
                return InlineState.REQUEST_CONTACT_PICKER;
              }
            }
            else if(InlineState.SPEND_MFA == state) {
              return InlineState.SPEND_FUNDING_SOURCE;
            }
            return null;
          }
        });
      }
    })
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Action1<InlineState>() {
        @Override public void call(InlineState inlineState) {
          // null means no earlier step exists, so the view hides with success false unless the
          // current state is loading.
          if (inlineState == null) {
            if (!stateSubject.getValue().isLoading()) {
              hideListener.onHide(false);
            }
          } else {
            actionSubject.onNext(new SetState(inlineState));
          }
        }
      }));

    // Listen for loading recipients
    subscriptions.add(Observable.combineLatest(stateSubject.take(1), customerRepo.observeCustomer().take(1), RxUtils.toPair())
      .map(new Func1<Pair<ViewState, Customer>, List<InlineRecipientView.RecipientItem>>() {
        @Override public List<InlineRecipientView.RecipientItem> call(Pair<ViewState, Customer> pair) {
            ViewState viewState = pair.first;
            Customer customer = pair.second;
            // Runs once per attach because both inputs take(1). The conversation members are
            // copied so that sorting and removal leave the conversation's own list untouched.
            List<Profile> recipients = new ArrayList<>(viewState.getConversation().members());
            final Collator instance = Collator.getInstance();
            // A TERTIARY collator orders display names by the default locale and still tells apart
            // names that differ only in case or accents.
            instance.setStrength(Collator.TERTIARY);
            Collections.sort(recipients, new Comparator<Profile>() {
              @Override public int compare(Profile profile, Profile profile2) {
                return instance.compare(profile.displayName(), profile2.displayName());
              }
            });

            // Scans from the end and stops at the first profile whose public id matches the
            // current customer, so at most one entry is removed.
            for (int i = recipients.size() - 1; i >= 0; i--) {
              Profile profile = recipients.get(i);
              // Remove the current user
              if (customer != null && customer.profile.publicId.equals(profile.publicId())) {
                recipients.remove(i);
                break;
              }
            }

            List<InlineRecipientView.RecipientItem> result = new ArrayList<>();
            for (Profile recipient : recipients) {
              result.add(InlineRecipientView.RecipientItem.create(recipient, false));
            }
            return result;
          }
      })
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Action1<List<InlineRecipientView.RecipientItem>>() {
        @Override public void call(List<InlineRecipientView.RecipientItem> recipients) {
          recipientView.adapter.setItems(recipients);
        }
      }));

    subscriptions.add(stateSubject
        .distinctUntilChanged(new Func1<ViewState, Integer>() {
          @Override public Integer call(ViewState viewState) {
            // Keyed on pin length, with null counting as 0, so unrelated state changes with a full
            // pin do not resend. "123456", then delete, then 7 goes from 6 to 5 to 6 characters
            // and sends "123457".
            return viewState.getPin() != null ? viewState.getPin().length() : 0;
          }
        })
        .filter(new Func1<ViewState, Boolean>() {
          @Override public Boolean call(ViewState viewState) {
            // Only a full six-digit pin triggers a send.
            return viewState.getPin() != null && viewState.getPin().length() == 6;
          }
        })
        .flatMap(new Func1<ViewState, Observable<Throwable>>() {
          @Override public Observable<Throwable> call(ViewState viewState) {
            // The action is emitted from inside flatMap, so loading is set before the network call
            // starts.
            actionSubject.onNext(new SetLoading(true));
            return conversationManager.sendSpend(viewState.buildSpend(), viewState.getPin())
              .subscribeOn(Schedulers.io())
              .map(new Func1<Spend, Throwable>() {
                @Override public Throwable call(Spend s) {
                  // Success maps to null and failure to the Throwable itself. Neither case
                  // terminates this stream, so later pins can still be submitted.
                  return null;
                }
              })
              .onErrorReturn(new Func1<Throwable, Throwable>() {
                @Override public Throwable call(Throwable e) {
                  return e;
                }
              });
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Throwable>() {
          @Override public void call(Throwable throwable) {
            // Both outcomes clear loading and the pin, which drops the pin length to 0 so a
            // freshly typed sixth digit can send again.
            if (throwable == null) {
              actionSubject.onNext(new SetLoading(false));
              actionSubject.onNext(new SetDigits(""));
              hideListener.onHide(true);
            } else {
              final Context context = getContext();
              actionSubject.onNext(new SetLoading(false));
              actionSubject.onNext(new SetDigits(""));
              Throwable cause = throwable.getCause();
              // When the cause is MfaRequiredError, an ApiError with errors for the mfaPin or
              // mfaShortcode fields shows a dialog, while any other MFA rejection makes the keypad
              // shake and vibrate.
              if (throwable.getCause() instanceof MfaRequiredError) {
                if (cause instanceof ApiError && (((ApiError) cause).hasErrorFor("mfaPin", "mfaShortcode"))) {
                  new ErrorDialogBuilder(getContext())
                    .setError(throwable)
                    .create();
                } else {
                  // Wobble
                  int shakeLength = context.getResources().getInteger(R.integer.wobble_animation_length);
                  // Invalid pin code, shake it good
                  Handler handler = new Handler();
                  // The shake flag is set now and cleared after wobble_animation_length
                  // milliseconds; the vibration uses the same duration.
                  handler.postDelayed(new Runnable() {
                    @Override public void run() {
                      actionSubject.onNext(new SetErrorShake(false));
                    }
                  }, shakeLength);
                  actionSubject.onNext(new SetErrorShake(true));
                  final Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                  vibrator.vibrate(shakeLength);
                }

              } else {
                // Any non-MFA failure shows an error dialog, and dismissing it hides the view with
                // success false.
                new ErrorDialogBuilder(getContext())
                  .setError(throwable)
                  .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override public void onDismiss(DialogInterface dialogInterface) {
                      hideListener.onHide(false);
                    }
                  })
                  .create();

              }

            }
          }
        }));

  }

  /**
   * clear() ends every attach-time subscription, which also runs the emitters' cancellations and
   * removes the adapter and keypad listeners.
   */
  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    subscriptions.clear();
  }

  /**
   * The digits view is reset to zero in the new state's currency whatever amount the state holds,
   * and the state is then pushed to stateSubject for rendering.
   */
  public void setState(ViewState version) {
    digitsView.setMoney(Money.fromSubunit(BigDecimal.ZERO, version.getAmount().currency()));
    this.stateSubject.onNext(version);
  }

  /**
   * Returns null until a state has been set.
   */
  public ViewState getState() {
    return this.stateSubject.getValue();
  }

  public void setOnHideInlineSpendViewListener(HideListener hideListener) {
    this.hideListener = hideListener;
  }

  public void setOnAddCardClickedListener(AddCardListener addCardListener) {
    this.addCardListener = addCardListener;
  }

  public void setConversationManager(ConversationPresenter conversationManager) {
    this.conversationManager = conversationManager;
  }

  /**
   * Counts digits after a single decimal point: "12.34" gives 2, "12" gives 0, ".5" gives 1.
   * "1.2.3" splits into three parts and gives 0.
   */
  public static int countDecimals(String amount) {
    final String[] values = amount.split("\\.");
    if (values.length == 2) {
      return values[1].length();
    } else {
      return 0;
    }
  }

  /**
   * ===================================================================================
   * Actions
   * ===================================================================================
   */

  public static class RecipientToggled implements Action {
    /**
     * Carries the tapped list item, whose checked flag the reducer reads to decide between adding
     * and removing.
     */
    public final InlineRecipientView.RecipientItem recipient;

    public RecipientToggled(InlineRecipientView.RecipientItem recipient) {
      this.recipient = recipient;
    }
  }

  /**
   * Produced from each digits-view change; the reducer ignores it while recipients are being
   * edited.
   */
  public static class AmountChanged implements Action {
    public final Money amount;
    public final String displayAmount;

    public AmountChanged(Money amount, String displayAmount) {
      this.amount = amount;
      this.displayAmount = displayAmount;
    }
  }

  /**
   * May carry the add-funding-source item as well as a real source.
   */
  public static class FundingSourceSelected implements Action {
    public final SpendFundingSource fundingSource;

    public FundingSourceSelected(SpendFundingSource fundingSource) {
      this.fundingSource = fundingSource;
    }
  }

  /**
   * A move to the funding step can be deferred by the reducer while a quote is loading.
   */
  public static class SetState implements Action {
    public final InlineState state;

    public SetState(InlineState state) {
      this.state = state;
    }
  }

  public static class SetLoading implements Action {
    public final boolean loading;

    public SetLoading(boolean loading) {
      this.loading = loading;
    }
  }

  /**
   * Replaces the whole pin; an empty string clears it.
   */
  public static class SetDigits implements Action {
    public final String digits;

    public SetDigits(String digits) {
      this.digits = digits;
    }
  }

  public static class SetErrorShake implements Action {
    public final boolean shake;

    public SetErrorShake(boolean shake) {
      this.shake = shake;
    }
  }

  public static class SetVisibility implements Action {
    public final int visibility;

    public SetVisibility(int visibility) {
      this.visibility = visibility;
    }
  }

  public static class CurrencySelected implements Action {
    public final Currency currency;

    public CurrencySelected(Currency currency) {
      this.currency = currency;
    }
  }

  /**
   * The reducer stores this flag as rateLoading.
   */
  public static class SetEditable implements Action {
    public final boolean editable;

    public SetEditable(boolean editable) {
      this.editable = editable;
    }
  }

  /**
   * Marks a move to the funding step that waits for the next QuoteLoaded.
   */
  public static class SetFundingReady implements Action {
    public final boolean ready;

    public SetFundingReady(boolean ready) {
      this.ready = ready;
    }
  }

  /**
   * Besides storing the quote, it ends rateLoading and completes any deferred move to the funding
   * step.
   */
  public static class QuoteLoaded implements Action {

    public final Quote quote;

    public QuoteLoaded(Quote quote) {
      this.quote = quote;
    }
  }

  public static class SpendStarted implements Action {

    public final Money amount;
    public final List<Profile> recipients;
    /**
     * Stored as the state's request id.
     */
    public final String memo;

    public SpendStarted(Money amount, List<Profile> recipients, String memo) {
      this.amount = amount;
      this.recipients = recipients;
      this.memo = memo;
    }
  }

  /**
   * Marker type with no members; the reducer tells actions apart by their class.
   */
  public interface Action {

  }

  /**
   * Immutable AutoValue state. Every change goes through toBuilder() and build3(), so each reducer
   * step produces a new instance and equality compares all properties.
   */
  @AutoValue
  public static abstract class ViewState implements Parcelable {

    public abstract Money getAmount();

    @Nullable public abstract String getDisplayAmount();

    public abstract InlineState getViewState();

    @Nullable public abstract SpendFundingSource getFundingSource();

    public abstract List<Profile> getRecipients();

    public abstract boolean isLoading();

    /**
     * Not marked nullable, yet both factories set it to null, so readers here check for null.
     */
    public abstract String getPin();

    public abstract boolean isMfaRequired();

    public abstract Spend.TransactionType getTransactionType();

    /**
     * Holds a View visibility constant applied to the MFA keypad spinner.
     */
    public abstract int getSpinnerVisibility();

    @Nullable public abstract Quote getQuote();

    /**
     * True from SetEditable(true) until the next QuoteLoaded.
     */
    public abstract boolean isRateLoading();

    /**
     * Set by a deferred funding-step move or by the request click router; while true the render
     * step shows progress.
     */
    public abstract boolean isFundingReady();

    public abstract List<Currency> getTransactableCurrencies();

    public Profile getPrimaryRecipient() {
      // Throws if the recipient list is empty.
      return getRecipients().get(0);
    }

    public boolean isLocked() {
      // Funding selection and fingerprint or fallback sends are refused while this is true.
      return isLoading() || isRateLoading();
    }

    public abstract boolean isEditingRecipients();

    public abstract String getRequestId();

    public boolean isGroupRequest() {
      // True only for group conversations whose recipients are not being edited; back uses it to
      // return to a contact picker.
      return ConversationType.GROUP.equals(getConversation().type()) && !isEditingRecipients();
    }

    public int getFxVisibility() {
      int fxVisibility;
      // The fx line applies only to a SPEND whose funding source has a different currency from the
      // amount. For example EUR typed against a USD source is VISIBLE once a quote with a positive
      // fromAmount has loaded, INVISIBLE while loading or when fromAmount is zero or less, and
      // GONE for the same currency or a request.
      if (getFundingSource() != null
        && !getAmount().currency().equals(getFundingSource().currency())
        && Spend.TransactionType.SPEND == getTransactionType()) {
        Quote quote = getQuote();
        boolean missing = quote != null
          && getQuote().fromAmount() != null
          && !getQuote().fromAmount().isGreaterThanZero();
        if (getQuote() != null && !isRateLoading() && !missing) {
          fxVisibility = View.VISIBLE;
        } else {
          fxVisibility = View.INVISIBLE;
        }
      } else {
        fxVisibility = View.GONE;
      }
      return fxVisibility;
    }

    public Spend buildSpend() {
      // Both edit flags are always true here, and the conversation id comes from the state's
      // conversation.
      return Spend.builder()
        .transactionType(getTransactionType())
        .money(getAmount())
        .quote(getQuote())
        .conversationId(getConversation().id())
        .fundingSource(getFundingSource())
        .recipients(buildRecipients())
        .canEditMoney(true)
        .canEditRecipients(true)
        .requestId(getRequestId())
        .build();
    }

    private List<SpendRecipient> buildRecipients() {
      List<SpendRecipient> recipients = new ArrayList<>();
      for (Profile recipient : getRecipients()) {
        // A profile without a public id is identified by its display name instead.
        recipients.add(SpendRecipient.create(
          !TextUtils.isEmpty(recipient.publicId()) ? recipient.publicId() : recipient.displayName(),
          recipient.displayName(), recipient.avatar()));
      }
      return recipients;
    }

    public boolean hasPositiveAmount() {
      return getAmount().isGreaterThanZero();
    }

    public abstract Conversation getConversation();

    public static Builder builder() {
      // Returns the generated builder; AutoValue builders throw if build3 runs with any
      // non-nullable property unset.
      return new InlineSpendViewModelValue.InlineSpendViewModelValueBuilder();
    }

    public static ViewState create(
      Customer customer,
      Money amount,
      String displayAmount,
      InlineState state,
      Conversation conversation,
      List<Profile> recipients,
      Spend.TransactionType transactionType) {

      // Starts a fresh flow with the customer's account preselected as the funding source, no
      // quote, no pin, no request id and recipients open to editing.
      return ViewState.builder()
        .setAmount(amount)
        .setDisplayAmount(displayAmount)
        .setViewState(state)
        .setFundingSource(customer.getAccount())
        .setQuote(null)
        .setRecipients(recipients)
        .setTransactionType(transactionType)
        .setConversation(conversation)
        .setLoading(false)
        .setPin(null)
        .setMfaRequired(false)
        .setSpinnerVisibility(View.VISIBLE)
        .setRateLoading(false)
        .setFundingReady(false)
        .setTransactableCurrencies(customer.transactableCurrencies)
        .setEditingRecipients(false)
        .setRequestId(null)
        .build3();
    }

    public static ViewState createWithRequestId(
      Customer customer,
      Money amount,
      String displayAmount,
      InlineState state,
      Conversation conversation,
      List<Profile> recipients,
      Spend.TransactionType transactionType,
      String requestId) {

      // Differs from create only in carrying the request id and starting with editingRecipients
      // true, which ignores typed amounts and makes back on the funding step hide the view.
      return ViewState.builder()
        .setAmount(amount)
        .setDisplayAmount(displayAmount)
        .setViewState(state)
        .setFundingSource(customer.getAccount())
        .setQuote(null)
        .setRecipients(recipients)
        .setTransactionType(transactionType)
        .setConversation(conversation)
        .setLoading(false)
        .setPin(null)
        .setMfaRequired(false)
        .setSpinnerVisibility(View.VISIBLE)
        .setRateLoading(false)
        .setFundingReady(false)
        .setTransactableCurrencies(customer.transactableCurrencies)
        .setEditingRecipients(true)
        .setRequestId(requestId)
        .build3();
    }

    @AutoValue.Builder public interface Builder {

      Builder setAmount(Money amount);

      Builder setDisplayAmount(@Nullable String fiatDisplayAmount);

      Builder setSpinnerVisibility(int visibility);

      Builder setViewState(InlineState state);

      Builder setFundingSource(@Nullable SpendFundingSource fundingSource);

      Builder setRecipients(List<Profile> recipients);

      Builder setConversation(Conversation conversation);

      Builder setLoading(boolean loading);

      Builder setPin(String pin);

      Builder setMfaRequired(boolean mfaRequired);

      Builder setTransactionType(Spend.TransactionType transactionType);

      Builder setQuote(@Nullable Quote quote);

      Builder setRateLoading(boolean rateLoading);

      Builder setFundingReady(boolean fundingReady);

      Builder setTransactableCurrencies(List<Currency> transactableCurrencies);

      Builder setEditingRecipients(boolean editingRecipients);

      Builder setRequestId(String requestId);

      ViewState build3();
    }

    public abstract Builder toBuilder();

  }

  /**
   * Steps of the flow; the contact pickers, amount steps, funding step and MFA step each have
   * their own render branch.
   */
  public static enum InlineState {
    SPEND_CONTACT_PICKER, SPEND_AMOUNT, SPEND_FUNDING_SOURCE, SPEND_MFA, REQUEST_CONTACT_PICKER, REQUEST_AMOUNT
  }

  /**
   * *************************************************************
   * Inline Spend View Implementation Interfaces
   * *************************************************************
   */

  public interface AddCardListener {

    /**
     * Called when the add-funding-source entry is picked, before that entry is also emitted as the
     * selection.
     */
    public void onAddCardClick();
  }


  public interface HideListener {

    /**
     * Receives true after a completed send or request, and false after backing out or dismissing
     * certain error dialogs.
     */
    void onHide(boolean success);
  }
}
