package com.velrivex.android.ui.kyc;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public final class KycAddressView_ViewBinding implements Unbinder {
  private KycAddressView target;

  public KycAddressView_ViewBinding(final KycAddressView target, View source) {
    this.target = target;

    target.address1EditText = Utils.findRequiredViewAsType(source, R.id.kyc_address_view_address1, "field 'address1EditText'", EditText.class);
    target.cityEditText = Utils.findRequiredViewAsType(source, R.id.kyc_address_view_city, "field 'cityEditText'", EditText.class);
    target.postalCodeEditText = Utils.findRequiredViewAsType(source, R.id.kyc_address_view_postal_code, "field 'postalCodeEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    KycAddressView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.address1EditText = null;
    target.cityEditText = null;
    target.postalCodeEditText = null;
  }
}
