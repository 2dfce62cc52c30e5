/*
 * Writes the AclManager into the view's aclRepository field, which showReason uses to fetch the
 * message.
 */
package com.velrivex.android.ui.acl;

import com.velrivex.android.api.AclManager;

public final class AclDisplayMessageViewInjector {
  public static void injectAclRepository(AclDisplayMessageView instance, AclManager aclRepository) {
    instance.aclRepository = aclRepository;
  }
}
