// Stand-in for android.support.v4.graphics.drawable.DrawableCompat (support-v4 22+; not in the served r7 jar):
// tinting through the framework's own Drawable tint support (API 21+), so wrap/unwrap hand back a
// mutable drawable of their own.
package android.support.v4.graphics.drawable;

import android.graphics.drawable.Drawable;

public final class DrawableCompat {

    private DrawableCompat() {
    }

    /** Returns a drawable that can be tinted without changing other users of the same resource. */
    public static Drawable wrap(Drawable drawable) {
        return drawable.mutate();
    }

    /** The framework tints drawables itself, so a wrapped drawable is the drawable. */
    public static <T extends Drawable> T unwrap(Drawable drawable) {
        @SuppressWarnings("unchecked") T result = (T) drawable;
        return result;
    }

    public static void setTint(Drawable drawable, int tint) {
        drawable.setTint(tint);
    }
}
