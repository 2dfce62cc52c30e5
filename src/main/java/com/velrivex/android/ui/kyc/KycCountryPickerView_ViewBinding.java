/*
 * Assigns the list field of KycCountryPickerView from the view with id list inside the source
 * view, failing if it is missing or not a ListView; unbind nulls the field and throws when called
 * twice.
 */
package com.velrivex.android.ui.kyc;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public final class KycCountryPickerView_ViewBinding implements Unbinder {
    private KycCountryPickerView target;

    public KycCountryPickerView_ViewBinding(KycCountryPickerView target, View source) {
        this.target = target;

        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    }

    @Override
    public void unbind() {
        KycCountryPickerView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list = null;
    }
}
