// Stand-in for android.support.v7.widget.AppCompatButton (appcompat-v7): the framework Button,
// which tints its background itself on API 21+.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class AppCompatButton extends Button {

    public AppCompatButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
