/*
 * Fills AddCardConfirmationView's thirteen view fields by looking up each id in the source view
 * and casting it to the field's type, and nulls them again on unbind. Each lookup is required, so
 * a layout that lacks one of these ids or holds another view type there fails in the constructor.
 */
package com.velrivex.android.ui.fiataccounts.card;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.velrivex.android.R;
import com.velrivex.android.ui.widget.FloatLabelLayout;

public class AddCardConfirmationView_ViewBinding implements Unbinder {
  private AddCardConfirmationView target;

  public AddCardConfirmationView_ViewBinding(AddCardConfirmationView target, View source) {
    this.target = target;

    // All thirteen fields are set before the constructor returns. The order of lookups does not
    // matter.
    target.progressBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.feeWarning = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.add_card_confirmation_fee_warning, "field 'feeWarning'", TextView.class);
    target.accountNumber = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.add_card_confirmation_view_account_number, "field 'accountNumber'", EditText.class);
    target.expiry = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.add_card_confirmation_view_expiry, "field 'expiry'", EditText.class);
    target.cvv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.add_card_confirmation_view_cvv, "field 'cvv'", EditText.class);
    target.name = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.add_card_confirmation_view_name, "field 'name'", EditText.class);
    target.country = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.add_card_confirmation_view_billing_country, "field 'country'", Spinner.class);
    // line1Label and cityLabel are declared as plain View fields, so they are looked up without a
    // type cast.
    target.line1Label = butterknife.internal.Utils.findRequiredView(source, R.id.add_card_confirmation_view_billing_line1_label, "field 'line1Label'");
    target.line1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.add_card_confirmation_view_billing_line1, "field 'line1'", EditText.class);
    target.cityLabel = butterknife.internal.Utils.findRequiredView(source, R.id.add_card_confirmation_view_billing_city_label, "field 'cityLabel'");
    target.city = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.add_card_confirmation_view_billing_city, "field 'city'", EditText.class);
    target.postalCodeLabel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.add_card_confirmation_view_billing_postal_code_label, "field 'postalCodeLabel'", FloatLabelLayout.class);
    target.postalCode = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.add_card_confirmation_view_billing_postal_code, "field 'postalCode'", EditText.class);
  }

  @Override
  public void unbind() {
    AddCardConfirmationView target = this.target;
    // The stored target is nulled before the fields are, so a second unbind call throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any code on the target that touches these fields will find null.
    target.progressBar = null;
    target.feeWarning = null;
    target.accountNumber = null;
    target.expiry = null;
    target.cvv = null;
    target.name = null;
    target.country = null;
    target.line1Label = null;
    target.line1 = null;
    target.cityLabel = null;
    target.city = null;
    target.postalCodeLabel = null;
    target.postalCode = null;
  }
}
