/*
 * Identity-verification states, with `parse` mapping server strings to them.
 */
package com.velrivex.android.models;

public enum IdvStatus {
    OK,
    REQUIRED,
    IN_PROGRESS;


    public static IdvStatus parse(String status) {
        // Any unrecognised string maps to OK. A null status throws `NullPointerException` from the
        // string switch.
        switch (status) {
            case "REQUIRED":
                return REQUIRED;
            case "IN_PROGRESS":
                return IN_PROGRESS;
            default:
                return OK;
        }
    }
}
