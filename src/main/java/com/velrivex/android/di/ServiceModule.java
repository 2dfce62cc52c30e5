/*
 * Builds the networking and service layer: one Gson with custom deserializers, Retrofit
 * RestAdapters over the shared OkHttp client for the v4, v2, root and IDV v1 endpoints and for
 * Giphy, and the managers built on top of them. The v4, v2 and root services are wrapped in
 * ResultCachingProxy. Consumers get the wrapper's interface, while managers take the wrappers
 * themselves to merge their cache events. Most managers get their own secure preferences file.
 * Four of them hand a stream to AnalyticsManager, so the analytics manager must exist before the
 * session, customer, fiat account and ACL managers.
 */
package com.velrivex.android.di;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.HandlerThread;
import android.os.Looper;

import com.velrivex.android.ApiHosts;
import com.velrivex.android.analytics.AdjustEventTracker;
import com.velrivex.android.analytics.AnalyticsManager;
import com.velrivex.android.analytics.AnswersTracker;
import com.velrivex.android.analytics.DebugLogTracker;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.FacebookEventTracker;
import com.velrivex.android.analytics.GoogleAnalyticsProvider;
import com.velrivex.android.analytics.MixpanelTracker;
import com.velrivex.android.api.AcceptedIdTypeDeserializer;
import com.velrivex.android.api.AclManager;
import com.velrivex.android.api.AclReasonDeserializer;
import com.velrivex.android.api.AutoValueGsonTypeAdapterFactory;
import com.velrivex.android.api.CompactListTypeAdapterFactory;
import com.velrivex.android.api.ConnectableBankMfaDeserializer;
import com.velrivex.android.api.CountryCatalog;
import com.velrivex.android.api.CountryCodeSource;
import com.velrivex.android.api.CurrencyDeserializer;
import com.velrivex.android.api.CustomerDeserializer;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.CustomerSettings;
import com.velrivex.android.api.DateDeserializer;
import com.velrivex.android.api.DeviceSettings;
import com.velrivex.android.api.FiatAccountAvailabilityDeserializer;
import com.velrivex.android.api.FiatAccountDeserializer;
import com.velrivex.android.api.FiatAccountFeeDeserializer;
import com.velrivex.android.api.FiatAccountFeesDeserializer;
import com.velrivex.android.api.FiatAccountListDeserializer;
import com.velrivex.android.api.FiatAccountService;
import com.velrivex.android.api.FiatAccountStateDeserializer;
import com.velrivex.android.api.FiatAccountTypeDeserializer;
import com.velrivex.android.api.ImageUploader;
import com.velrivex.android.api.InteractionDeserializer;
import com.velrivex.android.api.PinManager;
import com.velrivex.android.api.RemoteConfigManager;
import com.velrivex.android.api.ResultCachingProxy;
import com.velrivex.android.api.RetrofitErrorConverter;
import com.velrivex.android.api.RootTypeAdapterFactory;
import com.velrivex.android.api.SessionManager;
import com.velrivex.android.api.giphy.GiphyService;
import com.velrivex.android.api.giphy.models.response.GiphyItem;
import com.velrivex.android.api.giphy.models.response.GiphyItemDeserializer;
import com.velrivex.android.api.v2.CustomerApi;
import com.velrivex.android.api.v2.IdvApi;
import com.velrivex.android.api.v4.CircleApi;
import com.velrivex.android.api.v4.HeadersInterceptor;
import com.velrivex.android.api.v4.NextLimitBucketDeserializer;
import com.velrivex.android.api.v4.models.NextLimitBucket;
import com.velrivex.android.api.v4.models.response.story.ActivityMethodDeserializer;
import com.velrivex.android.api.v4.models.response.story.ExchangeRate;
import com.velrivex.android.api.v4.models.response.story.Media;
import com.velrivex.android.api.v4.models.response.story.MediaDeserializer;
import com.velrivex.android.api.v4.models.response.story.MediaListDeserializer;
import com.velrivex.android.api.v4.models.response.story.SpendStory;
import com.velrivex.android.api.v4.models.response.story.Story;
import com.velrivex.android.api.v4.models.response.story.StoryDeserializer;
import com.velrivex.android.api.v4.models.response.story.StoryExchangeRateDeserializer;
import com.velrivex.android.api.v4.models.response.story.StoryListDeserializer;
import com.velrivex.android.gson.UriTypeAdapter;
import com.velrivex.android.models.Acl;
import com.velrivex.android.models.AclReason;
import com.velrivex.android.models.Currency;
import com.velrivex.android.models.IdvCountry;
import com.velrivex.android.models.api.ConnectableBankMfaChallenge;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.models.api.FiatAccount;
import com.velrivex.android.models.api.FiatAccountAvailability;
import com.velrivex.android.models.api.FiatAccountState;
import com.velrivex.android.models.api.FiatAccountType;
import com.velrivex.android.models.api.Session;
import com.velrivex.android.shortcode.ShortCodeService;
import com.velrivex.android.ui.QrInterstitialPrefs;
import com.velrivex.android.ui.messaging.MessagingItem;
import com.velrivex.android.util.AppPreferences;
import com.velrivex.android.util.CustomerPreferences;
import com.velrivex.android.util.FingerprintAuth;
import com.velrivex.android.util.OkHttpHook;
import com.velrivex.android.util.SecurePreferencesProvider;
import com.crashlytics.android.answers.Answers;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.retrofit.Ok3Client;

