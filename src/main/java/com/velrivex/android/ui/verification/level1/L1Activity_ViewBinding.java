/*
 * Looks up the views of an L1Activity layout by id and writes them into the activity's fields,
 * then clears those fields again on unbind. The constructor does every lookup at once from a
 * single source view, so the layout must contain every listed id. Each binding object can be
 * unbound only once.
 */
package com.velrivex.android.ui.verification.level1;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;
import com.velrivex.android.ui.login.ToolbarButton;
import com.velrivex.android.ui.widget.FloatLabelLayout;

public class L1Activity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null here marks the binding as already cleared.
   */
  private L1Activity target;

  public L1Activity_ViewBinding(L1Activity target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the quoted field when the id is absent or
    // the view has another type, rather than leaving the field null.
    target.toolbarButton = Utils.findRequiredViewAsType(source, R.id.toolbar_button, "field 'toolbarButton'", ToolbarButton.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // The only untyped lookup, so countryContainer is stored as a plain View with no type check.
    target.countryContainer = Utils.findRequiredView(source, R.id.country_container, "field 'countryContainer'");
    target.country = Utils.findRequiredViewAsType(source, R.id.country, "field 'country'", Spinner.class);
    target.address1Label = Utils.findRequiredViewAsType(source, R.id.address1_label, "field 'address1Label'", FloatLabelLayout.class);
    target.address1 = Utils.findRequiredViewAsType(source, R.id.address1, "field 'address1'", EditText.class);
    target.cityLabel = Utils.findRequiredViewAsType(source, R.id.city_label, "field 'cityLabel'", FloatLabelLayout.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", EditText.class);
    target.postalCodeLabel = Utils.findRequiredViewAsType(source, R.id.postal_code_label, "field 'postalCodeLabel'", FloatLabelLayout.class);
    target.postalCode = Utils.findRequiredViewAsType(source, R.id.postal_code, "field 'postalCode'", EditText.class);
    target.dobLabel = Utils.findRequiredViewAsType(source, R.id.dob_label, "field 'dobLabel'", FloatLabelLayout.class);
    target.dob = Utils.findRequiredViewAsType(source, R.id.dob, "field 'dob'", EditText.class);
    target.ssn4Label = Utils.findRequiredViewAsType(source, R.id.ssn4_label, "field 'ssn4Label'", FloatLabelLayout.class);
    target.ssn4 = Utils.findRequiredViewAsType(source, R.id.ssn4, "field 'ssn4'", EditText.class);
    target.taxIdLabel = Utils.findRequiredViewAsType(source, R.id.tax_id_label, "field 'taxIdLabel'", FloatLabelLayout.class);
    target.taxId = Utils.findRequiredViewAsType(source, R.id.tax_id, "field 'taxId'", EditText.class);
    target.nationalityContainer = Utils.findRequiredViewAsType(source, R.id.nationality_container, "field 'nationalityContainer'", ViewGroup.class);
    target.nationality = Utils.findRequiredViewAsType(source, R.id.nationality, "field 'nationality'", Spinner.class);
  }

  @Override
  public void unbind() {
    // Copies and clears the target before nulling the fields, so a second call hits the null check
    // and throws instead of silently doing nothing.
    L1Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference means the activity no longer holds any of these views after
    // unbind.
    target.toolbarButton = null;
    target.progressBar = null;
    target.countryContainer = null;
    target.country = null;
    target.address1Label = null;
    target.address1 = null;
    target.cityLabel = null;
    target.city = null;
    target.postalCodeLabel = null;
    target.postalCode = null;
    target.dobLabel = null;
    target.dob = null;
    target.ssn4Label = null;
    target.ssn4 = null;
    target.taxIdLabel = null;
    target.taxId = null;
    target.nationalityContainer = null;
    target.nationality = null;
  }
}
