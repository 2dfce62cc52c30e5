/*
 * Resolves the swipe layout, RecyclerView, progress bar and background image by id into the list
 * view's fields; unbind nulls all four and drops the target.
 */
package com.velrivex.android.ui.messaging.transactions;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public class TransactionsListView_ViewBinding implements Unbinder {
  private TransactionsListView target;

  public TransactionsListView_ViewBinding(TransactionsListView target, View source) {
    this.target = target;

    // Each lookup requires its id to be present in source with the stated view class; the quoted
    // string names the field in the error for a failed lookup.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.backgroundImage = Utils.findRequiredViewAsType(source, R.id.transactions_list_view_background, "field 'backgroundImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    TransactionsListView target = this.target;
    // Only one unbind is possible per binding; the first call sets target to null, so a second
    // call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.progressBar = null;
    target.backgroundImage = null;
  }
}