import java.util.Date;
import java.util.List;

import okhttp3.OkHttpClient;
import retrofit.ErrorHandler;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.converter.GsonConverter;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;

/**
 * Holds no fields. Any sharing of the returned objects is up to the callers, because methods such
 * as provideGson and createV4Service construct fresh instances on every call.
 */
public final class ServiceModule {

  /**
   * Gson consults later registrations before earlier ones, so an adapter registered lower in this
   * chain wins over an earlier one for the same type; reordering can change which deserializer
   * runs.
   */
  Gson provideGson() {
    // The anonymous TypeToken subclasses capture full generic types. The list deserializers
    // therefore apply to exactly List<Story>, List<Media>, List<FiatAccount> and
    // List<ConnectableBankMfaChallenge>, while a single Story or Media uses its single-item
    // deserializer.
    return new GsonBuilder()
        .registerTypeAdapterFactory(new CompactListTypeAdapterFactory())
        .registerTypeAdapter(Customer.class, new CustomerDeserializer())
        .registerTypeAdapter(Currency.class, new CurrencyDeserializer())
        .registerTypeAdapter(Date.class, new DateDeserializer())
        .registerTypeAdapter(IdvCountry.AcceptedIdType.class,
            new AcceptedIdTypeDeserializer())
        .registerTypeAdapter(NextLimitBucket.class,
            new NextLimitBucketDeserializer())
        .registerTypeAdapter(new TypeToken<List<ConnectableBankMfaChallenge>>() {
          }.getType(),
            new ConnectableBankMfaDeserializer())
        .registerTypeAdapterFactory(AutoValueGsonTypeAdapterFactory.create())
        .registerTypeAdapterFactory(new RootTypeAdapterFactory())
        .registerTypeAdapter(MessagingItem.class, new InteractionDeserializer())
        .registerTypeAdapter(new TypeToken<List<Story>>() {
        }.getType(), new StoryListDeserializer())
        .registerTypeAdapter(Story.class, new StoryDeserializer())
        .registerTypeAdapter(ExchangeRate.class,new StoryExchangeRateDeserializer())
        .registerTypeAdapter(new TypeToken<List<Media>>() {
        }.getType(), new MediaListDeserializer())
        .registerTypeAdapter(Media.class, new MediaDeserializer())
        .registerTypeAdapter(SpendStory.ActivityMethod.class, new ActivityMethodDeserializer())
        .registerTypeAdapter(AclReason.class, new AclReasonDeserializer())
        .registerTypeAdapter(new TypeToken<List<FiatAccount>>() {
        }.getType(), new FiatAccountListDeserializer())
        .registerTypeAdapter(FiatAccountType.class, new FiatAccountTypeDeserializer())
        .registerTypeAdapter(FiatAccountState.class, new FiatAccountStateDeserializer())
        .registerTypeAdapter(FiatAccount.class, new FiatAccountDeserializer())
        .registerTypeAdapter(FiatAccountAvailability.class, new FiatAccountAvailabilityDeserializer())
        .registerTypeAdapter(FiatAccount.FiatAccountFee.class, new FiatAccountFeeDeserializer())
        .registerTypeAdapter(FiatAccount.FiatAccountFees.class, new FiatAccountFeesDeserializer())
        .registerTypeAdapter(Uri.class, new UriTypeAdapter())
        .registerTypeAdapter(GiphyItem.class, new GiphyItemDeserializer())
        .create();
  }

