package com.velrivex.android.ui.settings.mfa;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.NewScreenEvent;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.models.Money;
import com.velrivex.android.ui.ToolbarFragment;
import com.velrivex.android.ui.settings.PreferenceView;
import com.velrivex.android.util.MoneyFormatter;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * The two-factor settings: the amounts above which a send or a withdrawal asks for a code.
 */
public final class TwoFactorSettingsFragment extends ToolbarFragment {

  public static TwoFactorSettingsFragment newInstance() {
    return new TwoFactorSettingsFragment();
  }

  @Inject CustomerRepository customerRepository;
  @Inject EventBus analytics;

  @BindView(R.id.two_factor_spend) PreferenceView spendSetting;
  @BindView(R.id.two_factor_withdrawal) PreferenceView withdrawalSetting;

  private final CompositeSubscription subscriptions = new CompositeSubscription();

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CircleApp.getInstance().getAppComponent().inject(this);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_two_factor_settings, container, false);
    setUnbinder(ButterKnife.bind(this, view));

    spendSetting.setTitle(R.string.two_factor_settings_spend);
    withdrawalSetting.setTitle(R.string.two_factor_settings_withdrawal);

    subscriptions.add(customerRepository.observeMfaSpendLimit()
        .distinctUntilChanged()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Money>() {
          @Override public void call(Money limit) {
            spendSetting.setSummary(formatLimit(limit));
          }
        }));
    subscriptions.add(customerRepository.observeMfaWithdrawalLimit()
        .distinctUntilChanged()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Money>() {
          @Override public void call(Money limit) {
            withdrawalSetting.setSummary(formatLimit(limit));
          }
        }));
    return view;
  }

  @Override public void onStart() {
    super.onStart();
    analytics.publish(NewScreenEvent.create(getString(R.string.screen_two_factor_settings)));
  }

  @Override public void onDestroyView() {
    subscriptions.clear();
    super.onDestroyView();
  }

  String formatLimit(Money limit) {
    return limit.subunits() == 0
        ? getString(R.string.two_factor_settings_always)
        : getString(R.string.two_factor_settings_above, MoneyFormatter.format(limit));
  }

  @OnClick(R.id.two_factor_spend) void onClickSpend() {
    showChangeSetting(MfaSettingsHelper.SETTING_SPEND);
  }

  @OnClick(R.id.two_factor_withdrawal) void onClickWithdrawal() {
    showChangeSetting(MfaSettingsHelper.SETTING_WITHDRAWAL);
  }

  void showChangeSetting(String setting) {
    getFragmentManager().beginTransaction()
        .replace(R.id.content, ChangeMfaSettingFragment.newInstance(setting))
        .addToBackStack(null)
        .commit();
  }
}
