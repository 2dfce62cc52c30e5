/*
 * Fills the activity's annotated view fields from the inflated layout by id and type, and nulls
 * them again on unbind. The constructor must run before any of those fields is used, and unbind
 * may run only once.
 */
package com.velrivex.android.ui.fiataccounts;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;
import com.velrivex.android.ui.login.ToolbarButton;

public class AddSepaAccountActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which also marks that the bindings are gone.
     */
    private AddSepaAccountActivity target;

    public AddSepaAccountActivity_ViewBinding(AddSepaAccountActivity target, View source) {
        this.target = target;

        // Each lookup requires a view with this id and class; the string names the field in the
        // failure message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarButton = Utils.findRequiredViewAsType(source, R.id.toolbar_button, "field 'toolbarButton'", ToolbarButton.class);
        target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", EditText.class);
        target.country = Utils.findRequiredViewAsType(source, R.id.sepa_country, "field 'country'", Spinner.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
        target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", EditText.class);
        target.zip = Utils.findRequiredViewAsType(source, R.id.zip, "field 'zip'", EditText.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        AddSepaAccountActivity target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to the views.
        target.toolbar = null;
        target.toolbarButton = null;
        target.account = null;
        target.country = null;
        target.address = null;
        target.city = null;
        target.zip = null;
        target.progressBar = null;
    }
}
