package com.velrivex.android.ui.fiataccounts;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.NewScreenEvent;
import com.velrivex.android.api.AclManager;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.FiatAccountService;
import com.velrivex.android.models.Acl;
import com.velrivex.android.models.AclAction;
import com.velrivex.android.models.AclReason;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.models.api.FiatAccount;
import com.velrivex.android.models.api.FiatAccountType;
import com.velrivex.android.schedulers.Schedulers;
import com.velrivex.android.ui.SessionGuardActivity;
import com.velrivex.android.ui.fiataccounts.card.AddCardActivity;
import com.velrivex.android.ui.widget.ErrorDialog;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * The linked cards and bank accounts: tap one for its details, tap its star to make it the primary account, and
 * link another one. Started with {@link #getAddAccountIntent} it goes straight to linking one and returns
 * {@code RESULT_OK} once an account was linked.
 */
public class FiatAccountsActivity extends SessionGuardActivity implements FiatAccountAdapter.ActionListener {

  static final String EXTRA_ADD_ACCOUNT = "com.velrivex.android.extras.ADD_ACCOUNT";
  static final int REQUEST_ADD_ACCOUNT = 100;

  AclManager aclService;
  EventBus analytics;
  CustomerRepository customerService;
  FiatAccountService fiatAccountService;

  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.recycler_view) RecyclerView recyclerView;
  @BindView(R.id.progress_bar) ProgressBar progressBar;
  @BindView(R.id.add_account_button) Button addAccountButton;

  FiatAccountAdapter adapter;
  boolean addMode;
  boolean loading;
  List<FiatAccount> shownAccounts;

  final CompositeSubscription subscriptions = new CompositeSubscription();

  /**
   * The screen that links an account of a kind the customer may link: that kind's own screen when there is only
   * one, else this list, which asks for the kind first. Its result is {@code RESULT_OK} once an account was linked.
   */
  public static Intent getAddAccountIntent(Context context, Customer customer, Acl acl) {
    List<FiatAccountType> types = FiatAccountService.getAvailableAccountTypesForCustomer(customer, acl);
    if (types.size() == 1) {
      return createAddAccountIntent(context, types.get(0));
    }
    return new Intent(context, FiatAccountsActivity.class).putExtra(EXTRA_ADD_ACCOUNT, true);
  }

  static Intent createAddAccountIntent(Context context, FiatAccountType type) {
    switch (type) {
      case DEBIT:
      case CREDIT:
        return new Intent(context, AddCardActivity.class);
      case EU_BANK:
        return new Intent(context, AddSepaAccountActivity.class);
      case UK_BANK:
        return new Intent(context, AddUKBankActivity.class);
      default:
        return new Intent(context, AddBankAccountActivity.class);
    }
  }

  static int labelFor(FiatAccountType type) {
    switch (type) {
      case DEBIT:
      case CREDIT:
        return R.string.fiat_accounts_add_card;
      case EU_BANK:
        return R.string.fiat_accounts_add_sepa_account;
      case UK_BANK:
        return R.string.fiat_accounts_add_uk_bank_account;
      default:
        return R.string.fiat_accounts_add_bank_account;
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CircleApp.getInstance().getAppComponent().inject(this);

    setContentView(R.layout.activity_fiat_accounts);
    ButterKnife.bind(this);

    toolbar.setTitle(R.string.cards_and_banks);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });

    adapter = new FiatAccountAdapter(this);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(adapter);

    addMode = getIntent().getBooleanExtra(EXTRA_ADD_ACCOUNT, false);
    if (savedInstanceState == null && addMode) {
      addAccount();
    }
  }

  @Override protected void onStart() {
    super.onStart();
    analytics.publish(NewScreenEvent.create(getString(R.string.screen_fiat_accounts)));
  }

  @Override protected void onResume() {
    super.onResume();
    subscriptions.add(fiatAccountService.observeFiatAccounts()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<List<FiatAccount>>() {
          @Override public void call(List<FiatAccount> accounts) {
            showAccounts(accounts);
          }
        }, Schedulers.errorHandler()));
    refresh();
  }

  @Override protected void onPause() {
    super.onPause();
    subscriptions.clear();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (REQUEST_ADD_ACCOUNT == requestCode && RESULT_OK == resultCode) {
      if (addMode) {
        setResult(RESULT_OK, data);
        finish();
      } else {
        refresh();
      }
    }
  }

  /**
   * Fetches the accounts from the server; the list shows them once they are in.
   */
  void refresh() {
    subscriptions.add(fiatAccountService.fetchFiatAccounts()
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(new Action0() {
          @Override public void call() {
            loading = true;
            progressBar.setVisibility(View.VISIBLE);
          }
        })
        .doOnTerminate(new Action0() {
          @Override public void call() {
            loading = false;
            progressBar.setVisibility(View.GONE);
          }
        })
        .subscribe(new Action1<List<FiatAccount>>() {
          @Override public void call(List<FiatAccount> accounts) {
            loading = false;
            showAccounts(accounts);
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable error) {
            if (shownAccounts != null) {
              showAccounts(shownAccounts);
            }
            new ErrorDialog.ErrorDialogBuilder(FiatAccountsActivity.this).setError(error).show();
          }
        }));
  }

  void showAccounts(List<FiatAccount> accounts) {
    shownAccounts = accounts;
    adapter.setAccounts(accounts);
    Fragment emptyFragment = getSupportFragmentManager().findFragmentById(R.id.content);
    if (accounts.isEmpty() && !loading) {
      recyclerView.setVisibility(View.GONE);
      addAccountButton.setVisibility(View.GONE);
      if (emptyFragment == null) {
        getSupportFragmentManager().beginTransaction()
            .replace(R.id.content, FiatAccountsEmptyFragment.newInstance())
            .commitAllowingStateLoss();
      }
    } else if (!accounts.isEmpty()) {
      recyclerView.setVisibility(View.VISIBLE);
      addAccountButton.setVisibility(View.VISIBLE);
      if (emptyFragment != null) {
        getSupportFragmentManager().beginTransaction().remove(emptyFragment).commitAllowingStateLoss();
      }
    }
  }

  /**
   * Links another account: asks for the kind when the customer may link several.
   */
  @OnClick(R.id.add_account_button) void addAccount() {
    AclReason reason = Schedulers.firstOrDefault(aclService.observeLinkFiatAccount(), AclReason.ENABLED);
    if (!AclReason.ENABLED.equals(reason)) {
      startActivity(AclManager.createIntent(this, AclAction.LINK_FIAT_ACCOUNT, reason));
      return;
    }

    Customer customer = customerService.getCustomer();
    if (customer == null) {
      return;
    }
    final List<FiatAccountType> types =
        FiatAccountService.getAvailableAccountTypesForCustomer(customer, aclService.getAcl());
    if (types.isEmpty()) {
      new android.support.v7.app.AlertDialog.Builder(this)
          .setMessage(R.string.fiat_accounts_add_unavailable)
          .setPositiveButton(R.string.ok, null)
          .show();
    } else if (types.size() == 1) {
      startActivityForResult(createAddAccountIntent(this, types.get(0)), REQUEST_ADD_ACCOUNT);
    } else {
      CharSequence[] labels = new CharSequence[types.size()];
      for (int i = 0; i < types.size(); i++) {
        labels[i] = getString(labelFor(types.get(i)));
      }
      new android.support.v7.app.AlertDialog.Builder(this)
          .setTitle(R.string.fiat_accounts_add_title)
          .setItems(labels, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
              startActivityForResult(createAddAccountIntent(FiatAccountsActivity.this, types.get(which)),
                  REQUEST_ADD_ACCOUNT);
            }
          })
          .show();
    }
  }

  @Override public void onAccountClick(FiatAccount fiatAccount) {
    startActivity(FiatAccountDetailActivity.createIntent(this, fiatAccount));
  }

  @Override public void onStarClick(FiatAccount fiatAccount) {
    subscriptions.add(fiatAccountService.setDefaultFiatAccount(fiatAccount, !fiatAccount.isDefault())
        .compose(Schedulers.<Void>applySchedulers())
        .subscribe(Schedulers.NO_OP, new Action1<Throwable>() {
          @Override public void call(Throwable error) {
            new ErrorDialog.ErrorDialogBuilder(FiatAccountsActivity.this).setError(error).show();
          }
        }));
  }
}
