/*
 * Routes analytics events to their trackers. The constructor subscribes to the EventBus, logs each
 * event to the debug tracker, and then sends it by EventName to some mix of customerSync,
 * reporter, Adjust, Google Analytics and the listener field. The track methods each subscribe once
 * to a session, customer, ACL or fiat-account stream and push the values into customerSync.
 * Deep-link UTM data and Adjust attribution are posted to the API once setSessionManager has
 * supplied a SessionManager; before that, UTM parameters are only kept in utmParameters.
 * Session-start events are throttled through a deadline stored in SharedPreferences.
 */
package com.velrivex.android.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.adjust.sdk.AdjustAttribution;
import com.velrivex.android.ApiHosts;
import com.velrivex.android.analytics.events.AnalyticsEvent;
import com.velrivex.android.analytics.events.ContactUploadEvent;
import com.velrivex.android.analytics.events.DeepLinkEvent;
import com.velrivex.android.analytics.events.FiatAccountLinkedEvent;
import com.velrivex.android.analytics.events.LoginEvent;
import com.velrivex.android.analytics.events.NewScreenEvent;
import com.velrivex.android.analytics.events.RedeemedPromoEvent;
import com.velrivex.android.analytics.events.RegisterEvent;
import com.velrivex.android.analytics.events.SentInviteEvent;
import com.velrivex.android.analytics.events.SessionStartedEvent;
import com.velrivex.android.analytics.events.TransactionEvent;
import com.velrivex.android.analytics.events.TransactionReplyEvent;
import com.velrivex.android.api.SessionManager;
import com.velrivex.android.api.v4.CircleApi;
import com.velrivex.android.api.v4.models.request.AdjustParameters;
import com.velrivex.android.api.v4.models.request.AttributionBody;
import com.velrivex.android.api.v4.models.request.UtmParameters;
import com.velrivex.android.models.Acl;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.models.api.FiatAccount;
import com.velrivex.android.models.api.Session;
import com.velrivex.android.reactive.RxUtils;
import com.velrivex.android.schedulers.Schedulers;
import com.velrivex.android.util.DateUtils;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.Observable;
import rx.functions.Action1;

public class AnalyticsManager {
  final GoogleAnalyticsProvider gaProvider;
  /**
   * Receives most events through dispatch, plus identity, profile, ACL and fiat-account updates
   * from the track methods.
   */
  final MixpanelTracker customerSync;
  /**
   * Receives events only through publish, always with null properties.
   */
  final AnswersTracker reporter;
  final EventBus eventBus;

  final CircleApi api;
  private final Context context;
  private final AdjustEventTracker adjustTracker;
  private final DebugLogTracker branchTracker;
  private final AnalyticsListener listener; // Facebook tracking

  /**
   * Null until setSessionManager is called. recordAttribution and onAdjustAttribution copy it into
   * a local first and take a different branch while it is null.
   */
  private SessionManager sessionManager;
  /**
   * Each of these subscriptions guards its track method against subscribing twice; this class
   * never unsubscribes any of them.
   */
  private Subscription customerSubscription;
  private Subscription sessionSubscription;
  private Subscription aclSubscription;
  private Subscription fiatSubscription;
  private final SharedPreferences prefs;

  /**
   * Holds the first UTM parameters that could not be posted. Later parameters do not replace them
   * until clearUtmParameters resets this field to null.
   */
  UtmParameters utmParameters;

