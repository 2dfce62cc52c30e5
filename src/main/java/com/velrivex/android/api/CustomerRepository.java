/*
 * Keeps the signed-in customer, their PII and their recent contacts in BehaviorSubjects, and
 * offers reactive calls that read and update them through the v2 CustomerApi and the v4 CircleApi.
 * Nearly every request first takes the current Session from SessionManager, passes its token and
 * customer id to an endpoint, and runs on the io scheduler. Many update methods use
 * publish().autoConnect(2) with one internal subscriber, so the request starts only when the
 * caller also subscribes, and both share the single call. The constructor wires long-lived side
 * effects: clearing cached state when the session becomes null, analytics events, a PII fetch once
 * the customer is MFA- and phone-verified, finishing a pending avatar upload, and mirroring recent
 * contacts into launcher shortcuts.
 */
package com.velrivex.android.api;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.Patterns;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velrivex.android.ApiHosts;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.ChangedNicknameSettingEvent;
import com.velrivex.android.analytics.events.CustomerCountryChangedEvent;
import com.velrivex.android.analytics.events.CustomerEmittedEvent;
import com.velrivex.android.analytics.events.RedeemedPromoEvent;
import com.velrivex.android.analytics.events.RequestLimitIncreaseEvent;
import com.velrivex.android.api.v2.CustomerApi;
import com.velrivex.android.api.v2.models.request.AddPhoneBody;
import com.velrivex.android.api.v2.models.request.AgreedToGdprTermsBody;
import com.velrivex.android.api.v2.models.request.DismissMCSendTeaserBody;
import com.velrivex.android.api.v2.models.request.DismissedFeedReferralProgressBody;
import com.velrivex.android.api.v2.models.request.DismissedInvestCardBody;
import com.velrivex.android.api.v2.models.request.DismissedReferralHeaderBody;
import com.velrivex.android.api.v2.models.request.DismissedScanCodeInterstitialBody;
import com.velrivex.android.api.v2.models.request.DismissedUsdInterstitialBody;
import com.velrivex.android.api.v2.models.request.GetMfaTokenBody;
import com.velrivex.android.api.v2.models.request.HideBalanceBody;
import com.velrivex.android.api.v2.models.request.NameBody;
import com.velrivex.android.api.v2.models.request.RedeemPromoBody;
import com.velrivex.android.api.v2.models.request.UpdateAddressBody;
import com.velrivex.android.api.v2.models.request.UpdateAlternateCurrencyBody;
import com.velrivex.android.api.v2.models.request.UpdateIdentityBody;
import com.velrivex.android.api.v2.models.request.UpdateLanguageBody;
import com.velrivex.android.api.v2.models.request.UpdateMfaSpendSettingBody;
import com.velrivex.android.api.v2.models.request.UpdateMfaWithdrawalSettingBody;
import com.velrivex.android.api.v2.models.request.VerifyPhoneBody;
import com.velrivex.android.api.v2.models.response.GetBitcoinAddressResponse;
import com.velrivex.android.api.v2.models.response.GetCustomerPiiResponse;
import com.velrivex.android.api.v2.models.response.RedeemPromoResponse;
import com.velrivex.android.api.v4.CircleApi;
import com.velrivex.android.api.v4.models.request.LoginMfaFallbackTotpBody;
import com.velrivex.android.api.v4.models.request.MfaBody;
import com.velrivex.android.api.v4.models.request.ProfileLookupBody;
import com.velrivex.android.api.v4.models.request.PublicKeyBody;
import com.velrivex.android.api.v4.models.request.UpdateAvatarBody;
import com.velrivex.android.api.v4.models.request.UpdateNicknameBody;
import com.velrivex.android.api.v4.models.request.UpdateSubscriptionsPreferencesBody;
import com.velrivex.android.api.v4.models.response.GetLimitsResponse;
import com.velrivex.android.api.v4.models.response.GetNextLimitRequiredFieldsResponse;
import com.velrivex.android.api.v4.models.response.GetRecentContactsResponse;
import com.velrivex.android.api.v4.models.response.ProfileLookupResponse;
import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.glide.transform.CircleBorderTransformation;
import com.velrivex.android.models.BillingAddress;
import com.velrivex.android.models.Country;
import com.velrivex.android.models.Currency;
import com.velrivex.android.models.Money;
import com.velrivex.android.models.api.ApiResponse;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.models.api.CustomerPii;
import com.velrivex.android.models.api.Limits;
import com.velrivex.android.models.api.NicknameType;
import com.velrivex.android.models.api.Session;
import com.velrivex.android.reactive.RefreshTrigger;
import com.velrivex.android.reactive.RxUtils;
import com.velrivex.android.ui.verification.level1.RequiredField;
import com.velrivex.android.util.CountryNames;
import com.velrivex.android.util.CustomerPreferences;
import com.velrivex.android.util.DimensionUtils;
import com.velrivex.android.util.ErrorReporter;
import com.velrivex.android.util.FingerprintAuth;
import com.velrivex.android.util.PhoneNumbers;
import com.facebook.AccessToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Emitter;
import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

/**
 * Provides customer data and allows updating of the customer
 */
public class CustomerRepository {
  /**
   * Application context taken in the constructor, so this long-lived repository does not hold an
   * Activity; Glide, shortcut building and dimension conversion all use it.
   */
  final Context context;

  /**
   * Serves the v2 customer endpoints; the v4 client below handles avatars, nicknames, limits,
   * contacts, profile lookups, public keys and MFA setup.
   */
  final CustomerApi apiV2;
  final CircleApi apiV4;
  /**
   * Supplies the customer polling interval for startPolling and the invest coin count for
   * observeCountAndFlag.
   */
  final RemoteConfigManager pollingSettings;

  final SessionManager sessionManager;
  /**
   * Persistent customer cache: read once in the constructor to seed customerSubject, written by
   * storeCustomer when asked to persist, and cleared on sign-out.
   */
  final CustomerPreferences customerStore;
  final EventBus analytics;
  /**
   * Also holds the cached bitcoin address under "bitcoin_address"; the sign-out handler clears
   * every key in it.
   */
  final SharedPreferences preferences;
  /**
   * Holds local state such as the referral prompt dismiss time and whether fingerprint MFA is
   * enabled; clearAll resets it on sign-out.
   */
  final CustomerSettings accountState;
  /**
   * Null below API 25, so every shortcut path checks the version and null before using it.
   */
  final ShortcutManager shortcutManager;
  /**
   * Only its clearToken is used here, when fingerprint MFA is turned off or fails to register.
   */
  final FingerprintAuth errorHandler;

  /**
   * Local URI of an avatar chosen at sign-up that still has to be uploaded. The empty string means
   * nothing is pending, so the subject starts empty and is reset to empty after an upload or a
   * sign-out.
   */
  protected final BehaviorSubject<String> pendingUriSubject = BehaviorSubject.create("");
  /**
   * Current customer, or null when signed out; as a BehaviorSubject it gives new subscribers and
   * getCustomer the latest value at once.
   */
  protected final BehaviorSubject<Customer> customerSubject;
  /**
   * Current PII. It starts as an empty built CustomerPii, becomes null on sign-out, is replaced by
   * fetchPii and is merged into by the update methods.
   */
  protected final BehaviorSubject<CustomerPii> piiSubject;
  /**
   * Recent contacts that can be interacted with; starts empty and drives the launcher shortcuts
   * built in the constructor.
   */
  protected final BehaviorSubject<List<Profile>> contactsSubject;
  Subscription sessionSubscription;

  /**
   * Fires once for each successful Facebook login, through the internal subscriber in
   * loginWithFacebook.
   */
  public PublishSubject<Void> verificationSubject = PublishSubject.create();

  /**
   * Given to RxUtils.triggerRefresh by dismissFeedReferralProgress and to RxUtils.refreshOn by
   * observeReferralPromptNeeded, which links the dismissal to that prompt stream.
   */
  RefreshTrigger<Object> referralPromptTrigger = new RefreshTrigger<>();
  /**
   * Given to RxUtils.refreshOn by observeMfaPromptNeeded.
   */
  RefreshTrigger<Object> mfaPromptTrigger = new RefreshTrigger<>();

