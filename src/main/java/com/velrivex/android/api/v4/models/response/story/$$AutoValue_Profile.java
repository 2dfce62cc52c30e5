/*
 * Holds an immutable profile record of eleven optional values, among them an Avatar and a Map of
 * named Boolean flags, with value-based equals, hashCode and toString and a Builder for creating
 * and editing instances. No property is checked for null, so any mix of missing values can be
 * built, and equals and hashCode treat null as a value of its own. toBuilder() loads every current
 * value into a new Builder, whose build() passes them to AutoValue_Profile; this is how a changed
 * copy is derived while the original stays as it is.
 */
package com.velrivex.android.api.v4.models.response.story;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

abstract class $$AutoValue_Profile extends Profile {

  /**
   * Stores every argument as given, nulls included. The actions map is kept by reference, so later
   * changes to that map object show through actions() and alter equals and hashCode results.
   */
  $$AutoValue_Profile(final String contactId, final String publicId, final String displayName, final String displayNameShortInternal, final String raw, final Avatar avatar, final Boolean hasReceivedReferralGift, final String sender, final String partner, final String countryCode, final Map<String, Boolean> actions) {
    this.contactId = contactId;
    this.publicId = publicId;
    this.displayName = displayName;
    this.displayNameShortInternal = displayNameShortInternal;
    this.raw = raw;
    this.avatar = avatar;
    this.hasReceivedReferralGift = hasReceivedReferralGift;
    this.sender = sender;
    this.partner = partner;
    this.countryCode = countryCode;
    this.actions = actions;
  }

  private final String contactId;
  private final String publicId;
  private final String displayName;
  private final String displayNameShortInternal;
  private final String raw;
  private final Avatar avatar;
  private final Boolean hasReceivedReferralGift;
  private final String sender;
  private final String partner;
  private final String countryCode;
  private final Map<String, Boolean> actions;

  @Override
  public String contactId() {
    return contactId;
  }

  @Override
  public String publicId() {
    return publicId;
  }

  @Override
  public String displayName() {
    return displayName;
  }

  /**
   * Package-private accessor whose annotation gives "displayNameShort", not the property name, as
   * its JSON name.
   */
  @SerializedName(value = "displayNameShort")
  @Override
  String displayNameShortInternal() {
    return displayNameShortInternal;
  }

  @Override
  public String raw() {
    return raw;
  }

  @Override
  public Avatar avatar() {
    return avatar;
  }

  @Override
  public Boolean hasReceivedReferralGift() {
    return hasReceivedReferralGift;
  }

  @Override
  public String sender() {
    return sender;
  }

  @Override
  public String partner() {
    return partner;
  }

  /**
   * The annotation names this property "country" for JSON, while the Java property is countryCode.
   */
  @SerializedName(value = "country")
  @Override
  public String countryCode() {
    return countryCode;
  }

  /**
   * Package-private, so code outside this package cannot read the flag map directly; the Builder
   * still copies it through this accessor.
   */
  @Override
  Map<String, Boolean> actions() {
    return actions;
  }

