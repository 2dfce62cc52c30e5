package com.velrivex.android.api;

import android.app.Application;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

import com.velrivex.android.analytics.AnalyticsManager;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.MixpanelTracker;
import com.velrivex.android.analytics.events.LoginEvent;
import com.velrivex.android.analytics.events.RegisterEvent;
import com.velrivex.android.analytics.events.SessionEmittedEvent;
import com.velrivex.android.analytics.events.SignedOutEvent;
import com.velrivex.android.api.v2.CustomerApi;
import com.velrivex.android.api.v2.models.request.FacebookLoginBody;
import com.velrivex.android.api.v2.models.request.LoginBody;
import com.velrivex.android.api.v2.models.request.LoginMfaBody;
import com.velrivex.android.api.v2.models.request.RegisterBody;
import com.velrivex.android.api.v2.models.response.LoginMfaResponse;
import com.velrivex.android.api.v2.models.response.LoginResponse;
import com.velrivex.android.api.v2.models.response.RegisterResponse;
import com.velrivex.android.api.v4.CircleApi;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.models.api.Session;
import com.velrivex.android.util.CustomerPreferences;
import com.velrivex.android.util.ErrorReporter;
import com.facebook.AccessToken;
import com.google.gson.Gson;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

/**
 * Keeps the customer's session: signs in, up and out, confirms the sign-in MFA code, persists the
 * session and emits it (null while signed out).
 */
public class SessionManager {

  /**
   * The error of a request that needs a session while there is none.
   */
  public static class NoSessionError extends Exception {
    public NoSessionError() {
      super("No session");
    }
  }

  final EventBus analytics;
  final CustomerApi apiV2;
  final CircleApi apiV4;
  final Gson gson;
  final SharedPreferences preferences;
  final CustomerPreferences customerPreferences;
  final AnalyticsManager analyticsManager;
  final MixpanelTracker mixpanelTracker;
  final DeviceSettings deviceSettings;

  final BehaviorSubject<Session> sessionSubject;

  // whether this device is trusted once the sign-in MFA code is confirmed (the customer chose to stay signed in)
  boolean trustDevice;

  public SessionManager(EventBus bus, Application app, CustomerApi customerApi, CircleApi circleApi, Gson gson,
      SharedPreferences preferences, CustomerPreferences customerPreferences, Observable<Customer> customers,
      AnalyticsManager analyticsManager, MixpanelTracker mixpanelTracker, DeviceSettings deviceSettings) {
    this.analytics = bus;
    this.apiV2 = customerApi;
    this.apiV4 = circleApi;
    this.gson = gson;
    this.preferences = preferences;
    this.customerPreferences = customerPreferences;
    this.analyticsManager = analyticsManager;
    this.mixpanelTracker = mixpanelTracker;
    this.deviceSettings = deviceSettings;

    Session session = readSession();
    if (session == null) {
      // sessions of older versions were kept with the customer
      session = customerPreferences.getSession();
      if (session != null) {
        writeSession(session);
      }
    }
    customerPreferences.clearSession();
    this.sessionSubject = BehaviorSubject.create(session);

    // Send an analytics event whenever the session changes
    sessionSubject.subscribe(new Action1<Session>() {
      @Override public void call(Session session) {
        analytics.publish(SessionEmittedEvent.create(session));
      }
    });

    // Keep the session's MFA mechanism in step with the customer's, as every response reports it
    customers.subscribe(new Action1<Customer>() {
      @Override public void call(Customer customer) {
        Session session = currentSession();
        if (session != null && customer != null && customer.mfaMechanism != null
            && customer.mfaMechanism != session.mfaMechanism()) {
          storeSession(Session.create(session.token(), session.customerId(), session.mfaVerified(),
              customer.mfaMechanism));
        }
      }
    }, new Action1<Throwable>() {
      @Override public void call(Throwable throwable) {
        ErrorReporter.report(throwable);
      }
    });
  }

  /**
   * Observes the session: the current one, then each change; null while signed out.
   */
  public Observable<Session> observeSession() {
    return sessionSubject.asObservable();
  }

  /**
   * Observes the sessions that start or replace the current one after subscribing (sign-ins, a
   * confirmed MFA code, a new MFA mechanism); not the end of a session.
   */
  public Observable<Session> sessionUpdates() {
    return sessionSubject.skip(1).filter(new Func1<Session, Boolean>() {
      @Override public Boolean call(Session session) {
        return session != null;
      }
    });
  }

  /**
   * The current session once, or a {@link NoSessionError} when signed out.
   */
  public Observable<Session> getSession() {
    return sessionSubject.first().flatMap(new Func1<Session, Observable<Session>>() {
      @Override public Observable<Session> call(Session session) {
        if (session == null) {
          return Observable.error(new NoSessionError());
        }
        return Observable.just(session);
      }
    });
  }

  /**
   * The current session once if it is valid (its MFA code confirmed); completes empty otherwise.
   */
  public Observable<Session> observeValidSession() {
    return sessionSubject.first().filter(new Func1<Session, Boolean>() {
      @Override public Boolean call(Session session) {
        return session != null && session.mfaVerified();
      }
    });
  }

  @Nullable public Session currentSession() {
    return sessionSubject.getValue();
  }

