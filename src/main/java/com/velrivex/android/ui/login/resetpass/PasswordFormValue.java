/*
 * Immutable pair of passwords whose equality and hash depend on both strings. It compares equal to
 * any PasswordForm whose getters return the same two values.
 */
package com.velrivex.android.ui.login.resetpass;

/**
 * Holds the two entered passwords with value equality.
 */
abstract class PasswordFormValue extends ChangePasswordFragment.PasswordForm {

  private final String password1;
  private final String password2;

  PasswordFormValue(String password1, String password2) {
    // Nulls are rejected with a NullPointerException naming the parameter. This guarantees the
    // getters never return null and that equals and hashCode can dereference both fields.
    if (password1 == null) {
      throw new NullPointerException("Null password1");
    }
    this.password1 = password1;
    if (password2 == null) {
      throw new NullPointerException("Null password2");
    }
    this.password2 = password2;
  }

  @Override
  public String getPassword1() {
    return password1;
  }

  @Override
  public String getPassword2() {
    return password2;
  }

  @Override
  public String toString() {
    return "PasswordReset{"
        + "password1=" + password1 + ", "
        + "password2=" + password2
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any PasswordForm implementation is accepted, not only this class, and it is compared through
    // its getters.
    if (o instanceof ChangePasswordFragment.PasswordForm) {
      ChangePasswordFragment.PasswordForm that = (ChangePasswordFragment.PasswordForm) o;
      return (this.password1.equals(that.getPassword1()))
          && (this.password2.equals(that.getPassword2()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // The hash multiplies by 1000003 before XORing in each string's hash. Int overflow wraps
    // silently, and swapping the two passwords generally changes the result.
    h *= 1000003;
    h ^= this.password1.hashCode();
    h *= 1000003;
    h ^= this.password2.hashCode();
    return h;
  }
}
