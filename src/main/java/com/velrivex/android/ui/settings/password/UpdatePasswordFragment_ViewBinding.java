package com.velrivex.android.ui.settings.password;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrivex.android.R;
import com.velrivex.android.ui.widget.ProgressButton;

public final class UpdatePasswordFragment_ViewBinding implements Unbinder {
  private UpdatePasswordFragment target;

  private View viewButtonUpdatePassword;

  public UpdatePasswordFragment_ViewBinding(final UpdatePasswordFragment target, View source) {
    this.target = target;

    View view;
    target.currentPassword = Utils.findRequiredViewAsType(source, R.id.password_current, "field 'currentPassword'", EditText.class);
    target.newPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'newPassword'", EditText.class);
    target.newPassword2 = Utils.findRequiredViewAsType(source, R.id.password2, "field 'newPassword2'", EditText.class);
    target.passwordStrength = Utils.findRequiredViewAsType(source, R.id.password_strength, "field 'passwordStrength'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_update_password, "field 'button' and method 'onUpdateClicked'");
    target.button = Utils.castView(view, R.id.button_update_password, "field 'button'", ProgressButton.class);
    viewButtonUpdatePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateClicked();
      }
    });
  }

  @Override
  public void unbind() {
    UpdatePasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentPassword = null;
    target.newPassword = null;
    target.newPassword2 = null;
    target.passwordStrength = null;
    target.button = null;

    viewButtonUpdatePassword.setOnClickListener(null);
    viewButtonUpdatePassword = null;
  }
}
