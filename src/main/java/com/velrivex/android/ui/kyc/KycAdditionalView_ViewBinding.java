package com.velrivex.android.ui.kyc;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public final class KycAdditionalView_ViewBinding implements Unbinder {
  private KycAdditionalView target;

  public KycAdditionalView_ViewBinding(final KycAdditionalView target, View source) {
    this.target = target;

    target.taxIdContainer = Utils.findRequiredView(source, R.id.kyc_additional_view_tax_id_container, "field 'taxIdContainer'");
    target.taxIdEditText = Utils.findRequiredViewAsType(source, R.id.kyc_additional_view_tax_id, "field 'taxIdEditText'", EditText.class);
    target.nationalityContainer = Utils.findRequiredView(source, R.id.kyc_additional_view_nationality_container, "field 'nationalityContainer'");
    target.nationalitySpinner = Utils.findRequiredViewAsType(source, R.id.kyc_additional_view_nationality, "field 'nationalitySpinner'", Spinner.class);
  }

  @Override
  public void unbind() {
    KycAdditionalView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taxIdContainer = null;
    target.taxIdEditText = null;
    target.nationalityContainer = null;
    target.nationalitySpinner = null;
  }
}
