package com.velrivex.android.ui.fiataccounts;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;
import com.velrivex.android.ui.widget.TextInputLayout;

public class FiatAccountDetailActivity_ViewBinding implements Unbinder {
  private FiatAccountDetailActivity target;

  public FiatAccountDetailActivity_ViewBinding(FiatAccountDetailActivity target, View source) {
    this.target = target;

    target.nicknameView = Utils.findRequiredViewAsType(source, R.id.nickname_view, "field 'nicknameView'", TextInputLayout.class);
    target.expirationView = Utils.findRequiredViewAsType(source, R.id.expiration_view, "field 'expirationView'", TextInputLayout.class);
    target.verifyAccountView = Utils.findRequiredViewAsType(source, R.id.verify_account_view, "field 'verifyAccountView'", TextInputLayout.class);
    target.reconnectView = Utils.findRequiredViewAsType(source, R.id.reconnect_view, "field 'reconnectView'", TextInputLayout.class);
    target.relinkView = Utils.findRequiredViewAsType(source, R.id.relink_view, "field 'relinkView'", TextInputLayout.class);
    target.deleteView = Utils.findRequiredViewAsType(source, R.id.delete_view, "field 'deleteView'", TextInputLayout.class);
    target.accountDescription = Utils.findRequiredViewAsType(source, R.id.account_description, "field 'accountDescription'", TextView.class);
    target.accountIcon = Utils.findRequiredViewAsType(source, R.id.account_icon, "field 'accountIcon'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.expirationGroup = Utils.findRequiredViewAsType(source, R.id.expiration_group, "field 'expirationGroup'", ViewGroup.class);
    target.reconnectGroup = Utils.findRequiredViewAsType(source, R.id.reconnect_group, "field 'reconnectGroup'", ViewGroup.class);
    target.relinkGroup = Utils.findRequiredViewAsType(source, R.id.relink_group, "field 'relinkGroup'", ViewGroup.class);
    target.verifyGroup = Utils.findRequiredViewAsType(source, R.id.verify_group, "field 'verifyGroup'", ViewGroup.class);
    target.nicknameGroup = Utils.findRequiredViewAsType(source, R.id.nickname_group, "field 'nicknameGroup'", ViewGroup.class);
    target.deleteGroup = Utils.findRequiredViewAsType(source, R.id.delete_group, "field 'deleteGroup'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    FiatAccountDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nicknameView = null;
    target.expirationView = null;
    target.verifyAccountView = null;
    target.reconnectView = null;
    target.relinkView = null;
    target.deleteView = null;
    target.accountDescription = null;
    target.accountIcon = null;
    target.toolbar = null;
    target.progressBar = null;
    target.expirationGroup = null;
    target.reconnectGroup = null;
    target.relinkGroup = null;
    target.verifyGroup = null;
    target.nicknameGroup = null;
    target.deleteGroup = null;
  }
}
