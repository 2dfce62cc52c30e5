/*
 * Frame layout that shows an ACL message fetched for an action and reason, with an OK button that
 * finishes the host activity and a second button chosen by the reason. The constructor injects
 * dependencies, inflates the layout into itself and binds the views, so showReason can run only
 * after construction. showReason subscribes to the message fetch on the main thread and sets up
 * the second button at once, before the fetch completes. The subscription is cleared when the view
 * leaves the window.
 */
package com.velrivex.android.ui.acl;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.api.AclManager;
import com.velrivex.android.models.AclAction;
import com.velrivex.android.models.AclDisplayMessage;
import com.velrivex.android.models.AclReason;
import com.velrivex.android.ui.help.HelpActivity;
import com.velrivex.android.ui.widget.ErrorDialog;
import com.velrivex.android.ui.widget.ProgressButton;
import com.velrivex.android.util.StoreLinks;

public class AclDisplayMessageView extends FrameLayout {
  @BindView(R.id.spinner) ProgressBar spinner;
  @BindView(R.id.text1) TextView title;
  @BindView(R.id.text2) TextView body;
  @BindView(R.id.button1) ProgressButton button1;
  @BindView(R.id.button2) ProgressButton button2;

  AclManager aclRepository;

  /**
   * Package-visible container for the fetch subscription; clearing it on detach keeps a late
   * result from writing to views no longer shown.
   */
  final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

  public AclDisplayMessageView(Context context) {
    this(context, null);
  }

  public AclDisplayMessageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injection must come before showReason, which uses aclRepository.
    CircleApp.getInstance().getAppComponent().inject(this);
    inflate(context, R.layout.fragment_acl_reason, this);
    // Binding after the inflate fills the @BindView fields from the inflated layout; a required id
    // that is missing throws here.
    ButterKnife.bind(this);
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    subscriptions.clear();
  }

  /**
   * The cast requires this view to have been created with an Activity context, or the click throws
   * ClassCastException.
   */
  @OnClick(R.id.button1) void onOkButtonClick() {
    ((Activity)getContext()).finish();
  }

  public void showReason(AclAction action, AclReason reason) {
    subscriptions.add(aclRepository.fetchDisplayMessage(action, reason)
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new rx.functions.Action1() {
          @Override public void call(Object value) {
            showMessage((AclDisplayMessage) value);
          }

          public void showMessage(AclDisplayMessage message) {
            // The spinner stays visible until a message arrives; on error it is not hidden, and an
            // error dialog is shown instead.
            spinner.setVisibility(GONE);
            title.setText(message.title());
            body.setText(message.body());
          }
        }, new rx.functions.Action1() {
          @Override public void call(Object value) {
            showError((Throwable) value);
          }

          public void showError(Throwable error) {
            new ErrorDialog.ErrorDialogBuilder(getContext()).setError(error).show();
          }
        }));
    // now set up the second button
    if (AclReason.APP_OUTDATED.equals(reason)) {
      // For an outdated app the button opens the store intent, and if no app can handle it, the
      // fallback intent is started instead.
      button2.setTextSelector(R.string.acl_app_outdated);
      button2.setVisibility(VISIBLE);
      button2.setOnClickListener(new OnClickListener() {
        @Override public void onClick(View v) {
          Context context = getContext();
          try {
            context.startActivity(StoreLinks.StoreIntentBuilder.primaryIntent(context));
          } catch (ActivityNotFoundException anf) {
            context.startActivity(StoreLinks.StoreIntentBuilder.fallbackIntent(context));
          }
        }
      });
    } else if (AclReason.SUSPENDED.equals(reason) || AclReason.PENDING.equals(reason)) {
      // For SUSPENDED or PENDING reasons only the OK button remains.
      button2.setVisibility(GONE);
    } else {
      // Every other reason, including a null one, offers the help screen; the host activity is
      // finished right after the help activity starts.
      button2.setTextSelector(R.string.contact_support);
      button2.setVisibility(VISIBLE);
      button2.setOnClickListener(new OnClickListener() {
        @Override public void onClick(View v) {
          Context context = getContext();
          context.startActivity(new Intent(getContext(), HelpActivity.class));
          ((Activity)context).finish();
        }
      });
    }
  }
}
