/*
 * Immutable email and password pair that fulfils the Credentials contract. It rejects null fields
 * at construction, so equals and hashCode never meet a null field.
 */
package com.velrivex.android.ui.login;

abstract class SignInParams extends LoginActivity.Credentials {

    SignInParams(String email, String password) {
        if (email == null) {
            throw new NullPointerException("Null email");
        }
        this.email = email;
        if (password == null) {
            throw new NullPointerException("Null password");
        }
        this.password = password;
    }

    private final String email;
    private final String password;

    @Override
    public String email() {
        return email;
    }

    @Override
    public String password() {
        return password;
    }

    @Override
    public String toString() {
        return "SignIn{"
                + "email=" + email + ", "
                + "password=" + password
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Equality accepts any Credentials implementation and compares through its accessors, so
        // instances of other subclasses holding the same values compare equal.
        if (o instanceof LoginActivity.Credentials) {
            LoginActivity.Credentials that = (LoginActivity.Credentials) o;
            return this.email.equals(that.email())
                    && this.password.equals(that.password());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Order-dependent mix in wrapping int arithmetic: with field hashes e and p the result is
        // ((1000003 ^ e) * 1000003) ^ p, consistent with equals.
        int h = 1;
        h *= 1000003;
        h ^= this.email.hashCode();
        h *= 1000003;
        h ^= this.password.hashCode();
        return h;
    }

}
