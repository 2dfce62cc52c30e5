package com.velrivex.android.api;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.AddedEmailEvent;
import com.velrivex.android.analytics.events.RemovedEmailEvent;
import com.velrivex.android.analytics.events.SetPrimaryEmailEvent;
import com.velrivex.android.api.v4.CircleApi;
import com.velrivex.android.api.v4.models.request.CreateIdentityEmailBody;
import com.velrivex.android.api.v4.models.request.MakePrimaryIdentityEmailBody;
import com.velrivex.android.models.api.ApiResponse;
import com.velrivex.android.models.api.EmailIdentity;
import com.velrivex.android.models.api.Session;
import com.velrivex.android.reactive.RxUtils;
import com.velrivex.android.schedulers.Schedulers;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Responsible for modifying the user's identities on the backend.
 */
public final class IdentityManager {

	final EventBus analytics;
	final SessionManager sessionManager;
	final CircleApi apiService;

	public IdentityManager(EventBus analytics, SessionManager sessionManager, CircleApi apiService) {
		this.analytics = analytics;
		this.sessionManager = sessionManager;
		this.apiService = apiService;
	}

	public Observable<ApiResponse> addEmailIdentity(final String email) {
		// publish().autoConnect(2) holds the request back until two subscribers exist: the
		// analytics subscription below and the caller. Nothing is sent until the caller
		// subscribes, and both then share the single result.
		Observable<ApiResponse> o = sessionManager.getSession()
				.flatMap(new Func1<Session, Observable<ApiResponse>>() {
					@Override
					public Observable<ApiResponse> call(Session session) {
						CreateIdentityEmailBody body = new CreateIdentityEmailBody(email);
						return apiService.createIdentityEmail(session.token(), session.customerId(), session.customerId(), body);
					}
				}).subscribeOn(rx.schedulers.Schedulers.io()).publish().autoConnect(2);
		// AddedEmailEvent is published only when a response is emitted. Errors are only logged
		// here and still reach the caller.
		o.observeOn(Schedulers.mainThread()).subscribe(new Action1<ApiResponse>() {
			@Override
			public void call(ApiResponse apiResponse) {
				analytics.publish(AddedEmailEvent.addedEmail());
			}
		}, RxUtils.logError());
		return o;
	}

	public Observable<ApiResponse> resendIdentityEmail(final String email) {
		// The request is shared between the RemovedEmailEvent subscription and the caller, so
		// nothing is sent until the caller subscribes.
		Observable<ApiResponse> o = sessionManager.getSession()
				.flatMap(new Func1<Session, Observable<ApiResponse>>() {
					@Override
					public Observable<ApiResponse> call(Session session) {
						return apiService.deleteIdentityEmail(session.token(), session.customerId(), session.customerId(), email);
					}
				}).subscribeOn(rx.schedulers.Schedulers.io()).publish().autoConnect(2);
		o.observeOn(Schedulers.mainThread()).subscribe(new Action1<ApiResponse>() {
			@Override
			public void call(ApiResponse apiResponse) {
				analytics.publish(RemovedEmailEvent.create());
			}
		}, RxUtils.logError());
		return o;
	}

	/**
	 * Confirms an identity. With an active session the authorized endpoint is used. Without one the unauthorized
	 * endpoint is tried, and if that fails the confirmation is retried with the next available session.
	 */
	public Observable<ApiResponse> confirmIdentity(final String email) {
		/**
		 * Takes the current session state. If there is a session, confirm using the Authorization header. Otherwise
		 * confirm without it; if that request fails, a DeferRetryOnSessionException is raised.
		 */
		Observable<ApiResponse> confirmationResponse = sessionManager.observeSession()
				.take(1)
				.flatMap(new Func1<Session, Observable<ApiResponse>>() {
					@Override
					public Observable<ApiResponse> call(Session session) {
						// Because of take(1) above, only the session state at call time is used. A
						// null state takes the unauthorized path.
						if(session!=null){
							return apiService.updateIdentityEmailAuthorized(session.token(),session.customerId(),email,EmptyJsonTypedOutput.INSTANCE);
						}else{
							// Every failure of the unauthorized request, whatever its cause, is
							// replaced by DeferRetryOnSessionException, so the original error does
							// not reach the caller.
							return apiService.updateIdentityEmail(email,EmptyJsonTypedOutput.INSTANCE).onErrorResumeNext(new Func1<Throwable, Observable<? extends ApiResponse>>() {
								@Override
								public Observable<? extends ApiResponse> call(Throwable throwable) {
									return Observable.error(new DeferRetryOnSessionException());
								}
							});
						}
					}
				}).subscribeOn(rx.schedulers.Schedulers.io()).publish().autoConnect(2);

		/**
		 * When the confirmation was deferred with a DeferRetryOnSessionException, wait for the next session that
		 * passes the filter and repeat the confirmation as an authorized request. Other errors are passed on.
		 */
		confirmationResponse.onErrorResumeNext(new Func1<Throwable, Observable<? extends ApiResponse>>() {
			@Override
			public Observable<? extends ApiResponse> call(Throwable throwable) {
				// Only this internal subscription retries. The returned observable still ends with
				// DeferRetryOnSessionException, and the result of the authorized retry is ignored
				// apart from logging errors.
				if(throwable instanceof DeferRetryOnSessionException){
					// If no session ever passes the filter, this retry keeps waiting and never
					// completes.
					return sessionManager.observeSession().filter(Schedulers.NOT_NULL).take(1).flatMap(new Func1<Session, Observable<ApiResponse>>() {
						@Override
						public Observable<ApiResponse> call(Session session) {
							return apiService.updateIdentityEmailAuthorized(session.token(),session.customerId(),email,EmptyJsonTypedOutput.INSTANCE);
						}
					});
				}else{
					return Observable.error(throwable);
				}
			}
		}).observeOn(Schedulers.mainThread()).subscribe(RxUtils.IGNORE, RxUtils.logError());

		return confirmationResponse;
	}

	/**
	 * identity selects the identity by id in the path, while email goes in the body. The two are
	 * not checked against each other.
	 */
	public Observable<ApiResponse> makePrimaryEmailIdentity(final EmailIdentity identity, final String email) {
		Observable<ApiResponse> o = sessionManager.getSession()
				.flatMap(new Func1<Session, Observable<ApiResponse>>() {
					@Override
					public Observable<ApiResponse> call(Session session) {
						MakePrimaryIdentityEmailBody body = new MakePrimaryIdentityEmailBody(email);
						return apiService.makePrimaryIdentityEmail(session.token(), session.customerId(), session.customerId(), identity.id(),
								body);
					}
				}).subscribeOn(rx.schedulers.Schedulers.io()).publish().autoConnect(2);
		o.observeOn(Schedulers.mainThread()).subscribe(new Action1<ApiResponse>() {
			@Override
			public void call(ApiResponse apiResponse) {
				analytics.publish(SetPrimaryEmailEvent.create());
			}
		}, RxUtils.logError());
		return o;
	}

	/**
	 * Signals that an unauthorized confirmation failed and should be retried once a session is available.
	 */
	static final class DeferRetryOnSessionException extends RuntimeException{}
}
