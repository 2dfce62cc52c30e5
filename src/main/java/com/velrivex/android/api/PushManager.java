package com.velrivex.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import com.velrivex.android.api.v2.CustomerApi;
import com.velrivex.android.api.v2.models.request.RegisterPushBody;
import com.velrivex.android.models.api.ApiResponse;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.models.api.Session;
import com.velrivex.android.schedulers.Schedulers;
import com.velrivex.android.util.ErrorReporter;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * Handles the registration and storage of a GCM registration id. Once a user has a session, it obtains the id
 * and sends it to the API to be recorded. This is retried if it fails.<br/><br/>
 *
 * The registration id is saved in the user's SharedPreferences, so that this step can be skipped
 * if it has been fetched before.
 */
public class PushManager {
	private final static String TAG = "PushManager";
	/**
	 * No separator is added, so the keys are "PushManagerregistration_id" and
	 * "PushManagerappVersion". Changing TAG changes the keys and loses ids stored earlier.
	 */
	protected final static String registrationIdKey = TAG + "registration_id";
	protected final static String appVersionKey = TAG + "appVersion";

	final Context context;
	final String senderId;
	final PlayServicesAvailability playServicesAvailability;
	final GoogleCloudMessaging gcmInstance;
	final SharedPreferences preferences;
	final rx.subjects.BehaviorSubject<Integer> playServiceErrors;

	private final SessionManager sessionManager;
	private final CustomerRepository customerManager;
	private final CustomerApi pushApi;
	private final Scheduler scheduler;
	private final Observable<Integer> errorSubscription;


	public PushManager(Context context, String senderId, GoogleCloudMessaging gcmInstance, SessionManager sessionManager, CustomerRepository customerManager, CustomerApi api, SharedPreferences preferences) {
		this(context, senderId, gcmInstance, sessionManager, customerManager, api, preferences, new PlayServicesAvailability(), rx.schedulers.Schedulers.io());
	}

	protected PushManager(
			Context context, String senderId,
			GoogleCloudMessaging gcmInstance,
			SessionManager sessionManager,
			CustomerRepository customerManager,
			CustomerApi api,
			SharedPreferences preferences,
			PlayServicesAvailability playServicesAvailability,
			Scheduler scheduler) {
		this.context = context;
		this.senderId = senderId;
		this.sessionManager = sessionManager;
		this.customerManager = customerManager;
		this.pushApi = api;
		this.preferences = preferences;
		this.gcmInstance = gcmInstance;
		this.playServicesAvailability = playServicesAvailability;
		this.scheduler = scheduler;

		this.playServiceErrors = rx.subjects.BehaviorSubject.create();

		/**
		 * Passes on each reported Play Services error and then resets the subject to null.
		 */
		this.errorSubscription = playServiceErrors
				.filter(new Func1<Integer, Boolean>() {
					@Override
					public Boolean call(Integer i) {
						return i!=null;
					}
				})
				.doOnNext(new Action1<Integer>() {
					@Override
					public void call(Integer i) {
						// A BehaviorSubject replays its latest value to new subscribers. Resetting
						// it to null, which the filter drops, keeps a later subscriber from
						// receiving an error already delivered. The chain does nothing until it is
						// subscribed.
						playServiceErrors.onNext((Integer) null);
					}
				});
	}

