package com.velrivex.android.ui.kyc;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public final class KycPostalView_ViewBinding implements Unbinder {
  private KycPostalView target;

  public KycPostalView_ViewBinding(final KycPostalView target, View source) {
    this.target = target;

    target.postalCodeEditText = Utils.findRequiredViewAsType(source, R.id.kyc_postal_view_postal_code, "field 'postalCodeEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    KycPostalView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.postalCodeEditText = null;
  }
}
