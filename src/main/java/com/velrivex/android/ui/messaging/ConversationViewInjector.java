/*
 * Two static setters that store the CustomerRepository and the ConversationApi in fields of a
 * ConversationView. Neither depends on the other.
 */
package com.velrivex.android.ui.messaging;

import com.velrivex.android.api.ConversationApi;
import com.velrivex.android.api.CustomerRepository;

import dagger.MembersInjector;

public final class ConversationViewInjector {

    public static void injectCustomerSession(ConversationView target, CustomerRepository customerSession) {
        target.customerRepository = customerSession;
    }

    public static void injectConversationApi(ConversationView target, ConversationApi conversationApi) {
        target.conversationApi = conversationApi;
    }

}
