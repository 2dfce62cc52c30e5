package com.velrivex.android.ui.kyc;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public final class KycSsnView_ViewBinding implements Unbinder {
  private KycSsnView target;

  public KycSsnView_ViewBinding(final KycSsnView target, View source) {
    this.target = target;

    target.ssn4EditText = Utils.findRequiredViewAsType(source, R.id.kyc_ssn_view_ssn4, "field 'ssn4EditText'", EditText.class);
  }

  @Override
  public void unbind() {
    KycSsnView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ssn4EditText = null;
  }
}
