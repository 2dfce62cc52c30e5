package com.velrivex.android.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IBANCheckDigitTest {
    @Test
    public void acceptsIbansWhoseCheckDigitsAddUp() {
        assertTrue(IBANCheckDigit.IBAN_CHECK_DIGIT.isValid("GB82WEST12345698765432"));
        assertTrue(IBANCheckDigit.IBAN_CHECK_DIGIT.isValid("DE89370400440532013000"));
    }

    @Test
    public void refusesWrongDigitsReservedDigitsAndBadCharacters() {
        assertFalse(IBANCheckDigit.IBAN_CHECK_DIGIT.isValid("GB83WEST12345698765432"));
        assertFalse(IBANCheckDigit.IBAN_CHECK_DIGIT.isValid("GB00WEST12345698765432"));
        assertFalse(IBANCheckDigit.IBAN_CHECK_DIGIT.isValid("GB82WEST1234569876543!"));
        assertFalse(IBANCheckDigit.IBAN_CHECK_DIGIT.isValid("GB8"));
        assertFalse(IBANCheckDigit.IBAN_CHECK_DIGIT.isValid(null));
    }
}
