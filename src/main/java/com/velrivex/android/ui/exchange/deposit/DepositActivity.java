/*
 * Runs the deposit flow: it needs a logged-in customer and an enabled deposit ACL, then shows a
 * draft fragment, a confirm fragment on the back stack and finally a success fragment. Fragments
 * call back through DepositView: confirmDeposit checks limits, proceedWithDeposit either starts
 * 3-D Secure (request 101) or shows success, and errors pop or finish. With no depositable account
 * it first opens the add-account screen (request 100) and finishes if that does not return OK.
 */
package com.velrivex.android.ui.exchange.deposit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.api.AclManager;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.FiatAccountService;
import com.velrivex.android.api.RemoteConfigManager;
import com.velrivex.android.api.errors.TimeoutError;
import com.velrivex.android.models.AclAction;
import com.velrivex.android.models.AclReason;
import com.velrivex.android.models.Currency;
import com.velrivex.android.models.Money;
import com.velrivex.android.models.api.Account;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.models.api.FiatAccount;
import com.velrivex.android.schedulers.Schedulers;
import com.velrivex.android.ui.SessionGuardActivity;
import com.velrivex.android.ui.fiataccounts.FiatAccountsActivity;
import com.velrivex.android.ui.fiataccounts.ThreeDSecureInterstitialActivity;
import com.velrivex.android.ui.widget.ExceedsLimitDialog;
import com.velrivex.android.util.MoneyFormatter;
import com.crashlytics.android.Crashlytics;

public class DepositActivity extends SessionGuardActivity implements DepositView {

	/**
	 * Filled by the app component in onCreate, so none of these may be used before that inject
	 * call.
	 */
	RemoteConfigManager paymentService;
	CustomerRepository customerSession;
	AclManager aclGuard;
	FiatAccountService fiatAccountNavigator;

	private final Handler handler = new Handler();
	/**
	 * Set during the success screen or when a fragment disallows back, so the back key is ignored.
	 */
	private boolean backBlocked = false;

