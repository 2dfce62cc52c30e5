package com.velrivex.android.ui.settings.mfa;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.NewScreenEvent;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.models.Currency;
import com.velrivex.android.models.Money;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.ui.ToolbarFragment;
import com.velrivex.android.ui.widget.ErrorDialog;
import com.velrivex.android.util.MoneyFormatter;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * Changes one two-factor setting: the amount above which a send ({@link MfaSettingsHelper#SETTING_SPEND}) or a
 * withdrawal ({@link MfaSettingsHelper#SETTING_WITHDRAWAL}) asks for a code. Saving asks for a code first
 * ({@link ChangeMfaSettingActivity}).
 */
public final class ChangeMfaSettingFragment extends ToolbarFragment {

  private static final String ARG_SETTING = "setting";
  private static final int REQUEST_MFA = 1;
  /** What {@link com.velrivex.android.ui.mfa.MfaActivity} returns when the step failed. */
  private static final int RESULT_MFA_ERROR = 2;

  public static ChangeMfaSettingFragment newInstance(String setting) {
    final ChangeMfaSettingFragment fragment = new ChangeMfaSettingFragment();
    final Bundle args = new Bundle();
    args.putString(ARG_SETTING, setting);
    fragment.setArguments(args);
    return fragment;
  }

  @Inject CustomerRepository customerRepository;
  @Inject EventBus analytics;

  @BindView(R.id.change_mfa_setting_text) TextView text;
  @BindView(R.id.change_mfa_setting_currency) TextView currencyView;
  @BindView(R.id.change_mfa_setting_amount) EditText amountView;

  String setting;
  Currency currency;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CircleApp.getInstance().getAppComponent().inject(this);
    setting = getArguments().getString(ARG_SETTING);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_change_mfa_setting, container, false);
    setUnbinder(ButterKnife.bind(this, view));

    text.setText(isWithdrawal()
        ? R.string.change_mfa_setting_text_withdrawal
        : R.string.change_mfa_setting_text_spend);

    final Money current = getCurrentLimit();
    final Customer customer = customerRepository.getCustomer();
    currency = current != null ? current.currency()
        : customer != null ? customer.baseCurrencyCode : Currency.USD;
    currencyView.setText(currency.symbol);
    if (savedInstanceState == null && current != null) {
      amountView.setText(MoneyFormatter.toPlainString2(current));
    }
    return view;
  }

  @Override public void onStart() {
    super.onStart();
    analytics.publish(NewScreenEvent.create(getString(R.string.screen_change_mfa_setting)));
    showKeyboard(amountView);
  }

  boolean isWithdrawal() {
    return MfaSettingsHelper.SETTING_WITHDRAWAL.equals(setting);
  }

  Money getCurrentLimit() {
    final Customer customer = customerRepository.getCustomer();
    if (customer == null || customer.mfa == null || customer.mfa.min() == null) {
      return null;
    }
    return isWithdrawal() ? customer.mfa.min().withdrawal() : customer.mfa.min().spend();
  }

  @OnClick(R.id.change_mfa_setting_save) void onClickSave() {
    final String input = amountView.getText().toString().trim().replace(MoneyFormatter.getDecimalSeparator2(), ".");
    final BigDecimal amount;
    try {
      amount = new BigDecimal(TextUtils.isEmpty(input) ? "0" : input);
    } catch (NumberFormatException e) {
      amountView.setError(getString(R.string.change_mfa_setting_invalid_amount));
      return;
    }
    if (amount.signum() < 0) {
      amountView.setError(getString(R.string.change_mfa_setting_invalid_amount));
      return;
    }

    hideKeyboard();
    startActivityForResult(
        ChangeMfaSettingActivity.createIntent(getContext(), setting, Money.create(amount, currency)), REQUEST_MFA);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode != REQUEST_MFA) {
      return;
    }
    if (resultCode == android.app.Activity.RESULT_OK) {
      Toast.makeText(getContext(), R.string.change_mfa_setting_saved, Toast.LENGTH_SHORT).show();
      getFragmentManager().popBackStack();
    } else if (resultCode == RESULT_MFA_ERROR && data != null) {
      new ErrorDialog.ErrorDialogBuilder(getContext())
          .setError((Throwable) data.getSerializableExtra(Throwable.class.getName()))
          .show();
    }
  }
}
