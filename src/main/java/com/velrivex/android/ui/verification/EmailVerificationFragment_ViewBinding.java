package com.velrivex.android.ui.verification;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrivex.android.R;
import com.velrivex.android.ui.widget.ProgressButton;

public final class EmailVerificationFragment_ViewBinding implements Unbinder {
  private EmailVerificationFragment target;

  private View viewEmailVerificationResendButton;

  private View viewEmailVerificationLaterButton;

  public EmailVerificationFragment_ViewBinding(final EmailVerificationFragment target, View source) {
    this.target = target;

    View view;
    target.textView = Utils.findRequiredViewAsType(source, R.id.email_verification_text, "field 'textView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.email_verification_resend_button, "field 'resendButton' and method 'onClickResend'");
    target.resendButton = Utils.castView(view, R.id.email_verification_resend_button, "field 'resendButton'", ProgressButton.class);
    viewEmailVerificationResendButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickResend();
      }
    });
    view = Utils.findRequiredView(source, R.id.email_verification_later_button, "method 'onClickLater'");
    viewEmailVerificationLaterButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLater();
      }
    });
  }

  @Override
  public void unbind() {
    EmailVerificationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.resendButton = null;

    viewEmailVerificationResendButton.setOnClickListener(null);
    viewEmailVerificationResendButton = null;

    viewEmailVerificationLaterButton.setOnClickListener(null);
    viewEmailVerificationLaterButton = null;
  }
}
