package com.velrivex.android.ui;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrivex.android.R;
import com.velrivex.android.ui.pickup.PickupView;
import com.velrivex.android.ui.welcome.ReferralView;

import me.relex.circleindicator.CircleIndicator;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  private View viewLoginButton;

  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.welcomeGroup = Utils.findRequiredViewAsType(source, R.id.welcome_group, "field 'welcomeGroup'", ViewGroup.class);
    target.animationLogo = Utils.findRequiredViewAsType(source, R.id.animation_logo, "field 'animationLogo'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.viewPagerIndicator = Utils.findRequiredViewAsType(source, R.id.view_pager_indicator, "field 'viewPagerIndicator'", CircleIndicator.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.referralViewGroup = Utils.findRequiredViewAsType(source, R.id.referral_view_group, "field 'referralViewGroup'", ViewGroup.class);
    target.carouselViewGroup = Utils.findRequiredViewAsType(source, R.id.carousel_view_group, "field 'carouselViewGroup'", ViewGroup.class);
    target.pickupViewGroup = Utils.findRequiredViewAsType(source, R.id.pickup_view_group, "field 'pickupViewGroup'", ViewGroup.class);
    target.authGroupCircle = Utils.findRequiredViewAsType(source, R.id.auth_group_circle, "field 'authGroupCircle'", ViewGroup.class);
    target.authGroupFacebook = Utils.findRequiredViewAsType(source, R.id.auth_group_facebook, "field 'authGroupFacebook'", ViewGroup.class);
    target.referralView = Utils.findRequiredViewAsType(source, R.id.referral_view, "field 'referralView'", ReferralView.class);
    target.pickupView = Utils.findRequiredViewAsType(source, R.id.pickup_view, "field 'pickupView'", PickupView.class);
    target.registerButton = Utils.findRequiredViewAsType(source, R.id.register_button, "field 'registerButton'", Button.class);
    target.continueWithFacebook = Utils.findRequiredView(source, R.id.continue_with_facebook, "field 'continueWithFacebook'");
    target.facebookMaybeLaterButton = Utils.findRequiredView(source, R.id.facebook_maybe_later_button, "field 'facebookMaybeLaterButton'");
    view = Utils.findRequiredView(source, R.id.login_button, "method 'onLoginClicked'");
    viewLoginButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.welcomeGroup = null;
    target.animationLogo = null;
    target.viewPager = null;
    target.viewPagerIndicator = null;
    target.container = null;
    target.progressBar = null;
    target.referralViewGroup = null;
    target.carouselViewGroup = null;
    target.pickupViewGroup = null;
    target.authGroupCircle = null;
    target.authGroupFacebook = null;
    target.referralView = null;
    target.pickupView = null;
    target.registerButton = null;
    target.continueWithFacebook = null;
    target.facebookMaybeLaterButton = null;

    viewLoginButton.setOnClickListener(null);
    viewLoginButton = null;
  }
}
