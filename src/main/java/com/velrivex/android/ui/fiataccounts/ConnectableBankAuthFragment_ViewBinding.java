package com.velrivex.android.ui.fiataccounts;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrivex.android.R;
import com.velrivex.android.ui.widget.FloatLabelLayout;
import com.velrivex.android.ui.widget.ProgressButton;

public class ConnectableBankAuthFragment_ViewBinding implements Unbinder {
  private ConnectableBankAuthFragment target;

  private View viewButton;

  public ConnectableBankAuthFragment_ViewBinding(final ConnectableBankAuthFragment target, View source) {
    this.target = target;

    View view;
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mIconLabel = Utils.findRequiredViewAsType(source, R.id.icon_label, "field 'mIconLabel'", TextView.class);
    target.mInstructions = Utils.findRequiredViewAsType(source, R.id.instructions, "field 'mInstructions'", TextView.class);
    target.mUsernameFloatLable = Utils.findRequiredViewAsType(source, R.id.username_float_label, "field 'mUsernameFloatLable'", FloatLabelLayout.class);
    target.mUsername = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUsername'", EditText.class);
    target.mPasswordFloatLabel = Utils.findRequiredViewAsType(source, R.id.password_float_label, "field 'mPasswordFloatLabel'", FloatLabelLayout.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", EditText.class);
    target.mPin = Utils.findRequiredViewAsType(source, R.id.pin, "field 'mPin'", EditText.class);
    target.mPinWrapper = Utils.findRequiredView(source, R.id.pin_wrapper, "field 'mPinWrapper'");
    view = Utils.findRequiredView(source, R.id.button, "field 'mButton' and method 'onClick'");
    target.mButton = Utils.castView(view, R.id.button, "field 'mButton'", ProgressButton.class);
    viewButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ConnectableBankAuthFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mIconLabel = null;
    target.mInstructions = null;
    target.mUsernameFloatLable = null;
    target.mUsername = null;
    target.mPasswordFloatLabel = null;
    target.mPassword = null;
    target.mPin = null;
    target.mPinWrapper = null;
    target.mButton = null;

    viewButton.setOnClickListener(null);
    viewButton = null;
  }
}
