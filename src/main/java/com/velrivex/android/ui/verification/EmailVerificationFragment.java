package com.velrivex.android.ui.verification;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.NewScreenEvent;
import com.velrivex.android.reactive.RxUtils;
import com.velrivex.android.ui.ToolbarFragment;
import com.velrivex.android.ui.widget.ErrorDialog;
import com.velrivex.android.ui.widget.ProgressButton;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Email step of the verification: asks the customer to open the link sent to the email address,
 * sends it again on request and goes on by itself once the address is verified. The customer may
 * also go on and verify it later.
 */
public final class EmailVerificationFragment extends ToolbarFragment {

  public static EmailVerificationFragment newInstance() {
    return new EmailVerificationFragment();
  }

  @Inject EventBus analytics;

  @BindView(R.id.email_verification_text) TextView textView;
  @BindView(R.id.email_verification_resend_button) ProgressButton resendButton;

  final CompositeSubscription subscriptions = new CompositeSubscription();

  /** Polls the customer while the step is on screen. */
  final CompositeSubscription pollSubscription = new CompositeSubscription();

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CircleApp.getInstance().getAppComponent().inject(this);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.fragment_email_verification, container, false);
    setUnbinder(ButterKnife.bind(this, view));

    final String email = viewModel().getEmail();
    textView.setText(TextUtils.isEmpty(email)
        ? getString(R.string.email_verification_text)
        : getString(R.string.email_verification_text_with_email, email));
    resendButton.setTextSelector(R.string.email_verification_resend_button);
    return view;
  }

  @Override public void onStart() {
    super.onStart();
    analytics.publish(NewScreenEvent.create(getString(R.string.screen_verification_email)));
  }

  @Override public void onResume() {
    super.onResume();
    pollSubscription.add(viewModel().pollEmailVerified()
        .subscribe(RxUtils.IGNORE, RxUtils.logError()));
  }

  @Override public void onPause() {
    super.onPause();
    pollSubscription.clear();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    subscriptions.clear();
  }

  @OnClick(R.id.email_verification_resend_button) void onClickResend() {
    resendButton.showProgress();
    resendButton.setEnabled(false);
    subscriptions.add(viewModel().resendEmail()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Void>() {
          @Override public void call(Void ignored) {
            resendButton.hideProgress();
            resendButton.setTextSelector(R.string.email_verification_resent);
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable throwable) {
            resendButton.hideProgress();
            resendButton.setEnabled(true);
            new ErrorDialog.ErrorDialogBuilder(getActivity())
                .setError(throwable)
                .show();
          }
        }));
  }

  @OnClick(R.id.email_verification_later_button) void onClickLater() {
    viewModel().postponeEmail();
  }

  VerificationViewModel viewModel() {
    return ((VerificationActivity) getActivity()).getViewModel();
  }
}
