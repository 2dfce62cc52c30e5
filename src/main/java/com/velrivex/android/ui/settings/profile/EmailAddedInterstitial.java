package com.velrivex.android.ui.settings.profile;

import com.velrivex.android.R;
import com.velrivex.android.ui.interstitial.BaseInterstitialActivity;

/**
 * Shown once a new email address was added to the profile: a verification email went out to it.
 */
public final class EmailAddedInterstitial extends BaseInterstitialActivity {

  @Override protected int getImage() {
    return R.drawable.email_avatar;
  }

  @Override protected int getTitleText() {
    return R.string.email_added_interstitial_title;
  }

  @Override protected int getBodyText() {
    return R.string.email_added_interstitial_text;
  }

  @Override protected int getButtonText() {
    return R.string.email_added_interstitial_button;
  }

  @Override protected int getScreenName() {
    return R.string.screen_email_added_interstitial;
  }

  @Override protected void onButtonClicked() {
    finish();
  }
}
