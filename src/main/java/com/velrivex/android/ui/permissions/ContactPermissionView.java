package com.velrivex.android.ui.permissions;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.jakewharton.rxbinding.view.RxView;
import com.velrivex.android.R;

import rx.Observable;

/**
 * Asks for access to the contacts: a short explanation with an "allow" and a "not now" button, whose taps the screen
 * showing it observes ({@link #allowClicks}, {@link #denyClicks}) to ask for the permission or go on without it.
 */
public class ContactPermissionView extends LinearLayout {

  public final Observable<Void> allowClicks;
  public final Observable<Void> denyClicks;

  public ContactPermissionView(Context context) {
    this(context, null);
  }

  public ContactPermissionView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
    setGravity(Gravity.CENTER);
    inflate(context, R.layout.contact_permission_view, this);
    allowClicks = RxView.clicks(findViewById(R.id.allow_button)).share();
    denyClicks = RxView.clicks(findViewById(R.id.deny_button)).share();
  }
}
