// Stand-in for android.support.v7.widget.StaggeredGridLayoutManager (recyclerview-v7): items in
// spanCount columns (vertical) or rows (horizontal) of equal width, each item going to the span
// that ends soonest, scrolled by a pixel offset along the layout direction. It reports, per span, the
// first and last visible positions.
package android.support.v7.widget;

import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final int spanCount;
    private final int orientation;
    private int scrollOffset;
    private int contentLength;
    private int[] spanOfPosition = new int[0];

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        if (spanCount < 1) {
            throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
        }
        this.spanCount = spanCount;
        this.orientation = orientation;
        setAutoMeasureEnabled(true);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return orientation == VERTICAL
                ? new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    private int startEdge() {
        return orientation == VERTICAL ? getPaddingTop() : getPaddingLeft();
    }

    private int endEdge() {
        return orientation == VERTICAL ? getHeight() - getPaddingBottom() : getWidth() - getPaddingRight();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int itemCount = state.getItemCount();
        spanOfPosition = new int[itemCount];
        int crossStart = orientation == VERTICAL ? getPaddingLeft() : getPaddingTop();
        int crossSize = orientation == VERTICAL ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom();
        int spanSize = crossSize / spanCount;
        int[] spanEnds = new int[spanCount];
        for (int position = 0; position < itemCount; position++) {
            int span = 0;
            for (int s = 1; s < spanCount; s++) {
                if (spanEnds[s] < spanEnds[span]) {
                    span = s;
                }
            }
            spanOfPosition[position] = span;
            View child = recycler.getViewForPosition(position);
            addView(child);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int size;
            int start = startEdge() + spanEnds[span] - scrollOffset;
            int cross = crossStart + span * spanSize;
            if (orientation == VERTICAL) {
                measureChildWithMargins(child, crossSize - spanSize, 0);
                size = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
                layoutDecoratedWithMargins(child, cross, start, cross + spanSize, start + size);
            } else {
                measureChildWithMargins(child, 0, crossSize - spanSize);
                size = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
                layoutDecoratedWithMargins(child, start, cross, start + size, cross + spanSize);
            }
            spanEnds[span] += size;
            if (start + size <= startEdge() || start >= endEdge()) {
                removeAndRecycleView(child, recycler);
            }
        }
        int length = 0;
        for (int end : spanEnds) {
            length = Math.max(length, end);
        }
        contentLength = length;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return orientation == VERTICAL ? scrollBy(dy, recycler, state) : 0;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return orientation == HORIZONTAL ? scrollBy(dx, recycler, state) : 0;
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxOffset = Math.max(0, contentLength - (endEdge() - startEdge()));
        int target = Math.max(0, Math.min(maxOffset, scrollOffset + delta));
        int consumed = target - scrollOffset;
        scrollOffset = target;
        onLayoutChildren(recycler, state);
        return consumed;
    }

    /** For each span, the lowest position visible in it (NO_POSITION if none). */
    public int[] findFirstVisibleItemPositions(int[] into) {
        return findVisible(into, true);
    }

    /** For each span, the highest position visible in it (NO_POSITION if none). */
    public int[] findLastVisibleItemPositions(int[] into) {
        return findVisible(into, false);
    }

    private int[] findVisible(int[] into, boolean first) {
        if (into == null) {
            into = new int[spanCount];
        } else if (into.length < spanCount) {
            throw new IllegalArgumentException("Provided int[]'s size must be more than or equal to span count. "
                    + "Expected:" + spanCount + ", array size:" + into.length);
        }
        Arrays.fill(into, 0, spanCount, RecyclerView.NO_POSITION);
        for (int i = 0; i < getChildCount(); i++) {
            int position = getPosition(getChildAt(i));
            int span = spanOfPosition[position];
            if (into[span] == RecyclerView.NO_POSITION
                    || (first ? position < into[span] : position > into[span])) {
                into[span] = position;
            }
        }
        return into;
    }
}
