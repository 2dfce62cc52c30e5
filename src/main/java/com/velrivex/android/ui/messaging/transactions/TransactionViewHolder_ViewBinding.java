/*
 * Resolves the row's image view and two text views by id into the holder's fields; unbind clears
 * all three and drops the target.
 */
package com.velrivex.android.ui.messaging.transactions;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public class TransactionViewHolder_ViewBinding implements Unbinder {
  private TransactionViewHolder target;

  public TransactionViewHolder_ViewBinding(TransactionViewHolder target, View source) {
    this.target = target;

    // Each lookup needs the id to be present in source with the stated view class; the quoted
    // string names the field in the error for a failed lookup.
    target.image = Utils.findRequiredViewAsType(source, R.id.transaction_list_item_image, "field 'image'", ImageView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.transaction_list_item_text1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.transaction_list_item_text2, "field 'text2'", TextView.class);
  }

  @Override
  public void unbind() {
    TransactionViewHolder target = this.target;
    // A second unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.text1 = null;
    target.text2 = null;
  }
}