  public AnalyticsManager(
      Context context,
      EventBus bus,
      AdjustEventTracker adjustEventTracker,
      DebugLogTracker debugLogTracker,
      FacebookEventTracker facebookEventTracker,
      GoogleAnalyticsProvider googleAnalyticsProvider,
      MixpanelTracker mixpanelCustomerSync,
      AnswersTracker answersEventTracker,
      CircleApi circleApi,
      SharedPreferences preferences
  ) {
    this.context = context;
    this.eventBus = bus;
    this.adjustTracker = adjustEventTracker;
    this.branchTracker = debugLogTracker;
    this.listener = facebookEventTracker;
    this.gaProvider = googleAnalyticsProvider;
    this.customerSync = mixpanelCustomerSync;
    this.reporter = answersEventTracker;
    this.api = circleApi;
    this.prefs = preferences;

    // Device info is pushed before the bus subscription, so it precedes any event handled below.
    customerSync.updateDeviceInfo();
    // The bus is backed by a BehaviorSubject, so subscribing here also delivers the most recent
    // event published before this manager existed, if there is one.
    eventBus.events().subscribe(new Action1() {
      @Override public void call(Object event) {
        handleEvent((AnalyticsEvent) event);
      }

      public void handleEvent(AnalyticsEvent event) {
        // Every event reaches the debug tracker first, including names the switch does not list.
        debugLogTracker.onEvent(event, event.getProperties());
        switch (event.getEventName()) {
          case LOGIN: {
            String loginName = ((LoginEvent) event).getLoginName();
            // A login only identifies the customer by login name; the event itself is not
            // dispatched to customerSync.
            identifyCustomer(loginName);
            break;
          }
          case REGISTER: {
            RegisterEvent registerEvent = (RegisterEvent) event;
            // Registration goes to customerSync and Adjust and triggers the sign-up call on
            // answersEventTracker; the listener does not receive it.
            dispatch(registerEvent, registerEvent.getProperties());
            adjustEventTracker.onEvent(registerEvent, registerEvent.getProperties());
            answersEventTracker.trackSignUp();
            break;
          }
          case FIAT_ACCOUNT_LINKED:
            onFiatAccountLinked((FiatAccountLinkedEvent) event);
            break;
          case NEW_SCREEN:
            onNewScreen((NewScreenEvent) event);
            break;
          case SESSION_STARTED:
            onSessionStarted((SessionStartedEvent) event);
            break;
          case TRANSACTION_COMPLETED:
            onTransaction((TransactionEvent) event);
            break;
          case TRANSACTION_REPLY:
            onTransactionReply((TransactionReplyEvent) event);
            break;
          case REDEEMED_PROMO:
            onPromoRedeemed((RedeemedPromoEvent) event);
            break;
          case SENT_INVITE:
            onInviteSent((SentInviteEvent) event);
            break;
          case DEEP_LINK:
            onDeepLink((DeepLinkEvent) event);
            // Deep links reach customerSync, Adjust and Google Analytics with null properties,
            // after onDeepLink has recorded any UTM attribution.
            customerSync.onEvent(event, null);
            adjustEventTracker.onEvent(event, null);
            googleAnalyticsProvider.onEvent(event, null);
            break;
          case CONTACT_UPLOAD_EVENT: {
            onContactUpload((ContactUploadEvent) event);
            break;
          }
          default:
            // Any name without its own case, such as the INSTALL event, goes only to customerSync
            // with the event's own properties.
            dispatch(event, event.getProperties());
            break;
        }
      }
    });
  }

  public void setSessionManager(SessionManager sessionManager) {
    this.sessionManager = sessionManager;
  }

  /**
   * Only the first call subscribes. Later calls are ignored even when they pass a different
   * stream, because sessionSubscription is never cleared.
   */
  public void trackSession(Observable<Session> session) {
    // observe changes to Session
    if (sessionSubscription != null) return;

    // Each session is reduced to its customer id, and repeated ids are dropped. For example, the
    // ids A, A, null, B yield updates for A, null and B; identify runs for A and B, while
    // customerSync also receives the null.
    sessionSubscription = session.map(new rx.functions.Func1<Session, String>() {
      @Override public String call(Session session) {
        return session != null ? session.customerId() : null;
      }
    }).distinctUntilChanged().subscribe(new Action1<String>() {
      @Override public void call(String customerId) {
        onCustomerId(customerId);
      }

      public void onCustomerId(String customerId) {
        customerSync.updateCustomerId(customerId);
        if (customerId != null) {
          identifyCustomer(customerId);
        }
      }
    });
  }

