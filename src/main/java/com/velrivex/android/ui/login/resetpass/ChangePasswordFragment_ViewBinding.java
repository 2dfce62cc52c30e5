/*
 * Connects ChangePasswordFragment's annotated fields and handlers to views found by id in the
 * inflated layout, and undoes both in unbind. The fragment passes this Unbinder to setUnbinder in
 * onCreateView. The two views that carry listeners are kept in fields so unbind can detach those
 * listeners.
 */
package com.velrivex.android.ui.login.resetpass;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrivex.android.R;
import com.velrivex.android.ui.widget.ProgressButton;

public final class ChangePasswordFragment_ViewBinding implements Unbinder {
  private ChangePasswordFragment target;

  private View password2View;
  private View resetButtonView;

  public ChangePasswordFragment_ViewBinding(final ChangePasswordFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired and castView helpers throw IllegalStateException, naming the field, if the
    // id is absent or the view has the wrong type.
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.password2, "field 'mPassword2' and method 'onPassword2EditorAction'");
    target.mPassword2 = Utils.castView(view, R.id.password2, "field 'mPassword2'", EditText.class);
    password2View = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        return target.onPassword2EditorAction();
      }
    });
    target.mPasswordStrength = Utils.findRequiredViewAsType(source, R.id.password_strength, "field 'mPasswordStrength'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_reset_password, "field 'mButton' and method 'onResetClicked'");
    target.mButton = Utils.castView(view, R.id.button_reset_password, "field 'mButton'", ProgressButton.class);
    resetButtonView = view;
    // DebouncingOnClickListener ignores further clicks until the next pass of the main loop. This
    // adds to the isInProgress guard in onResetClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // castParam casts the clicked view to ProgressButton so it matches the handler's
        // parameter.
        target.onResetClicked(Utils.castParam(clicked, "doClick", 0, "onResetClicked", 0, ProgressButton.class));
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordFragment target = this.target;
    // Calling unbind a second time throws. Setting target to null first is what marks the bindings
    // as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPassword = null;
    target.mPassword2 = null;
    target.mPasswordStrength = null;
    target.mButton = null;

    ((TextView) password2View).setOnEditorActionListener(null);
    password2View = null;
    // The listeners capture target, so they are removed along with the field references.
    resetButtonView.setOnClickListener(null);
    resetButtonView = null;

  }
}
