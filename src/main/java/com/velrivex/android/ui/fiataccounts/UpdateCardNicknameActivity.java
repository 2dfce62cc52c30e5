package com.velrivex.android.ui.fiataccounts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.api.FiatAccountService;
import com.velrivex.android.models.api.FiatAccount;
import com.velrivex.android.schedulers.Schedulers;
import com.velrivex.android.ui.SessionGuardActivity;
import com.velrivex.android.ui.widget.ErrorDialog;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Gives a linked card or bank account a nickname.
 */
public final class UpdateCardNicknameActivity extends SessionGuardActivity {

    public static Intent createIntent(Context context, FiatAccount fiatAccount) {
        return new Intent(context, UpdateCardNicknameActivity.class)
                .putExtra("fiat-account", (Parcelable) fiatAccount);
    }

    @BindView(R.id.description)
    TextView description;

    @BindView(R.id.nickname)
    EditText nickname;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    FiatAccountService fiatAccountService;

    FiatAccount fiatAccount;

    final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CircleApp.getInstance().getAppComponent().inject(this);

        setContentView(R.layout.activity_update_card_nickname);
        ButterKnife.bind(this);

        toolbar.inflateMenu(R.menu.menu_checkmark);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() != R.id.action_done) {
                    return false;
                }

                onDone();
                return true;
            }
        });

        fiatAccount = getIntent().getParcelableExtra("fiat-account");
        description.setText(fiatAccount.description());
        if (savedInstanceState == null && !TextUtils.isEmpty(fiatAccount.nickname())) {
            nickname.setText(fiatAccount.nickname());
            nickname.setSelection(nickname.getText().length());
        }

        nickname.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onDone();
                    return true;
                }
                return false;
            }
        });

        subscriptions.add(com.jakewharton.rxbinding.widget.RxTextView.textChanges(nickname)
                .map(Schedulers.TO_STRING)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String text) {
                        setSubmitEnabled(!text.trim().equals(fiatAccount.nickname() == null ? "" : fiatAccount.nickname()));
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        subscriptions.clear();
    }

    void onDone() {
        final String name = nickname.getText().toString().trim();

        subscriptions.add(fiatAccountService.renameFiatAccount(fiatAccount, name)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    public void call() {
                        progressBar.setVisibility(View.VISIBLE);
                        nickname.setEnabled(false);
                        setSubmitEnabled(false);
                    }
                })
                .doOnTerminate(new Action0() {
                    public void call() {
                        progressBar.setVisibility(View.INVISIBLE);
                        nickname.setEnabled(true);
                        setSubmitEnabled(true);
                    }
                })
                .subscribe(new Action1<Void>() {
                    public void call(Void ignored) {
                        hideKeyboard();
                        Intent data = new Intent().putExtra("fiat-account",
                                (Parcelable) fiatAccount.toBuilder().nickname(name).build());
                        setResult(Activity.RESULT_OK, data);
                        finish();
                    }
                }, new Action1<Throwable>() {
                    public void call(Throwable throwable) {
                        new ErrorDialog.ErrorDialogBuilder(UpdateCardNicknameActivity.this)
                                .setError(throwable)
                                .show();
                    }
                }));
    }

    void setSubmitEnabled(boolean enabled) {
        MenuItem item = toolbar.getMenu().findItem(R.id.action_done);
        if (null != item) {
            item.setEnabled(enabled);
        }
    }
}
