/*
 * Binds the views of AddUKBankActivity's layout to its fields by id and releases them again. The
 * constructor resolves each of the twelve views from the given root and assigns it to the
 * activity; unbind clears those fields and can run only once.
 */
package com.velrivex.android.ui.fiataccounts;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;
import com.velrivex.android.ui.login.ToolbarButton;

public class AddUKBankActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; set to null by unbind, which marks the bindings as cleared.
   */
  private AddUKBankActivity target;

  public AddUKBankActivity_ViewBinding(AddUKBankActivity target, View source) {
    this.target = target;

    // Each lookup requires a view with this id and type under source; the description string names
    // the field in the exception thrown when it is missing or of another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarButton = Utils.findRequiredViewAsType(source, R.id.toolbar_button, "field 'toolbarButton'",
        ToolbarButton.class);
    target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", EditText.class);
    target.routing = Utils.findRequiredViewAsType(source, R.id.routing, "field 'routing'", EditText.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
    target.country = Utils.findRequiredViewAsType(source, R.id.country, "field 'country'", Spinner.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", EditText.class);
    target.zip = Utils.findRequiredViewAsType(source, R.id.zip, "field 'zip'", EditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.addressGroupPostal = Utils.findRequiredViewAsType(source, R.id.add_uk_bank_address_group_postal, "field 'addressGroupPostal'", ViewGroup.class);
    target.addressGroupPostalZip = Utils.findRequiredViewAsType(source, R.id.add_uk_bank_address_group_postal_zip, "field 'addressGroupPostalZip'", TextView.class);
    target.addressGroupFull = Utils.findRequiredViewAsType(source, R.id.add_uk_bank_address_group_full, "field 'addressGroupFull'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    AddUKBankActivity target = this.target;
    // A second call throws, since the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view reference means the activity no longer holds on to the bound view tree.
    target.toolbar = null;
    target.toolbarButton = null;
    target.account = null;
    target.routing = null;
    target.address = null;
    target.country = null;
    target.city = null;
    target.zip = null;
    target.progressBar = null;
    target.addressGroupPostal = null;
    target.addressGroupPostalZip = null;
    target.addressGroupFull = null;
  }
}