  public void trackCustomer(Observable<Customer> customer) {
    // Unlike the other track methods, this one subscribes again once the previous subscription has
    // ended.
    if (customerSubscription != null && !customerSubscription.isUnsubscribed()) return;

    customerSubscription = customer.subscribe(new Action1<Customer>() {
      @Override public void call(Customer customer) {
        onCustomer(customer);
      }

      public void onCustomer(Customer customer) {
        customerSync.updateCustomerProfile(customer);
      }
    });
  }

  public void trackAcl(Observable<Acl> aclStream) {
    if (aclSubscription != null) return;

    // distinctUntilChanged compares with equals, so an Acl equal to the previous one is not pushed
    // again.
    aclSubscription = aclStream.distinctUntilChanged().subscribe(new Action1<Acl>() {
      @Override public void call(Acl acl) {
        onAcl(acl);
      }

      public void onAcl(Acl acl) {
        customerSync.updateAcl(acl);
      }
    });
  }

  public void trackFiatAccounts(Observable<List<FiatAccount>> accountStream) {
    if (fiatSubscription != null) return;

    // List equality is element by element, so an emitted list equal to the last one is skipped.
    fiatSubscription = accountStream.distinctUntilChanged().subscribe(new Action1<List<FiatAccount>>() {
      @Override public void call(List<FiatAccount> fiatAccounts) {
        onFiatAccounts(fiatAccounts);
      }

      public void onFiatAccounts(List<FiatAccount> fiatAccounts) {
        customerSync.updateFiatAccounts(fiatAccounts);
      }
    });
  }

  void onSessionStarted(SessionStartedEvent event) {
    // only report a session start once the previous session has timed out
    Date now = new Date();
    // With no stored value the default of 0 is the epoch, so the first session start ever recorded
    // is always dispatched.
    Date timedOutAt = new Date(prefs.getLong("session-timeout", 0));
    if (now.after(timedOutAt)) {
      this.dispatch(event, event.getProperties());
    }

    // The deadline moves to now plus two minutes on every start, dispatched or not. For example,
    // starts at 0, 1 and 4 minutes: the first is sent and sets the deadline to 2; the second is
    // not sent and moves the deadline to 3; the third is sent.
    prefs.edit().putLong("session-timeout", DateUtils.addDuration(now, 2, TimeUnit.MINUTES).getTime()).apply();

    return;
  }

  void onInviteSent(SentInviteEvent event) {
    dispatch(event, event.getProperties());
    listener.onEvent(event, event.getProperties());
    adjustTracker.onEvent(event, event.getProperties());
  }

  /**
   * Represent navigation events
   *
   * @param event navigation event to send
   */
  void onNewScreen(NewScreenEvent event) {
    gaProvider.onEvent(event, null);
    dispatch(event, event.getProperties());
  }

  /**
   * Transactions go to the reporter, Adjust and the listener, but not through dispatch, so
   * customerSync does not receive them here.
   */
  void onTransaction(TransactionEvent event) {
    publish(event);

    AdjustEventTracker adjust = this.adjustTracker;
    if (adjust != null) adjust.onEvent(event, event.getProperties());
    listener.onEvent(event, event.getProperties());
  }

  void onTransactionReply(TransactionReplyEvent event) {
    dispatch(event, event.getProperties());
    publish(event);
    listener.onEvent(event, event.getProperties());
  }

  void onFiatAccountLinked(FiatAccountLinkedEvent event) {
    dispatch(event, event.getProperties());
    publish(event);
    listener.onEvent(event, event.getProperties());
    adjustTracker.onEvent(event, event.getProperties());
  }

  void onPromoRedeemed(RedeemedPromoEvent event) {
    dispatch(event, event.getProperties());
    publish(event);
  }

  void onContactUpload(ContactUploadEvent event) {
    dispatch(event, event.getProperties());
    listener.onEvent(event, event.getProperties());
  }

