package com.velrivex.android.ui.permissions;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velrivex.android.CircleApp;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.ContactPermissionGrantedEvent;
import com.velrivex.android.analytics.events.ContactPermissionRejectedEvent;
import com.velrivex.android.api.DeviceSettings;
import com.velrivex.android.api.FiatAccountService;
import com.velrivex.android.ui.ToolbarFragment;
import com.velrivex.android.ui.send.SendManager;
import com.velrivex.android.ui.send.SendState;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

import javax.inject.Inject;

/**
 * First step of the send flow when the app may not read the contacts yet: asks for the permission, then goes on to
 * picking the recipients ({@link SendState#EDIT_TO}) whatever the answer. When the customer refuses for good (no
 * rationale left to show), the app stops asking.
 */
public class ContactPermissionFragment extends ToolbarFragment {

  static final int REQUEST_READ_CONTACTS = 0x21;

  @Inject EventBus analytics;
  @Inject DeviceSettings syncApi;
  @Inject FiatAccountService userApi;
  @Inject SendManager sendManager;

  private final CompositeSubscription subscriptions = new CompositeSubscription();

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CircleApp.getInstance().getSendComponent().inject(this);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    ContactPermissionView view = new ContactPermissionView(getContext());
    subscriptions.add(view.allowClicks
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Void>() {
          @Override public void call(Void click) {
            requestPermissions(new String[] { Manifest.permission.READ_CONTACTS }, REQUEST_READ_CONTACTS);
          }
        }));
    subscriptions.add(view.denyClicks
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Void>() {
          @Override public void call(Void click) {
            analytics.publish(ContactPermissionRejectedEvent.create());
            sendManager.setState(SendState.EDIT_TO);
          }
        }));
    return view;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    subscriptions.clear();
  }

  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode != REQUEST_READ_CONTACTS) {
      return;
    }
    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      analytics.publish(ContactPermissionGrantedEvent.create(getContext()));
    } else {
      analytics.publish(ContactPermissionRejectedEvent.create());
      // denied without a rationale to show: the customer chose not to be asked again
      if (permissions.length > 0 && !getActivity().shouldShowRequestPermissionRationale(permissions[0])) {
        syncApi.setDontAskContactPermission();
      }
    }
    sendManager.setState(SendState.EDIT_TO);
  }
}
