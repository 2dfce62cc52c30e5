/*
 * Holds the non-null customer identifier for a login event and exposes it through getLoginName;
 * equality and hashing use only that identifier.
 */
package com.velrivex.android.analytics.events;

final class LoginEventImpl extends LoginEvent {
    private final String customerId;

    LoginEventImpl(String customerId) {
        if (customerId == null) {
            throw new NullPointerException("Null customerId");
        }
        this.customerId = customerId;
    }

    @Override
    public String getLoginName() {
        return customerId;
    }

    @Override
    public String toString() {
        // toString prints the value under the key customerId, which differs from the getter's
        // name.
        return "LoginEvent{"
                + "customerId=" + customerId
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof LoginEvent) {
            LoginEvent that = (LoginEvent) o;
            return this.customerId.equals(that.getLoginName());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= this.customerId.hashCode();
        return h;
    }

}