  public void flush() {
    customerSync.flush();
  }

  void onDeepLink(DeepLinkEvent event) {
    Uri uri = event.getUri();
    final String host = uri.getHost() == null ? null : uri.getHost().toLowerCase();

    // This is the same scheme and host test the trackers use; links outside it record no
    // attribution.
    if ("exampleapp".equals(uri.getScheme()) ||
        ApiHosts.hosts.contains(host) ||
        "exampleapp.example".equals(host)) {

      String source = uri.getQueryParameter("utm_source");
      String medium = uri.getQueryParameter("utm_medium");
      String name = uri.getQueryParameter("utm_campaign");
      String content = uri.getQueryParameter("utm_content");
      String term = uri.getQueryParameter("utm_term");

      // Any of the five values may be null; recordAttribution returns early when the built
      // parameters report no attributions.
      UtmParameters parameters = UtmParameters.builder()
          .source(source)
          .medium(medium)
          .campaign(name)
          .content(content)
          .term(term)
          .build();
      recordAttribution(parameters);
    }

    return;
  }

  public UtmParameters getUtmParameters() {
    return utmParameters;
  }

  public void recordAttribution(final UtmParameters parameters) {
    // Parameters without attributions are neither posted nor stored.
    if (!parameters.hasAttributions()) return;

    final SessionManager sessionManager = this.sessionManager;
    if (sessionManager != null) {
      // doOnError sits before flatMap, so it sees only errors from getSession; a failed
      // postAttribution does not store the parameters. Results and errors go to RxUtils.IGNORE and
      // IGNORE_ERROR, and nothing is returned to the caller.
      sessionManager.getSession()
          .doOnError(new Action1<Throwable>() {
            @Override public void call(Throwable oops) {
              onError(oops);
            }

            public void onError(Throwable oops) {
              // keep the parameters unless some are already stored
              if (utmParameters == null) {
                utmParameters = parameters;
              }
            }
          })
          .flatMap(new rx.functions.Func1<Session, Observable<?>>() {
            @Override public Observable<?> call(Session session) {
              AttributionBody body = new AttributionBody(parameters);

              return api.postAttribution(session.token(), session.customerId(),
                  session.customerId(), body);
            }
          })
          .compose(Schedulers.background())
          .subscribe(RxUtils.IGNORE, RxUtils.IGNORE_ERROR);
    } else {
      // no session manager yet: keep the parameters unless some are already stored
      if (utmParameters == null) {
        // Parameters kept here are only exposed through getUtmParameters; nothing in this class
        // posts them later.
        utmParameters = parameters;
      }
    }

    return;
  }

  public void clearUtmParameters() {
    this.utmParameters = null;
  }

  /**
   * Unlike recordAttribution, this drops the attribution when no SessionManager is set and never
   * stores it on failure.
   */
  public void onAdjustAttribution(final AdjustAttribution attribution) {
    final AdjustParameters parameters = AdjustParameters.create(attribution);
    if (!parameters.hasAttributions()) return;

    final SessionManager sessionManager = this.sessionManager;
    if (sessionManager != null) {
      sessionManager.getSession()
          .flatMap(new rx.functions.Func1<Session, Observable<?>>() {
            @Override public Observable<?> call(Session session) {
              AttributionBody body = new AttributionBody(parameters);

              return api.postAttribution(session.token(), session.customerId(),
                  session.customerId(), body);
            }
          })
          .compose(Schedulers.background())
          .subscribe(RxUtils.IGNORE, RxUtils.IGNORE_ERROR);
    }
  }

  private void publish(AnalyticsEvent event) {
    // The reporter always gets null properties, even when the event carries its own.
    reporter.onEvent(event, null);
  }

  void dispatch(AnalyticsEvent event, Map<String, Object> properties) {
    customerSync.onEvent(event, properties);
  }

  // identify the customer with reporting services
  void identifyCustomer(String loginName) {
    customerSync.identify(loginName);
  }
}
