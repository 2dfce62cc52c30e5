/*
 * Reports whether a string has at least MIN_LENGTH characters, six unless reassigned.
 */
package com.velrivex.android.util;

public class MinLengthCheck {
    public static int MIN_LENGTH = 6;

    public static boolean hasMinimumLength(String pass) {
        String trimmedPass = pass;
        return trimmedPass.length() >= MinLengthCheck.MIN_LENGTH;
    }
}
