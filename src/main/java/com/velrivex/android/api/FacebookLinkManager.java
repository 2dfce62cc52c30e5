package com.velrivex.android.api;

import com.velrivex.android.api.v4.CircleApi;
import com.velrivex.android.api.v4.models.request.LinkFacebookBody;
import com.velrivex.android.api.v4.models.request.UnlinkFacebookBody;
import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.models.api.FacebookIdentity;
import com.velrivex.android.models.api.Session;

import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public class FacebookLinkManager {

  PublishSubject<Void> linkedSignal = PublishSubject.create();
  public BehaviorSubject<Boolean> linking = BehaviorSubject.create(false);

  final SessionManager sessionManager;
  final CustomerRepository customerManager;
  final CircleApi api;
  final CustomerSettings syncState;

  public FacebookLinkManager(SessionManager sessionManager,
      CustomerRepository customerManager,
      CircleApi api,
      CustomerSettings syncState,
      final ContactUploader profileRepository) {

    this.sessionManager = sessionManager;
    this.customerManager = customerManager;
    this.api = api;
    this.syncState = syncState;

    Observable.c(
        linkedSignal,
        customerManager.verificationSubject
    )
        .g(new Func1<Void, Observable<List<Profile>>>() {
          @Override
          public Observable<List<Profile>> call(Void ignore) {
            return profileRepository.fetchFacebookContacts();
          }
        })
        .p()
        .b(Schedulers.e())
        .s();
  }

  public Observable<Void> linkFacebook(final String token) {
    linking.onNext(true);
    Observable<Void> o1 = sessionManager.session()
        .g(new Func1<Session, Observable<?>>() {
          @Override
          public Observable<?> call(final Session session) {
            final String customerId = session.customerId();
            return api.linkFacebook(session.token(),
                customerId,
                customerId,
                new LinkFacebookBody(token));
          }
        })
        .h(com.velrivex.android.schedulers.Schedulers.TO_VOID)
        .b(Schedulers.e())
        .n()
        .e(2);

    o1.a(new Action1<Throwable>() {
      @Override
      public void call(Throwable ignore) {
        linking.onNext(false);
      }
    })
        .a(com.velrivex.android.schedulers.Schedulers.mainThread())
        .c(new Action1<Void>() {
          @Override
          public void call(Void ignore) {
            linking.onNext(false);
            linkedSignal.onNext((Void) null);

          }
        });
    return o1;
  }

  public Observable<Void> refreshProfile() {
    syncState.setStartSetPasswordTime(new Date());
    Observable<Void> o1 = sessionManager.session()
        .m(new Func1<Session, Observable<Void>>() {
          @Override
          public Observable<Void> call(Session session) {
            final String customerId = session.customerId();
            return api.requestPasswordReset(session.token(),
                customerId,
                customerId,
                EmptyJsonTypedOutput.INSTANCE)
                .h(com.velrivex.android.schedulers.Schedulers.TO_VOID);
          }
        })
        .b(Schedulers.e())
        .n()
        .e(2);
    o1.a(com.velrivex.android.schedulers.Schedulers.NO_OP,
        new Action1<Throwable>() {
          @Override
          public void call(Throwable err) {
            syncState.clearStartSetPasswordTime();
          }
        });
    return o1;
  }

  public Observable<Void> unlinkFacebook(final String token) {
    linking.onNext(true);
    Observable<Void> o1 = sessionManager.session().g(new Func1<Session, Observable<Void>>() {
      @Override
      public Observable<Void> call(Session session) {
        final FacebookIdentity facebookIdentity = customerManager.getCustomer()
          .facebookIdentity();
        final String customerId = session.customerId();
        UnlinkFacebookBody unlinkFacebookBody = new UnlinkFacebookBody(token);
        return api.unlinkFacebook(session.token(),
            customerId,
            customerId,
            facebookIdentity.id(),
            unlinkFacebookBody)
            .h(com.velrivex.android.schedulers.Schedulers.TO_VOID);
      }
    })
        .b(Schedulers.e())
        .n()
        .e(2);

    o1.a(new Action1<Throwable>() {
      @Override
      public void call(Throwable ignore) {
        linking.onNext(false);
      }
    })
        .a(com.velrivex.android.schedulers.Schedulers.mainThread())
        .c(new Action1<Void>() {
          @Override
          public void call(Void ignore) {
            linking.onNext(false);
          }
        });
    return o1;
  }

}
