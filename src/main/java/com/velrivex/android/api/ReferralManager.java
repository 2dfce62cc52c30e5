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
    final BehaviorSubject<ClaimReferralResponse> claimResponseSubject;

    public ReferralManager(Application application, SessionManager sessionManager,
                          CircleApi referralApi, CustomerSettings referralTracker) {
        context = application;
        this.sessionManager = sessionManager;
        this.referralTracker = referralTracker;
        this.referralApi = referralApi;
        claimResponseSubject = BehaviorSubject.b();

        sessionManager.observeSession().j()
                .c(new Action1<Session>() {
                    @Override
                    public void call(Session session) {
                        claimResponseSubject.a((ClaimReferralResponse) null);
                    }
                });
    }

    public Observable<IncentiveProgram> getIncentiveProgram() {
        return sessionManager.observeValidSession().g(new Func1<Session, Observable<IncentiveProgram>>() {
            @Override
            public Observable<IncentiveProgram> a(Session session) {
                return referralApi.getIncentiveProgram(session.token(), session.customerId(), session.customerId()).h(
                        new Func1<GetIncentiveProgramResponse, IncentiveProgram>() {
                            @Override
                            public IncentiveProgram a(GetIncentiveProgramResponse response) {
                                return response.referral;
                            }
                        });
            }
        }).j(new Func1<Throwable, IncentiveProgram>() {
            @Override
            public IncentiveProgram a(Throwable e) {
                return IncentiveProgram.create(context.getString(R.string.invite_friends_view_text2));
            }
        }).b(rx.schedulers.Schedulers.e());
    }

    public Observable<ReferralIncentiveProgram> createReferralCode() {
        Observable<ReferralIncentiveProgram> referralProgram = sessionManager.observeValidSession()
                .g(new Func1<Session, Observable<ReferralIncentiveProgram>>() {
                    @Override
                    public Observable<ReferralIncentiveProgram> a(Session session) {
                        return referralApi.createReferralCode(session.token(), session.customerId(), session.customerId())
                                .h(new Func1<CreateReferralCodeResponse, ReferralIncentiveProgram>() {
                                    @Override
                                    public ReferralIncentiveProgram a(CreateReferralCodeResponse response) {
                                        return ReferralIncentiveProgram.create(response.link, response.code,
                                                response.amount, response.totalSpendRequired,
                                                response.invited, response.sms);
                                    }
                                });
                    }
                })
                .b(rx.schedulers.Schedulers.e())
                .n()
                .e(2);

        referralProgram.a(Schedulers.mainThread())
                .c(new Action1<ReferralIncentiveProgram>() {
                    @Override
                    public void call(ReferralIncentiveProgram referralIncentiveProgram) {
                        referralTracker.setReferralIncentiveProgram(referralIncentiveProgram);
                    }
                });

        return referralProgram;
    }

    public Observable<ApiResponse> sendReferralEmail(final String email) {
        return sessionManager.observeValidSession().g(new Func1<Session, Observable<ApiResponse>>() {
            @Override
            public Observable<ApiResponse> a(Session session) {
                EmailReferralBody emailReferralBody = new EmailReferralBody(Collections.singletonList(email));
                return referralApi.sendReferralEmail(session.token(), session.customerId(), session.customerId(),
                        emailReferralBody);
            }
        }).a(Schedulers.mainThread()).b(rx.schedulers.Schedulers.e());
    }

    public Observable<ReferralIncentiveProgram> observeReferralProgram() {
        return referralTracker.referralIncentiveProgramSubject.e(Schedulers.computationScheduler);
    }

    public Observable<ClaimReferralResponse> claimReferral(final String claimCode) {
        return sessionManager.observeValidSession()
                .g(new Func1<Session, Observable<ClaimReferralResponse>>() {
                    @Override
                    public Observable<ClaimReferralResponse> a(Session session) {
                        return referralApi.claimReferral(session.token(), session.customerId(),
                                session.customerId(), claimCode, EmptyJsonTypedOutput.INSTANCE);
                    }
                }).b(rx.schedulers.Schedulers.e());
    }

    public Observable<ClaimReferralResponse> observeClaimReferralResponse() {
        return claimResponseSubject.m();
    }

    public Observable<ClaimReferralResponse> claimReferralAndRefresh(final String claimCode) {
        fetchClaimReferral(claimCode).a(Schedulers.mainThread()).s();
        return observeClaimReferralResponse();
    }

    public Observable<ClaimReferralResponse> fetchClaimReferral(final String claimCode) {
        Observable<ClaimReferralResponse> claimObservable = referralApi.getClaimReferral(claimCode)
                .b(rx.schedulers.Schedulers.e())
                .n()
                .e(2);

        claimObservable.a(Schedulers.mainThread())
                .c(new Action1<ClaimReferralResponse>() {
                    @Override
                    public void call(ClaimReferralResponse claimReferralResponse) {
                        claimResponseSubject.a(claimReferralResponse);
                    }
                });

        return claimObservable;
    }
}