  /**
   * Stores the collaborators, seeds the subjects from the persisted customer, then subscribes all
   * long-lived pipelines. These subscriptions are made once here and stay active for the life of
   * the object.
   */
  public CustomerRepository(EventBus eventBus, Context context,
      CustomerApi valuesApi, CircleApi valuesApiV4, RemoteConfigManager pollingSettings,
      SessionManager sessionManager, CustomerPreferences customerStore,
      ImageUploader imageUploader, Observable<Customer> cachedCustomer,
      SharedPreferences preferences, CustomerSettings accountState,
      FingerprintAuth fpError) {
    this.analytics = eventBus;
    this.context = context.getApplicationContext();
    this.apiV2 = valuesApi;
    this.apiV4 = valuesApiV4;
    this.pollingSettings = pollingSettings;
    this.sessionManager = sessionManager;
    this.customerStore = customerStore;
    this.preferences = preferences;
    this.accountState = accountState;
    this.errorHandler = fpError;

    // ShortcutManager exists from API 25, so only versions above 24 fetch it; lower versions leave
    // the field null.
    if (Build.VERSION.SDK_INT > 24) {
      this.shortcutManager = context.getSystemService(ShortcutManager.class);
    } else {
      this.shortcutManager = null;
    }

    // Customer persisted by an earlier run, so observers get a value before any network call
    // completes.
    final Customer customer = this.customerStore.getCustomer();
    // An empty PII object rather than null, so getPii returns a non-null value until sign-out.
    final CustomerPii pii = CustomerPii.builder().build();
    this.customerSubject = BehaviorSubject.create(customer);
    this.piiSubject = BehaviorSubject.create(pii);
    this.contactsSubject = BehaviorSubject.create(Collections.<Profile>emptyList());

    cachedCustomer.subscribe(new Action1<Customer>() {
      @Override
      public void call(Customer cachedCustomer) {
        // Each non-null customer from the supplied cache stream is pushed into customerSubject and
        // persisted; null values are skipped.
        if (cachedCustomer != null) {
          storeCustomer(cachedCustomer, true);
        }
      }
    });

    // When a session is cleared clear out any customer data
    sessionSubscription = this.sessionManager.observeSession()
        .filter(new Func1<Session, Boolean>() {
          @Override public Boolean call(Session session) {
            // Only a null session passes, which is the signed-out state.
            return session == null;
          }
        }).subscribe(new Action1<Session>() {
          @Override public void call(Session session) {
            // Subjects are reset first so observers see null, then the disk caches. Clearing
            // preferences also drops the cached bitcoin address, and resetting the pending URI
            // stops a later session from uploading an old avatar.
            customerSubject.onNext((Customer) null);
            piiSubject.onNext((CustomerPii) null);
            CustomerRepository.this.customerStore.clear();
            CustomerRepository.this.preferences.edit().clear().apply();
            pendingUriSubject.onNext("");
            CustomerRepository.this.accountState.clearAll();
          }
        });

    // Send an analytics event whenever we receive an updated customer
    this.customerSubject
        .subscribeOn(Schedulers.io())
        .subscribe(new Action1<Customer>() {
          // This subscription has no null filter, so a sign-out also publishes a
          // CustomerEmittedEvent built from null.
          @Override public void call(Customer customer) {
            analytics.publish(CustomerEmittedEvent.create(customer));
          }
        });

    // while the terms flag is set, set the referral prompt dismiss time if it isn't set yet
    this.customerSubject
        .filter(RxUtils.NOT_NULL)
        .subscribeOn(Schedulers.io())
        .map(new Func1<Customer, Boolean>() {
          @Override public Boolean call(Customer customer) {
            return customer.getFlag("i");
          }
        })
        .distinctUntilChanged()
        .subscribe(new Action1<Boolean>() {
          // Runs only when flag "i" changes value, because of distinctUntilChanged. An existing
          // dismiss time is kept, so the first time the flag turns true is the time recorded.
          @Override public void call(Boolean haveToAcceptTerms) {
            if (haveToAcceptTerms) {
              if (accountState.getDismissReferralPromptTime() == null) {
                accountState.setDismissReferralPromptTime();
              }
            }
          }
        });

    // Send an analytics event with the customer's country
    this.customerSubject
        .filter(RxUtils.NOT_NULL)
        .compose(RxUtils.suppressErrors())
        .subscribe(new Action1<Customer>() {
          // Fires for every non-null customer, including repeats with the same country.
          @Override public void call(Customer customer) {
            analytics.publish(CustomerCountryChangedEvent.create(customer.country));
          }
        });

    // update the PII when the user becomes MFA verified
    Observable.combineLatest(observeCustomer(), sessionManager.observeSession(), RxUtils.toPair())
        .map(new Func1<Pair<Customer, Session>, Boolean>() {
          // combineLatest emits only after both the customer stream and the session stream have
          // produced a value, then again on each change of either.
          @Override public Boolean call(Pair<Customer, Session> customerSessionPair) {
            Customer customer = customerSessionPair.first;
            Session session = customerSessionPair.second;
            // fetch the pii iff the customer is logged in and phone verified
            return session != null && session.mfaVerified() && customer != null && customer.isPhoneVerified;
          }
        })
        .distinctUntilChanged()
        .filter(RxUtils.IS_TRUE)
        .flatMap(new Func1<Boolean, Observable<?>>() {
          // distinctUntilChanged plus IS_TRUE fetch PII once per false-to-true transition. For
          // example, two customer updates that both map to true fetch once; a sign-out maps to
          // false, and the next verified sign-in fetches again.
          @Override public Observable<?> call(Boolean verified) {
            return fetchPii().compose(RxUtils.suppressErrors());
          }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe(RxUtils.IGNORE, RxUtils.IGNORE_ERROR);

    // complete pending uploads
    sessionManager.observeSession().withLatestFrom(pendingUriSubject, RxUtils.toPair())
        .flatMap(new Func1<Pair<Session, String>, Observable<Void>>() {
          // withLatestFrom pairs each session emission with the current pending URI. An upload
          // therefore starts only on a session change, and only if the URI was set before that
          // session arrived; signUp sets it before starting sign-up, which puts it ahead of the
          // new session.
          @Override public Observable<Void> call(Pair<Session, String> sessionPendingUriPair) {
            Session session = sessionPendingUriPair.first;
            String pendingUri = sessionPendingUriPair.second;

            // Needs an MFA-verified session and a non-empty URI; otherwise this pair produces
            // nothing.
            if (session != null && session.mfaVerified() && !TextUtils.isEmpty(pendingUri)) {
              // Uploads the local image, then sends the remote URI returned by the upload to
              // updateAvatar.
              return imageUploader.uploadImage(Uri.parse(pendingUri), context.getContentResolver())
                  .flatMap(new Func1<String, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(String remoteUri) {
                      return CustomerRepository.this.updateAvatar(remoteUri);
                    }
                  });
            } else {
              return Observable.empty();
            }
          }
        })
        .compose(RxUtils.suppressErrors())
        .subscribe(new Action1<Void>() {
          // Runs only after updateAvatar emits. Clearing the pending URI here means the next
          // session change does not upload the same image again.
          @Override public void call(Void aVoid) {
            pendingUriSubject.onNext("");
          }
        });

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && shortcutManager != null) {
      // Starts at zero, so a SecurityException leaves no shortcut slots.
      int maxShortcuts = 0;
      try {
        maxShortcuts = shortcutManager.getMaxShortcutCountPerActivity();
      } catch (SecurityException ignored) {
        // fall back to no shortcuts
      }

      // A negative count from the manager is treated as no slots.
      if (maxShortcuts < 0) {
        maxShortcuts = 0;
      }

      // keep one slot free
      maxShortcuts -= 1;
      // Worked example: a limit of 5 becomes 4 after keeping one slot free, then is capped to 3. A
      // limit of 0 becomes -1 and Math.max turns it into 0, so take(0) yields an empty list, which
      // the filter below drops.
      final int countShortcuts = Math.max(0, Math.min(maxShortcuts, 3));

      // switchMap abandons the icon loading for an older contact list as soon as a newer list
      // arrives.
      contactsSubject
          .switchMap(new Func1<List<Profile>, Observable<List<ShortcutInfo>>>() {
            @Override public Observable<List<ShortcutInfo>> call(List<Profile> profiles) {
              // Only the first countShortcuts contacts become shortcuts. flatMap emits them as
              // their icons finish, so the shortcut order can differ from the contact order.
              return Observable.from(profiles)
                  .take(countShortcuts)
                  .flatMap(new Func1<Profile, Observable<ShortcutInfo>>() {
                    @Override
                    public Observable<ShortcutInfo> call(final Profile profile) {
                      // Glide's into must be called on the main thread, which is why the icon load
                      // is subscribed on mainThread.
                      return loadShortcutIcon(profile)
                          .subscribeOn(AndroidSchedulers.mainThread())
                          .map(new Func1<Icon, ShortcutInfo>() {
                            @Override @TargetApi(Build.VERSION_CODES.N_MR1)
                            public ShortcutInfo call(Icon icon) {
                              // The profile's publicId is the shortcut id, so the same contact
                              // gets the same shortcut id across updates.
                              return new ShortcutInfo.Builder(CustomerRepository.this.context, profile.publicId())
                                  .setShortLabel(profile.displayName())
                                  .setLongLabel(profile.displayName())
                                  .setIcon(icon)
                                  .setIntent(buildShortcutIntent(profile))
                                  .build();
                            }
                          }).toObservable();
                    }
                  })
                  .toList();
            }
          })
          .distinctUntilChanged()
          .filter(new Func1<List<ShortcutInfo>, Boolean>() {
            // Empty lists are skipped, so setDynamicShortcuts is never called with nothing; the
            // sign-out subscription below removes shortcuts instead.
            @Override public Boolean call(List<ShortcutInfo> infos) {
              return !infos.isEmpty();
            }
          })
          .compose(RxUtils.suppressErrors())
          .subscribeOn(Schedulers.io())
          .subscribe(new Action1<List<ShortcutInfo>>() {
            @Override @TargetApi(Build.VERSION_CODES.N_MR1)
            public void call(List<ShortcutInfo> infos) {
              try {
                // setDynamicShortcuts replaces the whole set of dynamic shortcuts with this list;
                // a SecurityException is reported, not rethrown.
                shortcutManager.setDynamicShortcuts(infos);
              } catch (SecurityException ignored) {
                ErrorReporter.report(ignored);
              }
            }
          });

        // Remove shortcuts when the user signs out
        sessionManager.observeSession()
            .map(RxUtils.IS_NULL)
            .distinctUntilChanged()
            .filter(RxUtils.IS_TRUE)
            .subscribeOn(Schedulers.io())
            .subscribe(new Action1<Boolean>() {
              // IS_NULL plus distinctUntilChanged and IS_TRUE make this run once each time the
              // session turns null, not on every null emission.
              @Override @TargetApi(Build.VERSION_CODES.N_MR1)
              public void call(Boolean signedOut) {
                try {
                  shortcutManager.removeAllDynamicShortcuts();
                } catch (SecurityException ignored) {
                  ErrorReporter.report(ignored);
                }
                // Resetting contacts to empty also passes through the shortcut pipeline above,
                // where the resulting empty list is filtered out.
                contactsSubject.onNext(Collections.<Profile>emptyList());
              }
            });
    }
  }

