package com.velrivex.android.ui.fiataccounts;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.api.FiatAccountService;
import com.velrivex.android.models.AclReason;
import com.velrivex.android.models.api.FiatAccount;
import com.velrivex.android.schedulers.Schedulers;
import com.velrivex.android.ui.SessionGuardActivity;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Shown instead of an action that needs a verified bank account (started by {@code AclManager.createIntent} with
 * the reason in {@code com.velrivex.android.extra.ACL_REASON}): the bank account waits for the amounts of the two
 * test deposits ({@code TICKLE_VERIFICATION_REQUIRED}, the button opens {@link VerifyBankAccountActivity}), or it is
 * still being verified ({@code VERIFYING_ACCOUNT}).
 */
public class NonVerifiedFiatAccountActivity extends SessionGuardActivity {

  static final int REQUEST_VERIFY = 101;

  FiatAccountService fiatAccountService;

  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.text1) TextView title;
  @BindView(R.id.text2) TextView message;
  @BindView(R.id.button) Button button;

  AclReason reason;

  final CompositeSubscription subscriptions = new CompositeSubscription();

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CircleApp.getInstance().getAppComponent().inject(this);

    setContentView(R.layout.activity_non_verified_fiat_account);
    ButterKnife.bind(this);

    toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });

    reason = getIntent().getParcelableExtra("com.velrivex.android.extra.ACL_REASON");
    if (AclReason.TICKLE_VERIFICATION_REQUIRED.equals(reason)) {
      title.setText(R.string.non_verified_fiat_account_tickle_title);
      message.setText(R.string.non_verified_fiat_account_tickle_text);
      button.setText(R.string.non_verified_fiat_account_tickle_button);
    } else {
      title.setText(R.string.non_verified_fiat_account_verifying_title);
      message.setText(R.string.non_verified_fiat_account_verifying_text);
      button.setText(R.string.ok);
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    subscriptions.clear();
  }

  @OnClick(R.id.button) void onButtonClick() {
    if (!AclReason.TICKLE_VERIFICATION_REQUIRED.equals(reason)) {
      finish();
      return;
    }

    // The bank account that waits for the test deposits' amounts
    subscriptions.add(fiatAccountService.observeFiatAccounts()
        .first()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<List<FiatAccount>>() {
          @Override public void call(List<FiatAccount> accounts) {
            for (FiatAccount account : accounts) {
              if (account.actions().canVerifyTickle()) {
                Intent intent = new Intent(NonVerifiedFiatAccountActivity.this, VerifyBankAccountActivity.class);
                intent.putExtra("com.velrivex.android.FiatAccount", (Parcelable) account);
                startActivityForResult(intent, REQUEST_VERIFY);
                return;
              }
            }
            // none waits any more: the linked accounts show their state
            startActivity(new Intent(NonVerifiedFiatAccountActivity.this, FiatAccountsActivity.class));
            finish();
          }
        }, Schedulers.errorHandler()));
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (REQUEST_VERIFY == requestCode && (RESULT_OK == resultCode || VerifyBankAccountActivity.RESULT_ACCOUNT_FAILED == resultCode)) {
      finish();
    }
  }
}
