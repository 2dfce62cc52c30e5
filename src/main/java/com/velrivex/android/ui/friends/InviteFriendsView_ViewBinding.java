/*
 * Fills the nine view fields of an InviteFriendsView from its inflated invite_friends_view layout
 * by id, and clears them again on unbind. ButterKnife.bind(this) in the view's constructor runs
 * right after inflation. Every field below is therefore set before the constructor configures the
 * list and the banner, and before any subscription on attach uses them.
 */
package com.velrivex.android.ui.friends;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.velrivex.android.R;

public final class InviteFriendsView_ViewBinding implements Unbinder {

    private InviteFriendsView target;

    /**
     * Each call searches source for the id and casts the match to the class given. The quoted
     * field name appears only in the exception thrown when the view is absent or of another type,
     * and that exception stops the remaining lookups.
     */
    public InviteFriendsView_ViewBinding(InviteFriendsView target, View source) {
        this.target = target;

        target.coordinatorLayout =
                butterknife.internal.Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
        target.progressBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.invite_friends_view_progress_bar, "field 'progressBar'",
                ProgressBar.class);
        target.content = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.invite_friends_content, "field 'content'", ViewGroup.class);
        target.bannerIcon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.banner, "field 'bannerIcon'", ImageView.class);
        target.bannerTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.banner_title, "field 'bannerTitle'", TextView.class);
        target.bonusText1 =
                butterknife.internal.Utils.findRequiredViewAsType(source, R.id.invite_friends_view_text1, "field 'bonusText1'", TextView.class);
        target.bonusText2 =
                butterknife.internal.Utils.findRequiredViewAsType(source, R.id.invite_friends_view_text2, "field 'bonusText2'", TextView.class);
        target.invitedCustomersViewGroup = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.invite_friends_invited_view_group,
                "field 'invitedCustomersViewGroup'", ViewGroup.class);
        target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.invite_friends_invited_recycler_view, "field 'recyclerView'",
                RecyclerView.class);
    }

    /**
     * The target is copied to a local so this.target can be cleared first, which makes the null
     * check reject a second call. The view's fields are then set to null, so they no longer
     * reference its child views.
     */
    @Override
    public void unbind() {
        InviteFriendsView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.coordinatorLayout = null;
        target.progressBar = null;
        target.content = null;
        target.bannerIcon = null;
        target.bannerTitle = null;
        target.bonusText1 = null;
        target.bonusText2 = null;
        target.invitedCustomersViewGroup = null;
        target.recyclerView = null;
    }
}