  /**
   * Signs in with an email address or phone number.
   *
   * @param stayLoggedIn asks for a long lived session; the device is then trusted once MFA is confirmed
   * @param facebookAccessToken Facebook account to link on sign in, or null
   * @param mfaBypassToken token that spares the MFA step, or null
   */
  public Observable<Pair<Session, Customer>> signIn(String username, String password, boolean stayLoggedIn,
      AccessToken facebookAccessToken, String mfaBypassToken) {
    trustDevice = stayLoggedIn;
    LoginBody body = new LoginBody(username, password, stayLoggedIn, deviceSettings.getTrustedDeviceToken(),
        analyticsManager.getUtmParameters(), null, facebookAccessToken, mfaBypassToken,
        deviceSettings.getShortCode());
    return apiV2.login(body).map(new Func1<LoginResponse, Pair<Session, Customer>>() {
      @Override public Pair<Session, Customer> call(LoginResponse response) {
        startSession(response.session);
        analytics.publish(LoginEvent.create(response.session.customerId()));
        analyticsManager.clearUtmParameters();
        return Pair.create(response.session, response.customer());
      }
    });
  }

  /**
   * Signs in with a Facebook access token; signs the customer up when the account is new.
   */
  public Observable<Pair<Session, Customer>> loginWithFacebook(String accessToken) {
    FacebookLoginBody body = new FacebookLoginBody(accessToken, mixpanelTracker.getDistinctId(),
        deviceSettings.getTrustedDeviceToken(), analyticsManager.getUtmParameters(), null,
        deviceSettings.getReferralCode(), deviceSettings.getShortCode());
    return apiV4.loginWithFacebook(body).map(new Func1<LoginResponse, Pair<Session, Customer>>() {
      @Override public Pair<Session, Customer> call(LoginResponse response) {
        startSession(response.session);
        if (response.isSignUp) {
          analytics.publish(RegisterEvent.create());
          deviceSettings.clearReferralCode();
        } else {
          analytics.publish(LoginEvent.create(response.session.customerId()));
        }
        analyticsManager.clearUtmParameters();
        return Pair.create(response.session, response.customer());
      }
    });
  }

  /**
   * Signs up a new customer and starts their session.
   */
  public Observable<Pair<Session, Customer>> signUp(String email, String password, String firstName,
      String lastName, String country, String referralCode) {
    RegisterBody body = new RegisterBody(firstName, lastName, email, password, mixpanelTracker.getDistinctId(),
        referralCode, analyticsManager.getUtmParameters(), null, deviceSettings.getShortCode(), country);
    return apiV2.register(body).map(new Func1<RegisterResponse, Pair<Session, Customer>>() {
      @Override public Pair<Session, Customer> call(RegisterResponse response) {
        startSession(response.session);
        analytics.publish(RegisterEvent.create());
        analyticsManager.clearUtmParameters();
        deviceSettings.clearReferralCode();
        return Pair.create(response.session, response.customer());
      }
    });
  }

  /**
   * Confirms the sign-in MFA code sent to the customer; emits the verified session that replaces the
   * current one.
   */
  public Observable<Session> confirmEmail(final String code) {
    return getSession().flatMap(new Func1<Session, Observable<LoginMfaResponse>>() {
      @Override public Observable<LoginMfaResponse> call(Session session) {
        return apiV2.loginMfa(session.token(), session.customerId(), session.customerId(),
            new LoginMfaBody(code, trustDevice));
      }
    }).map(new Func1<LoginMfaResponse, Session>() {
      @Override public Session call(LoginMfaResponse response) {
        if (response.trustedDeviceValue != null) {
          deviceSettings.setTrustedDeviceToken(response.trustedDeviceValue);
        }
        storeSession(response.session);
        return response.session;
      }
    });
  }

  /**
   * Turning the MFA check off (the customer left the MFA step) ends a session whose MFA code is not
   * confirmed.
   */
  public void setCheckMfa(boolean checkMfa) {
    Session session = currentSession();
    if (!checkMfa && session != null && !session.mfaVerified()) {
      logout(false);
    }
  }

  /**
   * Ends the session, here and on the server.
   *
   * @param manual whether the customer chose to sign out
   */
  public void logout(boolean manual) {
    final Session session = currentSession();
    if (session == null) {
      return;
    }

    apiV2.logout(session.token(), session.customerId())
        .subscribeOn(Schedulers.io())
        .subscribe(Actions.empty(), new Action1<Throwable>() {
          @Override public void call(Throwable throwable) {
            // the session ends here whatever the server answers
            ErrorReporter.log("Sign out request failed: " + throwable);
          }
        });

    trustDevice = false;
    analytics.publish(SignedOutEvent.create(manual));
    storeSession(null);
  }

  void startSession(Session session) {
    if (session == null) {
      throw new IllegalStateException("The response holds no session");
    }
    storeSession(session);
  }

  synchronized void storeSession(@Nullable Session session) {
    Session current = sessionSubject.getValue();
    if (session == null ? current == null : session.equals(current)) {
      return;
    }
    if (session == null) {
      preferences.edit().remove("session").apply();
    } else {
      writeSession(session);
    }
    sessionSubject.onNext(session);
  }

  void writeSession(Session session) {
    preferences.edit().putString("session", gson.toJson(session, Session.class)).apply();
  }

  @Nullable Session readSession() {
    String json = preferences.getString("session", null);
    if (json == null) {
      return null;
    }
    try {
      return gson.fromJson(json, Session.class);
    } catch (RuntimeException e) {
      ErrorReporter.report(e);
      return null;
    }
  }
}
