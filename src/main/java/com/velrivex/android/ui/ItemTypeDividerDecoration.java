/*
 * Paints a divider under each attached row whose view type passes shouldSkipDivider and reserves
 * matching space below it. onDraw and getItemOffsets share that single view-type test, so the
 * drawn lines and the reserved gaps line up. The conversationDivider drawable is the one painted,
 * while the divider drawable only supplies the height.
 */
package com.velrivex.android.ui;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item decoration to show the dividers between items
 */
public class ItemTypeDividerDecoration extends RecyclerView.ItemDecoration {

  private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

  private final Drawable divider;
  private final Drawable conversationDivider;

  public ItemTypeDividerDecoration(Drawable divider,
                                   Drawable conversationDivider,
                                   int orientation) {
    this.divider = divider;
    this.conversationDivider = conversationDivider;
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    final int left = parent.getPaddingLeft();
    final int right = parent.getWidth() - parent.getPaddingRight();

    final int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      final View child = parent.getChildAt(i);

      // Rows skipped here also get no extra offset in getItemOffsets.
      if (shouldSkipDivider(child, parent)) continue;

      final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

      // The line spans the parent's width minus its padding, starting below the child's bottom
      // margin: with a bottom of 100, a margin of 4 and a height of 1, it covers 104 to 105.
      final int top = child.getBottom() + params.bottomMargin;
      final int bottom = top + divider.getIntrinsicHeight();

      conversationDivider.setBounds(left, top, right, bottom);
      conversationDivider.draw(c);
    }
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    if (shouldSkipDivider(view, parent)) {
      // Skipped view types fall back to the base decoration's offsets.
      super.getItemOffsets(outRect, view, parent, state);
    } else {
      outRect.set(0, 0, 0, divider.getIntrinsicHeight());
    }
  }

  // Only view types 1, 4, 5 and 6 get a divider
  boolean shouldSkipDivider(View child, RecyclerView parent) {
    final RecyclerView.ViewHolder vh = parent.getChildViewHolder(child);
    return (vh.getItemViewType() != 1
            && vh.getItemViewType() != 5
            && vh.getItemViewType() != 6
            && vh.getItemViewType() != 4);
  }
}
