/*
 * Turns RecyclerView scroll callbacks into AbsListView.OnScrollListener calls, so a list-view
 * listener such as Glide's ListPreloader can follow a RecyclerView. Scroll states are mapped one
 * to one. Scroll events are reduced to the first visible position, a visible count and the item
 * count, and are forwarded only when one of these changes.
 */
package com.velrivex.android.glide;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.widget.AbsListView;

/**
 * Simple class that bridges the {@link RecyclerView.OnScrollListener} to {@link AbsListView.OnScrollListener}.
 */
public final class RecyclerViewScrollAdapter extends RecyclerView.OnScrollListener
{

    private final AbsListView.OnScrollListener listener;
    /**
     * Reused buffer for the layout manager's per-span positions. Because it is static, every
     * instance shares it, and it has room for two spans.
     */
    private static int[] scratchPositions = new int[2];

    /**
     * The -1 starting values never match real positions, so the first onScrolled call always
     * forwards.
     */
    private int lastFirstVisible = -1;
    private int lastOffset = -1;
    private int lastItemCount = -1;

    public RecyclerViewScrollAdapter(AbsListView.OnScrollListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState)
    {
        int adapterState;

        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                adapterState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                adapterState = AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                adapterState = AbsListView.OnScrollListener.SCROLL_STATE_FLING;
                break;
            default:
                // Unknown states are passed on as Integer.MIN_VALUE, which matches none of the
                // AbsListView constants.
                adapterState = Integer.MIN_VALUE;
        }

        // The AbsListView argument is always null here, so the wrapped listener must not use it.
        listener.onScrollStateChanged(null, adapterState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        // The cast requires a StaggeredGridLayoutManager; any other layout manager throws
        // ClassCastException.
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
        int firstVisible = layoutManager.findFirstVisibleItemPositions(scratchPositions)[0];
        // The count is span 1's last visible position minus span 0's first, as an absolute value,
        // so first 4 and last 11 give 7.
        int visibleCount = Math.abs(firstVisible - layoutManager.findLastVisibleItemPositions(scratchPositions)[1]);
        int itemCount = recyclerView.getAdapter().getItemCount();

        // onScrolled fires many times per gesture, so this check passes on only real changes in
        // position, count or size.
        if (firstVisible != lastFirstVisible || visibleCount != lastOffset || itemCount != lastItemCount) {
            listener.onScroll(null, firstVisible, visibleCount, itemCount);

            lastFirstVisible = firstVisible;
            lastOffset = visibleCount;
            lastItemCount = itemCount;
        }
    }
}
