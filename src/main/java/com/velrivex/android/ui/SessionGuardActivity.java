/*
 * Before any content, checks that a session exists and, where required, that the customer's MFA
 * state is acceptable, sending the user to the welcome screen otherwise. While started, four
 * subscriptions keep watching for four things: a lost session, ACL changes, verification needs and
 * a maintenance flag. Each one starts the matching screen. A one-shot pin-lock check runs on
 * create and on every restart. Subscriptions tied to the started state are cleared in onStop, and
 * the pin checks are cleared in onDestroy.
 */
package com.velrivex.android.ui;

import android.content.Intent;
import android.os.Bundle;

import com.velrivex.android.CircleApp;
import com.velrivex.android.api.AclManager;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.FiatAccountService;
import com.velrivex.android.api.PinManager;
import com.velrivex.android.api.SessionManager;
import com.velrivex.android.models.Acl;
import com.velrivex.android.models.AclAction;
import com.velrivex.android.models.AclReason;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.models.api.Session;
import com.velrivex.android.schedulers.Schedulers;
import com.velrivex.android.ui.acl.AclDisplayMessageActivity;
import com.velrivex.android.ui.gdpr.GdprInterstitialActivity;
import com.velrivex.android.ui.pin.VerifyPinActivity;
import com.velrivex.android.ui.verification.VerificationActivity;
import com.velrivex.android.ui.verification.level1.L1Activity;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * Abstract class that all Activity classes that need to have proper session validation must extend.
 * Any Activity that extends this will check that a valid {@link Session} is present before displaying content.
 * Additional customer information is also checked.
 */
public abstract class SessionGuardActivity extends BaseActivity {

  /**
   * These fields are package-private so they can be assigned from outside the class, as
   * AccessCheckActivityMembersInjector does. onCreate reads them right after the inject call, so
   * they must be set by then.
   */
  CustomerRepository customerStore;
  SessionManager sessionManager;
  AclManager aclStore;
  PinManager pinStore;
  FiatAccountService configStore;


  Intent welcomeIntent;

  /**
   * Any subscriptions that are meant to be kept persistently throughout the lifetime of the Activity
   * should be added to this Subscription. Subscriptions should be cleaned up in the {@link #onDestroy()} method.
   */
  final rx.subscriptions.CompositeSubscription persistentSubscriptions = new rx.subscriptions.CompositeSubscription();

  /**
   * Subscriptions that live while the Activity is started. They are cleared in {@link #onStop()}.
   */
  final rx.subscriptions.CompositeSubscription lifecycleSubscriptions = new rx.subscriptions.CompositeSubscription();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // This must come first, because sessionManager, customerStore and pinStore are read just
    // below.
    CircleApp.getInstance().getAppComponent().inject(this);
    // NEW_TASK together with CLEAR_TASK makes the welcome screen replace the whole back stack.
    // sessionRedirect reads this field, so it has to be set before any redirect.
    welcomeIntent = new Intent(this, WelcomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent
        .FLAG_ACTIVITY_CLEAR_TASK);

    Session session = sessionManager.currentSession();
    // There is no early return after the redirect, so onDone still runs.
    if (session == null) {
      sessionRedirect.call(null);
    } else if (shouldVerifyCustomer()) {
      Customer customer = customerStore.getCustomer();
      // A session that has not passed MFA is sent back to welcome only when a customer is cached
      // and that customer's phone is verified. With no cached customer or an unverified phone, the
      // activity stays.
      if (!session.mfaVerified() && customer != null) {
        if (customer.isPhoneVerified) {
          sessionRedirect.call(null);
        }
      }
    }

