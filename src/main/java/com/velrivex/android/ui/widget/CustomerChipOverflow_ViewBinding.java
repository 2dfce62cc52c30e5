/*
 * Fills and clears the bound text field of a CustomerChipOverflow: the constructor looks the view
 * up by id and type, and unbind nulls the field.
 */
package com.velrivex.android.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public class CustomerChipOverflow_ViewBinding implements Unbinder {

    private CustomerChipOverflow target;

    public CustomerChipOverflow_ViewBinding(CustomerChipOverflow target, View view) {

        this.target = target;

        target.text = Utils.findRequiredViewAsType(view, R.id.text, "field 'text'", TextView.class);
    }

    @Override
    public void unbind() {
        CustomerChipOverflow target = this.target;
        // A second unbind throws, since the target is dropped after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.text = null;
    }
}
