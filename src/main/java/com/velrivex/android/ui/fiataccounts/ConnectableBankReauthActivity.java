package com.velrivex.android.ui.fiataccounts;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.NewScreenEvent;
import com.velrivex.android.api.FiatAccountService;
import com.velrivex.android.models.api.ConnectableBank;
import com.velrivex.android.models.api.ConnectableBankAccount;
import com.velrivex.android.models.api.ConnectableBankMfa;
import com.velrivex.android.models.api.FiatAccount;
import com.velrivex.android.ui.SessionGuardActivity;
import com.velrivex.android.ui.widget.ErrorDialog;

import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * Connects a linked bank account again once its bank connection has expired: the customer signs in to the bank
 * again ({@link ConnectableBankAuthFragment}, and the bank's extra step if it asks for one) and the new connection
 * is handed to the server ({@link FiatAccountService#reconnectConnectableBank}). Started with the account in the
 * extra {@code com.velrivex.android.extra.fiat_account}; the result carries the reconnected account in it.
 */
public class ConnectableBankReauthActivity extends SessionGuardActivity implements ConnectableBankListener {

  @Inject FiatAccountService fiatAccountService;
  @Inject EventBus analytics;

  FiatAccount account;

  final CompositeSubscription subscriptions = new CompositeSubscription();

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CircleApp.getInstance().getAppComponent().inject(this);

    setContentView(R.layout.activity_toolbar_content);
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    toolbar.setTitle(R.string.connectable_bank_reauth_title);
    toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        onCancel();
      }
    });

    account = getIntent().getParcelableExtra("com.velrivex.android.extra.fiat_account");
    if (account == null) {
      finish();
      return;
    }

    if (savedInstanceState == null) {
      showBankSignIn();
    }
  }

  @Override protected void onStart() {
    super.onStart();
    analytics.publish(NewScreenEvent.create(getString(R.string.screen_plaid_reauth)));
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    subscriptions.clear();
  }

  /**
   * Finds the account's bank among the connectable banks and shows its sign-in.
   */
  void showBankSignIn() {
    subscriptions.add(fiatAccountService.fetchConnectableBanks()
        .map(new Func1<List<ConnectableBank>, ConnectableBank>() {
          @Override public ConnectableBank call(List<ConnectableBank> banks) {
            if (banks != null) {
              for (ConnectableBank bank : banks) {
                if (TextUtils.equals(bank.type, account.institutionType())) {
                  return bank;
                }
              }
            }
            return null;
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<ConnectableBank>() {
          @Override public void call(ConnectableBank bank) {
            if (bank == null) {
              new ErrorDialog.ErrorDialogBuilder(ConnectableBankReauthActivity.this)
                  .setMessage(R.string.connectable_bank_reauth_bank_unavailable)
                  .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override public void onDismiss(DialogInterface dialog) {
                      finish();
                    }
                  })
                  .show();
            } else {
              getSupportFragmentManager().beginTransaction()
                  .replace(R.id.content, ConnectableBankAuthFragment.newInstance(bank, account))
                  .commitAllowingStateLoss();
            }
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable error) {
            new ErrorDialog.ErrorDialogBuilder(ConnectableBankReauthActivity.this)
                .setError(error)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                  @Override public void onDismiss(DialogInterface dialog) {
                    finish();
                  }
                })
                .show();
          }
        }));
  }

  /**
   * Hands the new bank connection to the server and finishes with the reconnected account.
   */
  void reconnect(String accessToken) {
    subscriptions.add(fiatAccountService.reconnectConnectableBank(account, accessToken)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<FiatAccount>() {
          @Override public void call(FiatAccount reconnected) {
            hideKeyboard();
            setResult(RESULT_OK, new Intent()
                .putExtra("com.velrivex.android.extra.fiat_account", (Parcelable) reconnected));
            finish();
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable error) {
            onError(error);
          }
        }));
  }

  @Override public void onBankSelected(ConnectableBank bank) {
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.content, ConnectableBankAuthFragment.newInstance(bank, account))
        .commit();
  }

  @Override public void onAccountSelected(ConnectableBank bank, ConnectableBankAccount bankAccount) {
    reconnect(bankAccount.accessToken);
  }

  @Override public void onMfaRequired(ConnectableBank bank, ConnectableBankMfa mfa) {
    FragmentManager fm = getSupportFragmentManager();
    fm.popBackStack((String) null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    fm.beginTransaction()
        .replace(R.id.content, ConnectableBankMfaFragment.newInstance(account, bank, mfa))
        .addToBackStack((String) null)
        .commit();
  }

  @Override public void onAccountsLoaded(ConnectableBank bank, List<ConnectableBankAccount> accounts) {
    // the sign-in belongs to the account's own bank login: its token is the new connection
    reconnect(accounts.isEmpty() ? null : accounts.get(0).accessToken);
  }

  @Override public void onError(Throwable error) {
    new ErrorDialog.ErrorDialogBuilder(this).setError(error).show();
  }

  @Override public void onContinue() {
    onCancel();
  }

  @Override public void onCancel() {
    hideKeyboard();
    finish();
  }

  @Override public void onRetry() {
    getSupportFragmentManager().popBackStack();
  }
}
