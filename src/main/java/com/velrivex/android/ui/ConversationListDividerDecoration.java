/*
 * Draws horizontal dividers below the rows of a vertical conversation list and reserves space for
 * them. onDraw walks the attached children and asks shouldSkipDividerAt about each one by its
 * index. For rows that pass, it paints either the story-header drawable or the plain one below the
 * child. Both drawables use the plain divider's intrinsic height. getItemOffsets uses the check
 * without an index, so it applies only the view-type rule and not the next-row rule.
 */
package com.velrivex.android.ui;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velrivex.android.ui.messaging.ConversationListView;

public class ConversationListDividerDecoration extends RecyclerView.ItemDecoration {

  private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

  private final Drawable divider;
  private final Drawable conversationDivider;

  public ConversationListDividerDecoration(Drawable divider,
                                           Drawable conversationDivider,
                                           int orientation) {
    this.divider = divider;
    this.conversationDivider = conversationDivider;
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent) {
    final int left = parent.getPaddingLeft();
    final int right = parent.getWidth() - parent.getPaddingRight();

    final int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      final View child = parent.getChildAt(i);

      if (shouldSkipDividerAt(child, parent, i)) continue;

      // Rows held by a StoryHeaderViewHolder get conversationDivider, but it is sized by the plain
      // divider's height, so both kinds of line take the same vertical space.
      if (parent.getChildViewHolder(child) instanceof ConversationListView.StoryHeaderViewHolder) {
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

        // The band starts below the child's bottom margin: with a child bottom of 200, a margin of
        // 8 and a height of 2, it runs from 208 to 210.
        final int top = child.getBottom() + params.bottomMargin;
        final int bottom = top + divider.getIntrinsicHeight();

        conversationDivider.setBounds(left, top, right, bottom);
        conversationDivider.draw(c);
      } else {
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

        final int top = child.getBottom() + params.bottomMargin;
        final int bottom = top + divider.getIntrinsicHeight();

        divider.setBounds(left, top, right, bottom);
        divider.draw(c);
      }
    }
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    if (shouldSkipDivider(view, parent)) {
      super.getItemOffsets(outRect, view, parent, state);
    } else {
      // Reserves the divider height below every item that is not of type 3 or 4, even where onDraw
      // later skips the line because of the row that follows.
      outRect.set(0, 0, 0, divider.getIntrinsicHeight());
    }
  }

  boolean shouldSkipDivider(View child, RecyclerView parent) {
    return shouldSkipDividerAt(child, parent, null);
  }

  /**
   * Given an index, it skips the last attached child and any child whose next sibling is not a
   * ConversationViewHolder. With three children, index 2 is always skipped. With or without an
   * index, view types 3 and 4 are then skipped.
   */
  boolean shouldSkipDividerAt(View child, RecyclerView parent, Integer childIndex) {
    if (childIndex != null) {
      if (childIndex != parent.getChildCount() - 1) {
        RecyclerView.ViewHolder nextVh = parent.getChildViewHolder(parent.getChildAt(childIndex + 1));
        if (!(nextVh instanceof ConversationListView.ConversationViewHolder)) {
          return true;
        }
      } else if (childIndex == parent.getChildCount() - 1) {
          return true;
      }
    }
    final RecyclerView.ViewHolder vh = parent.getChildViewHolder(child);
    return vh.getItemViewType() == 3
            || vh.getItemViewType() == 4;
  }
}
