package com.velrivex.android.ui.settings.profile;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public class ProfileEditActivity$EmailIdentityViewHolder_ViewBinding implements Unbinder {
  private ProfileEditActivity.EmailIdentityViewHolder target;

  public ProfileEditActivity$EmailIdentityViewHolder_ViewBinding(ProfileEditActivity.EmailIdentityViewHolder target, View source) {
    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", AppCompatEditText.class);
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.error_text_view, "field 'errorTextView'", TextView.class);
    target.pendingView = Utils.findRequiredView(source, R.id.pending_view, "field 'pendingView'");
    target.primaryToggle = Utils.findRequiredViewAsType(source, R.id.primary_toggle, "field 'primaryToggle'", ImageView.class);
    target.remove = Utils.findRequiredViewAsType(source, R.id.remove, "field 'remove'", ImageView.class);
  }

  @Override
  public void unbind() {
    ProfileEditActivity.EmailIdentityViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.errorTextView = null;
    target.pendingView = null;
    target.primaryToggle = null;
    target.remove = null;
  }
}
