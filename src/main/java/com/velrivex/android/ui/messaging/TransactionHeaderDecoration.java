/*
 * Paints a shadow drawable just below the last attached child of a RecyclerView, across the padded
 * width, on top of the children. When a CaseCardView is the first child it is told to show its
 * bottom separator, and a lone CaseCardView gets no shadow. No item spacing is added, so the
 * shadow overlays whatever lies beneath the last child.
 */
package com.velrivex.android.ui.messaging;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velrivex.android.R;
import com.velrivex.android.ui.story.CaseCardView;

/**
 * Draws a header shadow drawable below the last child of the list.
 */
public class TransactionHeaderDecoration extends RecyclerView.ItemDecoration {

    private Drawable headerShadow;

    public TransactionHeaderDecoration(Context context) {
        this.headerShadow = ResourcesCompat.getDrawable(context.getResources(), R.drawable.transaction_list_view_header_shadow, null);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Without a layout manager, nothing is drawn.
        if (parent.getLayoutManager() == null) {
            return;
        }
        drawHeaderShadow(c, parent);
    }

    private void drawHeaderShadow(Canvas canvas, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        // Don't draw when the case card is the only child
        if (childCount == 1 && parent.getChildAt(0) instanceof CaseCardView) {
            return;
        }
        if (childCount > 0) {

            // showBottomSeparator is called on every draw pass while the card is the first child.
            if (parent.getChildAt(0) instanceof CaseCardView) {
                ((CaseCardView) parent.getChildAt(0)).showBottomSeparator();
            }

            View lastChild = parent.getChildAt(childCount - 1);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) lastChild.getLayoutParams();
            // The bottom margin is included so the shadow starts below it. A child bottom of 400,
            // a margin of 8 and an intrinsic height of 12 give bounds from 408 to 420.
            int top = lastChild.getBottom() + params.bottomMargin;
            int bottom = top + headerShadow.getIntrinsicHeight();

            this.headerShadow.setBounds(left, top, right, bottom);
            this.headerShadow.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // No offsets are reserved, so items are laid out as if the decoration were absent.
        outRect.setEmpty();
    }
}
