// Stand-in for android.support.v7.widget.AppCompatEditText (appcompat-v7): the framework EditText,
// which tints its background itself on API 21+.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class AppCompatEditText extends EditText {

    public AppCompatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
