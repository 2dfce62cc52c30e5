/*
 * Finds the list and text views of an ExceedsBalanceDialogView by id within a source view and
 * stores them on it; unbind detaches the view and nulls both fields.
 */
package com.velrivex.android.ui.send;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.velrivex.android.R;

public final class ExceedsBalanceDialog$ExceedsBalanceDialogView_ViewBinding implements Unbinder {
  private ExceedsBalanceDialog.ExceedsBalanceDialogView target;

  public ExceedsBalanceDialog$ExceedsBalanceDialogView_ViewBinding(ExceedsBalanceDialog.ExceedsBalanceDialogView target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is absent or the view has another type, so the
    // inflated layout must hold both views.
    target.text1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.exceeds_balance_dialog_text1, "field 'text1'", TextView.class);
    target.listView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.exceeds_balance_dialog_list, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    ExceedsBalanceDialog.ExceedsBalanceDialogView target = this.target;
    // Unbinding works once: the first call nulls target, so any second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text1 = null;
    target.listView = null;
  }
}