	/**
	 * Fetches and sends the GCM registration id, retrying with a delay of some minutes if the GCM registration
	 * or the API call fails.
	 * 1. Wait for an MFA verified session of a customer who finished registration.
	 * 2. Check that Play Services are available.
	 * 3. Use the stored registration id, or fetch a new one from GCM and send it to the API.
	 */
	public void registerForPush() {
		/**
		 * Combine the current session with the user's customer data and take the first session that is
		 * MFA verified and belongs to a customer who finished registration.
		 */
		Observable<Session> sessionCustomerPair =
				Observable.combineLatest(sessionManager.observeSession(), customerManager.observeCustomer(), new Func2<Session, Customer, Session>() {
					@Override
					public Session call(Session session, Customer customer) {
						// combineLatest emits only after both sources have emitted once.
						// distinctUntilChanged below keeps an equal session, for example one
						// re-emitted after a customer update, from starting registration again.
						if(session != null && session.mfaVerified() && customer != null && customer.finishedRegistration())
							return session;
						else
							return null;
					}
				}).filter(Schedulers.NOT_NULL).distinctUntilChanged();

		/**
		 * Having obtained a session, look up the registration id stored in the user's SharedPreferences. This could
		 * be empty if the user is logging in for the first time on this device.
		 */
		sessionCustomerPair
				.flatMap(new Func1<Session, Observable<Session>>() {
					@Override
					public Observable<Session> call(Session session) {
						// Every check result, ConnectionResult.SUCCESS included, is pushed to
						// playServiceErrors.
						int error = playServicesAvailability.checkAvailability(context);
						playServiceErrors.onNext(error);
						if(error == ConnectionResult.SUCCESS){
							return Observable.just(session);
						}else{
							return Observable.error(new PlayServiceException(error));
						}
					}
				})
				.flatMap(new Func1<Session, Observable<Pair<Session,String>>>() {
					@Override
					public Observable<Pair<Session, String>> call(final Session session) {
						return getStoredRegistrationId().map(new Func1<String, Pair<Session, String>>() {
							@Override
							public Pair<Session, String> call(String token) {
								return new Pair<>(session, token);
							}
						});
					}
				})
				.flatMap(new Func1<Pair<Session, String>, Observable<String>>() {
					@Override
					public Observable<String> call(Pair<Session, String> result) {
						String token = result.second;
						// A null token means there is no usable stored id. Only then is a new one
						// fetched and sent.
						if (token == null)
							return fetchGcmToken(result.first);
						else
							return Observable.just(token);
					}
				})
				.retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
					@Override
					public Observable<?> call(Observable<? extends Throwable> attempts) {
						// Each failure, PlayServiceException included, resubscribes the whole
						// chain after 10 minutes. The zip with six values caps this at six
						// retries, or 60 minutes of waiting in total.
						return attempts
								.zipWith(Observable.just(10).repeat(6L), new Func2<Throwable, Integer, Integer>() {
									@Override
									public Integer call(Throwable throwable, Integer i) {
										return i;
									}
								})
								.flatMap(new Func1<Integer, Observable<?>>() {
									@Override
									public Observable<?> call(Integer retryAttempt) {
										return Observable.timer(retryAttempt.intValue(), TimeUnit.MINUTES);
									}
								});
					}
				}, scheduler)
				.subscribeOn(scheduler)
				.observeOn(scheduler)
				.subscribe(new Action1<String>() {
					// The token is not used here. The work is done by the side effects upstream.
					@Override
					public void call(String token) {
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						if (throwable instanceof PlayServiceException) {
							PlayServiceException playServiceException = (PlayServiceException) throwable;
							ErrorReporter.log("Google Play Service exception: " + playServiceException.errorCode);
						}
						ErrorReporter.report(throwable);
					}
				});

		/**
		 * Clears the stored registration id so that it is fetched and sent again.
		 */
		sessionManager.observeSession().filter(Schedulers.IS_NULL).subscribe(new Action1<Object>() {
			@Override
			public void call(Object o) {
				// This runs on every null session, so after logout the next qualifying session
				// fetches and sends a new id.
				SharedPreferences.Editor editor = preferences.edit();
				editor.remove(registrationIdKey);
				editor.remove(appVersionKey);
				editor.apply();
			}
		});
	}

	Observable<String> getStoredRegistrationId() {
		return Observable.fromCallable(new Callable<String>() {
			@Override
			public String call() throws Exception {
				String registrationId = preferences.getString(registrationIdKey, null);
				if (registrationId == null) {
					return null;
				}
				// A missing version reads as Integer.MIN_VALUE, which never matches, so the id is
				// discarded.
				int registeredVersion = preferences.getInt(appVersionKey, Integer.MIN_VALUE);
				// version code the stored id must have been registered with
				int currentVersion = 320;
				// This 320 must equal the value written in fetchGcmToken, or stored ids are never
				// reused.
				if (registeredVersion != currentVersion) {
					return null;
				}
				return registrationId;
			}
		});
	}

	Observable<String> fetchGcmToken(final Session session) {
		return Observable.create(new Observable.OnSubscribe<String>() {
			@Override
			public void call(Subscriber<? super String> subscriber) {
				try {
					// register blocks on the network, which is why the chain subscribes on
					// scheduler.
					String token = gcmInstance.register(senderId);
					if (!subscriber.isUnsubscribed()) {
						subscriber.onNext(token);
						subscriber.onCompleted();
					}
				} catch (IOException e) {
					if (!subscriber.isUnsubscribed())
						subscriber.onError(e);
				}
			}
		}).flatMap(new Func1<String, Observable<String>>() {
			@Override
			public Observable<String> call(String token) {
				return sendTokenToServer(session, token);
			}
		}).doOnNext(new Action1<String>() {
			@Override
			public void call(String token) {
				// The token is saved only after sendTokenToServer emits. A token the API did not
				// accept is not stored and is fetched again on the next attempt.
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString(registrationIdKey, token);
				editor.putInt(appVersionKey, 320);
				editor.apply();
			}
		}).subscribeOn(scheduler);
	}

	/**
	 * Sends the token to the API and emits the token once the API has accepted it.
	 */
	Observable<String> sendTokenToServer(final Session session, final String token) {
		return pushApi.registerPush(session.token(), session.customerId(), session.customerId(), new RegisterPushBody(token)).flatMap(new Func1<ApiResponse, Observable<String>>() {
			@Override
			public Observable<String> call(ApiResponse apiResponse) {
				// Any emitted response counts as acceptance, and its content is not checked. If
				// registerPush emits nothing, no token follows and nothing is stored.
				return Observable.just(token);
			}
		});
	}

	/**
	 * This wraps the static availability check so the protected constructor can take another
	 * implementation.
	 */
	protected static class PlayServicesAvailability {
		public int checkAvailability(Context context) {
			return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
		}
	}

	protected static class PlayServiceException extends Exception {
		/**
		 * Result code from isGooglePlayServicesAvailable, logged by the error handler in
		 * registerForPush.
		 */
		int errorCode;

		public PlayServiceException(int errorCode) {
			this.errorCode = errorCode;
		}
	}
}
