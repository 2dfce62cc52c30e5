/*
 * Binds a FriendsConnectFacebookView's icon, text and progress bar to its fields by view id, and
 * releases those fields again on unbind.
 */
package com.velrivex.android.ui.friends;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.velrivex.android.R;

public class FriendsConnectFacebookView_ViewBinding implements Unbinder {

    private FriendsConnectFacebookView target;

    /**
     * Each lookup throws if the id is missing under source or if the view found there is not of
     * the requested class.
     */
    public FriendsConnectFacebookView_ViewBinding(FriendsConnectFacebookView target, View source) {
        this.target = target;

        target.icon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        target.text = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
        target.progressBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        FriendsConnectFacebookView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing target before the fields means a second unbind call hits the null check above
        // and throws.
        this.target = null;

        target.icon = null;
        target.text = null;
        target.progressBar = null;
    }
}
