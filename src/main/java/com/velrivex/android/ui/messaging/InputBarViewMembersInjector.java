/*
 * Writes each of six dependencies straight into a package-visible field of InputBarView, and the
 * names do not follow the types. CustomerSettings goes to userPreferences, AppTimeUtils to
 * captureUriProvider, ConversationApi to apiService, FingerprintAuth to fingerprintHelper and
 * ImageUploader to serviceConfig.
 */
package com.velrivex.android.ui.messaging;

import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.CustomerSettings;
import com.velrivex.android.api.ConversationApi;
import com.velrivex.android.api.ImageUploader;
import com.velrivex.android.util.AppTimeUtils;
import com.velrivex.android.util.FingerprintAuth;

public final class InputBarViewMembersInjector {
  public static void injectCustomerRepository(InputBarView instance, CustomerRepository customerRepository) {
    instance.customerRepository = customerRepository;
  }

  public static void injectCustomerSettings(InputBarView instance, CustomerSettings customerSettings) {
    instance.userPreferences = customerSettings;
  }

  public static void injectAppTimeUtils(InputBarView instance, AppTimeUtils appTimeUtils) {
    instance.captureUriProvider = appTimeUtils;
  }

  public static void injectConversationApi(InputBarView instance, ConversationApi conversationApi) {
    instance.apiService = conversationApi;
  }

  public static void injectFingerprintAuth(InputBarView instance, FingerprintAuth fingerprintAuth) {
    instance.fingerprintHelper = fingerprintAuth;
  }

  public static void injectImageUploader(InputBarView instance, ImageUploader imageUploader) {
    instance.serviceConfig = imageUploader;
  }
}
