/*
 * Binds AddCardView's twelve view fields from a source view by id and type, and nulls them on
 * unbind. Each lookup is required, so a layout that lacks an id or holds another view type there
 * fails in the constructor.
 */
package com.velrivex.android.ui.fiataccounts.card;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;

import com.velrivex.android.R;
import com.velrivex.android.ui.widget.KeypadView;

public class AddCardView_ViewBinding implements Unbinder {
  private AddCardView target;

  /**
   * Every field is assigned before the constructor returns. The field types must match the views
   * in the layout for the casts to succeed.
   */
  public AddCardView_ViewBinding(AddCardView target, View source) {
    this.target = target;

    target.title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.add_card_view_title, "field 'title'", TextView.class);
    target.body = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.add_card_view_body, "field 'body'", TextView.class);
    target.accountNumber = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.add_card_view_card_number_edit_text, "field 'accountNumber'", EditText.class);
    target.viewSwitcher = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.view_switcher, "field 'viewSwitcher'", ViewSwitcher.class);
    target.iconImage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.add_card_view_image, "field 'iconImage'", ImageView.class);
    target.scanImage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.add_card_view_scan_image, "field 'scanImage'", ImageView.class);
    target.metaContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.add_card_view_meta_container, "field 'metaContainer'", LinearLayout.class);
    target.expiry = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.add_card_view_expiry_edit_text, "field 'expiry'", EditText.class);
    target.cvv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.add_card_view_cvv_edit_text, "field 'cvv'", EditText.class);
    target.postalCode = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.add_card_view_postal_code_edit_text, "field 'postalCode'", EditText.class);
    target.postalCodeLookup = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.add_card_view_postal_code_lookup_edit_text, "field 'postalCodeLookup'", EditText.class);
    target.keypadView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.keypad, "field 'keypadView'", KeypadView.class);
  }

  @Override
  public void unbind() {
    AddCardView target = this.target;
    // Nulling the stored target first makes unbind single-use: a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code on the target that reads these fields finds null.
    target.title = null;
    target.body = null;
    target.accountNumber = null;
    target.viewSwitcher = null;
    target.iconImage = null;
    target.scanImage = null;
    target.metaContainer = null;
    target.expiry = null;
    target.cvv = null;
    target.postalCode = null;
    target.postalCodeLookup = null;
    target.keypadView = null;
  }
}
