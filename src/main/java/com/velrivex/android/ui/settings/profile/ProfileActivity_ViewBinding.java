package com.velrivex.android.ui.settings.profile;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public final class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  private View viewProfileAvatar;

  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.profile_name, "field 'nameView'", TextView.class);
    target.nicknameLayout = Utils.findRequiredViewAsType(source, R.id.profile_nickname_layout, "field 'nicknameLayout'", View.class);
    target.nicknameView = Utils.findRequiredViewAsType(source, R.id.profile_nickname, "field 'nicknameView'", TextView.class);
    target.emailView = Utils.findRequiredViewAsType(source, R.id.profile_email, "field 'emailView'", TextView.class);
    target.addressLayout = Utils.findRequiredViewAsType(source, R.id.profile_address_layout, "field 'addressLayout'", View.class);
    target.addressView = Utils.findRequiredViewAsType(source, R.id.profile_address, "field 'addressView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.profile_avatar, "field 'avatarView' and method 'onClickAvatar'");
    target.avatarView = Utils.castView(view, R.id.profile_avatar, "field 'avatarView'", ImageView.class);
    viewProfileAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAvatar();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.nameView = null;
    target.nicknameLayout = null;
    target.nicknameView = null;
    target.emailView = null;
    target.addressLayout = null;
    target.addressView = null;
    target.avatarView = null;

    viewProfileAvatar.setOnClickListener(null);
    viewProfileAvatar = null;
  }
}
