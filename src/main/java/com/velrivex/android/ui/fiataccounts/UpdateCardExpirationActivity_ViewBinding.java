package com.velrivex.android.ui.fiataccounts;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public class UpdateCardExpirationActivity_ViewBinding implements Unbinder {
  private UpdateCardExpirationActivity target;

  public UpdateCardExpirationActivity_ViewBinding(UpdateCardExpirationActivity target, View source) {
    this.target = target;

    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.expirationDate = Utils.findRequiredViewAsType(source, R.id.expiration_date, "field 'expirationDate'", EditText.class);
    target.cvvNumber = Utils.findRequiredViewAsType(source, R.id.cvv_number, "field 'cvvNumber'", EditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    UpdateCardExpirationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.description = null;
    target.expirationDate = null;
    target.cvvNumber = null;
    target.progressBar = null;
    target.toolbar = null;
  }
}
