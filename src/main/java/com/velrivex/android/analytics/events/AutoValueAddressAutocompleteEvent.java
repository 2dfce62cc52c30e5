/*
 * Immutable value class behind AddressAutocompleteEvent that holds the single flag and bases its
 * string form, equality and hash on it alone.
 */
package com.velrivex.android.analytics.events;

final class AutoValueAddressAutocompleteEvent extends AddressAutocompleteEvent {
  private final boolean succeeded;

  AutoValueAddressAutocompleteEvent(boolean succeeded) {
    this.succeeded = succeeded;
  }

  @Override
  public boolean isSucceeded() {
    return succeeded;
  }

  @Override
  public String toString() {
    return "AddressAutocompleteEvent{succeeded=" + succeeded + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any AddressAutocompleteEvent, not only this class, and compares through the
    // isSucceeded getter.
    if (o instanceof AddressAutocompleteEvent) {
      AddressAutocompleteEvent that = (AddressAutocompleteEvent) o;
      return succeeded == that.isSucceeded();
    }
    return false;
  }

  @Override
  public int hashCode() {
    // 1231 and 1237 are what Boolean.hashCode gives for true and false, and 0xf4243 is 1000003.
    return (succeeded ? 1231 : 1237) ^ 0xf4243;
  }
}