	/**
	 * Bitcoin customers get the buy title, every other currency the add-money title.
	 */
	public static int titleResourceFor(Currency currency) {
		if (Currency.BTC.equals(currency)) {
			return R.string.title_buy_bitcoin;
		}
		return R.string.title_add_money;
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		overridePendingTransition(R.anim.slide_up_fade_in, android.R.anim.fade_out);

		CircleApp.getInstance().getAppComponent().inject(this);
		final Customer customer = customerSession.getCustomer();
		if (customer == null) {
			Crashlytics.logException(new IllegalStateException("In DepositActivity without a customer"));
			finish();
			return;
		}

		// Any reason other than ENABLED is handed to the ACL reason handler and onCreate stops
		// before any layout is set.
		AclReason reason = Schedulers.firstOrDefault(aclGuard.observeDeposit(), AclReason.ENABLED);
		if (!AclReason.ENABLED.equals(reason)) {
			AclManager.createReasonHandler(this, AclAction.DEPOSIT).call(reason);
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
		// Only on first creation, so a recreated activity does not re-add the draft fragment or
		// reopen the add-account screen.
		if (savedInstanceState == null) {
			if (!(fiatAccountNavigator.hasDepositableAccount())) {
				startActivityForResult(FiatAccountsActivity.getAddAccountIntent(this, customer, aclGuard.getAcl()), 100);
			}

			Account account = customer.getAccount();
			Money owedAmount = null;
			if (account != null) {
				owedAmount = account.owedAmount();
			}
			// When the account owes money, an alert tells the user the deposit-only mode and the
			// owed amount is passed to the draft fragment.
			if (owedAmount != null) {
				new AlertDialog.Builder(this).setMessage(getString(R.string.deposit_only_mode_alert, MoneyFormatter.format(owedAmount)))
						.setPositiveButton(R.string.ok, null).create().show();
			}
			getSupportFragmentManager().beginTransaction().add(R.id.content, DepositFragment.newInstance(owedAmount), "draft").commit();
		}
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

	@Override public void proceedWithDeposit(Deposit deposit) {
		// A 3-D Secure step goes through the interstitial and comes back as request 101.
		if (deposit.threeDSecureRequired != null) {
			startActivityForResult(ThreeDSecureInterstitialActivity.createDepositIntent(this, deposit), 101);
		} else {
			showSuccess(deposit);
		}
	}

	@Override public void onDepositError(Throwable throwable) {
		if (throwable instanceof TimeoutError) {
			finish();
		} else {
			// Flag 1 is POP_BACK_STACK_INCLUSIVE; with a null name it pops every back stack entry,
			// returning to the draft.
			getSupportFragmentManager().popBackStack((String) null, 1);
		}
	}

	@Override public void setBackAllowed(boolean allow) {
		backBlocked = !allow;
	}

	@Override public boolean confirmDeposit(Deposit draft) {
		// Available limit is checked before the maximum, so only one dialog shows and nothing is
		// pushed.
		if (draft.exceedsAvailable()) {
			ExceedsLimitDialog.newDepositDialog(customerSession.getCustomer(), draft.limit.available()).show(getSupportFragmentManager(), null);
			return false;
		}

		if (draft.limit != null && draft.limit.max() != null) {
			if (draft.exceedsMaximum()) {
				new AlertDialog.Builder(this).setMessage(
						getString(R.string.deposit_amount_must_be_less_than_max_value, MoneyFormatter.format(draft.limit.max())))
						.setPositiveButton(R.string.ok, null)
						.show();
				return false;
			}
		}

		supportInvalidateOptionsMenu();
		// Added to the back stack so back or an error pop returns to the draft.
		getSupportFragmentManager().beginTransaction().addToBackStack((String) null)
				.replace(R.id.content, DepositConfirmFragment.newInstance(draft))
				.commit();
		return true;
	}

	@Override public void onDone() {
		// Leaving from a done action reports cancel, unlike the success path.
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 100) {
			if (resultCode != RESULT_OK) {
				finish();
			}
		} else if (101 == requestCode) {
			// A pending 3-D Secure result closes without success; a missing deposit extra or a
			// result other than OK also closes.
			if (RESULT_OK == resultCode && data != null && data.hasExtra("deposit")) {
				ThreeDSecureInterstitialActivity.State state = (ThreeDSecureInterstitialActivity.State) data.getSerializableExtra("state");
				if (ThreeDSecureInterstitialActivity.State.PENDING.equals(state)) {
					finish();
					return;
				}
				Deposit deposit = (Deposit) data.getSerializableExtra("deposit");
				showSuccess(deposit);
			} else {
				finish();
			}
		}
	}

	private void showSuccess(Deposit deposit) {
		FiatAccount fiatAccount = deposit.fiatAccount;
		Money toAmount = deposit.quote.toAmount();
		// Back stays blocked until the delayed finish below runs.
		backBlocked = true;
		getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
				.replace(R.id.content, DepositSuccessFragment.newInstance(buildSuccessMessage(fiatAccount, toAmount))).commitAllowingStateLoss();
		// After the configured delay the activity reports RESULT_OK and closes.
		handler.postDelayed(new Runnable() {
			@Override public void run() {
				setResult(RESULT_OK);
				finish();
			}
		}, getResources().getInteger(R.integer.success_delay));
	}

	private String buildSuccessMessage(FiatAccount fiatAccount, Money toAmount) {
		String amount = MoneyFormatter.format(toAmount);
		String bankName = fiatAccount.getDisplayName();
		// A bitcoin target amount uses the buy message, any other currency the deposit message.
		if (Currency.BTC.equals(toAmount.currency())) {
			return getString(R.string.bitcoin_buy_success, amount, bankName);
		}
		return getString(R.string.deposit_usd_success, amount, bankName);
	}
}
