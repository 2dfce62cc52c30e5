// Stand-in for android.support.v7.widget.helper.ItemTouchHelper and its Callback (recyclerview-v7).
// Attached to a RecyclerView it watches the touches: a long press on an item whose movement flags
// allow dragging picks it up; the item then follows the finger, and whenever it is over another
// item the callback's onMove is asked to move it there. A sideways drag of an item whose flags allow
// swiping in that direction moves it aside, and letting go past half its width reports onSwiped.
package android.support.v7.widget.helper;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class ItemTouchHelper {

    public static final int UP = 1;
    public static final int DOWN = 1 << 1;
    public static final int LEFT = 1 << 2;
    public static final int RIGHT = 1 << 3;
    public static final int START = LEFT << 2;
    public static final int END = RIGHT << 2;

    public static final int ACTION_STATE_IDLE = 0;
    public static final int ACTION_STATE_SWIPE = 1;
    public static final int ACTION_STATE_DRAG = 2;

    private static final int DIRECTION_FLAG_COUNT = 8;
    private static final int FLAG_MASK = (1 << DIRECTION_FLAG_COUNT) - 1;

    private final Callback callback;
    private RecyclerView recyclerView;
    private GestureDetector gestureDetector;
    private int touchSlop;
    private RecyclerView.ViewHolder selected;
    private int actionState = ACTION_STATE_IDLE;
    private float initialX;
    private float initialY;
    private int selectedStartLeft;
    private int selectedStartTop;

    public ItemTouchHelper(Callback callback) {
        this.callback = callback;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView == recyclerView) {
            return;
        }
        if (this.recyclerView != null) {
            throw new IllegalStateException("ItemTouchHelper is already attached to a RecyclerView");
        }
        this.recyclerView = recyclerView;
        touchSlop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
        gestureDetector = new GestureDetector(recyclerView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public void onLongPress(MotionEvent e) {
                        startDrag(e);
                    }
                });
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                gestureDetector.onTouchEvent(e);
                switch (e.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        initialX = e.getX();
                        initialY = e.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (selected == null) {
                            startSwipeIfAllowed(e);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (selected != null) {
                            release(e);
                        }
                        break;
                }
                return selected != null;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                gestureDetector.onTouchEvent(e);
                if (selected == null) {
                    return;
                }
                switch (e.getActionMasked()) {
                    case MotionEvent.ACTION_MOVE:
                        follow(e);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        release(e);
                        break;
                }
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                if (disallowIntercept && selected != null) {
                    release(null);
                }
            }
        });
    }

    private int flagsFor(RecyclerView.ViewHolder holder, int state) {
        int flags = callback.getMovementFlags(recyclerView, holder);
        int directions = (flags >> (state * DIRECTION_FLAG_COUNT)) & FLAG_MASK;
        // START and END stand for LEFT and RIGHT in a left-to-right layout, the other way round otherwise.
        boolean rtl = recyclerView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        if ((directions & START) != 0) {
            directions |= rtl ? RIGHT : LEFT;
        }
        if ((directions & END) != 0) {
            directions |= rtl ? LEFT : RIGHT;
        }
        return directions;
    }

    private RecyclerView.ViewHolder holderUnder(float x, float y) {
        View child = recyclerView.findChildViewUnder(x, y);
        return child != null ? recyclerView.getChildViewHolder(child) : null;
    }

    private void select(RecyclerView.ViewHolder holder, int state) {
        selected = holder;
        actionState = state;
        selectedStartLeft = holder.itemView.getLeft();
        selectedStartTop = holder.itemView.getTop();
        recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
    }

    private void startDrag(MotionEvent e) {
        if (selected != null) {
            return;
        }
        RecyclerView.ViewHolder holder = holderUnder(e.getX(), e.getY());
        if (holder != null && flagsFor(holder, ACTION_STATE_DRAG) != 0) {
            initialX = e.getX();
            initialY = e.getY();
            select(holder, ACTION_STATE_DRAG);
        }
    }

    private void startSwipeIfAllowed(MotionEvent e) {
        float dx = e.getX() - initialX;
        float dy = e.getY() - initialY;
        if (Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(dy)) {
            return;
        }
        RecyclerView.ViewHolder holder = holderUnder(initialX, initialY);
        if (holder != null && (flagsFor(holder, ACTION_STATE_SWIPE) & (dx > 0 ? RIGHT : LEFT)) != 0) {
            select(holder, ACTION_STATE_SWIPE);
        }
    }

    /** Moves the selected item with the finger; a dragged item over another one asks to move there. */
    private void follow(MotionEvent e) {
        View view = selected.itemView;
        float dx = e.getX() - initialX;
        float dy = e.getY() - initialY;
        if (actionState == ACTION_STATE_SWIPE) {
            view.setTranslationX(dx);
            return;
        }
        view.setTranslationX(selectedStartLeft + dx - view.getLeft());
        view.setTranslationY(selectedStartTop + dy - view.getTop());
        float centerX = view.getLeft() + view.getTranslationX() + view.getWidth() / 2f;
        float centerY = view.getTop() + view.getTranslationY() + view.getHeight() / 2f;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View other = recyclerView.getChildAt(i);
            if (other == view || centerX < other.getLeft() || centerX > other.getRight()
                    || centerY < other.getTop() || centerY > other.getBottom()) {
                continue;
            }
            RecyclerView.ViewHolder target = recyclerView.getChildViewHolder(other);
            if (target != null && target.getAdapterPosition() != RecyclerView.NO_POSITION
                    && selected.getAdapterPosition() != RecyclerView.NO_POSITION) {
                callback.onMove(recyclerView, selected, target);
            }
            return;
        }
    }

    private void release(MotionEvent e) {
        RecyclerView.ViewHolder holder = selected;
        View view = holder.itemView;
        if (actionState == ACTION_STATE_SWIPE && e != null
                && e.getActionMasked() == MotionEvent.ACTION_UP
                && Math.abs(view.getTranslationX()) > view.getWidth() / 2f) {
            int direction = view.getTranslationX() > 0 ? RIGHT : LEFT;
            int allowed = (callback.getMovementFlags(recyclerView, holder) >> DIRECTION_FLAG_COUNT) & FLAG_MASK;
            if ((allowed & direction) == 0) {
                // The flags name the relative direction (START/END) rather than LEFT/RIGHT.
                boolean rtl = recyclerView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
                direction = (direction == RIGHT) != rtl ? END : START;
            }
            callback.onSwiped(holder, direction);
        }
        view.setTranslationX(0);
        view.setTranslationY(0);
        selected = null;
        actionState = ACTION_STATE_IDLE;
    }

    /** Decides which items may be dragged or swiped, and carries the moves and swipes out. */
    public static abstract class Callback {

        /** The drag and swipe directions allowed for the item, built with makeFlag. */
        public abstract int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        /** Moves the dragged item to the target's place; returns whether it moved. */
        public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                RecyclerView.ViewHolder target);

        /** The item was swiped away in the direction. */
        public abstract void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);

        /** Movement flags allowing the directions in the action state (ACTION_STATE_SWIPE or _DRAG). */
        public static int makeFlag(int actionState, int directions) {
            return directions << (actionState * DIRECTION_FLAG_COUNT);
        }
    }
}
