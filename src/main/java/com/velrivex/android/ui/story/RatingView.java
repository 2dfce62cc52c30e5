package com.velrivex.android.ui.story;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.DismissedPromptForReviewEvent;
import com.velrivex.android.analytics.events.SentToAppStoreEvent;
import com.velrivex.android.api.DeviceSettings;
import com.velrivex.android.api.ReviewPromptManager;
import com.velrivex.android.api.SessionManager;
import com.velrivex.android.reactive.RxUtils;
import com.velrivex.android.util.StoreLinks;

import javax.inject.Inject;

/**
 * The card of the conversation list that asks for a rating in the Play Store. Rating or turning it down
 * dismisses the prompt ({@link ReviewPromptManager#dismissPrompt()}), which takes the card out of the list;
 * a customer who already went to the store from it is not asked again.
 */
public class RatingView extends LinearLayout {

  @Inject EventBus eventBus;
  @Inject DeviceSettings deviceSettings;
  @Inject ReviewPromptManager reviewPromptManager;
  @Inject SessionManager sessionManager;

  public RatingView(Context context) {
    this(context, null);
  }

  public RatingView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RatingView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    CircleApp.getInstance().getAppComponent().inject(this);
    setOrientation(VERTICAL);
    setGravity(Gravity.CENTER_HORIZONTAL);
    int padding = getResources().getDimensionPixelSize(R.dimen.messaging_interaction_inset);
    setPadding(padding, padding, padding, padding / 2);
    setBackgroundResource(R.color.white);
    setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    LayoutInflater.from(context).inflate(R.layout.rating_view, this, true);
    ButterKnife.bind(this);
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (deviceSettings.hasClickedRateApp()) {
      dismissPrompt();
    }
  }

  @OnClick(R.id.rating_view_rate_button) void onClickRate() {
    deviceSettings.setClickedRateApp();
    eventBus.publish(SentToAppStoreEvent.create("review_prompt"));
    Context context = getContext();
    try {
      context.startActivity(StoreLinks.StoreIntentBuilder.primaryIntent(context));
    } catch (ActivityNotFoundException e) {
      context.startActivity(StoreLinks.StoreIntentBuilder.fallbackIntent(context));
    }
    dismissPrompt();
  }

  @OnClick(R.id.rating_view_dismiss_button) void onClickDismiss() {
    eventBus.publish(DismissedPromptForReviewEvent.create());
    dismissPrompt();
  }

  void dismissPrompt() {
    reviewPromptManager.dismissPrompt().subscribe(RxUtils.IGNORE, RxUtils.logError());
  }
}
