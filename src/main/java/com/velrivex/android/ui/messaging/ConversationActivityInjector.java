/*
 * Static setters that store each injected dependency in a field of a ConversationActivity. Each
 * one writes exactly one field and reads nothing, so they can run in any order.
 */
package com.velrivex.android.ui.messaging;

import dagger.MembersInjector;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.ConversationApi;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.ImageUploader;
import com.velrivex.android.api.PinManager;

public final class ConversationActivityInjector {

    public static void injectAnalytics(ConversationActivity target, EventBus analytics) {
        target.analyticsTracker = analytics;
    }

    public static void injectPresenter(ConversationActivity target, ConversationPresenter presenter) {
        target.presenter = presenter;
    }

    /**
     * Parameter and field names differ here and in injectMediaUploader. This method's
     * CustomerRepository lands in profileService, and the ImageUploader lands in apiClient, so
     * trace them by field name.
     */
    public static void injectCustomerSession(ConversationActivity target, CustomerRepository customerSession) {
        target.profileService = customerSession;
    }

    public static void injectConversationApi(ConversationActivity target, ConversationApi conversationApi) {
        target.conversationService = conversationApi;
    }

    public static void injectAttachmentManager(ConversationActivity target, PinManager attachmentManager) {
        target.attachmentManager = attachmentManager;
    }

    public static void injectMediaUploader(ConversationActivity target, ImageUploader mediaUploader) {
        target.apiClient = mediaUploader;
    }

}
