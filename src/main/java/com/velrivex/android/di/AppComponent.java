package com.velrivex.android.di;

import android.content.Context;

import com.velrivex.android.CircleApp;
import com.velrivex.android.CircleBootCompletedReceiver;
import com.velrivex.android.CrashReportingHandler;
import com.velrivex.android.GcmBroadcastReceiver;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.InstallReceiver;
import com.velrivex.android.api.AccountManager;
import com.velrivex.android.api.AclManager;
import com.velrivex.android.api.ContactUploader;
import com.velrivex.android.api.CountryCodeSource;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.CustomerSettings;
import com.velrivex.android.api.DeviceSettings;
import com.velrivex.android.api.FacebookLinkManager;
import com.velrivex.android.api.FiatAccountService;
import com.velrivex.android.api.ImageUploader;
import com.velrivex.android.api.PinManager;
import com.velrivex.android.api.RemoteConfigManager;
import com.velrivex.android.api.SessionManager;
import com.velrivex.android.api.giphy.GiphyService;
import com.velrivex.android.glide.GlideConfiguration;
import com.velrivex.android.sync.ContactUploadService;
import com.velrivex.android.sync.SyncService;
import com.velrivex.android.ui.BaseActivity;
import com.velrivex.android.ui.ContactPickerAdapter;
import com.velrivex.android.ui.DrawerFragment;
import com.velrivex.android.ui.EmailVerificationRequiredActivity;
import com.velrivex.android.ui.GalapagosDisabledExchangeActivity;
import com.velrivex.android.ui.MessagingActivity;
import com.velrivex.android.ui.NoAccountActivity;
import com.velrivex.android.ui.PinFragment;
import com.velrivex.android.ui.QrInterstitialPrefs;
import com.velrivex.android.ui.RecentsAdapter;
import com.velrivex.android.ui.ReferralActivity;
import com.velrivex.android.ui.SessionGuardActivity;
import com.velrivex.android.ui.SplashActivity;
import com.velrivex.android.ui.WelcomeActivity;
import com.velrivex.android.ui.acl.AclDisplayMessageActivity;
import com.velrivex.android.ui.acl.AclDisplayMessageView;
import com.velrivex.android.ui.exchange.ExchangeAddCardInterstitialActivity;
import com.velrivex.android.ui.exchange.deposit.DepositActivity;
import com.velrivex.android.ui.exchange.deposit.DepositConfirmFragment;
import com.velrivex.android.ui.exchange.deposit.DepositFragment;
import com.velrivex.android.ui.exchange.deposit.DepositSuccessFragment;
import com.velrivex.android.ui.exchange.withdraw.WithdrawActivity;
import com.velrivex.android.ui.exchange.withdraw.WithdrawConfirmFragment;
import com.velrivex.android.ui.exchange.withdraw.WithdrawMfaFragment;
import com.velrivex.android.ui.exchange.withdraw.WithdrawSuccessFragment;
import com.velrivex.android.ui.exchange.withdraw.WithdrawalFragment;
import com.velrivex.android.ui.facebook.FacebookLinkedView;
import com.velrivex.android.ui.facebook.FacebookSettingsActivity;
import com.velrivex.android.ui.facebook.FacebookUnlinkedView;
import com.velrivex.android.ui.fiataccounts.AddBankAccountActivity;
import com.velrivex.android.ui.fiataccounts.AddBankAccountFragment;
import com.velrivex.android.ui.fiataccounts.AddSepaAccountActivity;
import com.velrivex.android.ui.fiataccounts.AddUKBankActivity;
import com.velrivex.android.ui.fiataccounts.ConnectableBankAuthFragment;
import com.velrivex.android.ui.fiataccounts.ConnectableBankChooseFragment;
import com.velrivex.android.ui.fiataccounts.ConnectableBankMfaDeviceFragment;
import com.velrivex.android.ui.fiataccounts.ConnectableBankMfaFragment;
import com.velrivex.android.ui.fiataccounts.ConnectableBankMfaQuestionsFragment;
import com.velrivex.android.ui.fiataccounts.ConnectableBankMfaSelectionFragment;
import com.velrivex.android.ui.fiataccounts.ConnectableBankReauthActivity;
import com.velrivex.android.ui.fiataccounts.ConnectableBankSelectAccountFragment;
import com.velrivex.android.ui.fiataccounts.FiatAccountDetailActivity;
import com.velrivex.android.ui.fiataccounts.FiatAccountsActivity;
import com.velrivex.android.ui.fiataccounts.FiatAccountsEmptyFragment;
import com.velrivex.android.ui.fiataccounts.NonVerifiedFiatAccountActivity;
import com.velrivex.android.ui.fiataccounts.ThreeDSecureActivity;
import com.velrivex.android.ui.fiataccounts.ThreeDSecureInterstitialActivity;
import com.velrivex.android.ui.fiataccounts.UpdateCardExpirationActivity;
import com.velrivex.android.ui.fiataccounts.UpdateCardNicknameActivity;
import com.velrivex.android.ui.fiataccounts.VerifyBankAccountActivity;
import com.velrivex.android.ui.fiataccounts.card.AddCardActivity;
import com.velrivex.android.ui.fiataccounts.card.AddCardConfirmationView;
import com.velrivex.android.ui.fiataccounts.card.AddCardView;
import com.velrivex.android.ui.friends.FriendDetailActivity;
import com.velrivex.android.ui.friends.FriendDetailTransactionsView;
import com.velrivex.android.ui.friends.Friends2Activity;
import com.velrivex.android.ui.friends.FriendsActivity;
import com.velrivex.android.ui.friends.FriendsAdapter;
import com.velrivex.android.ui.friends.FriendsConnectFacebookHeaderView;
import com.velrivex.android.ui.friends.FriendsConnectFacebookView;
import com.velrivex.android.ui.friends.FriendsContactPermissionsActivity;
import com.velrivex.android.ui.friends.FriendsFindView;
import com.velrivex.android.ui.friends.FriendsInviteAdapter;
import com.velrivex.android.ui.friends.FriendsInviteView;
import com.velrivex.android.ui.friends.InviteFriendsView;
import com.velrivex.android.ui.friends.ReferralShareView;
import com.velrivex.android.ui.friends.YourCircleView;
import com.velrivex.android.ui.friends.FriendsAdapter2;
import com.velrivex.android.ui.gdpr.GdprInterstitialActivity;
import com.velrivex.android.ui.giphy.GiphyPickerActivity;
import com.velrivex.android.ui.help.HelpActivity;
import com.velrivex.android.ui.help.HelpCreateMessageActivity;
import com.velrivex.android.ui.help.HelpView;
import com.velrivex.android.ui.idv.IdvActivity;
import com.velrivex.android.ui.idv.IdvFinishFragment;
import com.velrivex.android.ui.idv.IdvIdPickerFragment;
import com.velrivex.android.ui.idv.IdvInstructionsFragment;
import com.velrivex.android.ui.interstitial.BaseInterstitialActivity;
import com.velrivex.android.ui.interstitial.FasterPaymentsInterstitialActivity;
import com.velrivex.android.ui.interstitial.MCSendInterstitialActivity;
import com.velrivex.android.ui.kyc.KycActivity;
import com.velrivex.android.ui.kyc.KycAdditionalView;
import com.velrivex.android.ui.kyc.KycAddressView;
import com.velrivex.android.ui.kyc.KycBirthdayView;
import com.velrivex.android.ui.kyc.KycCountryPickerView;
import com.velrivex.android.ui.kyc.KycPostalView;
import com.velrivex.android.ui.kyc.KycSsnView;
import com.velrivex.android.ui.login.LoginActivity;
import com.velrivex.android.ui.login.LoginMfaActivity;
import com.velrivex.android.ui.login.NewCurrencyAvailableInterstitialFragment;
import com.velrivex.android.ui.login.forgotpass.ForgotPasswordFragment;
import com.velrivex.android.ui.login.resetpass.MfaResetFragment;
import com.velrivex.android.ui.login.resetpass.ResetPasswordPresenter;
import com.velrivex.android.ui.messaging.Button1InteractionView;
import com.velrivex.android.ui.messaging.ConversationActivity;
import com.velrivex.android.ui.messaging.ConversationListView;
import com.velrivex.android.ui.messaging.ConversationView;
import com.velrivex.android.ui.messaging.CreateGroupActivity;
import com.velrivex.android.ui.messaging.InputBarView;
import com.velrivex.android.ui.messaging.InteractionGroupCreateView;
import com.velrivex.android.ui.messaging.RequestInteractionView;
import com.velrivex.android.ui.messaging.SpendInteractionView;
import com.velrivex.android.ui.messaging.TopLevelActivity;
import com.velrivex.android.ui.messaging.groups.detail.GroupDetailActivity;
import com.velrivex.android.ui.messaging.groups.detail.RenameGroupActivity;
import com.velrivex.android.ui.messaging.inline.InlineFundingSourceView;
import com.velrivex.android.ui.messaging.inline.InlineSpendView;
import com.velrivex.android.ui.messaging.models.InteractionGroupCreate1on1View;
import com.velrivex.android.ui.messaging.transactions.TransactionsListView;
import com.velrivex.android.ui.mfa.FingerprintInterstitialActivity;
import com.velrivex.android.ui.mfa.MfaActivity;
import com.velrivex.android.ui.mfa.MfaDigitsView;
import com.velrivex.android.ui.mfa.MfaFragment;
import com.velrivex.android.ui.permissions.ContactPermissionView;
import com.velrivex.android.ui.pickup.PickupActivity;
import com.velrivex.android.ui.pin.DisablePinActivity;
import com.velrivex.android.ui.pin.EnablePinActivity;
import com.velrivex.android.ui.pin.VerifyPinActivity;
import com.velrivex.android.ui.postal.PostalCodeLookupActivity;
import com.velrivex.android.ui.promo.EnterPromoActivity;
import com.velrivex.android.ui.qr.QRCodeFragment;
import com.velrivex.android.ui.qr.QRReceiveActivity;
import com.velrivex.android.ui.qr.QrInterstitialActivity;
import com.velrivex.android.ui.qr.ScanFragment;
import com.velrivex.android.ui.register.RegisterActivity;
import com.velrivex.android.ui.send.ScanCodeActivity;
import com.velrivex.android.ui.send.SendScanActivity;
import com.velrivex.android.ui.settings.CrabActivity;
import com.velrivex.android.ui.settings.SettingsActivity;
import com.velrivex.android.ui.settings.SettingsFragment;
import com.velrivex.android.ui.settings.VersionPreferenceView;
import com.velrivex.android.ui.settings.convert.ChangeBaseCurrencyActivity;
import com.velrivex.android.ui.settings.convert.ChangeBaseCurrencyFragment;
import com.velrivex.android.ui.settings.convert.ChangeCurrencyPendingFragment;
import com.velrivex.android.ui.settings.limits.LimitsSettingsActivity;
import com.velrivex.android.ui.settings.limits.MultipleLimitsFragment;
import com.velrivex.android.ui.settings.mfa.ChangeMfaSettingActivity;
import com.velrivex.android.ui.settings.mfa.ChangeMfaSettingFragment;
import com.velrivex.android.ui.settings.mfa.MfaSettingsHelper;
import com.velrivex.android.ui.settings.mfa.TwoFactorSettingsFragment;
import com.velrivex.android.ui.settings.password.UpdatePasswordFragment;
import com.velrivex.android.ui.settings.profile.CountryPickerActivity;
import com.velrivex.android.ui.settings.profile.ProfileActivity;
import com.velrivex.android.ui.settings.profile.ProfileEditActivity;
import com.velrivex.android.ui.settings.profile.ProfileEditPresenter;
import com.velrivex.android.ui.settings.profile.ProfileHelper;
import com.velrivex.android.ui.settings.sessions.ActiveSessionsFragment;
import com.velrivex.android.ui.story.CaseCardView;
import com.velrivex.android.ui.story.ImageActivity;
import com.velrivex.android.ui.story.RatingView;
import com.velrivex.android.ui.story.ReferralProgressView;
import com.velrivex.android.ui.transactions.TransactionDetailActivity;
import com.velrivex.android.ui.transactions.TransactionDetailsSummaryView;
import com.velrivex.android.ui.verification.EmailVerificationActivity;
import com.velrivex.android.ui.verification.EmailVerificationFragment;
import com.velrivex.android.ui.verification.PhoneConfirmFragment;
import com.velrivex.android.ui.verification.VerificationActivity;
import com.velrivex.android.ui.verification.VerificationHelper;
import com.velrivex.android.ui.verification.level1.L1Activity;
import com.velrivex.android.ui.widget.DigitsView;
import com.velrivex.android.util.AppTimeUtils;
import com.velrivex.android.util.FingerprintAuth;

