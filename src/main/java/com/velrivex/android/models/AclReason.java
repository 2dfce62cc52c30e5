/*
 * Wraps a raw reason string, so known values are shared constants while any other string can still
 * be represented through create. As an AutoValue class, two reasons are equal when their strings
 * are equal, and Acl's checks rely on that equality.
 */
package com.velrivex.android.models;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class AclReason implements Parcelable {
  // @formatter:off
  public static final AclReason APP_OUTDATED = AclReason.create("APP_OUTDATED");
  public static final AclReason BANNED = AclReason.create("BANNED");
  public static final AclReason CLOSED = AclReason.create("CLOSED");
  public static final AclReason EOL = AclReason.create("EOL");
  public static final AclReason GALAPAGOS_DISABLED = AclReason.create("GALAPAGOS_DISABLED");
  public static final AclReason LOCATION_DISABLED = AclReason.create("LOCATION_DISABLED");
  public static final AclReason SUSPENDED = AclReason.create("SUSPENDED");
  public static final AclReason PENDING = AclReason.create("PENDING");
  public static final AclReason IDV_REQUIRED = AclReason.create("IDV_REQUIRED");
  public static final AclReason IDV_PENDING = AclReason.create("IDV_PENDING");
  public static final AclReason DEPOSIT_ONLY = AclReason.create("DEPOSIT_ONLY");
  public static final AclReason ENABLED = AclReason.create("ENABLED");
  public static final AclReason DISABLED = AclReason.create("DISABLED");
  public static final AclReason VERIFYING_ACCOUNT = AclReason.create("VERIFYING_ACCOUNT");
  public static final AclReason TICKLE_VERIFICATION_REQUIRED =
                                                AclReason.create("TICKLE_VERIFICATION_REQUIRED");
  public static final AclReason EMAIL_VERIFICATION_REQUIRED =
                                                AclReason.create("EMAIL_VERIFICATION_REQUIRED");
  // @formatter:on

  public static final AclReason DOB_REQUIRED = AclReason.create("DOB_REQUIRED");
  public static final AclReason GDPR_ONBOARDING = AclReason.create("GDPR_ONBOARDING");
  public static final AclReason GDPR_PII = AclReason.create("GDPR_PII");
  public static final AclReason GDPR_UPDATE = AclReason.create("GDPR_UPDATE");

  /**
   * Builds a new instance on every call, even for a string that matches a constant, so reasons
   * must be compared with equals rather than ==; create("ENABLED").equals(ENABLED) is true.
   */
  public static AclReason create(String originalValue) {
    return new AutoValue_AclReason(originalValue);
  }

  /**
   * The exact string given to create, with no case folding, so create("enabled") does not equal
   * ENABLED.
   */
  public abstract String originalValue();
}
