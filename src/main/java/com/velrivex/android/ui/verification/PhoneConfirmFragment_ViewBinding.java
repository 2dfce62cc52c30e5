package com.velrivex.android.ui.verification;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrivex.android.R;
import com.velrivex.android.ui.widget.ProgressButton;

public final class PhoneConfirmFragment_ViewBinding implements Unbinder {
  private PhoneConfirmFragment target;

  private View viewPhoneConfirmSendButton;

  private View viewPhoneConfirmVerifyButton;

  private View viewPhoneConfirmResend;

  private View viewPhoneConfirmChangeNumber;

  public PhoneConfirmFragment_ViewBinding(final PhoneConfirmFragment target, View source) {
    this.target = target;

    View view;
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.phone_confirm_view_flipper, "field 'viewFlipper'", ViewFlipper.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.phone_confirm_title, "field 'titleView'", TextView.class);
    target.countrySpinner = Utils.findRequiredViewAsType(source, R.id.phone_confirm_country, "field 'countrySpinner'", Spinner.class);
    target.numberEditText = Utils.findRequiredViewAsType(source, R.id.phone_confirm_number, "field 'numberEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.phone_confirm_send_button, "field 'sendButton' and method 'onClickSend'");
    target.sendButton = Utils.castView(view, R.id.phone_confirm_send_button, "field 'sendButton'", ProgressButton.class);
    viewPhoneConfirmSendButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSend();
      }
    });
    target.codeTextView = Utils.findRequiredViewAsType(source, R.id.phone_confirm_code_text, "field 'codeTextView'", TextView.class);
    target.codeEditText = Utils.findRequiredViewAsType(source, R.id.phone_confirm_code, "field 'codeEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.phone_confirm_verify_button, "field 'verifyButton' and method 'onClickVerify'");
    target.verifyButton = Utils.castView(view, R.id.phone_confirm_verify_button, "field 'verifyButton'", ProgressButton.class);
    viewPhoneConfirmVerifyButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVerify();
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_confirm_resend, "method 'onClickResend'");
    viewPhoneConfirmResend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickResend();
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_confirm_change_number, "method 'onClickChangeNumber'");
    viewPhoneConfirmChangeNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangeNumber();
      }
    });
  }

  @Override
  public void unbind() {
    PhoneConfirmFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewFlipper = null;
    target.titleView = null;
    target.countrySpinner = null;
    target.numberEditText = null;
    target.sendButton = null;
    target.codeTextView = null;
    target.codeEditText = null;
    target.verifyButton = null;

    viewPhoneConfirmSendButton.setOnClickListener(null);
    viewPhoneConfirmSendButton = null;

    viewPhoneConfirmVerifyButton.setOnClickListener(null);
    viewPhoneConfirmVerifyButton = null;

    viewPhoneConfirmResend.setOnClickListener(null);
    viewPhoneConfirmResend = null;

    viewPhoneConfirmChangeNumber.setOnClickListener(null);
    viewPhoneConfirmChangeNumber = null;
  }
}
