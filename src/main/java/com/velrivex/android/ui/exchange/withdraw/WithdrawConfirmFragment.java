package com.velrivex.android.ui.exchange.withdraw;

import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.NewScreenEvent;
import com.velrivex.android.api.AccountManager;
import com.velrivex.android.api.SessionManager;
import com.velrivex.android.api.errors.MfaRequiredError;
import com.velrivex.android.models.Currency;
import com.velrivex.android.models.api.Quote;
import com.velrivex.android.models.api.Session;
import com.velrivex.android.ui.FingerprintDialog;
import com.velrivex.android.ui.ToolbarFragment;
import com.velrivex.android.ui.exchange.ExchangeSummaryView;
import com.velrivex.android.ui.widget.ErrorDialog;
import com.velrivex.android.ui.widget.ProgressButton;
import com.velrivex.android.util.FingerprintAuth;
import com.velrivex.android.util.MoneyFormatter;

import java.security.Signature;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * The withdrawal step that shows what will be sent to which account and sends it: signed with the fingerprint key
 * when fingerprint MFA is set up, else plain (the server may then ask for an MFA code, see
 * {@link WithdrawActivity#showMfa(Withdrawal)}). An expired quote is renewed first.
 */
public final class WithdrawConfirmFragment extends ToolbarFragment {

  AccountManager accountManager;
  SessionManager sessionManager;
  FingerprintAuth fingerprintAuth;
  EventBus analytics;

  @BindView(R.id.exchange_confirm_amount) TextView amountView;
  @BindView(R.id.exchange_confirm_account) TextView accountView;
  @BindView(R.id.exchange_summary_view) ExchangeSummaryView summaryView;
  @BindView(R.id.button) ProgressButton button;

  Withdrawal withdrawal;
  boolean submitting = false;
  FingerprintDialog fingerprintDialog;

  final CompositeSubscription subscriptions = new CompositeSubscription();
  final CompositeSubscription resumeSubscriptions = new CompositeSubscription();

  public static WithdrawConfirmFragment newInstance(Withdrawal draft) {
    WithdrawConfirmFragment fragment = new WithdrawConfirmFragment();
    Bundle args = new Bundle();
    args.putSerializable("withdrawal", draft);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CircleApp.getInstance().getAppComponent().inject(this);
    withdrawal = (Withdrawal) getArguments().getSerializable("withdrawal");
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_exchange_confirm, container, false);
    setUnbinder(ButterKnife.bind(this, view));
    button.setTextSelector(Currency.BTC.equals(withdrawal.money.currency())
        ? R.string.title_sell_bitcoin
        : R.string.title_cash_out);
    showWithdrawal(withdrawal);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && fingerprintAuth.isFingerprintAvailable()) {
      fingerprintDialog = new FingerprintDialog(getContext(),
          getString(R.string.mfa_fingerprint_dialog_title), "mfa_key");
    }
    return view;
  }

  @Override public void onStart() {
    super.onStart();
    analytics.publish(NewScreenEvent.create(getString(R.string.screen_withdraw_confirm)));
  }

  @Override public void onResume() {
    super.onResume();
    if (fingerprintDialog != null) {
      // The fallback button of the fingerprint dialog sends the withdrawal without a signature
      resumeSubscriptions.add(sessionManager.observeSession()
          .map(new Func1<Session, String>() {
            @Override public String call(Session session) {
              if (session != null && session.mfaMechanism() == 0) {
                return getString(R.string.inline_mfa_fingerprint_fallback);
              } else if (session != null && session.mfaMechanism() == 1) {
                return getString(R.string.inline_mfa_fingerprint_fallback_authenticator);
              }
              return getString(R.string.btn_continue);
            }
          })
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Action1<String>() {
            @Override public void call(String text) {
              fingerprintDialog.setButtonText(text);
            }
          }));
      fingerprintDialog.setListener(fingerprintListener);
    }
  }

  @Override public void onPause() {
    super.onPause();
    resumeSubscriptions.clear();
    if (fingerprintDialog != null && fingerprintDialog.isShowing()) {
      fingerprintDialog.dismiss();
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    subscriptions.clear();
    if (submitting) {
      submitting = false;
      withdrawActivity().setBackAllowed(true);
    }
  }

  @OnClick(R.id.button) void onConfirm() {
    if (submitting) {
      return;
    }
    if (fingerprintDialog != null && fingerprintDialog.fingerprintEnabled) {
      fingerprintDialog.show();
    } else {
      submit(null);
    }
  }

  WithdrawActivity withdrawActivity() {
    return (WithdrawActivity) getActivity();
  }

  void showWithdrawal(Withdrawal withdrawal) {
    amountView.setText(MoneyFormatter.format(withdrawal.money));
    accountView.setText(getString(R.string.exchange_confirm_to_account, withdrawal.fiatAccount.getDisplayName()));
    if (withdrawal.quote != null) {
      summaryView.setExchangeModel(withdrawal);
    }
  }

  /**
   * Sends the withdrawal, signed when a signature is given.
   */
  void submit(final Signature signature) {
    if (submitting) {
      return;
    }
    submitting = true;
    withdrawActivity().setBackAllowed(false);
    button.showProgress();

    subscriptions.add(withFreshQuote(withdrawal)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(new Action1<Withdrawal>() {
          @Override public void call(Withdrawal quoted) {
            withdrawal = quoted;
            showWithdrawal(quoted);
          }
        })
        .flatMap(new Func1<Withdrawal, Observable<Void>>() {
          @Override public Observable<Void> call(Withdrawal quoted) {
            return signature != null
                ? accountManager.withdrawSigned(quoted.fiatAccount, quoted.quote, signature)
                : accountManager.withdraw(quoted.fiatAccount, quoted.quote, null);
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Void>() {
          @Override public void call(Void ignored) {
            onSubmitted();
            withdrawActivity().onWithdrawn(withdrawal);
          }
        }, new Action1<Throwable>() {
          @Override public void call(final Throwable error) {
            onSubmitted();
            if (error.getCause() instanceof MfaRequiredError) {
              withdrawActivity().showMfa(withdrawal);
            } else {
              new ErrorDialog.ErrorDialogBuilder(getContext())
                  .setError(error)
                  .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override public void onDismiss(DialogInterface dialog) {
                      if (getActivity() != null) {
                        withdrawActivity().onWithdrawalError(error);
                      }
                    }
                  })
                  .show();
            }
          }
        }));
  }

  /**
   * The withdrawal as it is, or with a new quote when its quote has expired.
   */
  Observable<Withdrawal> withFreshQuote(final Withdrawal draft) {
    if (draft.quote != null && !draft.quote.isExpired()) {
      return Observable.just(draft);
    }
    return accountManager.getWithdrawalQuote(draft)
        .map(new Func1<Quote, Withdrawal>() {
          @Override public Withdrawal call(Quote quote) {
            return new Withdrawal(draft.limit, draft.fiatAccount, draft.money, quote);
          }
        });
  }

  void onSubmitted() {
    submitting = false;
    button.hideProgress();
    withdrawActivity().setBackAllowed(true);
  }

  final FingerprintDialog.FingerprintListener fingerprintListener = new FingerprintDialog.FingerprintListener() {
    @Override public void onButtonClick() {
      fingerprintDialog.dismiss();
      submit(null);
    }

    @Override public void onError(int errMsgId, CharSequence errString) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
          && errMsgId == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
        // Too many attempts: send without a signature
        if (fingerprintDialog.isShowing()) {
          fingerprintDialog.dismiss();
        }
        submit(null);
      }
    }

    @Override public void onShow2(DialogInterface dialog) {
    }

    @Override public void onSuccess(FingerprintManager.AuthenticationResult result) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        fingerprintDialog.dismiss();
        submit(result.getCryptoObject().getSignature());
      }
    }

    @Override public void onFailed() {
    }

    @Override public void onDismiss2(DialogInterface dialog) {
    }
  };
}
