/*
 * Paints a shadow drawable under the last child currently laid out in a RecyclerView, on top of
 * the item content, without reserving any space for it. The drawable is loaded from resources once
 * in the constructor. onDrawOver returns early when no layout manager is set and otherwise hands
 * off to drawShadow.
 */
package com.velrivex.android.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velrivex.android.R;

public class HeaderShadowDecoration extends RecyclerView.ItemDecoration {
    private Drawable shadow;

    public HeaderShadowDecoration(Context context) {
        shadow = android.support.v4.content.res.ResourcesCompat.getDrawable(context.getResources(),
                R.drawable.transaction_list_view_header_shadow, null);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // With no layout manager there are no laid-out children to place the shadow against.
        if (parent.getLayoutManager() == null) {
            return;
        }
        drawShadow(c, parent);
    }

    private void drawShadow(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        // An empty list draws nothing; this check also keeps getChildAt from being called with
        // index -1.
        if (childCount<=0){
            return;
        }
        // draw below the last child unless its view type is 7
        final View child = parent.getChildAt(childCount-1);

        if (parent.getChildViewHolder(child).getItemViewType() == 7) {
            return;
        }

        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        // The shadow starts below the child's bottom margin, is as tall as the drawable's
        // intrinsic height and spans the parent's width inside its padding.
        final int top = child.getBottom() + params.bottomMargin;
        final int bottom = top + shadow.getIntrinsicHeight();
        shadow.setBounds(left, top, right, bottom);
        shadow.draw(c);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Empty offsets mean the shadow overlaps whatever lies below it instead of pushing items
        // apart.
        outRect.setEmpty();
    }
}
