package com.velrivex.android.ui.facebook;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public final class FacebookLinkedView_ViewBinding implements Unbinder {
  private FacebookLinkedView target;

  private View viewFacebookUnlinkButton;

  public FacebookLinkedView_ViewBinding(final FacebookLinkedView target, View source) {
    this.target = target;

    View view;
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.facebook_linked_avatar, "field 'avatarView'", ImageView.class);
    target.passwordText = Utils.findRequiredViewAsType(source, R.id.facebook_linked_password_text, "field 'passwordText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.facebook_unlink_button, "field 'unlinkButton' and method 'onClickUnlink'");
    target.unlinkButton = Utils.castView(view, R.id.facebook_unlink_button, "field 'unlinkButton'", Button.class);
    viewFacebookUnlinkButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUnlink();
      }
    });
  }

  @Override
  public void unbind() {
    FacebookLinkedView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarView = null;
    target.passwordText = null;
    target.unlinkButton = null;

    viewFacebookUnlinkButton.setOnClickListener(null);
    viewFacebookUnlinkButton = null;
  }
}