  /**
   * Builds the v4 REST client. Requests go to the configured API host under /api/v4/, bodies are
   * converted with the shared Gson, transport uses the OkHttp client, and each request passes
   * through HeadersInterceptor.
   */
  ResultCachingProxy<CircleApi> createV4Service(Context context, OkHttpClient client,
                                                Gson gson, AppPreferences appPreferences) {
    RestAdapter adapter = new RestAdapter.Builder()
        .setEndpoint(ApiHosts.apiUrl() + "/api/v4/")
        .setConverter(new GsonConverter(gson))
        .setClient(new Ok3Client(client))
        .setErrorHandler(new ErrorHandler() {
          // Each failed call is mapped by a new RetrofitErrorConverter, so callers see its
          // converted Throwable rather than the raw RetrofitError.
          @Override public Throwable handleError(RetrofitError cause) {
            return new RetrofitErrorConverter().convert(cause);
          }
        })
        .setRequestInterceptor(new HeadersInterceptor(context, appPreferences, gson))
        .build();
    // The service is wrapped together with its interface class. The wrapper exposes both the
    // interface used by callers and the cache-cleared and cache-changed streams that the managers
    // below merge.
    return new ResultCachingProxy<>(adapter.create(CircleApi.class),CircleApi.class);
  }

  /**
   * Hands out the wrapper's interface, not the bare Retrofit service, so every injected CircleApi
   * user goes through the same wrapper.
   */
  CircleApi provideV4Api(ResultCachingProxy<CircleApi> retrofit) {
    return retrofit.getProxy();
  }

  ResultCachingProxy<ShortCodeService> createPlatformService(Context context, OkHttpClient client,
                                                             Gson gson, AppPreferences appPreferences) {
    // Unlike the v4 and v2 clients, the endpoint is the bare API host with no path suffix, so
    // ShortCodeService paths resolve against the host root.
    RestAdapter adapter = new RestAdapter.Builder()
        .setEndpoint(ApiHosts.apiUrl())
        .setConverter(new GsonConverter(gson))
        .setClient(new Ok3Client(client))
        .setErrorHandler(new ErrorHandler() {
          @Override public Throwable handleError(RetrofitError cause) {
            return new RetrofitErrorConverter().convert(cause);
          }
        })
        .setRequestInterceptor(new HeadersInterceptor(context, appPreferences, gson))
        .build();
    return new ResultCachingProxy<>(adapter.create(ShortCodeService.class),ShortCodeService.class);
  }

  ShortCodeService providePlatformApi(ResultCachingProxy<ShortCodeService> retrofit) {
    return retrofit.getProxy();
  }

  /**
   * Same setup as createV4Service except for the /api/v2/ path. Because the converter, error
   * handler and interceptor are identical, failures from both versions pass through the same
   * RetrofitErrorConverter.
   */
  ResultCachingProxy<CustomerApi> createV2Service(Context context, OkHttpClient client,
                                                  Gson gson, AppPreferences appPreferences) {
    RestAdapter adapter = new RestAdapter.Builder()
        .setEndpoint(ApiHosts.apiUrl() + "/api/v2/")
        .setConverter(new GsonConverter(gson))
        .setClient(new Ok3Client(client))
        .setErrorHandler(new ErrorHandler() {
          @Override public Throwable handleError(RetrofitError cause) {
            return new RetrofitErrorConverter().convert(cause);
          }
        })
        .setRequestInterceptor(new HeadersInterceptor(context, appPreferences, gson))
        .build();
    return new ResultCachingProxy<>(adapter.create(CustomerApi.class),CustomerApi.class);
  }

