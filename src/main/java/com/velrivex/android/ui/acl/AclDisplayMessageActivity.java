/*
 * Full-screen activity that explains why an access check blocked an action and closes itself once
 * that action becomes enabled. onCreate injects dependencies, reads the AclAction and AclReason
 * from the intent extras and hands them to an AclDisplayMessageView. onStart subscribes to ACL
 * updates and onStop drops that subscription, so updates are acted on only between start and stop.
 * For the VIEW_ACCOUNT action, back opens a sign-out dialog instead of leaving, and enabling that
 * action opens the top-level screen in a fresh task.
 */
package com.velrivex.android.ui.acl;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.NewScreenEvent;
import com.velrivex.android.api.AclManager;
import com.velrivex.android.api.SessionManager;
import com.velrivex.android.models.Acl;
import com.velrivex.android.models.AclAction;
import com.velrivex.android.models.AclReason;
import com.velrivex.android.schedulers.Schedulers;
import com.velrivex.android.ui.SessionGuardActivity;
import com.velrivex.android.ui.messaging.TopLevelActivity;

import rx.functions.Func1;

public class AclDisplayMessageActivity extends SessionGuardActivity {
  AclManager aclRepository;
  EventBus analytics;
  AclAction aclAction;

  /**
   * Holds the ACL subscription made in onStart; clear() in onStop unsubscribes it and leaves the
   * container usable for the next onStart.
   */
  private final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection has to run before onStart, which reads aclRepository and analytics.
    CircleApp.getInstance().getAppComponent().inject(this);
    Intent intent = getIntent();
    // The extra keys are plain strings that the starting intent must match; if an extra is absent,
    // aclAction or reason comes back null.
    aclAction = (AclAction) intent.getSerializableExtra("com.velrivex.android.AclAction");
    AclReason reason = intent.getParcelableExtra("com.velrivex.android.AclReason");

    AclDisplayMessageView aclDisplayMessageView = new AclDisplayMessageView(this);

    aclDisplayMessageView.showReason(aclAction, reason);

    setContentView(aclDisplayMessageView);
  }

  @Override protected void onStart() {
    super.onStart();
    // A screen event is published on every start, including each return from the background.
    analytics.publish(NewScreenEvent.create(getString(R.string.screen_acl_display_message)));

    subscriptions.add(aclRepository.observeAcl()
        .filter(Schedulers.NOT_NULL)
        .filter(new Func1<Acl, Boolean>() {
          @Override public Boolean call(Acl acl) {
            // check to see if the user has their account enabled yet
            AclReason reason = acl.getReason(aclAction);
            // Only an ENABLED reason for the stored action passes, so other ACL changes leave this
            // screen in place.
            return AclReason.ENABLED.equals(reason);
          }
        })
        .subscribe(new rx.functions.Action1() {
          @Override
          public void call(Object value) {
            handleAcl((Acl) value);
          }
          public void handleAcl(Acl acl) {
            // When VIEW_ACCOUNT becomes enabled, the top-level activity starts with NEW_TASK and
            // CLEAR_TASK, which replace the whole back stack so back cannot return here. Any other
            // action just finishes and returns to the screen below.
            if (aclAction == AclAction.VIEW_ACCOUNT) {
              Intent intent = new Intent(AclDisplayMessageActivity.this, TopLevelActivity.class);
              intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
              startActivity(intent);
              finish();
            } else {
              finish();
            }
          }
        }));
  }

  @Override protected void onStop() {
    super.onStop();
    // Unsubscribing here keeps an ACL update from finishing the activity while it is stopped.
    subscriptions.clear();
  }

  @Override protected boolean shouldVerifyCustomer() {
    return false;
  }

  @Override protected boolean shouldEnforceAcl() {
    return false;
  }

  @Override public void onBackPressed() {
    // Calling equals on the constant tolerates a null aclAction, which then gets the default back
    // behaviour.
    if (AclAction.VIEW_ACCOUNT.equals(aclAction)) {
      new SignOutDialogFragment().show(getSupportFragmentManager(), null);
    } else {
      super.onBackPressed();
    }
  }

  /**
   * Confirms sign-out when back is pressed for VIEW_ACCOUNT; sessionManager is filled by the
   * injection in onCreate, before the dialog is built.
   */
  public static class SignOutDialogFragment extends DialogFragment {
    SessionManager sessionManager;

    @Override public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      CircleApp.getInstance().getAppComponent().inject(this);
    }

    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
      return new AlertDialog.Builder(getActivity()).setMessage(R.string.back_signout_dialog_message)
          .setPositiveButton(R.string.back_signout_dialog_positive,
              new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                  // Passes true to logout. The negative button's listener is empty, so that button
                  // only dismisses the dialog.
                  sessionManager.logout(true);
                }
              })
          .setNegativeButton(R.string.back_signout_dialog_negative, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
            }
          })
          .create();
    }
  }
}