  @Override
  public String toString() {
    return "Profile{"
        + "contactId=" + contactId + ", "
        + "publicId=" + publicId + ", "
        + "displayName=" + displayName + ", "
        + "displayNameShortInternal=" + displayNameShortInternal + ", "
        + "raw=" + raw + ", "
        + "avatar=" + avatar + ", "
        + "hasReceivedReferralGift=" + hasReceivedReferralGift + ", "
        + "sender=" + sender + ", "
        + "partner=" + partner + ", "
        + "countryCode=" + countryCode + ", "
        + "actions=" + actions
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Profile) {
      Profile that = (Profile) o;
      // Each term counts two nulls as equal and a null against a non-null as unequal. It reads the
      // other side through its accessors, so any Profile implementation can match, and all eleven
      // properties must agree.
      return (this.contactId == null ? that.contactId() == null : this.contactId.equals(that.contactId()))
           && (this.publicId == null ? that.publicId() == null : this.publicId.equals(that.publicId()))
           && (this.displayName == null ? that.displayName() == null : this.displayName.equals(that.displayName()))
           && (this.displayNameShortInternal == null ? that.displayNameShortInternal() == null : this.displayNameShortInternal.equals(that.displayNameShortInternal()))
           && (this.raw == null ? that.raw() == null : this.raw.equals(that.raw()))
           && (this.avatar == null ? that.avatar() == null : this.avatar.equals(that.avatar()))
           && (this.hasReceivedReferralGift == null ? that.hasReceivedReferralGift() == null : this.hasReceivedReferralGift.equals(that.hasReceivedReferralGift()))
           && (this.sender == null ? that.sender() == null : this.sender.equals(that.sender()))
           && (this.partner == null ? that.partner() == null : this.partner.equals(that.partner()))
           && (this.countryCode == null ? that.countryCode() == null : this.countryCode.equals(that.countryCode()))
           && (this.actions == null ? that.actions() == null : this.actions.equals(that.actions()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // A null field adds 0 after the multiply. With the first two fields null, h$ goes 1, then
    // 1000003, then 1000003 × 1000003, which wraps past the int range to -721379959.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (contactId == null) ? 0 : contactId.hashCode();
    h$ *= 1000003;
    h$ ^= (publicId == null) ? 0 : publicId.hashCode();
    h$ *= 1000003;
    h$ ^= (displayName == null) ? 0 : displayName.hashCode();
    h$ *= 1000003;
    h$ ^= (displayNameShortInternal == null) ? 0 : displayNameShortInternal.hashCode();
    h$ *= 1000003;
    h$ ^= (raw == null) ? 0 : raw.hashCode();
    h$ *= 1000003;
    h$ ^= (avatar == null) ? 0 : avatar.hashCode();
    h$ *= 1000003;
    h$ ^= (hasReceivedReferralGift == null) ? 0 : hasReceivedReferralGift.hashCode();
    h$ *= 1000003;
    h$ ^= (sender == null) ? 0 : sender.hashCode();
    h$ *= 1000003;
    h$ ^= (partner == null) ? 0 : partner.hashCode();
    h$ *= 1000003;
    h$ ^= (countryCode == null) ? 0 : countryCode.hashCode();
    h$ *= 1000003;
    h$ ^= (actions == null) ? 0 : actions.hashCode();
    return h$;
  }

  @Override
  public Profile.Builder toBuilder() {
    // Passes this instance so the Builder starts from all current values; setting some of them and
    // calling build() leaves this object unchanged.
    return new Builder(this);
  }

  /**
   * A new Builder starts with all eleven properties null, and build() accepts that state, giving a
   * Profile whose accessors all return null.
   */
  static final class Builder implements Profile.Builder {

    Builder() {
    }

    /**
     * Reads through the source's accessors, the package-private ones included, and keeps the same
     * Avatar and Map references rather than duplicates of them.
     */
    private Builder(Profile source) {
      this.contactId = source.contactId();
      this.publicId = source.publicId();
      this.displayName = source.displayName();
      this.displayNameShortInternal = source.displayNameShortInternal();
      this.raw = source.raw();
      this.avatar = source.avatar();
      this.hasReceivedReferralGift = source.hasReceivedReferralGift();
      this.sender = source.sender();
      this.partner = source.partner();
      this.countryCode = source.countryCode();
      this.actions = source.actions();
    }

    private String contactId;
    private String publicId;
    private String displayName;
    private String displayNameShortInternal;
    private String raw;
    private Avatar avatar;
    private Boolean hasReceivedReferralGift;
    private String sender;
    private String partner;
    private String countryCode;
    private Map<String, Boolean> actions;

    @Override
    public Profile.Builder contactId(String contactId) {
      // Setters accept null, which clears a value loaded by toBuilder(); the other setters behave
      // the same way.
      this.contactId = contactId;
      return this;
    }

    @Override
    public Profile.Builder publicId(String publicId) {
      this.publicId = publicId;
      return this;
    }

    @Override
    public Profile.Builder displayName(String displayName) {
      this.displayName = displayName;
      return this;
    }

    @Override
    public Profile.Builder displayNameShortInternal(String displayNameShortInternal) {
      this.displayNameShortInternal = displayNameShortInternal;
      return this;
    }

    @Override
    public Profile.Builder raw(String raw) {
      this.raw = raw;
      return this;
    }

    @Override
    public Profile.Builder avatar(Avatar avatar) {
      this.avatar = avatar;
      return this;
    }

    @Override
    public Profile.Builder hasReceivedReferralGift(Boolean hasReceivedReferralGift) {
      this.hasReceivedReferralGift = hasReceivedReferralGift;
      return this;
    }

    @Override
    public Profile.Builder sender(String sender) {
      this.sender = sender;
      return this;
    }

    @Override
    public Profile.Builder partner(String partner) {
      this.partner = partner;
      return this;
    }

    @Override
    public Profile.Builder countryCode(String countryCode) {
      this.countryCode = countryCode;
      return this;
    }

    @Override
    public Profile.Builder actions(Map<String, Boolean> actions) {
      this.actions = actions;
      return this;
    }

    @Override
    public Profile build() {
      // No required-property check is made here. Whatever the fields hold, null or not, is handed
      // to AutoValue_Profile in constructor order.
      return new AutoValue_Profile(
          this.contactId,
          this.publicId,
          this.displayName,
          this.displayNameShortInternal,
          this.raw,
          this.avatar,
          this.hasReceivedReferralGift,
          this.sender,
          this.partner,
          this.countryCode,
          this.actions);
    }

  }

}
