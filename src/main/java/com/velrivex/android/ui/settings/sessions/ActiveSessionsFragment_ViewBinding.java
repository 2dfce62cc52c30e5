package com.velrivex.android.ui.settings.sessions;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrivex.android.R;
import com.velrivex.android.ui.widget.ProgressButton;

public final class ActiveSessionsFragment_ViewBinding implements Unbinder {
  private ActiveSessionsFragment target;

  private View viewButtonLogoutAll;

  public ActiveSessionsFragment_ViewBinding(final ActiveSessionsFragment target, View source) {
    this.target = target;

    View view;
    target.sessionsList = Utils.findRequiredViewAsType(source, R.id.sessions_list, "field 'sessionsList'", ListView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.sessions_empty, "field 'emptyView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_logout_all, "field 'logoutAllButton' and method 'onLogoutAllClicked'");
    target.logoutAllButton = Utils.castView(view, R.id.button_logout_all, "field 'logoutAllButton'", ProgressButton.class);
    viewButtonLogoutAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutAllClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ActiveSessionsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sessionsList = null;
    target.progressBar = null;
    target.emptyView = null;
    target.logoutAllButton = null;

    viewButtonLogoutAll.setOnClickListener(null);
    viewButtonLogoutAll = null;
  }
}
