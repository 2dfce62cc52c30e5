/*
 * Binds LoginActivity's view fields and listeners from a root view and undoes them in unbind. Each
 * required view is looked up by id and cast, which fails if the view is missing or of the wrong
 * type. The listeners forward clicks, focus changes and keyboard actions to the activity's
 * annotated methods. unbind may run only once.
 */
package com.velrivex.android.ui.login;

import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public final class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * The bound views are kept here so that unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View viewToolbarButton;

  private View viewEmail;

  private View viewPassword;

  private View viewResetPassword;

  /**
   * The target's fields are assigned in layout order. Each view that has a handler is stored
   * locally before its listener is set.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.toolbar_button, "field 'toolbarButton' and method 'onClickSignInButton'");
    target.toolbarButton = Utils.castView(view, R.id.toolbar_button, "field 'toolbarButton'", ToolbarButton.class);
    viewToolbarButton = view;
    // The debouncing listener drops repeated clicks that arrive before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSignInButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.email, "field 'mEmailView' and method 'onFocusChangeEmail'");
    target.mEmailView = Utils.castView(view, R.id.email, "field 'mEmailView'", AutoCompleteTextView.class);
    viewEmail = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChangeEmail(v, hasFocus);
      }
    });
    view = Utils.findRequiredView(source, R.id.password, "field 'mPasswordView' and method 'onEditorActionForPassword'");
    target.mPasswordView = Utils.castView(view, R.id.password, "field 'mPasswordView'", EditText.class);
    viewPassword = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return target.onEditorActionForPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_password, "field 'mResetPasswordView' and method 'onResetPasswordClick'");
    target.mResetPasswordView = Utils.castView(view, R.id.reset_password, "field 'mResetPasswordView'", TextView.class);
    viewResetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onResetPasswordClick();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because the target reference was dropped on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarButton = null;
    target.mEmailView = null;
    target.mPasswordView = null;
    target.mResetPasswordView = null;
    target.mProgressBar = null;

    // The listeners are removed through the stored views, since the target's fields are already
    // null at this point.
    viewToolbarButton.setOnClickListener(null);
    viewToolbarButton = null;
    viewEmail.setOnFocusChangeListener(null);
    viewEmail = null;
    ((TextView) viewPassword).setOnEditorActionListener(null);
    viewPassword = null;
    viewResetPassword.setOnClickListener(null);
    viewResetPassword = null;
  }
}
