package com.velrivex.android.models.api;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A bank (institution) whose accounts can be linked by signing in to it.
 */
public class ConnectableBank implements Serializable {

    /** The institution type the server knows the bank by. */
    public String type;

    public String name;

    /** URL of the bank's logo. */
    public String icon;

    /** The labels of the sign-in fields this bank asks for. */
    public Credentials credentials;

    public boolean isPinRequired() {
        return credentials != null && !TextUtils.isEmpty(credentials.pin);
    }

    public static class Credentials implements Serializable {
        public String username;

        public String password;

        /** Null or empty when the bank asks for no PIN. */
        public String pin;
    }
}
