/*
 * Immutable holder for a contact chip's display name, ids, avatar, email and phone, with accessors
 * implementing ContactChip. Equality and hashing cover all seven fields. Comparison against any
 * ContactChip goes through its getters, so a chip of another subclass with the same values counts
 * as equal.
 */
package com.velrivex.android.ui.messaging;

import com.velrivex.android.api.v4.models.response.story.Profile;

abstract class Chip extends ChipsAdapter.ContactChip {

  Chip(
      String displayName,
      String publicId,
      String contactId,
      Profile.Avatar avatar,
      String avatarUrl,
      String email,
      String phone) {
    // displayName is the one required field. equals and hashCode call methods on it without a null
    // check, so letting null through would make them throw.
    if (displayName == null) {
      throw new NullPointerException("Null displayName");
    }
    this.displayName = displayName;
    this.publicId = publicId;
    this.contactId = contactId;
    this.avatar = avatar;
    this.avatarUrl = avatarUrl;
    this.email = email;
    this.phone = phone;
  }

  private final String displayName;
  private final String publicId;
  private final String contactId;
  private final Profile.Avatar avatar;
  private final String avatarUrl;
  private final String email;
  private final String phone;

  @Override
  public String getName() {
    return displayName;
  }

  @Override
  public String getPublicId() {
    return publicId;
  }

  @Override
  public String getUserId() {
    return contactId;
  }

  @Override
  public Profile.Avatar getAvatar() {
    return avatar;
  }

  @Override
  public String getAvatarUrl() {
    return avatarUrl;
  }

  @Override
  public String getEmail() {
    return email;
  }

  @Override
  public String getPhone() {
    return phone;
  }

  @Override
  public String toString() {
    // Lists every field by name; string concatenation prints null fields as "null".
    return "Chip{"
        + "displayName="
        + displayName
        + ", publicId="
        + publicId
        + ", contactId="
        + contactId
        + ", avatar="
        + avatar
        + ", avatarUrl="
        + avatarUrl
        + ", email="
        + email
        + ", phone="
        + phone
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any ContactChip, not only Chip, and reads the other side through its getters. Each
    // nullable field matches when both sides are null or when equals holds.
    if (o instanceof ChipsAdapter.ContactChip) {
      ChipsAdapter.ContactChip that = (ChipsAdapter.ContactChip) o;
      return (this.displayName.equals(that.getName()))
          && ((this.publicId == null)
              ? (that.getPublicId() == null) : this.publicId.equals(that.getPublicId()))
          && ((this.contactId == null)
              ? (that.getUserId() == null) : this.contactId.equals(that.getUserId()))
          && ((this.avatar == null)
              ? (that.getAvatar() == null) : this.avatar.equals(that.getAvatar()))
          && ((this.avatarUrl == null)
              ? (that.getAvatarUrl() == null) : this.avatarUrl.equals(that.getAvatarUrl()))
          && ((this.email == null)
              ? (that.getEmail() == null) : this.email.equals(that.getEmail()))
          && ((this.phone == null)
              ? (that.getPhone() == null) : this.phone.equals(that.getPhone()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplies then XORs over every field, in the same order equals uses, with 0 for a null
    // field; int overflow just wraps. Example: starting at 1, the first step gives 1000003, and
    // XOR with a displayName hash of 97 yields 999970 before the next multiply.
    int h = 1;
    h *= 1000003;
    h ^= this.displayName.hashCode();
    h *= 1000003;
    h ^= (publicId == null) ? 0 : this.publicId.hashCode();
    h *= 1000003;
    h ^= (contactId == null) ? 0 : this.contactId.hashCode();
    h *= 1000003;
    h ^= (avatar == null) ? 0 : this.avatar.hashCode();
    h *= 1000003;
    h ^= (avatarUrl == null) ? 0 : this.avatarUrl.hashCode();
    h *= 1000003;
    h ^= (email == null) ? 0 : this.email.hashCode();
    h *= 1000003;
    h ^= (phone == null) ? 0 : this.phone.hashCode();
    return h;
  }
}
