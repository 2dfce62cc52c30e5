// Stand-in for android.support.v4.view.animation.FastOutSlowInInterpolator (support-v4 22.1+; not in
// the served r7 jar): the material "fast out, slow in" curve, a cubic Bezier through (0.4, 0) and
// (0.2, 1), as the framework's PathInterpolator computes it.
package android.support.v4.view.animation;

import android.view.animation.PathInterpolator;

public class FastOutSlowInInterpolator extends PathInterpolator {

    public FastOutSlowInInterpolator() {
        super(0.4f, 0f, 0.2f, 1f);
    }
}