    onDone();
  }

  @Override
  protected void onRestart() {
    super.onRestart();

    // A restarted activity checks the pin lock again, which adds one more one-shot subscription to
    // persistentSubscriptions.
    onDone();
  }

  @Override
  protected void onStart() {
    super.onStart();

    // Only a null session passes the filter, so the user is sent to welcome on the main thread
    // when the session is lost.
    lifecycleSubscriptions.add(
        sessionManager.observeSession()
            .filter(new Func1<Session, Boolean>() {
              @Override public Boolean call(Session session) {
                return session == null;
              }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(sessionRedirect)
    );

    lifecycleSubscriptions.add(
        aclStore.observeAcl()
            .filter(new Func1<Acl, Boolean>() {
              @Override public Boolean call(Acl acl) {
                // This is checked on each emission, so a subclass override applies to every ACL
                // update.
                return shouldEnforceAcl();
              }
            })
            .filter(new Func1<Acl, Boolean>() {
              @Override
              public Boolean call(Acl acl) {
                return acl != null;
              }
            })
            .map(new Func1<Acl, Intent>() {
              @Override
              public Intent call(Acl acl) {
                // If the user is currently on the GdprActivity don't redirect them
                // if their acl is updating
                if (SessionGuardActivity.this instanceof GdprInterstitialActivity) return null;

                // The GDPR reasons must be tested before the generic non-ENABLED branch; otherwise
                // they would reach AclDisplayMessageActivity.
                if (AclReason.GDPR_ONBOARDING.equals(acl.viewAccount()) ||
                    AclReason.GDPR_PII.equals(acl.viewAccount()) ||
                    AclReason.GDPR_UPDATE.equals(acl.viewAccount())) {
                  return new Intent(SessionGuardActivity.this, GdprInterstitialActivity.class)
                      .putExtra("gdpr_mode", acl.viewAccount().originalValue());
                } else if(AclReason.LOCATION_DISABLED.equals(acl.viewAccount())){
                  return new Intent(SessionGuardActivity.this, NoAccountActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                      | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                } else if (AclReason.DOB_REQUIRED.equals(acl.viewAccount())) {
                  // A launch intent carrying this extra set to true exempts the screen from the L1
                  // redirect.
                  boolean ignoreL1 = getIntent().getBooleanExtra("ignore-acl-view-acount-dob-required", false);
                  if (ignoreL1) return null;
                  else return new Intent(SessionGuardActivity.this, L1Activity.class).setFlags(Intent
                      .FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                } else if (!AclReason.ENABLED.equals(acl.viewAccount())) {
                  return new Intent(SessionGuardActivity.this, AclDisplayMessageActivity.class)
                      .putExtra("com.velrivex.android.AclAction", AclAction.VIEW_ACCOUNT)
                      .putExtra("com.velrivex.android.AclReason", acl.viewAccount())
                      .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                } else {
                  // ENABLED maps to null, meaning no navigation; the NOT_NULL filter below removes
                  // null values before startActivity.
                  return null;
                }

              }
            })
            .filter(Schedulers.NOT_NULL)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<Intent>() {
              @Override public void call(Intent intent) {
                startActivity(intent);
              }
            })
    );

    // Customer verification, if required by the activity
    lifecycleSubscriptions.add(
        Observable.combineLatest(
            CircleApp.getInstance().getLogoutState()
                .filter(new Func1<Boolean, Boolean>() {
                  @Override public Boolean call(Boolean logoutState) {
                    return !logoutState;
                  }
                }),
            customerStore.observeCustomer()
                .filter(Schedulers.NOT_NULL),
            new Func2<Boolean, Customer, Customer>() {
              @Override public Customer call(Boolean logoutState, Customer customer) {
                return customer;
              }
            }
        )
            .observeOn(AndroidSchedulers.mainThread())
            .filter(new Func1<Customer, Boolean>() {
              @Override public Boolean call(Customer customer) {
                // GDPR cases are left to the ACL stream above, and a customer without an ACL is
                // never sent to verification.
                return VerificationActivity.isVerificationRequired(customer) && customer.acl != null
                    && !isGdprReason(customer.acl);
              }
            })
            .subscribe(new Action1<Customer>() {
              @Override public void call(Customer customer) {
                // Screens in the verification, pin, L1, ACL message and no-account flows are
                // exempt, so they do not open VerificationActivity on top of themselves.
                if (!(SessionGuardActivity.this instanceof VerificationActivity)
                    && !(SessionGuardActivity.this instanceof VerifyPinActivity)
                    && !(SessionGuardActivity.this instanceof L1Activity)
                    && !(SessionGuardActivity.this instanceof AclDisplayMessageActivity)
                    && !(SessionGuardActivity.this instanceof NoAccountActivity)) {
                  startActivity(VerificationActivity.newIntent(SessionGuardActivity.this));
                }
              }
            })
    );

    // Shows the maintenance notice when it is flagged, except on the pin screen
    lifecycleSubscriptions.add(
      CircleApp.getInstance().getLogoutState().distinctUntilChanged()
              .subscribe(new Action1<Boolean>() {
                @Override public void call(Boolean shouldShowMaintenanceNotice) {
                  // The pin screen never shows the notice, and a false value does nothing.
                  if (!(SessionGuardActivity.this instanceof VerifyPinActivity) &&
                          shouldShowMaintenanceNotice) {
                    Intent intent = new Intent(SessionGuardActivity.this, MessagingActivity.class);
                    intent.putExtra(Intent.EXTRA_TEXT, "maintenance_mode");
                    startActivity(intent);
                  }
                }
              })
    );
  }

  @Override
  protected void onStop() {
    super.onStop();

    // Manage Subscriptions
    lifecycleSubscriptions.clear();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // Manage Subscriptions
    persistentSubscriptions.clear();
  }

  /**
   * True for the same three GDPR reasons that the ACL stream routes to GdprInterstitialActivity;
   * acl must not be null.
   */
  boolean isGdprReason(Acl acl) {
    return AclReason.GDPR_ONBOARDING.equals(acl.viewAccount()) ||
        AclReason.GDPR_UPDATE.equals(acl.viewAccount()) ||
        AclReason.GDPR_PII.equals(acl.viewAccount());
  }

  /**
   * Ignores its argument, so any call, from onCreate with null or from the session stream, starts
   * the welcome screen and finishes this activity. It reads welcomeIntent when called, so onCreate
   * must set that field first.
   */
  private final Action1<Session> sessionRedirect = new Action1<Session>() {
    @Override
    public void call(Session session) {
      startActivity(welcomeIntent);
      finish();
    }
  };

  /**
   * Takes only the first pin-lock value, so each call checks once rather than following later
   * changes. A true value opens VerifyPinActivity unless this activity already is that screen, and
   * false does nothing.
   */
  private void onDone() {
    persistentSubscriptions.add(
        pinStore.observePinLocked()
            .first()
            .observeOn(AndroidSchedulers.mainThread())
            .filter(new Func1<Boolean, Boolean>() {
              @Override
              public Boolean call(Boolean shouldShowPin) {
                return shouldShowPin;
              }
            })
            .subscribe(new Action1<Boolean>() {
              @Override
              public void call(Boolean shouldShowPin) {
                if (!(SessionGuardActivity.this instanceof VerifyPinActivity)) {
                  startActivity(new Intent(SessionGuardActivity.this, VerifyPinActivity.class));
                }
              }
            })
    );
  }

  /**
   * Override to return false to skip the MFA and phone check in onCreate; the verification stream
   * in onStart does not consult it.
   */
  protected boolean shouldVerifyCustomer() { return true; }

  /**
   * Override to return false to ignore ACL updates while started.
   */
  protected boolean shouldEnforceAcl() { return true; }
}
