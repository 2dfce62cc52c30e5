package com.velrivex.android.ui.postal;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public class PostalCodeLookupActivity_ViewBinding implements Unbinder {
  private PostalCodeLookupActivity target;

  private View searchButton;

  private View manualButton;

  public PostalCodeLookupActivity_ViewBinding(PostalCodeLookupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PostalCodeLookupActivity_ViewBinding(final PostalCodeLookupActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.postalCodeEditText = Utils.findRequiredViewAsType(source, R.id.postal_code_lookup_edit_text, "field 'postalCodeEditText'", EditText.class);
    target.addressList = Utils.findRequiredViewAsType(source, R.id.postal_code_lookup_list, "field 'addressList'", ListView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.postal_code_lookup_empty, "field 'emptyText'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.postal_code_lookup_progress, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.postal_code_lookup_search_button, "method 'onClickSearch'");
    searchButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.postal_code_lookup_manual_button, "method 'onClickManual'");
    manualButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickManual();
      }
    });
  }

  @Override
  public void unbind() {
    PostalCodeLookupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.postalCodeEditText = null;
    target.addressList = null;
    target.emptyText = null;
    target.progressBar = null;

    searchButton.setOnClickListener(null);
    searchButton = null;
    manualButton.setOnClickListener(null);
    manualButton = null;
  }
}
