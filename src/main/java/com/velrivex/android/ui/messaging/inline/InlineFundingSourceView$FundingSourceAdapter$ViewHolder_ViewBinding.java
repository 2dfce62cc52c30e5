/*
 * Binds the funding-source row holder's icon image and label text fields to views looked up by id
 * in the row layout, and nulls them again on unbind. Both lookups are required lookups, so a row
 * layout without either id, or with a view of another type, fails at bind time rather than later
 * at use.
 */
package com.velrivex.android.ui.messaging.inline;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public class InlineFundingSourceView$FundingSourceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InlineFundingSourceView.FundingSourceAdapter.ViewHolder target;

  public InlineFundingSourceView$FundingSourceAdapter$ViewHolder_ViewBinding(InlineFundingSourceView.FundingSourceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
  }

  @Override
  public void unbind() {
    InlineFundingSourceView.FundingSourceAdapter.ViewHolder target = this.target;
    // Unbind may run only once; the first call nulls the target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.text1 = null;
  }
}
