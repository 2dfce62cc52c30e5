package com.velrivex.android.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.NewScreenEvent;
import com.velrivex.android.api.ReferralManager;
import com.velrivex.android.api.SessionManager;
import com.velrivex.android.api.v4.models.response.ClaimReferralResponse;
import com.velrivex.android.ui.welcome.ReferralView;
import com.velrivex.android.ui.widget.ErrorDialog;
import com.velrivex.android.ui.widget.ProgressButton;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

import javax.inject.Inject;

/**
 * Opened by an invite link ({@code circle://invite/:code}) when a customer is signed in: shows who invited them and
 * the offer, and claims the referral for the customer when they accept.
 */
public class ReferralActivity extends SessionGuardActivity {

  static final String EXTRA_REFERRAL_CODE = "com.velrivex.android.referral_code";

  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.referral_view) ReferralView referralView;
  @BindView(R.id.progress_bar) ProgressBar progressBar;
  @BindView(R.id.referral_claim_button) ProgressButton claimButton;

  @Inject EventBus analytics;
  @Inject ReferralManager referralManager;
  @Inject SessionManager sessionManager;

  private final CompositeSubscription subscriptions = new CompositeSubscription();
  private String referralCode;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CircleApp.getInstance().getAppComponent().inject(this);
    setContentView(R.layout.activity_referral);
    ButterKnife.bind(this);

    toolbar.setTitle(R.string.activity_title_referral);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });

    referralCode = getIntent().getStringExtra(EXTRA_REFERRAL_CODE);
    if (TextUtils.isEmpty(referralCode)) {
      finish();
      return;
    }

    subscriptions.add(referralManager.fetchClaimReferral(referralCode)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<ClaimReferralResponse>() {
          @Override public void call(ClaimReferralResponse response) {
            showReferral(response);
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable error) {
            progressBar.setVisibility(View.GONE);
            showErrorAndFinish(error);
          }
        }));
  }

  @Override protected void onStart() {
    super.onStart();
    analytics.publish(NewScreenEvent.create(getString(R.string.screen_referral)));
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    subscriptions.clear();
  }

  void showReferral(ClaimReferralResponse response) {
    progressBar.setVisibility(View.GONE);
    if (response.referringCustomer != null) {
      referralView.setClaimReferralResponse(response);
      referralView.setVisibility(View.VISIBLE);
    }
    boolean claimable = response.referral != null && response.referral.enabled && !response.referral.claimed;
    if (claimable) {
      claimButton.setVisibility(View.VISIBLE);
    } else {
      new ErrorDialog.ErrorDialogBuilder(this)
          .setMessage(R.string.referral_not_available)
          .setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override public void onDismiss(DialogInterface dialog) {
              finish();
            }
          })
          .show();
    }
  }

  @OnClick(R.id.referral_claim_button) void onClickClaim() {
    if (claimButton.isInProgress()) {
      return;
    }
    claimButton.showProgress();
    subscriptions.add(referralManager.claimReferral(referralCode)
        .first()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<ClaimReferralResponse>() {
          @Override public void call(ClaimReferralResponse response) {
            claimButton.hideProgress();
            Toast.makeText(ReferralActivity.this, R.string.referral_claimed_toast, Toast.LENGTH_LONG).show();
            finish();
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable error) {
            claimButton.hideProgress();
            new ErrorDialog.ErrorDialogBuilder(ReferralActivity.this).setError(error).show();
          }
        }));
  }

  void showErrorAndFinish(Throwable error) {
    new ErrorDialog.ErrorDialogBuilder(this)
        .setError(error)
        .setOnDismissListener(new DialogInterface.OnDismissListener() {
          @Override public void onDismiss(DialogInterface dialog) {
            finish();
          }
        })
        .show();
  }
}
