// Stand-in for android.support.v7.widget.Toolbar (appcompat-v7): the framework's android.widget.Toolbar
// (API 21+), which has every member the app and calligraphy call on it (title, navigation icon and
// listener, menu and OnMenuItemClickListener).
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
