package com.velrivex.android.ui.idv;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public final class IdvIdPickerFragment_ViewBinding implements Unbinder {
  private IdvIdPickerFragment target;

  public IdvIdPickerFragment_ViewBinding(final IdvIdPickerFragment target, View source) {
    this.target = target;

    target.mCountrySpinner = Utils.findRequiredViewAsType(source, R.id.idv_id_picker_country, "field 'mCountrySpinner'", Spinner.class);
    target.mIdList = Utils.findRequiredViewAsType(source, R.id.idv_id_picker_ids, "field 'mIdList'", ListView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.idv_id_picker_progress, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    IdvIdPickerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCountrySpinner = null;
    target.mIdList = null;
    target.mProgressBar = null;
  }
}
