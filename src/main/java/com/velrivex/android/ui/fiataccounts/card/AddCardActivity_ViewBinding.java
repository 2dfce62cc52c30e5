/*
 * Assigns AddCardActivity's five view fields from views found by id under a given root, and sets
 * them back to null on unbind.
 */
package com.velrivex.android.ui.fiataccounts.card;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;
import com.velrivex.android.ui.login.ToolbarButton;

public class AddCardActivity_ViewBinding implements Unbinder {
  private AddCardActivity target;

  /**
   * Each required lookup throws if its id is absent or the view has the wrong type, so a layout
   * mismatch fails here.
   */
  public AddCardActivity_ViewBinding(AddCardActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarButton = Utils.findRequiredViewAsType(source, R.id.toolbar_button, "field 'toolbarButton'", ToolbarButton.class);
    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.view_switcher, "field 'viewSwitcher'", ViewSwitcher.class);
    target.addCardView = Utils.findRequiredViewAsType(source, R.id.add_card_view, "field 'addCardView'", AddCardView.class);
    target.addCardConfirmationView = Utils.findRequiredViewAsType(source, R.id.add_card_confirmation_view, "field 'addCardConfirmationView'", AddCardConfirmationView.class);
  }

  @Override
  public void unbind() {
    AddCardActivity target = this.target;
    // unbind can run only once; a second call throws because target has already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarButton = null;
    target.viewSwitcher = null;
    target.addCardView = null;
    target.addCardConfirmationView = null;
  }
}