import javax.inject.Provider;

/**
 * Injects dependencies into the app's classes and exposes shared objects, also those that the send
 * component ({@code ui.send.SendComponent}) takes from it.
 */
public interface AppComponent {

  void inject(CircleApp application);
  void inject(CircleBootCompletedReceiver receiver);
  void inject(GcmBroadcastReceiver receiver);
  void inject(InstallReceiver receiver);

  void inject(CrashReportingHandler handler);
  void inject(GlideConfiguration configuration);

  void inject(ContactUploadService contactUploadService);
  void inject(SyncService service);

  void inject(BaseActivity baseActivity);

  void inject(ContactPickerAdapter activity);


  void inject(DrawerFragment drawerFragment);

  void inject(EmailVerificationRequiredActivity emailVerificationRequiredActivity);

  void inject(GalapagosDisabledExchangeActivity galapagosDisabledExchangeActivity);

  void inject(MessagingActivity.SignOutDialogFragment signOutDialogFragment);
  void inject(MessagingActivity messagingActivity);

  void inject(NoAccountActivity noAccountActivity);

  void inject(PinFragment pinFragment);

  void inject(RecentsAdapter recentsAdapter);
  void inject(ReferralActivity referralActivity);
  void inject(SplashActivity splashActivity);
  void inject(WelcomeActivity welcomeActivity);
  void inject(AclDisplayMessageActivity.SignOutDialogFragment signOutDialogFragment);
  void inject(AclDisplayMessageActivity aclDisplayMessageActivity);
  void inject(AclDisplayMessageView aclDisplayMessageView);
  void inject(SessionGuardActivity sessionGuardActivity);
  void inject(ExchangeAddCardInterstitialActivity exchangeAddCardInterstitialActivity);
  void inject(DepositActivity depositActivity);
  void inject(DepositConfirmFragment depositConfirmFragment);
  void inject(DepositFragment depositFragment);
  void inject(DepositSuccessFragment depositSuccessFragment);
  void inject(WithdrawActivity withdrawActivity);
  void inject(WithdrawConfirmFragment withdrawConfirmFragment);
  void inject(WithdrawSuccessFragment withdrawSuccessFragment);
  void inject(WithdrawalFragment withdrawalFragment);
  void inject(WithdrawMfaFragment withdrawMfaFragment);
  void inject(FacebookLinkedView linkedView);
  void inject(FacebookSettingsActivity settingsActivity);
  void inject(FacebookUnlinkedView unlinkedView);
  void inject(AddBankAccountActivity addBankAccountActivity);
  void inject(AddBankAccountFragment addBankAccountFragment);
  void inject(AddSepaAccountActivity addSepaAccountActivity);
  void inject(AddUKBankActivity addUKBankActivity);
  void inject(ConnectableBankAuthFragment connectableBankAuthFragment);
  void inject(ConnectableBankChooseFragment connectableBankChooseFragment);
  void inject(ConnectableBankMfaDeviceFragment connectableBankMfaDeviceFragment);
  void inject(ConnectableBankMfaQuestionsFragment connectableBankMfaQuestionsFragment);

