/*
 * Named feature switches; the constants carry no data of their own.
 */
package com.velrivex.android.models;

public enum  Feature {
    MULTIPLE_EMAILS,
    PLAID,
    SHOW_CALI_LEGAL_DISCLOSURE,
}
