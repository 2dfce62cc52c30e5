package com.velrivex.android.ui.send;

import android.content.Context;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.NewScreenEvent;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.SessionManager;
import com.velrivex.android.api.errors.MfaRequiredError;
import com.velrivex.android.models.Money;
import com.velrivex.android.models.Spend;
import com.velrivex.android.models.SpendFundingSource;
import com.velrivex.android.models.api.Account;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.models.api.FiatAccount;
import com.velrivex.android.models.api.Session;
import com.velrivex.android.schedulers.Schedulers;
import com.velrivex.android.ui.FingerprintDialog;
import com.velrivex.android.ui.ToolbarFragment;
import com.velrivex.android.ui.widget.ErrorDialog;
import com.velrivex.android.ui.widget.ProgressButton;
import com.velrivex.android.util.FingerprintAuth;
import com.velrivex.android.util.MoneyFormatter;

import java.security.Signature;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * The last step of a send: what is sent from which funding source, which can still be changed, and
 * the button that sends it (signed with the fingerprint key when fingerprint MFA is set up).
 */
public class SendConfirmFragment extends ToolbarFragment {

  @Inject EventBus analytics;
  @Inject CustomerRepository customerRepository;
  @Inject SendManager sendManager;
  @Inject SessionManager sessionManager;
  @Inject FingerprintAuth fingerprintAuth;

  @BindView(R.id.send_confirm_summary_view) SendConfirmSummaryView summaryView;
  @BindView(R.id.funding_source_spinner) FundingSourceSpinner fundingSourceSpinner;
  @BindView(R.id.send_confirm_button) ProgressButton sendButton;

  FingerprintDialog fingerprintDialog;

  final CompositeSubscription subscriptions = new CompositeSubscription();

  public static SendConfirmFragment newInstance() {
    return new SendConfirmFragment();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CircleApp.getInstance().getSendComponent().inject(this);
  }

  @Override public void onStart() {
    super.onStart();
    analytics.publish(NewScreenEvent.create(getString(R.string.screen_send_confirm)));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_send_confirm, container, false);
    setUnbinder(ButterKnife.bind(this, root));
    configureToolbar(true);

    sendButton.setTextSelector(getString(R.string.send_confirm_button));

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && fingerprintAuth.isFingerprintAvailable()) {
      fingerprintDialog = new FingerprintDialog(getContext(),
          getString(R.string.mfa_fingerprint_dialog_title), "mfa_key");
    }

    return root;
  }

  @Override public void onResume() {
    super.onResume();

    subscriptions.add(Observable.combineLatest(sendManager.observeSpend(),
        customerRepository.observeCustomer().filter(Schedulers.NOT_NULL),
        Schedulers.<Spend, Customer>toPair())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Pair<Spend, Customer>>() {
          @Override public void call(Pair<Spend, Customer> pair) {
            Spend spend = pair.first;
            summaryView.setSpend(spend);
            fundingSourceSpinner.setText(describeFundingSource(spend.fundingSource(), pair.second));
          }
        }));

    subscriptions.add(sendManager.observeStateLoading()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Boolean>() {
          @Override public void call(Boolean loading) {
            if (loading) {
              sendButton.showProgress();
            } else {
              sendButton.hideProgress();
            }
            sendButton.setEnabled(!loading);
            fundingSourceSpinner.setEnabled(!loading);
          }
        }));

    fundingSourceSpinner.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        ExceedsBalanceDialog.newInstance(false).show(getFragmentManager(), ExceedsBalanceDialog.class.getSimpleName());
      }
    });

    sendButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        confirm();
      }
    });

    if (fingerprintDialog != null) {
      // The fallback button of the fingerprint dialog sends the spend without a signature
      subscriptions.add(sessionManager.observeSession()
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
    subscriptions.clear();
    fundingSourceSpinner.setOnClickListener(null);
    sendButton.setOnClickListener(null);
    if (fingerprintDialog != null && fingerprintDialog.isShowing()) {
      fingerprintDialog.dismiss();
    }
  }

  void confirm() {
    if (sendManager.isSpendInFlight()) {
      return;
    }
    if (fingerprintDialog != null && fingerprintDialog.fingerprintEnabled) {
      fingerprintDialog.show();
    } else {
      submit();
    }
  }

  /**
   * Sends the spend through the activity, which takes care of MFA, errors and success.
   */
  void submit() {
    ((SpendCallback) getActivity()).submitSpend(sendManager.getSpend());
  }

  void submitSigned(Signature signature) {
    subscriptions.add(sendManager.performSignedSpend(sendManager.getSpend(), signature)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Spend>() {
          @Override public void call(Spend spend) {
            // the send manager moves on to the success state
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable error) {
            if (error.getCause() instanceof MfaRequiredError) {
              sendManager.setState(SendState.MFA);
            } else {
              new ErrorDialog.ErrorDialogBuilder(getContext())
                  .setError(error)
                  .show();
            }
          }
        }));
  }

  final FingerprintDialog.FingerprintListener fingerprintListener = new FingerprintDialog.FingerprintListener() {
    @Override public void onButtonClick() {
      fingerprintDialog.dismiss();
      submit();
    }

    @Override public void onError(int errMsgId, CharSequence errString) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
          && errMsgId == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
        // Too many attempts: send without a signature
        if (fingerprintDialog.isShowing()) {
          fingerprintDialog.dismiss();
        }
        submit();
      }
    }

    @Override public void onShow2(DialogInterface dialog) {
    }

    @Override public void onSuccess(FingerprintManager.AuthenticationResult result) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        fingerprintDialog.dismiss();
        submitSigned(result.getCryptoObject().getSignature());
      }
    }

    @Override public void onFailed() {
    }

    @Override public void onDismiss2(DialogInterface dialog) {
    }
  };

  CharSequence describeFundingSource(SpendFundingSource fundingSource, Customer customer) {
    Context context = getContext();
    if (fundingSource instanceof FiatAccount) {
      return ((FiatAccount) fundingSource).getDisplayName();
    } else if (fundingSource instanceof Account) {
      // the current balance of the customer's account
      Account account = customer.getAccount();
      Money balance = account != null ? account.balance() : ((Account) fundingSource).balance();
      if (balance != null) {
        return context.getString(R.string.inline_circle_balance_with_amount, MoneyFormatter.format(balance));
      }
      return context.getString(R.string.send_confirm_pricing_circle_balance);
    }
    return null;
  }
}
