// Stand-in for android.support.design.widget.FloatingActionButton (design library): a round action
// button, here the framework ImageButton (its image and visibility are all the app sets).
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
