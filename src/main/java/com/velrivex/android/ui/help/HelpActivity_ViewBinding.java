package com.velrivex.android.ui.help;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrivex.android.R;
import com.velrivex.android.ui.widget.ProgressButton;

public final class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  private View viewHelpCenterButton;
  private View viewHelpContactButton;

  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.help_center_button, "field 'helpCenterButton' and method 'onClickHelpCenter'");
    target.helpCenterButton = Utils.castView(view, R.id.help_center_button, "field 'helpCenterButton'", ProgressButton.class);
    viewHelpCenterButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHelpCenter();
      }
    });
    view = Utils.findRequiredView(source, R.id.help_contact_button, "method 'onClickContactSupport'");
    viewHelpContactButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContactSupport();
      }
    });
  }

  @Override
  public void unbind() {
    HelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.helpCenterButton = null;

    viewHelpCenterButton.setOnClickListener(null);
    viewHelpCenterButton = null;
    viewHelpContactButton.setOnClickListener(null);
    viewHelpContactButton = null;
  }
}
