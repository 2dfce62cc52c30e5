/*
 * View that runs the framework's onAnimationEnd handling and then notifies an optional listener,
 * so callers learn when an animation on this view finishes; with no listener set, only the super
 * call runs.
 */
package com.velrivex.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AnimatedView extends View {

    private OnAnimationEndListener listener;

    public AnimatedView(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public void setListener(OnAnimationEndListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();
        if (listener != null) {
            listener.onEnd();
        }
    }

    public interface OnAnimationEndListener {
        void onEnd();
    }
}