  CustomerApi provideV2Api(ResultCachingProxy<CustomerApi> retrofit) {
    return retrofit.getProxy();
  }

  /**
   * Unlike the other clients, the host comes from CustomerPreferences and is read once here, so a
   * later change to the stored IDV URL does not reach an IdvApi that was already built.
   */
  IdvApi provideV1Api(Context context, OkHttpClient client, Gson gson,
                      CustomerPreferences customerPreferences, AppPreferences appPreferences) {
    // The result is not wrapped in ResultCachingProxy, so it contributes no cache events to the
    // managers.
    return new RestAdapter.Builder()
        .setEndpoint(customerPreferences.getBaseIdvUrl() + "/api/v1/")
        .setConverter(new GsonConverter(gson))
        .setClient(new Ok3Client(client))
        .setErrorHandler(new ErrorHandler() {
          @Override public Throwable handleError(RetrofitError cause) {
            return new RetrofitErrorConverter().convert(cause);
          }
        })
        .setRequestInterceptor(new HeadersInterceptor(context, appPreferences, gson))
        .build()
        .create(IdvApi.class);
  }

  /**
   * Creates the SessionManager and links it both ways with AnalyticsManager: analytics gets a
   * reference to the session manager and a subscription to its session stream.
   */
  SessionManager provideSessionManager(EventBus bus, Application app,
      ResultCachingProxy<CustomerApi> customer, ResultCachingProxy<CircleApi> circle,
      ResultCachingProxy<ShortCodeService> platform,
      Gson gson, SecurePreferencesProvider securePreferencesProvider, CustomerPreferences customerPreferences,
      AnalyticsManager analyticsManager, MixpanelTracker mixpanelTracker, DeviceSettings deviceSettings) {
    // Each manager reads its own named file from the secure provider. Changing a name here would
    // point the manager at a different file and leave values stored under the old name unread.
    SharedPreferences prefs =
      securePreferencesProvider.getPreferences("com.velrivex.android.session-manager");
    // Merges the cache-cleared events of all three wrapped services, so the session manager hears
    // a clear from any of them. The stream is raw-typed, so event types are not checked here.
    Observable cachesCleared = Observable.merge(customer.observeCacheCleared(), circle.observeCacheCleared(),
      platform.observeCacheCleared());
    // The session manager receives the v2 and v4 interfaces but not the root-level one, whose
    // wrapper only contributes to the merged stream.
    SessionManager sessionManager = new SessionManager(bus, app, customer.getProxy(), circle.getProxy(), gson, prefs,
      customerPreferences, cachesCleared, analyticsManager, mixpanelTracker, deviceSettings);
    analyticsManager.setSessionManager(sessionManager);
    // Tracking is attached before the manager is returned, so the subscription exists before any
    // consumer receives the session manager.
    analyticsManager.trackSession(sessionManager.observeSession());
    return sessionManager;
  }

  /**
   * Builds the CustomerRepository over the v2 and v4 interfaces and registers its customer stream
   * with analytics. Because it takes a SessionManager argument, the session manager must be built
   * first.
   */
  CustomerRepository provideCustomerManager(EventBus bus, Application app, CustomerSettings
      customerSettings, ResultCachingProxy<CustomerApi> custom,ResultCachingProxy<CircleApi> circle,
                       SessionManager sessionManager,
                       CustomerPreferences customerPreferences,
                       AnalyticsManager analyticsManager, ImageUploader imageUploader,
                       SecurePreferencesProvider securePreferencesProvider, RemoteConfigManager
                           remoteConfigManager, FingerprintAuth fingerprintAuth) {
    SharedPreferences prefs =
      securePreferencesProvider.getPreferences("com.velrivex.android.customer-manager");
    // Only the v2 and v4 cache-cleared events are merged here, so clears on the root-level service
    // do not reach the repository.
    CustomerRepository customerRepository = new CustomerRepository(bus, app, custom.getProxy(), circle.getProxy(),
        remoteConfigManager,
        sessionManager,
      customerPreferences, imageUploader,
      Observable.merge(custom.observeCacheCleared(),circle.observeCacheCleared()),prefs,
        customerSettings, fingerprintAuth);
    analyticsManager.trackCustomer(customerRepository.observeCustomer());
    return customerRepository;
  }

