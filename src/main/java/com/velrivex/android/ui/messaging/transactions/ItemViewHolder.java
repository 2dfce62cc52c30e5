/*
 * Common base for the list's row holders; the adapter hands each one its row item and position
 * through bind.
 */
package com.velrivex.android.ui.messaging.transactions;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class ItemViewHolder extends RecyclerView.ViewHolder {

  public ItemViewHolder(View v) {
    super(v);
  }

  abstract void bind(Object item, int position);
}
