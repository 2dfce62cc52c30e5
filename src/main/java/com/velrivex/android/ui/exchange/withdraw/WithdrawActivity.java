package com.velrivex.android.ui.exchange.withdraw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.api.AclManager;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.FiatAccountService;
import com.velrivex.android.api.errors.TimeoutError;
import com.velrivex.android.models.AclAction;
import com.velrivex.android.models.AclReason;
import com.velrivex.android.models.Currency;
import com.velrivex.android.models.Money;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.schedulers.Schedulers;
import com.velrivex.android.ui.SessionGuardActivity;
import com.velrivex.android.ui.exchange.ExchangeAddCardInterstitialActivity;
import com.velrivex.android.ui.fiataccounts.FiatAccountsActivity;
import com.velrivex.android.ui.mfa.MfaFragment;
import com.velrivex.android.ui.widget.ExceedsLimitDialog;
import com.velrivex.android.util.ErrorReporter;
import com.velrivex.android.util.MoneyFormatter;

import javax.inject.Inject;

/**
 * Withdraws money from the balance to a linked account: the draft ({@link WithdrawalFragment}), the confirm step
 * ({@link WithdrawConfirmFragment}), the MFA code when the server asks for it ({@link WithdrawMfaFragment}) and the
 * success message ({@link WithdrawSuccessFragment}).
 */
public class WithdrawActivity extends SessionGuardActivity implements MfaFragment.MfaListener {

	/**
	 * The intent the drawer opens: straight to the withdrawal, or first the screen that asks to link an account
	 * when there is none to withdraw to.
	 */
	public static class WithdrawFactory {
		final FiatAccountService fiatAccountService;

		@Inject public WithdrawFactory(FiatAccountService fiatAccountService) {
			this.fiatAccountService = fiatAccountService;
		}

		public Intent createIntent(Activity activity) {
			Intent intent = new Intent(activity, WithdrawActivity.class);
			if (fiatAccountService.hasWithdrawableAccount()) {
				return intent;
			}
			return ExchangeAddCardInterstitialActivity.createIntent(activity, false, intent);
		}
	}

	CustomerRepository customerRepository;
	AclManager aclManager;
	FiatAccountService fiatAccountService;

	private final Handler handler = new Handler();
	private boolean backBlocked = false;

	/** The withdrawal waiting for its MFA code. */
	Withdrawal pendingWithdrawal;

	public static int titleResourceFor(Currency currency) {
		if (Currency.BTC.equals(currency)) {
			return R.string.title_sell_bitcoin;
		}
		return R.string.title_cash_out;
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		overridePendingTransition(R.anim.slide_up_fade_in, android.R.anim.fade_out);

		CircleApp.getInstance().getAppComponent().inject(this);
		final Customer customer = customerRepository.getCustomer();
		if (customer == null) {
			ErrorReporter.report(new IllegalStateException("In WithdrawActivity without a customer"));
			finish();
			return;
		}

		AclReason reason = Schedulers.firstOrDefault(aclManager.observeWithdraw(), AclReason.ENABLED);
		if (!AclReason.ENABLED.equals(reason)) {
			AclManager.createReasonHandler(this, AclAction.WITHDRAW).call(reason);
			return;
		}

		setContentView(R.layout.activity_toolbar_content);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(titleResourceFor(customer.baseCurrencyCode));
		toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				finish();
			}
		});

		if (savedInstanceState == null) {
			if (!fiatAccountService.hasWithdrawableAccount()) {
				startActivityForResult(FiatAccountsActivity.getAddAccountIntent(this, customer, aclManager.getAcl()), 100);
			}
			getSupportFragmentManager().beginTransaction().add(R.id.content, WithdrawalFragment.newInstance(), "draft").commit();
		} else {
			pendingWithdrawal = (Withdrawal) savedInstanceState.getSerializable("pending_withdrawal");
		}
	}

	@Override protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("pending_withdrawal", pendingWithdrawal);
	}

	@Override public void onBackPressed() {
		if (backBlocked) {
			return;
		}
		super.onBackPressed();
	}

	@Override public void finish() {
		super.finish();
		overridePendingTransition(0, R.anim.slide_down_fade_out);
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 100 && resultCode != RESULT_OK) {
			finish();
		}
	}

	public void setBackAllowed(boolean allow) {
		backBlocked = !allow;
	}

	/**
	 * Checks the draft against the limits and, when it fits, shows the confirm step.
	 *
	 * @return true when the confirm step is shown.
	 */
	public boolean confirmWithdrawal(Withdrawal draft) {
		if (draft.exceedsAvailable()) {
			ExceedsLimitDialog.newWithdrawalDialog(customerRepository.getCustomer(), draft.limit.available()).show(getSupportFragmentManager(), null);
			return false;
		}

		if (draft.limit != null && draft.limit.max() != null) {
			if (draft.exceedsMaximum()) {
				new AlertDialog.Builder(this).setMessage(
						getString(R.string.withdraw_amount_must_be_less_than_max_value, MoneyFormatter.format(draft.limit.max())))
						.setPositiveButton(R.string.ok, null)
						.show();
				return false;
			}
		}

		getSupportFragmentManager().beginTransaction().addToBackStack((String) null)
				.replace(R.id.content, WithdrawConfirmFragment.newInstance(draft))
				.commit();
		return true;
	}

	/**
	 * The server asks for an MFA code before it takes the withdrawal.
	 */
	public void showMfa(Withdrawal withdrawal) {
		pendingWithdrawal = withdrawal;
		getSupportFragmentManager().beginTransaction().addToBackStack((String) null)
				.replace(R.id.content, WithdrawMfaFragment.newInstance(withdrawal))
				.commit();
	}

	/**
	 * The withdrawal was taken.
	 */
	public void onWithdrawn(Withdrawal withdrawal) {
		pendingWithdrawal = null;
		showSuccess(withdrawal);
	}

	/**
	 * The withdrawal failed (the error was shown already): back to the draft.
	 */
	public void onWithdrawalError(Throwable throwable) {
		if (throwable instanceof TimeoutError) {
			finish();
		} else {
			getSupportFragmentManager().popBackStack((String) null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
	}

	@Override public void onError(Throwable error) {
		pendingWithdrawal = null;
		onWithdrawalError(error);
	}

	@Override public void onMfaCancelled() {
		if (pendingWithdrawal != null) {
			onWithdrawn(pendingWithdrawal);
		}
	}

	private void showSuccess(Withdrawal withdrawal) {
		backBlocked = true;
		getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
				.replace(R.id.content, WithdrawSuccessFragment.newInstance(buildSuccessMessage(withdrawal))).commitAllowingStateLoss();
		handler.postDelayed(new Runnable() {
			@Override public void run() {
				setResult(RESULT_OK);
				finish();
			}
		}, getResources().getInteger(R.integer.success_delay));
	}

	private String buildSuccessMessage(Withdrawal withdrawal) {
		String bankName = withdrawal.fiatAccount.getDisplayName();
		Money received = withdrawal.quote != null ? withdrawal.getTotal() : withdrawal.money;
		if (Currency.BTC.equals(withdrawal.money.currency())) {
			return getString(R.string.bitcoin_sell_success, MoneyFormatter.format(withdrawal.money), MoneyFormatter.format(received), bankName);
		}
		return getString(R.string.withdraw_success, MoneyFormatter.format(received), bankName);
	}
}
