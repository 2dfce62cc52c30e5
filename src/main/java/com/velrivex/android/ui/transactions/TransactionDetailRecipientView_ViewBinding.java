package com.velrivex.android.ui.transactions;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;
import com.velrivex.android.ui.widget.AvatarImageView;

public class TransactionDetailRecipientView_ViewBinding implements Unbinder {
  private TransactionDetailRecipientView target;

  public TransactionDetailRecipientView_ViewBinding(TransactionDetailRecipientView target) {
    this(target, target);
  }

  public TransactionDetailRecipientView_ViewBinding(TransactionDetailRecipientView target, View source) {
    this.target = target;

    target.label = Utils.findRequiredViewAsType(source, R.id.transaction_details_recipient_label, "field 'label'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.transaction_details_recipient_avatar, "field 'avatar'", AvatarImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.transaction_details_recipient_name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    TransactionDetailRecipientView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.label = null;
    target.avatar = null;
    target.name = null;
  }
}