  /**
   * Sends the three notification preference values to the v4 endpoint. Only the shared call's
   * result is mapped to Void, and no local state changes here.
   */
  public Observable<Void> updateSubscriptionPreferences(
      final String transactionNotify, final String circleUpdates, final String retailUpdates) {
    Observable<Void> observable = sessionManager.getSession()
      .flatMap(new Func1<Session, Observable<?>>() {
        @Override
        public Observable<?> call(Session session) {
          UpdateSubscriptionsPreferencesBody payload =
                  new UpdateSubscriptionsPreferencesBody(transactionNotify, circleUpdates, retailUpdates);
          return apiV4.updateSubscriptionsPreferences(session.token(), session.customerId(), session.customerId(), payload);
        }
      })
      .map(RxUtils.TO_VOID)
      .subscribeOn(Schedulers.io())
      .publish()
      .autoConnect(2);

    observable
      .compose(RxUtils.suppressErrors())
      .subscribe();

    return observable;
  }

  /**
   * Loads the profile avatar through Glide as a 48dp square bitmap with a green circle border and
   * wraps it in an Icon. Both callbacks emit exactly one icon and then complete, the failure path
   * using the default avatar drawable, so the Single succeeds whenever Glide reports back.
   */
  @TargetApi(Build.VERSION_CODES.N_MR1)
  Single<Icon> loadShortcutIcon(final Profile profile) {
    return Observable
        .create(new Action1<Emitter<Icon>>() {
          @TargetApi(Build.VERSION_CODES.N_MR1)
          @Override
          public void call(final Emitter<Icon> emitter) {
            // Target size in pixels, used for both width and height of the bitmap.
            int size = DimensionUtils.dpToPx(context, 48);
            Glide.with(context)
                .load(profile.avatar())
                .asBitmap()
                .transform(new BitmapTransformation[]{new CircleBorderTransformation(context, context.getResources(),
                    R.color.green)})
                .into(new SimpleTarget<Bitmap>(size, size) {
                  @Override
                  public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    Icon icon = Icon.createWithBitmap(bitmap);
                    emitter.onNext(icon);
                    emitter.onCompleted();
                  }

                  @Override public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    Icon icon = Icon.createWithResource(context, R.drawable.app_shortcut_default_avatar);
                    emitter.onNext(icon);
                    emitter.onCompleted();
                  }
                });

          }
        }, Emitter.BackpressureMode.BUFFER).toSingle();
  }

  /**
   * Builds an https view intent on the first entry of ApiHosts.hosts, with path send and query
   * parameters label (the display name) and circleId (the public id); Uri.Builder encodes both
   * values. setPackage limits resolution to this app's package, so the link opens here and not in
   * another handler.
   */
  Intent buildShortcutIntent(Profile profile) {
    Uri uri = new Uri.Builder()
        .scheme("https")
        .authority(ApiHosts.hosts.get(0))
        .path("send")
        .appendQueryParameter("label", profile.displayName())
        .appendQueryParameter("circleId", profile.publicId())
        .build();
    return new Intent(Intent.ACTION_VIEW, uri).setPackage("com.velrivex.android");
  }

  /**
   * Requests the customer once with no extra params. The response is mapped to Void, and this
   * method itself pushes nothing into customerSubject.
   */
  public Observable<Void> refresh() {
    return sessionManager.getSession()
        .flatMap(new Func1<Session, Observable<ApiResponse>>() {
          @Override
          public Observable<ApiResponse> call(Session session) {
            return apiV2.getCustomer(session.token(), session.customerId(), session.customerId(), null);
          }
        })
        .map(RxUtils.TO_VOID)
        .subscribeOn(Schedulers.io());
  }

  /**
   * Makes the same customer request with polling=true and repeats it through
   * RxUtils.pollWithDelay, at the interval in milliseconds that pollingSettings supplies.
   */
  public Observable<Void> startPolling() {
    return sessionManager.getSession()
        .flatMap(new Func1<Session, Observable<ApiResponse>>() {
          @Override
          public Observable<ApiResponse> call(Session session) {
            Map<String, String> params = Collections.singletonMap("polling", "true");
            return apiV2.getCustomer(session.token(), session.customerId(), session.customerId(), params);
          }
        })
        .map(RxUtils.TO_VOID)
        .compose(RxUtils.pollWithDelay(pollingSettings.observeCustomerPollingInterval(), TimeUnit.MILLISECONDS))
        .subscribeOn(Schedulers.io());
  }

  /**
   * Observes the current customer.
   */
  public Observable<Customer> observeCustomer() {
    // onBackpressureLatest keeps only the newest customer for a slow consumer and skips older
    // ones.
    return customerSubject.asObservable()
        .onBackpressureLatest();
  }

  /**
   * Emits the current PII immediately, then each replacement; the value is null after sign-out.
   */
  public Observable<CustomerPii> observePii() {
    return piiSubject;
  }

  /**
   * Synchronous snapshot; null after sign-out.
   */
  public CustomerPii getPii() {
    return piiSubject.getValue();
  }

  /**
   * Synchronous snapshot of the latest customer; null when signed out or when nothing was cached.
   */
  public Customer getCustomer() {
    return customerSubject.getValue();
  }

  public Observable<Boolean> observeEmailVerified() {
    return observeCustomer().map(new Func1<Customer, Boolean>() {
      @Override
      public Boolean call(Customer customer) {
        // A null customer maps to false, so a signed-out state reads as unverified.
        return customer != null && customer.isEmailVerified;
      }
    });
  }

  /**
   * Always emits to subscribers; store decides whether the customer is also written to the
   * persistent cache.
   */
  void storeCustomer(Customer customer, boolean store) {
    this.customerSubject.onNext(customer);
    if (store) {
      this.customerStore.saveCustomer(customer);
    }
  }

  /**
   * Sign in to an existing customer account
   *
   * @param usernameOrPhone Email address or phone number
   * @param password Account password
   * @return A terminating observable of the MFA requirement
   */
  public Observable<Boolean> signIn(final String usernameOrPhone, final String password,
      final boolean stayLoggedIn, final AccessToken callback, final String registrationKey) {
    Observable<Pair<Session, Customer>> signInObservable =
        Observable.defer(new Func0<Observable<String>>() {
          @Override
          public Observable<String> call() {
            // Resolved inside defer, so validation runs on each subscription. An address matching
            // Patterns.EMAIL_ADDRESS is used as is, a phone number valid for the default region is
            // converted to E.164, and anything else is reported and emitted as an
            // IllegalArgumentException without calling the server.
            if (Patterns.EMAIL_ADDRESS.matcher(usernameOrPhone).matches()) {
              return Observable.just(usernameOrPhone);
            } else if (PhoneNumbers.isValidForDefaultRegion(usernameOrPhone)) {
              return Observable.just(PhoneNumbers.toE164(usernameOrPhone));
            } else {
              IllegalArgumentException error =
                  new IllegalArgumentException("Unknown username: " + usernameOrPhone);
              ErrorReporter.report(error);

              return Observable.error(error);
            }
          }
        })
        .flatMap(new Func1<String, Observable<Pair<Session, Customer>>>() {
          @Override
          public Observable<Pair<Session, Customer>> call(String username) {
            // SessionManager performs the sign-in and yields the new session paired with its
            // customer.
            return sessionManager.signIn(username, password, stayLoggedIn, callback, registrationKey);
          }
        })
        .subscribeOn(Schedulers.io())
        .publish()
        .autoConnect(2);

    // Internal subscriber that extracts the customer and discards it. It is one of the two
    // subscribers autoConnect(2) waits for, so the caller's subscription is what starts the
    // sign-in.
    signInObservable
        .map(new Func1<Pair<Session, Customer>, Customer>() {
          @Override
          public Customer call(Pair<Session, Customer> sessionCustomerPair) {
            return sessionCustomerPair.second;
          }
        })
        .compose(RxUtils.suppressErrors())
        .subscribe();

    return signInObservable.map(new Func1<Pair<Session, Customer>, Boolean>() {
      @Override
      public Boolean call(Pair<Session, Customer> sessionCustomerPair) {
        // true means the session is not yet MFA verified, so the caller still has to complete MFA.
        return !sessionCustomerPair.first.mfaVerified();
      }
    });
  }

  /**
   * Same shape as signIn, but it takes a Facebook token and does no local validation of the input.
   */
  public Observable<Boolean> loginWithFacebook(String token) {
    Observable<Pair<Session, Customer>> loginObservable =
        sessionManager.loginWithFacebook(token).subscribeOn(Schedulers.io()).publish().autoConnect(2);

    // register as a listener for user login, this should fire regardless of the caller
    loginObservable
        .map(new Func1<Pair<Session, Customer>, Customer>() {
          @Override
          public Customer call(Pair<Session, Customer> sessionCustomerPair) {
            return sessionCustomerPair.second;
          }
        })
        .compose(RxUtils.suppressErrors())
        .subscribe(new Action1<Customer>() {
          @Override
          public void call(Customer customer) {
            // Fires verificationSubject for each successful login, whether or not MFA is still
            // pending.
            verificationSubject.onNext(null);
          }
        });

    return loginObservable.map(new Func1<Pair<Session, Customer>, Boolean>() {
      @Override
      public Boolean call(Pair<Session, Customer> sessionCustomerPair) {
        return !sessionCustomerPair.first.mfaVerified();
      }
    });
  }

  /**
   * Passes the email confirmation token to SessionManager and discards its result.
   */
  public Observable<Void> confirmEmail(String token) {
    return sessionManager.confirmEmail(token)
        .map(RxUtils.TO_VOID)
        .subscribeOn(Schedulers.io());
  }

  /**
   * Picks the MFA flow from the session's mfaMechanism. Mechanism 0 asks the v4 API to set up MFA
   * for the "signin" purpose. Mechanism 1 requests a fallback TOTP and copies the returned
   * mechanism onto the cached customer. Any other value throws inside flatMap, which RxJava
   * delivers to the subscriber as onError.
   */
  public Observable<Void> verifyMfaSignIn() {
    return sessionManager.getSession()
        .flatMap(new Func1<Session, Observable<?>>() {
          @Override
          public Observable<?> call(final Session session) {
            if (session.mfaMechanism() == 0) {
              MfaBody body = new MfaBody("signin", null);
              return apiV4.setupMfa(session.token(), session.customerId(),
                              session.customerId(), body);
            } else if (1 == session.mfaMechanism()) {
              LoginMfaFallbackTotpBody totpBody = new LoginMfaFallbackTotpBody();
              return apiV4.requestMfaFallbackTotp(session.token(), session.customerId(),
                      session.customerId(), totpBody)
                      .doOnNext(new Action1<ApiResponse>() {
                        @Override
                        public void call(ApiResponse apiResponse) {
                          // The cached Customer object is changed in place and then re-emitted, so
                          // observers see the new mechanism; when no customer is cached, null is
                          // emitted.
                          Customer cust = customerSubject.getValue();
                          if (cust != null) {
                            cust.mfaMechanism = apiResponse.customer.mfaMechanism;
                          }
                          customerSubject.onNext(cust);
                        }
                      });
            } else {
              throw new IllegalStateException("Unknown MFA Mechanism: " + session.mfaMechanism());
            }
          }
        })
        .map(RxUtils.TO_VOID)
        .subscribeOn(Schedulers.io());
  }

  /**
   * Records the avatar URI before signing up, so the upload pipeline in the constructor sees it
   * when the new session arrives. A null or empty uri leaves nothing to upload, because
   * TextUtils.isEmpty rejects both. The session and customer pair is reduced to Void.
   */
  public Observable<Void> signUp(String firstName, String lastName, String emailAddress, String password,
      String registrationKey, String uri, String country) {
    pendingUriSubject.onNext(uri);

    return sessionManager
        .signUp(emailAddress, password, firstName, lastName, country, registrationKey)
        .map(new Func1<Pair<Session, Customer>, Customer>() {
          @Override
          public Customer call(Pair<Session, Customer> sessionCustomerPair) {
            return sessionCustomerPair.second;
          }
        }).map(RxUtils.TO_VOID)
        .subscribeOn(Schedulers.io());
  }

  /**
   * Takes only the first session from observeSession and calls the v2 resendEmailVerification
   * endpoint with EmptyJsonTypedOutput.INSTANCE as the body, discarding the response. If that
   * first session is null, session.token() throws and the stream errors.
   */
  public Observable<Void> disableMfa() {
    return sessionManager.observeSession()
        .take(1)
        .flatMap(new Func1<Session, Observable<?>>() {
          @Override
          public Observable<?> call(Session session) {
            return apiV2.resendEmailVerification(session.token(), session.customerId(), session.customerId(), EmptyJsonTypedOutput.INSTANCE);
          }
        })
        .map(RxUtils.TO_VOID)
        .subscribeOn(Schedulers.io());
  }

  /**
   * Sends country and number to the v2 API; on success refreshPii re-emits the current PII, so PII
   * observers get a fresh emission.
   */
  public Observable<Void> addPhone(final String phoneNumber, final String country) {
    return sessionManager.getSession()
        .flatMap(new Func1<Session, Observable<ApiResponse>>() {
          @Override
          public Observable<ApiResponse> call(Session session) {
            return apiV2.addPhone(session.token(), session.customerId(),
                session.customerId(), new AddPhoneBody(country, phoneNumber));
          }
        })
        .doOnNext(new Action1<ApiResponse>() {
          @Override public void call(ApiResponse customer) {
            refreshPii(phoneNumber);
          }
        })
        .map(RxUtils.TO_VOID)
        .subscribeOn(Schedulers.io());
  }

  /**
   * Downloads the customer's PII and, as a side effect, pushes it into piiSubject, so both the
   * returned stream and observePii deliver it.
   */
  public Observable<CustomerPii> fetchPii() {
    return sessionManager.getSession()
        .flatMap(new Func1<Session, Observable<GetCustomerPiiResponse>>() {
          @Override public Observable<GetCustomerPiiResponse> call(Session session) {
            return apiV2.getCustomerPii(
                session.token(), session.customerId(), session.customerId());
          }
        })
        .subscribeOn(Schedulers.io())
        .map(new Func1<GetCustomerPiiResponse, CustomerPii>() {
          @Override
          public CustomerPii call(GetCustomerPiiResponse getCustomerPiiResponse) {
            return getCustomerPiiResponse.pii;
          }
        })
        .doOnNext(new Action1<CustomerPii>() {
          @Override public void call(CustomerPii pii) {
            piiSubject.onNext(pii);
          }
        });
  }

  /**
   * Submits the identity details and, on success, merges them into the local PII instead of
   * fetching the PII again.
   */
  public Observable<ApiResponse> updateIdentity(final BillingAddress billingAddress,
      final Calendar dob, final String nationalId, final String taxId, final String nationality,
      final String utm) {
    return sessionManager.getSession()
        .flatMap(new Func1<Session, Observable<ApiResponse>>() {
          @Override public Observable<ApiResponse> call(Session session) {
            UpdateIdentityBody body = new UpdateIdentityBody(billingAddress, dob, nationalId,
                taxId, nationality);
            return apiV2.updateIdentity(session.token(), session.customerId(), session.customerId(),
                body);
          }
        })
        .doOnNext(new Action1<ApiResponse>() {
          @Override public void call(ApiResponse apiResponse) {
            // The limit-increase analytics event is sent only when a utm value is given.
            if (utm != null) {
              analytics.publish(RequestLimitIncreaseEvent.create(utm));
            }
          }
        })
        .doOnNext(new Action1<ApiResponse>() {
          @Override public void call(ApiResponse apiResponse) {
            CustomerPii currentPii = piiSubject.getValue();
            // Starts from the current PII when there is one, so untouched fields survive. dob is
            // formatted with the y-MM-dd pattern in Locale.US, giving the year, a two-digit month
            // and a two-digit day. nationalId is sent to the server but not stored in the PII. A
            // null dob or billingAddress throws here and becomes onError even though the request
            // succeeded.
            currentPii = (currentPii == null ? CustomerPii.builder() : currentPii.toBuilder())
                .dob(new SimpleDateFormat("y-MM-dd", Locale.US).format(dob.getTime()))
                .address1(billingAddress.address1())
                .city(billingAddress.city())
                .postalCode(billingAddress.postalCode())
                .taxId(taxId)
                .nationality(nationality)
                .build();

            piiSubject.onNext(currentPii);
          }
        })
        .subscribeOn(Schedulers.io());
  }

  /**
   * Builds a BillingAddress whose Country name comes from CountryNames for the code, then sends
   * it. On success the internal subscriber merges address1, city and postalCode into the PII; the
   * names and the country are not copied there.
   */
  public Observable<ApiResponse> updateAddress(String firstName, String lastName,
      final String address1, final String city,
      final String postalCode, final String countryCode) {
    Observable<ApiResponse> observable =
        sessionManager.getSession()
        .flatMap(new Func1<Session, Observable<ApiResponse>>() {
          @Override
          public Observable<ApiResponse> call(Session session) {
            Country country = new Country(countryCode, CountryNames.getCountryName(countryCode));
            final BillingAddress billingAddress = BillingAddress.builder()
                .firstName(firstName)
                .lastName(lastName)
                .address1(address1)
                .city(city)
                .postalCode(postalCode)
                .country(country)
                .build();
            final UpdateAddressBody body = new UpdateAddressBody(billingAddress);
            return apiV2.updateAddress(session.token(), session.customerId(),
                session.customerId(), body);
          }
        })
        .subscribeOn(Schedulers.io())
        .publish()
        .autoConnect(2);

    observable
        .compose(RxUtils.suppressErrors())
        .subscribe(new Action1<ApiResponse>() {
          @Override public void call(ApiResponse response) {
            CustomerPii currentPii = piiSubject.getValue();
            currentPii = (currentPii == null ? CustomerPii.builder() : currentPii.toBuilder())
                .address1(address1)
                .city(city)
                .postalCode(postalCode)
                .build();
            piiSubject.onNext(currentPii);
          }
        });

    return observable;
  }

  /**
   * Sends the first and last name; nothing local is updated from the response here.
   */
  public Observable<ApiResponse> updateName(String firstName, String lastName) {
    Observable<ApiResponse> observable =
        sessionManager.getSession()
            .flatMap(new Func1<Session, Observable<ApiResponse>>() {
              @Override
              public Observable<ApiResponse> call(Session session) {
                NameBody body = new NameBody(firstName, lastName);
                return apiV2.updateName(session.token(), session.customerId(),
                    session.customerId(), body);
              }
            })
            .subscribeOn(Schedulers.io())
            .publish()
            .autoConnect(2);

    observable
        .compose(RxUtils.suppressErrors())
        .subscribe();

    return observable;
  }

  public Observable<String> getBitcoinAddress() {
    // Deferred, so the cache is read at subscription time. With a cached address it emits that at
    // once and starts a separate background fetch that rewrites the cache; without one the caller
    // waits for the network.
    return Observable.defer(new Func0<Observable<String>>() {
      @Override
      public Observable<String> call() {
        final String cachedAddress = preferences.getString("bitcoin_address", null);
        if (cachedAddress != null) {
          fetchBitcoinAddress().compose(RxUtils.suppressErrors()).subscribe();
          return Observable.just(cachedAddress);
        } else {
          return fetchBitcoinAddress();
        }
      }
    });
  }

  /**
   * Captures the customer at call time and fails with NoSessionError when none is cached. The
   * address is requested for the account returned by customer.getAccount(). The background fetch
   * in getBitcoinAddress supplies the second subscriber, which starts the request.
   */
  Observable<String> fetchBitcoinAddress() {
    final Customer customer = getCustomer();
    if (customer == null) {
      return Observable.error(new SessionManager.NoSessionError());
    }

    Observable<String> observable =
        sessionManager.getSession()
            .flatMap(new Func1<Session, Observable<GetBitcoinAddressResponse>>() {
              @Override public Observable<GetBitcoinAddressResponse> call(Session session) {
                long accountId = customer.getAccount().id();
                return apiV2.getBitcoinAddress(session.token(), session.customerId(), session.customerId(), accountId);
              }
            })
            .map(new Func1<GetBitcoinAddressResponse, String>() {
              @Override public String call(GetBitcoinAddressResponse response) {
                return response.bitcoinAddress;
              }
            })
            .subscribeOn(Schedulers.io())
            .publish()
            .autoConnect(2);

    observable
        .compose(RxUtils.suppressErrors())
        .subscribe(new Action1<String>() {
          // Each fetched address replaces the cached one read by getBitcoinAddress.
          @Override public void call(String bitcoinAddress) {
            preferences.edit()
                .putString("bitcoin_address", bitcoinAddress)
                .apply();
          }
        });

    return observable;
  }

  /**
   * Needs a cached customer with at least one account; otherwise it returns an
   * IllegalArgumentException error without making a request. The promo code goes in the request
   * path, and the account id comes from the account returned by getAccount.
   */
  public Observable<String> redeemPromo(final String code) {
    final Customer customer = getCustomer();
    if (customer == null || customer.accounts == null || customer.accounts.length < 1) {
      IllegalArgumentException error = new IllegalArgumentException("Customer must have an account");
      return Observable.error(error);
    }

    return sessionManager.getSession()
        .flatMap(new Func1<Session, Observable<RedeemPromoResponse>>() {
          @Override
          public Observable<RedeemPromoResponse> call(Session session) {
            String customerId = session.customerId();
            long accountId = customer.getAccount().id();
            return apiV2.redeemPromo(session.token(), session.customerId(), code,
                new RedeemPromoBody(customerId, accountId));
          }
        })
        .map(new Func1<RedeemPromoResponse, String>() {
          @Override
          public String call(RedeemPromoResponse redeemPromoResponse) {
            return redeemPromoResponse.message;
          }
        })
        .doOnNext(new Action1<String>() {
          @Override
          public void call(String message) {
            // RedeemedPromoEvent carries true on each success message and false on error, both
            // with the code, so analytics sees both outcomes.
            analytics.publish(RedeemedPromoEvent.create(true, code));
          }
        })
        .doOnError(new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
            analytics.publish(RedeemedPromoEvent.create(false, code));
          }
        })
        .subscribeOn(Schedulers.io());
  }

  /**
   * Submits the verification code with the second VerifyPhoneBody argument left null, and discards
   * the response.
   */
  public Observable<Void> verifyPhone(final String code) {
    return sessionManager.getSession()
        .flatMap(new Func1<Session, Observable<ApiResponse>>() {
          @Override
          public Observable<ApiResponse> call(Session session) {
            return apiV2.verifyPhone(session.token(), session.customerId(),
                session.customerId(), new VerifyPhoneBody(code, null));
          }
        })
        .map(RxUtils.TO_VOID)
        .subscribeOn(Schedulers.io());
  }

  /**
   * Sends the chosen alternate currency; the cached customer is not changed here.
   */
  public Observable<Void> updateAlternateCurrency(final Currency currency) {
    Observable<Void> observable =
        sessionManager.getSession()
        .flatMap(new Func1<Session, Observable<ApiResponse>>() {
          @Override
          public Observable<ApiResponse> call(Session session) {
            UpdateAlternateCurrencyBody body = new UpdateAlternateCurrencyBody(currency);
            return apiV2.updateAlternateCurrency(session.token(), session.customerId(),
                session.customerId(), body);
          }
        })
        .map(RxUtils.TO_VOID)
        .subscribeOn(Schedulers.io())
        .publish()
        .autoConnect(2);

    observable
        .compose(RxUtils.suppressErrors())
        .subscribe();

    return observable;
  }

  /**
   * Sends the language value; the cached customer is not changed here.
   */
  public Observable<Void> updateLanguage(final String language) {
    Observable<Void> observable =
        sessionManager.getSession()
            .flatMap(new Func1<Session, Observable<?>>() {
              @Override
              public Observable<?> call(Session session) {
                UpdateLanguageBody body = new UpdateLanguageBody(language);
                return apiV2.updateLanguage(session.token(), session.customerId(),
                        session.customerId(), body);
              }
            })
            .map(RxUtils.TO_VOID)
            .subscribeOn(Schedulers.io())
            .publish()
            .autoConnect(2);

    observable
            .compose(RxUtils.suppressErrors())
            .subscribe();

    return observable;
  }

  /**
   * Sets flag "b" on the cached customer and persists it in doOnSubscribe, so the change is
   * visible before the request completes. There is no publish here, so each subscription repeats
   * both the local update and the request.
   */
  public Observable<Void> hideBalance(final boolean balanceHidden) {
    return sessionManager.getSession()
        .flatMap(new Func1<Session, Observable<ApiResponse>>() {
          @Override
          public Observable<ApiResponse> call(Session session) {
            return apiV2.hideBalance(session.token(), session.customerId(),
                session.customerId(), new HideBalanceBody(balanceHidden));
          }
        })
        .doOnSubscribe(new Action0() {
          @Override
          public void call() {
            Customer customer = getCustomer();
            if (customer != null) {
              customer.setFlag("b", balanceHidden);
              storeCustomer(customer, true);
            }
          }
        })
        .map(RxUtils.TO_VOID);
  }

  /**
   * After a successful update, publishes the matching analytics event: NAME and FULL_NAME have
   * their own events, and every other value, null included, maps to the email event.
   */
  public Observable<Void> updateNickname(final NicknameType nickname) {
    Observable<Void> observable =
            sessionManager.getSession()
                    .flatMap(new Func1<Session, Observable<?>>() {
                      @Override
                      public Observable<?> call(Session session) {
                        return apiV4.updateNickname(session.token(), session.customerId(),
                                session.customerId(), new UpdateNicknameBody(nickname));
                      }
                    })
                    .map(RxUtils.TO_VOID)
                    .doOnNext(new Action1<Void>() {
                      @Override public void call(Void aVoid) {
                        ChangedNicknameSettingEvent event;
                        if (nickname == NicknameType.NAME) {
                          event = ChangedNicknameSettingEvent.createForName();
                        } else if (nickname == NicknameType.FULL_NAME) {
                          event = ChangedNicknameSettingEvent.createForFullName();
                        } else {
                          event = ChangedNicknameSettingEvent.createForEmail();
                        }
                        analytics.publish(event);
                      }
                    })
                    .subscribeOn(Schedulers.io())
                    .publish()
                    .autoConnect(2);

    observable
            .compose(RxUtils.suppressErrors())
            .subscribe();
    return observable;
  }


  /**
   * A null customer counts as needing the prompt; otherwise flag "i" decides. RxUtils.refreshOn
   * ties the stream to mfaPromptTrigger.
   */
  public Observable<Boolean> observeMfaPromptNeeded() {
    return RxUtils.refreshOn(mfaPromptTrigger, observeCustomer()).map(new Func1<Customer, Boolean>() {
      @Override
      public Boolean call(Customer customer) {
        if (customer != null) {
          return customer.getFlag("i");
        }
        return true;
      }
    });

  }

  /**
   * A null customer counts as needing the prompt; otherwise flag "h" decides. It is tied to
   * referralPromptTrigger, the same trigger dismissFeedReferralProgress composes.
   */
  public Observable<Boolean> observeReferralPromptNeeded() {
    return RxUtils.refreshOn(referralPromptTrigger, observeCustomer()).map(new Func1<Customer, Boolean>() {
      @Override public Boolean call(Customer customer) {
        if (customer != null) {
          return customer.getFlag("h");
        }
        return true;
      }
    });
  }

  /**
   * Sends the dismiss value and composes RxUtils.triggerRefresh with referralPromptTrigger, the
   * trigger observeReferralPromptNeeded listens on.
   */
  public Observable<Void> dismissFeedReferralProgress(final boolean dismiss) {
    Observable<Void> observable =
        sessionManager.getSession()
            .flatMap(new Func1<Session, Observable<?>>() {
              @Override
              public Observable<?> call(Session session) {
                DismissedFeedReferralProgressBody body =
                    new DismissedFeedReferralProgressBody(dismiss);
                return apiV2.dismissFeedReferralProgress(session.token(), session.customerId(),
                    session.customerId(), body);
              }
            })
            .map(RxUtils.TO_VOID)
            .compose(RxUtils.triggerRefresh(referralPromptTrigger))
            .subscribeOn(Schedulers.io())
            .publish()
            .autoConnect(2);

    observable
        .compose(RxUtils.suppressErrors())
        .subscribe();

    return observable;
  }

  /**
   * Sends an empty DismissedInvestCardBody; the cached customer's flags are not touched here.
   */
  public Observable<Void> dismissInvestCard() {
    Observable<Void> observable =
        sessionManager.getSession()
            .flatMap(new Func1<Session, Observable<?>>() {
              @Override
              public Observable<?> call(Session session) {
                DismissedInvestCardBody body =
                    new DismissedInvestCardBody();
                return apiV2.dismissInvestCard(session.token(), session.customerId(),
                    session.customerId(), body);
              }
            })
            .map(RxUtils.TO_VOID)
            .subscribeOn(Schedulers.io())
            .publish()
            .autoConnect(2);

    observable
        .compose(RxUtils.suppressErrors())
        .subscribe();

    return observable;
  }

  /**
   * Pairs the remote invest coin count with flag "af", where a null customer counts as true.
   * combineLatest emits only once both sources have a value, then on each change of either.
   */
  public Observable<Pair<Integer, Boolean>> observeCountAndFlag() {
    return Observable.combineLatest(observeCustomer(), pollingSettings.observeNumberOfInvestCoins(),
        new Func2<Customer, Integer, Pair<Integer, Boolean>>() {

          @Override public Pair<Integer, Boolean> call(Customer customer, Integer numberOfCoins) {
            return Pair.create(numberOfCoins, customer == null || customer.getFlag("af"));
          }
        });
  }

  /**
   * Sends an empty DismissedScanCodeInterstitialBody; the cached customer is not changed here.
   */
  public Observable<Void> dismissScanCodeInterstitial() {
    Observable<Void> observable =
        sessionManager.getSession()
            .flatMap(new Func1<Session, Observable<?>>() {
              @Override
              public Observable<?> call(Session session) {
                DismissedScanCodeInterstitialBody body =
                    new DismissedScanCodeInterstitialBody();
                return apiV2.dismissScanCodeInterstitial(session.token(), session.customerId(),
                    session.customerId(), body);
              }
            })
            .map(RxUtils.TO_VOID)
            .subscribeOn(Schedulers.io())
            .publish()
            .autoConnect(2);

    observable
        .compose(RxUtils.suppressErrors())
        .subscribe();

    return observable;
  }

  /**
   * A null customer reads as terms pending; otherwise flag "z" decides.
   */
  public Observable<Boolean> observeTermsPending() {
    return observeCustomer().map(new Func1<Customer, Boolean>() {
      @Override public Boolean call(Customer customer) {
        return customer == null || customer.getFlag("z");
      }
    });
  }

  /**
   * On success stores a new referral prompt dismiss time and overwrites any earlier one, whereas
   * the constructor sets it only when none exists.
   */
  public Observable<Void> dismissReferralHeader(boolean dismiss) {
    Observable<Void> observable =
        sessionManager.getSession()
            .flatMap(new Func1<Session, Observable<?>>() {
              @Override
              public Observable<?> call(Session session) {
                DismissedReferralHeaderBody body =
                    new DismissedReferralHeaderBody(dismiss);
                return apiV2.dismissReferralHeader(session.token(), session.customerId(),
                    session.customerId(), body);
              }
            })
            .map(RxUtils.TO_VOID)
            .subscribeOn(Schedulers.io())
            .publish()
            .autoConnect(2);

    observable
        .compose(RxUtils.suppressErrors()).subscribe(new Action1<Void>() {
      @Override
      public void call(Void aVoid) {
        accountState.setDismissReferralPromptTime();
      }
    });

    return observable;
  }


  /**
   * Posts an empty AgreedToGdprTermsBody; the flags on the cached customer are not changed here.
   */
  public Observable<Void> agreeToGdprTerms() {
    Observable<Void> observable =
        sessionManager.getSession()
            .flatMap(new Func1<Session, Observable<?>>() {
              @Override
              public Observable<?> call(Session session) {
                AgreedToGdprTermsBody body =
                    new AgreedToGdprTermsBody();
                return apiV2.agreeToGdprTerms(session.token(), session.customerId(),
                    session.customerId(), body);
              }
            })
            .map(RxUtils.TO_VOID)
            .subscribeOn(Schedulers.io())
            .publish()
            .autoConnect(2);

    observable
        .compose(RxUtils.suppressErrors())
        .subscribe();

    return observable;
  }


  /**
   * There is no publish and no internal subscriber, so the request runs only when the caller
   * subscribes, and again on each subscription.
   */
  public Observable<Void> dismissUsdInterstitial(final Currency currency) {
    return sessionManager.getSession()
        .flatMap(new Func1<Session, Observable<?>>() {
          @Override
          public Observable<?> call(Session session) {
            DismissedUsdInterstitialBody body =
                DismissedUsdInterstitialBody.currency(currency);
            return apiV2.dismissUsdInterstitial(session.token(), session.customerId(),
                    session.customerId(), body);
          }
        })
        .map(RxUtils.TO_VOID)
        .subscribeOn(Schedulers.io());
  }


  /**
   * The body always carries true.
   */
  public Observable<Void> dismissMcSendTeaser() {
    Observable<Void> observable =
        sessionManager.getSession()
            .flatMap(new Func1<Session, Observable<?>>() {
              @Override
              public Observable<?> call(Session session) {
                DismissMCSendTeaserBody body = new DismissMCSendTeaserBody(true);
                return apiV2.dismissMcSendTeaser(session.token(), session.customerId(), session.customerId(), body);
              }
            })
            .map(RxUtils.TO_VOID)
            .subscribeOn(Schedulers.io())
            .publish()
            .autoConnect(2);

    observable
        .compose(RxUtils.suppressErrors())
        .subscribe();

    return observable;
  }

  /**
   * Returns the cached customer.limits only when currency equals customer.baseCurrencyCode and
   * those limits include a balanceless part. Any other currency, or an incomplete cache, queries
   * v4 by currency.code. It fails with NoSessionError when no customer is cached, and currency
   * must be non-null because equals is called on it.
   */
  public Observable<Limits> getLimits(final Currency currency) {
    Customer customer = getCustomer();
    if (customer == null) {
      return Observable.error(new SessionManager.NoSessionError());
    }
    // use the cached limits when asking for the customer's base currency
    if (!currency.equals(customer.baseCurrencyCode) ||
            (customer.limits == null || customer.limits.balanceless() == null)) {
      return sessionManager.getSession()
              .flatMap(new Func1<Session, Observable<GetLimitsResponse>>() {
                @Override
                public Observable<GetLimitsResponse> call(Session session) {
                  return apiV4.getLimits(session.token(),
                          session.customerId(), session.customerId(), currency.code);
                }
              })
              .map(new Func1<GetLimitsResponse, Limits>() {
                @Override
                public Limits call(GetLimitsResponse getLimitsResponse) {
                  return getLimitsResponse.limits;
                }
              })
              .subscribeOn(Schedulers.io());
    }
    return Observable.just(customer.limits);
  }

  /**
   * Walks customer.mfa.min().spend(). Any null step gives null, which NOT_NULL filters out, so the
   * stream stays silent until a spend limit exists.
   */
  public Observable<Money> observeMfaSpendLimit() {
    return observeCustomer().map(new Func1<Customer, Money>() {
      @Override
      public Money call(Customer customer) {
        if (customer == null || customer.mfa == null || customer.mfa.min() == null
            || customer.mfa.min().spend() == null) {
          return null;
        }
        return customer.mfa.min().spend();
      }
    }).filter(RxUtils.NOT_NULL);
  }

  /**
   * Walks customer.mfa.min().withdrawal(). Any null step gives null and is filtered out, so
   * nothing is emitted until a withdrawal limit exists.
   */
  public Observable<Money> observeMfaWithdrawalLimit() {
    return observeCustomer().map(new Func1<Customer, Money>() {
      @Override
      public Money call(Customer customer) {
        if (customer == null || customer.mfa == null || customer.mfa.min() == null
            || customer.mfa.min().withdrawal() == null) {
          return null;
        }
        return customer.mfa.min().withdrawal();
      }
    }).filter(RxUtils.NOT_NULL);
  }

  /**
   * Requests an MFA token for the "verifyTransactionMfaChange" purpose and maps each emitted item
   * to true.
   */
  public Observable<Boolean> verifyMfaTransactionChange() {
    return sessionManager.getSession().
        flatMap(new Func1<Session, Observable<Void>>() {
          @Override
          public Observable<Void> call(Session session) {
            GetMfaTokenBody body = new GetMfaTokenBody("verifyTransactionMfaChange");
            return apiV2.getMfaToken(session.token(), session.customerId(), session.customerId(), body);
          }
        })
        .map(new Func1<Void, Boolean>() {
          @Override
          public Boolean call(Void aVoid) {
            return true;
          }
        }).subscribeOn(Schedulers.io());
  }

  /**
   * Sends the setting with the amount in subunits from Money.subunits(). A null amount throws
   * inside flatMap and surfaces as onError.
   */
  public Observable<Void> updateMfaSpendSetting(final String mfaSpendSetting, final Money mfaSpendAmount) {
    return sessionManager.getSession()
        .flatMap(new Func1<Session, Observable<ApiResponse>>() {
          @Override
          public Observable<ApiResponse> call(Session session) {
            UpdateMfaSpendSettingBody body =
                new UpdateMfaSpendSettingBody(mfaSpendSetting, mfaSpendAmount.subunits());
            return apiV2.updateMfaSpendSetting(session.token(), session.customerId(),
                    session.customerId(),  body);
          }
        })
        .map(RxUtils.TO_VOID)
        .subscribeOn(Schedulers.io());
  }

  /**
   * Sends the setting with the amount in subunits from Money.subunits(). A null amount throws
   * inside flatMap and surfaces as onError.
   */
  public Observable<Void> updateMfaWithdrawalSetting(final String mfaWithdrawalSetting, final Money mfaWithdrawalAmount) {
    return sessionManager.getSession()
        .flatMap(new Func1<Session, Observable<ApiResponse>>() {
          @Override
          public Observable<ApiResponse> call(Session session) {
            UpdateMfaWithdrawalSettingBody body =
                new UpdateMfaWithdrawalSettingBody(mfaWithdrawalSetting, mfaWithdrawalAmount.subunits());
            return apiV2.updateMfaWithdrawalSetting(session.token(), session.customerId(),
                session.customerId(), body);
          }
        })
        .map(RxUtils.TO_VOID)
        .subscribeOn(Schedulers.io());
  }

  /**
   * Sends an already uploaded remote URI; the constructor's pending-upload pipeline calls this
   * after uploadImage succeeds.
   */
  public Observable<Void> updateAvatar(final String remoteUri) {
    return sessionManager.getSession()
        .flatMap(new Func1<Session, Observable<ApiResponse>>() {
          @Override
          public Observable<ApiResponse> call(Session session) {
            UpdateAvatarBody body = new UpdateAvatarBody(remoteUri);
            return apiV4.updateAvatar(session.token(), session.customerId(), session.customerId(), body);
          }
        })
        .map(RxUtils.TO_VOID)
        .subscribeOn(Schedulers.io());
  }

  /**
   * Removes the avatar through v4 and discards the response; the cached customer is not changed
   * here.
   */
  public Observable<Void> deleteAvatar() {
    return sessionManager.getSession()
        .flatMap(new Func1<Session, Observable<ApiResponse>>() {
          @Override
          public Observable<ApiResponse> call(Session session) {
            return apiV4.deleteAvatar(session.token(),
                session.customerId(), session.customerId());
          }
        })
        .map(RxUtils.TO_VOID)
        .subscribeOn(Schedulers.io());
  }

  public Observable<List<Profile>> observeRecentContacts() {
    // Emits the current list at once, then each list stored by fetchRecentContacts or the sign-out
    // reset.
    return contactsSubject.asObservable();
  }

  // Fetch recent contacts, dropping those that can't be interacted with
  public Observable<List<Profile>> fetchRecentContacts() {
    Observable<List<Profile>> observable = sessionManager
      .getSession()
      .flatMap(new Func1<Session, Observable<GetRecentContactsResponse>>() {
        @Override
        public Observable<GetRecentContactsResponse> call(Session session) {
          return apiV4.getRecentContacts(session.token(),
                  session.customerId(), session.customerId());
        }
      })
      .map(new Func1<GetRecentContactsResponse, List<Profile>>() {
        @Override
        public List<Profile> call(GetRecentContactsResponse response) {
          // Profiles whose canInteract is false are collected first and removed after the loop,
          // which avoids changing the list while iterating it. removeAll matches by equals, so any
          // other entry equal to a removed profile is dropped too.
          List<Profile> toRemove = new ArrayList<>();
          List<Profile> remaining = new ArrayList<Profile>(response.contacts);
          for (Profile profile : remaining) {
            if (!profile.canInteract()) {
              toRemove.add(profile);
            }
          }
          remaining.removeAll(toRemove);
          return remaining;
        }
      })
      .subscribeOn(Schedulers.io()).publish()
      .autoConnect(2);

    observable
      .compose(RxUtils.suppressErrors())
      .subscribe(new Action1<List<Profile>>() {
        @Override
        public void call(List<Profile> profiles) {
          // On success the filtered list replaces contactsSubject, which rebuilds the launcher
          // shortcuts.
          contactsSubject.onNext(profiles);
        }
      });

    return observable;
  }

  /**
   * Fetch the profiles for the given public IDs
   *
   * @param profileIds Public IDs to fetch
   */
  public Observable<List<Profile>> lookupProfiles(final List<String> profileIds) {
    // Passes the customer id only once, unlike most endpoints here, and returns the response's
    // profiles list unchanged.
    return sessionManager
      .getSession()
      .flatMap(new Func1<Session, Observable<ProfileLookupResponse>>() {
        @Override
        public Observable<ProfileLookupResponse> call(Session session) {
          return apiV4.lookupProfiles(session.token(),
                  session.customerId(), new ProfileLookupBody(profileIds));
        }
      })
      .map(new Func1<ProfileLookupResponse, List<Profile>>() {
        @Override
        public List<Profile> call(ProfileLookupResponse response) {
          return response.profiles;
        }
      })
      .subscribeOn(Schedulers.io());
  }

  /**
   * Re-emits a rebuilt copy of the current PII, or a new empty one when it is null, so PII
   * observers receive a fresh emission.
   */
  void refreshPii(String phoneNumber) {
    CustomerPii pii = piiSubject.getValue();
    pii = pii == null ? CustomerPii.builder().build() : pii.toBuilder()
        .build();
    piiSubject.onNext(pii);
  }

  public Observable<Boolean> observeIsBtcBase() {
    return observeCustomer()
        .map(new Func1<Customer, Boolean>() {
          @Override public Boolean call(Customer customer) {
            // true only for a non-null customer whose base currency equals Currency.BTC.
            return customer != null && Currency.BTC.equals(customer.baseCurrencyCode);
          }
        });
  }

  /**
   * Falls back to defaultCountry only when no customer is cached; a cached customer with a null
   * country yields null.
   */
  public String getCountry(String defaultCountry) {
    Customer customer = getCustomer();
    if (customer == null) return defaultCountry;
    return customer.country;
  }

  /**
   * An empty name is treated like a missing one and gives null.
   */
  public String getFullName() {
    Customer customer = getCustomer();
    if (customer != null && !TextUtils.isEmpty(customer.fullName)) {
      return customer.fullName;
    }
    return null;
  }

  /**
   * Reads the current customer once. When its country matches country.code, the cached nextLimit
   * fields are returned without a request; otherwise v4 is asked for that country's next-limit
   * policy. A null current customer throws on customer.country, and the stream errors.
   */
  public Observable<List<RequiredField>> getRequiredFields(final Country country) {
    return sessionManager.getSession().flatMap(new Func1<Session, Observable<List<RequiredField>>>() {
      @Override
      public Observable<List<RequiredField>> call(final Session session) {
        return observeCustomer().take(1).flatMap(new Func1<Customer, Observable<List<RequiredField>>>() {
          @Override public Observable<List<RequiredField>> call(Customer customer) {
            String customerCountry = customer.country;
            if (customerCountry != null && customerCountry.equals(country.code)) {
              return Observable.just(customer.nextLimit.fieldsRequired());
            } else {
              return apiV4.getNextLimitRequiredFields(session.token(), session.customerId(), country.code)
                  .map(new Func1<GetNextLimitRequiredFieldsResponse, List<RequiredField>>() {
                    @Override
                    public List<RequiredField> call(GetNextLimitRequiredFieldsResponse response) {
                      return response.policy.fieldsRequired;
                    }
                  });
            }
          }
        });
      }
    }).subscribeOn(Schedulers.io());
  }

  /**
   * Registers a public key with v4. The internal subscriber turns fingerprint MFA on after
   * success, and on error turns it off and clears the stored token through errorHandler.
   */
  public Observable<Void> updatePublicKey(final String publicKey) {
    Observable<Void> observable = sessionManager.getSession()
        .flatMap(new Func1<Session, Observable<ApiResponse>>() {
          @Override
          public Observable<ApiResponse> call(Session session) {
            PublicKeyBody body = new PublicKeyBody(publicKey);
            return apiV4.addPublicKey(session.token(), session.customerId(), session.customerId(), body);
          }
        })
        .map(RxUtils.TO_VOID)
        .subscribeOn(Schedulers.io())
        .publish()
        .autoConnect(2);

    observable.subscribe(new Action1<Void>() {
      @Override
      public void call(Void aVoid) {
        accountState.setMfaFingerprintEnabled(true);
      }
    }, new Action1<Throwable>() {
      @Override
      public void call(Throwable throwable) {
        accountState.setMfaFingerprintEnabled(false);
        errorHandler.clearToken();
      }
    });
    return observable;
  }

  /**
   * Calls the v4 deletePublicKey endpoint. On success the internal subscriber turns fingerprint
   * MFA off and clears the stored token through errorHandler.
   */
  public Observable<Void> resendVerificationEmail() {
    Observable<Void> observable = sessionManager.getSession()
        .flatMap(new Func1<Session, Observable<ApiResponse>>() {
          @Override
          public Observable<ApiResponse> call(Session session) {
            return apiV4.deletePublicKey(session.token(), session.customerId(), session.customerId());
          }
        })
        .map(RxUtils.TO_VOID)
        .subscribeOn(Schedulers.io())
        .publish()
        .autoConnect(2);

    observable
        .compose(RxUtils.suppressErrors())
        .subscribe(new Action1<Void>() {
          @Override
          public void call(Void aVoid) {
            accountState.setMfaFingerprintEnabled(false);
            errorHandler.clearToken();
          }
        });

    return observable;
  }
}
