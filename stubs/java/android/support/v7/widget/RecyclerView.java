// Stand-in for android.support.v7.widget.RecyclerView (recyclerview-v7) with the nested classes its
// callers use: Adapter, ViewHolder, LayoutManager, Recycler, State, LayoutParams, ItemDecoration,
// OnScrollListener, OnItemTouchListener and AdapterDataObserver.
//
// A ViewGroup that shows its adapter's items through its layout manager: each layout pass the
// layout manager detaches the children into the recycler's scrap, asks the recycler for the views
// of the positions it wants (reusing scrapped or pooled view holders of the same view type,
// creating new ones through the adapter and binding them when their position or data changed),
// measures them with the item decorations' offsets and places them. Adapter notifications shift,
// mark or invalidate the holders on screen and ask for a new layout. Drags scroll the content
// through the layout manager and are reported to the scroll listeners; the decorations draw under
// and over the children; item touch listeners may take over a touch stream.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {

    public static final int NO_POSITION = -1;
    static final int INVALID_TYPE = -1;

    /** Not scrolling. */
    public static final int SCROLL_STATE_IDLE = 0;
    /** Being dragged by the user. */
    public static final int SCROLL_STATE_DRAGGING = 1;
    /** Settling after a fling; this stand-in does not fling, so it never reports this state. */
    public static final int SCROLL_STATE_SETTLING = 2;

    /** Layout size used for a side that the measure spec leaves unbounded. */
    private static final int UNBOUNDED = Integer.MAX_VALUE / 4;

    final Recycler recycler = new Recycler();
    final State state = new State();
    private final AdapterDataObserver observer = new DataObserver();
    private final ArrayList<ItemDecoration> itemDecorations = new ArrayList<>();
    private final ArrayList<OnScrollListener> scrollListeners = new ArrayList<>();
    private final ArrayList<OnItemTouchListener> itemTouchListeners = new ArrayList<>();
    private final Rect tempRect = new Rect();
    private final int touchSlop;
    private OnItemTouchListener activeItemTouchListener;
    Adapter adapter;
    LayoutManager layout;
    private boolean inLayout;
    private int scrollState = SCROLL_STATE_IDLE;
    private float initialTouchX;
    private float initialTouchY;
    private float lastTouchX;
    private float lastTouchY;

    // The size and measure-spec modes the layout manager works in: from the measure spec while the
    // view wraps its content, the final size while it is laid out.
    int layoutWidth;
    int layoutHeight;
    int widthMode = MeasureSpec.EXACTLY;
    int heightMode = MeasureSpec.EXACTLY;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(observer);
        }
        removeAllViews();
        recycler.clear();
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        requestLayout();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (this.layout != null) {
            removeAllViews();
            recycler.clear();
            this.layout.recyclerView = null;
        }
        this.layout = layout;
        if (layout != null) {
            if (layout.recyclerView != null) {
                throw new IllegalArgumentException("LayoutManager " + layout
                        + " is already attached to a RecyclerView: " + layout.recyclerView);
            }
            layout.recyclerView = this;
        }
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layout;
    }

    public void addItemDecoration(ItemDecoration decoration) {
        itemDecorations.add(decoration);
        setWillNotDraw(false);
        requestLayout();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    public void removeOnScrollListener(OnScrollListener listener) {
        scrollListeners.remove(listener);
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        itemTouchListeners.add(listener);
    }

    /** The view holder of a direct child of this RecyclerView. */
    public ViewHolder getChildViewHolder(View child) {
        if (child.getParent() != null && child.getParent() != this) {
            throw new IllegalArgumentException("View " + child + " is not a direct child of " + this);
        }
        return holderOf(child);
    }

    /** The adapter position of a child's item, or NO_POSITION while that is not known. */
    public int getChildAdapterPosition(View child) {
        ViewHolder holder = getChildViewHolder(child);
        return holder != null ? holder.getAdapterPosition() : NO_POSITION;
    }

    /** The topmost child under the given point, in this view's coordinates, or null. */
    public View findChildViewUnder(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            float tx = child.getTranslationX();
            float ty = child.getTranslationY();
            if (x >= child.getLeft() + tx && x <= child.getRight() + tx
                    && y >= child.getTop() + ty && y <= child.getBottom() + ty) {
                return child;
            }
        }
        return null;
    }

    /** Asks the layout manager to bring the item at the position into view. */
    public void scrollToPosition(int position) {
        if (layout != null) {
            layout.scrollToPosition(position);
            awakenScrollBars();
        }
    }

    static ViewHolder holderOf(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        return lp instanceof LayoutParams ? ((LayoutParams) lp).viewHolder : null;
    }

    // ---- layout ----

    @Override
    public void requestLayout() {
        // Children bound and re-attached during a layout pass must not ask for another one.
        if (!inLayout) {
            super.requestLayout();
        }
    }

    private static int chooseSize(int spec, int desired, int min) {
        int size = MeasureSpec.getSize(spec);
        switch (MeasureSpec.getMode(spec)) {
            case MeasureSpec.EXACTLY:
                return size;
            case MeasureSpec.AT_MOST:
                return Math.min(size, Math.max(desired, min));
            default:
                return Math.max(desired, min);
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int wMode = MeasureSpec.getMode(widthSpec);
        int hMode = MeasureSpec.getMode(heightSpec);
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        if (layout == null || adapter == null || !layout.isAutoMeasureEnabled()
                || (wMode == MeasureSpec.EXACTLY && hMode == MeasureSpec.EXACTLY)) {
            setMeasuredDimension(chooseSize(widthSpec, horizontalPadding, getSuggestedMinimumWidth()),
                    chooseSize(heightSpec, verticalPadding, getSuggestedMinimumHeight()));
            return;
        }
        // Wrap the content: lay the items out in the room the spec allows, then take their bounds.
        layoutWidth = wMode == MeasureSpec.UNSPECIFIED ? UNBOUNDED : MeasureSpec.getSize(widthSpec);
        layoutHeight = hMode == MeasureSpec.UNSPECIFIED ? UNBOUNDED : MeasureSpec.getSize(heightSpec);
        widthMode = wMode;
        heightMode = hMode;
        dispatchLayout();
        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            minX = Math.min(minX, layout.getDecoratedLeft(child) - lp.leftMargin);
            minY = Math.min(minY, layout.getDecoratedTop(child) - lp.topMargin);
            maxX = Math.max(maxX, layout.getDecoratedRight(child) + lp.rightMargin);
            maxY = Math.max(maxY, layout.getDecoratedBottom(child) + lp.bottomMargin);
        }
        int usedWidth = getChildCount() == 0 ? horizontalPadding : maxX - minX + horizontalPadding;
        int usedHeight = getChildCount() == 0 ? verticalPadding : maxY - minY + verticalPadding;
        setMeasuredDimension(chooseSize(widthSpec, usedWidth, getSuggestedMinimumWidth()),
                chooseSize(heightSpec, usedHeight, getSuggestedMinimumHeight()));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutWidth = r - l;
        layoutHeight = b - t;
        widthMode = MeasureSpec.EXACTLY;
        heightMode = MeasureSpec.EXACTLY;
        dispatchLayout();
    }

    private void dispatchLayout() {
        if (adapter == null || layout == null) {
            return;
        }
        int[] before = childPositionRange();
        inLayout = true;
        try {
            state.itemCount = adapter.getItemCount();
            layout.onLayoutChildren(recycler, state);
            recycler.recycleScrap();
        } finally {
            inLayout = false;
        }
        int[] after = childPositionRange();
        if (before[0] != after[0] || before[1] != after[1]) {
            dispatchOnScrolled(0, 0);
        }
    }

    private int[] childPositionRange() {
        int min = NO_POSITION, max = NO_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            ViewHolder holder = holderOf(getChildAt(i));
            if (holder != null) {
                min = min == NO_POSITION ? holder.position : Math.min(min, holder.position);
                max = Math.max(max, holder.position);
            }
        }
        return new int[] {min, max};
    }

    /** Sums the offsets every item decoration asks for around the child. */
    Rect getItemDecorInsetsForChild(View child) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        lp.decorInsets.set(0, 0, 0, 0);
        for (ItemDecoration decoration : itemDecorations) {
            tempRect.set(0, 0, 0, 0);
            decoration.getItemOffsets(tempRect, child, this, state);
            lp.decorInsets.left += tempRect.left;
            lp.decorInsets.top += tempRect.top;
            lp.decorInsets.right += tempRect.right;
            lp.decorInsets.bottom += tempRect.bottom;
        }
        return lp.decorInsets;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        if (layout == null) {
            throw new IllegalStateException("RecyclerView has no LayoutManager");
        }
        return layout.generateDefaultLayoutParams();
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    // Child bookkeeping for the layout manager (ViewGroup keeps these protected).

    void attachChild(View child, int index) {
        attachViewToParent(child, index, child.getLayoutParams());
        child.invalidate();
    }

    void addChildInLayout(View child, int index) {
        addViewInLayout(child, index, child.getLayoutParams(), true);
    }

    void detachChild(int index) {
        detachViewFromParent(index);
    }

    void removeDetachedChild(View child) {
        removeDetachedView(child, false);
    }

    // ---- scrolling ----

    private void scrollByInternal(int x, int y) {
        if (adapter == null || layout == null || (x == 0 && y == 0)) {
            return;
        }
        int consumedX = 0;
        int consumedY = 0;
        inLayout = true;
        try {
            state.itemCount = adapter.getItemCount();
            if (x != 0) {
                consumedX = layout.scrollHorizontallyBy(x, recycler, state);
            }
            if (y != 0) {
                consumedY = layout.scrollVerticallyBy(y, recycler, state);
            }
            recycler.recycleScrap();
        } finally {
            inLayout = false;
        }
        invalidate();
        if (consumedX != 0 || consumedY != 0) {
            awakenScrollBars();
            dispatchOnScrolled(consumedX, consumedY);
        }
    }

    private void dispatchOnScrolled(int dx, int dy) {
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrolled(this, dx, dy);
        }
    }

    private void setScrollState(int newState) {
        if (newState == scrollState) {
            return;
        }
        scrollState = newState;
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrollStateChanged(this, newState);
        }
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return layout != null && layout.canScrollVertically() ? layout.computeVerticalScrollOffset(state) : 0;
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return layout != null && layout.canScrollVertically() ? layout.computeVerticalScrollExtent(state) : 0;
    }

    @Override
    protected int computeVerticalScrollRange() {
        return layout != null && layout.canScrollVertically() ? layout.computeVerticalScrollRange(state) : 0;
    }

    // ---- drawing ----

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        for (ItemDecoration decoration : itemDecorations) {
            decoration.onDraw(c, this, state);
        }
    }

    @Override
    public void draw(Canvas c) {
        super.draw(c);
        for (ItemDecoration decoration : itemDecorations) {
            decoration.onDrawOver(c, this, state);
        }
    }

    // ---- touch ----

    private boolean dispatchOnItemTouchIntercept(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_CANCEL) {
            activeItemTouchListener = null;
        }
        for (OnItemTouchListener listener : new ArrayList<>(itemTouchListeners)) {
            if (listener.onInterceptTouchEvent(this, e) && action != MotionEvent.ACTION_CANCEL) {
                activeItemTouchListener = listener;
                return true;
            }
        }
        return false;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        for (OnItemTouchListener listener : new ArrayList<>(itemTouchListeners)) {
            listener.onRequestDisallowInterceptTouchEvent(disallowIntercept);
        }
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    private boolean canScroll() {
        return layout != null && (layout.canScrollHorizontally() || layout.canScrollVertically());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (dispatchOnItemTouchIntercept(e)) {
            setScrollState(SCROLL_STATE_IDLE);
            return true;
        }
        if (!canScroll()) {
            return false;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialTouchX = lastTouchX = e.getX();
                initialTouchY = lastTouchY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPastSlop(e);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setScrollState(SCROLL_STATE_IDLE);
                break;
        }
        return scrollState == SCROLL_STATE_DRAGGING;
    }

    private void startDragIfPastSlop(MotionEvent e) {
        if (scrollState == SCROLL_STATE_DRAGGING) {
            return;
        }
        float dx = e.getX() - initialTouchX;
        float dy = e.getY() - initialTouchY;
        if ((layout.canScrollHorizontally() && Math.abs(dx) > touchSlop)
                || (layout.canScrollVertically() && Math.abs(dy) > touchSlop)) {
            lastTouchX = e.getX();
            lastTouchY = e.getY();
            getParent().requestDisallowInterceptTouchEvent(true);
            setScrollState(SCROLL_STATE_DRAGGING);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (activeItemTouchListener != null) {
            activeItemTouchListener.onTouchEvent(this, e);
            int action = e.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                activeItemTouchListener = null;
            }
            return true;
        }
        if (dispatchOnItemTouchIntercept(e)) {
            return true;
        }
        if (!canScroll()) {
            return false;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialTouchX = lastTouchX = e.getX();
                initialTouchY = lastTouchY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPastSlop(e);
                if (scrollState == SCROLL_STATE_DRAGGING) {
                    int dx = Math.round(lastTouchX - e.getX());
                    int dy = Math.round(lastTouchY - e.getY());
                    lastTouchX = e.getX();
                    lastTouchY = e.getY();
                    scrollByInternal(layout.canScrollHorizontally() ? dx : 0,
                            layout.canScrollVertically() ? dy : 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setScrollState(SCROLL_STATE_IDLE);
                break;
        }
        return true;
    }

    // ---- adapter changes ----

    /** Keeps the holders on screen in step with the adapter's notifications. */
    private class DataObserver extends AdapterDataObserver {
        @Override
        public void onChanged() {
            for (int i = 0; i < getChildCount(); i++) {
                ViewHolder holder = holderOf(getChildAt(i));
                if (holder != null) {
                    holder.invalid = true;
                }
            }
            requestLayout();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            for (int i = 0; i < getChildCount(); i++) {
                ViewHolder holder = holderOf(getChildAt(i));
                if (holder != null && holder.position >= positionStart
                        && holder.position < positionStart + itemCount) {
                    holder.needsUpdate = true;
                }
            }
            requestLayout();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            for (int i = 0; i < getChildCount(); i++) {
                ViewHolder holder = holderOf(getChildAt(i));
                if (holder != null && !holder.removed && holder.position >= positionStart) {
                    holder.position += itemCount;
                }
            }
            requestLayout();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            for (int i = 0; i < getChildCount(); i++) {
                ViewHolder holder = holderOf(getChildAt(i));
                if (holder == null || holder.removed || holder.position < positionStart) {
                    continue;
                }
                if (holder.position < positionStart + itemCount) {
                    holder.removed = true;
                } else {
                    holder.position -= itemCount;
                }
            }
            requestLayout();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            for (int i = 0; i < getChildCount(); i++) {
                ViewHolder holder = holderOf(getChildAt(i));
                if (holder == null || holder.removed) {
                    continue;
                }
                if (holder.position == fromPosition) {
                    holder.position = toPosition;
                } else if (fromPosition < toPosition && holder.position > fromPosition
                        && holder.position <= toPosition) {
                    holder.position--;
                } else if (toPosition < fromPosition && holder.position >= toPosition
                        && holder.position < fromPosition) {
                    holder.position++;
                }
            }
            requestLayout();
        }
    }

    // ---- nested classes ----

    /** Supplies the views of a data set: creates view holders and binds them to positions. */
    public static abstract class Adapter<VH extends ViewHolder> {
        private final List<AdapterDataObserver> observers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            if (observers.contains(observer)) {
                throw new IllegalStateException("Observer " + observer + " is already registered.");
            }
            observers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            if (!observers.remove(observer)) {
                throw new IllegalStateException("Observer " + observer + " was not registered.");
            }
        }

        private List<AdapterDataObserver> observers() {
            return new ArrayList<>(observers);
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver observer : observers()) {
                observer.onChanged();
            }
        }

        public final void notifyItemChanged(int position) {
            for (AdapterDataObserver observer : observers()) {
                observer.onItemRangeChanged(position, 1);
            }
        }

        public final void notifyItemInserted(int position) {
            for (AdapterDataObserver observer : observers()) {
                observer.onItemRangeInserted(position, 1);
            }
        }

        public final void notifyItemRemoved(int position) {
            for (AdapterDataObserver observer : observers()) {
                observer.onItemRangeRemoved(position, 1);
            }
        }

        public final void notifyItemMoved(int fromPosition, int toPosition) {
            for (AdapterDataObserver observer : observers()) {
                observer.onItemRangeMoved(fromPosition, toPosition, 1);
            }
        }
    }

    /** Told of changes in an adapter's data; each method does nothing unless overridden. */
    public static abstract class AdapterDataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
        }

        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        }
    }

    /** An item view and what the RecyclerView knows about it. */
    public static abstract class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;
        int itemViewType = INVALID_TYPE;
        boolean bound;
        boolean needsUpdate;
        boolean invalid;
        boolean removed;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        /** The item's position in the adapter, or NO_POSITION if it was removed or the data set changed. */
        public final int getAdapterPosition() {
            return invalid || removed ? NO_POSITION : position;
        }

        public final int getItemViewType() {
            return itemViewType;
        }
    }

    /** Hands out item views for positions, reusing the view holders it keeps. */
    public final class Recycler {
        final ArrayList<ViewHolder> scrap = new ArrayList<>();
        private final SparseArray<ArrayList<ViewHolder>> pool = new SparseArray<>();

        /** A view bound to the data at the position, ready for the layout manager to add. */
        public View getViewForPosition(int position) {
            if (position < 0 || position >= state.getItemCount()) {
                throw new IndexOutOfBoundsException("Invalid item position " + position
                        + ". Item count: " + state.getItemCount());
            }
            int type = adapter.getItemViewType(position);
            ViewHolder holder = takeFromScrap(position, type);
            if (holder == null) {
                ArrayList<ViewHolder> pooled = pool.get(type);
                if (pooled != null && !pooled.isEmpty()) {
                    holder = pooled.remove(pooled.size() - 1);
                }
            }
            if (holder == null) {
                holder = adapter.onCreateViewHolder(RecyclerView.this, type);
                holder.itemViewType = type;
            }
            boolean rebind = !holder.bound || holder.needsUpdate || holder.invalid || holder.removed
                    || holder.position != position;
            holder.position = position;
            holder.invalid = false;
            holder.removed = false;
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            LayoutParams rvLp;
            if (lp instanceof LayoutParams) {
                rvLp = (LayoutParams) lp;
            } else {
                rvLp = (LayoutParams) (lp == null ? generateDefaultLayoutParams() : generateLayoutParams(lp));
                holder.itemView.setLayoutParams(rvLp);
            }
            rvLp.viewHolder = holder;
            if (rebind) {
                @SuppressWarnings("unchecked") Adapter<ViewHolder> a = adapter;
                a.onBindViewHolder(holder, position);
                holder.bound = true;
                holder.needsUpdate = false;
            }
            return holder.itemView;
        }

        /** A scrapped holder still showing the position, else one of the type whose data is stale. */
        private ViewHolder takeFromScrap(int position, int type) {
            for (int i = 0; i < scrap.size(); i++) {
                ViewHolder h = scrap.get(i);
                if (!h.invalid && !h.removed && h.position == position && h.itemViewType == type) {
                    return scrap.remove(i);
                }
            }
            for (int i = 0; i < scrap.size(); i++) {
                ViewHolder h = scrap.get(i);
                if ((h.invalid || h.removed) && h.itemViewType == type) {
                    return scrap.remove(i);
                }
            }
            return null;
        }

        /** Keeps a view that is no longer shown for reuse; it must already be out of the hierarchy. */
        public void recycleView(View view) {
            ViewHolder holder = holderOf(view);
            if (holder == null) {
                return;
            }
            holder.position = NO_POSITION;
            holder.bound = false;
            ArrayList<ViewHolder> pooled = pool.get(holder.itemViewType);
            if (pooled == null) {
                pooled = new ArrayList<>();
                pool.put(holder.itemViewType, pooled);
            }
            pooled.add(holder);
        }

        void recycleScrap() {
            for (ViewHolder holder : scrap) {
                removeDetachedChild(holder.itemView);
                recycleView(holder.itemView);
            }
            scrap.clear();
        }

        void clear() {
            scrap.clear();
            pool.clear();
        }
    }

    /** What a layout or scroll pass works with. */
    public static class State {
        int itemCount;

        /** The number of items the adapter has in this pass. */
        public int getItemCount() {
            return itemCount;
        }
    }

    /** Lays out and scrolls the item views of a RecyclerView. */
    public static abstract class LayoutManager {
        RecyclerView recyclerView;
        private boolean autoMeasure;

        public abstract LayoutParams generateDefaultLayoutParams();

        /** Lays out the views of the items in state; a layout manager that shows items overrides it. */
        public void onLayoutChildren(Recycler recycler, State state) {
            detachAndScrapAttachedViews(recycler);
        }

        public boolean canScrollHorizontally() {
            return false;
        }

        public boolean canScrollVertically() {
            return false;
        }

        /** Scrolls by dx pixels and returns the distance actually travelled; none unless overridden. */
        public int scrollHorizontallyBy(int dx, Recycler recycler, State state) {
            return 0;
        }

        /** Scrolls by dy pixels and returns the distance actually travelled; none unless overridden. */
        public int scrollVerticallyBy(int dy, Recycler recycler, State state) {
            return 0;
        }

        /** Brings the item at the position into view; a scrolling layout manager overrides it. */
        public void scrollToPosition(int position) {
            requestLayout();
        }

        public int computeVerticalScrollOffset(State state) {
            return 0;
        }

        public int computeVerticalScrollExtent(State state) {
            return 0;
        }

        public int computeVerticalScrollRange(State state) {
            return 0;
        }

        /** Whether the RecyclerView wraps its content by laying the items out while it is measured. */
        public void setAutoMeasureEnabled(boolean enabled) {
            autoMeasure = enabled;
        }

        public boolean isAutoMeasureEnabled() {
            return autoMeasure;
        }

        public void requestLayout() {
            if (recyclerView != null) {
                recyclerView.requestLayout();
            }
        }

        public int getWidth() {
            return recyclerView != null ? recyclerView.layoutWidth : 0;
        }

        public int getHeight() {
            return recyclerView != null ? recyclerView.layoutHeight : 0;
        }

        public int getPaddingLeft() {
            return recyclerView != null ? recyclerView.getPaddingLeft() : 0;
        }

        public int getPaddingTop() {
            return recyclerView != null ? recyclerView.getPaddingTop() : 0;
        }

        public int getPaddingRight() {
            return recyclerView != null ? recyclerView.getPaddingRight() : 0;
        }

        public int getPaddingBottom() {
            return recyclerView != null ? recyclerView.getPaddingBottom() : 0;
        }

        public int getChildCount() {
            return recyclerView != null ? recyclerView.getChildCount() : 0;
        }

        public View getChildAt(int index) {
            return recyclerView != null ? recyclerView.getChildAt(index) : null;
        }

        /** The number of items in the adapter. */
        public int getItemCount() {
            Adapter a = recyclerView != null ? recyclerView.getAdapter() : null;
            return a != null ? a.getItemCount() : 0;
        }

        /** The layout position of a child's item. */
        public int getPosition(View view) {
            return ((LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        }

        public void addView(View child) {
            addView(child, -1);
        }

        /** Adds a view from the recycler at the child index (-1 for last). */
        public void addView(View child, int index) {
            ViewHolder holder = holderOf(child);
            // a scrapped child (detached from the list, still in the window) goes back as it was, without a new attach
            if (holder != null && (recyclerView.recycler.scrap.remove(holder)
                    || child.getParent() == null && child.isAttachedToWindow())) {
                recyclerView.attachChild(child, index < 0 ? recyclerView.getChildCount() : index);
            } else if (child.getParent() != recyclerView) {
                recyclerView.addChildInLayout(child, index);
            }
        }

        /** Takes every child out of the layout into the recycler's scrap, to be added again or recycled. */
        public void detachAndScrapAttachedViews(Recycler recycler) {
            for (int i = getChildCount() - 1; i >= 0; i--) {
                View child = getChildAt(i);
                ViewHolder holder = holderOf(child);
                recyclerView.detachChild(i);
                if (holder != null) {
                    recycler.scrap.add(holder);
                } else {
                    recyclerView.removeDetachedChild(child);
                }
            }
        }

        public void removeAndRecycleView(View child, Recycler recycler) {
            recyclerView.removeViewInLayout(child);
            recycler.recycleView(child);
        }

        /** Measures a child with its margins, the item decorations' offsets and the space already used. */
        public void measureChildWithMargins(View child, int widthUsed, int heightUsed) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            Rect insets = recyclerView.getItemDecorInsetsForChild(child);
            widthUsed += insets.left + insets.right;
            heightUsed += insets.top + insets.bottom;
            int widthSpec = getChildMeasureSpec(getWidth(), recyclerView.widthMode,
                    getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin + widthUsed,
                    lp.width, canScrollHorizontally());
            int heightSpec = getChildMeasureSpec(getHeight(), recyclerView.heightMode,
                    getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin + heightUsed,
                    lp.height, canScrollVertically());
            child.measure(widthSpec, heightSpec);
        }

        private static int getChildMeasureSpec(int parentSize, int parentMode, int padding,
                int childDimension, boolean canScroll) {
            int size = Math.max(0, parentSize - padding);
            if (childDimension >= 0) {
                return MeasureSpec.makeMeasureSpec(childDimension, MeasureSpec.EXACTLY);
            }
            if (canScroll) {
                // Along the scrolling direction an item may be as long as it likes.
                if (childDimension == ViewGroup.LayoutParams.MATCH_PARENT
                        && parentMode != MeasureSpec.UNSPECIFIED) {
                    return MeasureSpec.makeMeasureSpec(size, parentMode);
                }
                return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            if (childDimension == ViewGroup.LayoutParams.MATCH_PARENT) {
                return MeasureSpec.makeMeasureSpec(size, parentMode);
            }
            return MeasureSpec.makeMeasureSpec(size,
                    parentMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST);
        }

        /** Places a child in the given rectangle, which holds its decoration offsets and margins. */
        public void layoutDecoratedWithMargins(View child, int left, int top, int right, int bottom) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            Rect insets = lp.decorInsets;
            child.layout(left + insets.left + lp.leftMargin, top + insets.top + lp.topMargin,
                    right - insets.right - lp.rightMargin, bottom - insets.bottom - lp.bottomMargin);
        }

        public int getDecoratedMeasuredWidth(View child) {
            Rect insets = ((LayoutParams) child.getLayoutParams()).decorInsets;
            return child.getMeasuredWidth() + insets.left + insets.right;
        }

        public int getDecoratedMeasuredHeight(View child) {
            Rect insets = ((LayoutParams) child.getLayoutParams()).decorInsets;
            return child.getMeasuredHeight() + insets.top + insets.bottom;
        }

        public int getDecoratedLeft(View child) {
            return child.getLeft() - ((LayoutParams) child.getLayoutParams()).decorInsets.left;
        }

        public int getDecoratedTop(View child) {
            return child.getTop() - ((LayoutParams) child.getLayoutParams()).decorInsets.top;
        }

        public int getDecoratedRight(View child) {
            return child.getRight() + ((LayoutParams) child.getLayoutParams()).decorInsets.right;
        }

        public int getDecoratedBottom(View child) {
            return child.getBottom() + ((LayoutParams) child.getLayoutParams()).decorInsets.bottom;
        }
    }

    /** The layout parameters of an item view: margins, plus its holder and decoration offsets. */
    public static class LayoutParams extends MarginLayoutParams {
        ViewHolder viewHolder;
        final Rect decorInsets = new Rect();

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        /** The position of the item this view showed at the last layout. */
        public int getViewLayoutPosition() {
            return viewHolder != null ? viewHolder.position : NO_POSITION;
        }
    }

    /** Adds offsets around items and draws under and over them (dividers, shadows...). */
    public static abstract class ItemDecoration {
        /** Draws under the children; hands on to the two-argument form unless overridden. */
        public void onDraw(Canvas c, RecyclerView parent, State state) {
            onDraw(c, parent);
        }

        /** Draws under the children; nothing unless overridden. */
        @Deprecated
        public void onDraw(Canvas c, RecyclerView parent) {
        }

        /** Draws over the children; nothing unless overridden. */
        public void onDrawOver(Canvas c, RecyclerView parent, State state) {
        }

        /** Offsets around the item at the position; none unless overridden. */
        @Deprecated
        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
            outRect.set(0, 0, 0, 0);
        }

        /** Offsets around the item view; hands on to the position form unless overridden. */
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            getItemOffsets(outRect, ((LayoutParams) view.getLayoutParams()).getViewLayoutPosition(), parent);
        }
    }

    /** Told when a RecyclerView scrolls; each method does nothing unless overridden. */
    public static abstract class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    /** Sees a RecyclerView's touch events before it scrolls, and may take them over. */
    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

        void onTouchEvent(RecyclerView rv, MotionEvent e);

        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }
}
