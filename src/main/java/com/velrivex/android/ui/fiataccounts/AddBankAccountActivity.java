/*
 * Hosts the add-bank-account flow in a single content container and chooses at start between a
 * Plaid-backed connectable-bank path and a manual routing/account form. It implements both
 * fragment listener interfaces, so the fragments report back here. The activity then swaps
 * fragments and manages the back stack: choose a bank, authenticate, then either MFA or account
 * selection. Back-stack entries named "tag" mark the points that later steps pop back to. Every
 * successful exit finishes with RESULT_OK and a boolean extra that says whether the account came
 * through the verified path.
 */
package com.velrivex.android.ui.fiataccounts;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.NewScreenEvent;
import com.velrivex.android.api.AclManager;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.FiatAccountService;
import com.velrivex.android.api.errors.PlaidError;
import com.velrivex.android.schedulers.Schedulers;
import com.velrivex.android.models.AclAction;
import com.velrivex.android.models.AclReason;
import com.velrivex.android.models.Currency;
import com.velrivex.android.models.api.ConnectableBank;
import com.velrivex.android.models.api.ConnectableBankAccount;
import com.velrivex.android.models.api.ConnectableBankMfa;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.ui.SessionGuardActivity;
import com.velrivex.android.ui.widget.ErrorDialog;

import java.util.List;

