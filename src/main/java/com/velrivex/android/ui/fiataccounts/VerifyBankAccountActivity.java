package com.velrivex.android.ui.fiataccounts;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.NewScreenEvent;
import com.velrivex.android.api.FiatAccountService;
import com.velrivex.android.api.errors.ApiError;
import com.velrivex.android.models.api.ErrorResponse;
import com.velrivex.android.models.api.FiatAccount;
import com.velrivex.android.ui.SessionGuardActivity;
import com.velrivex.android.ui.widget.ErrorDialog;
import com.velrivex.android.ui.widget.ProgressButton;

import java.math.BigDecimal;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Verifies a bank account with the amounts of the two small test deposits sent to it. Started with the account in
 * {@code com.velrivex.android.FiatAccount}; the result is {@code RESULT_OK} with a message in
 * {@link Intent#EXTRA_TEXT}, or {@link #RESULT_ACCOUNT_FAILED} once no attempt is left.
 */
public class VerifyBankAccountActivity extends SessionGuardActivity {

  /** The account can no longer be verified (no attempt left). */
  public static final int RESULT_ACCOUNT_FAILED = 2;

  EventBus analytics;

  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.verify_bank_account_view) VerifyBankAccountView verifyBankAccountView;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CircleApp.getInstance().getAppComponent().inject(this);

    setContentView(R.layout.activity_verify_bank_account);
    ButterKnife.bind(this);

    toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });

    FiatAccount account = getIntent().getParcelableExtra("com.velrivex.android.FiatAccount");
    if (account == null) {
      finish();
      return;
    }
    verifyBankAccountView.setFiatAccount(account);
  }

  @Override protected void onStart() {
    super.onStart();
    analytics.publish(NewScreenEvent.create(getString(R.string.screen_verify_bank_account)));
  }

  void onVerified() {
    hideKeyboard();
    setResult(RESULT_OK, new Intent().putExtra(Intent.EXTRA_TEXT, getString(R.string.verify_bank_account_success)));
    finish();
  }

  void onAccountFailed(String message) {
    hideKeyboard();
    setResult(RESULT_ACCOUNT_FAILED, new Intent().putExtra(Intent.EXTRA_TEXT, message));
    finish();
  }

  /**
   * The two amount fields and the button that sends them.
   */
  public static class VerifyBankAccountView extends LinearLayout {

    FiatAccountService fiatAccountService;

    @BindView(R.id.description) TextView description;
    @BindView(R.id.first_amount) EditText firstAmount;
    @BindView(R.id.second_amount) EditText secondAmount;
    @BindView(R.id.button) ProgressButton button;

    FiatAccount account;

    final CompositeSubscription subscriptions = new CompositeSubscription();

    public VerifyBankAccountView(Context context, AttributeSet attrs) {
      super(context, attrs);
      setOrientation(VERTICAL);
      inflate(context, R.layout.verify_bank_account_view, this);
      ButterKnife.bind(this);
      if (!isInEditMode()) {
        CircleApp.getInstance().getAppComponent().inject(this);
      }
      button.setTextSelector(R.string.verify_bank_account_button);
    }

    public void setFiatAccount(FiatAccount account) {
      this.account = account;
      description.setText(getContext().getString(R.string.verify_bank_account_instructions, account.getDisplayName()));
    }

    @Override protected void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      subscriptions.clear();
    }

    /**
     * @return The amount in cents, or -1 when it is not one of the small test amounts (1 to 99 cents).
     */
    static int toCents(CharSequence text) {
      if (TextUtils.isEmpty(text)) {
        return -1;
      }
      try {
        BigDecimal cents = new BigDecimal(text.toString().trim()).movePointRight(2).stripTrailingZeros();
        if (cents.scale() > 0 || cents.signum() <= 0 || cents.compareTo(BigDecimal.valueOf(100)) >= 0) {
          return -1;
        }
        return cents.intValue();
      } catch (NumberFormatException e) {
        return -1;
      }
    }

    @OnClick(R.id.button) void onVerify() {
      if (account == null || button.isInProgress()) {
        return;
      }
      int first = toCents(firstAmount.getText());
      int second = toCents(secondAmount.getText());
      if (first < 0) {
        firstAmount.setError(getContext().getString(R.string.verify_bank_account_invalid_amount));
        return;
      }
      if (second < 0) {
        secondAmount.setError(getContext().getString(R.string.verify_bank_account_invalid_amount));
        return;
      }

      subscriptions.add(fiatAccountService.verifyFiatAccount(account, first, second)
          .observeOn(AndroidSchedulers.mainThread())
          .doOnSubscribe(new Action0() {
            @Override public void call() {
              button.showProgress();
              firstAmount.setEnabled(false);
              secondAmount.setEnabled(false);
            }
          })
          .doOnTerminate(new Action0() {
            @Override public void call() {
              button.hideProgress();
              firstAmount.setEnabled(true);
              secondAmount.setEnabled(true);
            }
          })
          .subscribe(new Action1<Void>() {
            @Override public void call(Void ignored) {
              ((VerifyBankAccountActivity) getContext()).onVerified();
            }
          }, new Action1<Throwable>() {
            @Override public void call(Throwable error) {
              onVerifyFailed(error);
            }
          }));
    }

    void onVerifyFailed(final Throwable error) {
      ErrorDialog.ErrorDialogBuilder dialog = new ErrorDialog.ErrorDialogBuilder(getContext()).setError(error);
      if (error.getCause() instanceof ApiError) {
        ErrorResponse response = ((ApiError) error.getCause()).getErrorResponse();
        if (response != null && response.fiatAccount != null
            && response.fiatAccount.verificationAttemptsRemaining() <= 0) {
          // No attempt left: the account cannot be verified any more
          dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override public void onDismiss(DialogInterface dialogInterface) {
              ((VerifyBankAccountActivity) getContext()).onAccountFailed(
                  ErrorDialog.getErrorMessage(getContext(), error, true));
            }
          });
        }
      }
      dialog.show();
    }
  }
}
