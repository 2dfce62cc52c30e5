// Stand-in for android.support.design.widget.AppBarLayout (design library): a vertical LinearLayout
// holding the toolbar; the app only changes its elevation.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AppBarLayout extends LinearLayout {

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
