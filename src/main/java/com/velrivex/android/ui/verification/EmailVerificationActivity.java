package com.velrivex.android.ui.verification;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.NewScreenEvent;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.IdentityManager;
import com.velrivex.android.models.api.ApiResponse;
import com.velrivex.android.reactive.RxUtils;
import com.velrivex.android.ui.BaseActivity;
import com.velrivex.android.ui.widget.ErrorDialog;

import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Opened by the link in the verification email ({@code verify/email/:token}): confirms the email
 * address with the token, signed in or not.
 */
public class EmailVerificationActivity extends BaseActivity {

  private static final String STATE_RESULT = "result";

  private static final int RESULT_PENDING = 0;
  private static final int RESULT_VERIFIED = 1;
  private static final int RESULT_FAILED = 2;

  @Inject IdentityManager identityManager;
  @Inject CustomerRepository customerRepository;
  @Inject EventBus analytics;

  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.progress_bar) ProgressBar progressBar;
  @BindView(R.id.email_verification_activity_text) TextView textView;
  @BindView(R.id.email_verification_activity_button) Button button;

  final CompositeSubscription subscriptions = new CompositeSubscription();

  int result = RESULT_PENDING;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CircleApp.getInstance().getAppComponent().inject(this);
    setContentView(R.layout.activity_email_verification);
    ButterKnife.bind(this);

    toolbar.setTitle(R.string.email_verification_activity_title);
    toolbar.setNavigationIcon(R.drawable.ic_close_black_24dp);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });

    if (savedInstanceState != null) {
      result = savedInstanceState.getInt(STATE_RESULT, RESULT_PENDING);
    }
    if (result == RESULT_PENDING) {
      confirm(extractToken(getIntent().getData()));
    } else {
      showResult(result);
    }
  }

  @Override protected void onStart() {
    super.onStart();
    analytics.publish(NewScreenEvent.create(getString(R.string.screen_email_verification)));
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt(STATE_RESULT, result);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    subscriptions.clear();
  }

  @OnClick(R.id.email_verification_activity_button) void onClickButton() {
    finish();
  }

  /** The token of {@code verify/email/:token}, null when the link has none. */
  static String extractToken(Uri data) {
    if (data == null) {
      return null;
    }
    final List<String> segments = data.getPathSegments();
    if (segments.size() < 3 || !"verify".equals(segments.get(0))
        || !"email".equals(segments.get(1))) {
      return null;
    }
    return segments.get(2);
  }

  void confirm(String token) {
    if (token == null) {
      showResult(RESULT_FAILED);
      return;
    }
    progressBar.setVisibility(View.VISIBLE);
    textView.setText(R.string.email_verification_activity_pending);
    button.setVisibility(View.GONE);
    subscriptions.add(identityManager.confirmIdentity(token)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<ApiResponse>() {
          @Override public void call(ApiResponse response) {
            showResult(RESULT_VERIFIED);
            // a signed-in customer shows the address as verified right away
            if (customerRepository.getCustomer() != null) {
              customerRepository.refresh().subscribe(RxUtils.IGNORE, RxUtils.logError());
            }
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable throwable) {
            showResult(RESULT_FAILED);
            new ErrorDialog.ErrorDialogBuilder(EmailVerificationActivity.this)
                .setError(throwable)
                .show();
          }
        }));
  }

  void showResult(int result) {
    this.result = result;
    progressBar.setVisibility(View.GONE);
    button.setVisibility(View.VISIBLE);
    if (result == RESULT_VERIFIED) {
      textView.setText(R.string.email_verification_activity_verified);
      button.setText(R.string.email_verification_activity_continue);
    } else {
      textView.setText(R.string.email_verification_activity_failed);
      button.setText(R.string.email_verification_activity_close);
    }
  }
}
