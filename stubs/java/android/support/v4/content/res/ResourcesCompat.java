// Stand-in for android.support.v4.content.res.ResourcesCompat (support-v4 23+; not in the served r7 jar):
// reads drawables and colours from Resources with an optional theme.
package android.support.v4.content.res;

import android.content.res.Resources;
import android.content.res.Resources.Theme;
import android.graphics.drawable.Drawable;

public final class ResourcesCompat {

    private ResourcesCompat() {
    }

    public static Drawable getDrawable(Resources res, int id, Theme theme) {
        return res.getDrawable(id, theme);
    }

    public static int getColor(Resources res, int id, Theme theme) {
        return res.getColor(id, theme);
    }
}
