package com.velrivex.android.ui.friends;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public class FriendDetailTransactionsView_ViewBinding implements Unbinder {
  private FriendDetailTransactionsView target;

  public FriendDetailTransactionsView_ViewBinding(FriendDetailTransactionsView target) {
    this(target, target);
  }

  public FriendDetailTransactionsView_ViewBinding(FriendDetailTransactionsView target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.friend_detail_transactions_recycler, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.friend_detail_transactions_progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FriendDetailTransactionsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
  }
}
