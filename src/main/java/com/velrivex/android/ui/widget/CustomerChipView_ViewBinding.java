/*
 * Fills and clears the container, icon and label fields of a CustomerChipView. The constructor
 * looks each view up by id and type, and unbind nulls all three fields, so the chip's views must
 * not be used afterwards.
 */
package com.velrivex.android.ui.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public final class CustomerChipView_ViewBinding implements Unbinder {

    private CustomerChipView target;

    public CustomerChipView_ViewBinding(CustomerChipView target, View view) {
        this.target = target;

        target.container = Utils.findRequiredViewAsType(view, R.id.container, "field 'container'", FrameLayout.class);
        target.imageView = Utils.findRequiredViewAsType(view, android.R.id.icon, "field 'imageView'", ImageView.class);
        target.textView = Utils.findRequiredViewAsType(view, android.R.id.text1, "field 'textView'", TextView.class);
    }

    @Override
    public void unbind() {
        CustomerChipView target = this.target;
        // Unbinding twice throws because the target reference is dropped on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
        target.imageView = null;
        target.textView = null;
    }
}
