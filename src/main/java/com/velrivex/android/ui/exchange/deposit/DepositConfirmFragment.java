package com.velrivex.android.ui.exchange.deposit;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.NewScreenEvent;
import com.velrivex.android.api.AccountManager;
import com.velrivex.android.api.errors.CvvRequiredError;
import com.velrivex.android.models.Currency;
import com.velrivex.android.models.api.Quote;
import com.velrivex.android.ui.ToolbarFragment;
import com.velrivex.android.ui.exchange.ExchangeSummaryView;
import com.velrivex.android.ui.widget.ErrorDialog;
import com.velrivex.android.ui.widget.ProgressButton;
import com.velrivex.android.util.MoneyFormatter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

import javax.inject.Inject;

/**
 * The deposit step that shows what will be taken from which account and creates the deposit. A card may ask for
 * its security code first ({@link CvvRequiredError}); an expired quote is renewed before the deposit is sent.
 */
public final class DepositConfirmFragment extends ToolbarFragment {

  @Inject AccountManager accountManager;
  @Inject EventBus analytics;

  @BindView(R.id.exchange_confirm_amount) TextView amountView;
  @BindView(R.id.exchange_confirm_account) TextView accountView;
  @BindView(R.id.exchange_summary_view) ExchangeSummaryView summaryView;
  @BindView(R.id.button) ProgressButton button;

  Deposit deposit;
  boolean submitting = false;

  final CompositeSubscription subscriptions = new CompositeSubscription();

  public static DepositConfirmFragment newInstance(Deposit draft) {
    DepositConfirmFragment fragment = new DepositConfirmFragment();
    Bundle args = new Bundle();
    args.putSerializable("deposit", draft);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CircleApp.getInstance().getAppComponent().inject(this);
    deposit = (Deposit) getArguments().getSerializable("deposit");
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_exchange_confirm, container, false);
    setUnbinder(ButterKnife.bind(this, view));
    button.setTextSelector(Currency.BTC.equals(deposit.money.currency())
        ? R.string.title_buy_bitcoin
        : R.string.title_add_money);
    showDeposit(deposit);
    return view;
  }

  @Override public void onStart() {
    super.onStart();
    analytics.publish(NewScreenEvent.create(getString(R.string.screen_deposit_confirm)));
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    subscriptions.clear();
    if (submitting) {
      submitting = false;
      depositView().setBackAllowed(true);
    }
  }

  @OnClick(R.id.button) void onConfirm() {
    submit(deposit);
  }

  DepositView depositView() {
    return (DepositView) getActivity();
  }

  void showDeposit(Deposit deposit) {
    amountView.setText(MoneyFormatter.format(deposit.money));
    accountView.setText(getString(R.string.exchange_confirm_from_account, deposit.fiatAccount.getDisplayName()));
    if (deposit.quote != null) {
      summaryView.setExchangeModel(deposit);
    }
  }

  void submit(final Deposit draft) {
    if (submitting) {
      return;
    }
    submitting = true;
    depositView().setBackAllowed(false);
    button.showProgress();

    subscriptions.add(withFreshQuote(draft)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(new Action1<Deposit>() {
          @Override public void call(Deposit quoted) {
            deposit = quoted;
            showDeposit(quoted);
          }
        })
        .flatMap(new Func1<Deposit, Observable<Deposit>>() {
          @Override public Observable<Deposit> call(Deposit quoted) {
            return accountManager.createDeposit(quoted);
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Deposit>() {
          @Override public void call(Deposit created) {
            onSubmitted();
            depositView().proceedWithDeposit(created);
          }
        }, new Action1<Throwable>() {
          @Override public void call(final Throwable error) {
            onSubmitted();
            if (error.getCause() instanceof CvvRequiredError) {
              askForCvv();
            } else {
              new ErrorDialog.ErrorDialogBuilder(getContext())
                  .setError(error)
                  .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override public void onDismiss(DialogInterface dialog) {
                      if (getActivity() != null) {
                        depositView().onDepositError(error);
                      }
                    }
                  })
                  .show();
            }
          }
        }));
  }

  /**
   * The deposit as it is, or with a new quote when its quote has expired.
   */
  Observable<Deposit> withFreshQuote(final Deposit draft) {
    if (draft.quote != null && !draft.quote.isExpired()) {
      return Observable.just(draft);
    }
    return accountManager.getDepositQuote(draft)
        .map(new Func1<Quote, Deposit>() {
          @Override public Deposit call(Quote quote) {
            return new Deposit(draft.limit, draft.fiatAccount, draft.money, quote, draft.threeDSecureId,
                draft.threeDSecureRequired, draft.challengeToken);
          }
        });
  }

  void onSubmitted() {
    submitting = false;
    button.hideProgress();
    depositView().setBackAllowed(true);
  }

  /**
   * The card asks for its security code: the deposit is sent again with it.
   */
  void askForCvv() {
    final EditText cvvInput = new EditText(getContext());
    cvvInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    cvvInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
    cvvInput.setHint(R.string.deposit_cvv_hint);

    new android.support.v7.app.AlertDialog.Builder(getContext())
        .setTitle(R.string.deposit_cvv_title)
        .setMessage(getString(R.string.deposit_cvv_message, deposit.fiatAccount.getDisplayName()))
        .setView(cvvInput)
        .setNegativeButton(R.string.cancel, null)
        .setPositiveButton(R.string.btn_continue, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            String cvv = cvvInput.getText().toString();
            if (!TextUtils.isEmpty(cvv)) {
              submit(deposit.withChallengeToken(cvv));
            }
          }
        })
        .show();
  }
}
