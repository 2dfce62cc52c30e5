/*
 * Builds the send feature's dependencies from an AppComponent and fills the fields of send-flow
 * activities, fragments, a dialog and a view. Builder.build requires an AppComponent; initialize
 * then wraps its getters in Provider adapters and a DoubleCheck provider, so every injection from
 * one SendComponent shares a single SendManager. Each public inject overload delegates to a
 * private method that passes null-checked AppComponent values to per-class static injectors in a
 * fixed order. Growth031Tracker and SendMfaPresenter are instead built fresh on each injection
 * that needs them.
 */
package com.velrivex.android.ui.send;

import android.content.Context;

import com.velrivex.android.api.AccountManager;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.Growth031Tracker;
import com.velrivex.android.api.ImageUploader;
import com.velrivex.android.di.AppComponent;
import com.velrivex.android.ui.AccessCheckActivityMembersInjector;
import com.velrivex.android.ui.ActivityMembersInjector;
import com.velrivex.android.ui.mfa.MfaFragmentInjector;
import com.velrivex.android.ui.permissions.ContactPermissionFragment;
import com.velrivex.android.ui.permissions.ContactPermissionFragmentInjector;
import com.velrivex.android.ui.request.RequestQrCodeFragment;
import com.velrivex.android.ui.request.RequestQrCodeFragmentInjector;
import com.velrivex.android.ui.request.RequestSuccessFragment;
import com.velrivex.android.ui.request.RequestSuccessFragmentInjector;
import com.velrivex.android.ui.widget.CurrencyButton;
import com.velrivex.android.ui.widget.CurrencyButtonMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SendComponent {
    /**
     * Source of every dependency; it is set once in initialize and read by each inject method on
     * every call, so apart from the SendManager nothing is cached in this class.
     */
    private AppComponent appComponent;

    /**
     * These four adapters feed SendManagerFactory; each get call goes back to appComponent and
     * null-checks the result.
     */
    private com_velrivex_android_di_AppComponent_ContextProvider contextProvider;

    private com_velrivex_android_di_AppComponent_AccountManagerProvider accountManagerProvider;

    private com_velrivex_android_di_AppComponent_ApiClientProvider apiClientProvider;

    private com_velrivex_android_di_AppComponent_ServiceProvider serviceProvider;

    /**
     * DoubleCheck caches the first SendManager it gets from the factory and returns that same
     * object on every later get, which is how the activity, fragments and dialog share one
     * instance. The cache belongs to this component object, so a second SendComponent gets a
     * different SendManager.
     */
    private Provider<SendManager> presenterProvider;

    /**
     * Reachable only through Builder.build, which has already checked that an AppComponent was
     * set.
     */
    private SendComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builds a new Growth031Tracker on every call from getAnalyticsTracker, getApiHandler and
     * getCircleAccountApi, each null-checked. Only injectSendFragment uses it, so each
     * SendFragment injection gets its own tracker.
     */
    private Growth031Tracker createSendPresenter() {
        return new Growth031Tracker(
                Preconditions.checkNotNull(
                        appComponent.getAnalyticsTracker(),
                        "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(
                        appComponent.getApiHandler(),
                        "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(
                        appComponent.getCircleAccountApi(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds a new SendMfaPresenter on every call; its first argument is the shared SendManager,
     * so the MFA presenter and the other send screens work on the same instance.
     */
    private SendMfaPresenter createPaymentPresenter() {
        return new SendMfaPresenter(
                presenterProvider.get(),
                Preconditions.checkNotNull(
                        appComponent.getSessionManager(),
                        "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(
                        appComponent.getAccountManager(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Copies the builder's AppComponent and builds the providers; the four adapters are created
     * before presenterProvider because SendManagerFactory.create takes them as arguments.
     */
    private void initialize(final Builder builder) {
        // Kept for the inject methods, which call its getters directly rather than through the
        // provider fields.
        this.appComponent = builder.appComponent;
        this.contextProvider = new com_velrivex_android_di_AppComponent_ContextProvider(builder.appComponent);
        this.accountManagerProvider = new com_velrivex_android_di_AppComponent_AccountManagerProvider(builder.appComponent);
        this.apiClientProvider = new com_velrivex_android_di_AppComponent_ApiClientProvider(builder.appComponent);
        this.serviceProvider = new com_velrivex_android_di_AppComponent_ServiceProvider(builder.appComponent);
        // With DoubleCheck in front of the factory, no SendManager is built until the first
        // injection that asks for one.
        this.presenterProvider = DoubleCheck.provider(SendManagerFactory.create(contextProvider,
                accountManagerProvider, apiClientProvider, serviceProvider));
    }

    /**
     * Each public overload forwards to a private inject method and discards its return value; Java
     * picks the overload from the argument's static type. Calling inject twice on one object sets
     * its fields again: the SendManager stays the same, while any tracker or MFA presenter is
     * rebuilt.
     */
    public void inject(SendActivity activity) {
        injectSendActivity(activity);
    }

    public void inject(CurrencyButton view) {
        injectCurrencyButton(view);
    }

    public void inject(SendFragment fragment) {
        injectSendFragment(fragment);
    }

    public void inject(ContactPermissionFragment fragment) {
        injectContactPermissionFragment(fragment);
    }

    public void inject(SendConfirmFragment fragment) {
        injectSendConfirmFragment(fragment);
    }

    public void inject(SendSuccessFragment fragment) {
        injectSendSuccessFragment(fragment);
    }

    public void inject(RequestSuccessFragment fragment) {
        injectRequestSuccessFragment(fragment);
    }

    public void inject(RequestQrCodeFragment fragment) {
        injectRequestQrCodeFragment(fragment);
    }

    public void inject(ExceedsBalanceDialog dialog) {
        injectExceedsBalanceDialog(dialog);
    }

    public void inject(SendMfaFragment fragment) {
        injectMfaScreen(fragment);
    }

    /**
     * Sets members in three groups, first through ActivityMembersInjector, then
     * AccessCheckActivityMembersInjector, then SendActivityInjector, and finally hands over the
     * shared SendManager. Some getters, such as getApiHandler and getSessionManager, are called
     * once for each injector that needs them.
     */
    private SendActivity injectSendActivity(SendActivity instance) {
        // checkNotNull throws NullPointerException with this message when a getter returns null,
        // so a misconfigured AppComponent fails here at injection instead of leaving a null field
        // behind.
        ActivityMembersInjector.injectSessionManager(instance, Preconditions.checkNotNull(appComponent.getSessionManager(),
                "Cannot return null from a non-@Nullable component method"));
        ActivityMembersInjector.injectCustomerService(instance, Preconditions.checkNotNull(appComponent.getApiHandler(),
                "Cannot return null from a non-@Nullable component method"));
        ActivityMembersInjector.injectAnalytics(instance, Preconditions.checkNotNull(appComponent.getAnalyticsTracker(),
                "Cannot return null from a non-@Nullable component method"));
        ActivityMembersInjector.injectSettingsService(instance, Preconditions.checkNotNull(appComponent.getCircleTransferApi(),
                "Cannot return null from a non-@Nullable component method"));
        ActivityMembersInjector.injectFiatAccountService(instance, Preconditions.checkNotNull(appComponent.getCirclePaymentApi(),
                "Cannot return null from a non-@Nullable component method"));
        ActivityMembersInjector.injectTransferService(instance, Preconditions.checkNotNull(appComponent.getNotificationApi(),
                "Cannot return null from a non-@Nullable component method"));
        ActivityMembersInjector.injectAccountService(instance, Preconditions.checkNotNull(appComponent.getCircleTransferApi(),
                "Cannot return null from a non-@Nullable component method"));
        AccessCheckActivityMembersInjector.injectCustomerStore(instance, Preconditions.checkNotNull(appComponent.getApiHandler(),
                "Cannot return null from a non-@Nullable component method"));
        AccessCheckActivityMembersInjector.injectSessionManager(instance, Preconditions.checkNotNull(appComponent.getSessionManager(),
                "Cannot return null from a non-@Nullable component method"));
        AccessCheckActivityMembersInjector.injectAclStore(instance, Preconditions.checkNotNull(appComponent.getCircleApi(),
                "Cannot return null from a non-@Nullable component method"));
        AccessCheckActivityMembersInjector.injectPinStore(instance, Preconditions.checkNotNull(appComponent.getPinStore(),
                "Cannot return null from a non-@Nullable component method"));
        AccessCheckActivityMembersInjector.injectConfigStore(instance, Preconditions.checkNotNull(appComponent.getCirclePaymentApi(),
                "Cannot return null from a non-@Nullable component method"));
        SendActivityInjector.injectAccountManager(instance, Preconditions.checkNotNull(appComponent.getAccountManager(),
                "Cannot return null from a non-@Nullable component method"));
        SendActivityInjector.injectAccountService(instance, Preconditions.checkNotNull(appComponent.getCircleApi(),
                "Cannot return null from a non-@Nullable component method"));
        SendActivityInjector.injectAnalytics(instance, Preconditions.checkNotNull(appComponent.getAnalyticsTracker(),
                "Cannot return null from a non-@Nullable component method"));
        SendActivityInjector.injectCustomerService(instance, Preconditions.checkNotNull(appComponent.getApiHandler(),
                "Cannot return null from a non-@Nullable component method"));
        SendActivityInjector.injectFiatAccountService(instance, Preconditions.checkNotNull(appComponent.getCirclePaymentApi(),
                "Cannot return null from a non-@Nullable component method"));
        SendActivityInjector.injectSettingsService(instance, Preconditions.checkNotNull(appComponent.getCircleTransferApi(),
                "Cannot return null from a non-@Nullable component method"));
        SendActivityInjector.injectTransferService(instance, Preconditions.checkNotNull(appComponent.getNotificationApi(),
                "Cannot return null from a non-@Nullable component method"));
        // This is the same SendManager that the fragments and the dialog of this component
        // receive.
        SendActivityInjector.injectFundingSource(instance, presenterProvider.get());
        return instance;
    }

    /**
     * The view gets only three AppComponent values and no SendManager.
     */
    private CurrencyButton injectCurrencyButton(CurrencyButton instance) {
        CurrencyButtonMembersInjector.injectAnalytics(instance, Preconditions.checkNotNull(appComponent.getAnalyticsTracker(),
                "Cannot return null from a non-@Nullable component method"));
        CurrencyButtonMembersInjector.injectAccountManager(instance, Preconditions.checkNotNull(appComponent.getAccountManager(),
                "Cannot return null from a non-@Nullable component method"));
        CurrencyButtonMembersInjector.injectApiService(instance, Preconditions.checkNotNull(appComponent.getApiHandler(),
                "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Sets ten null-checked AppComponent values, then the shared SendManager, then a freshly built
     * Growth031Tracker.
     */
    private SendFragment injectSendFragment(SendFragment instance) {
        SendFragmentInjector.injectAccountService(instance, Preconditions.checkNotNull(appComponent.getCircleApi(),
                "Cannot return null from a non-@Nullable component method"));
        SendFragmentInjector.injectAnalytics(instance, Preconditions.checkNotNull(appComponent.getAnalyticsTracker(),
                "Cannot return null from a non-@Nullable component method"));
        SendFragmentInjector.injectCustomerService(instance, Preconditions.checkNotNull(appComponent.getApiHandler(),
                "Cannot return null from a non-@Nullable component method"));
        SendFragmentInjector.injectSpendService(instance, Preconditions.checkNotNull(appComponent.getCircleAccountApi(),
                "Cannot return null from a non-@Nullable component method"));
        SendFragmentInjector.injectClipboardHelper(instance, Preconditions.checkNotNull(appComponent.getAppTimeUtils(),
                "Cannot return null from a non-@Nullable component method"));
        SendFragmentInjector.injectGiphyService(instance, Preconditions.checkNotNull(appComponent.getGiphyApiClient(),
                "Cannot return null from a non-@Nullable component method"));
        SendFragmentInjector.injectSyncService(instance, Preconditions.checkNotNull(appComponent.getPinStore(),
                "Cannot return null from a non-@Nullable component method"));
        SendFragmentInjector.injectTransferService(instance, Preconditions.checkNotNull(appComponent.getNotificationApi(),
                "Cannot return null from a non-@Nullable component method"));
        SendFragmentInjector.injectPinStore(instance, Preconditions.checkNotNull(appComponent.getCountryCodeSource(),
                "Cannot return null from a non-@Nullable component method"));
        SendFragmentInjector.injectNotificationService(instance, Preconditions.checkNotNull(appComponent.getCircleSessionApi(),
                "Cannot return null from a non-@Nullable component method"));
        // The same SendManager as every other injection from this component.
        SendFragmentInjector.injectFundingSource(instance, presenterProvider.get());
        // createSendPresenter runs on every call, so injecting a fragment again replaces its
        // tracker with a new one.
        SendFragmentInjector.injectContactService(instance, createSendPresenter());
        return instance;
    }

    /**
     * Three AppComponent values plus the shared SendManager.
     */
    private ContactPermissionFragment injectContactPermissionFragment(
            ContactPermissionFragment instance) {
        ContactPermissionFragmentInjector.injectAnalytics(instance, Preconditions.checkNotNull(appComponent.getAnalyticsTracker(),
                "Cannot return null from a non-@Nullable component method"));
        ContactPermissionFragmentInjector.injectSyncApi(instance, Preconditions.checkNotNull(appComponent.getCircleTransferApi(),
                "Cannot return null from a non-@Nullable component method"));
        ContactPermissionFragmentInjector.injectUserApi(instance, Preconditions.checkNotNull(appComponent.getCirclePaymentApi(),
                "Cannot return null from a non-@Nullable component method"));
        // After the first request, presenterProvider.get() returns the cached SendManager rather
        // than building a new one.
        ContactPermissionFragmentInjector.injectSendManager(instance, presenterProvider.get());
        return instance;
    }

    /**
     * Sets four AppComponent values and the shared SendManager.
     */
    private SendConfirmFragment injectSendConfirmFragment(SendConfirmFragment instance) {
        SendConfirmFragmentInjector.injectAnalytics(instance, Preconditions.checkNotNull(appComponent.getAnalyticsTracker(),
                "Cannot return null from a non-@Nullable component method"));
        SendConfirmFragmentInjector.injectSessionManager(instance, Preconditions.checkNotNull(appComponent.getSessionManager(),
                "Cannot return null from a non-@Nullable component method"));
        SendConfirmFragmentInjector.injectFundingSource(instance, presenterProvider.get());
        SendConfirmFragmentInjector.injectCustomerService(instance, Preconditions.checkNotNull(appComponent.getApiHandler(),
                "Cannot return null from a non-@Nullable component method"));
        SendConfirmFragmentInjector.injectImageLoader(instance, Preconditions.checkNotNull(appComponent.getSettingsStore(),
                "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Only analytics and the shared SendManager are needed here.
     */
    private SendSuccessFragment injectSendSuccessFragment(SendSuccessFragment instance) {
        SendSuccessFragment_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNull(appComponent.getAnalyticsTracker(),
                "Cannot return null from a non-@Nullable component method"));
        SendSuccessFragment_MembersInjector.injectSendFlow(instance, presenterProvider.get());
        return instance;
    }

    /**
     * Like the send success screen, this gets analytics and the shared SendManager.
     */
    private RequestSuccessFragment injectRequestSuccessFragment(RequestSuccessFragment instance) {
        RequestSuccessFragmentInjector.injectAnalytics(instance, Preconditions.checkNotNull(appComponent.getAnalyticsTracker(),
                "Cannot return null from a non-@Nullable component method"));
        RequestSuccessFragmentInjector.injectSender(instance, presenterProvider.get());
        return instance;
    }

    /**
     * Three AppComponent values, then the shared SendManager.
     */
    private RequestQrCodeFragment injectRequestQrCodeFragment(RequestQrCodeFragment instance) {
        RequestQrCodeFragmentInjector.injectApi(instance, Preconditions.checkNotNull(appComponent.getApiHandler(),
                "Cannot return null from a non-@Nullable component method"));
        RequestQrCodeFragmentInjector.injectAccountManager(instance, Preconditions.checkNotNull(appComponent.getAccountManager(),
                "Cannot return null from a non-@Nullable component method"));
        RequestQrCodeFragmentInjector.injectAnalytics(instance, Preconditions.checkNotNull(appComponent.getAnalyticsTracker(),
                "Cannot return null from a non-@Nullable component method"));
        RequestQrCodeFragmentInjector.injectSender(instance, presenterProvider.get());
        return instance;
    }

    /**
     * Uses ExceedsBalanceDialogInjector, which writes each value straight into a dialog field.
     */
    private ExceedsBalanceDialog injectExceedsBalanceDialog(ExceedsBalanceDialog instance) {
        ExceedsBalanceDialogInjector.injectApiClient(instance, Preconditions.checkNotNull(appComponent.getApiHandler(),
                "Cannot return null from a non-@Nullable component method"));
        ExceedsBalanceDialogInjector.injectTracker(instance, Preconditions.checkNotNull(appComponent.getCircleApi(),
                "Cannot return null from a non-@Nullable component method"));
        ExceedsBalanceDialogInjector.injectPreferences(instance, Preconditions.checkNotNull(appComponent.getCirclePaymentApi(),
                "Cannot return null from a non-@Nullable component method"));
        ExceedsBalanceDialogInjector.injectPresenter(instance, presenterProvider.get());
        return instance;
    }

    /**
     * MfaFragmentInjector sets analytics and the pin store, then a new SendMfaPresenter built
     * around the shared SendManager is set.
     */
    private SendMfaFragment injectMfaScreen(SendMfaFragment instance) {
        MfaFragmentInjector.injectAnalytics(instance, Preconditions.checkNotNull(appComponent.getAnalyticsTracker(),
                "Cannot return null from a non-@Nullable component method"));
        MfaFragmentInjector.injectPinStore(instance, Preconditions.checkNotNull(appComponent.getPinStore(),
                "Cannot return null from a non-@Nullable component method"));
        // createPaymentPresenter builds a new presenter each time, unlike the SendManager inside
        // it.
        SendMfaFragment_MembersInjector.injectPresenter(instance, createPaymentPresenter());
        return instance;
    }

    /**
     * Collects the AppComponent; setAppComponent must be called before build, while setModule may
     * be skipped. Its constructor is private, so instances come only from SendComponent.builder,
     * and setters return the builder for chaining.
     */
    public static final class Builder {
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Throws IllegalStateException naming the AppComponent class when setAppComponent was
         * never called.
         */
        public SendComponent build() {
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName()
                        + " must be set");
            }
            // The builder passes itself, and initialize reads only its appComponent.
            return new SendComponent(this);
        }

        /**
         * @deprecated This module is declared, but an instance is not used in the component;
         * the given module is only checked for null.
         */
        @Deprecated
        public Builder setModule(SendModule sendModule) {
            Preconditions.checkNotNull(sendModule);
            return this;
        }

        public Builder setAppComponent(AppComponent appComponent) {
            // A null argument fails here with NullPointerException, so build's check only catches
            // a missing call.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * Adapts AppComponent.getAccountManager to Provider with no caching: each get calls the getter
     * again and rejects null.
     */
    private static class com_velrivex_android_di_AppComponent_AccountManagerProvider implements Provider<AccountManager> {
        private final AppComponent appComponent;

        com_velrivex_android_di_AppComponent_AccountManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AccountManager get() {
            return Preconditions.checkNotNull(appComponent.getAccountManager(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Provider over getApiHandler, re-read and null-checked on each get.
     */
    private static class com_velrivex_android_di_AppComponent_ApiClientProvider implements Provider<CustomerRepository> {
        private final AppComponent appComponent;

        com_velrivex_android_di_AppComponent_ApiClientProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public CustomerRepository get() {
            return Preconditions.checkNotNull(appComponent.getApiHandler(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Provider over getContext, with the same per-call lookup and null check.
     */
    private static class com_velrivex_android_di_AppComponent_ContextProvider implements Provider<Context> {
        private final AppComponent appComponent;

        com_velrivex_android_di_AppComponent_ContextProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Context get() {
            return Preconditions.checkNotNull(appComponent.getContext(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Provider over getImageUploader, looked up and null-checked on each get.
     */
    private static class com_velrivex_android_di_AppComponent_ServiceProvider implements Provider<ImageUploader> {
        private final AppComponent appComponent;

        com_velrivex_android_di_AppComponent_ServiceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ImageUploader get() {
            return Preconditions.checkNotNull(appComponent.getImageUploader(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
