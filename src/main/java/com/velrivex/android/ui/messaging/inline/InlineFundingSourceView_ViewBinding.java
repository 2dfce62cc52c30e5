/*
 * Binds the funding-source view's header text and funding list fields to views looked up by id,
 * and clears them on unbind; the constructor fails if either id is missing or has the wrong view
 * type.
 */
package com.velrivex.android.ui.messaging.inline;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public class InlineFundingSourceView_ViewBinding implements Unbinder {
  private InlineFundingSourceView target;

  public InlineFundingSourceView_ViewBinding(InlineFundingSourceView target, View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.funding_source_header, "field 'header'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.inline_spend_funding_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InlineFundingSourceView target = this.target;
    // A second unbind throws, because the first one clears the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.recyclerView = null;
  }
}
