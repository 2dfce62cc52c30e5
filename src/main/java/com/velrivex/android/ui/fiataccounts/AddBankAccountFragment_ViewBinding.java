/*
 * Connects AddBankAccountFragment's fields and handlers to its inflated layout. The constructor
 * looks up each required view, assigns it to the fragment's field and wires the editor-action and
 * click listeners to the fragment's methods. It keeps each listened view so unbind can detach the
 * listener later. unbind clears every field and listener and may be called only once.
 */
package com.velrivex.android.ui.fiataccounts;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;

import com.velrivex.android.R;
import com.velrivex.android.ui.widget.ProgressButton;

public final class AddBankAccountFragment_ViewBinding implements Unbinder {
  private AddBankAccountFragment target;

  private View accountNameView;

  private View submitView;

  private View successView;

  public AddBankAccountFragment_ViewBinding(final AddBankAccountFragment fragment, View source) {
    this.target = fragment;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // mismatch shows up at bind time.
    fragment.viewSwitcher = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.view_switcher, "field 'viewSwitcher'", ViewSwitcher.class);
    fragment.mAccountRtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.add_bank_account_rtn, "field 'mAccountRtn'", EditText.class);
    fragment.mAccountNumber = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.add_bank_account_number, "field 'mAccountNumber'", EditText.class);
    View view = butterknife.internal.Utils.findRequiredView(source, R.id.add_bank_account_name, "field 'mAccountName' and method 'onEditorActionAccountName'");
    fragment.mAccountName = butterknife.internal.Utils.castView(view, R.id.add_bank_account_name, "field 'mAccountName'", EditText.class);
    accountNameView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Passes the fragment's result straight back, which is always true.
        return fragment.onEditorActionAccountName();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.add_bank_account_submit, "field 'mButton' and method 'onClickButton'");
    fragment.mButton = butterknife.internal.Utils.castView(view, R.id.add_bank_account_submit, "field 'mButton'", ProgressButton.class);
    submitView = view;
    // DebouncingOnClickListener ignores further clicks that arrive in quick succession, so a
    // double tap does not submit twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClickButton();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.fragment_add_bank_account_success_button, "field 'successButton' and method 'onClickSuccessButton'");
    fragment.successButton = butterknife.internal.Utils.castView(view, R.id.fragment_add_bank_account_success_button, "field 'successButton'", ProgressButton.class);
    successView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClickSuccessButton();
      }
    });
  }

  @Override
  public void unbind() {
    AddBankAccountFragment fragment = this.target;
    // A second unbind throws. target is nulled right after the check, so the check catches any
    // repeat call.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    fragment.viewSwitcher = null;
    fragment.mAccountRtn = null;
    fragment.mAccountNumber = null;
    fragment.mAccountName = null;
    fragment.mButton = null;
    fragment.successButton = null;

    ((TextView) accountNameView).setOnEditorActionListener(null);
    accountNameView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    successView.setOnClickListener(null);
    successView = null;
  }
}
