package com.velrivex.android.di;

import android.app.Application;
import android.content.Context;

import com.adjust.sdk.AdjustConfig;
import com.crashlytics.android.answers.Answers;
import com.google.gson.Gson;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.velrivex.android.CircleApp;
import com.velrivex.android.CircleAppMembersInjector;
import com.velrivex.android.CircleBootCompletedReceiver;
import com.velrivex.android.CircleBootCompletedReceiverMembersInjector;
import com.velrivex.android.CrashReportingHandler;
import com.velrivex.android.CrashReportingHandlerMembersInjector;
import com.velrivex.android.GcmBroadcastReceiver;
import com.velrivex.android.GcmBroadcastReceiverMembersInjector;
import com.velrivex.android.analytics.AdjustEventTracker;
import com.velrivex.android.analytics.AdjustEventTrackerFactory;
import com.velrivex.android.analytics.AnalyticsManager;
import com.velrivex.android.analytics.AnswersTracker;
import com.velrivex.android.analytics.AnswersTrackerFactory;
import com.velrivex.android.analytics.DebugLogTracker;
import com.velrivex.android.analytics.DebugLogTrackerFactory;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.EventBusFactory;
import com.velrivex.android.analytics.FacebookEventTracker;
import com.velrivex.android.analytics.GoogleAnalyticsProvider;
import com.velrivex.android.analytics.GoogleAnalyticsProviderFactory;
import com.velrivex.android.analytics.InstallReceiver;
import com.velrivex.android.analytics.InstallReceiverInjector;
import com.velrivex.android.analytics.MixpanelTracker;
import com.velrivex.android.analytics.MixpanelTrackerFactory;
import com.velrivex.android.api.AccountManager;
import com.velrivex.android.api.AccountManagerFactory;
import com.velrivex.android.api.AclManager;
import com.velrivex.android.api.ContactUploader;
import com.velrivex.android.api.ContactUploaderFactory;
import com.velrivex.android.api.ConversationApi;
import com.velrivex.android.api.ConversationApiFactory;
import com.velrivex.android.api.CountryCatalog;
import com.velrivex.android.api.CountryCodeSource;
import com.velrivex.android.api.CountryCodeSourceFactory;
import com.velrivex.android.api.CountryRepository;
import com.velrivex.android.api.CountryRepositoryFactory;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.CustomerSettings;
import com.velrivex.android.api.CustomerSettingsFactory;
import com.velrivex.android.api.DeviceSettings;
import com.velrivex.android.api.FacebookLinkManager;
import com.velrivex.android.api.FacebookLinkManagerFactory;
import com.velrivex.android.api.FiatAccountService;
import com.velrivex.android.api.Growth014Tracker;
import com.velrivex.android.api.Growth014TrackerFactory;
import com.velrivex.android.api.HelpManager;
import com.velrivex.android.api.HelpManagerFactory;
import com.velrivex.android.api.IdentityManager;
import com.velrivex.android.api.IdentityManagerFactory;
import com.velrivex.android.api.IdvManager;
import com.velrivex.android.api.IdvManagerFactory;
import com.velrivex.android.api.ImageUploader;
import com.velrivex.android.api.PasswordResetApi;
import com.velrivex.android.api.PasswordResetApiFactory;
import com.velrivex.android.api.PinManager;
import com.velrivex.android.api.ProfileManager;
import com.velrivex.android.api.ProfileManagerFactory;
import com.velrivex.android.api.PushManager;
import com.velrivex.android.api.ReferralManager;
import com.velrivex.android.api.ReferralManagerFactory;
import com.velrivex.android.api.RemoteConfigManager;
import com.velrivex.android.api.ResultCachingProxy;
import com.velrivex.android.api.ReviewPromptManager;
import com.velrivex.android.api.ReviewPromptManagerFactory;
import com.velrivex.android.api.SessionManager;
import com.velrivex.android.api.giphy.GiphyService;
import com.velrivex.android.api.story.StoryRepository;
import com.velrivex.android.api.story.StoryRepositoryFactory;
import com.velrivex.android.api.v2.CustomerApi;
import com.velrivex.android.api.v2.IdvApi;
import com.velrivex.android.api.v4.CircleApi;
import com.velrivex.android.conversation.ConversationStoreCache;
import com.velrivex.android.conversation.ConversationStoreCacheFactory;
import com.velrivex.android.experiments.GrowthExperiment;
import com.velrivex.android.experiments.GrowthExperimentFactory;
import com.velrivex.android.experiments.GrowthFeatureGate;
import com.velrivex.android.experiments.GrowthFeatureGateFactory;
import com.velrivex.android.glide.GlideConfiguration;
import com.velrivex.android.glide.GlideConfigurationMembersInjector;
import com.velrivex.android.profilecache.ProfileCacheStore;
import com.velrivex.android.profilecache.ProfileCacheStoreFactory;
import com.velrivex.android.shortcode.ShortCodeRepository;
import com.velrivex.android.shortcode.ShortCodeRepositoryFactory;
import com.velrivex.android.shortcode.ShortCodeService;
import com.velrivex.android.sync.ContactUploadService;
import com.velrivex.android.sync.ContactUploadService_MembersInjector;
import com.velrivex.android.sync.SyncService;
import com.velrivex.android.sync.SyncService_MembersInjector;
import com.velrivex.android.ui.AccessCheckActivityMembersInjector;
import com.velrivex.android.ui.ActivityMembersInjector;
import com.velrivex.android.ui.BaseActivity;
import com.velrivex.android.ui.ContactPickerAdapter;
import com.velrivex.android.ui.ContactPickerAdapterMembersInjector;
import com.velrivex.android.ui.DrawerFragment;
import com.velrivex.android.ui.DrawerFragmentMembersInjector;
import com.velrivex.android.ui.DrawerPresenterFactory;
import com.velrivex.android.ui.EmailVerificationRequiredActivity;
import com.velrivex.android.ui.EmailVerificationRequiredActivityMembersInjector;
import com.velrivex.android.ui.GalapagosDisabledExchangeActivity;
import com.velrivex.android.ui.GalapagosDisabledExchangeActivityMembersInjector;
import com.velrivex.android.ui.MessagingActivity;
import com.velrivex.android.ui.MessagingActivityInjector;
import com.velrivex.android.ui.MessagingFragmentInjector;
import com.velrivex.android.ui.NoAccountActivity;
import com.velrivex.android.ui.NoAccountActivityInjector;
import com.velrivex.android.ui.PinFragment;
import com.velrivex.android.ui.PinFragmentInjector;
import com.velrivex.android.ui.QrInterstitialPrefs;
import com.velrivex.android.ui.RecentsAdapter;
import com.velrivex.android.ui.ReferralActivity;
import com.velrivex.android.ui.ReferralActivityInjector;
import com.velrivex.android.ui.SessionGuardActivity;
import com.velrivex.android.ui.SplashActivity;
import com.velrivex.android.ui.SplashActivityInjector;
import com.velrivex.android.ui.WelcomeActivity;
import com.velrivex.android.ui.WelcomeActivityInjector;
import com.velrivex.android.ui.acl.AclDisplayMessageActivity;
import com.velrivex.android.ui.acl.AclDisplayMessageActivityInjector;
import com.velrivex.android.ui.acl.AclDisplayMessageFragmentInjector;
import com.velrivex.android.ui.acl.AclDisplayMessageView;
import com.velrivex.android.ui.acl.AclDisplayMessageViewInjector;
import com.velrivex.android.ui.exchange.ExchangeAddCardInterstitialActivity;
import com.velrivex.android.ui.exchange.ExchangeAddCardInterstitialActivity_MembersInjector;
import com.velrivex.android.ui.exchange.deposit.DepositActivity;
import com.velrivex.android.ui.exchange.deposit.DepositActivityMembersInjector;
import com.velrivex.android.ui.exchange.deposit.DepositConfirmFragment;
import com.velrivex.android.ui.exchange.deposit.DepositConfirmFragmentMembersInjector;
import com.velrivex.android.ui.exchange.deposit.DepositFragment;
import com.velrivex.android.ui.exchange.deposit.DepositFragmentMembersInjector;
import com.velrivex.android.ui.exchange.deposit.DepositSuccessFragment;
import com.velrivex.android.ui.exchange.deposit.DepositSuccessFragmentMembersInjector;
import com.velrivex.android.ui.exchange.withdraw.WithdrawActivity;
import com.velrivex.android.ui.exchange.withdraw.WithdrawActivityMembersInjector;
import com.velrivex.android.ui.exchange.withdraw.WithdrawConfirmFragment;
import com.velrivex.android.ui.exchange.withdraw.WithdrawConfirmFragmentMembersInjector;
import com.velrivex.android.ui.exchange.withdraw.WithdrawMfaFragment;
import com.velrivex.android.ui.exchange.withdraw.WithdrawMfaFragmentMembersInjector;
import com.velrivex.android.ui.exchange.withdraw.WithdrawSuccessFragment;
import com.velrivex.android.ui.exchange.withdraw.WithdrawSuccessFragmentMembersInjector;
import com.velrivex.android.ui.exchange.withdraw.WithdrawalFragment;
import com.velrivex.android.ui.exchange.withdraw.WithdrawalFragmentMembersInjector;
import com.velrivex.android.ui.facebook.FacebookLinkedView;
import com.velrivex.android.ui.facebook.FacebookLinkedViewInjector;
import com.velrivex.android.ui.facebook.FacebookSettingsActivity;
import com.velrivex.android.ui.facebook.FacebookSettingsActivityInjector;
import com.velrivex.android.ui.facebook.FacebookUnlinkedView;
import com.velrivex.android.ui.facebook.FacebookUnlinkedViewInjector;
import com.velrivex.android.ui.fiataccounts.AddBankAccountActivity;
import com.velrivex.android.ui.fiataccounts.AddBankAccountActivityMembersInjector;
import com.velrivex.android.ui.fiataccounts.AddBankAccountFragment;
import com.velrivex.android.ui.fiataccounts.AddBankAccountFragmentMembersInjector;
import com.velrivex.android.ui.fiataccounts.AddSepaAccountActivity;
import com.velrivex.android.ui.fiataccounts.AddSepaAccountActivityMembersInjector;
import com.velrivex.android.ui.fiataccounts.AddUKBankActivity;
import com.velrivex.android.ui.fiataccounts.AddUKBankActivityMembersInjector;
import com.velrivex.android.ui.fiataccounts.ConnectableBankAuthFragment;
import com.velrivex.android.ui.fiataccounts.ConnectableBankAuthFragmentMembersInjector;
import com.velrivex.android.ui.fiataccounts.ConnectableBankChooseFragment;
import com.velrivex.android.ui.fiataccounts.ConnectableBankChooseFragmentMembersInjector;
import com.velrivex.android.ui.fiataccounts.ConnectableBankMfaDeviceFragment;
import com.velrivex.android.ui.fiataccounts.ConnectableBankMfaDeviceFragmentMembersInjector;
import com.velrivex.android.ui.fiataccounts.ConnectableBankMfaFragment;
import com.velrivex.android.ui.fiataccounts.ConnectableBankMfaFragmentMembersInjector;
import com.velrivex.android.ui.fiataccounts.ConnectableBankMfaQuestionsFragment;
import com.velrivex.android.ui.fiataccounts.ConnectableBankMfaQuestionsFragmentMembersInjector;
import com.velrivex.android.ui.fiataccounts.ConnectableBankMfaSelectionFragment;
import com.velrivex.android.ui.fiataccounts.ConnectableBankMfaSelectionFragmentMembersInjector;
import com.velrivex.android.ui.fiataccounts.ConnectableBankReauthActivity;
import com.velrivex.android.ui.fiataccounts.ConnectableBankReauthActivityMembersInjector;
import com.velrivex.android.ui.fiataccounts.ConnectableBankSelectAccountFragment;
import com.velrivex.android.ui.fiataccounts.ConnectableBankSelectAccountFragmentMembersInjector;
import com.velrivex.android.ui.fiataccounts.FiatAccountDetailActivity;
import com.velrivex.android.ui.fiataccounts.FiatAccountDetailActivityMembersInjector;
import com.velrivex.android.ui.fiataccounts.FiatAccountsActivity;
import com.velrivex.android.ui.fiataccounts.FiatAccountsActivityMembersInjector;
import com.velrivex.android.ui.fiataccounts.FiatAccountsEmptyFragment;
import com.velrivex.android.ui.fiataccounts.FiatAccountsEmptyFragmentMembersInjector;
import com.velrivex.android.ui.fiataccounts.NonVerifiedFiatAccountActivity;
import com.velrivex.android.ui.fiataccounts.NonVerifiedFiatAccountActivityMembersInjector;
import com.velrivex.android.ui.fiataccounts.ThreeDSecureActivity;
import com.velrivex.android.ui.fiataccounts.ThreeDSecureActivityMembersInjector;
import com.velrivex.android.ui.fiataccounts.ThreeDSecureInterstitialActivity;
import com.velrivex.android.ui.fiataccounts.ThreeDSecureInterstitialActivityMembersInjector;
import com.velrivex.android.ui.fiataccounts.UpdateCardExpirationActivity;
import com.velrivex.android.ui.fiataccounts.UpdateCardExpirationActivityMembersInjector;
import com.velrivex.android.ui.fiataccounts.UpdateCardNicknameActivity;
import com.velrivex.android.ui.fiataccounts.UpdateCardNicknameActivityMembersInjector;
import com.velrivex.android.ui.fiataccounts.VerifyBankAccountActivity;
import com.velrivex.android.ui.fiataccounts.VerifyBankAccountActivityMembersInjector;
import com.velrivex.android.ui.fiataccounts.VerifyBankAccountViewMembersInjector;
import com.velrivex.android.ui.fiataccounts.card.AddCardActivity;
import com.velrivex.android.ui.fiataccounts.card.AddCardActivityMembersInjector;
import com.velrivex.android.ui.fiataccounts.card.AddCardConfirmationView;
import com.velrivex.android.ui.fiataccounts.card.AddCardConfirmationViewMembersInjector;
import com.velrivex.android.ui.fiataccounts.card.AddCardView;
import com.velrivex.android.ui.fiataccounts.card.AddCardViewMembersInjector;
import com.velrivex.android.ui.friends.DialogFieldInjector;
import com.velrivex.android.ui.friends.FriendDetailActivity;
import com.velrivex.android.ui.friends.FriendDetailActivityInjector;
import com.velrivex.android.ui.friends.FriendDetailTransactionsView;
import com.velrivex.android.ui.friends.FriendDetailTransactionsViewInjector;
import com.velrivex.android.ui.friends.Friends2Activity;
import com.velrivex.android.ui.friends.Friends2ActivityInjector;
import com.velrivex.android.ui.friends.FriendsActivity;
import com.velrivex.android.ui.friends.FriendsActivityInjector;
import com.velrivex.android.ui.friends.FriendsAdapter;
import com.velrivex.android.ui.friends.FriendsAdapter2;
import com.velrivex.android.ui.friends.FriendsAdapterInjector;
import com.velrivex.android.ui.friends.FriendsConnectFacebookHeaderView;
import com.velrivex.android.ui.friends.FriendsConnectFacebookHeaderViewInjector;
import com.velrivex.android.ui.friends.FriendsConnectFacebookView;
import com.velrivex.android.ui.friends.FriendsConnectFacebookViewInjector;
import com.velrivex.android.ui.friends.FriendsContactPermissionsActivity;
import com.velrivex.android.ui.friends.FriendsContactPermissionsActivityInjector;
import com.velrivex.android.ui.friends.FriendsFindView;
import com.velrivex.android.ui.friends.FriendsInviteAdapter;
import com.velrivex.android.ui.friends.FriendsInviteView;
import com.velrivex.android.ui.friends.FriendsPresenterInjector;
import com.velrivex.android.ui.friends.FriendsServiceInjector;
import com.velrivex.android.ui.friends.InviteFriendsView;
import com.velrivex.android.ui.friends.InviteFriendsViewInjector;
import com.velrivex.android.ui.friends.PresenterInjector;
import com.velrivex.android.ui.friends.ReferralShareView;
import com.velrivex.android.ui.friends.ReferralShareViewInjector;
import com.velrivex.android.ui.friends.YourCircleView;
import com.velrivex.android.ui.friends.YourCircleViewInjector;
import com.velrivex.android.ui.gdpr.GdprInterstitialActivity;
import com.velrivex.android.ui.gdpr.GdprInterstitialActivityMembersInjector;
import com.velrivex.android.ui.giphy.GiphyPickerActivity;
import com.velrivex.android.ui.giphy.GiphyPickerActivityMembersInjector;
import com.velrivex.android.ui.help.HelpActivity;
import com.velrivex.android.ui.help.HelpActivityMembersInjector;
import com.velrivex.android.ui.help.HelpCreateMessageActivity;
import com.velrivex.android.ui.help.HelpCreateMessageActivityMembersInjector;
import com.velrivex.android.ui.help.HelpView;
import com.velrivex.android.ui.help.HelpViewMembersInjector;
import com.velrivex.android.ui.idv.IdvActivity;
import com.velrivex.android.ui.idv.IdvActivityMembersInjector;
import com.velrivex.android.ui.idv.IdvFinishFragment;
import com.velrivex.android.ui.idv.IdvFinishFragmentMembersInjector;
import com.velrivex.android.ui.idv.IdvIdPickerFragment;
import com.velrivex.android.ui.idv.IdvIdPickerFragmentMembersInjector;
import com.velrivex.android.ui.idv.IdvInstructionsFragment;
import com.velrivex.android.ui.idv.IdvInstructionsFragmentMembersInjector;
import com.velrivex.android.ui.interstitial.BaseInterstitialActivity;
import com.velrivex.android.ui.interstitial.BaseInterstitialActivityMembersInjector;
import com.velrivex.android.ui.interstitial.FasterPaymentsInterstitialActivity;
import com.velrivex.android.ui.interstitial.FasterPaymentsInterstitialActivityMembersInjector;
import com.velrivex.android.ui.interstitial.MCSendInterstitialActivity;
import com.velrivex.android.ui.interstitial.MCSendInterstitialActivityMembersInjector;
import com.velrivex.android.ui.kyc.KycActivity;
import com.velrivex.android.ui.kyc.KycActivityMembersInjector;
import com.velrivex.android.ui.kyc.KycAdditionalView;
import com.velrivex.android.ui.kyc.KycAdditionalViewMembersInjector;
import com.velrivex.android.ui.kyc.KycAddressView;
import com.velrivex.android.ui.kyc.KycAddressViewMembersInjector;
import com.velrivex.android.ui.kyc.KycBirthdayView;
import com.velrivex.android.ui.kyc.KycBirthdayViewMembersInjector;
import com.velrivex.android.ui.kyc.KycCountryPickerView;
import com.velrivex.android.ui.kyc.KycCountryPickerViewMembersInjector;
import com.velrivex.android.ui.kyc.KycPostalView;
import com.velrivex.android.ui.kyc.KycPostalViewMembersInjector;
import com.velrivex.android.ui.kyc.KycSsnView;
import com.velrivex.android.ui.kyc.KycSsnViewMembersInjector;
import com.velrivex.android.ui.login.LoginActivity;
import com.velrivex.android.ui.login.LoginActivityMembersInjector;
import com.velrivex.android.ui.login.LoginMfaActivity;
import com.velrivex.android.ui.login.LoginMfaActivityMembersInjector;
import com.velrivex.android.ui.login.LoginMfaController;
import com.velrivex.android.ui.login.LoginMfaControllerFactory;
import com.velrivex.android.ui.login.LoginPresenter;
import com.velrivex.android.ui.login.LoginPresenterFactory;
import com.velrivex.android.ui.login.NewCurrencyAvailableInterstitialFragment;
import com.velrivex.android.ui.login.NewCurrencyInterstitialMembersInjector;
import com.velrivex.android.ui.login.forgotpass.ForgotPasswordFragment;
import com.velrivex.android.ui.login.forgotpass.ForgotPasswordFragmentMembersInjector;
import com.velrivex.android.ui.login.resetpass.MfaResetFragment;
import com.velrivex.android.ui.login.resetpass.MfaResetFragmentInjector;
import com.velrivex.android.ui.login.resetpass.ResetPasswordPresenter;
import com.velrivex.android.ui.login.resetpass.ResetPasswordPresenterInjector;
import com.velrivex.android.ui.messaging.Button1InteractionView;
import com.velrivex.android.ui.messaging.Button1InteractionViewMembersInjector;
import com.velrivex.android.ui.messaging.ConversationActivity;
import com.velrivex.android.ui.messaging.ConversationActivityInjector;
import com.velrivex.android.ui.messaging.ConversationListView;
import com.velrivex.android.ui.messaging.ConversationListViewInjector;
import com.velrivex.android.ui.messaging.ConversationPresenter;
import com.velrivex.android.ui.messaging.ConversationPresenterFactory;
import com.velrivex.android.ui.messaging.ConversationView;
import com.velrivex.android.ui.messaging.ConversationViewInjector;
import com.velrivex.android.ui.messaging.CreateGroupActivity;
import com.velrivex.android.ui.messaging.CreateGroupActivityMembersInjector;
import com.velrivex.android.ui.messaging.InputBarView;
import com.velrivex.android.ui.messaging.InputBarViewMembersInjector;
import com.velrivex.android.ui.messaging.InteractionGroupCreateView;
import com.velrivex.android.ui.messaging.InteractionGroupCreateViewMembersInjector;
import com.velrivex.android.ui.messaging.InteractionViewInjector;
import com.velrivex.android.ui.messaging.RequestInteractionView;
import com.velrivex.android.ui.messaging.SpendInteractionView;
import com.velrivex.android.ui.messaging.SpendInteractionView_MembersInjector;
import com.velrivex.android.ui.messaging.TopLevelActivity;
import com.velrivex.android.ui.messaging.TopLevelActivity_MembersInjector;
import com.velrivex.android.ui.messaging.groups.detail.GroupDetailActivity;
import com.velrivex.android.ui.messaging.groups.detail.GroupDetailActivityMembersInjector;
import com.velrivex.android.ui.messaging.groups.detail.RenameGroupActivity;
import com.velrivex.android.ui.messaging.groups.detail.RenameGroupActivityMembersInjector;
import com.velrivex.android.ui.messaging.inline.InlineFundingSourceView;
import com.velrivex.android.ui.messaging.inline.InlineFundingSourceViewHolderInjector;
import com.velrivex.android.ui.messaging.inline.InlineSpendView;
import com.velrivex.android.ui.messaging.inline.InlineSpendViewInjector;
import com.velrivex.android.ui.messaging.models.InteractionGroupCreate1on1View;
import com.velrivex.android.ui.messaging.models.InteractionGroupCreate1on1View_MembersInjector;
import com.velrivex.android.ui.messaging.transactions.TransactionsListView;
import com.velrivex.android.ui.messaging.transactions.TransactionsListView_MembersInjector;
import com.velrivex.android.ui.mfa.FingerprintInterstitialActivity;
import com.velrivex.android.ui.mfa.FingerprintInterstitialActivityMembersInjector;
import com.velrivex.android.ui.mfa.MfaActivity;
import com.velrivex.android.ui.mfa.MfaActivityMembersInjector;
import com.velrivex.android.ui.mfa.MfaDigitsView;
import com.velrivex.android.ui.mfa.MfaFragment;
import com.velrivex.android.ui.mfa.MfaFragmentInjector;
import com.velrivex.android.ui.permissions.ContactPermissionView;
import com.velrivex.android.ui.pickup.PickupActivity;
import com.velrivex.android.ui.pickup.PickupActivity_MembersInjector;
import com.velrivex.android.ui.pin.DisablePinActivity;
import com.velrivex.android.ui.pin.DisablePinActivity_MembersInjector;
import com.velrivex.android.ui.pin.EnablePinActivity;
import com.velrivex.android.ui.pin.EnablePinActivity_MembersInjector;
import com.velrivex.android.ui.pin.VerifyPinActivity;
import com.velrivex.android.ui.pin.VerifyPinActivity_MembersInjector;
import com.velrivex.android.ui.postal.PostalCodeLookupActivity;
import com.velrivex.android.ui.postal.PostalCodeLookupActivityMembersInjector;
import com.velrivex.android.ui.promo.EnterPromoActivity;
import com.velrivex.android.ui.promo.EnterPromoActivityMembersInjector;
import com.velrivex.android.ui.qr.QRCodeFragment;
import com.velrivex.android.ui.qr.QRCodeFragment_MembersInjector;
import com.velrivex.android.ui.qr.QRReceiveActivity;
import com.velrivex.android.ui.qr.QRReceiveActivity_MembersInjector;
import com.velrivex.android.ui.qr.QrInterstitialActivity;
import com.velrivex.android.ui.qr.QrInterstitialActivity_MembersInjector;
import com.velrivex.android.ui.qr.ScanFragment;
import com.velrivex.android.ui.qr.ScanFragment_MembersInjector;
import com.velrivex.android.ui.register.RegisterActivity;
import com.velrivex.android.ui.register.RegisterActivityMembersInjector;
import com.velrivex.android.ui.send.ScanCodeActivity;
import com.velrivex.android.ui.send.ScanCodeActivityInjector;
import com.velrivex.android.ui.send.SendScanActivity;
import com.velrivex.android.ui.send.SendScanActivity_MembersInjector;
import com.velrivex.android.ui.settings.CrabActivity;
import com.velrivex.android.ui.settings.SettingsActivity;
import com.velrivex.android.ui.settings.SettingsActivity_MembersInjector;
import com.velrivex.android.ui.settings.SettingsFragment;
import com.velrivex.android.ui.settings.SettingsFragment_MembersInjector;
import com.velrivex.android.ui.settings.VersionPreferenceView;
import com.velrivex.android.ui.settings.VersionPreferenceView_MembersInjector;
import com.velrivex.android.ui.settings.convert.ChangeBaseCurrencyActivity;
import com.velrivex.android.ui.settings.convert.ChangeBaseCurrencyActivityMembersInjector;
import com.velrivex.android.ui.settings.convert.ChangeBaseCurrencyFragment;
import com.velrivex.android.ui.settings.convert.ChangeBaseCurrencyFragmentMembersInjector;
import com.velrivex.android.ui.settings.convert.ChangeCurrencyPendingFragment;
import com.velrivex.android.ui.settings.convert.ChangeCurrencyPendingFragmentMembersInjector;
import com.velrivex.android.ui.settings.limits.LimitsSettingsActivity;
import com.velrivex.android.ui.settings.limits.LimitsSettingsActivityMembersInjector;
import com.velrivex.android.ui.settings.limits.MultipleLimitsFragment;
import com.velrivex.android.ui.settings.limits.MultipleLimitsFragmentMembersInjector;
import com.velrivex.android.ui.settings.mfa.ChangeMfaSettingActivity;
import com.velrivex.android.ui.settings.mfa.ChangeMfaSettingActivityMembersInjector;
import com.velrivex.android.ui.settings.mfa.ChangeMfaSettingFragment;
import com.velrivex.android.ui.settings.mfa.ChangeMfaSettingFragmentMembersInjector;
import com.velrivex.android.ui.settings.mfa.MfaSettingsHelper;
import com.velrivex.android.ui.settings.mfa.MfaSettingsHelperMembersInjector;
import com.velrivex.android.ui.settings.mfa.TwoFactorSettingsFragment;
import com.velrivex.android.ui.settings.mfa.TwoFactorSettingsFragmentMembersInjector;
import com.velrivex.android.ui.settings.password.UpdatePasswordFragment;
import com.velrivex.android.ui.settings.password.UpdatePasswordFragmentMembersInjector;
import com.velrivex.android.ui.settings.profile.CountryPickerActivity;
import com.velrivex.android.ui.settings.profile.CountryPickerInjector;
import com.velrivex.android.ui.settings.profile.ProfileActivity;
import com.velrivex.android.ui.settings.profile.ProfileActivityInjector;
import com.velrivex.android.ui.settings.profile.ProfileEditActivity;
import com.velrivex.android.ui.settings.profile.ProfileEditActivityInjector;
import com.velrivex.android.ui.settings.profile.ProfileEditPresenter;
import com.velrivex.android.ui.settings.profile.ProfileEditPresenterMembersInjector;
import com.velrivex.android.ui.settings.profile.ProfileHelper;
import com.velrivex.android.ui.settings.profile.ProfileHelperMembersInjector;
import com.velrivex.android.ui.settings.sessions.ActiveSessionsFragment;
import com.velrivex.android.ui.settings.sessions.ActiveSessionsFragmentMembersInjector;
import com.velrivex.android.ui.story.CaseCardView;
import com.velrivex.android.ui.story.CaseCardViewMembersInjector;
import com.velrivex.android.ui.story.ImageActivity;
import com.velrivex.android.ui.story.ImageActivityMembersInjector;
import com.velrivex.android.ui.story.RatingView;
import com.velrivex.android.ui.story.RatingViewMembersInjector;
import com.velrivex.android.ui.story.ReferralProgressView;
import com.velrivex.android.ui.story.ReferralProgressViewMembersInjector;
import com.velrivex.android.ui.transactions.TransactionDetailActivity;
import com.velrivex.android.ui.transactions.TransactionDetailActivityMembersInjector;
import com.velrivex.android.ui.transactions.TransactionDetailsSummaryView;
import com.velrivex.android.ui.verification.EmailVerificationActivity;
import com.velrivex.android.ui.verification.EmailVerificationActivityMembersInjector;
import com.velrivex.android.ui.verification.EmailVerificationFragment;
import com.velrivex.android.ui.verification.EmailVerificationFragmentMembersInjector;
import com.velrivex.android.ui.verification.PhoneConfirmFragment;
import com.velrivex.android.ui.verification.PhoneConfirmFragmentMembersInjector;
import com.velrivex.android.ui.verification.VerificationActivity;
import com.velrivex.android.ui.verification.VerificationActivityInjector;
import com.velrivex.android.ui.verification.VerificationHelper;
import com.velrivex.android.ui.verification.VerificationHelperMembersInjector;
import com.velrivex.android.ui.verification.level1.L1Activity;
import com.velrivex.android.ui.verification.level1.L1ActivityInjector;
import com.velrivex.android.ui.widget.DigitsView;
import com.velrivex.android.ui.widget.DigitsViewMembersInjector;
import com.velrivex.android.util.AppPreferences;
import com.velrivex.android.util.AppTimeUtils;
import com.velrivex.android.util.AppTimeUtilsFactory;
import com.velrivex.android.util.Clock;
import com.velrivex.android.util.ClockFactory;
import com.velrivex.android.util.CustomerPreferences;
import com.velrivex.android.util.FingerprintAuth;
import com.velrivex.android.util.FingerprintAuthFactory;
import com.velrivex.android.util.RequestSigner;
import com.velrivex.android.util.RequestSignerFactory;
import com.velrivex.android.util.SecurePreferencesProvider;

