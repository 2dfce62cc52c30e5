/*
 * Connects the drawer layout to DrawerFragment. The constructor looks up each required view,
 * assigns the annotated fields, and attaches debounced click listeners that all call
 * onNavDrawerItemClicked. Every clickable view is kept in a field so that unbind can remove its
 * listener and then drop the reference. unbind may run only once.
 */
package com.velrivex.android.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.velrivex.android.R;
import com.velrivex.android.ui.widget.AvatarImageView;

public final class DrawerFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind reads it to detect a second call.
   */
  private DrawerFragment target;

  /**
   * Clickable views are kept here so unbind can detach each listener even after the fragment's own
   * fields are nulled.
   */
  private View userAvatarClickView;
  private View friendsItemView;
  private View scanCodeItemView;
  private View avatarQrCodeView;
  private View sendItemView;
  private View requestItemView;
  private View depositItemView;
  private View withdrawItemView;
  private View promotionsItemView;
  private View helpItemView;
  private View settingsItemView;

  /**
   * findRequiredView and findRequiredViewAsType throw if the id is missing from the layout.
   * castView throws if the view has an unexpected type. So a layout change that drops or retypes
   * one of these ids fails here.
   */
  public DrawerFragment_ViewBinding(final DrawerFragment target, View source) {
    this.target = target;

    target.fullNameView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.drawer_name, "field 'fullNameView'", TextView.class);
    target.drawerBalance = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.drawer_balance, "field 'drawerBalance'", TextView.class);
    // A single lookup serves both the field and the click binding; the description string names
    // both for the error message.
    View view = butterknife.internal.Utils.findRequiredView(source, R.id.drawer_user_avatar, "field 'userAvatarView' and method 'onNavDrawerItemClicked'");
    target.userAvatarView = butterknife.internal.Utils.castView(view, R.id.drawer_user_avatar, "field 'userAvatarView'", AvatarImageView.class);
    userAvatarClickView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread handles its next
    // message, so a quick double tap triggers navigation once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onNavDrawerItemClicked(view);
      }
    });
    target.sendLabel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.send_label, "field 'sendLabel'", TextView.class);
    target.requestLabel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.request_label, "field 'requestLabel'", TextView.class);
    target.depositLabel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.deposit_label, "field 'depositLabel'", TextView.class);
    target.withdrawLabel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.withdraw_label, "field 'withdrawLabel'", TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.drawer_item_friends, "field 'inviteFriendsItem' and method 'onNavDrawerItemClicked'");
    target.inviteFriendsItem = butterknife.internal.Utils.castView(view, R.id.drawer_item_friends, "field 'inviteFriendsItem'", LinearLayout.class);
    friendsItemView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onNavDrawerItemClicked(view);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.drawer_item_scan_code, "field 'scanCodeItem' and method 'onNavDrawerItemClicked'");
    target.scanCodeItem = butterknife.internal.Utils.castView(view, R.id.drawer_item_scan_code, "field 'scanCodeItem'", LinearLayout.class);
    scanCodeItemView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onNavDrawerItemClicked(view);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.avatar_qr_code, "field 'avatarQrCode' and method 'onNavDrawerItemClicked'");
    target.avatarQrCode = butterknife.internal.Utils.castView(view, R.id.avatar_qr_code, "field 'avatarQrCode'", ImageView.class);
    avatarQrCodeView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onNavDrawerItemClicked(view);
      }
    });
    // These items have no field in the fragment and are bound for clicks only.
    sendItemView = butterknife.internal.Utils.findRequiredView(source, R.id.drawer_item_send, "method 'onNavDrawerItemClicked'");
    sendItemView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onNavDrawerItemClicked(view);
      }
    });
    requestItemView = butterknife.internal.Utils.findRequiredView(source, R.id.drawer_item_request, "method 'onNavDrawerItemClicked'");
    requestItemView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onNavDrawerItemClicked(view);
      }
    });
    depositItemView = butterknife.internal.Utils.findRequiredView(source, R.id.drawer_item_deposit, "method 'onNavDrawerItemClicked'");
    depositItemView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onNavDrawerItemClicked(view);
      }
    });
    withdrawItemView = butterknife.internal.Utils.findRequiredView(source, R.id.drawer_item_withdraw, "method 'onNavDrawerItemClicked'");
    withdrawItemView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onNavDrawerItemClicked(view);
      }
    });
    promotionsItemView = butterknife.internal.Utils.findRequiredView(source, R.id.drawer_item_promotions, "method 'onNavDrawerItemClicked'");
    promotionsItemView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onNavDrawerItemClicked(view);
      }
    });
    helpItemView = butterknife.internal.Utils.findRequiredView(source, R.id.drawer_item_help, "method 'onNavDrawerItemClicked'");
    helpItemView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onNavDrawerItemClicked(view);
      }
    });
    settingsItemView = butterknife.internal.Utils.findRequiredView(source, R.id.drawer_item_settings, "method 'onNavDrawerItemClicked'");
    settingsItemView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onNavDrawerItemClicked(view);
      }
    });
  }

  /**
   * A second call throws IllegalStateException, because target was nulled by the first.
   */
  @Override
  public void unbind() {
    DrawerFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first so a repeated call is detected even if a later step fails.
    this.target = null;

    // Nulling the view fields keeps the fragment from holding the destroyed view hierarchy.
    target.fullNameView = null;
    target.drawerBalance = null;
    target.userAvatarView = null;
    target.sendLabel = null;
    target.requestLabel = null;
    target.depositLabel = null;
    target.withdrawLabel = null;
    target.inviteFriendsItem = null;
    target.scanCodeItem = null;
    target.avatarQrCode = null;

    // Removing each listener breaks the view-to-fragment link created by the anonymous listeners,
    // which capture target.
    userAvatarClickView.setOnClickListener(null);
    userAvatarClickView = null;
    friendsItemView.setOnClickListener(null);
    friendsItemView = null;
    scanCodeItemView.setOnClickListener(null);
    scanCodeItemView = null;
    avatarQrCodeView.setOnClickListener(null);
    avatarQrCodeView = null;
    sendItemView.setOnClickListener(null);
    sendItemView = null;
    requestItemView.setOnClickListener(null);
    requestItemView = null;
    depositItemView.setOnClickListener(null);
    depositItemView = null;
    withdrawItemView.setOnClickListener(null);
    withdrawItemView = null;
    promotionsItemView.setOnClickListener(null);
    promotionsItemView = null;
    helpItemView.setOnClickListener(null);
    helpItemView = null;
    settingsItemView.setOnClickListener(null);
    settingsItemView = null;
  }
}
