/*
 * Binds the send fragment's view fields to the views of its inflated layout, and releases them on
 * unbind. The constructor looks up every id in source: plain View fields use findRequiredView, and
 * typed fields use findRequiredViewAsType. unbind nulls the same set of fields and drops the
 * target. The views make up a recipient editor and a money entry area, each with top and bottom
 * parts, plus chip lists and a bottom memo editor with media and GIF controls.
 */
package com.velrivex.android.ui.send;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;
import com.velrivex.android.ui.widget.CurrencyButton;
import com.velrivex.android.ui.widget.CustomerChipOverflow;
import com.velrivex.android.ui.widget.CustomerChipView;
import com.velrivex.android.ui.widget.DigitsView;
import com.velrivex.android.ui.widget.ProgressButton;
import com.velrivex.android.ui.widget.ScrollViewMaxHeight;

public final class SendFragment_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind, and null afterwards; unbind uses this to detect a
   * repeated call.
   */
  private SendFragment target;

  /**
   * Every lookup is required. A missing id, or a view of another class, throws at once with the
   * quoted field name in the message, so a layout change that drops or retypes one of these views
   * fails when the fragment binds rather than later.
   */
  public SendFragment_ViewBinding(SendFragment target, View source) {
    this.target = target;

    // Top part of the recipient editor: its container, the recipient chip, the overflow chip, the
    // hint text and the keypad switch icon.
    target.topEditTo = Utils.findRequiredView(source, R.id.spend_top_edit_to, "field 'topEditTo'");
    // These are looked up by the generic ids text1 and text2, so the fragment layout must hold a
    // CustomerChipView and a CustomerChipOverflow under exactly those ids.
    target.toChipView = Utils.findRequiredViewAsType(source, R.id.text1, "field 'toChipView'", CustomerChipView.class);
    target.chipOverflow = Utils.findRequiredViewAsType(source, R.id.text2, "field 'chipOverflow'", CustomerChipOverflow.class);
    target.toHintView = Utils.findRequiredViewAsType(source, R.id.to_hint, "field 'toHintView'", TextView.class);
    target.keypadSwitch = Utils.findRequiredViewAsType(source, R.id.keypad_switch, "field 'keypadSwitch'", ImageView.class);
    // The scan button and its delegate are bound as plain Views, so any view class may sit at
    // those ids.
    target.toEditScanButton = Utils.findRequiredView(source, R.id.spend_top_edit_to_scan, "field 'toEditScanButton'");
    target.toEditScanButtonDelegate = Utils.findRequiredView(source, R.id.spend_top_edit_to_scan_delegate, "field 'toEditScanButtonDelegate'");
    // Chip area: a ScrollViewMaxHeight wrapping a LinearLayout chip container. It is followed by
    // the bottom recipient container, its ListView and the chip RecyclerView.
    target.chipsScrollView = Utils.findRequiredViewAsType(source, R.id.chip_scroll_view, "field 'chipsScrollView'", ScrollViewMaxHeight.class);
    target.chipContainer = Utils.findRequiredViewAsType(source, R.id.chips_container, "field 'chipContainer'", LinearLayout.class);
    target.bottomEditTo = Utils.findRequiredView(source, R.id.spend_bottom_edit_to, "field 'bottomEditTo'");
    target.toList = Utils.findRequiredViewAsType(source, R.id.spend_bottom_edit_to_list, "field 'toList'", ListView.class);
    target.chipsRecycler = Utils.findRequiredViewAsType(source, R.id.chips_recycler, "field 'chipsRecycler'", RecyclerView.class);
    // Both shadows are bound as LinearLayout, so the layout must use that class or a subclass at
    // these ids.
    target.shadowTop = Utils.findRequiredViewAsType(source, R.id.shadow_top, "field 'shadowTop'", LinearLayout.class);
    target.shadowBottom = Utils.findRequiredViewAsType(source, R.id.shadow_bottom, "field 'shadowBottom'", LinearLayout.class);
    // Top part of the money entry: its container, the amount text, a separate cursor view, the
    // CurrencyButton and a plain-View click delegate for the currency code.
    target.topEditMoney = Utils.findRequiredView(source, R.id.spend_top_edit_money, "field 'topEditMoney'");
    target.moneyAmount = Utils.findRequiredViewAsType(source, R.id.spend_top_edit_money_amount, "field 'moneyAmount'", TextView.class);
    target.moneyAmountCursor = Utils.findRequiredView(source, R.id.spend_top_edit_money_amount_cursor, "field 'moneyAmountCursor'");
    target.currencyButton = Utils.findRequiredViewAsType(source, R.id.spend_top_edit_money_currency_code, "field 'currencyButton'", CurrencyButton.class);
    target.moneyCurrencyCodeClickDelegate = Utils.findRequiredView(source, R.id.spend_top_edit_money_currency_code_delegate, "field 'moneyCurrencyCodeClickDelegate'");
    // Bottom part of the money entry: its container, the DigitsView keypad and a ProgressButton.
    target.bottomEditMoney = Utils.findRequiredView(source, R.id.spend_bottom_edit_money, "field 'bottomEditMoney'");
    target.digitsView = Utils.findRequiredViewAsType(source, R.id.spend_bottom_edit_money_digits, "field 'digitsView'", DigitsView.class);
    target.moneyButton = Utils.findRequiredViewAsType(source, R.id.spend_bottom_edit_money_button, "field 'moneyButton'", ProgressButton.class);
    // A plain ScrollView, separate from chipsScrollView above.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    // Memo editor: its container, the memo EditText, and the camera, photo library and Giphy
    // buttons, all bound as ImageViews.
    target.bottomEditMemo = Utils.findRequiredView(source, R.id.spend_bottom_edit_memo, "field 'bottomEditMemo'");
    target.memoText = Utils.findRequiredViewAsType(source, R.id.spend_bottom_edit_memo_text, "field 'memoText'", EditText.class);
    target.editMemoCameraButton = Utils.findRequiredViewAsType(source, R.id.spend_bottom_edit_memo_camera, "field 'editMemoCameraButton'", ImageView.class);
    target.editMemoPhotoLibraryButton = Utils.findRequiredViewAsType(source, R.id.spend_bottom_edit_memo_photo_library, "field 'editMemoPhotoLibraryButton'", ImageView.class);
    target.editMemoGiphyButton = Utils.findRequiredViewAsType(source, R.id.spend_bottom_edit_memo_giphy, "field 'editMemoGiphyButton'", ImageView.class);
    // The GIF group and its image come next, then the attached media image with its remove button,
    // and last the memo ProgressButton.
    target.gifIntegratorGroup = Utils.findRequiredViewAsType(source, R.id.gif_integrator_group, "field 'gifIntegratorGroup'", FrameLayout.class);
    target.gifIntegrator = Utils.findRequiredViewAsType(source, R.id.gif_integrator, "field 'gifIntegrator'", ImageView.class);
    target.editMemoMedia = Utils.findRequiredViewAsType(source, R.id.spend_bottom_edit_memo_media, "field 'editMemoMedia'", ImageView.class);
    target.editMemoMediaRemove = Utils.findRequiredViewAsType(source, R.id.spend_bottom_edit_memo_media_remove, "field 'editMemoMediaRemove'", ImageView.class);
    target.memoButton = Utils.findRequiredViewAsType(source, R.id.spend_bottom_edit_memo_button, "field 'memoButton'", ProgressButton.class);
  }

  /**
   * Nulls every field the constructor set, so the fragment no longer holds these views. This list
   * has to match the constructor's lookups one for one.
   */
  @Override public void unbind() {
    SendFragment target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topEditTo = null;
    target.toChipView = null;
    target.chipOverflow = null;
    target.toHintView = null;
    target.keypadSwitch = null;
    target.toEditScanButton = null;
    target.toEditScanButtonDelegate = null;
    target.chipsScrollView = null;
    target.chipContainer = null;
    target.bottomEditTo = null;
    target.toList = null;
    target.chipsRecycler = null;
    target.shadowTop = null;
    target.shadowBottom = null;
    target.topEditMoney = null;
    target.moneyAmount = null;
    target.moneyAmountCursor = null;
    target.currencyButton = null;
    target.moneyCurrencyCodeClickDelegate = null;
    target.bottomEditMoney = null;
    target.digitsView = null;
    target.moneyButton = null;
    target.scrollView = null;
    target.bottomEditMemo = null;
    target.memoText = null;
    target.editMemoCameraButton = null;
    target.editMemoPhotoLibraryButton = null;
    target.editMemoGiphyButton = null;
    target.gifIntegratorGroup = null;
    target.gifIntegrator = null;
    target.editMemoMedia = null;
    target.editMemoMediaRemove = null;
    target.memoButton = null;
  }
}
