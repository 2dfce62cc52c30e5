package com.velrivex.android.ui.help;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrivex.android.R;
import com.velrivex.android.ui.widget.ProgressButton;

public final class HelpCreateMessageActivity_ViewBinding implements Unbinder {
  private HelpCreateMessageActivity target;

  private View viewHelpMessageSend;

  public HelpCreateMessageActivity_ViewBinding(final HelpCreateMessageActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.subjectView = Utils.findRequiredViewAsType(source, R.id.help_message_subject, "field 'subjectView'", EditText.class);
    target.bodyView = Utils.findRequiredViewAsType(source, R.id.help_message_body, "field 'bodyView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.help_message_send, "field 'sendButton' and method 'onClickSend'");
    target.sendButton = Utils.castView(view, R.id.help_message_send, "field 'sendButton'", ProgressButton.class);
    viewHelpMessageSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSend();
      }
    });
  }

  @Override
  public void unbind() {
    HelpCreateMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.subjectView = null;
    target.bodyView = null;
    target.sendButton = null;

    viewHelpMessageSend.setOnClickListener(null);
    viewHelpMessageSend = null;
  }
}
