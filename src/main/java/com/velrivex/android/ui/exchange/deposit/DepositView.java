package com.velrivex.android.ui.exchange.deposit;

/**
 * The host of the deposit steps ({@link DepositActivity}). The draft, confirm and success fragments report to it.
 */
public interface DepositView {

	/**
	 * The deposit was created: go on with 3-D Secure when the bank asks for it, else show the success.
	 */
	void proceedWithDeposit(Deposit deposit);

	/**
	 * Creating the deposit failed (the error was shown already).
	 */
	void onDepositError(Throwable throwable);

	/**
	 * Whether the back key may leave the current step (not while the deposit is being created).
	 */
	void setBackAllowed(boolean allow);

	/**
	 * Checks the draft against the limits and, when it fits, shows the confirm step.
	 *
	 * @return true when the confirm step is shown.
	 */
	boolean confirmDeposit(Deposit draft);

	/**
	 * The flow is over without a deposit.
	 */
	void onDone();
}
