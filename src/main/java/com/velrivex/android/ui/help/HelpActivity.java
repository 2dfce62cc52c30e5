package com.velrivex.android.ui.help;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.NewScreenEvent;
import com.velrivex.android.analytics.events.WentToSupportCenterEvent;
import com.velrivex.android.api.HelpManager;
import com.velrivex.android.ui.SessionGuardActivity;
import com.velrivex.android.ui.widget.ErrorDialog;
import com.velrivex.android.ui.widget.ProgressButton;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Help: the help articles ({@link HelpView}), the help center on the web (signed in through the server), and a
 * message to support ({@link HelpCreateMessageActivity}).
 */
public class HelpActivity extends SessionGuardActivity {

  @Inject HelpManager helpManager;
  @Inject EventBus analytics;

  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.help_center_button) ProgressButton helpCenterButton;

  private final CompositeSubscription subscriptions = new CompositeSubscription();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CircleApp.getInstance().getAppComponent().inject(this);
    setContentView(R.layout.activity_help);
    ButterKnife.bind(this);

    toolbar.setTitle(R.string.help_title);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  @Override
  protected void onStart() {
    super.onStart();
    analytics.publish(NewScreenEvent.create(getString(R.string.screen_help)));
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    subscriptions.clear();
  }

  @OnClick(R.id.help_center_button) void onClickHelpCenter() {
    if (helpCenterButton.isInProgress()) {
      return;
    }
    subscriptions.add(helpManager.getZendeskUrl()
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(new Action0() {
          @Override public void call() {
            helpCenterButton.showProgress();
          }
        })
        .doOnTerminate(new Action0() {
          @Override public void call() {
            helpCenterButton.hideProgress();
          }
        })
        .subscribe(new Action1<String>() {
          @Override public void call(String url) {
            analytics.publish(WentToSupportCenterEvent.create());
            try {
              startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
              new ErrorDialog.ErrorDialogBuilder(HelpActivity.this)
                  .setTitle(R.string.error_alert_dialog_title)
                  .setMessage(R.string.error_alert_dialog_no_browser)
                  .show();
            }
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable throwable) {
            new ErrorDialog.ErrorDialogBuilder(HelpActivity.this).setError(throwable).show();
          }
        }));
  }

  @OnClick(R.id.help_contact_button) void onClickContactSupport() {
    startActivity(new Intent(this, HelpCreateMessageActivity.class));
  }
}