  /**
   * Returns the library's process-wide Answers instance rather than constructing a new one.
   */
  Answers provideAnswers() {
    return Answers.getInstance();
  }

  /**
   * Builds the AnalyticsManager. It needs the v4 interface but none of the managers, which lets
   * the session, customer, fiat and ACL providers depend on it.
   */
  AnalyticsManager provideAnalyticsManager(Context context, EventBus eventBus,
      AdjustEventTracker adjustEventTracker, DebugLogTracker logTracker,
      FacebookEventTracker facebookEventTracker, MixpanelTracker mixpanelTracker,
      GoogleAnalyticsProvider googleAnalytics, AnswersTracker answersTracker, CircleApi circleApi,
      SecurePreferencesProvider securePreferencesProvider) {
    SharedPreferences preferences =
        securePreferencesProvider.getPreferences("com.velrivex.android.analytics-manager");
    // The constructor takes GoogleAnalyticsProvider before MixpanelTracker, the reverse of this
    // method's parameter order, so the two cannot simply be passed in parameter order.
    return new AnalyticsManager(context, eventBus, adjustEventTracker, logTracker, facebookEventTracker,
            googleAnalytics, mixpanelTracker, answersTracker, circleApi, preferences);
  }

  /**
   * Builds the FiatAccountService from all three wrapped services and reports its account list to
   * analytics, paired with the current customer.
   */
  FiatAccountService provideFiatAccountsManager(EventBus bus, ResultCachingProxy<CustomerApi> custom,
                                              ResultCachingProxy<CircleApi> circle, ResultCachingProxy<ShortCodeService> platform,SessionManager
                                                  sessionManager,
                                              CustomerRepository customerRepository,
                                              RemoteConfigManager remoteConfigManager,
                                              AnalyticsManager analyticsManager,
                                              SecurePreferencesProvider securePreferencesProvider,
                                              Gson gson) {
    // Unlike the session and customer providers, this merges the cache-changed streams, not the
    // cache-cleared ones, from all three services. The service is therefore fed by any cache
    // change.
    Observable cachesCleared = Observable.merge(custom.observeCacheChanged(),circle.observeCacheChanged(),
        platform.observeCacheChanged());
    FiatAccountService fiatAccountService = new FiatAccountService(bus, custom.getProxy(), circle.getProxy(), sessionManager,
      customerRepository, remoteConfigManager,
        cachesCleared, securePreferencesProvider.getPreferences("com.velrivex.android.fiat-accounts-manager"), gson);
    // Accounts are reported as null while no customer is present.
    analyticsManager.trackFiatAccounts(fiatAccountService.observeFiatAccounts().withLatestFrom(customerRepository.observeCustomer(),
        new Func2<List<FiatAccount>, Customer, List<FiatAccount>>
        () {
      // withLatestFrom emits only when the account stream emits, pairing each list with the most
      // recent customer. Account lists emitted before the customer stream's first item are
      // dropped, and a customer change alone emits nothing.
      @Override public List<FiatAccount> call(List<FiatAccount> accounts, Customer customer) {
        return customer == null ? null : accounts;
      }
    }));
    return fiatAccountService;
  }

  /**
   * Builds the PinManager from the application's resources and its own preferences file; it
   * requires the SessionManager to be available.
   */
  PinManager providePinManager(Application app, EventBus bus, SessionManager sessionManager,
                               SecurePreferencesProvider securePreferencesProvider) {
    return new PinManager(app.getResources(), bus, sessionManager,
        securePreferencesProvider.getPreferences("com.velrivex.android.pin-manager"));
  }

