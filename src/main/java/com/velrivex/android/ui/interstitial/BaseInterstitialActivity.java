package com.velrivex.android.ui.interstitial;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.NewScreenEvent;
import com.velrivex.android.ui.SessionGuardActivity;

import javax.inject.Inject;

/**
 * A one-off screen that presents a feature: an image, a title, a text and a button that leads to
 * the feature. The close button in the toolbar leaves it.
 */
public abstract class BaseInterstitialActivity extends SessionGuardActivity {

  @Inject EventBus analytics;

  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.interstitial_image) ImageView image;
  @BindView(R.id.interstitial_title) TextView title;
  @BindView(R.id.interstitial_text) TextView text;
  @BindView(R.id.interstitial_button) Button button;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CircleApp.getInstance().getAppComponent().inject(this);
    setContentView(R.layout.activity_interstitial);
    ButterKnife.bind(this);

    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
    image.setImageResource(getImage());
    title.setText(getTitleText());
    text.setText(getBodyText());
    button.setText(getButtonText());
  }

  @Override protected void onStart() {
    super.onStart();
    analytics.publish(NewScreenEvent.create(getString(getScreenName())));
  }

  @OnClick(R.id.interstitial_button) void onClickButton() {
    onButtonClicked();
  }

  @DrawableRes protected abstract int getImage();

  @StringRes protected abstract int getTitleText();

  @StringRes protected abstract int getBodyText();

  @StringRes protected abstract int getButtonText();

  /** The screen name reported to analytics. */
  @StringRes protected abstract int getScreenName();

  /** Leads to the feature the screen presents. */
  protected abstract void onButtonClicked();
}
