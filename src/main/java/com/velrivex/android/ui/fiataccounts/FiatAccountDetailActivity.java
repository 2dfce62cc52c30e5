/*
 * Shows one fiat account and the actions open to it, kept in step with the account service.
 * onCreate reads the account from the intent or from saved state, then builds a shared stream that
 * picks this account out of each emitted list by id and emits null once the account is gone. One
 * subscriber redraws through showAccount, or finishes the screen on null. Each action entry pairs
 * its clicks with the latest account and opens another screen, a dialog or a delete. All
 * subscriptions go into one CompositeSubscription that is cleared in onDestroy, and connect runs
 * last so every subscriber is attached before values flow.
 */
package com.velrivex.android.ui.fiataccounts;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.api.AclManager;
import com.velrivex.android.api.FiatAccountService;
import com.velrivex.android.models.AclAction;
import com.velrivex.android.models.AclReason;
import com.velrivex.android.models.api.FiatAccount;
import com.velrivex.android.reactive.RxUtils;
import com.velrivex.android.schedulers.Schedulers;
import com.velrivex.android.ui.SessionGuardActivity;
import com.velrivex.android.ui.fiataccounts.card.AddCardActivity;
import com.velrivex.android.ui.widget.ErrorDialog;
import com.velrivex.android.ui.widget.TextInputLayout;
import com.velrivex.android.util.SecurePreferencesProvider;
import com.velrivex.android.util.SnackbarHelper;

import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Displays the name of a fiat account and its options
 */
public final class FiatAccountDetailActivity extends SessionGuardActivity {
  @BindView(R.id.nickname_view) TextInputLayout nicknameView;
  @BindView(R.id.expiration_view) TextInputLayout expirationView;
  @BindView(R.id.verify_account_view) TextInputLayout verifyAccountView;
  @BindView(R.id.reconnect_view) TextInputLayout reconnectView;
  @BindView(R.id.relink_view) TextInputLayout relinkView;
  @BindView(R.id.delete_view) TextInputLayout deleteView;

  @BindView(R.id.account_description) TextView accountDescription;
  @BindView(R.id.account_icon) ImageView accountIcon;
  @BindView(R.id.toolbar) Toolbar toolbar;

  @BindView(R.id.progress_bar) ProgressBar progressBar;
  @BindView(R.id.expiration_group) ViewGroup expirationGroup;
  @BindView(R.id.reconnect_group) ViewGroup reconnectGroup;
  @BindView(R.id.relink_group) ViewGroup relinkGroup;
  @BindView(R.id.verify_group) ViewGroup verifyGroup;
  @BindView(R.id.nickname_group) ViewGroup nicknameGroup;
  @BindView(R.id.delete_group) ViewGroup deleteGroup;

  /**
   * Latest known account. It is set from extras or saved state, replaced by each non-null stream
   * value, saved in onSaveInstanceState, and read by onStarClicked and updatePrimaryAccount.
   */
  FiatAccount account;

  @Inject FiatAccountService accountService;
  @Inject AclManager apiClient;
  @Inject SecurePreferencesProvider preferenceManager;
  /**
   * Holds the set_default flag that onStarClicked reads and writes.
   */
  SharedPreferences preferences;

  final CompositeSubscription subscriptions = new CompositeSubscription();

