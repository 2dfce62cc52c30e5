/*
 * Stand-in for com.jumio.bam.BamCardInformation (the Jumio BAM credit-card scan SDK), which no package
 * registry serves: the scanned card details a BAM scan returns as an intent extra. The card scan cannot be
 * had here (see BamSDK), so none is ever made by this build; it is only read back from a Parcel.
 */
package com.jumio.bam;

import android.os.Parcel;
import android.os.Parcelable;

import com.jumio.bam.enums.CreditCardType;

import java.util.Arrays;

public class BamCardInformation implements Parcelable {
    private CreditCardType cardType;
    private char[] cardNumber;
    private char[] cardNumberGrouped;
    private char[] cardNumberMasked;
    private char[] cardExpiryDateMonth;
    private char[] cardExpiryDateYear;
    private char[] cardCvvCode;
    private char[] cardHolderName;
    private char[] cardSortCode;
    private char[] cardAccountNumber;
    private boolean cardSortCodeValid;
    private boolean cardAccountNumberValid;

    public static final Creator<BamCardInformation> CREATOR = new Creator<BamCardInformation>() {
        @Override public BamCardInformation createFromParcel(Parcel in) {
            BamCardInformation information = new BamCardInformation();
            String type = in.readString();
            information.cardType = type == null ? null : CreditCardType.valueOf(type);
            information.cardNumber = in.createCharArray();
            information.cardNumberGrouped = in.createCharArray();
            information.cardNumberMasked = in.createCharArray();
            information.cardExpiryDateMonth = in.createCharArray();
            information.cardExpiryDateYear = in.createCharArray();
            information.cardCvvCode = in.createCharArray();
            information.cardHolderName = in.createCharArray();
            information.cardSortCode = in.createCharArray();
            information.cardAccountNumber = in.createCharArray();
            information.cardSortCodeValid = in.readInt() != 0;
            information.cardAccountNumberValid = in.readInt() != 0;
            return information;
        }

        @Override public BamCardInformation[] newArray(int size) {
            return new BamCardInformation[size];
        }
    };

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardType == null ? null : cardType.name());
        dest.writeCharArray(cardNumber);
        dest.writeCharArray(cardNumberGrouped);
        dest.writeCharArray(cardNumberMasked);
        dest.writeCharArray(cardExpiryDateMonth);
        dest.writeCharArray(cardExpiryDateYear);
        dest.writeCharArray(cardCvvCode);
        dest.writeCharArray(cardHolderName);
        dest.writeCharArray(cardSortCode);
        dest.writeCharArray(cardAccountNumber);
        dest.writeInt(cardSortCodeValid ? 1 : 0);
        dest.writeInt(cardAccountNumberValid ? 1 : 0);
    }

    @Override public int describeContents() {
        return 0;
    }

    public CreditCardType getCardType() {
        return cardType;
    }

    public char[] getCardNumber() {
        return cardNumber;
    }

    public char[] getCardNumberGrouped() {
        return cardNumberGrouped;
    }

    public char[] getCardNumberMasked() {
        return cardNumberMasked;
    }

    public char[] getCardExpiryDateMonth() {
        return cardExpiryDateMonth;
    }

    public char[] getCardExpiryDateYear() {
        return cardExpiryDateYear;
    }

    public char[] getCardCvvCode() {
        return cardCvvCode;
    }

    public char[] getCardHolderName() {
        return cardHolderName;
    }

    public char[] getCardSortCode() {
        return cardSortCode;
    }

    public char[] getCardAccountNumber() {
        return cardAccountNumber;
    }

    public boolean isCardSortCodeValid() {
        return cardSortCodeValid;
    }

    public boolean isCardAccountNumberValid() {
        return cardAccountNumberValid;
    }

    /** Wipes the card details from memory. */
    public void clear() {
        for (char[] value : new char[][]{cardNumber, cardNumberGrouped, cardNumberMasked, cardExpiryDateMonth,
                cardExpiryDateYear, cardCvvCode, cardHolderName, cardSortCode, cardAccountNumber}) {
            if (value != null) {
                Arrays.fill(value, '\0');
            }
        }
        cardType = null;
        cardSortCodeValid = false;
        cardAccountNumberValid = false;
    }
}
