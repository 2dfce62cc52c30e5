/*
 * Holds a non-null first and last name as a NameParts, with field-wise equality and a matching
 * hash.
 */
package com.velrivex.android.ui.settings.profile;

abstract class ProfileNameValue extends NameParts {
  private final String firstName;
  private final String lastName;

  ProfileNameValue(
      String firstName,
      String lastName) {
    // A null name throws NullPointerException at construction, so the getters never return null.
    if (firstName == null) {
      throw new NullPointerException("Null firstName");
    }
    this.firstName = firstName;
    if (lastName == null) {
      throw new NullPointerException("Null lastName");
    }
    this.lastName = lastName;
  }

  @Override
  public String getFirstName() {
    return firstName;
  }

  @Override
  public String getLastName() {
    return lastName;
  }

  @Override
  public String toString() {
    return "ProfileName{"
        + "firstName=" + firstName + ", "
        + "lastName=" + lastName
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any NameParts compares equal when both names match through its getters, for example a
    // ProfileNameParcel and another NameParts subclass holding the same strings.
    if (o instanceof NameParts) {
      NameParts that = (NameParts) o;
      return (this.firstName.equals(that.getFirstName()))
           && (this.lastName.equals(that.getLastName()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Uses the same 1000003 multiply-and-XOR scheme as the address value, over firstName then
    // lastName.
    int h = 1;
    h *= 1000003;
    h ^= firstName.hashCode();
    h *= 1000003;
    h ^= lastName.hashCode();
    return h;
  }

}
