/*
 * Copies the icon, text and progress views of the Facebook header into its fields and clears them
 * on unbind. Each lookup throws, naming the field, if the layout lacks the id or holds another
 * type, so these three ids must stay in the header's layout.
 */
package com.velrivex.android.ui.friends;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public class FriendsConnectFacebookHeaderView_ViewBinding implements Unbinder {
  private FriendsConnectFacebookHeaderView target;

  public FriendsConnectFacebookHeaderView_ViewBinding(FriendsConnectFacebookHeaderView target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FriendsConnectFacebookHeaderView target = this.target;
    // Setting target to null before clearing the fields makes a second unbind fail with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.text = null;
    target.progressBar = null;
  }
}
