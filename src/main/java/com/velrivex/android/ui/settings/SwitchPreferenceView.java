/*
 * A PreferenceView row with a SwitchCompat added to its widget_frame. The checked state can be set
 * directly or by subscribing this view as an RxJava Observer of Booleans. The switch ignores
 * touches itself, so toggling is left to whatever handles clicks on the row and then calls
 * setChecked.
 */
package com.velrivex.android.ui.settings;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.velrivex.android.R;

import rx.Observer;

public class SwitchPreferenceView extends PreferenceView implements Observer<Boolean> {
  private SwitchCompat switchView;
  /**
   * Holds the last value passed to setChecked, which is the only path that changes switchView's
   * state here.
   */
  private boolean checked;

  public SwitchPreferenceView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initSwitch(context);
  }

  /**
   * Runs after PreferenceView's constructor, so widget_frame from the inflated layout already
   * exists.
   */
  private void initSwitch(Context context) {
    ViewGroup widgetFrame = (ViewGroup) findViewById(R.id.widget_frame);
    switchView = new SwitchCompat(context);
    // Not focusable or clickable, so taps go to the row instead of flipping the switch directly.
    switchView.setFocusable(false);
    switchView.setClickable(false);
    widgetFrame.addView(switchView);
  }

  public boolean isChecked() {
    return checked;
  }

  public void setChecked(boolean checked) {
    this.checked = checked;
    // CompoundButton calls its checked-change listener only when the state actually changes, so
    // setting the same value again, including from onNext, notifies nothing.
    switchView.setChecked(checked);
  }

  public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
    switchView.setOnCheckedChangeListener(listener);
  }

  @Override
  public void onNext(Boolean value) {
    setChecked(value);
  }

  /**
   * Errors and completion are ignored, so the switch keeps its last value.
   */
  @Override
  public void onError(Throwable e) {}

  @Override
  public void onCompleted() {}
}