  /** Construct an intent to launch this activity */
  public static Intent createIntent(Context context, FiatAccount account) {
    // The same fiat_account key is read back in onCreate and reused for saved state.
    return new Intent(context, FiatAccountDetailActivity.class)
        .putExtra("fiat_account", (Parcelable) account);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CircleApp.getInstance().getAppComponent().inject(this);
    preferences = preferenceManager.getPreferences("com.velrivex.android.fiataccount-detail-activity");

    // A fresh launch reads the intent; after recreation the saved copy is used instead, as it may
    // be newer than the copy the intent carried.
    if (savedInstanceState == null) {
      Intent intent = getIntent();
      account = intent.getParcelableExtra("fiat_account");
    } else {
      account = savedInstanceState.getParcelable("fiat_account");
    }

    setContentView(R.layout.activity_fiat_account_detail);
    ButterKnife.bind(this);

    toolbar.setTitle(accountTypeLabel(account));
    toolbar.inflateMenu(R.menu.menu_star);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        android.support.v4.app.NavUtils.navigateUpFromSameTask(FiatAccountDetailActivity.this);
      }
    });
    toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(MenuItem menuItem) {
        // Only the star item is handled; returning false leaves other menu items unhandled.
        if (menuItem.getItemId() != R.id.action_star) {
          return false;
        }

        onStarClicked();
        return true;
      }
    });

    // publish shares one upstream subscription among the seven subscribers below, and nothing
    // flows until connect is called.
    final rx.observables.ConnectableObservable account$ = accountService.observeFiatAccounts()
        .map(new rx.functions.Func1<List<FiatAccount>, FiatAccount>() {
          @Override
          public FiatAccount call(List<FiatAccount> accounts) {
            for (FiatAccount fiatAccount : accounts) {
              // Matches by the id of the field set just above, which keeps the same id when the
              // field is later replaced by a newer copy.
              if (account.id().equals(fiatAccount.id())) {
                return fiatAccount;
              }
            }
            // null marks the account as missing from the list; distinctUntilChanged passes it once
            // and drops any repeated null.
            return null;
          }
        })
        .distinctUntilChanged().publish();

    // Listen to state changes in the underlying fiat account, finish the activity if the account was deleted,
    // and show the updated account otherwise.
    rx.Subscription subscription = account$
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new rx.functions.Action1<FiatAccount>() {
          @Override
          public void call(FiatAccount fiatAccount) {
            // The delete success handler does nothing itself, so closing the screen after a delete
            // depends on this null arriving.
            if (fiatAccount == null) {
              finish();
            } else {
              account = fiatAccount;
              showAccount(fiatAccount);
            }
          }
        });
    subscriptions.add(subscription);

    // Open up the 'update nickname' activity when the nickname entry is clicked
    subscription =
        com.jakewharton.rxbinding.view.RxView.clicks(nicknameView)
            .withLatestFrom(account$.filter(Schedulers.NOT_NULL), Schedulers.takeSecond())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new rx.functions.Action1<FiatAccount>() {
              @Override
              public void call(FiatAccount fiatAccount) {
                // withLatestFrom drops clicks that arrive before the filtered account stream has
                // emitted, so tapping an entry before the first account arrives does nothing.
                startActivity(UpdateCardNicknameActivity.createIntent(FiatAccountDetailActivity.this,
                    fiatAccount));
              }
            });
    subscriptions.add(subscription);

    // Open up the 'update expiration' activity when the expiration entry is clicked
    subscription =
        com.jakewharton.rxbinding.view.RxView.clicks(expirationView)
            .withLatestFrom(account$.filter(Schedulers.NOT_NULL), Schedulers.takeSecond())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new rx.functions.Action1<FiatAccount>() {
              @Override
              public void call(FiatAccount fiatAccount) {
                startActivity(UpdateCardExpirationActivity.createIntent(
                    FiatAccountDetailActivity.this, fiatAccount));
              }
            });
    subscriptions.add(subscription);

    // Open up the 'verify bank account' activity when the verify tickle entry is clicked
    subscription =
        com.jakewharton.rxbinding.view.RxView.clicks(verifyAccountView)
            .withLatestFrom(account$.filter(Schedulers.NOT_NULL), Schedulers.takeSecond())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new rx.functions.Action1<FiatAccount>() {
              @Override
              public void call(FiatAccount fiatAccount) {
                Intent intent = new Intent(FiatAccountDetailActivity.this,
                    VerifyBankAccountActivity.class);
                intent.putExtra("com.velrivex.android.FiatAccount", (Parcelable) fiatAccount);
                // Request code 101 lets onActivityResult recognise the verify screen's result.
                startActivityForResult(intent, 101);
              }
            });
    subscriptions.add(subscription);

    // Open up the 'reconnect bank account' activity when the reconnect entry is clicked
    subscription =
        com.jakewharton.rxbinding.view.RxView.clicks(reconnectView)
            .withLatestFrom(account$.filter(Schedulers.NOT_NULL), Schedulers.takeSecond())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new rx.functions.Action1<FiatAccount>() {
              @Override
              public void call(FiatAccount fiatAccount) {
                Intent intent = new Intent(FiatAccountDetailActivity.this,
                    ConnectableBankReauthActivity.class)
                    .putExtra("com.velrivex.android.extra.fiat_account", (Parcelable) fiatAccount);
                startActivity(intent);
              }
            });
    subscriptions.add(subscription);

    // Open up the 'relink card' activity when the relink entry is clicked
    subscription =
        com.jakewharton.rxbinding.view.RxView.clicks(relinkView)
            .withLatestFrom(account$.filter(Schedulers.NOT_NULL), Schedulers.takeSecond())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new rx.functions.Action1<FiatAccount>() {
              @Override
              public void call(FiatAccount fiatAccount) {
                Intent intent = new Intent(FiatAccountDetailActivity.this, AddCardActivity.class)
                    .putExtra("com.velrivex.android.FiatAccount", (Parcelable) fiatAccount);
                // Request code 100 is not checked in onActivityResult, so the relink screen's
                // result is not handled here.
                startActivityForResult(intent, 100);
              }
            });
    subscriptions.add(subscription);

    // Open up a dialog to delete the associated account when the delete entry is clicked
    subscription =
        com.jakewharton.rxbinding.view.RxView.clicks(deleteView)
            .withLatestFrom(account$.filter(Schedulers.NOT_NULL), Schedulers.takeSecond())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new rx.functions.Action1<FiatAccount>() {
              @Override
              public void call(final FiatAccount fiatAccount) {
                // Determine whether the user can perform 'unlink' actions
                AclReason reason = Schedulers.firstOrDefault(apiClient.observeUnlinkFiatAccount(), AclReason.ENABLED);

                if (AclReason.ENABLED.equals(reason)) {
                  new android.support.v7.app.AlertDialog.Builder(FiatAccountDetailActivity.this)
                      .setMessage(getString(R.string.fiat_account_remove_message,
                          fiatAccount.getDisplayName()))
                      .setPositiveButton(R.string.fiat_account_remove_positive_button,
                          new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                              // Deletes the account captured at click time, even if a newer copy
                              // arrived while the dialog was open.
                              deleteAccount(fiatAccount);
                            }
                          })
                      .setNegativeButton(R.string.fiat_account_remove_negative_button, null)
                      .show();
                } else {
                  // Otherwise, start the screen that handles the blocked action.
                  Intent intent = AclManager.createIntent(FiatAccountDetailActivity.this,
                      AclAction.UNLINK_FIAT_ACCOUNT, reason);
                  startActivity(intent);
                }
              }
            });
    subscriptions.add(subscription);

    // Connecting last ensures every subscriber above sees the first value; the connection is added
    // so that clear() also stops the upstream.
    subscriptions.add(account$.connect());
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // Saves the latest copy so recreation restores it rather than the possibly older intent extra.
    outState.putParcelable("fiat_account", account);
    super.onSaveInstanceState(outState);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Clearing unsubscribes every stream, including the connection, so no callback touches the
    // views after destroy.
    subscriptions.clear();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Only the verify screen's result is handled. Result code 2 closes this screen; any other
    // result shows its EXTRA_TEXT in a snackbar when that text is present.
    if (101 == requestCode) {
      if (2 == resultCode) {
        finish();
      } else if (data != null) {
        String text = data.getStringExtra(Intent.EXTRA_TEXT);

        if (text != null) {
          SnackbarHelper.make(findViewById(R.id.foobar), text, 0).show();
        }
      }
    }
  }

  /**
   * Same type-to-label mapping as the list row, used here for the toolbar title.
   */
  private int accountTypeLabel(FiatAccount account) {
      switch (account.accountType()) {
        case CREDIT:
          return R.string.fiat_account_list_item_credit;
        case DEBIT:
          return R.string.fiat_account_list_item_debit;
        default:
          return R.string.fiat_account_list_item_checking;
      }
  }

  void showAccount(FiatAccount account) {
    // The menu item may be absent, so its icon and title are set only when it is found; filled
    // means default, outlined means not.
    MenuItem starMenu = toolbar.getMenu().findItem(R.id.action_star);
    if (starMenu != null) {
      starMenu.setIcon(account.isDefault() ? R.drawable.ic_star_white_24dp
                                          : R.drawable.ic_star_border_white_24dp);
      starMenu.setTitle(account.isDefault()
          ? R.string.fiat_account_detail_menu_unset_primary_account
          : R.string.fiat_account_detail_menu_set_primary_account);
    }

    // Put 'Nickname' placeholder text if tied account has no custom nick name, otherwise, display
    // the nickname.
    TextView nickname = nicknameView.getTextView();
    if (nickname != null) {
      String hint = TextUtils.isEmpty(account.nickname())
          ? getString(R.string.fiat_account_detail_nickname)
          : account.nickname();
      nickname.setText(hint);
    }
    // With no nickname the placeholder is shown in HINT mode, otherwise the nickname is shown in
    // NORMAL mode; for example, nickname Travel shows Travel normally.
    nicknameView.setTextMode(TextUtils.isEmpty(account.nickname())
        ? TextInputLayout.TextMode.HINT
        : TextInputLayout.TextMode.NORMAL);

    Drawable icon = getResources().getDrawable(account.isCard()
        ? R.drawable.enclosed_card_80dp
        : R.drawable.enclosed_bank_80);
    accountIcon.setImageDrawable(icon);
    // The icon is tinted green only for a verified account that needs no reconnect; every other
    // state, including verified but needing reconnect, is gray.
    accountIcon.setColorFilter(getResources().getColor(account.isVerified() && !account.actions().canReconnectPlaid()
        ? R.color.green
        : R.color.gray_e1));
    accountDescription.setText(account.description());

    // Show/hide failed-connection UX.
    boolean showReconnect = account.actions().canReconnectPlaid();
    // Each group's visibility follows one action flag on the account, so the screen offers only
    // the actions the current account value allows.
    reconnectGroup.setVisibility(showReconnect ? View.VISIBLE : View.GONE);
    reconnectView.setTextMode(TextInputLayout.TextMode.HIGHLIGHT);

    // Show/hide relink-required UX.
    boolean showRelink = account.actions().canRelinkCard();
    relinkGroup.setVisibility(showRelink ? View.VISIBLE : View.GONE);
    relinkView.setTextMode(TextInputLayout.TextMode.HIGHLIGHT);

    // Show/hide the pending-verification UX.
    boolean showVerify = account.actions().canVerifyTickle();
    verifyGroup.setVisibility(showVerify ? View.VISIBLE : View.GONE);
    verifyAccountView.setTextMode(TextInputLayout.TextMode.HIGHLIGHT);

    // Show/hide the expiration button.
    boolean showExpiration = account.actions().canUpdateExpiry();
    expirationGroup.setVisibility(showExpiration ? View.VISIBLE : View.GONE);
    // The expiration entry is highlighted only when the account is expired, and shown normally
    // when the expiry can merely be updated.
    expirationView.setTextMode(account.isExpired() ?
        TextInputLayout.TextMode.HIGHLIGHT : TextInputLayout.TextMode.NORMAL);

    deleteGroup.setVisibility(account.actions().canUnlink() ? View.VISIBLE : View.GONE);
    deleteView.setTextMode(TextInputLayout.TextMode.NORMAL);
  }

  /**
   * Undoes showProgress. Only the delete error path calls it, because on success the screen is
   * closed through the account stream.
   */
  void onDone() {
    progressBar.setVisibility(View.GONE);
    nicknameView.setEnabled(true);
    expirationView.setEnabled(true);
    verifyAccountView.setEnabled(true);
    reconnectView.setEnabled(true);
    relinkView.setEnabled(true);
    deleteView.setEnabled(true);
  }

  /**
   * Disables every entry while a delete runs so no second action can start.
   */
  void showProgress() {
    progressBar.setVisibility(View.VISIBLE);
    nicknameView.setEnabled(false);
    expirationView.setEnabled(false);
    verifyAccountView.setEnabled(false);
    reconnectView.setEnabled(false);
    relinkView.setEnabled(false);
    deleteView.setEnabled(false);
  }

  void deleteAccount(final FiatAccount account) {
    showProgress();
    // Success does nothing here. On error the entries are re-enabled before the error dialog
    // shows.
    rx.Subscription subscription = accountService.deleteFiatAccount(account)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new rx.functions.Action1<Void>() {
          @Override
          public void call(Void value) {
          }
        }, new rx.functions.Action1<Throwable>() {
          @Override
          public void call(Throwable cause) {
            onDone();

            new ErrorDialog.ErrorDialogBuilder(FiatAccountDetailActivity.this)
                .setError(cause)
                .show();
          }
        });
    subscriptions.add(subscription);
  }

  void onStarClicked() {
    // Skips the confirmation when unsetting the current default, or once the dialog has been
    // accepted, because set_default then stays true.
    if (account.isDefault() || preferences.getBoolean("set_default", false)) {
      updatePrimaryAccount();
    } else {
      new android.support.v7.app.AlertDialog.Builder(this)
              .setTitle(R.string.fiat_account_detail_dialog_new_primary_title)
              .setMessage(R.string.fiat_account_detail_dialog_new_primary_msg)
              .setNegativeButton(R.string.cancel, null)
              .setPositiveButton(R.string.fiat_account_detail_dialog_new_primary_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  // Store "set_default"
                  preferences.edit().putBoolean("set_default", true).apply();
                  updatePrimaryAccount();
                }
              })
              .show();
    }
  }

  void updatePrimaryAccount() {
    // Requests the opposite of the current default flag; for example, a non-default account sends
    // true. Success is ignored, so the star changes only when the account stream delivers an
    // updated account.
    rx.Subscription sub = accountService.setDefaultFiatAccount(account,
            !account.isDefault())
            .compose(Schedulers.applySchedulers())
            .subscribe(RxUtils.IGNORE, new rx.functions.Action1<Throwable>() {
              @Override
              public void call(Throwable cause) {
                new ErrorDialog.ErrorDialogBuilder(FiatAccountDetailActivity.this)
                    .setError(cause)
                    .show();
              }
            });
    // Added to subscriptions so a pending request is unsubscribed in onDestroy.
    subscriptions.add(sub);
  }
}
