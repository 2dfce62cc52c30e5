// Stand-in for android.support.design.widget.CoordinatorLayout (design library): the app uses it as
// a frame for its content and as the parent a Snackbar shows itself in, so it is a FrameLayout
// (children placed by android:layout_gravity).
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CoordinatorLayout extends FrameLayout {

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
