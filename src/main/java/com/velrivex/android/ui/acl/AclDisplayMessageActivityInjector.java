/*
 * Two static setters that write the AclManager into aclRepository and the EventBus into analytics
 * of an AclDisplayMessageActivity, the two fields its onStart reads.
 */
package com.velrivex.android.ui.acl;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.AclManager;

public final class AclDisplayMessageActivityInjector {
  public static void injectAclRepository(
      AclDisplayMessageActivity instance, AclManager aclRepository) {
    instance.aclRepository = aclRepository;
  }

  public static void injectAnalytics(AclDisplayMessageActivity instance, EventBus analytics) {
    instance.analytics = analytics;
  }
}
