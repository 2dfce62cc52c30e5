// Stand-in for android.support.v4.widget.DrawerLayout (support-v4 13+; not in the served r7 jar).
// A layout whose first child is the content and whose children with a horizontal
// android:layout_gravity (start/left/end/right) are drawers: a closed drawer is hidden, an open one
// is shown over the content with its shadow beside it; a tap on the content closes it. Listeners
// hear of openings, closings, slides and state changes.
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class DrawerLayout extends FrameLayout {

    /** Told what a drawer is doing. */
    public interface DrawerListener {
        void onDrawerSlide(View drawerView, float slideOffset);

        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);

        void onDrawerStateChanged(int newState);
    }

    /** The drawer is at rest, open or closed. */
    public static final int STATE_IDLE = 0;

    private final List<DrawerListener> listeners = new ArrayList<>();
    private Drawable shadowStart;
    private Drawable shadowEnd;
    private int statusBarBackgroundColor;
    private boolean hasStatusBarBackground;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void addDrawerListener(DrawerListener listener) {
        listeners.add(listener);
    }

    /** Sets the shadow drawn beside the drawer at the given edge (a Gravity or GravityCompat value). */
    public void setDrawerShadow(int resId, int gravity) {
        Drawable shadow = getContext().getDrawable(resId);
        if (isStartEdge(gravity)) {
            shadowStart = shadow;
        } else {
            shadowEnd = shadow;
        }
        invalidate();
    }

    /** Colour drawn behind the status bar when the layout reaches under it. */
    public void setStatusBarBackgroundColor(int color) {
        statusBarBackgroundColor = color;
        hasStatusBarBackground = true;
        invalidate();
    }

    public boolean isDrawerOpen(int gravity) {
        View drawer = findDrawer(gravity);
        return drawer != null && drawer.getVisibility() == View.VISIBLE;
    }

    public void openDrawer(int gravity) {
        View drawer = findDrawer(gravity);
        if (drawer == null) {
            throw new IllegalArgumentException("No drawer view found with gravity " + gravity);
        }
        if (drawer.getVisibility() == View.VISIBLE) {
            return;
        }
        drawer.setVisibility(View.VISIBLE);
        drawer.bringToFront();
        invalidate();
        for (DrawerListener listener : new ArrayList<>(listeners)) {
            listener.onDrawerSlide(drawer, 1f);
            listener.onDrawerOpened(drawer);
            listener.onDrawerStateChanged(STATE_IDLE);
        }
    }

    public void closeDrawer(int gravity) {
        View drawer = findDrawer(gravity);
        if (drawer == null) {
            throw new IllegalArgumentException("No drawer view found with gravity " + gravity);
        }
        close(drawer);
    }

    public void closeDrawers() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawer(child)) {
                close(child);
            }
        }
    }

    private void close(View drawer) {
        if (drawer.getVisibility() != View.VISIBLE) {
            return;
        }
        drawer.setVisibility(View.INVISIBLE);
        invalidate();
        for (DrawerListener listener : new ArrayList<>(listeners)) {
            listener.onDrawerSlide(drawer, 0f);
            listener.onDrawerClosed(drawer);
            listener.onDrawerStateChanged(STATE_IDLE);
        }
    }

    private int absoluteGravity(int gravity) {
        return Gravity.getAbsoluteGravity(gravity, getLayoutDirection())
                & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    private boolean isStartEdge(int gravity) {
        return absoluteGravity(gravity) == absoluteGravity(Gravity.START);
    }

    private boolean isDrawer(View child) {
        int gravity = absoluteGravity(((LayoutParams) child.getLayoutParams()).gravity);
        return gravity == Gravity.LEFT || gravity == Gravity.RIGHT;
    }

    private View findDrawer(int gravity) {
        int wanted = absoluteGravity(gravity);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawer(child) && absoluteGravity(((LayoutParams) child.getLayoutParams()).gravity) == wanted) {
                return child;
            }
        }
        return null;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Drawers start closed.
        if (isDrawer(child)) {
            child.setVisibility(View.INVISIBLE);
        }
    }

    /** A touch on the content beside an open drawer belongs to the layout: it closes the drawer. */
    private boolean isOutsideOpenDrawer(MotionEvent ev) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawer(child) && child.getVisibility() == View.VISIBLE
                    && (ev.getX() < child.getLeft() || ev.getX() >= child.getRight())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isOutsideOpenDrawer(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isOutsideOpenDrawer(ev)) {
            return super.onTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            closeDrawers();
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!isDrawer(child) || child.getVisibility() != View.VISIBLE) {
                continue;
            }
            boolean left = absoluteGravity(((LayoutParams) child.getLayoutParams()).gravity) == Gravity.LEFT;
            Drawable shadow = isStartEdge(left ? Gravity.LEFT : Gravity.RIGHT) ? shadowStart : shadowEnd;
            if (shadow != null) {
                int width = shadow.getIntrinsicWidth();
                if (left) {
                    shadow.setBounds(child.getRight(), child.getTop(), child.getRight() + width, child.getBottom());
                } else {
                    shadow.setBounds(child.getLeft() - width, child.getTop(), child.getLeft(), child.getBottom());
                }
                shadow.draw(canvas);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        WindowInsets insets = getRootWindowInsets();
        if (hasStatusBarBackground && getFitsSystemWindows() && insets != null) {
            canvas.save();
            canvas.clipRect(0, 0, getWidth(), insets.getSystemWindowInsetTop());
            canvas.drawColor(statusBarBackgroundColor);
            canvas.restore();
        }
    }
}
