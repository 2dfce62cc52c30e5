/*
 * Draws a divider after every attached child and reserves space for it. With orientation 1 the
 * divider goes below each child, and with orientation 0 it goes to the right of each child. The
 * drawable comes either from the caller or from the theme's listDivider attribute. setOrientation
 * validates the mode, and both onDraw and getItemOffsets branch on it, so the drawn line and the
 * reserved gap follow the same mode.
 */
package com.velrivex.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class OrientationDividerDecoration extends RecyclerView.ItemDecoration {

  private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

  protected final Drawable divider;
  // 0 is horizontal, 1 is vertical
  private int orientation;

  public OrientationDividerDecoration(Drawable divider, int orientation) {
    this.divider = divider;
    setOrientation(orientation);
  }

  public OrientationDividerDecoration(Context context, int orientation) {
    // Reads the theme's android:listDivider attribute; index 0 is the single entry in ATTRS. The
    // TypedArray is recycled right after reading so it goes back to the pool.
    final TypedArray a = context.obtainStyledAttributes(ATTRS);
    divider = a.getDrawable(0);
    a.recycle();
    setOrientation(orientation);
  }

  public void setOrientation(int orientation) {
    // Any value other than 0 or 1 throws, so onDraw and getItemOffsets only ever see those two
    // modes.
    if (orientation != 0 && orientation != 1) {
      throw new IllegalArgumentException("invalid orientation");
    }
    this.orientation = orientation;
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent) {
    if (orientation == 1) {
      drawVertical(c, parent);
    } else {
      drawHorizontal(c, parent);
    }
  }

  /**
   * Every child gets a line, the last one included, spanning the parent's width minus its padding.
   */
  public void drawVertical(Canvas c, RecyclerView parent) {
    final int left = parent.getPaddingLeft();
    final int right = parent.getWidth() - parent.getPaddingRight();

    final int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      final View child = parent.getChildAt(i);

      final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

      final int top = child.getBottom() + params.bottomMargin;
      final int bottom = top + divider.getIntrinsicHeight();

      divider.setBounds(left, top, right, bottom);
      divider.draw(c);
    }
  }

  /**
   * Each bar runs the parent's padded height and starts just past the child's right margin: with a
   * right edge of 300 and a margin of 6, it begins at 306.
   */
  public void drawHorizontal(Canvas c, RecyclerView parent) {
    final int top = parent.getPaddingTop();
    final int bottom = parent.getHeight() - parent.getPaddingBottom();

    final int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      final View child = parent.getChildAt(i);
      final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

      final int left = child.getRight() + params.rightMargin;
      final int right = left + divider.getIntrinsicHeight();

      divider.setBounds(left, top, right, bottom);
      divider.draw(c);
    }
  }

  @Override
  public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
    if (orientation == 1) {
      // Vertical mode adds the divider height below each item, and horizontal mode adds its width
      // to the right.
      outRect.set(0, 0, 0, divider.getIntrinsicHeight());
    } else {
      outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
    }
  }
}
