/*
 * Looks up the title and summary TextViews of a PreferenceView by id and writes them into its
 * package-visible fields. unbind nulls both and releases the target, and a second unbind throws
 * IllegalStateException.
 */
package com.velrivex.android.ui.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public class PreferenceView_ViewBinding implements Unbinder {
  private PreferenceView target;

  public PreferenceView_ViewBinding(PreferenceView target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view is not a
    // TextView, so widget_preference must provide both ids.
    target.titleTextView =
        Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", TextView.class);
    target.summaryTextView =
        Utils.findRequiredViewAsType(source, R.id.summary, "field 'summaryTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    PreferenceView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.summaryTextView = null;
  }
}