  void inject(ConnectableBankMfaSelectionFragment connectableBankMfaSelectionFragment);
  void inject(ConnectableBankReauthActivity connectableBankReauthActivity);
  void inject(ConnectableBankSelectAccountFragment connectableBankSelectAccountFragment);
  void inject(FiatAccountDetailActivity fiatAccountDetailActivity);
  void inject(FiatAccountsActivity fiatAccountsActivity);
  void inject(FiatAccountsEmptyFragment fiatAccountsEmptyFragment);
  void inject(NonVerifiedFiatAccountActivity nonVerifiedFiatAccountActivity);
  void inject(ThreeDSecureActivity threeDSecureActivity);
  void inject(ThreeDSecureInterstitialActivity threeDSecureInterstitialActivity);
  void inject(UpdateCardExpirationActivity updateCardExpirationActivity);
  void inject(UpdateCardNicknameActivity updateCardNicknameActivity);
  void inject(VerifyBankAccountActivity.VerifyBankAccountView verifyBankAccountActivity);
  void inject(VerifyBankAccountActivity verifyBankAccountActivity);
  void inject(AddCardActivity addCardActivity);
  void inject(AddCardConfirmationView addCardConfirmationView);
  void inject(AddCardView addCardView);
  void inject(ConnectableBankMfaFragment connectableBankMfaFragment);
  void inject(FriendDetailActivity friendDetailActivity);
  void inject(FriendDetailTransactionsView friendDetailTransactionsView);
  void inject(Friends2Activity friends2Activity);
  void inject(FriendsActivity friendsActivity);
  void inject(FriendsAdapter friendsAdapter);
  void inject(FriendsConnectFacebookHeaderView friendsConnectFacebookHeaderView);
  void inject(FriendsConnectFacebookView friendsConnectFacebookView);
  void inject(FriendsContactPermissionsActivity friendsContactPermissionsActivity);
  void inject(InviteFriendsView inviteFriendsView);
  void inject(YourCircleView yourCircleView);
  void inject(FriendsAdapter2.ConnectFacebookHolder connectFacebookHolder);
  void inject(FriendsFindView findView);
  void inject(FriendsInviteAdapter inviteAdapter);
  void inject(FriendsInviteView friendsInviteView);
  void inject(ReferralShareView referralShareView);
  void inject(GdprInterstitialActivity gdprInterstitialActivity);
  void inject(GiphyPickerActivity giphyPickerActivity);
  void inject(HelpActivity helpActivity);
  void inject(HelpCreateMessageActivity helpCreateMessageActivity);
  void inject(HelpView helpView);
  void inject(IdvActivity idvActivity);
  void inject(IdvFinishFragment idvFinishFragment);
  void inject(IdvIdPickerFragment idvIdPickerFragment);
  void inject(IdvInstructionsFragment idvInstructionsFragment);
  void inject(BaseInterstitialActivity baseInterstitialActivity);
  void inject(FasterPaymentsInterstitialActivity fasterPaymentsInterstitialActivity);
  void inject(MCSendInterstitialActivity mcSendInterstitialActivity);
  void inject(KycActivity kycActivity);
  void inject(KycAdditionalView kycAdditionalView);
  void inject(KycAddressView kycAddressView);
  void inject(KycBirthdayView kycBirthdayView);
  void inject(KycCountryPickerView kycCountryPickerView);
  void inject(KycPostalView kycPostalView);
  void inject(KycSsnView kycSsnView);
  void inject(LoginActivity loginActivity);
  void inject(LoginMfaActivity loginMfaActivity);
  void inject(NewCurrencyAvailableInterstitialFragment newCurrencyAvailableInterstitialFragment);
  void inject(ForgotPasswordFragment forgotPasswordFragment);
  void inject(MfaResetFragment mfaResetFragment);
  void inject(ResetPasswordPresenter resetPasswordPresenter);
  void inject(ConversationActivity conversationActivity);
  void inject(ConversationListView conversationListView);
  void inject(ConversationView conversationView);
  void inject(CreateGroupActivity createGroupActivity);
  void inject(InputBarView inputBarView);
  void inject(InteractionGroupCreateView interactionGroupCreateView);
  void inject(TopLevelActivity topLevelActivity);
  void inject(RequestInteractionView requestInteractionView);
  void inject(SpendInteractionView spendInteractionView);
  void inject(GroupDetailActivity groupDetailActivity);
  void inject(RenameGroupActivity renameGroupActivity);
  void inject(InlineFundingSourceView.FundingSourceAdapter.ViewHolder viewHolder);
  void inject(InlineSpendView inlineSpendView);
  void inject(InteractionGroupCreate1on1View interactionGroupCreate1on1View);
  void inject(Button1InteractionView button1InteractionView);
  void inject(TransactionsListView transactionsListView);
  void inject(FingerprintInterstitialActivity lockOutInterstitialActivity);
  void inject(MfaActivity mfaActivity);
  void inject(MfaDigitsView mfaDigitsView);
  void inject(MfaFragment mfaFragment);
  void inject(ContactPermissionView contactPermissionView);
  void inject(PickupActivity pickupActivity);
  void inject(DisablePinActivity disablePinActivity);
  void inject(EnablePinActivity enablePinActivity);
  void inject(VerifyPinActivity verifyPinActivity);
  void inject(PostalCodeLookupActivity postalCodeLookupActivity);
  void inject(EnterPromoActivity enterPromoActivity);
  void inject(QRCodeFragment qrCodeFragment);
  void inject(QRReceiveActivity qrReceiveActivity);
  void inject(QrInterstitialActivity qrInterstitialActivity);
  void inject(ScanFragment scanFragment);
  void inject(RegisterActivity registerActivity);
  void inject(ScanCodeActivity scanCodeActivity);
  void inject(SendScanActivity sendScanActivity);
  void inject(SettingsActivity settingsActivity);
  void inject(SettingsFragment settingsFragment);
  void inject(VersionPreferenceView versionPreferenceView);
  void inject(ChangeBaseCurrencyActivity changeBaseCurrencyActivity);
  void inject(ChangeBaseCurrencyFragment changeBaseCurrencyFragment);
  void inject(ChangeCurrencyPendingFragment pendingFragment);
  void inject(LimitsSettingsActivity limitsSettingsActivity);
  void inject(MultipleLimitsFragment multipleLimitsFragment);
  void inject(ChangeMfaSettingActivity changeMfaSettingActivity);
  void inject(ChangeMfaSettingFragment changeMfaSettingFragment);
  void inject(TwoFactorSettingsFragment fragment);
  void inject(MfaSettingsHelper mfaSettingsHelper);
  void inject(UpdatePasswordFragment updatePasswordFragment);
  void inject(CountryPickerActivity countryPickerActivity);
  void inject(ProfileActivity profileActivity);
  void inject(ProfileEditActivity profileEditActivity);
  void inject(ProfileEditPresenter profileEditPresenter);
  void inject(ProfileHelper helper);
  void inject(ActiveSessionsFragment activeSessionsFragment);
  void inject(CaseCardView caseCardsView);
  void inject(ImageActivity activity);
  void inject(RatingView ratingView);
  void inject(ReferralProgressView referralProgressView);
  void inject(TransactionDetailActivity transactionDetailActivity);
  void inject(TransactionDetailsSummaryView summaryView);
  void inject(EmailVerificationActivity emailVerificationActivity);
  void inject(PhoneConfirmFragment phoneConfirmFragment);
  void inject(VerificationActivity verificationActivity);
  void inject(VerificationHelper verificationHelper);
  void inject(EmailVerificationFragment emailVerificationFragment);
  void inject(L1Activity l1Activity);
  void inject(DigitsView digitsView);
  AppTimeUtils getAppTimeUtils();

  // Analytics
  EventBus getAnalyticsTracker();

  // Android
  Context getContext();

  ContactUploader getCircleApiFactory();

  CustomerSettings getCircleAccountApi();

  DeviceSettings getCircleTransferApi();

  QrInterstitialPrefs getUiStateHelper();

  // API
  FacebookLinkManager getCircleSessionApi();
  FiatAccountService getCirclePaymentApi();

  GiphyService getGiphyApiClient();

  FingerprintAuth getSettingsStore();

  void inject(CrabActivity crabActivity);

  /** Whether the send flow may open the code scanner directly, without the QR explanation first. */
  Provider<Boolean> standardQrSupport();

  AccountManager getAccountManager();

  CustomerRepository getApiHandler();

  AclManager getCircleApi();

  CountryCodeSource getCountryCodeSource();

  ImageUploader getImageUploader();

  RemoteConfigManager getNotificationApi();

  PinManager getPinStore();

  SessionManager getSessionManager();
}
