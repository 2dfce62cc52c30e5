/*
 * Immutable wrapper around one non-null NicknameType. The value is stored as newNicknameType and
 * read back through getNicknameType.
 */
package com.velrivex.android.analytics.events;

import com.velrivex.android.models.api.NicknameType;

final class AutoValue_ChangedNicknameSetting extends ChangedNicknameSettingEvent {

  private final NicknameType newNicknameType;

  AutoValue_ChangedNicknameSetting(
      NicknameType newNicknameType) {
    // A null type fails here with a NullPointerException, so later methods can use the field
    // directly.
    if (newNicknameType == null) {
      throw new NullPointerException("Null newNicknameType");
    }
    this.newNicknameType = newNicknameType;
  }

  @Override
  public NicknameType getNicknameType() {
    return newNicknameType;
  }

  @Override
  public String toString() {
    return "ChangedNicknameSetting{"
        + "newNicknameType=" + newNicknameType
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ChangedNicknameSettingEvent) {
      ChangedNicknameSettingEvent that = (ChangedNicknameSettingEvent) o;
      // Compares against any ChangedNicknameSettingEvent through its getter, so equality does not
      // depend on the concrete subclass.
      return this.newNicknameType.equals(that.getNicknameType());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= newNicknameType.hashCode();
    return h;
  }

}
