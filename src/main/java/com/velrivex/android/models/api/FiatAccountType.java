/*
 * Account kinds; FiatAccount counts CHECKING and SAVINGS as banks and DEBIT and CREDIT as cards.
 */
package com.velrivex.android.models.api;

public enum FiatAccountType
{
    DEBIT,
    CHECKING,
    SAVINGS,
    CREDIT,
    EU_BANK,
    UK_BANK
}
