package com.velrivex.android.ui.promo;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.NewScreenEvent;
import com.velrivex.android.api.AclManager;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.models.AclAction;
import com.velrivex.android.models.AclReason;
import com.velrivex.android.reactive.RxUtils;
import com.velrivex.android.ui.SessionGuardActivity;
import com.velrivex.android.ui.widget.ErrorDialog;
import com.velrivex.android.ui.widget.ProgressButton;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * Redeems a promo code, typed in or handed over by a deep link ({@code PROMO_CODE} extra). The server's answer
 * is shown in a dialog; the screen closes once it is dismissed.
 */
public class EnterPromoActivity extends SessionGuardActivity {

  static final String EXTRA_PROMO_CODE = "com.velrivex.android.ui.promo.EnterPromoActivity.PROMO_CODE";

  @Inject CustomerRepository customerRepository;
  @Inject AclManager aclManager;
  @Inject EventBus analytics;

  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.enter_promo_code) EditText codeEditText;
  @BindView(R.id.enter_promo_button) ProgressButton redeemButton;

  final CompositeSubscription subscriptions = new CompositeSubscription();
  Subscription redeemSubscription;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CircleApp.getInstance().getAppComponent().inject(this);

    AclReason reason = RxUtils.firstOrDefault(aclManager.observeRedeemPromo(), AclReason.ENABLED);
    if (!AclReason.ENABLED.equals(reason)) {
      AclManager.createReasonHandler(this, AclAction.REDEEM_PROMO).call(reason);
      return;
    }

    setContentView(R.layout.activity_enter_promo);
    ButterKnife.bind(this);

    toolbar.setTitle(R.string.enter_promo_title);
    toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });

    String promoCode = getIntent().getStringExtra(EXTRA_PROMO_CODE);
    if (savedInstanceState == null && promoCode != null) {
      codeEditText.setText(promoCode);
      codeEditText.setSelection(codeEditText.length());
    }

    codeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE && redeemButton.isEnabled()) {
          redeem();
          return true;
        }
        return false;
      }
    });

    subscriptions.add(RxTextView.textChanges(codeEditText)
        .map(new Func1<CharSequence, Boolean>() {
          @Override public Boolean call(CharSequence code) {
            return !TextUtils.isEmpty(code.toString().trim());
          }
        })
        .subscribe(new Action1<Boolean>() {
          @Override public void call(Boolean hasCode) {
            redeemButton.setEnabled(hasCode);
          }
        }));
  }

  @Override protected void onStart() {
    super.onStart();
    analytics.publish(NewScreenEvent.create(getString(R.string.screen_enter_promo)));
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    subscriptions.clear();
  }

  @OnClick(R.id.enter_promo_button) void onClickRedeem() {
    redeem();
  }

  void redeem() {
    final String code = codeEditText.getText().toString().trim();
    if (TextUtils.isEmpty(code) || redeemButton.isInProgress()) {
      return;
    }
    hideKeyboard();
    redeemButton.showProgress();
    codeEditText.setEnabled(false);

    if (redeemSubscription != null) {
      subscriptions.remove(redeemSubscription);
    }
    redeemSubscription = customerRepository.redeemPromo(code)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<String>() {
          @Override public void call(String message) {
            redeemButton.hideProgress();
            new AlertDialog.Builder(EnterPromoActivity.this)
                .setTitle(R.string.enter_promo_success_title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                  @Override public void onDismiss(DialogInterface dialog) {
                    finish();
                  }
                })
                .show();
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable throwable) {
            redeemButton.hideProgress();
            codeEditText.setEnabled(true);
            new ErrorDialog.ErrorDialogBuilder(EnterPromoActivity.this)
                .setError(throwable)
                .show();
          }
        });
    subscriptions.add(redeemSubscription);
  }
}