import java.security.KeyPair;
import java.util.Set;
import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import rx.Scheduler;

/**
 * The app's component, written out by hand as Dagger would generate it from {@link AppModule} and
 * {@link ServiceModule}: every shared object is made once ({@link DoubleCheck}) by its module or
 * constructor factory, and each {@code inject} method fills the fields of the class and its
 * superclasses through their members injectors.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<Application> applicationProvider;

  private Provider<Context> contextProvider;

  private Provider<KeyPair> rsaKeyPairProvider;

  private Provider<SecurePreferencesProvider> securePreferencesProvider;

  private Provider<Gson> gsonProvider;

  private Provider<CustomerPreferences> customerPreferencesProvider;

  private Provider<EventBus> eventBusProvider;

  private Provider<Set<Interceptor>> emptyInterceptorsProvider;

  private Provider<Interceptor> interceptorProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<AppPreferences> appPreferencesProvider;

  private Provider<ResultCachingProxy<CircleApi>> v4HolderProvider;

  private Provider<CircleApi> circleApiProvider;

  private Provider<ResultCachingProxy<ShortCodeService>> platformHolderProvider;

  private Provider<ShortCodeService> shortCodeServiceProvider;

  private Provider<ResultCachingProxy<CustomerApi>> v2HolderProvider;

  private Provider<CustomerApi> customerApiProvider;

  private Provider<IdvApi> idvApiProvider;

  private Provider<AdjustEventTracker> adjustEventTrackerProvider;

  private Provider<DebugLogTracker> debugLogTrackerProvider;

  private Provider<FacebookEventTracker> facebookEventTrackerProvider;

  private Provider<MixpanelAPI> mixpanelProvider;

  private Provider<Clock> clockProvider;

  private Provider<MixpanelTracker> mixpanelTrackerProvider;

  private Provider<GoogleAnalyticsProvider> googleAnalyticsProvider;

  private Provider<Answers> answersProvider;

  private Provider<AnswersTracker> answersTrackerProvider;

  private Provider<AnalyticsManager> analyticsManagerProvider;

  private Provider<DeviceSettings> deviceSettingsProvider;

  private Provider<SessionManager> sessionManagerProvider;

  private Provider<CustomerSettings> customerSettingsProvider;

  private Provider<RequestSigner> requestSignerProvider;

  private Provider<FingerprintAuth> fingerprintAuthProvider;

  private Provider<ImageUploader> imageUploaderProvider;

  private Provider<CountryCodeSource> countryCodeSourceProvider;

  private Provider<RemoteConfigManager> remoteConfigManagerProvider;

  private Provider<CustomerRepository> customerRepositoryProvider;

  private Provider<FiatAccountService> fiatAccountServiceProvider;

  private Provider<PinManager> pinManagerProvider;

  private Provider<AclManager> aclManagerProvider;

  private Provider<CountryCatalog> countryCatalogProvider;

  private Provider<GiphyService> giphyServiceProvider;

  private Provider<QrInterstitialPrefs> qrInterstitialPrefsProvider;

  private Provider<Scheduler> profileSchedulerProvider;

  private Provider<ProfileCacheStore> profileCacheStoreProvider;

  private Provider<ContactUploader> contactUploaderProvider;

  private Provider<ConversationStoreCache> conversationStoreCacheProvider;

  private Provider<ConversationApi> conversationApiProvider;

  private Provider<FacebookLinkManager> facebookLinkManagerProvider;

  private Provider<IdentityManager> identityManagerProvider;

  private Provider<IdvManager> idvManagerProvider;

  private Provider<ProfileManager> profileManagerProvider;

  private Provider<ReferralManager> referralManagerProvider;

  private Provider<ReviewPromptManager> reviewPromptManagerProvider;

  private Provider<StoryRepository> storyRepositoryProvider;

  private Provider<ShortCodeRepository> shortCodeRepositoryProvider;

  private Provider<GrowthFeatureGate> growthFeatureGateProvider;

  private Provider<GrowthExperiment> growthExperimentProvider;

  private Provider<Growth014Tracker> growth014TrackerProvider;

  private Provider<AccountManager> accountManagerProvider;

  private Provider<HelpManager> helpManagerProvider;

  private Provider<PasswordResetApi> passwordResetApiProvider;

  private Provider<CountryRepository> countryRepositoryProvider;

  private Provider<AppTimeUtils> appTimeUtilsProvider;

  private Provider<PushManager> pushManagerProvider;

  private Provider<AdjustConfig> adjustConfigProvider;

  private Provider<DrawerFragment.DrawerExperiment> drawerExperimentProvider;

  private Provider<LoginPresenter> loginPresenterProvider;

  private Provider<LoginMfaController> loginMfaControllerProvider;

  private Provider<ConversationPresenter> conversationPresenterProvider;

  private Provider<Boolean> standardQrSupportProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private WithdrawActivity.WithdrawFactory getWithdrawFactory() {
    return new WithdrawActivity.WithdrawFactory(fiatAccountServiceProvider.get());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.applicationProvider = ApplicationFactory.create(builder.appModule);
    this.contextProvider = AppContextFactory.create(builder.appModule, applicationProvider);
    this.rsaKeyPairProvider = DoubleCheck.provider(RsaKeyPairFactory.create(builder.appModule, applicationProvider));
    this.securePreferencesProvider = DoubleCheck.provider(KeyStoreFactory.create(builder.appModule, applicationProvider, rsaKeyPairProvider));
    this.gsonProvider = DoubleCheck.provider(GsonFactory.create(builder.serviceModule));
    this.customerPreferencesProvider = DoubleCheck.provider(SecureJsonStoreFactory.create(builder.appModule, securePreferencesProvider, gsonProvider));
    this.eventBusProvider = DoubleCheck.provider(EventBusFactory.create());
    this.emptyInterceptorsProvider = DoubleCheck.provider(EmptyInterceptorsFactory.create(builder.appModule));
    this.interceptorProvider = DoubleCheck.provider(OkHttpHookFactory.create(builder.serviceModule));
    this.okHttpClientProvider = DoubleCheck.provider(HttpClientFactory.create(builder.appModule, emptyInterceptorsProvider, interceptorProvider));
    this.appPreferencesProvider = DoubleCheck.provider(AppPreferencesFactory.create(builder.appModule, applicationProvider));
    this.v4HolderProvider = DoubleCheck.provider(ApiV4HolderFactory.create(builder.serviceModule, contextProvider, okHttpClientProvider, gsonProvider, appPreferencesProvider));
    this.circleApiProvider = DoubleCheck.provider(V4ApiFactory.create(builder.serviceModule, v4HolderProvider));
    this.platformHolderProvider = DoubleCheck.provider(MediaHolderFactory.create(builder.serviceModule, contextProvider, okHttpClientProvider, gsonProvider, appPreferencesProvider));
    this.shortCodeServiceProvider = DoubleCheck.provider(MediaApiFactory.create(builder.serviceModule, platformHolderProvider));
    this.v2HolderProvider = DoubleCheck.provider(ApiV2HolderFactory.create(builder.serviceModule, contextProvider, okHttpClientProvider, gsonProvider, appPreferencesProvider));
    this.customerApiProvider = DoubleCheck.provider(V2ApiFactory.create(builder.serviceModule, v2HolderProvider));
    this.idvApiProvider = ApiV2ClientFactory.create(builder.serviceModule, contextProvider, okHttpClientProvider, gsonProvider, customerPreferencesProvider, appPreferencesProvider);
    this.adjustEventTrackerProvider = DoubleCheck.provider(AdjustEventTrackerFactory.create(contextProvider));
    this.debugLogTrackerProvider = DoubleCheck.provider(DebugLogTrackerFactory.getInstance());
    this.facebookEventTrackerProvider = DoubleCheck.provider(AnalyticsTrackerFactory.create(builder.appModule, applicationProvider));
    this.mixpanelProvider = DoubleCheck.provider(MixpanelFactory.create(builder.appModule, applicationProvider));
    this.clockProvider = ClockFactory.create();
    this.mixpanelTrackerProvider = DoubleCheck.provider(MixpanelTrackerFactory.create(contextProvider, mixpanelProvider, clockProvider));
    this.googleAnalyticsProvider = DoubleCheck.provider(GoogleAnalyticsProviderFactory.create(contextProvider));
    this.answersProvider = DoubleCheck.provider(AnswersFactory.create(builder.serviceModule));
    this.answersTrackerProvider = DoubleCheck.provider(AnswersTrackerFactory.create(answersProvider));
    this.analyticsManagerProvider = DoubleCheck.provider(AnalyticsManagerFactory.create(builder.serviceModule, contextProvider, eventBusProvider, adjustEventTrackerProvider, debugLogTrackerProvider, facebookEventTrackerProvider, mixpanelTrackerProvider, googleAnalyticsProvider, answersTrackerProvider, circleApiProvider, securePreferencesProvider));
    this.deviceSettingsProvider = DoubleCheck.provider(com.velrivex.android.api.ApiProviderFactory.create(securePreferencesProvider, gsonProvider));
    this.sessionManagerProvider = DoubleCheck.provider(SessionManagerFactory.create(builder.serviceModule, eventBusProvider, applicationProvider, v2HolderProvider, v4HolderProvider, platformHolderProvider, gsonProvider, securePreferencesProvider, customerPreferencesProvider, analyticsManagerProvider, mixpanelTrackerProvider, deviceSettingsProvider));
    this.customerSettingsProvider = DoubleCheck.provider(CustomerSettingsFactory.create(securePreferencesProvider, gsonProvider));
    this.requestSignerProvider = RequestSignerFactory.create();
    this.fingerprintAuthProvider = DoubleCheck.provider(FingerprintAuthFactory.create(contextProvider, customerSettingsProvider, requestSignerProvider));
    this.imageUploaderProvider = DoubleCheck.provider(SessionApiFactory.create(builder.serviceModule, okHttpClientProvider, circleApiProvider, sessionManagerProvider));
    this.countryCodeSourceProvider = DoubleCheck.provider(CountryCodeSourceFactory.create(contextProvider, okHttpClientProvider, interceptorProvider));
    this.remoteConfigManagerProvider = DoubleCheck.provider(MessageApiFactory.create(builder.serviceModule, contextProvider, sessionManagerProvider, customerApiProvider, securePreferencesProvider, gsonProvider, customerPreferencesProvider, countryCodeSourceProvider, mixpanelTrackerProvider));
    this.customerRepositoryProvider = DoubleCheck.provider(ApiProviderFactory.create(builder.serviceModule, eventBusProvider, applicationProvider, customerSettingsProvider, v2HolderProvider, v4HolderProvider, sessionManagerProvider, customerPreferencesProvider, analyticsManagerProvider, imageUploaderProvider, securePreferencesProvider, remoteConfigManagerProvider, fingerprintAuthProvider));
    this.fiatAccountServiceProvider = DoubleCheck.provider(ApiServiceProviderFactory.create(builder.serviceModule, eventBusProvider, v2HolderProvider, v4HolderProvider, platformHolderProvider, sessionManagerProvider, customerRepositoryProvider, remoteConfigManagerProvider, analyticsManagerProvider, securePreferencesProvider, gsonProvider));
    this.pinManagerProvider = DoubleCheck.provider(ProfileApiFactory.create(builder.serviceModule, applicationProvider, eventBusProvider, sessionManagerProvider, securePreferencesProvider));
    this.aclManagerProvider = DoubleCheck.provider(AclManagerFactory.create(builder.serviceModule, customerApiProvider, sessionManagerProvider, customerRepositoryProvider, analyticsManagerProvider, gsonProvider, securePreferencesProvider));
    this.countryCatalogProvider = DoubleCheck.provider(FeedApiFactory.create(builder.serviceModule, sessionManagerProvider, customerRepositoryProvider, circleApiProvider, securePreferencesProvider));
    this.giphyServiceProvider = DoubleCheck.provider(GiphyApiFactory.create(builder.serviceModule, okHttpClientProvider, gsonProvider));
    this.qrInterstitialPrefsProvider = DoubleCheck.provider(NavigatorProviderFactory.create(builder.serviceModule, securePreferencesProvider));
    this.profileSchedulerProvider = DoubleCheck.provider(RxObservableFactory.create(builder.serviceModule));
    this.profileCacheStoreProvider = DoubleCheck.provider(ProfileCacheStoreFactory.create(profileSchedulerProvider));
    this.contactUploaderProvider = DoubleCheck.provider(ContactUploaderFactory.create(contextProvider, eventBusProvider, circleApiProvider, sessionManagerProvider, customerRepositoryProvider, customerSettingsProvider, profileCacheStoreProvider, remoteConfigManagerProvider));
    this.conversationStoreCacheProvider = DoubleCheck.provider(ConversationStoreCacheFactory.getInstance());
    this.conversationApiProvider = DoubleCheck.provider(ConversationApiFactory.create(sessionManagerProvider, customerRepositoryProvider, circleApiProvider, conversationStoreCacheProvider));
    this.facebookLinkManagerProvider = DoubleCheck.provider(FacebookLinkManagerFactory.create(sessionManagerProvider, customerRepositoryProvider, circleApiProvider, customerSettingsProvider, contactUploaderProvider));
    this.identityManagerProvider = DoubleCheck.provider(IdentityManagerFactory.create(eventBusProvider, sessionManagerProvider, circleApiProvider));
    this.idvManagerProvider = DoubleCheck.provider(IdvManagerFactory.create(idvApiProvider, sessionManagerProvider, customerRepositoryProvider));
    this.profileManagerProvider = DoubleCheck.provider(ProfileManagerFactory.create(sessionManagerProvider, customerRepositoryProvider, imageUploaderProvider, circleApiProvider));
    this.referralManagerProvider = DoubleCheck.provider(ReferralManagerFactory.create(applicationProvider, sessionManagerProvider, circleApiProvider, customerSettingsProvider));
    this.reviewPromptManagerProvider = DoubleCheck.provider(ReviewPromptManagerFactory.create(sessionManagerProvider, customerRepositoryProvider, eventBusProvider, customerApiProvider, circleApiProvider));
    this.storyRepositoryProvider = DoubleCheck.provider(StoryRepositoryFactory.create(sessionManagerProvider, circleApiProvider));
    this.shortCodeRepositoryProvider = DoubleCheck.provider(ShortCodeRepositoryFactory.create(sessionManagerProvider, shortCodeServiceProvider));
    this.growthFeatureGateProvider = DoubleCheck.provider(GrowthFeatureGateFactory.create(eventBusProvider, customerRepositoryProvider, customerSettingsProvider));
    this.growthExperimentProvider = DoubleCheck.provider(GrowthExperimentFactory.create(eventBusProvider, customerRepositoryProvider, customerSettingsProvider));
    this.growth014TrackerProvider = DoubleCheck.provider(Growth014TrackerFactory.create(eventBusProvider, customerRepositoryProvider, customerSettingsProvider, reviewPromptManagerProvider));
    this.accountManagerProvider = DoubleCheck.provider(AccountManagerFactory.create(eventBusProvider, circleApiProvider, sessionManagerProvider, customerRepositoryProvider, requestSignerProvider, gsonProvider));
    this.helpManagerProvider = DoubleCheck.provider(HelpManagerFactory.create(eventBusProvider, customerApiProvider, circleApiProvider, contextProvider, customerRepositoryProvider, sessionManagerProvider));
    this.passwordResetApiProvider = PasswordResetApiFactory.create(customerApiProvider, circleApiProvider);
    this.countryRepositoryProvider = CountryRepositoryFactory.create();
    this.appTimeUtilsProvider = AppTimeUtilsFactory.create();
    this.pushManagerProvider = DoubleCheck.provider(PushManagerFactory.create(builder.appModule, applicationProvider, sessionManagerProvider, customerRepositoryProvider, customerApiProvider, securePreferencesProvider));
    this.adjustConfigProvider = DoubleCheck.provider(AdjustFactory.create(builder.appModule, applicationProvider, eventBusProvider, analyticsManagerProvider));
    this.drawerExperimentProvider = DrawerPresenterFactory.newInstance(eventBusProvider, contextProvider, customerRepositoryProvider, customerSettingsProvider);
    this.loginPresenterProvider = LoginPresenterFactory.create(contextProvider, sessionManagerProvider, customerRepositoryProvider, deviceSettingsProvider);
    this.loginMfaControllerProvider = LoginMfaControllerFactory.create(sessionManagerProvider, customerRepositoryProvider);
    this.conversationPresenterProvider = ConversationPresenterFactory.create(customerRepositoryProvider, conversationApiProvider, accountManagerProvider, remoteConfigManagerProvider, imageUploaderProvider);
    this.standardQrSupportProvider = new StandardQrSupportProvider(qrInterstitialPrefsProvider);
  }

  @Override
  public AppTimeUtils getAppTimeUtils() {
    return appTimeUtilsProvider.get();
  }

  @Override
  public EventBus getAnalyticsTracker() {
    return eventBusProvider.get();
  }

  @Override
  public Context getContext() {
    return contextProvider.get();
  }

  @Override
  public ContactUploader getCircleApiFactory() {
    return contactUploaderProvider.get();
  }

  @Override
  public CustomerSettings getCircleAccountApi() {
    return customerSettingsProvider.get();
  }

  @Override
  public DeviceSettings getCircleTransferApi() {
    return deviceSettingsProvider.get();
  }

  @Override
  public QrInterstitialPrefs getUiStateHelper() {
    return qrInterstitialPrefsProvider.get();
  }

  @Override
  public FacebookLinkManager getCircleSessionApi() {
    return facebookLinkManagerProvider.get();
  }

  @Override
  public FiatAccountService getCirclePaymentApi() {
    return fiatAccountServiceProvider.get();
  }

  @Override
  public GiphyService getGiphyApiClient() {
    return giphyServiceProvider.get();
  }

  @Override
  public FingerprintAuth getSettingsStore() {
    return fingerprintAuthProvider.get();
  }

  @Override
  public Provider<Boolean> standardQrSupport() {
    return standardQrSupportProvider;
  }

  @Override
  public AccountManager getAccountManager() {
    return accountManagerProvider.get();
  }

  @Override
  public CustomerRepository getApiHandler() {
    return customerRepositoryProvider.get();
  }

  @Override
  public AclManager getCircleApi() {
    return aclManagerProvider.get();
  }

  @Override
  public CountryCodeSource getCountryCodeSource() {
    return countryCodeSourceProvider.get();
  }

  @Override
  public ImageUploader getImageUploader() {
    return imageUploaderProvider.get();
  }

  @Override
  public RemoteConfigManager getNotificationApi() {
    return remoteConfigManagerProvider.get();
  }

  @Override
  public PinManager getPinStore() {
    return pinManagerProvider.get();
  }

  @Override
  public SessionManager getSessionManager() {
    return sessionManagerProvider.get();
  }

  @Override
  public void inject(CircleApp instance) {
    injectCircleApp(instance);
  }

  @Override
  public void inject(CircleBootCompletedReceiver instance) {
    injectCircleBootCompletedReceiver(instance);
  }

  @Override
  public void inject(GcmBroadcastReceiver instance) {
    injectGcmBroadcastReceiver(instance);
  }

  @Override
  public void inject(InstallReceiver instance) {
    injectInstallReceiver(instance);
  }

  @Override
  public void inject(CrashReportingHandler instance) {
    injectCrashReportingHandler(instance);
  }

  @Override
  public void inject(GlideConfiguration instance) {
    injectGlideConfiguration(instance);
  }

  @Override
  public void inject(ContactUploadService instance) {
    injectContactUploadService(instance);
  }

  @Override
  public void inject(SyncService instance) {
    injectSyncService(instance);
  }

  @Override
  public void inject(BaseActivity instance) {
    injectBaseActivity(instance);
  }

  @Override
  public void inject(ContactPickerAdapter instance) {
    injectContactPickerAdapter(instance);
  }

  @Override
  public void inject(DrawerFragment instance) {
    injectDrawerFragment(instance);
  }

  @Override
  public void inject(EmailVerificationRequiredActivity instance) {
    injectEmailVerificationRequiredActivity(instance);
  }

  @Override
  public void inject(GalapagosDisabledExchangeActivity instance) {
    injectGalapagosDisabledExchangeActivity(instance);
  }

  @Override
  public void inject(MessagingActivity.SignOutDialogFragment instance) {
    injectMessagingActivitySignOutDialogFragment(instance);
  }

  @Override
  public void inject(MessagingActivity instance) {
    injectMessagingActivity(instance);
  }

  @Override
  public void inject(NoAccountActivity instance) {
    injectNoAccountActivity(instance);
  }

  @Override
  public void inject(PinFragment instance) {
    injectPinFragment(instance);
  }

  @Override
  public void inject(RecentsAdapter instance) {
    // RecentsAdapter has no injected members.
  }

  @Override
  public void inject(ReferralActivity instance) {
    injectReferralActivity(instance);
  }

  @Override
  public void inject(SplashActivity instance) {
    injectSplashActivity(instance);
  }

  @Override
  public void inject(WelcomeActivity instance) {
    injectWelcomeActivity(instance);
  }

  @Override
  public void inject(AclDisplayMessageActivity.SignOutDialogFragment instance) {
    injectAclDisplayMessageActivitySignOutDialogFragment(instance);
  }

  @Override
  public void inject(AclDisplayMessageActivity instance) {
    injectAclDisplayMessageActivity(instance);
  }

  @Override
  public void inject(AclDisplayMessageView instance) {
    injectAclDisplayMessageView(instance);
  }

  @Override
  public void inject(SessionGuardActivity instance) {
    injectSessionGuardActivity(instance);
  }

  @Override
  public void inject(ExchangeAddCardInterstitialActivity instance) {
    injectExchangeAddCardInterstitialActivity(instance);
  }

  @Override
  public void inject(DepositActivity instance) {
    injectDepositActivity(instance);
  }

  @Override
  public void inject(DepositConfirmFragment instance) {
    injectDepositConfirmFragment(instance);
  }

  @Override
  public void inject(DepositFragment instance) {
    injectDepositFragment(instance);
  }

  @Override
  public void inject(DepositSuccessFragment instance) {
    injectDepositSuccessFragment(instance);
  }

  @Override
  public void inject(WithdrawActivity instance) {
    injectWithdrawActivity(instance);
  }

  @Override
  public void inject(WithdrawConfirmFragment instance) {
    injectWithdrawConfirmFragment(instance);
  }

  @Override
  public void inject(WithdrawSuccessFragment instance) {
    injectWithdrawSuccessFragment(instance);
  }

  @Override
  public void inject(WithdrawalFragment instance) {
    injectWithdrawalFragment(instance);
  }

  @Override
  public void inject(WithdrawMfaFragment instance) {
    injectWithdrawMfaFragment(instance);
  }

  @Override
  public void inject(FacebookLinkedView instance) {
    injectFacebookLinkedView(instance);
  }

  @Override
  public void inject(FacebookSettingsActivity instance) {
    injectFacebookSettingsActivity(instance);
  }

  @Override
  public void inject(FacebookUnlinkedView instance) {
    injectFacebookUnlinkedView(instance);
  }

  @Override
  public void inject(AddBankAccountActivity instance) {
    injectAddBankAccountActivity(instance);
  }

  @Override
  public void inject(AddBankAccountFragment instance) {
    injectAddBankAccountFragment(instance);
  }

  @Override
  public void inject(AddSepaAccountActivity instance) {
    injectAddSepaAccountActivity(instance);
  }

  @Override
  public void inject(AddUKBankActivity instance) {
    injectAddUKBankActivity(instance);
  }

  @Override
  public void inject(ConnectableBankAuthFragment instance) {
    injectConnectableBankAuthFragment(instance);
  }

  @Override
  public void inject(ConnectableBankChooseFragment instance) {
    injectConnectableBankChooseFragment(instance);
  }

  @Override
  public void inject(ConnectableBankMfaDeviceFragment instance) {
    injectConnectableBankMfaDeviceFragment(instance);
  }

  @Override
  public void inject(ConnectableBankMfaQuestionsFragment instance) {
    injectConnectableBankMfaQuestionsFragment(instance);
  }

  @Override
  public void inject(ConnectableBankMfaSelectionFragment instance) {
    injectConnectableBankMfaSelectionFragment(instance);
  }

  @Override
  public void inject(ConnectableBankReauthActivity instance) {
    injectConnectableBankReauthActivity(instance);
  }

  @Override
  public void inject(ConnectableBankSelectAccountFragment instance) {
    injectConnectableBankSelectAccountFragment(instance);
  }

  @Override
  public void inject(FiatAccountDetailActivity instance) {
    injectFiatAccountDetailActivity(instance);
  }

  @Override
  public void inject(FiatAccountsActivity instance) {
    injectFiatAccountsActivity(instance);
  }

  @Override
  public void inject(FiatAccountsEmptyFragment instance) {
    injectFiatAccountsEmptyFragment(instance);
  }

  @Override
  public void inject(NonVerifiedFiatAccountActivity instance) {
    injectNonVerifiedFiatAccountActivity(instance);
  }

  @Override
  public void inject(ThreeDSecureActivity instance) {
    injectThreeDSecureActivity(instance);
  }

  @Override
  public void inject(ThreeDSecureInterstitialActivity instance) {
    injectThreeDSecureInterstitialActivity(instance);
  }

  @Override
  public void inject(UpdateCardExpirationActivity instance) {
    injectUpdateCardExpirationActivity(instance);
  }

  @Override
  public void inject(UpdateCardNicknameActivity instance) {
    injectUpdateCardNicknameActivity(instance);
  }

  @Override
  public void inject(VerifyBankAccountActivity.VerifyBankAccountView instance) {
    injectVerifyBankAccountActivityVerifyBankAccountView(instance);
  }

  @Override
  public void inject(VerifyBankAccountActivity instance) {
    injectVerifyBankAccountActivity(instance);
  }

  @Override
  public void inject(AddCardActivity instance) {
    injectAddCardActivity(instance);
  }

  @Override
  public void inject(AddCardConfirmationView instance) {
    injectAddCardConfirmationView(instance);
  }

  @Override
  public void inject(AddCardView instance) {
    injectAddCardView(instance);
  }

  @Override
  public void inject(ConnectableBankMfaFragment instance) {
    injectConnectableBankMfaFragment(instance);
  }

  @Override
  public void inject(FriendDetailActivity instance) {
    injectFriendDetailActivity(instance);
  }

  @Override
  public void inject(FriendDetailTransactionsView instance) {
    injectFriendDetailTransactionsView(instance);
  }

  @Override
  public void inject(Friends2Activity instance) {
    injectFriends2Activity(instance);
  }

  @Override
  public void inject(FriendsActivity instance) {
    injectFriendsActivity(instance);
  }

  @Override
  public void inject(FriendsAdapter instance) {
    injectFriendsAdapter(instance);
  }

  @Override
  public void inject(FriendsConnectFacebookHeaderView instance) {
    injectFriendsConnectFacebookHeaderView(instance);
  }

  @Override
  public void inject(FriendsConnectFacebookView instance) {
    injectFriendsConnectFacebookView(instance);
  }

  @Override
  public void inject(FriendsContactPermissionsActivity instance) {
    injectFriendsContactPermissionsActivity(instance);
  }

  @Override
  public void inject(InviteFriendsView instance) {
    injectInviteFriendsView(instance);
  }

  @Override
  public void inject(YourCircleView instance) {
    injectYourCircleView(instance);
  }

  @Override
  public void inject(FriendsAdapter2.ConnectFacebookHolder instance) {
    injectFriendsAdapter2ConnectFacebookHolder(instance);
  }

  @Override
  public void inject(FriendsFindView instance) {
    injectFriendsFindView(instance);
  }

  @Override
  public void inject(FriendsInviteAdapter instance) {
    injectFriendsInviteAdapter(instance);
  }

  @Override
  public void inject(FriendsInviteView instance) {
    injectFriendsInviteView(instance);
  }

  @Override
  public void inject(ReferralShareView instance) {
    injectReferralShareView(instance);
  }

  @Override
  public void inject(GdprInterstitialActivity instance) {
    injectGdprInterstitialActivity(instance);
  }

  @Override
  public void inject(GiphyPickerActivity instance) {
    injectGiphyPickerActivity(instance);
  }

  @Override
  public void inject(HelpActivity instance) {
    injectHelpActivity(instance);
  }

  @Override
  public void inject(HelpCreateMessageActivity instance) {
    injectHelpCreateMessageActivity(instance);
  }

  @Override
  public void inject(HelpView instance) {
    injectHelpView(instance);
  }

  @Override
  public void inject(IdvActivity instance) {
    injectIdvActivity(instance);
  }

  @Override
  public void inject(IdvFinishFragment instance) {
    injectIdvFinishFragment(instance);
  }

  @Override
  public void inject(IdvIdPickerFragment instance) {
    injectIdvIdPickerFragment(instance);
  }

  @Override
  public void inject(IdvInstructionsFragment instance) {
    injectIdvInstructionsFragment(instance);
  }

  @Override
  public void inject(BaseInterstitialActivity instance) {
    injectBaseInterstitialActivity(instance);
  }

  @Override
  public void inject(FasterPaymentsInterstitialActivity instance) {
    injectFasterPaymentsInterstitialActivity(instance);
  }

  @Override
  public void inject(MCSendInterstitialActivity instance) {
    injectMCSendInterstitialActivity(instance);
  }

  @Override
  public void inject(KycActivity instance) {
    injectKycActivity(instance);
  }

  @Override
  public void inject(KycAdditionalView instance) {
    injectKycAdditionalView(instance);
  }

  @Override
  public void inject(KycAddressView instance) {
    injectKycAddressView(instance);
  }

  @Override
  public void inject(KycBirthdayView instance) {
    injectKycBirthdayView(instance);
  }

  @Override
  public void inject(KycCountryPickerView instance) {
    injectKycCountryPickerView(instance);
  }

  @Override
  public void inject(KycPostalView instance) {
    injectKycPostalView(instance);
  }

  @Override
  public void inject(KycSsnView instance) {
    injectKycSsnView(instance);
  }

  @Override
  public void inject(LoginActivity instance) {
    injectLoginActivity(instance);
  }

  @Override
  public void inject(LoginMfaActivity instance) {
    injectLoginMfaActivity(instance);
  }

  @Override
  public void inject(NewCurrencyAvailableInterstitialFragment instance) {
    injectNewCurrencyAvailableInterstitialFragment(instance);
  }

  @Override
  public void inject(ForgotPasswordFragment instance) {
    injectForgotPasswordFragment(instance);
  }

  @Override
  public void inject(MfaResetFragment instance) {
    injectMfaResetFragment(instance);
  }

  @Override
  public void inject(ResetPasswordPresenter instance) {
    injectResetPasswordPresenter(instance);
  }

  @Override
  public void inject(ConversationActivity instance) {
    injectConversationActivity(instance);
  }

  @Override
  public void inject(ConversationListView instance) {
    injectConversationListView(instance);
  }

  @Override
  public void inject(ConversationView instance) {
    injectConversationView(instance);
  }

  @Override
  public void inject(CreateGroupActivity instance) {
    injectCreateGroupActivity(instance);
  }

  @Override
  public void inject(InputBarView instance) {
    injectInputBarView(instance);
  }

  @Override
  public void inject(InteractionGroupCreateView instance) {
    injectInteractionGroupCreateView(instance);
  }

  @Override
  public void inject(TopLevelActivity instance) {
    injectTopLevelActivity(instance);
  }

  @Override
  public void inject(RequestInteractionView instance) {
    injectRequestInteractionView(instance);
  }

  @Override
  public void inject(SpendInteractionView instance) {
    injectSpendInteractionView(instance);
  }

  @Override
  public void inject(GroupDetailActivity instance) {
    injectGroupDetailActivity(instance);
  }

  @Override
  public void inject(RenameGroupActivity instance) {
    injectRenameGroupActivity(instance);
  }

  @Override
  public void inject(InlineFundingSourceView.FundingSourceAdapter.ViewHolder instance) {
    injectInlineFundingSourceViewFundingSourceAdapterViewHolder(instance);
  }

  @Override
  public void inject(InlineSpendView instance) {
    injectInlineSpendView(instance);
  }

  @Override
  public void inject(InteractionGroupCreate1on1View instance) {
    injectInteractionGroupCreate1on1View(instance);
  }

  @Override
  public void inject(Button1InteractionView instance) {
    injectButton1InteractionView(instance);
  }

  @Override
  public void inject(TransactionsListView instance) {
    injectTransactionsListView(instance);
  }

  @Override
  public void inject(FingerprintInterstitialActivity instance) {
    injectFingerprintInterstitialActivity(instance);
  }

  @Override
  public void inject(MfaActivity instance) {
    injectMfaActivity(instance);
  }

  @Override
  public void inject(MfaDigitsView instance) {
    // MfaDigitsView has no injected members.
  }

  @Override
  public void inject(MfaFragment instance) {
    injectMfaFragment(instance);
  }

  @Override
  public void inject(ContactPermissionView instance) {
    // ContactPermissionView has no injected members.
  }

  @Override
  public void inject(PickupActivity instance) {
    injectPickupActivity(instance);
  }

  @Override
  public void inject(DisablePinActivity instance) {
    injectDisablePinActivity(instance);
  }

  @Override
  public void inject(EnablePinActivity instance) {
    injectEnablePinActivity(instance);
  }

  @Override
  public void inject(VerifyPinActivity instance) {
    injectVerifyPinActivity(instance);
  }

  @Override
  public void inject(PostalCodeLookupActivity instance) {
    injectPostalCodeLookupActivity(instance);
  }

  @Override
  public void inject(EnterPromoActivity instance) {
    injectEnterPromoActivity(instance);
  }

  @Override
  public void inject(QRCodeFragment instance) {
    injectQRCodeFragment(instance);
  }

  @Override
  public void inject(QRReceiveActivity instance) {
    injectQRReceiveActivity(instance);
  }

  @Override
  public void inject(QrInterstitialActivity instance) {
    injectQrInterstitialActivity(instance);
  }

  @Override
  public void inject(ScanFragment instance) {
    injectScanFragment(instance);
  }

  @Override
  public void inject(RegisterActivity instance) {
    injectRegisterActivity(instance);
  }

  @Override
  public void inject(ScanCodeActivity instance) {
    injectScanCodeActivity(instance);
  }

  @Override
  public void inject(SendScanActivity instance) {
    injectSendScanActivity(instance);
  }

  @Override
  public void inject(SettingsActivity instance) {
    injectSettingsActivity(instance);
  }

  @Override
  public void inject(SettingsFragment instance) {
    injectSettingsFragment(instance);
  }

  @Override
  public void inject(VersionPreferenceView instance) {
    injectVersionPreferenceView(instance);
  }

  @Override
  public void inject(ChangeBaseCurrencyActivity instance) {
    injectChangeBaseCurrencyActivity(instance);
  }

  @Override
  public void inject(ChangeBaseCurrencyFragment instance) {
    injectChangeBaseCurrencyFragment(instance);
  }

  @Override
  public void inject(ChangeCurrencyPendingFragment instance) {
    injectChangeCurrencyPendingFragment(instance);
  }

  @Override
  public void inject(LimitsSettingsActivity instance) {
    injectLimitsSettingsActivity(instance);
  }

  @Override
  public void inject(MultipleLimitsFragment instance) {
    injectMultipleLimitsFragment(instance);
  }

  @Override
  public void inject(ChangeMfaSettingActivity instance) {
    injectChangeMfaSettingActivity(instance);
  }

  @Override
  public void inject(ChangeMfaSettingFragment instance) {
    injectChangeMfaSettingFragment(instance);
  }

  @Override
  public void inject(TwoFactorSettingsFragment instance) {
    injectTwoFactorSettingsFragment(instance);
  }

  @Override
  public void inject(MfaSettingsHelper instance) {
    injectMfaSettingsHelper(instance);
  }

  @Override
  public void inject(UpdatePasswordFragment instance) {
    injectUpdatePasswordFragment(instance);
  }

  @Override
  public void inject(CountryPickerActivity instance) {
    injectCountryPickerActivity(instance);
  }

  @Override
  public void inject(ProfileActivity instance) {
    injectProfileActivity(instance);
  }

  @Override
  public void inject(ProfileEditActivity instance) {
    injectProfileEditActivity(instance);
  }

  @Override
  public void inject(ProfileEditPresenter instance) {
    injectProfileEditPresenter(instance);
  }

  @Override
  public void inject(ProfileHelper instance) {
    injectProfileHelper(instance);
  }

  @Override
  public void inject(ActiveSessionsFragment instance) {
    injectActiveSessionsFragment(instance);
  }

  @Override
  public void inject(CaseCardView instance) {
    injectCaseCardView(instance);
  }

  @Override
  public void inject(ImageActivity instance) {
    injectImageActivity(instance);
  }

  @Override
  public void inject(RatingView instance) {
    injectRatingView(instance);
  }

  @Override
  public void inject(ReferralProgressView instance) {
    injectReferralProgressView(instance);
  }

  @Override
  public void inject(TransactionDetailActivity instance) {
    injectTransactionDetailActivity(instance);
  }

  @Override
  public void inject(TransactionDetailsSummaryView instance) {
    // TransactionDetailsSummaryView has no injected members.
  }

  @Override
  public void inject(EmailVerificationActivity instance) {
    injectEmailVerificationActivity(instance);
  }

  @Override
  public void inject(PhoneConfirmFragment instance) {
    injectPhoneConfirmFragment(instance);
  }

  @Override
  public void inject(VerificationActivity instance) {
    injectVerificationActivity(instance);
  }

  @Override
  public void inject(VerificationHelper instance) {
    injectVerificationHelper(instance);
  }

  @Override
  public void inject(EmailVerificationFragment instance) {
    injectEmailVerificationFragment(instance);
  }

  @Override
  public void inject(L1Activity instance) {
    injectL1Activity(instance);
  }

  @Override
  public void inject(DigitsView instance) {
    injectDigitsView(instance);
  }

  @Override
  public void inject(CrabActivity instance) {
    injectCrabActivity(instance);
  }

  private CircleApp injectCircleApp(CircleApp instance) {
    CircleAppMembersInjector.injectCustomerSettings(instance, customerSettingsProvider.get());
    CircleAppMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    CircleAppMembersInjector.injectPushManager(instance, pushManagerProvider.get());
    CircleAppMembersInjector.injectContactUploader(instance, contactUploaderProvider.get());
    CircleAppMembersInjector.injectAdjustConfig(instance, adjustConfigProvider.get());
    return instance;
  }

  private CircleBootCompletedReceiver injectCircleBootCompletedReceiver(CircleBootCompletedReceiver instance) {
    CircleBootCompletedReceiverMembersInjector.injectPinManager(instance, pinManagerProvider.get());
    return instance;
  }

  private GcmBroadcastReceiver injectGcmBroadcastReceiver(GcmBroadcastReceiver instance) {
    GcmBroadcastReceiverMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    return instance;
  }

  private InstallReceiver injectInstallReceiver(InstallReceiver instance) {
    InstallReceiverInjector.injectTracker(instance, eventBusProvider.get());
    return instance;
  }

  private CrashReportingHandler injectCrashReportingHandler(CrashReportingHandler instance) {
    CrashReportingHandlerMembersInjector.injectPinManager(instance, pinManagerProvider.get());
    return instance;
  }

  private GlideConfiguration injectGlideConfiguration(GlideConfiguration instance) {
    GlideConfigurationMembersInjector.injectOkHttpClient(instance, okHttpClientProvider.get());
    return instance;
  }

  private ContactUploadService injectContactUploadService(ContactUploadService instance) {
    ContactUploadService_MembersInjector.injectUploader(instance, contactUploaderProvider.get());
    return instance;
  }

  private SyncService injectSyncService(SyncService instance) {
    SyncService_MembersInjector.injectReferralApi(instance, referralManagerProvider.get());
    SyncService_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    SyncService_MembersInjector.injectSyncRegistry(instance, pinManagerProvider.get());
    SyncService_MembersInjector.injectProfileApi(instance, remoteConfigManagerProvider.get());
    SyncService_MembersInjector.injectSessionApi(instance, customerRepositoryProvider.get());
    SyncService_MembersInjector.injectContactApi(instance, contactUploaderProvider.get());
    SyncService_MembersInjector.injectUserStore(instance, customerSettingsProvider.get());
    SyncService_MembersInjector.injectPreferences(instance, fingerprintAuthProvider.get());
    SyncService_MembersInjector.injectAnalytics(instance, eventBusProvider.get());
    return instance;
  }

  private BaseActivity injectBaseActivity(BaseActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    return instance;
  }

  private ContactPickerAdapter injectContactPickerAdapter(ContactPickerAdapter instance) {
    ContactPickerAdapterMembersInjector.injectContactStore(instance, contactUploaderProvider.get());
    ContactPickerAdapterMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    ContactPickerAdapterMembersInjector.injectContactSource(instance, customerSettingsProvider.get());
    return instance;
  }

  private DrawerFragment injectDrawerFragment(DrawerFragment instance) {
    DrawerFragmentMembersInjector.injectPresenterProvider(instance, DoubleCheck.lazy(drawerExperimentProvider));
    DrawerFragmentMembersInjector.injectAclStore(instance, aclManagerProvider.get());
    DrawerFragmentMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    DrawerFragmentMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    DrawerFragmentMembersInjector.injectExperimentStore(instance, growthExperimentProvider.get());
    DrawerFragmentMembersInjector.injectWithdrawIntentFactory(instance, getWithdrawFactory());
    return instance;
  }

  private EmailVerificationRequiredActivity injectEmailVerificationRequiredActivity(EmailVerificationRequiredActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    AccessCheckActivityMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    AccessCheckActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AccessCheckActivityMembersInjector.injectAclStore(instance, aclManagerProvider.get());
    AccessCheckActivityMembersInjector.injectPinStore(instance, pinManagerProvider.get());
    AccessCheckActivityMembersInjector.injectConfigStore(instance, fiatAccountServiceProvider.get());
    EmailVerificationRequiredActivityMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    return instance;
  }

  private GalapagosDisabledExchangeActivity injectGalapagosDisabledExchangeActivity(GalapagosDisabledExchangeActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    AccessCheckActivityMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    AccessCheckActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AccessCheckActivityMembersInjector.injectAclStore(instance, aclManagerProvider.get());
    AccessCheckActivityMembersInjector.injectPinStore(instance, pinManagerProvider.get());
    AccessCheckActivityMembersInjector.injectConfigStore(instance, fiatAccountServiceProvider.get());
    GalapagosDisabledExchangeActivityMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    GalapagosDisabledExchangeActivityMembersInjector.injectExchangeStore(instance, remoteConfigManagerProvider.get());
    return instance;
  }

  private MessagingActivity.SignOutDialogFragment injectMessagingActivitySignOutDialogFragment(MessagingActivity.SignOutDialogFragment instance) {
    MessagingFragmentInjector.injectSessionManager(instance, sessionManagerProvider.get());
    return instance;
  }

  private MessagingActivity injectMessagingActivity(MessagingActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    MessagingActivityInjector.injectSessionManager(instance, sessionManagerProvider.get());
    return instance;
  }

  private NoAccountActivity injectNoAccountActivity(NoAccountActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    AccessCheckActivityMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    AccessCheckActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AccessCheckActivityMembersInjector.injectAclStore(instance, aclManagerProvider.get());
    AccessCheckActivityMembersInjector.injectPinStore(instance, pinManagerProvider.get());
    AccessCheckActivityMembersInjector.injectConfigStore(instance, fiatAccountServiceProvider.get());
    NoAccountActivityInjector.injectSessionManager(instance, sessionManagerProvider.get());
    return instance;
  }

  private PinFragment injectPinFragment(PinFragment instance) {
    PinFragmentInjector.injectPinStore(instance, fingerprintAuthProvider.get());
    return instance;
  }

  private ReferralActivity injectReferralActivity(ReferralActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    AccessCheckActivityMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    AccessCheckActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AccessCheckActivityMembersInjector.injectAclStore(instance, aclManagerProvider.get());
    AccessCheckActivityMembersInjector.injectPinStore(instance, pinManagerProvider.get());
    AccessCheckActivityMembersInjector.injectConfigStore(instance, fiatAccountServiceProvider.get());
    ReferralActivityInjector.injectAnalytics(instance, eventBusProvider.get());
    ReferralActivityInjector.injectReferralManager(instance, referralManagerProvider.get());
    ReferralActivityInjector.injectSessionManager(instance, sessionManagerProvider.get());
    return instance;
  }

  private SplashActivity injectSplashActivity(SplashActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    SplashActivityInjector.injectAclRepository(instance, aclManagerProvider.get());
    SplashActivityInjector.injectAnalytics(instance, eventBusProvider.get());
    SplashActivityInjector.injectApiHelper(instance, customerRepositoryProvider.get());
    SplashActivityInjector.injectApiKeys(instance, deviceSettingsProvider.get());
    SplashActivityInjector.injectApiProvider(instance, fiatAccountServiceProvider.get());
    SplashActivityInjector.injectApiVersion(instance, conversationApiProvider.get());
    SplashActivityInjector.injectReferralManager(instance, referralManagerProvider.get());
    SplashActivityInjector.injectSessionManager(instance, sessionManagerProvider.get());
    SplashActivityInjector.injectApiAdapter(instance, DoubleCheck.lazy(shortCodeRepositoryProvider));
    SplashActivityInjector.injectStoryRepository(instance, storyRepositoryProvider.get());
    return instance;
  }

  private WelcomeActivity injectWelcomeActivity(WelcomeActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    WelcomeActivityInjector.injectAnalytics(instance, eventBusProvider.get());
    WelcomeActivityInjector.injectAccountManager(instance, countryCatalogProvider.get());
    WelcomeActivityInjector.injectApiKeys(instance, deviceSettingsProvider.get());
    WelcomeActivityInjector.injectApiService(instance, countryCodeSourceProvider.get());
    WelcomeActivityInjector.injectReferralManager(instance, referralManagerProvider.get());
    WelcomeActivityInjector.injectApiSettings(instance, remoteConfigManagerProvider.get());
    WelcomeActivityInjector.injectSessionManager(instance, sessionManagerProvider.get());
    WelcomeActivityInjector.injectLoginManager(instance, customerRepositoryProvider.get());
    WelcomeActivityInjector.injectApiCallback(instance, pinManagerProvider.get());
    return instance;
  }

  private AclDisplayMessageActivity.SignOutDialogFragment injectAclDisplayMessageActivitySignOutDialogFragment(AclDisplayMessageActivity.SignOutDialogFragment instance) {
    AclDisplayMessageFragmentInjector.injectSessionManager(instance, sessionManagerProvider.get());
    return instance;
  }

  private AclDisplayMessageActivity injectAclDisplayMessageActivity(AclDisplayMessageActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    AccessCheckActivityMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    AccessCheckActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AccessCheckActivityMembersInjector.injectAclStore(instance, aclManagerProvider.get());
    AccessCheckActivityMembersInjector.injectPinStore(instance, pinManagerProvider.get());
    AccessCheckActivityMembersInjector.injectConfigStore(instance, fiatAccountServiceProvider.get());
    AclDisplayMessageActivityInjector.injectAclRepository(instance, aclManagerProvider.get());
    AclDisplayMessageActivityInjector.injectAnalytics(instance, eventBusProvider.get());
    return instance;
  }

  private AclDisplayMessageView injectAclDisplayMessageView(AclDisplayMessageView instance) {
    AclDisplayMessageViewInjector.injectAclRepository(instance, aclManagerProvider.get());
    return instance;
  }

  private SessionGuardActivity injectSessionGuardActivity(SessionGuardActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    AccessCheckActivityMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    AccessCheckActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AccessCheckActivityMembersInjector.injectAclStore(instance, aclManagerProvider.get());
    AccessCheckActivityMembersInjector.injectPinStore(instance, pinManagerProvider.get());
    AccessCheckActivityMembersInjector.injectConfigStore(instance, fiatAccountServiceProvider.get());
    return instance;
  }

  private ExchangeAddCardInterstitialActivity injectExchangeAddCardInterstitialActivity(ExchangeAddCardInterstitialActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    AccessCheckActivityMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    AccessCheckActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AccessCheckActivityMembersInjector.injectAclStore(instance, aclManagerProvider.get());
    AccessCheckActivityMembersInjector.injectPinStore(instance, pinManagerProvider.get());
    AccessCheckActivityMembersInjector.injectConfigStore(instance, fiatAccountServiceProvider.get());
    ExchangeAddCardInterstitialActivity_MembersInjector.injectCustomerSession(instance, customerRepositoryProvider.get());
    ExchangeAddCardInterstitialActivity_MembersInjector.injectAclGuard(instance, aclManagerProvider.get());
    return instance;
  }

  private DepositActivity injectDepositActivity(DepositActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    AccessCheckActivityMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    AccessCheckActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AccessCheckActivityMembersInjector.injectAclStore(instance, aclManagerProvider.get());
    AccessCheckActivityMembersInjector.injectPinStore(instance, pinManagerProvider.get());
    AccessCheckActivityMembersInjector.injectConfigStore(instance, fiatAccountServiceProvider.get());
    DepositActivityMembersInjector.injectPaymentService(instance, remoteConfigManagerProvider.get());
    DepositActivityMembersInjector.injectCustomerSession(instance, customerRepositoryProvider.get());
    DepositActivityMembersInjector.injectAclGuard(instance, aclManagerProvider.get());
    DepositActivityMembersInjector.injectFiatAccountNavigator(instance, fiatAccountServiceProvider.get());
    return instance;
  }

  private DepositConfirmFragment injectDepositConfirmFragment(DepositConfirmFragment instance) {
    DepositConfirmFragmentMembersInjector.injectAccountManager(instance, accountManagerProvider.get());
    DepositConfirmFragmentMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    return instance;
  }

  private DepositFragment injectDepositFragment(DepositFragment instance) {
    DepositFragmentMembersInjector.injectAccountManager(instance, accountManagerProvider.get());
    DepositFragmentMembersInjector.injectCustomerRepository(instance, customerRepositoryProvider.get());
    DepositFragmentMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    DepositFragmentMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    return instance;
  }

  private DepositSuccessFragment injectDepositSuccessFragment(DepositSuccessFragment instance) {
    DepositSuccessFragmentMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    return instance;
  }

  private WithdrawActivity injectWithdrawActivity(WithdrawActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    AccessCheckActivityMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    AccessCheckActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AccessCheckActivityMembersInjector.injectAclStore(instance, aclManagerProvider.get());
    AccessCheckActivityMembersInjector.injectPinStore(instance, pinManagerProvider.get());
    AccessCheckActivityMembersInjector.injectConfigStore(instance, fiatAccountServiceProvider.get());
    WithdrawActivityMembersInjector.injectCustomerRepository(instance, customerRepositoryProvider.get());
    WithdrawActivityMembersInjector.injectAclManager(instance, aclManagerProvider.get());
    WithdrawActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    return instance;
  }

  private WithdrawConfirmFragment injectWithdrawConfirmFragment(WithdrawConfirmFragment instance) {
    WithdrawConfirmFragmentMembersInjector.injectAccountManager(instance, accountManagerProvider.get());
    WithdrawConfirmFragmentMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    WithdrawConfirmFragmentMembersInjector.injectFingerprintAuth(instance, fingerprintAuthProvider.get());
    WithdrawConfirmFragmentMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    return instance;
  }

  private WithdrawSuccessFragment injectWithdrawSuccessFragment(WithdrawSuccessFragment instance) {
    WithdrawSuccessFragmentMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    return instance;
  }

  private WithdrawalFragment injectWithdrawalFragment(WithdrawalFragment instance) {
    WithdrawalFragmentMembersInjector.injectAccountManager(instance, accountManagerProvider.get());
    WithdrawalFragmentMembersInjector.injectCustomerRepository(instance, customerRepositoryProvider.get());
    WithdrawalFragmentMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    WithdrawalFragmentMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    return instance;
  }

  private WithdrawMfaFragment injectWithdrawMfaFragment(WithdrawMfaFragment instance) {
    MfaFragmentInjector.injectAnalytics(instance, eventBusProvider.get());
    MfaFragmentInjector.injectPinStore(instance, pinManagerProvider.get());
    WithdrawMfaFragmentMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    WithdrawMfaFragmentMembersInjector.injectAccountManager(instance, accountManagerProvider.get());
    return instance;
  }

  private FacebookLinkedView injectFacebookLinkedView(FacebookLinkedView instance) {
    FacebookLinkedViewInjector.injectLinkService(instance, customerRepositoryProvider.get());
    FacebookLinkedViewInjector.injectAccountService(instance, customerSettingsProvider.get());
    FacebookLinkedViewInjector.injectCustomerRepository(instance, facebookLinkManagerProvider.get());
    return instance;
  }

  private FacebookSettingsActivity injectFacebookSettingsActivity(FacebookSettingsActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    AccessCheckActivityMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    AccessCheckActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AccessCheckActivityMembersInjector.injectAclStore(instance, aclManagerProvider.get());
    AccessCheckActivityMembersInjector.injectPinStore(instance, pinManagerProvider.get());
    AccessCheckActivityMembersInjector.injectConfigStore(instance, fiatAccountServiceProvider.get());
    FacebookSettingsActivityInjector.injectActionGate(instance, aclManagerProvider.get());
    FacebookSettingsActivityInjector.injectCustomerRepository(instance, customerRepositoryProvider.get());
    return instance;
  }

  private FacebookUnlinkedView injectFacebookUnlinkedView(FacebookUnlinkedView instance) {
    FacebookUnlinkedViewInjector.injectAccountService(instance, facebookLinkManagerProvider.get());
    return instance;
  }

  private AddBankAccountActivity injectAddBankAccountActivity(AddBankAccountActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    AccessCheckActivityMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    AccessCheckActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AccessCheckActivityMembersInjector.injectAclStore(instance, aclManagerProvider.get());
    AccessCheckActivityMembersInjector.injectPinStore(instance, pinManagerProvider.get());
    AccessCheckActivityMembersInjector.injectConfigStore(instance, fiatAccountServiceProvider.get());
    AddBankAccountActivityMembersInjector.injectActionGate(instance, aclManagerProvider.get());
    AddBankAccountActivityMembersInjector.injectCustomerRepository(instance, customerRepositoryProvider.get());
    AddBankAccountActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    AddBankAccountActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    return instance;
  }

  private AddBankAccountFragment injectAddBankAccountFragment(AddBankAccountFragment instance) {
    AddBankAccountFragmentMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    AddBankAccountFragmentMembersInjector.injectCustomerRepository(instance, customerRepositoryProvider.get());
    AddBankAccountFragmentMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    return instance;
  }

  private AddSepaAccountActivity injectAddSepaAccountActivity(AddSepaAccountActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    AccessCheckActivityMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    AccessCheckActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AccessCheckActivityMembersInjector.injectAclStore(instance, aclManagerProvider.get());
    AccessCheckActivityMembersInjector.injectPinStore(instance, pinManagerProvider.get());
    AccessCheckActivityMembersInjector.injectConfigStore(instance, fiatAccountServiceProvider.get());
    AddSepaAccountActivityMembersInjector.injectAclGuard(instance, aclManagerProvider.get());
    AddSepaAccountActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    AddSepaAccountActivityMembersInjector.injectCustomerApi(instance, customerRepositoryProvider.get());
    AddSepaAccountActivityMembersInjector.injectFiatAccountApi(instance, fiatAccountServiceProvider.get());
    AddSepaAccountActivityMembersInjector.injectCountryRepository(instance, countryRepositoryProvider.get());
    return instance;
  }

  private AddUKBankActivity injectAddUKBankActivity(AddUKBankActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    AccessCheckActivityMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    AccessCheckActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AccessCheckActivityMembersInjector.injectAclStore(instance, aclManagerProvider.get());
    AccessCheckActivityMembersInjector.injectPinStore(instance, pinManagerProvider.get());
    AccessCheckActivityMembersInjector.injectConfigStore(instance, fiatAccountServiceProvider.get());
    AddUKBankActivityMembersInjector.injectAclManager(instance, aclManagerProvider.get());
    AddUKBankActivityMembersInjector.injectCustomerPiiService(instance, customerRepositoryProvider.get());
    AddUKBankActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    return instance;
  }

  private ConnectableBankAuthFragment injectConnectableBankAuthFragment(ConnectableBankAuthFragment instance) {
    ConnectableBankAuthFragmentMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ConnectableBankAuthFragmentMembersInjector.injectAnalyticsTracker(instance, eventBusProvider.get());
    return instance;
  }

  private ConnectableBankChooseFragment injectConnectableBankChooseFragment(ConnectableBankChooseFragment instance) {
    ConnectableBankChooseFragmentMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ConnectableBankChooseFragmentMembersInjector.injectAnalyticsTracker(instance, eventBusProvider.get());
    return instance;
  }

  private ConnectableBankMfaDeviceFragment injectConnectableBankMfaDeviceFragment(ConnectableBankMfaDeviceFragment instance) {
    ConnectableBankMfaFragmentMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ConnectableBankMfaDeviceFragmentMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    return instance;
  }

  private ConnectableBankMfaQuestionsFragment injectConnectableBankMfaQuestionsFragment(ConnectableBankMfaQuestionsFragment instance) {
    ConnectableBankMfaFragmentMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ConnectableBankMfaQuestionsFragmentMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    return instance;
  }

  private ConnectableBankMfaSelectionFragment injectConnectableBankMfaSelectionFragment(ConnectableBankMfaSelectionFragment instance) {
    ConnectableBankMfaFragmentMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ConnectableBankMfaSelectionFragmentMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ConnectableBankMfaSelectionFragmentMembersInjector.injectAnalyticsTracker(instance, eventBusProvider.get());
    return instance;
  }

  private ConnectableBankReauthActivity injectConnectableBankReauthActivity(ConnectableBankReauthActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    AccessCheckActivityMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    AccessCheckActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AccessCheckActivityMembersInjector.injectAclStore(instance, aclManagerProvider.get());
    AccessCheckActivityMembersInjector.injectPinStore(instance, pinManagerProvider.get());
    AccessCheckActivityMembersInjector.injectConfigStore(instance, fiatAccountServiceProvider.get());
    ConnectableBankReauthActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ConnectableBankReauthActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    return instance;
  }

  private ConnectableBankSelectAccountFragment injectConnectableBankSelectAccountFragment(ConnectableBankSelectAccountFragment instance) {
    ConnectableBankSelectAccountFragmentMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    return instance;
  }

  private FiatAccountDetailActivity injectFiatAccountDetailActivity(FiatAccountDetailActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    AccessCheckActivityMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    AccessCheckActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AccessCheckActivityMembersInjector.injectAclStore(instance, aclManagerProvider.get());
    AccessCheckActivityMembersInjector.injectPinStore(instance, pinManagerProvider.get());
    AccessCheckActivityMembersInjector.injectConfigStore(instance, fiatAccountServiceProvider.get());
    FiatAccountDetailActivityMembersInjector.injectApiClient(instance, aclManagerProvider.get());
    FiatAccountDetailActivityMembersInjector.injectAccountService(instance, fiatAccountServiceProvider.get());
    FiatAccountDetailActivityMembersInjector.injectPreferenceManager(instance, securePreferencesProvider.get());
    return instance;
  }

  private FiatAccountsActivity injectFiatAccountsActivity(FiatAccountsActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    AccessCheckActivityMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    AccessCheckActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AccessCheckActivityMembersInjector.injectAclStore(instance, aclManagerProvider.get());
    AccessCheckActivityMembersInjector.injectPinStore(instance, pinManagerProvider.get());
    AccessCheckActivityMembersInjector.injectConfigStore(instance, fiatAccountServiceProvider.get());
    FiatAccountsActivityMembersInjector.injectAclService(instance, aclManagerProvider.get());
    FiatAccountsActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    FiatAccountsActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    FiatAccountsActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    return instance;
  }

  private FiatAccountsEmptyFragment injectFiatAccountsEmptyFragment(FiatAccountsEmptyFragment instance) {
    FiatAccountsEmptyFragmentMembersInjector.injectAclManager(instance, aclManagerProvider.get());
    FiatAccountsEmptyFragmentMembersInjector.injectCustomerRepository(instance, customerRepositoryProvider.get());
    return instance;
  }

  private NonVerifiedFiatAccountActivity injectNonVerifiedFiatAccountActivity(NonVerifiedFiatAccountActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    AccessCheckActivityMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    AccessCheckActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AccessCheckActivityMembersInjector.injectAclStore(instance, aclManagerProvider.get());
    AccessCheckActivityMembersInjector.injectPinStore(instance, pinManagerProvider.get());
    AccessCheckActivityMembersInjector.injectConfigStore(instance, fiatAccountServiceProvider.get());
    NonVerifiedFiatAccountActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    return instance;
  }

  private ThreeDSecureActivity injectThreeDSecureActivity(ThreeDSecureActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    AccessCheckActivityMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    AccessCheckActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AccessCheckActivityMembersInjector.injectAclStore(instance, aclManagerProvider.get());
    AccessCheckActivityMembersInjector.injectPinStore(instance, pinManagerProvider.get());
    AccessCheckActivityMembersInjector.injectConfigStore(instance, fiatAccountServiceProvider.get());
    ThreeDSecureActivityMembersInjector.injectAccountManager(instance, accountManagerProvider.get());
    ThreeDSecureActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ThreeDSecureActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    return instance;
  }

  private ThreeDSecureInterstitialActivity injectThreeDSecureInterstitialActivity(ThreeDSecureInterstitialActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    AccessCheckActivityMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    AccessCheckActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AccessCheckActivityMembersInjector.injectAclStore(instance, aclManagerProvider.get());
    AccessCheckActivityMembersInjector.injectPinStore(instance, pinManagerProvider.get());
    AccessCheckActivityMembersInjector.injectConfigStore(instance, fiatAccountServiceProvider.get());
    ThreeDSecureInterstitialActivityMembersInjector.injectAccountManager(instance, accountManagerProvider.get());
    ThreeDSecureInterstitialActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ThreeDSecureInterstitialActivityMembersInjector.injectAccountService(instance, fiatAccountServiceProvider.get());
    ThreeDSecureInterstitialActivityMembersInjector.injectStoryService(instance, storyRepositoryProvider.get());
    return instance;
  }

  private UpdateCardExpirationActivity injectUpdateCardExpirationActivity(UpdateCardExpirationActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    AccessCheckActivityMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    AccessCheckActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AccessCheckActivityMembersInjector.injectAclStore(instance, aclManagerProvider.get());
    AccessCheckActivityMembersInjector.injectPinStore(instance, pinManagerProvider.get());
    AccessCheckActivityMembersInjector.injectConfigStore(instance, fiatAccountServiceProvider.get());
    UpdateCardExpirationActivityMembersInjector.injectAccountService(instance, fiatAccountServiceProvider.get());
    return instance;
  }

  private UpdateCardNicknameActivity injectUpdateCardNicknameActivity(UpdateCardNicknameActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    AccessCheckActivityMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    AccessCheckActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AccessCheckActivityMembersInjector.injectAclStore(instance, aclManagerProvider.get());
    AccessCheckActivityMembersInjector.injectPinStore(instance, pinManagerProvider.get());
    AccessCheckActivityMembersInjector.injectConfigStore(instance, fiatAccountServiceProvider.get());
    UpdateCardNicknameActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    return instance;
  }

  private VerifyBankAccountActivity.VerifyBankAccountView injectVerifyBankAccountActivityVerifyBankAccountView(VerifyBankAccountActivity.VerifyBankAccountView instance) {
    VerifyBankAccountViewMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    return instance;
  }

  private VerifyBankAccountActivity injectVerifyBankAccountActivity(VerifyBankAccountActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    AccessCheckActivityMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    AccessCheckActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AccessCheckActivityMembersInjector.injectAclStore(instance, aclManagerProvider.get());
    AccessCheckActivityMembersInjector.injectPinStore(instance, pinManagerProvider.get());
    AccessCheckActivityMembersInjector.injectConfigStore(instance, fiatAccountServiceProvider.get());
    VerifyBankAccountActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    return instance;
  }

  private AddCardActivity injectAddCardActivity(AddCardActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    AccessCheckActivityMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    AccessCheckActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AccessCheckActivityMembersInjector.injectAclStore(instance, aclManagerProvider.get());
    AccessCheckActivityMembersInjector.injectPinStore(instance, pinManagerProvider.get());
    AccessCheckActivityMembersInjector.injectConfigStore(instance, fiatAccountServiceProvider.get());
    AddCardActivityMembersInjector.injectApi(instance, aclManagerProvider.get());
    AddCardActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    AddCardActivityMembersInjector.injectJumioHelper(instance, pinManagerProvider.get());
    AddCardActivityMembersInjector.injectTokenService(instance, remoteConfigManagerProvider.get());
    return instance;
  }

  private AddCardConfirmationView injectAddCardConfirmationView(AddCardConfirmationView instance) {
    AddCardConfirmationViewMembersInjector.injectPresenter(instance, fiatAccountServiceProvider.get());
    AddCardConfirmationViewMembersInjector.injectTracker(instance, countryRepositoryProvider.get());
    return instance;
  }

  private AddCardView injectAddCardView(AddCardView instance) {
    AddCardViewMembersInjector.injectInteractor(instance, customerRepositoryProvider.get());
    AddCardViewMembersInjector.injectPresenter(instance, fiatAccountServiceProvider.get());
    AddCardViewMembersInjector.injectSettings(instance, remoteConfigManagerProvider.get());
    return instance;
  }

  private ConnectableBankMfaFragment injectConnectableBankMfaFragment(ConnectableBankMfaFragment instance) {
    ConnectableBankMfaFragmentMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    return instance;
  }

  private FriendDetailActivity injectFriendDetailActivity(FriendDetailActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    FriendDetailActivityInjector.injectAnalytics(instance, eventBusProvider.get());
    FriendDetailActivityInjector.injectDetailApi(instance, customerRepositoryProvider.get());
    FriendDetailActivityInjector.injectProfileApi(instance, conversationApiProvider.get());
    FriendDetailActivityInjector.injectFriendApi(instance, contactUploaderProvider.get());
    return instance;
  }

  private FriendDetailTransactionsView injectFriendDetailTransactionsView(FriendDetailTransactionsView instance) {
    FriendDetailTransactionsViewInjector.injectDetailApi(instance, customerRepositoryProvider.get());
    FriendDetailTransactionsViewInjector.injectTransactionApi(instance, storyRepositoryProvider.get());
    return instance;
  }

  private Friends2Activity injectFriends2Activity(Friends2Activity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    AccessCheckActivityMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    AccessCheckActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AccessCheckActivityMembersInjector.injectAclStore(instance, aclManagerProvider.get());
    AccessCheckActivityMembersInjector.injectPinStore(instance, pinManagerProvider.get());
    AccessCheckActivityMembersInjector.injectConfigStore(instance, fiatAccountServiceProvider.get());
    Friends2ActivityInjector.injectApi(instance, referralManagerProvider.get());
    Friends2ActivityInjector.injectAnalytics(instance, eventBusProvider.get());
    Friends2ActivityInjector.injectFriendApi(instance, contactUploaderProvider.get());
    Friends2ActivityInjector.injectDetailApi(instance, customerRepositoryProvider.get());
    Friends2ActivityInjector.injectContactApi(instance, customerSettingsProvider.get());
    Friends2ActivityInjector.injectPermissionApi(instance, deviceSettingsProvider.get());
    return instance;
  }

  private FriendsActivity injectFriendsActivity(FriendsActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    AccessCheckActivityMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    AccessCheckActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AccessCheckActivityMembersInjector.injectAclStore(instance, aclManagerProvider.get());
    AccessCheckActivityMembersInjector.injectPinStore(instance, pinManagerProvider.get());
    AccessCheckActivityMembersInjector.injectConfigStore(instance, fiatAccountServiceProvider.get());
    FriendsActivityInjector.injectBillingApi(instance, aclManagerProvider.get());
    FriendsActivityInjector.injectAnalytics(instance, eventBusProvider.get());
    FriendsActivityInjector.injectFriendApi(instance, contactUploaderProvider.get());
    FriendsActivityInjector.injectPermissionApi(instance, deviceSettingsProvider.get());
    return instance;
  }

  private FriendsAdapter injectFriendsAdapter(FriendsAdapter instance) {
    FriendsAdapterInjector.injectAnalytics(instance, eventBusProvider.get());
    FriendsAdapterInjector.injectFriendApi(instance, contactUploaderProvider.get());
    FriendsAdapterInjector.injectDetailApi(instance, customerRepositoryProvider.get());
    FriendsAdapterInjector.injectContactApi(instance, customerSettingsProvider.get());
    FriendsAdapterInjector.injectPermissionApi(instance, deviceSettingsProvider.get());
    FriendsAdapterInjector.injectApi(instance, referralManagerProvider.get());
    return instance;
  }

  private FriendsConnectFacebookHeaderView injectFriendsConnectFacebookHeaderView(FriendsConnectFacebookHeaderView instance) {
    FriendsConnectFacebookHeaderViewInjector.injectFacebookApi(instance, facebookLinkManagerProvider.get());
    return instance;
  }

  private FriendsConnectFacebookView injectFriendsConnectFacebookView(FriendsConnectFacebookView instance) {
    FriendsConnectFacebookViewInjector.injectFacebookApi(instance, facebookLinkManagerProvider.get());
    return instance;
  }

  private FriendsContactPermissionsActivity injectFriendsContactPermissionsActivity(FriendsContactPermissionsActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    AccessCheckActivityMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    AccessCheckActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AccessCheckActivityMembersInjector.injectAclStore(instance, aclManagerProvider.get());
    AccessCheckActivityMembersInjector.injectPinStore(instance, pinManagerProvider.get());
    AccessCheckActivityMembersInjector.injectConfigStore(instance, fiatAccountServiceProvider.get());
    FriendsContactPermissionsActivityInjector.injectAnalytics(instance, eventBusProvider.get());
    FriendsContactPermissionsActivityInjector.injectFriendApi(instance, contactUploaderProvider.get());
    FriendsContactPermissionsActivityInjector.injectPermissionApi(instance, deviceSettingsProvider.get());
    return instance;
  }

  private InviteFriendsView injectInviteFriendsView(InviteFriendsView instance) {
    InviteFriendsViewInjector.injectAnalytics(instance, eventBusProvider.get());
    InviteFriendsViewInjector.injectFriendApi(instance, remoteConfigManagerProvider.get());
    InviteFriendsViewInjector.injectApi(instance, referralManagerProvider.get());
    return instance;
  }

  private YourCircleView injectYourCircleView(YourCircleView instance) {
    YourCircleViewInjector.injectAnalytics(instance, eventBusProvider.get());
    YourCircleViewInjector.injectFriendApi(instance, contactUploaderProvider.get());
    YourCircleViewInjector.injectContactApi(instance, customerSettingsProvider.get());
    YourCircleViewInjector.injectPermissionApi(instance, deviceSettingsProvider.get());
    YourCircleViewInjector.injectFacebookApi(instance, facebookLinkManagerProvider.get());
    return instance;
  }

  private FriendsAdapter2.ConnectFacebookHolder injectFriendsAdapter2ConnectFacebookHolder(FriendsAdapter2.ConnectFacebookHolder instance) {
    DialogFieldInjector.injectFacebookApi(instance, facebookLinkManagerProvider.get());
    return instance;
  }

  private FriendsFindView injectFriendsFindView(FriendsFindView instance) {
    FriendsPresenterInjector.injectFriendApi(instance, contactUploaderProvider.get());
    FriendsPresenterInjector.injectDetailApi(instance, customerRepositoryProvider.get());
    FriendsPresenterInjector.injectContactApi(instance, customerSettingsProvider.get());
    FriendsPresenterInjector.injectFacebookApi(instance, facebookLinkManagerProvider.get());
    return instance;
  }

  private FriendsInviteAdapter injectFriendsInviteAdapter(FriendsInviteAdapter instance) {
    PresenterInjector.injectContactApi(instance, customerSettingsProvider.get());
    return instance;
  }

  private FriendsInviteView injectFriendsInviteView(FriendsInviteView instance) {
    FriendsServiceInjector.injectAnalytics(instance, eventBusProvider.get());
    FriendsServiceInjector.injectFriendApi(instance, contactUploaderProvider.get());
    FriendsServiceInjector.injectDetailApi(instance, customerRepositoryProvider.get());
    FriendsServiceInjector.injectContactApi(instance, customerSettingsProvider.get());
    FriendsServiceInjector.injectPermissionApi(instance, deviceSettingsProvider.get());
    FriendsServiceInjector.injectApi(instance, referralManagerProvider.get());
    FriendsServiceInjector.injectFriendApi2(instance, remoteConfigManagerProvider.get());
    return instance;
  }

  private ReferralShareView injectReferralShareView(ReferralShareView instance) {
    ReferralShareViewInjector.injectApi(instance, referralManagerProvider.get());
    ReferralShareViewInjector.injectFriendApi(instance, remoteConfigManagerProvider.get());
    return instance;
  }

  private GdprInterstitialActivity injectGdprInterstitialActivity(GdprInterstitialActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    AccessCheckActivityMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    AccessCheckActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AccessCheckActivityMembersInjector.injectAclStore(instance, aclManagerProvider.get());
    AccessCheckActivityMembersInjector.injectPinStore(instance, pinManagerProvider.get());
    AccessCheckActivityMembersInjector.injectConfigStore(instance, fiatAccountServiceProvider.get());
    GdprInterstitialActivityMembersInjector.injectCustomerManager(instance, customerRepositoryProvider.get());
    GdprInterstitialActivityMembersInjector.injectAnalyticsEvents(instance, eventBusProvider.get());
    GdprInterstitialActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    return instance;
  }

  private GiphyPickerActivity injectGiphyPickerActivity(GiphyPickerActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    AccessCheckActivityMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    AccessCheckActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AccessCheckActivityMembersInjector.injectAclStore(instance, aclManagerProvider.get());
    AccessCheckActivityMembersInjector.injectPinStore(instance, pinManagerProvider.get());
    AccessCheckActivityMembersInjector.injectConfigStore(instance, fiatAccountServiceProvider.get());
    GiphyPickerActivityMembersInjector.injectGiphyService(instance, giphyServiceProvider.get());
    return instance;
  }

  private HelpActivity injectHelpActivity(HelpActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    AccessCheckActivityMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    AccessCheckActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AccessCheckActivityMembersInjector.injectAclStore(instance, aclManagerProvider.get());
    AccessCheckActivityMembersInjector.injectPinStore(instance, pinManagerProvider.get());
    AccessCheckActivityMembersInjector.injectConfigStore(instance, fiatAccountServiceProvider.get());
    HelpActivityMembersInjector.injectHelpManager(instance, helpManagerProvider.get());
    HelpActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    return instance;
  }

  private HelpCreateMessageActivity injectHelpCreateMessageActivity(HelpCreateMessageActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    AccessCheckActivityMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    AccessCheckActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AccessCheckActivityMembersInjector.injectAclStore(instance, aclManagerProvider.get());
    AccessCheckActivityMembersInjector.injectPinStore(instance, pinManagerProvider.get());
    AccessCheckActivityMembersInjector.injectConfigStore(instance, fiatAccountServiceProvider.get());
    HelpCreateMessageActivityMembersInjector.injectHelpManager(instance, helpManagerProvider.get());
    HelpCreateMessageActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    return instance;
  }

  private HelpView injectHelpView(HelpView instance) {
    HelpViewMembersInjector.injectHelpManager(instance, helpManagerProvider.get());
    return instance;
  }

  private IdvActivity injectIdvActivity(IdvActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    AccessCheckActivityMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    AccessCheckActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AccessCheckActivityMembersInjector.injectAclStore(instance, aclManagerProvider.get());
    AccessCheckActivityMembersInjector.injectPinStore(instance, pinManagerProvider.get());
    AccessCheckActivityMembersInjector.injectConfigStore(instance, fiatAccountServiceProvider.get());
    IdvActivityMembersInjector.injectIdvUploader(instance, idvManagerProvider.get());
    IdvActivityMembersInjector.injectExperiments(instance, growthFeatureGateProvider.get());
    IdvActivityMembersInjector.injectJumioConfig(instance, remoteConfigManagerProvider.get());
    IdvActivityMembersInjector.injectCustomerStore2(instance, customerRepositoryProvider.get());
    IdvActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    IdvActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    return instance;
  }

  private IdvFinishFragment injectIdvFinishFragment(IdvFinishFragment instance) {
    IdvFinishFragmentMembersInjector.injectIdvUploader(instance, idvManagerProvider.get());
    IdvFinishFragmentMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    return instance;
  }

  private IdvIdPickerFragment injectIdvIdPickerFragment(IdvIdPickerFragment instance) {
    IdvIdPickerFragmentMembersInjector.injectIdvManager(instance, idvManagerProvider.get());
    IdvIdPickerFragmentMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    return instance;
  }

  private IdvInstructionsFragment injectIdvInstructionsFragment(IdvInstructionsFragment instance) {
    IdvInstructionsFragmentMembersInjector.injectIdvManager(instance, idvManagerProvider.get());
    return instance;
  }

  private BaseInterstitialActivity injectBaseInterstitialActivity(BaseInterstitialActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    AccessCheckActivityMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    AccessCheckActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AccessCheckActivityMembersInjector.injectAclStore(instance, aclManagerProvider.get());
    AccessCheckActivityMembersInjector.injectPinStore(instance, pinManagerProvider.get());
    AccessCheckActivityMembersInjector.injectConfigStore(instance, fiatAccountServiceProvider.get());
    BaseInterstitialActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    return instance;
  }

  private FasterPaymentsInterstitialActivity injectFasterPaymentsInterstitialActivity(FasterPaymentsInterstitialActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    AccessCheckActivityMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    AccessCheckActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AccessCheckActivityMembersInjector.injectAclStore(instance, aclManagerProvider.get());
    AccessCheckActivityMembersInjector.injectPinStore(instance, pinManagerProvider.get());
    AccessCheckActivityMembersInjector.injectConfigStore(instance, fiatAccountServiceProvider.get());
    BaseInterstitialActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    FasterPaymentsInterstitialActivityMembersInjector.injectCustomerSettings(instance, customerSettingsProvider.get());
    return instance;
  }

  private MCSendInterstitialActivity injectMCSendInterstitialActivity(MCSendInterstitialActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    AccessCheckActivityMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    AccessCheckActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AccessCheckActivityMembersInjector.injectAclStore(instance, aclManagerProvider.get());
    AccessCheckActivityMembersInjector.injectPinStore(instance, pinManagerProvider.get());
    AccessCheckActivityMembersInjector.injectConfigStore(instance, fiatAccountServiceProvider.get());
    BaseInterstitialActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    MCSendInterstitialActivityMembersInjector.injectCustomerRepository(instance, customerRepositoryProvider.get());
    return instance;
  }

  private KycActivity injectKycActivity(KycActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    AccessCheckActivityMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    AccessCheckActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AccessCheckActivityMembersInjector.injectAclStore(instance, aclManagerProvider.get());
    AccessCheckActivityMembersInjector.injectPinStore(instance, pinManagerProvider.get());
    AccessCheckActivityMembersInjector.injectConfigStore(instance, fiatAccountServiceProvider.get());
    KycActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    KycActivityMembersInjector.injectCustomerApi(instance, customerRepositoryProvider.get());
    return instance;
  }

  private KycAdditionalView injectKycAdditionalView(KycAdditionalView instance) {
    KycAdditionalViewMembersInjector.injectCustomerRepository(instance, customerRepositoryProvider.get());
    KycAdditionalViewMembersInjector.injectCountryRepository(instance, countryRepositoryProvider.get());
    return instance;
  }

  private KycAddressView injectKycAddressView(KycAddressView instance) {
    KycAddressViewMembersInjector.injectCustomerRepository(instance, customerRepositoryProvider.get());
    return instance;
  }

  private KycBirthdayView injectKycBirthdayView(KycBirthdayView instance) {
    KycBirthdayViewMembersInjector.injectAccountRepository(instance, customerRepositoryProvider.get());
    return instance;
  }

  private KycCountryPickerView injectKycCountryPickerView(KycCountryPickerView instance) {
    KycCountryPickerViewMembersInjector.injectCountryRepository(instance, countryRepositoryProvider.get());
    KycCountryPickerViewMembersInjector.injectCustomerRepository(instance, customerRepositoryProvider.get());
    return instance;
  }

  private KycPostalView injectKycPostalView(KycPostalView instance) {
    KycPostalViewMembersInjector.injectCustomerRepository(instance, customerRepositoryProvider.get());
    return instance;
  }

  private KycSsnView injectKycSsnView(KycSsnView instance) {
    KycSsnViewMembersInjector.injectCustomerRepository(instance, customerRepositoryProvider.get());
    return instance;
  }

  private LoginActivity injectLoginActivity(LoginActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    LoginActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    LoginActivityMembersInjector.injectAuthApi(instance, customerRepositoryProvider.get());
    LoginActivityMembersInjector.injectAccountApi(instance, deviceSettingsProvider.get());
    LoginActivityMembersInjector.injectPresenter(instance, loginPresenterProvider.get());
    LoginActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    return instance;
  }

  private LoginMfaActivity injectLoginMfaActivity(LoginMfaActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    MfaActivityMembersInjector.injectSession(instance, pinManagerProvider.get());
    MfaActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    LoginMfaActivityMembersInjector.injectPresenter(instance, loginMfaControllerProvider.get());
    LoginMfaActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    return instance;
  }

  private NewCurrencyAvailableInterstitialFragment injectNewCurrencyAvailableInterstitialFragment(NewCurrencyAvailableInterstitialFragment instance) {
    NewCurrencyInterstitialMembersInjector.injectAuthApi(instance, customerRepositoryProvider.get());
    NewCurrencyInterstitialMembersInjector.injectAccountManager(instance, accountManagerProvider.get());
    NewCurrencyInterstitialMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    return instance;
  }

  private ForgotPasswordFragment injectForgotPasswordFragment(ForgotPasswordFragment instance) {
    ForgotPasswordFragmentMembersInjector.injectPasswordResetApi(instance, passwordResetApiProvider.get());
    return instance;
  }

  private MfaResetFragment injectMfaResetFragment(MfaResetFragment instance) {
    MfaFragmentInjector.injectAnalytics(instance, eventBusProvider.get());
    MfaFragmentInjector.injectPinStore(instance, pinManagerProvider.get());
    MfaResetFragmentInjector.injectAuthApi(instance, passwordResetApiProvider.get());
    MfaResetFragmentInjector.injectSessionManager(instance, sessionManagerProvider.get());
    return instance;
  }

  private ResetPasswordPresenter injectResetPasswordPresenter(ResetPasswordPresenter instance) {
    ResetPasswordPresenterInjector.injectAuthApi(instance, passwordResetApiProvider.get());
    ResetPasswordPresenterInjector.injectSession(instance, customerSettingsProvider.get());
    return instance;
  }

  private ConversationActivity injectConversationActivity(ConversationActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    AccessCheckActivityMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    AccessCheckActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AccessCheckActivityMembersInjector.injectAclStore(instance, aclManagerProvider.get());
    AccessCheckActivityMembersInjector.injectPinStore(instance, pinManagerProvider.get());
    AccessCheckActivityMembersInjector.injectConfigStore(instance, fiatAccountServiceProvider.get());
    ConversationActivityInjector.injectAnalytics(instance, eventBusProvider.get());
    ConversationActivityInjector.injectPresenter(instance, conversationPresenterProvider.get());
    ConversationActivityInjector.injectCustomerSession(instance, customerRepositoryProvider.get());
    ConversationActivityInjector.injectConversationApi(instance, conversationApiProvider.get());
    ConversationActivityInjector.injectAttachmentManager(instance, pinManagerProvider.get());
    ConversationActivityInjector.injectMediaUploader(instance, imageUploaderProvider.get());
    return instance;
  }

  private ConversationListView injectConversationListView(ConversationListView instance) {
    ConversationListViewInjector.injectApiBase(instance, aclManagerProvider.get());
    ConversationListViewInjector.injectAnalytics(instance, eventBusProvider.get());
    ConversationListViewInjector.injectCustomerSession(instance, customerRepositoryProvider.get());
    ConversationListViewInjector.injectBankAccountManager(instance, customerSettingsProvider.get());
    ConversationListViewInjector.injectConversationStore(instance, deviceSettingsProvider.get());
    ConversationListViewInjector.injectFiatAccountRepository(instance, fiatAccountServiceProvider.get());
    ConversationListViewInjector.injectConversationApi(instance, conversationApiProvider.get());
    ConversationListViewInjector.injectReferralApi(instance, referralManagerProvider.get());
    ConversationListViewInjector.injectAttachmentApi(instance, remoteConfigManagerProvider.get());
    ConversationListViewInjector.injectSessionApi(instance, reviewPromptManagerProvider.get());
    ConversationListViewInjector.injectVerificationApi(instance, growth014TrackerProvider.get());
    ConversationListViewInjector.injectFormatter(instance, fingerprintAuthProvider.get());
    return instance;
  }

  private ConversationView injectConversationView(ConversationView instance) {
    ConversationViewInjector.injectCustomerSession(instance, customerRepositoryProvider.get());
    ConversationViewInjector.injectConversationApi(instance, conversationApiProvider.get());
    return instance;
  }

  private CreateGroupActivity injectCreateGroupActivity(CreateGroupActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    AccessCheckActivityMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    AccessCheckActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AccessCheckActivityMembersInjector.injectAclStore(instance, aclManagerProvider.get());
    AccessCheckActivityMembersInjector.injectPinStore(instance, pinManagerProvider.get());
    AccessCheckActivityMembersInjector.injectConfigStore(instance, fiatAccountServiceProvider.get());
    CreateGroupActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    CreateGroupActivityMembersInjector.injectContactUploader(instance, contactUploaderProvider.get());
    CreateGroupActivityMembersInjector.injectCustomerRepository(instance, customerRepositoryProvider.get());
    CreateGroupActivityMembersInjector.injectDeviceSettings(instance, deviceSettingsProvider.get());
    CreateGroupActivityMembersInjector.injectFacebookLinkManager(instance, facebookLinkManagerProvider.get());
    CreateGroupActivityMembersInjector.injectConversationApi(instance, conversationApiProvider.get());
    CreateGroupActivityMembersInjector.injectRemoteConfigManager(instance, remoteConfigManagerProvider.get());
    return instance;
  }

  private InputBarView injectInputBarView(InputBarView instance) {
    InputBarViewMembersInjector.injectCustomerRepository(instance, customerRepositoryProvider.get());
    InputBarViewMembersInjector.injectCustomerSettings(instance, customerSettingsProvider.get());
    InputBarViewMembersInjector.injectAppTimeUtils(instance, appTimeUtilsProvider.get());
    InputBarViewMembersInjector.injectConversationApi(instance, conversationApiProvider.get());
    InputBarViewMembersInjector.injectFingerprintAuth(instance, fingerprintAuthProvider.get());
    InputBarViewMembersInjector.injectImageUploader(instance, imageUploaderProvider.get());
    return instance;
  }

  private InteractionGroupCreateView injectInteractionGroupCreateView(InteractionGroupCreateView instance) {
    InteractionGroupCreateViewMembersInjector.injectCustomerRepository(instance, customerRepositoryProvider.get());
    return instance;
  }

  private TopLevelActivity injectTopLevelActivity(TopLevelActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    AccessCheckActivityMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    AccessCheckActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AccessCheckActivityMembersInjector.injectAclStore(instance, aclManagerProvider.get());
    AccessCheckActivityMembersInjector.injectPinStore(instance, pinManagerProvider.get());
    AccessCheckActivityMembersInjector.injectConfigStore(instance, fiatAccountServiceProvider.get());
    TopLevelActivity_MembersInjector.injectSettingsApi(instance, remoteConfigManagerProvider.get());
    TopLevelActivity_MembersInjector.injectPreferences(instance, fingerprintAuthProvider.get());
    TopLevelActivity_MembersInjector.injectAccountApi(instance, aclManagerProvider.get());
    TopLevelActivity_MembersInjector.injectAnalytics(instance, eventBusProvider.get());
    TopLevelActivity_MembersInjector.injectContactsApi(instance, contactUploaderProvider.get());
    TopLevelActivity_MembersInjector.injectTransactionsApi(instance, customerRepositoryProvider.get());
    TopLevelActivity_MembersInjector.injectConversionsApi(instance, customerSettingsProvider.get());
    TopLevelActivity_MembersInjector.injectNotificationsApi(instance, fiatAccountServiceProvider.get());
    return instance;
  }

  private RequestInteractionView injectRequestInteractionView(RequestInteractionView instance) {
    InteractionViewInjector.injectAccountManager(instance, accountManagerProvider.get());
    return instance;
  }

  private SpendInteractionView injectSpendInteractionView(SpendInteractionView instance) {
    SpendInteractionView_MembersInjector.injectAccountManager(instance, accountManagerProvider.get());
    return instance;
  }

  private GroupDetailActivity injectGroupDetailActivity(GroupDetailActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    AccessCheckActivityMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    AccessCheckActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AccessCheckActivityMembersInjector.injectAclStore(instance, aclManagerProvider.get());
    AccessCheckActivityMembersInjector.injectPinStore(instance, pinManagerProvider.get());
    AccessCheckActivityMembersInjector.injectConfigStore(instance, fiatAccountServiceProvider.get());
    GroupDetailActivityMembersInjector.injectConversationApi(instance, conversationApiProvider.get());
    return instance;
  }

  private RenameGroupActivity injectRenameGroupActivity(RenameGroupActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    AccessCheckActivityMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    AccessCheckActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AccessCheckActivityMembersInjector.injectAclStore(instance, aclManagerProvider.get());
    AccessCheckActivityMembersInjector.injectPinStore(instance, pinManagerProvider.get());
    AccessCheckActivityMembersInjector.injectConfigStore(instance, fiatAccountServiceProvider.get());
    RenameGroupActivityMembersInjector.injectConversationApi(instance, conversationApiProvider.get());
    return instance;
  }

  private InlineFundingSourceView.FundingSourceAdapter.ViewHolder injectInlineFundingSourceViewFundingSourceAdapterViewHolder(InlineFundingSourceView.FundingSourceAdapter.ViewHolder instance) {
    InlineFundingSourceViewHolderInjector.injectViewHolder(instance, customerRepositoryProvider.get());
    return instance;
  }

  private InlineSpendView injectInlineSpendView(InlineSpendView instance) {
    InlineSpendViewInjector.injectAccountManager(instance, accountManagerProvider.get());
    InlineSpendViewInjector.injectCallbacks(instance, aclManagerProvider.get());
    InlineSpendViewInjector.injectApiClient(instance, customerRepositoryProvider.get());
    InlineSpendViewInjector.injectPreferences(instance, customerSettingsProvider.get());
    InlineSpendViewInjector.injectSessionManager(instance, requestSignerProvider.get());
    InlineSpendViewInjector.injectApiService(instance, fiatAccountServiceProvider.get());
    InlineSpendViewInjector.injectSession(instance, sessionManagerProvider.get());
    InlineSpendViewInjector.injectFormatter(instance, fingerprintAuthProvider.get());
    return instance;
  }

  private InteractionGroupCreate1on1View injectInteractionGroupCreate1on1View(InteractionGroupCreate1on1View instance) {
    InteractionGroupCreate1on1View_MembersInjector.injectCustomerManager(instance, customerRepositoryProvider.get());
    return instance;
  }

  private Button1InteractionView injectButton1InteractionView(Button1InteractionView instance) {
    Button1InteractionViewMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    return instance;
  }

  private TransactionsListView injectTransactionsListView(TransactionsListView instance) {
    TransactionsListView_MembersInjector.injectApi(instance, customerRepositoryProvider.get());
    TransactionsListView_MembersInjector.injectSession(instance, storyRepositoryProvider.get());
    return instance;
  }

  private FingerprintInterstitialActivity injectFingerprintInterstitialActivity(FingerprintInterstitialActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    AccessCheckActivityMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    AccessCheckActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AccessCheckActivityMembersInjector.injectAclStore(instance, aclManagerProvider.get());
    AccessCheckActivityMembersInjector.injectPinStore(instance, pinManagerProvider.get());
    AccessCheckActivityMembersInjector.injectConfigStore(instance, fiatAccountServiceProvider.get());
    FingerprintInterstitialActivityMembersInjector.injectCredentialsProvider(instance, fingerprintAuthProvider.get());
    FingerprintInterstitialActivityMembersInjector.injectApiClient(instance, customerRepositoryProvider.get());
    FingerprintInterstitialActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    FingerprintInterstitialActivityMembersInjector.injectUserSettings(instance, customerSettingsProvider.get());
    return instance;
  }

  private MfaActivity injectMfaActivity(MfaActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    MfaActivityMembersInjector.injectSession(instance, pinManagerProvider.get());
    MfaActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    return instance;
  }

  private MfaFragment injectMfaFragment(MfaFragment instance) {
    MfaFragmentInjector.injectAnalytics(instance, eventBusProvider.get());
    MfaFragmentInjector.injectPinStore(instance, pinManagerProvider.get());
    return instance;
  }

  private PickupActivity injectPickupActivity(PickupActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    AccessCheckActivityMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    AccessCheckActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AccessCheckActivityMembersInjector.injectAclStore(instance, aclManagerProvider.get());
    AccessCheckActivityMembersInjector.injectPinStore(instance, pinManagerProvider.get());
    AccessCheckActivityMembersInjector.injectConfigStore(instance, fiatAccountServiceProvider.get());
    PickupActivity_MembersInjector.injectPickupApi(instance, countryCatalogProvider.get());
    PickupActivity_MembersInjector.injectAnalytics(instance, eventBusProvider.get());
    PickupActivity_MembersInjector.injectApiClient(instance, customerRepositoryProvider.get());
    return instance;
  }

  private DisablePinActivity injectDisablePinActivity(DisablePinActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    AccessCheckActivityMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    AccessCheckActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AccessCheckActivityMembersInjector.injectAclStore(instance, aclManagerProvider.get());
    AccessCheckActivityMembersInjector.injectPinStore(instance, pinManagerProvider.get());
    AccessCheckActivityMembersInjector.injectConfigStore(instance, fiatAccountServiceProvider.get());
    DisablePinActivity_MembersInjector.injectPinApi(instance, pinManagerProvider.get());
    DisablePinActivity_MembersInjector.injectPinManager(instance, fingerprintAuthProvider.get());
    DisablePinActivity_MembersInjector.injectAnalytics(instance, eventBusProvider.get());
    return instance;
  }

  private EnablePinActivity injectEnablePinActivity(EnablePinActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    AccessCheckActivityMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    AccessCheckActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AccessCheckActivityMembersInjector.injectAclStore(instance, aclManagerProvider.get());
    AccessCheckActivityMembersInjector.injectPinStore(instance, pinManagerProvider.get());
    AccessCheckActivityMembersInjector.injectConfigStore(instance, fiatAccountServiceProvider.get());
    EnablePinActivity_MembersInjector.injectPinApi(instance, pinManagerProvider.get());
    EnablePinActivity_MembersInjector.injectPinManager(instance, fingerprintAuthProvider.get());
    EnablePinActivity_MembersInjector.injectAnalytics(instance, eventBusProvider.get());
    return instance;
  }

  private VerifyPinActivity injectVerifyPinActivity(VerifyPinActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    AccessCheckActivityMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    AccessCheckActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AccessCheckActivityMembersInjector.injectAclStore(instance, aclManagerProvider.get());
    AccessCheckActivityMembersInjector.injectPinStore(instance, pinManagerProvider.get());
    AccessCheckActivityMembersInjector.injectConfigStore(instance, fiatAccountServiceProvider.get());
    VerifyPinActivity_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    VerifyPinActivity_MembersInjector.injectPinApi(instance, pinManagerProvider.get());
    VerifyPinActivity_MembersInjector.injectAnalytics(instance, eventBusProvider.get());
    return instance;
  }

  private PostalCodeLookupActivity injectPostalCodeLookupActivity(PostalCodeLookupActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    AccessCheckActivityMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    AccessCheckActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AccessCheckActivityMembersInjector.injectAclStore(instance, aclManagerProvider.get());
    AccessCheckActivityMembersInjector.injectPinStore(instance, pinManagerProvider.get());
    AccessCheckActivityMembersInjector.injectConfigStore(instance, fiatAccountServiceProvider.get());
    PostalCodeLookupActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    PostalCodeLookupActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    return instance;
  }

  private EnterPromoActivity injectEnterPromoActivity(EnterPromoActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    AccessCheckActivityMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    AccessCheckActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AccessCheckActivityMembersInjector.injectAclStore(instance, aclManagerProvider.get());
    AccessCheckActivityMembersInjector.injectPinStore(instance, pinManagerProvider.get());
    AccessCheckActivityMembersInjector.injectConfigStore(instance, fiatAccountServiceProvider.get());
    EnterPromoActivityMembersInjector.injectCustomerRepository(instance, customerRepositoryProvider.get());
    EnterPromoActivityMembersInjector.injectAclManager(instance, aclManagerProvider.get());
    EnterPromoActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    return instance;
  }

  private QRCodeFragment injectQRCodeFragment(QRCodeFragment instance) {
    QRCodeFragment_MembersInjector.injectApi(instance, customerRepositoryProvider.get());
    return instance;
  }

  private QRReceiveActivity injectQRReceiveActivity(QRReceiveActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    AccessCheckActivityMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    AccessCheckActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AccessCheckActivityMembersInjector.injectAclStore(instance, aclManagerProvider.get());
    AccessCheckActivityMembersInjector.injectPinStore(instance, pinManagerProvider.get());
    AccessCheckActivityMembersInjector.injectConfigStore(instance, fiatAccountServiceProvider.get());
    QRReceiveActivity_MembersInjector.injectAnalytics(instance, eventBusProvider.get());
    return instance;
  }

  private QrInterstitialActivity injectQrInterstitialActivity(QrInterstitialActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    AccessCheckActivityMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    AccessCheckActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AccessCheckActivityMembersInjector.injectAclStore(instance, aclManagerProvider.get());
    AccessCheckActivityMembersInjector.injectPinStore(instance, pinManagerProvider.get());
    AccessCheckActivityMembersInjector.injectConfigStore(instance, fiatAccountServiceProvider.get());
    BaseInterstitialActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    QrInterstitialActivity_MembersInjector.injectHelper(instance, qrInterstitialPrefsProvider.get());
    return instance;
  }

  private ScanFragment injectScanFragment(ScanFragment instance) {
    ScanFragment_MembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ScanFragment_MembersInjector.injectApi(instance, customerRepositoryProvider.get());
    return instance;
  }

  private RegisterActivity injectRegisterActivity(RegisterActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    RegisterActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    RegisterActivityMembersInjector.injectApiHelper(instance, customerRepositoryProvider.get());
    RegisterActivityMembersInjector.injectApiClient(instance, deviceSettingsProvider.get());
    RegisterActivityMembersInjector.injectPinManager(instance, pinManagerProvider.get());
    RegisterActivityMembersInjector.injectReferralManager(instance, referralManagerProvider.get());
    RegisterActivityMembersInjector.injectRemoteConfigManager(instance, remoteConfigManagerProvider.get());
    RegisterActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    RegisterActivityMembersInjector.injectCountryRepository(instance, countryRepositoryProvider.get());
    return instance;
  }

  private ScanCodeActivity injectScanCodeActivity(ScanCodeActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    AccessCheckActivityMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    AccessCheckActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AccessCheckActivityMembersInjector.injectAclStore(instance, aclManagerProvider.get());
    AccessCheckActivityMembersInjector.injectPinStore(instance, pinManagerProvider.get());
    AccessCheckActivityMembersInjector.injectConfigStore(instance, fiatAccountServiceProvider.get());
    ScanCodeActivityInjector.injectAnalytics(instance, eventBusProvider.get());
    ScanCodeActivityInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ScanCodeActivityInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ScanCodeActivityInjector.injectLocationService(instance, conversationApiProvider.get());
    return instance;
  }

  private SendScanActivity injectSendScanActivity(SendScanActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    AccessCheckActivityMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    AccessCheckActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AccessCheckActivityMembersInjector.injectAclStore(instance, aclManagerProvider.get());
    AccessCheckActivityMembersInjector.injectPinStore(instance, pinManagerProvider.get());
    AccessCheckActivityMembersInjector.injectConfigStore(instance, fiatAccountServiceProvider.get());
    SendScanActivity_MembersInjector.injectAnalytics(instance, eventBusProvider.get());
    return instance;
  }

  private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    AccessCheckActivityMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    AccessCheckActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AccessCheckActivityMembersInjector.injectAclStore(instance, aclManagerProvider.get());
    AccessCheckActivityMembersInjector.injectPinStore(instance, pinManagerProvider.get());
    AccessCheckActivityMembersInjector.injectConfigStore(instance, fiatAccountServiceProvider.get());
    SettingsActivity_MembersInjector.injectTracker(instance, eventBusProvider.get());
    return instance;
  }

  private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
    SettingsFragment_MembersInjector.injectAclStore(instance, aclManagerProvider.get());
    SettingsFragment_MembersInjector.injectAnalyticsTracker(instance, eventBusProvider.get());
    SettingsFragment_MembersInjector.injectCustomerRepository(instance, customerRepositoryProvider.get());
    SettingsFragment_MembersInjector.injectMfaManager(instance, customerSettingsProvider.get());
    SettingsFragment_MembersInjector.injectPinManager(instance, pinManagerProvider.get());
    SettingsFragment_MembersInjector.injectVersionProvider(instance, remoteConfigManagerProvider.get());
    SettingsFragment_MembersInjector.injectSessionController(instance, sessionManagerProvider.get());
    SettingsFragment_MembersInjector.injectSettingsHelper(instance, customerPreferencesProvider.get());
    SettingsFragment_MembersInjector.injectFingerprintManager(instance, fingerprintAuthProvider.get());
    return instance;
  }

  private VersionPreferenceView injectVersionPreferenceView(VersionPreferenceView instance) {
    VersionPreferenceView_MembersInjector.injectAnalytics(instance, eventBusProvider.get());
    return instance;
  }

  private ChangeBaseCurrencyActivity injectChangeBaseCurrencyActivity(ChangeBaseCurrencyActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    AccessCheckActivityMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    AccessCheckActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AccessCheckActivityMembersInjector.injectAclStore(instance, aclManagerProvider.get());
    AccessCheckActivityMembersInjector.injectPinStore(instance, pinManagerProvider.get());
    AccessCheckActivityMembersInjector.injectConfigStore(instance, fiatAccountServiceProvider.get());
    ChangeBaseCurrencyActivityMembersInjector.injectCustomerRepository(instance, customerRepositoryProvider.get());
    ChangeBaseCurrencyActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    return instance;
  }

  private ChangeBaseCurrencyFragment injectChangeBaseCurrencyFragment(ChangeBaseCurrencyFragment instance) {
    ChangeBaseCurrencyFragmentMembersInjector.injectAccountManager(instance, accountManagerProvider.get());
    ChangeBaseCurrencyFragmentMembersInjector.injectCustomerRepository(instance, customerRepositoryProvider.get());
    ChangeBaseCurrencyFragmentMembersInjector.injectAclManager(instance, aclManagerProvider.get());
    return instance;
  }

  private ChangeCurrencyPendingFragment injectChangeCurrencyPendingFragment(ChangeCurrencyPendingFragment instance) {
    ChangeCurrencyPendingFragmentMembersInjector.injectAccountManager(instance, accountManagerProvider.get());
    ChangeCurrencyPendingFragmentMembersInjector.injectCustomerRepository(instance, customerRepositoryProvider.get());
    return instance;
  }

  private LimitsSettingsActivity injectLimitsSettingsActivity(LimitsSettingsActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    AccessCheckActivityMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    AccessCheckActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AccessCheckActivityMembersInjector.injectAclStore(instance, aclManagerProvider.get());
    AccessCheckActivityMembersInjector.injectPinStore(instance, pinManagerProvider.get());
    AccessCheckActivityMembersInjector.injectConfigStore(instance, fiatAccountServiceProvider.get());
    LimitsSettingsActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    return instance;
  }

  private MultipleLimitsFragment injectMultipleLimitsFragment(MultipleLimitsFragment instance) {
    MultipleLimitsFragmentMembersInjector.injectCustomerRepository(instance, customerRepositoryProvider.get());
    MultipleLimitsFragmentMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    return instance;
  }

  private ChangeMfaSettingActivity injectChangeMfaSettingActivity(ChangeMfaSettingActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    MfaActivityMembersInjector.injectSession(instance, pinManagerProvider.get());
    MfaActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ChangeMfaSettingActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    return instance;
  }

  private ChangeMfaSettingFragment injectChangeMfaSettingFragment(ChangeMfaSettingFragment instance) {
    ChangeMfaSettingFragmentMembersInjector.injectCustomerRepository(instance, customerRepositoryProvider.get());
    ChangeMfaSettingFragmentMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    return instance;
  }

  private TwoFactorSettingsFragment injectTwoFactorSettingsFragment(TwoFactorSettingsFragment instance) {
    TwoFactorSettingsFragmentMembersInjector.injectCustomerRepository(instance, customerRepositoryProvider.get());
    TwoFactorSettingsFragmentMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    return instance;
  }

  private MfaSettingsHelper injectMfaSettingsHelper(MfaSettingsHelper instance) {
    MfaSettingsHelperMembersInjector.injectCustomerRepository(instance, customerRepositoryProvider.get());
    return instance;
  }

  private UpdatePasswordFragment injectUpdatePasswordFragment(UpdatePasswordFragment instance) {
    UpdatePasswordFragmentMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    UpdatePasswordFragmentMembersInjector.injectCustomerApi(instance, customerApiProvider.get());
    UpdatePasswordFragmentMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    return instance;
  }

  private CountryPickerActivity injectCountryPickerActivity(CountryPickerActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    AccessCheckActivityMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    AccessCheckActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AccessCheckActivityMembersInjector.injectAclStore(instance, aclManagerProvider.get());
    AccessCheckActivityMembersInjector.injectPinStore(instance, pinManagerProvider.get());
    AccessCheckActivityMembersInjector.injectConfigStore(instance, fiatAccountServiceProvider.get());
    CountryPickerInjector.injectApi(instance, countryRepositoryProvider.get());
    return instance;
  }

  private ProfileActivity injectProfileActivity(ProfileActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    AccessCheckActivityMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    AccessCheckActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AccessCheckActivityMembersInjector.injectAclStore(instance, aclManagerProvider.get());
    AccessCheckActivityMembersInjector.injectPinStore(instance, pinManagerProvider.get());
    AccessCheckActivityMembersInjector.injectConfigStore(instance, fiatAccountServiceProvider.get());
    ProfileActivityInjector.injectAnalytics(instance, eventBusProvider.get());
    ProfileActivityInjector.injectHelper(instance, appTimeUtilsProvider.get());
    ProfileActivityInjector.injectClient(instance, pinManagerProvider.get());
    ProfileActivityInjector.injectStore(instance, remoteConfigManagerProvider.get());
    return instance;
  }

  private ProfileEditActivity injectProfileEditActivity(ProfileEditActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    AccessCheckActivityMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    AccessCheckActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AccessCheckActivityMembersInjector.injectAclStore(instance, aclManagerProvider.get());
    AccessCheckActivityMembersInjector.injectPinStore(instance, pinManagerProvider.get());
    AccessCheckActivityMembersInjector.injectConfigStore(instance, fiatAccountServiceProvider.get());
    ProfileEditActivityInjector.injectApi(instance, aclManagerProvider.get());
    ProfileEditActivityInjector.injectAnalytics(instance, eventBusProvider.get());
    ProfileEditActivityInjector.injectHelper(instance, appTimeUtilsProvider.get());
    ProfileEditActivityInjector.injectClient(instance, pinManagerProvider.get());
    ProfileEditActivityInjector.injectStore(instance, remoteConfigManagerProvider.get());
    return instance;
  }

  private ProfileEditPresenter injectProfileEditPresenter(ProfileEditPresenter instance) {
    ProfileEditPresenterMembersInjector.injectAclApi(instance, aclManagerProvider.get());
    ProfileEditPresenterMembersInjector.injectCustomerApi(instance, customerRepositoryProvider.get());
    ProfileEditPresenterMembersInjector.injectAvatarApi(instance, profileManagerProvider.get());
    ProfileEditPresenterMembersInjector.injectIdentityManager(instance, identityManagerProvider.get());
    ProfileEditPresenterMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    return instance;
  }

  private ProfileHelper injectProfileHelper(ProfileHelper instance) {
    ProfileHelperMembersInjector.injectCustomerRepository(instance, customerRepositoryProvider.get());
    ProfileHelperMembersInjector.injectProfileManager(instance, profileManagerProvider.get());
    return instance;
  }

  private ActiveSessionsFragment injectActiveSessionsFragment(ActiveSessionsFragment instance) {
    ActiveSessionsFragmentMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActiveSessionsFragmentMembersInjector.injectCustomerApi(instance, customerApiProvider.get());
    ActiveSessionsFragmentMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    return instance;
  }

  private CaseCardView injectCaseCardView(CaseCardView instance) {
    CaseCardViewMembersInjector.injectAclManager(instance, aclManagerProvider.get());
    CaseCardViewMembersInjector.injectDeviceSettings(instance, deviceSettingsProvider.get());
    CaseCardViewMembersInjector.injectRefineFriendsExperiment(instance, growthExperimentProvider.get());
    CaseCardViewMembersInjector.injectCustomerManager(instance, customerRepositoryProvider.get());
    CaseCardViewMembersInjector.injectTouchIdManager(instance, fingerprintAuthProvider.get());
    CaseCardViewMembersInjector.injectFiatAccountsManager(instance, fiatAccountServiceProvider.get());
    return instance;
  }

  private ImageActivity injectImageActivity(ImageActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    AccessCheckActivityMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    AccessCheckActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AccessCheckActivityMembersInjector.injectAclStore(instance, aclManagerProvider.get());
    AccessCheckActivityMembersInjector.injectPinStore(instance, pinManagerProvider.get());
    AccessCheckActivityMembersInjector.injectConfigStore(instance, fiatAccountServiceProvider.get());
    ImageActivityMembersInjector.injectEventBus(instance, eventBusProvider.get());
    ImageActivityMembersInjector.injectConversationApi(instance, conversationApiProvider.get());
    return instance;
  }

  private RatingView injectRatingView(RatingView instance) {
    RatingViewMembersInjector.injectEventBus(instance, eventBusProvider.get());
    RatingViewMembersInjector.injectDeviceSettings(instance, deviceSettingsProvider.get());
    RatingViewMembersInjector.injectReviewPromptManager(instance, reviewPromptManagerProvider.get());
    RatingViewMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    return instance;
  }

  private ReferralProgressView injectReferralProgressView(ReferralProgressView instance) {
    ReferralProgressViewMembersInjector.injectCustomerRepository(instance, customerRepositoryProvider.get());
    return instance;
  }

  private TransactionDetailActivity injectTransactionDetailActivity(TransactionDetailActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    AccessCheckActivityMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    AccessCheckActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AccessCheckActivityMembersInjector.injectAclStore(instance, aclManagerProvider.get());
    AccessCheckActivityMembersInjector.injectPinStore(instance, pinManagerProvider.get());
    AccessCheckActivityMembersInjector.injectConfigStore(instance, fiatAccountServiceProvider.get());
    TransactionDetailActivityMembersInjector.injectAnalyticsTracker(instance, eventBusProvider.get());
    TransactionDetailActivityMembersInjector.injectStoryApi(instance, storyRepositoryProvider.get());
    TransactionDetailActivityMembersInjector.injectAccountManager(instance, accountManagerProvider.get());
    return instance;
  }

  private EmailVerificationActivity injectEmailVerificationActivity(EmailVerificationActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    EmailVerificationActivityMembersInjector.injectIdentityManager(instance, identityManagerProvider.get());
    EmailVerificationActivityMembersInjector.injectCustomerRepository(instance, customerRepositoryProvider.get());
    EmailVerificationActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    return instance;
  }

  private PhoneConfirmFragment injectPhoneConfirmFragment(PhoneConfirmFragment instance) {
    PhoneConfirmFragmentMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    return instance;
  }

  private VerificationActivity injectVerificationActivity(VerificationActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    AccessCheckActivityMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    AccessCheckActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AccessCheckActivityMembersInjector.injectAclStore(instance, aclManagerProvider.get());
    AccessCheckActivityMembersInjector.injectPinStore(instance, pinManagerProvider.get());
    AccessCheckActivityMembersInjector.injectConfigStore(instance, fiatAccountServiceProvider.get());
    VerificationActivityInjector.injectSessionManager(instance, sessionManagerProvider.get());
    VerificationActivityInjector.injectCustomerApi(instance, customerRepositoryProvider.get());
    VerificationActivityInjector.injectAnalytics(instance, eventBusProvider.get());
    VerificationActivityInjector.injectCountryCatalog(instance, countryCatalogProvider.get());
    return instance;
  }

  private VerificationHelper injectVerificationHelper(VerificationHelper instance) {
    VerificationHelperMembersInjector.injectCustomerRepository(instance, customerRepositoryProvider.get());
    return instance;
  }

  private EmailVerificationFragment injectEmailVerificationFragment(EmailVerificationFragment instance) {
    EmailVerificationFragmentMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    return instance;
  }

  private L1Activity injectL1Activity(L1Activity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    AccessCheckActivityMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    AccessCheckActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AccessCheckActivityMembersInjector.injectAclStore(instance, aclManagerProvider.get());
    AccessCheckActivityMembersInjector.injectPinStore(instance, pinManagerProvider.get());
    AccessCheckActivityMembersInjector.injectConfigStore(instance, fiatAccountServiceProvider.get());
    L1ActivityInjector.injectApiClient(instance, aclManagerProvider.get());
    L1ActivityInjector.injectAnalyticsTracker(instance, eventBusProvider.get());
    L1ActivityInjector.injectApiHelper(instance, customerRepositoryProvider.get());
    L1ActivityInjector.injectApiConfig(instance, countryRepositoryProvider.get());
    L1ActivityInjector.injectSessionManager(instance, sessionManagerProvider.get());
    return instance;
  }

  private DigitsView injectDigitsView(DigitsView instance) {
    DigitsViewMembersInjector.injectStore(instance, customerRepositoryProvider.get());
    return instance;
  }

  private CrabActivity injectCrabActivity(CrabActivity instance) {
    ActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    ActivityMembersInjector.injectCustomerService(instance, customerRepositoryProvider.get());
    ActivityMembersInjector.injectAnalytics(instance, eventBusProvider.get());
    ActivityMembersInjector.injectSettingsService(instance, deviceSettingsProvider.get());
    ActivityMembersInjector.injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    ActivityMembersInjector.injectTransferService(instance, remoteConfigManagerProvider.get());
    ActivityMembersInjector.injectAccountService(instance, deviceSettingsProvider.get());
    AccessCheckActivityMembersInjector.injectCustomerStore(instance, customerRepositoryProvider.get());
    AccessCheckActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AccessCheckActivityMembersInjector.injectAclStore(instance, aclManagerProvider.get());
    AccessCheckActivityMembersInjector.injectPinStore(instance, pinManagerProvider.get());
    AccessCheckActivityMembersInjector.injectConfigStore(instance, fiatAccountServiceProvider.get());
    return instance;
  }
  public static final class Builder {
    private AppModule appModule;

    private ServiceModule serviceModule;

    private Builder() {
    }

    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (serviceModule == null) {
        this.serviceModule = new ServiceModule();
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder serviceModule(ServiceModule serviceModule) {
      this.serviceModule = Preconditions.checkNotNull(serviceModule);
      return this;
    }
  }

  /**
   * The send flow opens the code scanner directly once the customer has been shown how scanning a
   * bitcoin QR code works (the QR interstitial); until then it explains it first.
   */
  private static final class StandardQrSupportProvider implements Provider<Boolean> {
    private final Provider<QrInterstitialPrefs> qrInterstitialPrefsProvider;

    StandardQrSupportProvider(Provider<QrInterstitialPrefs> qrInterstitialPrefsProvider) {
      this.qrInterstitialPrefsProvider = qrInterstitialPrefsProvider;
    }

    @Override
    public Boolean get() {
      return qrInterstitialPrefsProvider.get().isQrInterstitialShown();
    }
  }
}
