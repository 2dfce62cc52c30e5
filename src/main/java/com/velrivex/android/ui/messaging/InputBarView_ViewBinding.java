package com.velrivex.android.ui.messaging;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public class InputBarView_ViewBinding implements Unbinder {
  private InputBarView target;

  private View viewChatIcon;

  private View viewMoneyIcon;

  private View viewPhotoLibraryIcon;

  private View viewGifIcon;

  private View viewButton;

  public InputBarView_ViewBinding(final InputBarView target, View source) {
    this.target = target;

    View view;
    target.messageContainer = Utils.findRequiredViewAsType(source, R.id.message_container, "field 'messageContainer'", LinearLayout.class);
    target.sendContainer = Utils.findRequiredViewAsType(source, R.id.send_container, "field 'sendContainer'", FrameLayout.class);
    target.messageInput = Utils.findRequiredViewAsType(source, R.id.message_input, "field 'messageInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.chat_icon, "field 'chatIcon' and method 'onClickChatIcon'");
    target.chatIcon = Utils.castView(view, R.id.chat_icon, "field 'chatIcon'", ImageView.class);
    viewChatIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChatIcon();
      }
    });
    view = Utils.findRequiredView(source, R.id.money_icon, "field 'moneyIcon' and method 'onClickMoneyIcon'");
    target.moneyIcon = Utils.castView(view, R.id.money_icon, "field 'moneyIcon'", ImageView.class);
    viewMoneyIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMoneyIcon();
      }
    });
    target.capturePhotoIcon = Utils.findRequiredViewAsType(source, R.id.capture_photo_icon, "field 'capturePhotoIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.photo_library_icon, "field 'photoLibraryIcon' and method 'onClickPhotoLibraryIcon'");
    target.photoLibraryIcon = Utils.castView(view, R.id.photo_library_icon, "field 'photoLibraryIcon'", ImageView.class);
    viewPhotoLibraryIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhotoLibraryIcon();
      }
    });
    view = Utils.findRequiredView(source, R.id.gif_icon, "field 'gifIcon' and method 'onClickGifIcon'");
    target.gifIcon = Utils.castView(view, R.id.gif_icon, "field 'gifIcon'", ImageView.class);
    viewGifIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGifIcon();
      }
    });
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onClickButton'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", ImageView.class);
    viewButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButton();
      }
    });
    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.view_switcher, "field 'viewSwitcher'", ViewSwitcher.class);
    target.messageFiller = Utils.findRequiredView(source, R.id.message_filler, "field 'messageFiller'");
    target.request = Utils.findRequiredViewAsType(source, R.id.request, "field 'request'", Button.class);
    target.send = Utils.findRequiredViewAsType(source, R.id.send, "field 'send'", Button.class);
    target.inlineSpendViewContainer = Utils.findRequiredViewAsType(source, R.id.inline_spend_view_container, "field 'inlineSpendViewContainer'", LinearLayout.class);
    target.sendRequestViewGroup = Utils.findRequiredViewAsType(source, R.id.send_request_view_group, "field 'sendRequestViewGroup'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InputBarView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageContainer = null;
    target.sendContainer = null;
    target.messageInput = null;
    target.chatIcon = null;
    target.moneyIcon = null;
    target.capturePhotoIcon = null;
    target.photoLibraryIcon = null;
    target.gifIcon = null;
    target.button = null;
    target.viewSwitcher = null;
    target.messageFiller = null;
    target.request = null;
    target.send = null;
    target.inlineSpendViewContainer = null;
    target.sendRequestViewGroup = null;

    viewChatIcon.setOnClickListener(null);
    viewChatIcon = null;
    viewMoneyIcon.setOnClickListener(null);
    viewMoneyIcon = null;
    viewPhotoLibraryIcon.setOnClickListener(null);
    viewPhotoLibraryIcon = null;
    viewGifIcon.setOnClickListener(null);
    viewGifIcon = null;
    viewButton.setOnClickListener(null);
    viewButton = null;
  }
}