  /**
   * Builds the RemoteConfigManager with the v2 interface directly rather than through a wrapper,
   * and passes it RxJava's io scheduler.
   */
  RemoteConfigManager provideRemoteConfigManager(
      Context context, SessionManager sessionManager, CustomerApi customerApi,
    SecurePreferencesProvider securePreferencesProvider, Gson gson, CustomerPreferences customerPreferences,
    CountryCodeSource countryCodeSource, MixpanelTracker mixpanelTracker) {
    // Unlike the other managers, this preferences file name has no package prefix; existing data
    // is stored under exactly this name.
    return new RemoteConfigManager(context, sessionManager, customerApi,
        securePreferencesProvider.getPreferences("RemoteConfigManager_prefs"), customerPreferences,
      gson, rx.schedulers.Schedulers.io(), countryCodeSource, mixpanelTracker);
  }

  /**
   * Builds the AclManager over the v2 interface and reports its ACL to analytics, combined with
   * the session state.
   */
  AclManager provideAclManager(CustomerApi customerApi,
      SessionManager sessionManager, CustomerRepository customerRepository,
      AnalyticsManager analyticsManager,
      Gson gson, SecurePreferencesProvider securePreferencesProvider) {
    // combineLatest emits only after both the session stream and the ACL stream have produced a
    // value, then again whenever either changes. A change on either side therefore triggers a new
    // report.
    AclManager manager = new AclManager(customerApi, sessionManager, customerRepository, gson,
        securePreferencesProvider.getPreferences("com.velrivex.android.acl-manager"));
    // The ACL is reported as null while no session is present.
    analyticsManager.trackAcl(Observable.combineLatest(sessionManager.observeSession(),manager.observeAcl(),
        (Func2<Session, Acl, Acl>) (session, acl) -> session == null ? null : acl));
    return manager;
  }

  /**
   * Builds CountryCatalog from the session, the customer repository and the v4 interface, with its
   * own preferences file.
   */
  CountryCatalog providePickupManager(
          SessionManager sessionManager, CustomerRepository customerRepository,
          CircleApi circleApi, SecurePreferencesProvider securePreferencesProvider) {

    return new CountryCatalog(sessionManager, customerRepository, circleApi,
            securePreferencesProvider.getPreferences("com.velrivex.android.pickup-manager"));
  }

  /**
   * Builds the ImageUploader on the raw OkHttp client plus the v4 interface, with no preferences
   * file.
   */
  ImageUploader provideAccountSyncManager(OkHttpClient okHttpClient, CircleApi circleApi,
      SessionManager sessionManager) {
    return new ImageUploader(okHttpClient, circleApi, sessionManager);
  }

  /**
   * Builds the Giphy client over the shared OkHttp client and Gson, without the error handler or
   * HeadersInterceptor that the app's own APIs use. Failures therefore surface as raw
   * RetrofitError, and HeadersInterceptor is not applied.
   */
  GiphyService provideGiphyService(OkHttpClient client, Gson gson) {
    return new RestAdapter.Builder()
        .setEndpoint(ApiHosts.giphyUrl() + "/v1/")
        .setConverter(new GsonConverter(gson))
        .setClient(new Ok3Client(client))
        .build()
        .create(GiphyService.class);
  }

  QrInterstitialPrefs provideEducationManager(
      SecurePreferencesProvider securePreferencesProvider) {
    SharedPreferences prefs =
      securePreferencesProvider.getPreferences("com.velrivex.android.education-manager");
    return new QrInterstitialPrefs(prefs);
  }

  okhttp3.Interceptor provideOkHttpHook() {
    return new OkHttpHook();
  }

  /**
   * Each call starts a new HandlerThread and returns a scheduler bound to its looper. Work
   * scheduled on it runs in order on that single thread, and the thread is not quit here.
   */
  Scheduler provideProfileScheduler() {
    HandlerThread handlerThread = new HandlerThread("profile repo");
    // A freshly created thread is not alive yet, so it is started here; getLooper returns null for
    // a thread that has not been started.
    if (!handlerThread.isAlive()) handlerThread.start();
    // getLooper waits until the started thread has prepared its looper, so the scheduler receives
    // the looper once it is ready.
    Looper looper = handlerThread.getLooper();
    return AndroidSchedulers.from(looper);
  }
}
