package com.velrivex.android.ui.friends;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.ContactPermissionGrantedEvent;
import com.velrivex.android.analytics.events.ContactPermissionRejectedEvent;
import com.velrivex.android.analytics.events.NewScreenEvent;
import com.velrivex.android.api.AclManager;
import com.velrivex.android.api.ContactUploader;
import com.velrivex.android.api.DeviceSettings;
import com.velrivex.android.models.AclReason;
import com.velrivex.android.schedulers.Schedulers;
import com.velrivex.android.ui.SessionGuardActivity;
import com.velrivex.android.ui.widget.SlidingTabLayout;
import com.velrivex.android.util.ThemeAttributes;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * The friends screen of customers outside the friends experiment: a tab with the friends on the app
 * ({@link YourCircleView}: contacts permission, Facebook connect, friend list) and, when inviting is
 * allowed, a tab to invite friends ({@link InviteFriendsView}). Handles the contacts permission the friends
 * tab asks for and hands Facebook login results to it.
 */
public class FriendsActivity extends SessionGuardActivity {

  /** The request code {@link YourCircleView} asks for the contacts permission with. */
  static final int CONTACTS_PERMISSION_REQUEST_CODE = 999;

  @Inject AclManager billingApi;
  @Inject EventBus analytics;
  @Inject ContactUploader friendApi;
  @Inject DeviceSettings permissionApi;

  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.sliding_tabs) SlidingTabLayout slidingTabs;
  @BindView(R.id.pager) ViewPager pager;

  YourCircleView yourCircleView;
  InviteFriendsView inviteFriendsView;

  public static Intent createIntent(Context context) {
    return new Intent(context, FriendsActivity.class);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CircleApp.getInstance().getAppComponent().inject(this);
    setContentView(R.layout.friends_activity);
    overridePendingTransition(R.anim.slide_up_fade_in, android.R.anim.fade_out);
    ButterKnife.bind(this);

    toolbar.setTitle(R.string.activity_friends_title);
    toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });

    yourCircleView = new YourCircleView(this);
    AclReason inviteReason = Schedulers.firstOrDefault(billingApi.observeInviteFriends(), AclReason.ENABLED);
    if (AclReason.ENABLED.equals(inviteReason)) {
      inviteFriendsView = new InviteFriendsView(this);
    }

    pager.setAdapter(new FriendsPagerAdapter());
    slidingTabs.setDistributeEvenly(true);
    slidingTabs.setBackgroundColor(ThemeAttributes.getColorAttr(this, R.attr.colorPrimary));
    slidingTabs.setSelectedIndicatorColors(ContextCompat.getColor(this, R.color.white));
    slidingTabs.setViewPager(pager);
    slidingTabs.setVisibility(inviteFriendsView != null ? View.VISIBLE : View.GONE);
  }

  @Override protected void onStart() {
    super.onStart();
    analytics.publish(NewScreenEvent.create(getString(R.string.screen_friends)));
  }

  @Override public void finish() {
    super.finish();
    overridePendingTransition(0, R.anim.slide_down_fade_out);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    yourCircleView.callbackManager.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode != CONTACTS_PERMISSION_REQUEST_CODE) {
      return;
    }

    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      analytics.publish(ContactPermissionGrantedEvent.create(this));
      friendApi.scheduleOneOffUpload();
      yourCircleView.adapter.permissionState.onNext(FriendsAdapter.State.PERMISSIONS_GRANTED);
    } else {
      analytics.publish(ContactPermissionRejectedEvent.create());
      yourCircleView.adapter.permissionState.onNext(FriendsAdapter.State.PERMISSIONS_DECLINED);
      // Denied without a rationale to show: the customer chose not to be asked again, so the friends
      // tab sends them to the app's settings from now on
      if (permissions.length > 0 && Manifest.permission.READ_CONTACTS.equals(permissions[0])
          && !shouldShowRequestPermissionRationale(permissions[0])) {
        permissionApi.setDontAskContactPermission();
      }
    }
  }

  class FriendsPagerAdapter extends PagerAdapter {
    final List<View> views = new ArrayList<>();
    final List<Integer> titles = new ArrayList<>();

    FriendsPagerAdapter() {
      views.add(yourCircleView);
      titles.add(R.string.friends_find_tab_title);
      if (inviteFriendsView != null) {
        views.add(inviteFriendsView);
        titles.add(R.string.friends_find_tab_invite);
      }
    }

    @Override public int getCount() {
      return views.size();
    }

    @Override public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }

    @Override public Object instantiateItem(ViewGroup container, int position) {
      View view = views.get(position);
      if (view.getParent() != null) {
        ((ViewGroup) view.getParent()).removeView(view);
      }
      container.addView(view);
      return view;
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View) object);
    }

    @Override public CharSequence getPageTitle(int position) {
      return getString(titles.get(position)).toUpperCase(Locale.getDefault());
    }
  }
}
