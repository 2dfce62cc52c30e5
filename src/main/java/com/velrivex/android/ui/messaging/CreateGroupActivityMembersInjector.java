/*
 * Writes each dependency straight into a package-visible field of CreateGroupActivity, and the
 * field names do not match the types. ContactUploader goes to friendsApi, CustomerRepository to
 * userApi, DeviceSettings to contactsApi, FacebookLinkManager to facebookApi and
 * RemoteConfigManager to limitsApi.
 */
package com.velrivex.android.ui.messaging;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.ContactUploader;
import com.velrivex.android.api.ConversationApi;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.DeviceSettings;
import com.velrivex.android.api.FacebookLinkManager;
import com.velrivex.android.api.RemoteConfigManager;

/**
 * The setters share no state and need no order; each overwrites only its own field.
 */
public final class CreateGroupActivityMembersInjector {
  public static void injectAnalytics(CreateGroupActivity instance, EventBus analytics) {
    instance.analytics = analytics;
  }

  public static void injectContactUploader(CreateGroupActivity instance, ContactUploader contactUploader) {
    instance.friendsApi = contactUploader;
  }

  public static void injectCustomerRepository(CreateGroupActivity instance, CustomerRepository customerRepository) {
    instance.userApi = customerRepository;
  }

  public static void injectDeviceSettings(CreateGroupActivity instance, DeviceSettings deviceSettings) {
    instance.contactsApi = deviceSettings;
  }

  public static void injectFacebookLinkManager(CreateGroupActivity instance, FacebookLinkManager facebookLinkManager) {
    instance.facebookApi = facebookLinkManager;
  }

  public static void injectConversationApi(CreateGroupActivity instance, ConversationApi conversationApi) {
    instance.conversationApi = conversationApi;
  }

  public static void injectRemoteConfigManager(CreateGroupActivity instance, RemoteConfigManager remoteConfigManager) {
    instance.limitsApi = remoteConfigManager;
  }
}
