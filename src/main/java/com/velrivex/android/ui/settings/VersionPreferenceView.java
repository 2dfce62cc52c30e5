/*
 * A version row that shows a fixed summary string and an update control. Tapping the control logs
 * an analytics event and opens an app-store intent, and falls back to a second intent if no
 * activity handles the first. It also acts as an RxJava Observer of version codes: each code
 * received decides whether the view with id button is shown, using 320 as the threshold.
 */
package com.velrivex.android.ui.settings;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.SentToAppStoreEvent;
import com.velrivex.android.util.StoreLinks;

import javax.inject.Inject;

import rx.Observer;

public class VersionPreferenceView extends PreferenceView implements Observer<Integer> {
  @Inject EventBus analytics;

  /**
   * Stays -1 until onNext delivers a code, which compares as not above 320.
   */
  private int latestVersionCode = -1;

  public VersionPreferenceView(Context context, AttributeSet attrs) {
    super(context, attrs);

    initView(context);
  }

  private void initView(Context context) {
    // Runs first because the click listener below reads analytics.
    CircleApp.getInstance().getAppComponent().inject(this);

    setSummary("3.31.4 (320)");
    final ViewGroup widgetFrame = (ViewGroup) findViewById(R.id.widget_frame);
    // Inflated with attachToRoot false so that it gets widgetFrame's layout params, then added
    // explicitly.
    final View currentVersion =
        LayoutInflater.from(context).inflate(
            R.layout.preference_current_version, widgetFrame, false);
    widgetFrame.addView(currentVersion);
    // latestVersionCode is still -1 here, so this control always starts hidden.
    currentVersion.setVisibility(latestVersionCode <= 320 ? GONE : VISIBLE);
    currentVersion.setOnClickListener(
        new OnClickListener() {
          @Override
          public void onClick(View view) {
            analytics.publish(SentToAppStoreEvent.create("update"));
            Context context = getContext();
            try {
              context.startActivity(StoreLinks.StoreIntentBuilder.primaryIntent(context));
            } catch (ActivityNotFoundException anfe) {
              context.startActivity(StoreLinks.StoreIntentBuilder.fallbackIntent(context));
            }
          }
        });
  }

  @Override
  public void onNext(Integer versionCode) {
    latestVersionCode = versionCode;
    // Shown only for codes above 320, so 321 shows it and 320 or -1 hides it. The view is found by
    // id anywhere under this row.
    findViewById(R.id.button).setVisibility(latestVersionCode > 320 ? VISIBLE : GONE);
  }

  @Override
  public void onError(Throwable e) {}

  @Override
  public void onCompleted() {}
}
