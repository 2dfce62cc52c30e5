/*
 * Talks to the backend for help features: fetching help articles, sending a support message
 * enriched with device details, and fetching a Zendesk single sign-on redirect URL. Each method
 * first takes the current session from SessionManager, uses its token and customer id for the API
 * call, and subscribes on the io scheduler, so callers choose their own thread for observing
 * results.
 */
package com.velrivex.android.api;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.SupportTicketCreatedEvent;
import com.velrivex.android.api.v2.CustomerApi;
import com.velrivex.android.api.v2.models.request.CreateHelpMessageRequest;
import com.velrivex.android.api.v2.models.response.GetHelpArticlesResponse;
import com.velrivex.android.api.v4.CircleApi;
import com.velrivex.android.api.v4.models.response.ZendeskResponse;
import com.velrivex.android.models.HelpArticle;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.models.api.Session;

import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HelpManager {

  final CustomerApi helpApi;
  final CircleApi zendeskApi;
  final Context context;
  final SessionManager sessionManager;
  final CustomerRepository customerManager;
  final EventBus analytics;

  public HelpManager(EventBus analytics, CustomerApi helpApi, CircleApi zendeskApi,
          Context context, CustomerRepository customerManager, SessionManager sessionManager) {
    this.analytics = analytics;
    this.context = context;
    this.sessionManager = sessionManager;
    this.customerManager = customerManager;
    this.helpApi = helpApi;
    this.zendeskApi = zendeskApi;
  }

  /**
   * Any failure, whether getting the session or making the request, is replaced with a single
   * fallback article built from string resources, so subscribers get that article instead of an
   * error.
   */
  public Observable<List<HelpArticle>> getHelpArticles() {
    return sessionManager.getSession()
        .flatMap(new Func1<Session, Observable<List<HelpArticle>>>() {
          @Override
          public Observable<List<HelpArticle>> call(Session session) {
            final String customerId = session.customerId();
            return helpApi.getHelpArticles(session.token(), customerId, customerId)
                .map(new Func1<GetHelpArticlesResponse, List<HelpArticle>>() {
                  @Override
                  public List<HelpArticle> call(GetHelpArticlesResponse response) {
                    // Returns the list as the response holds it; an empty list is passed through
                    // unchanged.
                    return response.nativeArticles;
                  }
                });
          }
        })
        .onErrorReturn(new Func1<Throwable, List<HelpArticle>>() {
          @Override
          public List<HelpArticle> call(Throwable throwable) {
            return Collections.singletonList(HelpArticle.create(
                context.getString(R.string.help_article_fallback_title),
                context.getString(R.string.help_article_fallback_body)
            ));
          }
        })
        .subscribeOn(Schedulers.io());
  }

  public Observable<Void> sendHelpMessage(final String messageSubject, final String messageBody) {
    return sessionManager.getSession()
        .flatMap(new Func1<Session, Observable<Void>>() {
          @Override
          public Observable<Void> call(Session session) {
            // Payload vars
            Customer customer = customerManager.getCustomer();
            // Without a cached customer there is no sender address, so the stream fails with
            // NoSessionError instead of sending.
            if (customer == null) {
              return Observable.error(new SessionManager.NoSessionError());
            }
            // Fill out the body details with device information
            final String deviceModel = android.os.Build.MODEL;
            final String androidVersion = android.os.Build.VERSION.RELEASE;
            final String version = "3.31.4";
            final String fromEmail = customer.primaryEmail();
            // TextUtils.isEmpty treats null and the empty string alike, so both become "unknown".
            final String fromName = TextUtils.isEmpty(customer.fullName) ? "unknown" :
                customer.fullName;
            // Example: the body "App crashes" becomes "App crashes", a blank line, then the lines
            // "Circle: 3.31.4", "Phone: " plus the model, and "Android: " plus the release.
            final String payloadBody = "" + messageBody + "\n\n"
                + "Circle: " + version + "\n"
                + "Phone: " + deviceModel + "\n"
                + "Android: " + androidVersion;

            // Hit the API
            CreateHelpMessageRequest payload = new CreateHelpMessageRequest(messageSubject,
                "android", payloadBody, fromEmail, fromName);
            // Unlike the article and IDV calls, this passes the customer id only once.
            return helpApi.createHelpTicket(session.token(), session.customerId(), payload);
          }
        })
        .doOnNext(new Action1<Void>() {
          @Override
          public void call(Void aVoid) {
            // Published for each item the ticket call emits, so a failed call records no event.
            analytics.publish(SupportTicketCreatedEvent.create());
          }
        })
        .map(com.velrivex.android.schedulers.Schedulers.TO_VOID)
        .subscribeOn(Schedulers.io());
  }

  /**
   * Emits the redirectUri field of the SSO response; errors are passed on, not replaced as in
   * getHelpArticles.
   */
  public Observable<String> getZendeskUrl() {
    return sessionManager.getSession()
        .flatMap(new Func1<Session, Observable<String>>() {
          @Override
          public Observable<String> call(Session session) {
            return zendeskApi.getZendeskSso(session.token(), session.customerId())
                .map(new Func1<ZendeskResponse, String>() {
                  @Override
                  public String call(ZendeskResponse zendeskResponse) {
                    return zendeskResponse.redirectUri;
                  }
                });
          }
        })
        .subscribeOn(Schedulers.io());
  }
}
