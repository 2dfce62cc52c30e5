/*
 * Wraps the referral endpoints of CircleApi. Each call takes the token and customer id of a valid
 * session and runs on the io scheduler. A BehaviorSubject keeps the latest claim-referral lookup;
 * fetchClaimReferral feeds it, and it is reset to null each time the session changes.
 * createReferralCode and fetchClaimReferral share one request between an internal subscriber,
 * which records the result, and the caller. Incentive-program lookups fall back to a program built
 * locally on any error.
 */
package com.velrivex.android.api;

import android.app.Application;
import android.content.Context;

import com.velrivex.android.R;
import com.velrivex.android.api.v4.CircleApi;
import com.velrivex.android.api.v4.models.request.EmailReferralBody;
import com.velrivex.android.api.v4.models.response.ClaimReferralResponse;
import com.velrivex.android.api.v4.models.response.CreateReferralCodeResponse;
import com.velrivex.android.api.v4.models.response.GetIncentiveProgramResponse;
import com.velrivex.android.api.v4.models.response.IncentiveProgram;
import com.velrivex.android.api.v4.models.response.ReferralIncentiveProgram;
import com.velrivex.android.models.api.ApiResponse;
import com.velrivex.android.models.api.Session;
import com.velrivex.android.reactive.RxUtils;
import com.velrivex.android.schedulers.Schedulers;

import java.util.Collections;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

public class ReferralManager {
    final Context context;
    private final SessionManager sessionManager;
    final CustomerSettings referralTracker;
    final CircleApi referralApi;
    /**
     * Created empty and reset to null after each session change, so subscribers of
     * observeClaimReferralResponse must handle null values.
     */
    final BehaviorSubject<ClaimReferralResponse> claimResponseSubject;

    public ReferralManager(Application application, SessionManager sessionManager,
                          CircleApi referralApi, CustomerSettings referralTracker) {
        context = application;
        this.sessionManager = sessionManager;
        this.referralTracker = referralTracker;
        this.referralApi = referralApi;
        claimResponseSubject = BehaviorSubject.create();

        // distinctUntilChanged drops repeats of an equal session, so the reset to null happens
        // only on a real change.
        sessionManager.observeSession().distinctUntilChanged()
                .subscribe(new Action1<Session>() {
                    @Override
                    public void call(Session session) {
                        claimResponseSubject.onNext((ClaimReferralResponse) null);
                    }
                });
    }

    public Observable<IncentiveProgram> getIncentiveProgram() {
        return sessionManager.observeValidSession().flatMap(new Func1<Session, Observable<IncentiveProgram>>() {
            @Override
            public Observable<IncentiveProgram> call(Session session) {
                // The customer id fills two separate parameters of this call.
                return referralApi.getIncentiveProgram(session.token(), session.customerId(), session.customerId()).map(
                        new Func1<GetIncentiveProgramResponse, IncentiveProgram>() {
                            @Override
                            public IncentiveProgram call(GetIncentiveProgramResponse response) {
                                return response.referral;
                            }
                        });
            }
        }).onErrorReturn(new Func1<Throwable, IncentiveProgram>() {
            @Override
            public IncentiveProgram call(Throwable e) {
                // onErrorReturn covers every upstream failure, session or network. It replaces the
                // failure with a program holding a local string, so this stream completes instead
                // of erroring.
                return IncentiveProgram.create(context.getString(R.string.invite_friends_view_text2));
            }
        }).subscribeOn(rx.schedulers.Schedulers.io());
    }

