package com.velrivex.android.ui.help;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public final class HelpView_ViewBinding implements Unbinder {
  private HelpView target;

  public HelpView_ViewBinding(final HelpView target, View source) {
    this.target = target;

    target.articlesList = Utils.findRequiredViewAsType(source, R.id.help_articles, "field 'articlesList'", ListView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    HelpView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.articlesList = null;
    target.progressBar = null;
  }
}
