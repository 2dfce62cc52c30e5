/*
 * Static setters that put each injected dependency into a field of a ConversationListView. Each
 * method writes one field and reads nothing, so calls may run in any order, and a method that is
 * never called leaves its field at whatever it held.
 */
package com.velrivex.android.ui.messaging;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.AclManager;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.CustomerSettings;
import com.velrivex.android.api.ConversationApi;
import com.velrivex.android.api.DeviceSettings;
import com.velrivex.android.api.FiatAccountService;
import com.velrivex.android.api.Growth014Tracker;
import com.velrivex.android.api.ReferralManager;
import com.velrivex.android.api.RemoteConfigManager;
import com.velrivex.android.api.ReviewPromptManager;
import com.velrivex.android.util.FingerprintAuth;

import dagger.MembersInjector;

public final class ConversationListViewInjector {

    /**
     * The AclManager passed as count ends up in accountApi.
     */
    public static void injectApiBase(ConversationListView target, AclManager count) {
        target.accountApi = count;
    }

    public static void injectAnalytics(ConversationListView target, EventBus analytics) {
        target.analyticsTracker = analytics;
    }

    public static void injectCustomerSession(ConversationListView target, CustomerRepository customerSession) {
        target.customerRepository = customerSession;
    }

    /**
     * Several setters store a type under a field named for another role: CustomerSettings in
     * bankAccountManager, DeviceSettings in conversationStore, RemoteConfigManager in settingsApi,
     * ReviewPromptManager in sessionApi, Growth014Tracker in verificationApi and FingerprintAuth
     * in formatter. Trace them by field name, not by type.
     */
    public static void injectBankAccountManager(ConversationListView target, CustomerSettings accountService) {
        target.bankAccountManager = accountService;
    }

    public static void injectConversationStore(ConversationListView target, DeviceSettings conversationStore) {
        target.conversationStore = conversationStore;
    }

    public static void injectFiatAccountRepository(ConversationListView target, FiatAccountService fiatAccountRepository) {
        target.fiatAccountRepository = fiatAccountRepository;
    }

    public static void injectConversationApi(ConversationListView target, ConversationApi conversationApi) {
        target.conversationApi = conversationApi;
    }

    public static void injectReferralApi(ConversationListView target, ReferralManager referralApi) {
        target.referralApi = referralApi;
    }

    public static void injectAttachmentApi(ConversationListView target, RemoteConfigManager attachmentApi) {
        target.settingsApi = attachmentApi;
    }

    public static void injectSessionApi(ConversationListView target, ReviewPromptManager sessionApi) {
        target.sessionApi = sessionApi;
    }

    public static void injectVerificationApi(ConversationListView target, Growth014Tracker verificationApi) {
        target.verificationApi = verificationApi;
    }

    public static void injectFormatter(ConversationListView target, FingerprintAuth formatter) {
        target.formatter = formatter;
    }

}