public class AddBankAccountActivity extends SessionGuardActivity
        implements AddBankAccountFragment.Listener, ConnectableBankListener {

    /**
     * Read in onCreate to decide whether linking a fiat account is allowed. Like the three fields
     * below, it is expected to be set by the inject call before use.
     */
    AclManager actionGate;
    CustomerRepository customerRepository;
    FiatAccountService fiatAccountService;
    EventBus analytics;

    /**
     * Holds the Plaid-enabled lookup so onDestroy can drop it. This keeps the fragment callback
     * from running against a destroyed activity.
     */
    final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before any injected field is read below.
        CircleApp.getInstance().getAppComponent().inject(this);

        // Keep the bank details out of screenshots and the recent apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_toolbar_content);

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.activity_title_add_bank_account);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });

        // The customer may be null. The US-only notice is shown only for a known customer whose
        // allowed currencies lack USD, and it is informational only: setup continues after it.
        Customer customer = customerRepository.getCustomer();
        if (customer != null && !customer.allowedCurrencies.contains(Currency.USD)) {
            new android.support.v7.app.AlertDialog.Builder(this)
                    .setTitle(getString(R.string.add_bank_account_us_only_title))
                    .setMessage(getString(R.string.add_bank_account_us_only_text))
                    .setPositiveButton(R.string.ok, null)
                    .show();
        }

        // Stop here if linking a fiat account is not allowed.
        AclReason reason = Schedulers.firstOrDefault(actionGate.observeLinkFiatAccount(), AclReason.ENABLED);
        // Any reason other than ENABLED goes to the handler for LINK_FIAT_ACCOUNT, and no fragment
        // is added, so the content container stays empty.
        if (!AclReason.ENABLED.equals(reason)) {
            AclManager.createReasonHandler(this, AclAction.LINK_FIAT_ACCOUNT).call(reason);
            return;
        }

        // On recreation the fragment manager restores the current fragment and back stack, so the
        // initial fragment is added only on a fresh start.
        if (savedInstanceState == null) {
            // Only the first Plaid-enabled value is used. It is delivered on the main thread so
            // the fragment transaction runs there. The initial fragment is a plain replace with no
            // back-stack entry, which makes it the bottom of the stack.
            subscriptions.add(
                    fiatAccountService.observePlaidEnabled()
                            .first()
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new rx.functions.Action1<Boolean>() {
                                @Override public void call(Boolean plaidEnabled) {
                                    showInitialFragment(plaidEnabled);
                                }

                                private void showInitialFragment(boolean plaidEnabled) {
                                    if (plaidEnabled) {
                                        getSupportFragmentManager().beginTransaction()
                                                .replace(R.id.content, ConnectableBankChooseFragment.newInstance())
                                                .commit();
                                    } else {
                                        getSupportFragmentManager().beginTransaction()
                                                .replace(R.id.content, AddBankAccountFragment.newInstance())
                                                .commit();
                                    }
                                }
                            }));
        }
    }

    @Override protected void onStart() {
        super.onStart();
        analytics.publish(NewScreenEvent.create(getString(R.string.screen_add_bank_account)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes a pending Plaid-enabled lookup so its callback cannot commit a transaction
        // afterwards.
        subscriptions.clear();
    }

    /**
     * Called from the manual form's success button. The manual path reports the account as not
     * verified.
     */
    @Override public void onDone() {
        hideKeyboard();
        finishWithResult(false /* not verified */);
    }

    /**
     * Switches to the manual form under the name "tag", so Back returns to the screen it replaced.
     */
    @Override public void onContinue() {
        AddBankAccountFragment fragment = AddBankAccountFragment.newInstance();

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content, fragment)
                .addToBackStack("tag")
                .commit();
    }

    /**
     * Pushes the auth step for the chosen bank under the name "tag". onMfaRequired and
     * onAccountsLoaded pop back to this entry, so repeated MFA rounds replace each other instead
     * of piling up.
     */
    @Override public void onBankSelected(ConnectableBank bank) {
        ConnectableBankAuthFragment fragment = ConnectableBankAuthFragment.newInstance(bank);

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content, fragment)
                .addToBackStack("tag")
                .commit();
    }

    /**
     * Reaching account selection counts as verified. The success screen event is published before
     * finishing.
     */
    @Override public void onAccountSelected(ConnectableBank bank, ConnectableBankAccount account) {
        analytics.publish(NewScreenEvent.create(getString(R.string.screen_add_bank_account_success)));
        hideKeyboard();
        finishWithResult(true /* verified */);
    }

    /**
     * With flags 0, popBackStack removes everything above the newest entry named "tag" but keeps
     * that entry. Example: [tag(auth), MFA] becomes [tag(auth)], then [tag(auth), new MFA], so one
     * Back press returns to the auth screen.
     */
    @Override public void onMfaRequired(ConnectableBank bank, ConnectableBankMfa mfa) {
        android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
        fm.popBackStack("tag", 0);

        ConnectableBankMfaFragment fragment = ConnectableBankMfaFragment.newInstance(null, bank, mfa);
        fm.beginTransaction()
                .replace(R.id.content, fragment)
                .addToBackStack((String)null)
                .commit();
    }

    /**
     * Uses the same pop-to-"tag" step as onMfaRequired, so Back from account selection returns to
     * the auth screen rather than to an earlier MFA screen.
     */
    @Override public void onAccountsLoaded(ConnectableBank bank, List<ConnectableBankAccount> accounts) {
        android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
        fm.popBackStack("tag", 0);

        ConnectableBankSelectAccountFragment fragment = ConnectableBankSelectAccountFragment.newInstance(bank, accounts);
        fm.beginTransaction()
                .replace(R.id.content, fragment)
                .addToBackStack((String)null)
                .commit();
    }

    @Override public void onCancel() {
        hideKeyboard();
        finish();
    }

    /**
     * Pops exactly one entry, returning to the screen that preceded the current one.
     */
    @Override public void onRetry() {
        getSupportFragmentManager().popBackStack();
    }

    /**
     * The error dialog is built for every error. Only when the cause is a PlaidError does
     * dismissing it abandon the connectable-bank path: popBackStackImmediate with the first
     * entry's id and flag 1 (inclusive) removes every entry, back to the initial fragment. That
     * fragment is then replaced by the manual form with no back-stack entry.
     */
    @Override public void onError(Throwable error) {
        ErrorDialog.ErrorDialogBuilder errorDialogBuilder = new ErrorDialog.ErrorDialogBuilder(this)
                .setError(error);
        if (error.getCause() instanceof PlaidError) {
            errorDialogBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override public void onDismiss(DialogInterface dialog) {
                    android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
                    fm.popBackStackImmediate(fm.getBackStackEntryAt(0).getId(), 1);
                    fm.beginTransaction()
                            .replace(R.id.content, AddBankAccountFragment.newInstance())
                            .commit();
                }
            });
        }
        errorDialogBuilder.create();
    }

    /**
     * Both exits report RESULT_OK, so callers can tell the paths apart only by the
     * "fiat_account_verified" extra.
     */
    private void finishWithResult(boolean fiatAccountVerified) {
        setResult(RESULT_OK, new Intent().putExtra("fiat_account_verified", fiatAccountVerified));
        finish();
    }
}
