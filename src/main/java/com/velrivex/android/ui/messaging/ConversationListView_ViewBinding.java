/*
 * Links the list view's refresh layout, recycler and progress bar to views found in the source,
 * and clears them again on unbind.
 */
package com.velrivex.android.ui.messaging;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public class ConversationListView_ViewBinding implements Unbinder {
  private ConversationListView target;

  public ConversationListView_ViewBinding(ConversationListView target, View source) {
    this.target = target;

    // Each lookup is required and typed, so a missing or differently typed view throws during
    // binding.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ConversationListView target = this.target;
    // The target is nulled before the fields are cleared, so calling unbind twice throws instead
    // of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.progressBar = null;
  }
}
