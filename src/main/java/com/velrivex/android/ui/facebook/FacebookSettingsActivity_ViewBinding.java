package com.velrivex.android.ui.facebook;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public final class FacebookSettingsActivity_ViewBinding implements Unbinder {
  private FacebookSettingsActivity target;

  public FacebookSettingsActivity_ViewBinding(final FacebookSettingsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.linkedView = Utils.findRequiredViewAsType(source, R.id.facebook_linked_view, "field 'linkedView'", FacebookLinkedView.class);
    target.unlinkedView = Utils.findRequiredViewAsType(source, R.id.facebook_unlinked_view, "field 'unlinkedView'", FacebookUnlinkedView.class);
  }

  @Override
  public void unbind() {
    FacebookSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.linkedView = null;
    target.unlinkedView = null;
  }
}
