/*
 * Binds the recipient view's header text and list fields to views looked up by id and clears them
 * on unbind; either missing id, or one of the wrong type, fails at construction.
 */
package com.velrivex.android.ui.messaging.inline;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public class InlineRecipientView_ViewBinding implements Unbinder {
  private InlineRecipientView target;

  public InlineRecipientView_ViewBinding(InlineRecipientView target, View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InlineRecipientView target = this.target;
    // A repeat unbind throws, because the first call cleared the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.recyclerView = null;
  }
}
