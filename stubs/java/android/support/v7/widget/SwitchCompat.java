// Stand-in for android.support.v7.widget.SwitchCompat (appcompat-v7): the framework Switch (a
// CompoundButton with setChecked and OnCheckedChangeListener).
package android.support.v7.widget;

import android.content.Context;
import android.widget.Switch;

public class SwitchCompat extends Switch {

    public SwitchCompat(Context context) {
        super(context);
    }
}
