/*
 * Validates IBAN-style codes with the mod-97 rule. The first four characters move to the end,
 * letters count as two-digit numbers, and the code is valid only when the remainder is 1.
 */
package com.velrivex.android.util;

import java.io.Serializable;

public final class IBANCheckDigit implements Serializable {
    /**
     * One shared instance; the class keeps no state between calls.
     */
    public static final IBANCheckDigit IBAN_CHECK_DIGIT = new IBANCheckDigit();
    private static final long serialVersionUID = -3600191725934382801L;

    public boolean isValid(String code) {
        if (code != null && code.length() >= 5) {
            String checkString = code.substring(2, 4);
            // The check-digit pair at index 2–3 may not be 00, 01 or 99, whatever the remainder
            // would be.
            if (!"00".equals(checkString) && !"01".equals(checkString) && !"99".equals(checkString)) {
                try {
                    if (calculateCheckValue(code) == 1) {
                        return true;
                    }

                    return false;
                } catch (Exception e) {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    private int calculateCheckValue(String code) throws Exception {
        String checkString = code.substring(4) + code.substring(0, 4);
        long val = 0L;

        for(int index = 0; index < checkString.length(); ++index) {
            char ch = checkString.charAt(index);
            int numeric = Character.getNumericValue(ch);
            // getNumericValue gives 0–9 for digits and 10–35 for letters in either case; other
            // characters give a negative value, throw, and make isValid return false.
            if (numeric < 0 || numeric > 35) {
                throw new Exception("Invalid Character[" + index + "] = '" + numeric + "'");
            }

            // A letter appends two digits and a digit appends one. Reducing once val passes
            // 999999999 keeps it far inside long range before the next multiply by at most 100.
            val = val * (long)(numeric > 9 ? 100 : 10) + (long)numeric;
            if (val > 999999999L) {
                val %= 97L;
            }
        }

        return (int)(val % 97L);
    }
}