    public Observable<ReferralIncentiveProgram> createReferralCode() {
        // publish().autoConnect(2) holds the request until two subscribers exist: the internal one
        // below and the caller. If the caller never subscribes, no request is made; once both are
        // subscribed, they share a single network call.
        Observable<ReferralIncentiveProgram> referralProgram = sessionManager.observeValidSession()
                .flatMap(new Func1<Session, Observable<ReferralIncentiveProgram>>() {
                    @Override
                    public Observable<ReferralIncentiveProgram> call(Session session) {
                        return referralApi.createReferralCode(session.token(), session.customerId(), session.customerId())
                                .map(new Func1<CreateReferralCodeResponse, ReferralIncentiveProgram>() {
                                    @Override
                                    public ReferralIncentiveProgram call(CreateReferralCodeResponse response) {
                                        return ReferralIncentiveProgram.create(response.link, response.code,
                                                response.amount, response.totalSpendRequired,
                                                response.invited, response.sms);
                                    }
                                });
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .publish()
                .autoConnect(2);

        // Stores the program in referralTracker on the main thread. Errors are dropped here; the
        // caller's own subscription still receives them.
        referralProgram.observeOn(Schedulers.mainThread())
                .subscribe(new Action1<ReferralIncentiveProgram>() {
                    @Override
                    public void call(ReferralIncentiveProgram referralIncentiveProgram) {
                        referralTracker.setReferralIncentiveProgram(referralIncentiveProgram);
                    }
                }, RxUtils.IGNORE_ERROR);

        return referralProgram;
    }

    public Observable<ApiResponse> sendReferralEmail(final String email) {
        return sessionManager.observeValidSession().flatMap(new Func1<Session, Observable<ApiResponse>>() {
            @Override
            public Observable<ApiResponse> call(Session session) {
                // One address is sent as a single-element list, and results are delivered on the
                // main thread.
                EmailReferralBody emailReferralBody = new EmailReferralBody(Collections.singletonList(email));
                return referralApi.sendReferralEmail(session.token(), session.customerId(), session.customerId(),
                        emailReferralBody);
            }
        }).observeOn(Schedulers.mainThread()).subscribeOn(rx.schedulers.Schedulers.io());
    }

    public Observable<ReferralIncentiveProgram> observeReferralProgram() {
        // Nulls in the tracker's subject are filtered out, so only programs that were actually set
        // reach subscribers.
        return referralTracker.referralIncentiveProgramSubject.filter(Schedulers.NOT_NULL);
    }

    public Observable<ClaimReferralResponse> claimReferral(final String claimCode) {
        return sessionManager.observeValidSession()
                .flatMap(new Func1<Session, Observable<ClaimReferralResponse>>() {
                    @Override
                    public Observable<ClaimReferralResponse> call(Session session) {
                        // Posts with an empty JSON body. Unlike fetchClaimReferral, the response
                        // is not pushed into claimResponseSubject.
                        return referralApi.claimReferral(session.token(), session.customerId(),
                                session.customerId(), claimCode, EmptyJsonTypedOutput.INSTANCE);
                    }
                }).subscribeOn(rx.schedulers.Schedulers.io());
    }

    public Observable<ClaimReferralResponse> observeClaimReferralResponse() {
        // onBackpressureLatest keeps only the newest response when a subscriber falls behind.
        return claimResponseSubject.onBackpressureLatest();
    }

    public Observable<ClaimReferralResponse> claimReferralAndRefresh(final String claimCode) {
        // This subscription is the second subscriber of the shared request, so it starts the
        // fetch. The returned stream is the subject, which first replays its current value,
        // possibly null or an older response, before the new one arrives.
        fetchClaimReferral(claimCode).observeOn(Schedulers.mainThread()).subscribe(RxUtils.IGNORE, RxUtils.IGNORE_ERROR);
        return observeClaimReferralResponse();
    }

    public Observable<ClaimReferralResponse> fetchClaimReferral(final String claimCode) {
        // Needs no session. The request starts only once the caller subscribes, which makes it the
        // second subscriber alongside the internal one below.
        Observable<ClaimReferralResponse> claimObservable = referralApi.getClaimReferral(claimCode)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .publish()
                .autoConnect(2);

        claimObservable.observeOn(Schedulers.mainThread())
                .subscribe(new Action1<ClaimReferralResponse>() {
                    @Override
                    public void call(ClaimReferralResponse claimReferralResponse) {
                        // Pushes each response into the subject on the main thread, where
                        // claimReferralAndRefresh's callers observe it.
                        claimResponseSubject.onNext(claimReferralResponse);
                    }
                }, RxUtils.IGNORE_ERROR);

        return claimObservable;
    }
}
