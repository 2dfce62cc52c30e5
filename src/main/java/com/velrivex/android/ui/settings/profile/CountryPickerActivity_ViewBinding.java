package com.velrivex.android.ui.settings.profile;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public final class CountryPickerActivity_ViewBinding implements Unbinder {
  private CountryPickerActivity target;

  public CountryPickerActivity_ViewBinding(final CountryPickerActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.countryList = Utils.findRequiredViewAsType(source, R.id.country_list, "field 'countryList'", ListView.class);
  }

  @Override
  public void unbind() {
    CountryPickerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.countryList = null;
  }
}
