package com.velrivex.android.ui.exchange;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.R;
import com.velrivex.android.api.FiatAccountService;
import com.velrivex.android.models.api.FiatAccount;

import rx.subscriptions.CompositeSubscription;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

/**
 * Shows a warning when a linked bank account or card has expired or needs to be
 * reconnected or relinked.
 */
public final class FiatAccountWarningView extends FrameLayout {

	@BindView(R.id.widget_fiat_account_warning_text1)
	TextView text1;
	@BindView(R.id.widget_fiat_account_warning_button)
	TextView button;

	final CompositeSubscription subscriptions = new CompositeSubscription();
	/**
	 * Starts at null so the first attach hides the view. The last account is replayed on every
	 * reattach, so setFiatAccount calls made while detached are not lost.
	 */
	final BehaviorSubject<FiatAccount> accountSubject = BehaviorSubject.create((FiatAccount) null);

	public FiatAccountWarningView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.widget_fiat_account_warning, this);
		ButterKnife.bind(this);
	}

	@Override protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Subscribed only while attached. Only the newest pending account is bound, and it is
		// bound on the main thread because the binding touches views.
		subscriptions.add(
				accountSubject.onBackpressureLatest().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1() {
					@Override public void call(Object o) {
						bindAccount((FiatAccount) o);
					}


					public void bindAccount(FiatAccount account) {
						if (account == null) {
							// if the new viewmodel is null, turn off the view, reset text and button text
							// and ensure it is not tappable
							setVisibility(GONE);
							text1.setText("");
							button.setText("");
							button.setOnClickListener(null);
						} else {
							// One intent is built per account and shared by whichever button
							// listener is installed below.
							final Intent intent = FiatAccountService.createFiatAccountIntent(getContext(), account);

							// The order sets priority: reconnect, then expired, then relink. An
							// account matching several conditions shows only the first message.
							if (account.actions().canReconnectPlaid()) {
								text1.setText(R.string.connectable_bank_expired);
								button.setText(R.string.connectable_bank_expired_call_to_action);
								button.setOnClickListener(new OnClickListener() {
									@Override public void onClick(View v) {
										getContext().startActivity(intent);
									}
								});
								setVisibility(VISIBLE);
							} else if (account.isExpired()) {
								text1.setText(R.string.exchange_credit_card_expired);
								button.setText(R.string.exchange_credit_card_expired_call_to_action);
								button.setOnClickListener(new OnClickListener() {
									@Override public void onClick(View v) {
										getContext().startActivity(intent);
									}
								});
								setVisibility(VISIBLE);
							} else if (account.requiresRelink()) {
								text1.setText(R.string.connectable_card_relink);
								button.setText(R.string.cobbectable_bank_relink_call_to_action);
								button.setOnClickListener(new OnClickListener() {
									@Override public void onClick(View v) {
										getContext().startActivity(intent);
									}
								});
								setVisibility(VISIBLE);
							} else {
								// if the account doesn't meet any of the criteria for this view
								// to be visible the view is turned off and the text and button
								// text are reset, with the button being made un-tappable
								setVisibility(GONE);
								text1.setText("");
								button.setText("");
								button.setOnClickListener(null);
							}
						}
					}
				})
		);
	}

	@Override protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// clear() rather than unsubscribe() keeps the composite usable, so the next attach can add
		// a new subscription.
		subscriptions.clear();
	}

	public void setFiatAccount(FiatAccount account) {
		accountSubject.onNext(account);
	}
}
