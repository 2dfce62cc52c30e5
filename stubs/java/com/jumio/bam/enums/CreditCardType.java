/*
 * Stand-in for com.jumio.bam.enums.CreditCardType (the Jumio BAM card-scan SDK), which no package registry
 * serves. Only the card types the app names.
 */
package com.jumio.bam.enums;

public enum CreditCardType {
    VISA,
    MASTER_CARD
}
