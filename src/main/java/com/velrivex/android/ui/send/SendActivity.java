/*
 * Hosts the send-money and request-money flow as a single activity whose screen is driven by the
 * presenter's current Spend and SendState. onCreate builds or restores the Spend from the
 * launching intent, a link, an NFC message or saved state. It then checks access and shows the
 * first fragment. onStart subscribes to the spend and state streams, swaps in the fragment for
 * each state, and turns presenter errors into dialogs. Back presses step the state backwards, and
 * submitSpend runs the payment, routing MFA, timeout and other failures. SpendParser turns
 * incoming intents into a Spend.
 */
package com.velrivex.android.ui.send;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.Window;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.NewScreenEvent;
import com.velrivex.android.api.AccountManager;
import com.velrivex.android.api.AclManager;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.DeviceSettings;
import com.velrivex.android.api.FiatAccountService;
import com.velrivex.android.api.RemoteConfigManager;
import com.velrivex.android.api.errors.MfaRequiredError;
import com.velrivex.android.api.errors.TimeoutError;
import com.velrivex.android.models.AclAction;
import com.velrivex.android.models.AclReason;
import com.velrivex.android.models.Currency;
import com.velrivex.android.models.Money;
import com.velrivex.android.models.Spend;
import com.velrivex.android.models.Spend.TransactionType;
import com.velrivex.android.models.SpendRecipient;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.schedulers.Schedulers;
import com.velrivex.android.ui.SessionGuardActivity;
import com.velrivex.android.ui.login.ToolbarButton;
import com.velrivex.android.ui.mfa.MfaFragment;
import com.velrivex.android.ui.permissions.ContactPermissionFragment;
import com.velrivex.android.ui.request.RequestQrCodeFragment;
import com.velrivex.android.ui.request.RequestSuccessFragment;
import com.velrivex.android.ui.verification.VerificationActivity;
import com.velrivex.android.ui.widget.ErrorDialog;
import com.velrivex.android.ui.widget.ExceedsLimitDialog;
import com.velrivex.android.util.AddressFormatter;
import com.velrivex.android.util.ErrorReporter;
import com.velrivex.android.util.MoneyFormatter;
import com.velrivex.android.util.PhoneNumbers;
import com.velrivex.android.util.ThemeAttributes;
import com.facebook.internal.CallbackManagerImpl;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class SendActivity extends SessionGuardActivity implements MfaFragment.MfaListener, SpendCallback {

  /**
   * Injected in onCreate from the app's send component, before any of these fields are read.
   */
  SendManager presenter;
  FiatAccountService spendService;
  CustomerRepository customerService;
  DeviceSettings contactsService;
  EventBus analytics;
  AclManager aclService;
  AccountManager accountManager;
  RemoteConfigManager transactionService;

  /**
   * Each list holds the short query key at index 0 and the long form at index 1; parseUri tries
   * index 0 first and falls back to index 1.
   */
  public static final List<String> recipientKeys = Arrays.asList("r", "recipient");
  public static final List<String> amountKeys = Arrays.asList("a", "amount");
  public static final List<String> currencyKeys = Arrays.asList("c", "currency");
  public static final List<String> messageKeys = Arrays.asList("m", "message");

  public static Intent createIntent(Context context) {
    Intent intent = new Intent(context, SendActivity.class);
    return intent;
  }

  /**
   * Returns null when the intent carries no data or there is no customer; otherwise it always
   * returns a SendActivity intent, with a zero-amount Spend in the customer's base currency only
   * when both label and circleId are non-empty.
   */
  public static Intent createIntentFromLink(Context context, Intent i, @Nullable Customer customer) {
    Uri deeplink = i.getData();
    Spend newSpend = null;

    if (deeplink != null && customer != null) {
      String label = deeplink.getQueryParameter("label");
      String circleId = deeplink.getQueryParameter("circleId");

      if (!TextUtils.isEmpty(label) && !TextUtils.isEmpty(circleId)) {
        newSpend = Spend.create(SpendRecipient.create(circleId, label),
                Money.create(BigDecimal.ZERO, customer.baseCurrencyCode), "");
        // circleId doubles as the shortcut id reported to ShortcutManager; a SecurityException is
        // reported but does not stop the intent from being built.
        if (Build.VERSION.SDK_INT > 24) {
          ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
          try {
            shortcutManager.reportShortcutUsed(circleId);
          } catch (SecurityException e) {
            ErrorReporter.report(e);
          }
        }
      }

      if (newSpend != null) {
        return new Intent(context, SendActivity.class).putExtra("com.velrivex.android.Spend", newSpend);
      } else {
        return new Intent(context, SendActivity.class);
      }
    }
    return null;
  }

  public static Intent createIntentForSpend(Context context, Spend spend) {
    Intent intent = new Intent(context, SendActivity.class);
    return intent.putExtra("com.velrivex.android.Spend", spend);
  }

  private final Handler handler = new Handler();

  /**
   * requestMode is set before super.onCreate, so the purple theme applies when the layout is
   * inflated.
   */
  boolean requestMode = false;
  /**
   * Blocks onBackPressed while a submission runs; after a successful submit onDone sets it back to
   * true, so back stays blocked from then on.
   */
  boolean submitting = false;
  /**
   * createSubscriptions live until onDestroy and startSubscriptions only from onStart to onStop,
   * which is why they are kept apart.
   */
  final CompositeSubscription createSubscriptions = new CompositeSubscription();
  final CompositeSubscription startSubscriptions = new CompositeSubscription();

  // Fragment tags
  static final String sendFragmentTag
          = SendFragment.class.getSimpleName();
  static final String contactPermissionFragmentTag
          = ContactPermissionFragment.class.getSimpleName();
  static final String sendConfirmFragmentTag
          = SendConfirmFragment.class.getSimpleName();
  static final String sendSuccessFragmentTag
          = SendSuccessFragment.class.getSimpleName();
  static final String requestQrCodeFragmentTag
          = RequestQrCodeFragment.class.getSimpleName();
  static final String mfaFragmentTag
          = SendMfaFragment.class.getSimpleName();

  ToolbarButton toolbarButton;

  @Override protected void onCreate(Bundle savedInstanceState) {
    // Injection must come first, because the parser branch below already uses presenter and
    // customerService.
    CircleApp.getInstance().getSendComponent().inject(this);
    Spend spend = getIntent().getParcelableExtra("com.velrivex.android.Spend");
    if (spend != null && TransactionType.REQUEST.equals(spend.transactionType())) {
      setTheme(R.style.AppTheme_NoActionBar_Purple);
      requestMode = true;
    }
    Customer customer = customerService.getCustomer();

    // On a fresh start the spend comes from the intent; if nothing is parsed but a customer
    // exists, an editable zero-amount spend funded from the customer's account in their base
    // currency is used instead.
    if (savedInstanceState == null) {
      SendActivity.SpendParser spendParser = new SendActivity.SpendParser();
      try {
        Spend newSpend = spendParser.parseIntent(getIntent(), customer);
        if (newSpend != null) {
          presenter.reset(newSpend);
        } else if (customer != null) {
          presenter.reset(Spend.builder()
                  .canEditRecipients(true)
                  .fundingSource(customer.getAccount())
                  .money(Money.create(BigDecimal.ZERO, customer.baseCurrencyCode))
                  .canEditMoney(true)
                  .build());
        }
      } catch (SendActivity.InvalidSpendException e) {
        // The error dialog is only shown; the activity carries on with whatever spend the
        // presenter already holds.
        showInvalidPaymentRequestError();
      }
    } else {
      SendState state = (SendState) savedInstanceState.getSerializable("state");
      Spend restoredSpend = savedInstanceState.getParcelable("spend");
      // The saved spend and state are applied only when the presenter has no spend yet, so a
      // presenter that outlived the activity keeps its own values.
      if (presenter.getSpend() == null) {
        presenter.setSpend(restoredSpend);
        presenter.setState(state);
      }
    }

    // Spend and state are set before super.onCreate, so fragments that Android recreates there
    // find the presenter already filled in.
    super.onCreate(savedInstanceState);
    overridePendingTransition(R.anim.slide_up_fade_in, android.R.anim.fade_out);

    // With no customer the activity closes, and with no first account it sends the user to
    // verification instead of the send screen.
    if (customer == null) {
      finish();
    } else if (customer.accounts == null || customer.accounts[0] == null) {
      startActivity(VerificationActivity.newIntent(this));
      finish();
    } else {
      setContentView(R.layout.send_activity);

      presenter.subscribe();

      Toolbar toolbar = findViewById(R.id.toolbar);
      toolbarButton = findViewById(R.id.toolbar_button);

      final Spend spendForAcl = presenter.getSpend();
      if (TransactionType.SPEND.equals(spendForAcl.transactionType())) {
        toolbar.setTitle(R.string.title_send_money);
        toolbarButton.setVisibility(View.GONE);

        // Takes the first ACL reason, or ENABLED if none is emitted; any other reason is handed to
        // the reason handler and onCreate returns early, leaving out the close button, the status
        // bar updates and the first fragment.
        final AclReason reason = Schedulers.firstOrDefault(aclService.observeSpend(), AclReason.ENABLED);
        if (!AclReason.ENABLED.equals(reason)) {
          AclManager.createReasonHandler(this, AclAction.SPEND).call(reason);
          return;
        }
      } else { // Request
        toolbar.setTitle(R.string.title_request_money);
        toolbarButton.setVisibility(View.VISIBLE);
        toolbarButton.setText(R.string.toolbar_button_next);
        toolbarButton.setEnabled(false);
        toolbarButton.setOnClickListener(
                new View.OnClickListener() {
                  @Override public void onClick(View v) {
                    // In request mode the Next button pushes the recipient selection forward
                    // through the presenter's subject instead of changing state here.
                    presenter.confirmRecipientsSubject.onNext((Void) null);
                  }
                });

        final AclReason reason = Schedulers.firstOrDefault(aclService.observeRequest(), AclReason.ENABLED);
        if (!AclReason.ENABLED.equals(reason)) {
          AclManager.createReasonHandler(this, AclAction.REQUEST).call(reason);
          return;
        }
      }

      toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);
      toolbar.setNavigationOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          finish();
        }
      });

      // setStatusBarColor needs API 21; distinctUntilChanged recolors the bar only when the
      // pending flag flips.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        createSubscriptions.add(presenter.observeSpend()
                .map(new Func1<Spend, Boolean>() {
                  @Override public Boolean call(Spend spend) {
                    return spend.pending();
                  }
                })
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                  @SuppressLint("NewApi")
                  @Override public void call(Boolean pending) {
                    Window window = SendActivity.this.getWindow();
                    if (pending) {
                      int color = getResources().getColor(R.color.blue_dark);
                      window.setStatusBarColor(color);
                    } else {
                      int color = ThemeAttributes.getColorAttr(
                              SendActivity.this, R.attr.colorPrimaryDark);
                      window.setStatusBarColor(color);
                    }
                  }
                }));
      }

      // Only on a fresh start; after recreation the fragment manager restores the shown fragment
      // itself.
      if (savedInstanceState == null) {
        // The send fragment opens at once if a recipient is already set, contacts may be read, or
        // the don't-ask flag is set; otherwise CONTACT_PERMISSION is set and the onStart
        // subscriber shows the permission fragment.
        if (presenter.getSpend().recipient() != null ||
                (ContextCompat.checkSelfPermission(this,
                        android.Manifest.permission.READ_CONTACTS)
                        == PackageManager.PERMISSION_GRANTED)
                || contactsService.hasDontAskContactPermission()) {
          getSupportFragmentManager().beginTransaction()
                  .replace(R.id.content, SendFragment.newInstance(), sendFragmentTag)
                  .commit();
        } else {
          presenter.setState(SendState.CONTACT_PERMISSION);
        }
      }
    }
  }

  @Override protected void onStart() {
    super.onStart();
    Spend spend = presenter.getSpend();
    if (TransactionType.REQUEST.equals(spend.transactionType())) {
      analytics.publish(NewScreenEvent.create(getString(R.string.screen_request)));
    } else {
      analytics.publish(NewScreenEvent.create(getString(R.string.screen_send)));
    }

    // Combines the latest spend and state into pairs; every distinct pair maps to one fragment
    // tag, and the fragment is replaced only if no fragment with that tag is attached, so repeated
    // emissions do not rebuild the screen.
    startSubscriptions.add(Observable.combineLatest(
            presenter.observeSpend(),
            presenter.observeState(),
            Schedulers.toPair())
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<Pair<Spend, SendState>>() {
              @Override public void call(Pair<Spend, SendState> pair) {
                String tag = null;
                Fragment fragment = null;

                Spend spend = pair.first;
                SendState state = pair.second;
                switch (state) {
                  case CONTACT_PERMISSION:
                    toolbarButton.setVisibility(View.GONE);
                    fragment = new ContactPermissionFragment();
                    tag = contactPermissionFragmentTag;
                    break;
                  case EDIT_TO:
                    if (TransactionType.REQUEST == spend.transactionType()) {
                      toolbarButton.setVisibility(View.VISIBLE);
                    } else {
                      toolbarButton.setVisibility(View.GONE);
                    }
                    fragment = SendFragment.newInstance();
                    tag = sendFragmentTag;
                    break;
                  case EDIT_MONEY:
                  case EDIT_MEMO:
                    toolbarButton.setVisibility(View.GONE);
                    fragment = SendFragment.newInstance();
                    tag = sendFragmentTag;
                    break;
                  case CONFIRMATION:
                    toolbarButton.setVisibility(View.GONE);
                    fragment = SendConfirmFragment.newInstance();
                    tag = sendConfirmFragmentTag;
                    break;
                  case REQUEST_QR_CODE:
                    toolbarButton.setVisibility(View.GONE);
                    fragment = RequestQrCodeFragment.newInstance();
                    tag = requestQrCodeFragmentTag;
                    break;
                  case MFA:
                    toolbarButton.setVisibility(View.GONE);
                    fragment = SendMfaFragment.newInstance();
                    tag = mfaFragmentTag;
                    break;
                  case SUCCESS:
                    toolbarButton.setVisibility(View.GONE);
                    // Spend and request successes both use sendSuccessFragmentTag, so only the
                    // fragment class differs.
                    if (TransactionType.SPEND.equals(spend.transactionType())) {
                      fragment = SendSuccessFragment.newInstance();
                    } else if (TransactionType.REQUEST.equals(spend.transactionType())) {
                      fragment = RequestSuccessFragment.newInstance();
                    } else {
                      throw new IllegalStateException(
                              "Unknown transaction type: " + spend.transactionType());
                    }
                    tag = sendSuccessFragmentTag;
                    break;
                  default:
                    throw new IllegalStateException("Unknown state: " + state);
                }

                android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
                if (fm.findFragmentByTag(tag) == null) {
                  fm.beginTransaction()
                          .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                          .replace(R.id.content, fragment, tag)
                          .commitAllowingStateLoss();
                }
              }
            }));

    // Each error comes paired with a retry action; only the upload-failed case uses it, passing it
    // back to presenter.send when the user taps retry.
    startSubscriptions.add(presenter.observeErrors()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<Pair<Throwable, Action1<Spend>>>() {
              @Override
              public void call(Pair<Throwable, Action1<Spend>> p) {
                final Throwable error = p.first;
                final Action1<Spend> retry = p.second;
                if (error instanceof SpendOverLimitException) {
                  SpendOverLimitException overLimit = (SpendOverLimitException) error;
                  getSupportFragmentManager().beginTransaction()
                          .add(ExceedsLimitDialog.newSpendDialog(
                                  overLimit.customer, overLimit.money), null)
                          .commitAllowingStateLoss();
                } else if (error instanceof SpendOverBalanceException) {
                  getSupportFragmentManager().beginTransaction()
                          .add(ExceedsBalanceDialog.newInstance(true), null)
                          .commitAllowingStateLoss();
                } else if (error instanceof SpendAmountRequiredException) {
                  new ErrorDialog.ErrorDialogBuilder(SendActivity.this)
                          .setMessage(R.string.spend_edit_money_amount_required)
                          .show();
                } else if (error instanceof SpendAmountMustBeGreaterThanException) {
                  String message = getString(
                          R.string.spend_edit_money_amount_must_be_greater_than,
                          MoneyFormatter.format(((SpendAmountMustBeGreaterThanException) error).money));
                  new ErrorDialog.ErrorDialogBuilder(SendActivity.this)
                          .setMessage(message)
                          .show();
                } else if (error instanceof UploadFailedException) {
                  new ErrorDialog.ErrorDialogBuilder(SendActivity.this)
                          .setMessage(R.string.spend_upload_failed_message)
                          .setPositiveButton(R.string.spend_upload_failed_retry,
                                  new DialogInterface.OnClickListener() {
                                    @Override public void onClick(DialogInterface dialog, int which) {
                                      presenter.send(retry);
                                    }
                                  })
                          .setNegativeButton(R.string.cancel, null)
                          .show();
                } else {
                  new ErrorDialog.ErrorDialogBuilder(SendActivity.this)
                          .setError(error)
                          .show();
                }
              }
            }));
  }

  @Override protected void onPause() {
    super.onPause();
    // Only a real finish tears down the presenter and drops the app's send component; a pause for
    // rotation keeps both so the flow survives.
    if (isFinishing()) {
      presenter.unsubscribe();
      CircleApp.getInstance().clearSendComponent();
    }
  }

  @Override protected void onStop() {
    super.onStop();
    // clear unsubscribes but keeps the composite usable, so onStart can add fresh subscriptions on
    // the next start.
    startSubscriptions.clear();
  }

  private void showInvalidPaymentRequestError() {
    new AlertDialog.Builder(this)
            .setMessage(R.string.spend_error_invalid_payment_request)
            .setPositiveButton(R.string.ok, null)
            .show();
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    Spend spend = presenter.getSpend();
    SendState state = presenter.getState();
    outState.putParcelable("spend", spend);
    outState.putSerializable("state", state);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    this.createSubscriptions.clear();
  }

  /**
   * Back is ignored while submitting or while the presenter reports a spend in flight. Otherwise
   * each state steps to the previous one, or finishes when that step is locked. For example,
   * EDIT_MEMO with canEditMoney false finishes, and EDIT_MONEY for a SPEND clears recipients
   * before returning to EDIT_TO.
   */
  @Override public void onBackPressed() {
    if (submitting || presenter.isSpendInFlight()) return;

    SendState state = presenter.getState();
    Spend spend = presenter.getSpend();
    switch (state) {
      case CONTACT_PERMISSION:
      case EDIT_TO:
        super.onBackPressed();
        break;
      case EDIT_MONEY:
        if (spend.canEditRecipients()) {
          if (TransactionType.SPEND == spend.transactionType()) {
            presenter.clearRecipientsSubject.onNext((Void) null);
          }
          presenter.setState(SendState.EDIT_TO);
        } else {
          finish();
        }
        break;
      case EDIT_MEMO:
        if (spend.canEditMoney()) {
          presenter.setState(SendState.EDIT_MONEY);
        } else {
          finish();
        }
        break;
      case CONFIRMATION:
        presenter.setState(SendState.EDIT_MEMO);
        break;
      case REQUEST_QR_CODE:
        presenter.setState(SendState.EDIT_MONEY);
        break;
      case MFA:
        presenter.setState(SendState.CONFIRMATION);
        break;
      case SUCCESS:
        // SUCCESS swallows back, so the delayed finish in finishAfterSuccess closes the screen.
        return;
    }
  }

  @Override public void finish() {
    super.finish();
    overridePendingTransition(0, R.anim.slide_down_fade_out);
  }

  /**
   * A request shared by QR code goes to the QR screen and a spend goes to confirmation; any other
   * request counts as already done and closes after the success delay.
   */
  @Override public void onSpendReceived(Spend spend) {
    supportInvalidateOptionsMenu();

    presenter.setSpend(spend);
    if (TransactionType.REQUEST.equals(spend.transactionType()) && spend.isToQrCode()) {
      presenter.setState(SendState.REQUEST_QR_CODE);
    } else if (TransactionType.SPEND.equals(spend.transactionType())) {
      presenter.setState(SendState.CONFIRMATION);
    } else {
      finishAfterSuccess();
    }
  }

  @Override public void onMfaCancelled() { }

  /**
   * cache(1) makes the caller and the subscription below share one run of performSpend instead of
   * each starting its own. The subscription sits in createSubscriptions, so it survives onStop and
   * ends only in onDestroy.
   */
  @Override public Observable<Spend> submitSpend(final Spend spend) {
    submitting = true;
    final Observable<Spend> observable = presenter.performSpend(spend, null).cache(1);
    final Subscription subscription = observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<Spend>() {
              @Override public void call(Spend spend) {
                submitting = false;
                onDone();
              }
            }, new Action1<Throwable>() {
              @Override public void call(final Throwable error) {
                submitting = false;
                // MFA is detected on the error's cause, not the error itself, and moves to the MFA
                // state without a dialog.
                if (error.getCause() instanceof MfaRequiredError) {
                  presenter.setState(SendState.MFA);
                } else {
                  new ErrorDialog.ErrorDialogBuilder(SendActivity.this)
                          .setError(error)
                          .setDestructive(true)
                          .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                              // After the dialog is dismissed, a timeout closes the activity and
                              // any other failure returns to memo editing.
                              if (error instanceof TimeoutError) {
                                finish();
                              } else {
                                presenter.setState(SendState.EDIT_MEMO);
                              }
                            }
                          })
                          .show();
                }
              }
            });
    createSubscriptions.add(subscription);
    return observable;
  }

  public void onDone() {
    submitting = true;
  }

  public void finishAfterSuccess() {
    submitting = true;
    // Results RESULT_OK and closes after the success_delay integer resource, in milliseconds;
    // submitting stays true so back cannot interrupt.
    handler.postDelayed(new Runnable() {
      @Override public void run() {
        setResult(RESULT_OK);
        finish();
      }
    }, getResources().getInteger(R.integer.success_delay));
  }

  /**
   * Only timeouts close the activity here; other errors are left to the caller.
   */
  @Override public void onError(Throwable error) {
    if (error instanceof TimeoutError) {
      finish();
    }
  }

  @Override public void onLoadingChanged(boolean loading) {
    toolbarButton.setEnabled(loading);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // result from facebook login
    if (requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()) {
      // Forwarded only for the Facebook login request code, and only if injection has already run.
      if (presenter != null) {
        presenter.callbackManager.onActivityResult(requestCode, resultCode, data);
      }
    }
  }

  static class InvalidSpendException extends Exception {
    public InvalidSpendException(Throwable e) {
      super(e);
    }
  }

  static class SpendParser {
    /**
     * Checks run in order. Any VIEW intent with data is parsed as a link. Other intents whose data
     * path contains send or request go to parseUri. NDEF intents use the first record of the first
     * message. Otherwise the Spend extra, or null, is returned. Link and NFC failures are wrapped
     * in InvalidSpendException, but parseUri errors are not.
     */
    public Spend parseIntent(Intent intent, @Nullable Customer customer) throws InvalidSpendException {
      if (Intent.ACTION_VIEW.equals(intent.getAction())
              && intent.getData() != null) {
        try {
          AddressFormatter formatter = new AddressFormatter(intent.getData().toString());
          return parseLink(formatter);
        } catch (Exception e) {
          throw new InvalidSpendException(e);
        }
      } else if (intent.getData() != null &&
              (intent.getData().getPath().contains("send")
                      || intent.getData().getPath().contains("request"))) {
        return parseUri(intent.getData(), customer);
      } else if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(intent.getAction())) {
        try {
          Parcelable[] rawMsgs =
                  intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
          NdefMessage msg = (NdefMessage) rawMsgs[0];

          String uri = msg.getRecords()[0].toUri().toString();

          AddressFormatter formatter = new AddressFormatter(uri);

          return parseLink(formatter);
        } catch (Exception e) {
          throw new InvalidSpendException(e);
        }
      }

      return intent.hasExtra("com.velrivex.android.Spend")
              ? (Spend) intent.getParcelableExtra("com.velrivex.android.Spend")
              : null;
    }

    /**
     * For example, a=5&c=EUR yields 5 EUR when the customer's transactable currencies include EUR,
     * the customer's base currency when they do not, and USD without a customer or when parsing
     * throws IllegalArgumentException. A currency equal to the BTC code keeps the default
     * currency.
     */
    public Spend parseUri(Uri uri, @Nullable final Customer customer) {
      String recipient = uri.getQueryParameter(recipientKeys.get(0));
      if (recipient == null) {
        recipient = uri.getQueryParameter(recipientKeys.get(1));
      }

      String amount = uri.getQueryParameter(amountKeys.get(0));
      if (amount == null) {
        amount = uri.getQueryParameter(amountKeys.get(1));
      }

      String currency = uri.getQueryParameter(currencyKeys.get(0));
      if (currency == null) {
        currency = uri.getQueryParameter(currencyKeys.get(1));
      }

      String message = uri.getQueryParameter(messageKeys.get(0));
      if (message == null) {
        message = uri.getQueryParameter(messageKeys.get(1));
      }

      boolean recipientIsPhone = PhoneNumbers.isValidForDefaultRegion(recipient);
      boolean recipientIsEmail = recipient != null && Patterns.EMAIL_ADDRESS.matcher(recipient).matches();
      // A recipient that is neither a valid phone number for the default region nor an email gives
      // a null recipient; a valid one is used as both id and label.
      final SpendRecipient spendRecipient = recipientIsPhone || recipientIsEmail
              ? SpendRecipient.create(recipient, recipient)
              : null;

      final Currency defaultCurrency = customer != null ? customer.baseCurrencyCode : Currency.USD;
      Money money = Money.create(BigDecimal.ZERO, defaultCurrency);
      if (amount != null) {
        money = Money.create(amount, defaultCurrency);
      }
      if (currency != null && !currency.equals(Currency.BTC.code)) {
        Currency cur = Currency.USD;
        try {
          if (customer != null && customer.transactableCurrencies.contains(Currency.parse(currency))) {
            cur = Currency.parse(currency);
          } else if (customer != null) {
            cur = customer.baseCurrencyCode;
          } else {
            cur = Currency.USD;
          }
        } catch (IllegalArgumentException e) {
          cur = Currency.USD;
        }
        money = Money.create(money.amount(), cur);
      }

      return Spend.create(spendRecipient, money, message);
    }

    /**
     * Link amounts are always BTC; a missing or negative amount becomes zero, so an amount of -1
     * yields 0 BTC.
     */
    public Spend parseLink(AddressFormatter formatter) {
      String recipient = formatter.getAddress();
      String amount = formatter.getAmount();
      String message = formatter.getMessage();
      Money money;
      if (amount == null) {
          money = Money.create(BigDecimal.ZERO, Currency.BTC);
      } else {
          money = Money.create(formatter.getAmount(), Currency.BTC);
      }
      if (money.isLessThanZero()) {
          money = Money.create(BigDecimal.ZERO, Currency.BTC);
      }
      // With both circleId and label the recipient is the circle and the memo is empty; with only
      // a label the address is labelled; otherwise the address is used as its own label.
      if (!TextUtils.isEmpty(formatter.getCircleId()) && !TextUtils.isEmpty(formatter.getLabel())) {
        return Spend.create(SpendRecipient.create(formatter.getCircleId(), formatter.getLabel()),
                money, "");
      } else if (!TextUtils.isEmpty(formatter.getLabel())) {
        return Spend.create(SpendRecipient.create(recipient, formatter.getLabel()), money, message);
      }
      return Spend.create(SpendRecipient.create(recipient, recipient), money, message);
    }
  }
}
