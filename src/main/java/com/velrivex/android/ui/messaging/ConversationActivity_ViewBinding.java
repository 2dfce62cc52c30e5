/*
 * Links ConversationActivity's four annotated view fields to views inside a source view, and
 * clears them again on unbind.
 */
package com.velrivex.android.ui.messaging;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public class ConversationActivity_ViewBinding implements Unbinder {
  private ConversationActivity target;

  /**
   * Each lookup throws if the id is missing or the view has another type, and the quoted field
   * text appears in that error.
   */
  public ConversationActivity_ViewBinding(ConversationActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.conversationViewHolder = Utils.findRequiredViewAsType(source, R.id.conversation_view_holder, "field 'conversationViewHolder'", FrameLayout.class);
    target.inputBarView = Utils.findRequiredViewAsType(source, R.id.input_bar, "field 'inputBarView'", InputBarView.class);
  }

  @Override
  public void unbind() {
    ConversationActivity target = this.target;
    // A second unbind throws, because the target reference has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.conversationViewHolder = null;
    target.inputBarView = null;
  }
}
