package com.velrivex.android.ui.exchange.deposit;

import android.os.Bundle;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.widget.RxAdapterView;
import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.NewScreenEvent;
import com.velrivex.android.api.AccountManager;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.FiatAccountService;
import com.velrivex.android.models.Currency;
import com.velrivex.android.models.Money;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.models.api.FiatAccount;
import com.velrivex.android.models.api.Limit;
import com.velrivex.android.models.api.Limits;
import com.velrivex.android.models.api.Quote;
import com.velrivex.android.schedulers.Schedulers;
import com.velrivex.android.ui.ToolbarFragment;
import com.velrivex.android.ui.exchange.ExchangeSummaryView;
import com.velrivex.android.ui.exchange.FiatAccountAdapter;
import com.velrivex.android.ui.exchange.FiatAccountWarningView;
import com.velrivex.android.ui.widget.EditMoney;
import com.velrivex.android.ui.widget.ErrorDialog;
import com.velrivex.android.ui.widget.ExchangeLimitView2;
import com.velrivex.android.ui.widget.ProgressButton;
import com.velrivex.android.util.ErrorReporter;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func3;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * The first deposit step: the amount, the linked account it comes from and its quote. "Continue" hands the draft to
 * {@link DepositView#confirmDeposit(Deposit)}.
 */
public final class DepositFragment extends ToolbarFragment {

  @Inject AccountManager accountManager;
  @Inject CustomerRepository customerRepository;
  @Inject FiatAccountService fiatAccountService;
  @Inject EventBus analytics;

  @BindView(R.id.edit_money) EditMoney editMoney;
  @BindView(R.id.exchange_limit_view) ExchangeLimitView2 limitView;
  @BindView(R.id.fiat_account_label) TextView fiatAccountLabel;
  @BindView(R.id.fiat_account_spinner) Spinner fiatAccountSpinner;
  @BindView(R.id.fiat_account_warning) FiatAccountWarningView fiatAccountWarning;
  @BindView(R.id.exchange_summary_view) ExchangeSummaryView summaryView;
  @BindView(R.id.button) ProgressButton button;

  FiatAccountAdapter fiatAccountAdapter;
  String selectedAccountId;

  final BehaviorSubject<Deposit> draftSubject = BehaviorSubject.create();
  final CompositeSubscription subscriptions = new CompositeSubscription();

  /**
   * @param owedAmount What the account owes, if anything: the amount starts with it.
   */
  public static DepositFragment newInstance(Money owedAmount) {
    DepositFragment fragment = new DepositFragment();
    Bundle args = new Bundle();
    args.putParcelable("owed_amount", owedAmount);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CircleApp.getInstance().getAppComponent().inject(this);
    if (savedInstanceState != null) {
      selectedAccountId = savedInstanceState.getString("selected_account_id");
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_exchange_draft, container, false);
    setUnbinder(ButterKnife.bind(this, view));

    fiatAccountLabel.setText(R.string.exchange_draft_from_label);
    fiatAccountAdapter = new FiatAccountAdapter(getContext());
    fiatAccountSpinner.setAdapter(fiatAccountAdapter);
    button.setTextSelector(R.string.btn_continue);
    button.setEnabled(false);

    if (savedInstanceState == null) {
      Money owedAmount = getArguments().getParcelable("owed_amount");
      Customer customer = customerRepository.getCustomer();
      Currency currency = customer != null ? customer.baseCurrencyCode : Currency.USD;
      editMoney.setMoney(owedAmount != null ? owedAmount : Money.create(BigDecimal.ZERO, currency));
    }
    return view;
  }

  @Override public void onStart() {
    super.onStart();
    analytics.publish(NewScreenEvent.create(getString(R.string.screen_deposit)));
  }

  @Override public void onResume() {
    super.onResume();

    subscriptions.add(fiatAccountService.observeDepositableAccounts()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<List<FiatAccount>>() {
          @Override public void call(List<FiatAccount> accounts) {
            showAccounts(accounts);
          }
        }, Schedulers.errorHandler()));

    Observable<Money> moneyChanges = editMoney.getMoneyObservable();

    Observable<FiatAccount> accountChanges = RxAdapterView.itemSelections(fiatAccountSpinner)
        .map(new Func1<Integer, FiatAccount>() {
          @Override public FiatAccount call(Integer position) {
            if (position < 0 || position >= fiatAccountAdapter.getCount()) {
              return null;
            }
            return fiatAccountAdapter.getItem(position);
          }
        })
        .filter(Schedulers.NOT_NULL)
        .doOnNext(new Action1<FiatAccount>() {
          @Override public void call(FiatAccount account) {
            selectedAccountId = account.id();
          }
        });

    // The deposit limit, in the currency the amount is in.
    Observable<Limit> limitChanges = moneyChanges
        .map(new Func1<Money, Currency>() {
          @Override public Currency call(Money money) {
            return money.currency();
          }
        })
        .distinctUntilChanged()
        .switchMap(new Func1<Currency, Observable<Limit>>() {
          @Override public Observable<Limit> call(Currency currency) {
            return customerRepository.getLimits(currency)
                .map(new Func1<Limits, Limit>() {
                  @Override public Limit call(Limits limits) {
                    return limits.deposit();
                  }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<Limit>>() {
                  @Override public Observable<Limit> call(Throwable error) {
                    ErrorReporter.report(error);
                    return Observable.empty();
                  }
                });
          }
        });

    subscriptions.add(Observable.combineLatest(moneyChanges, accountChanges, limitChanges,
        new Func3<Money, FiatAccount, Limit, Deposit>() {
          @Override public Deposit call(Money money, FiatAccount account, Limit limit) {
            return new Deposit(limit, account, money, null);
          }
        })
        .debounce(300, TimeUnit.MILLISECONDS)
        .switchMap(new Func1<Deposit, Observable<Deposit>>() {
          @Override public Observable<Deposit> call(final Deposit draft) {
            return accountManager.getDepositQuote(draft)
                .map(new Func1<Quote, Deposit>() {
                  @Override public Deposit call(Quote quote) {
                    return new Deposit(draft.limit, draft.fiatAccount, draft.money, quote);
                  }
                })
                .startWith(draft)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                  @Override public void call(Throwable error) {
                    // the draft stays without a quote; the amount shows why
                    editMoney.setError(ErrorDialog.getErrorMessage(getContext(), error, true));
                  }
                })
                .onErrorResumeNext(Observable.<Deposit>empty());
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Deposit>() {
          @Override public void call(Deposit draft) {
            showDraft(draft);
          }
        }, Schedulers.errorHandler()));
  }

  @Override public void onPause() {
    super.onPause();
    subscriptions.clear();
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString("selected_account_id", selectedAccountId);
  }

  @OnClick(R.id.button) void onContinue() {
    Deposit draft = draftSubject.getValue();
    if (draft != null && draft.canSubmit()) {
      hideKeyboard();
      ((DepositView) getActivity()).confirmDeposit(draft);
    }
  }

  void showAccounts(List<FiatAccount> accounts) {
    fiatAccountAdapter.clear();
    fiatAccountAdapter.addAll(accounts);
    int selection = -1;
    for (int i = 0; i < accounts.size(); i++) {
      FiatAccount account = accounts.get(i);
      if (account.id().equals(selectedAccountId)) {
        selection = i;
        break;
      } else if (selection == -1 && account.isDefault()) {
        selection = i;
      }
    }
    if (selection == -1 && !accounts.isEmpty()) {
      selection = 0;
    }
    if (selection != -1) {
      fiatAccountSpinner.setSelection(selection);
    }
  }

  void showDraft(Deposit draft) {
    draftSubject.onNext(draft);
    fiatAccountWarning.setFiatAccount(draft.fiatAccount);
    if (draft.limit != null && draft.limit.cap() != null && draft.limit.used() != null) {
      limitView.onNext(Pair.create(draft.money, draft.limit));
    }
    if (draft.quote != null) {
      editMoney.setError(null);
      summaryView.setExchangeModel(draft);
    }
    button.setEnabled(draft.money.isGreaterThanZero() && draft.canSubmit());
  }
}
