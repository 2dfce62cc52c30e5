// Stand-in for android.support.v7.widget.LinearLayoutManager (recyclerview-v7): lays items out one
// after another, vertically or horizontally, from an anchor (an item position and the offset of its
// leading edge), filling the visible space in both directions; scrolling moves the anchor, and the
// content is kept from scrolling past its first or last item. It reports the first visible and first
// completely visible positions, and scroll offsets for the scroll bars and canScrollVertically.
package android.support.v7.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final int orientation;
    private final boolean reverseLayout;
    private int anchorPosition;
    private int anchorOffset;
    private int pendingScrollPosition = RecyclerView.NO_POSITION;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    /**
     * @param orientation HORIZONTAL or VERTICAL
     * @param reverseLayout true to lay the first item out at the end (bottom or right)
     */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
        this.orientation = orientation;
        this.reverseLayout = reverseLayout;
        setAutoMeasureEnabled(true);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    @Override
    public void scrollToPosition(int position) {
        pendingScrollPosition = position;
        requestLayout();
    }

    // ---- coordinates along the layout direction ("virtual": mirrored for a reverse layout) ----

    private int startEdge() {
        return orientation == VERTICAL ? getPaddingTop() : getPaddingLeft();
    }

    private int endEdge() {
        return orientation == VERTICAL ? getHeight() - getPaddingBottom() : getWidth() - getPaddingRight();
    }

    private int actualStart(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return orientation == VERTICAL ? getDecoratedTop(child) - lp.topMargin
                : getDecoratedLeft(child) - lp.leftMargin;
    }

    private int actualEnd(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return orientation == VERTICAL ? getDecoratedBottom(child) + lp.bottomMargin
                : getDecoratedRight(child) + lp.rightMargin;
    }

    private int virtualStart(View child) {
        return reverseLayout ? startEdge() + endEdge() - actualEnd(child) : actualStart(child);
    }

    private int virtualEnd(View child) {
        return reverseLayout ? startEdge() + endEdge() - actualStart(child) : actualEnd(child);
    }

    /** Size of a measured child along the layout direction, with offsets and margins. */
    private int measurement(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return orientation == VERTICAL ? getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin
                : getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
    }

    private void place(View child, int virtualStart, int size) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        int start = reverseLayout ? startEdge() + endEdge() - (virtualStart + size) : virtualStart;
        if (orientation == VERTICAL) {
            int left = getPaddingLeft();
            layoutDecoratedWithMargins(child, left, start,
                    left + getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin, start + size);
        } else {
            int top = getPaddingTop();
            layoutDecoratedWithMargins(child, start, top, start + size,
                    top + getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin);
        }
    }

    // ---- layout ----

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (pendingScrollPosition != RecyclerView.NO_POSITION) {
            anchorPosition = pendingScrollPosition;
            anchorOffset = 0;
            pendingScrollPosition = RecyclerView.NO_POSITION;
        } else {
            updateAnchorFromChildren();
        }
        layoutFromAnchor(recycler, state.getItemCount());
    }

    /** The first child still showing an item becomes the anchor, where it is now. */
    private void updateAnchorFromChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            RecyclerView.ViewHolder holder = RecyclerView.holderOf(child);
            if (holder != null && !holder.removed && holder.position != RecyclerView.NO_POSITION) {
                anchorPosition = holder.position;
                anchorOffset = virtualStart(child) - startEdge();
                return;
            }
        }
    }

    private void layoutFromAnchor(RecyclerView.Recycler recycler, int itemCount) {
        detachAndScrapAttachedViews(recycler);
        if (itemCount == 0) {
            anchorPosition = 0;
            anchorOffset = 0;
            return;
        }
        anchorPosition = Math.max(0, Math.min(anchorPosition, itemCount - 1));
        fill(recycler, itemCount);
        for (int pass = 0; pass < 2; pass++) {
            int correction = gapCorrection(itemCount);
            if (correction == 0) {
                break;
            }
            anchorOffset += correction;
            detachAndScrapAttachedViews(recycler);
            fill(recycler, itemCount);
        }
        recycleOutside(recycler);
    }

    private void fill(RecyclerView.Recycler recycler, int itemCount) {
        int start = startEdge();
        int end = endEdge();
        int edge = start + anchorOffset;
        for (int position = anchorPosition; position < itemCount && edge < end; position++) {
            View child = recycler.getViewForPosition(position);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int size = measurement(child);
            place(child, edge, size);
            edge += size;
        }
        edge = start + anchorOffset;
        for (int position = anchorPosition - 1; position >= 0 && edge > start; position--) {
            View child = recycler.getViewForPosition(position);
            addView(child, 0);
            measureChildWithMargins(child, 0, 0);
            int size = measurement(child);
            place(child, edge - size, size);
            edge -= size;
        }
    }

    /** How far to move the content so it neither ends before the end edge nor starts after the start edge. */
    private int gapCorrection(int itemCount) {
        if (getChildCount() == 0) {
            return 0;
        }
        View first = getChildAt(0);
        View last = getChildAt(getChildCount() - 1);
        int shift = 0;
        if (getPosition(last) == itemCount - 1 && virtualEnd(last) < endEdge()) {
            shift = endEdge() - virtualEnd(last);
        }
        if (getPosition(first) == 0 && virtualStart(first) + shift > startEdge()) {
            shift = startEdge() - virtualStart(first);
        }
        return shift;
    }

    /** Recycles children wholly outside the visible space and anchors on the first one left. */
    private void recycleOutside(RecyclerView.Recycler recycler) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (getChildCount() > 1
                    && (virtualEnd(child) <= startEdge() || virtualStart(child) >= endEdge())) {
                removeAndRecycleView(child, recycler);
            }
        }
        if (getChildCount() > 0) {
            anchorPosition = getPosition(getChildAt(0));
            anchorOffset = virtualStart(getChildAt(0)) - startEdge();
        }
    }

    // ---- scrolling ----

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return orientation == VERTICAL ? scrollBy(dy, recycler, state) : 0;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return orientation == HORIZONTAL ? scrollBy(dx, recycler, state) : 0;
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || delta == 0) {
            return 0;
        }
        int virtualDelta = reverseLayout ? -delta : delta;
        updateAnchorFromChildren();
        int referencePosition = anchorPosition;
        int referenceStart = startEdge() + anchorOffset;
        anchorOffset -= virtualDelta;
        layoutFromAnchor(recycler, state.getItemCount());
        int consumed = virtualDelta;
        for (int i = 0; i < getChildCount(); i++) {
            if (getPosition(getChildAt(i)) == referencePosition) {
                consumed = referenceStart - virtualStart(getChildAt(i));
                break;
            }
        }
        return reverseLayout ? -consumed : consumed;
    }

    // ---- scroll bars (View.canScrollVertically reads these) ----

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        if (orientation != VERTICAL || getChildCount() == 0 || state.getItemCount() == 0) {
            return 0;
        }
        int laidOut = virtualEnd(getChildAt(getChildCount() - 1)) - virtualStart(getChildAt(0));
        return Math.min(laidOut, endEdge() - startEdge());
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        if (orientation != VERTICAL || getChildCount() == 0 || state.getItemCount() == 0) {
            return 0;
        }
        View first = getChildAt(0);
        View last = getChildAt(getChildCount() - 1);
        int laidOut = virtualEnd(last) - virtualStart(first);
        int laidOutItems = getPosition(last) - getPosition(first) + 1;
        return Math.round((float) laidOut / laidOutItems * state.getItemCount());
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        if (orientation != VERTICAL || getChildCount() == 0 || state.getItemCount() == 0) {
            return 0;
        }
        View first = getChildAt(0);
        View last = getChildAt(getChildCount() - 1);
        int laidOut = virtualEnd(last) - virtualStart(first);
        int laidOutItems = getPosition(last) - getPosition(first) + 1;
        int offset = Math.round(getPosition(first) * ((float) laidOut / laidOutItems)
                + (startEdge() - virtualStart(first)));
        // In a reverse layout the first item is at the bottom, so the offset counts from the other end.
        return reverseLayout ? computeVerticalScrollRange(state) - computeVerticalScrollExtent(state) - offset
                : offset;
    }

    // ---- visible positions ----

    /** The lowest position whose view is at least partly visible, or NO_POSITION. */
    public int findFirstVisibleItemPosition() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (virtualEnd(child) > startEdge() && virtualStart(child) < endEdge()) {
                return getPosition(child);
            }
        }
        return RecyclerView.NO_POSITION;
    }

    /** The lowest position whose view is wholly visible, or NO_POSITION. */
    public int findFirstCompletelyVisibleItemPosition() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (virtualStart(child) >= startEdge() && virtualEnd(child) <= endEdge()) {
                return getPosition(child);
            }
        }
        return RecyclerView.NO_POSITION;
    }
}
