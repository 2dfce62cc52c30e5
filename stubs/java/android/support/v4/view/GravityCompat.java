// Stand-in for android.support.v4.view.GravityCompat (support-v4; not in the served r7 jar):
// the relative gravity constant the app passes to DrawerLayout.
package android.support.v4.view;

import android.view.Gravity;

public final class GravityCompat {

    /** Push object to x-axis position at the start of its container, not changing its size. */
    public static final int START = Gravity.START;

    private GravityCompat() {
    }
}
