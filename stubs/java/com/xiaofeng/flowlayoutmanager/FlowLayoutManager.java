/*
 * Stand-in for com.xiaofeng.flowlayoutmanager.FlowLayoutManager (the FlowLayoutManager library by xiaofeng),
 * which no package registry serves: a RecyclerView layout manager that lays the items out left to right,
 * starting a new line when the next item does not fit in the width left, each line as tall as its tallest
 * item. The content scrolls vertically; items wholly outside the visible height are recycled. Lines are
 * left-aligned, the library's default (the app sets no other alignment).
 */
package com.xiaofeng.flowlayoutmanager;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayoutManager extends RecyclerView.LayoutManager {
    /** How far the content is scrolled up, in pixels. */
    private int scrollOffset;
    /** Height of all the lines, as of the last layout. */
    private int contentHeight;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int top = getPaddingTop();
        int x = left;
        int lineTop = top;
        int lineHeight = 0;
        List<View> children = new ArrayList<>();
        List<Rect> frames = new ArrayList<>();
        for (int position = 0; position < state.getItemCount(); position++) {
            View child = recycler.getViewForPosition(position);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int width = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int height = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            if (x > left && x + width > right) {
                lineTop += lineHeight;
                x = left;
                lineHeight = 0;
            }
            children.add(child);
            frames.add(new Rect(x, lineTop, x + width, lineTop + height));
            x += width;
            lineHeight = Math.max(lineHeight, height);
        }
        contentHeight = lineTop + lineHeight - top;
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScrollOffset()));

        int visibleTop = top;
        int visibleBottom = getHeight() - getPaddingBottom();
        for (int i = 0; i < children.size(); i++) {
            View child = children.get(i);
            Rect frame = frames.get(i);
            frame.offset(0, -scrollOffset);
            if (frame.bottom <= visibleTop || frame.top >= visibleBottom) {
                removeAndRecycleView(child, recycler);
            } else {
                layoutDecoratedWithMargins(child, frame.left, frame.top, frame.right, frame.bottom);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(scrollOffset + dy, maxScrollOffset()));
        int consumed = target - scrollOffset;
        if (consumed != 0) {
            scrollOffset = target;
            onLayoutChildren(recycler, state);
        }
        return consumed;
    }

    private int maxScrollOffset() {
        return Math.max(0, contentHeight - (getHeight() - getPaddingTop() - getPaddingBottom()));
    }
}
