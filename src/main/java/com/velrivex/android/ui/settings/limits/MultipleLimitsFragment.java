package com.velrivex.android.ui.settings.limits;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.RequestLimitIncreaseEvent;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.models.Money;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.models.api.Limit;
import com.velrivex.android.models.api.Limits;
import com.velrivex.android.reactive.RxUtils;
import com.velrivex.android.ui.ToolbarFragment;
import com.velrivex.android.ui.kyc.KycInterstitialActivity;
import com.velrivex.android.ui.widget.ErrorDialog;
import com.velrivex.android.ui.widget.ExchangeLimitView;

import java.math.BigDecimal;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * The customer's limits for adding money, sending and cashing out (used and cap, in the base currency), and the
 * button that raises them through the identity check when a next limit step is available.
 */
public final class MultipleLimitsFragment extends ToolbarFragment {

  private static final String ARG_SOURCE_SCREEN = "kyc_source_screen";
  private static final String ARG_FINISH_ON_COMPLETE = "finish-on-complete";
  private static final int REQUEST_KYC = 1;

  public static MultipleLimitsFragment newInstance(String sourceScreen, boolean finishOnComplete) {
    final MultipleLimitsFragment fragment = new MultipleLimitsFragment();
    final Bundle args = new Bundle();
    args.putString(ARG_SOURCE_SCREEN, sourceScreen);
    args.putBoolean(ARG_FINISH_ON_COMPLETE, finishOnComplete);
    fragment.setArguments(args);
    return fragment;
  }

  @Inject CustomerRepository customerRepository;
  @Inject EventBus analytics;

  @BindView(R.id.limits_deposit_layout) View depositLayout;
  @BindView(R.id.limits_deposit) ExchangeLimitView depositLimitView;
  @BindView(R.id.limits_spend_layout) View spendLayout;
  @BindView(R.id.limits_spend) ExchangeLimitView spendLimitView;
  @BindView(R.id.limits_withdrawal_layout) View withdrawalLayout;
  @BindView(R.id.limits_withdrawal) ExchangeLimitView withdrawalLimitView;
  @BindView(R.id.progress_bar) ProgressBar progressBar;
  @BindView(R.id.limits_increase_button) Button increaseButton;

  private final CompositeSubscription subscriptions = new CompositeSubscription();

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CircleApp.getInstance().getAppComponent().inject(this);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_multiple_limits, container, false);
    setUnbinder(ButterKnife.bind(this, view));

    // The increase button shows while there is a next limit step to reach
    subscriptions.add(customerRepository.observeCustomer()
        .filter(RxUtils.NOT_NULL)
        .map(new Func1<Customer, Boolean>() {
          @Override public Boolean call(Customer customer) {
            return customer.canRequestLimitIncrease();
          }
        })
        .distinctUntilChanged()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Boolean>() {
          @Override public void call(Boolean canIncrease) {
            increaseButton.setVisibility(canIncrease ? View.VISIBLE : View.GONE);
          }
        }));

    loadLimits();
    return view;
  }

  @Override public void onDestroyView() {
    subscriptions.clear();
    super.onDestroyView();
  }

  void loadLimits() {
    final Customer customer = customerRepository.getCustomer();
    if (customer == null) {
      return;
    }
    subscriptions.add(customerRepository.getLimits(customer.baseCurrencyCode)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(new Action0() {
          @Override public void call() {
            progressBar.setVisibility(View.VISIBLE);
          }
        })
        .doOnTerminate(new Action0() {
          @Override public void call() {
            progressBar.setVisibility(View.GONE);
          }
        })
        .subscribe(new Action1<Limits>() {
          @Override public void call(Limits limits) {
            showLimit(depositLayout, depositLimitView, limits.deposit());
            showLimit(spendLayout, spendLimitView, limits.spend());
            showLimit(withdrawalLayout, withdrawalLimitView, limits.withdrawal());
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable throwable) {
            new ErrorDialog.ErrorDialogBuilder(getContext()).setError(throwable).show();
          }
        }));
  }

  /** Shows a limit's use of its cap; a limit without a cap is not shown. */
  static void showLimit(View layout, ExchangeLimitView limitView, Limit limit) {
    if (limit == null || !limit.capEnabled() || limit.cap() == null) {
      layout.setVisibility(View.GONE);
      return;
    }
    layout.setVisibility(View.VISIBLE);
    limitView.onNext(Pair.create(Money.create(BigDecimal.ZERO, limit.cap().currency()), limit));
  }

  @OnClick(R.id.limits_increase_button) void onClickIncrease() {
    final String sourceScreen = getArguments().getString(ARG_SOURCE_SCREEN);
    analytics.publish(RequestLimitIncreaseEvent.create(sourceScreen));

    final Intent intent = new Intent(getContext(), KycInterstitialActivity.class);
    if (sourceScreen != null) {
      intent.putExtra("kyc_source_screen", sourceScreen);
    }
    startActivityForResult(intent, REQUEST_KYC);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode != REQUEST_KYC || resultCode != Activity.RESULT_OK) {
      return;
    }
    if (getArguments().getBoolean(ARG_FINISH_ON_COMPLETE)) {
      getActivity().setResult(Activity.RESULT_OK);
      getActivity().finish();
    } else {
      // The new limits come with the customer
      subscriptions.add(customerRepository.refresh()
          .onErrorResumeNext(Observable.<Void>empty())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(RxUtils.IGNORE, RxUtils.logError(), new Action0() {
            @Override public void call() {
              loadLimits();
            }
          }));
    }
  }
}
