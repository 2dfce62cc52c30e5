package com.velrivex.android.ui.exchange.withdraw;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.NewScreenEvent;
import com.velrivex.android.ui.SuccessView;
import com.velrivex.android.ui.ToolbarFragment;

/**
 * The last withdrawal step: the message that the money is on its way. {@link WithdrawActivity} closes it after a
 * moment.
 */
public final class WithdrawSuccessFragment extends ToolbarFragment {

  EventBus analytics;

  @BindView(R.id.success_view) SuccessView successView;

  public static WithdrawSuccessFragment newInstance(String message) {
    WithdrawSuccessFragment fragment = new WithdrawSuccessFragment();
    Bundle args = new Bundle();
    args.putString("message", message);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CircleApp.getInstance().getAppComponent().inject(this);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_send_success, container, false);
    setUnbinder(ButterKnife.bind(this, view));
    configureToolbar(false);
    successView.setMessage(getArguments().getString("message"));
    return view;
  }

  @Override public void onStart() {
    super.onStart();
    analytics.publish(NewScreenEvent.create(getString(R.string.screen_withdraw_success)));
  }
}
