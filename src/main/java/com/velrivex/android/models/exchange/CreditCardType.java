/*
 * Classifies card numbers as Visa, Mastercard or unknown. Each constant gets a list of regexes for
 * a complete number and a looser list for a number that is still being typed. The lists are
 * attached in the static initializer, after the constants exist, and UNKNOWN gets empty lists so
 * it matches nothing.
 */
package com.velrivex.android.models.exchange;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public enum CreditCardType {

    VISA, MASTERCARD, UNKNOWN;

    public Collection<Pattern> patterns;
    public Collection<Pattern> partialPatterns;

    static {
        //init all patterns
        List<Pattern> list = new ArrayList<>();
        // A complete Mastercard number has 16 digits and falls in the 51–55 prefix range or the
        // 2221–2720 range, which is split across several patterns by prefix.
        list.add(Pattern.compile("^(5[1-5][0-9]{14})$"));
        list.add(Pattern.compile("^(2221[0-9]{12})$"));
        list.add(Pattern.compile("^(222[2-9][0-9]{12})$"));
        list.add(Pattern.compile("^(22[3-9][0-9]{13})$"));
        list.add(Pattern.compile("^(2[3-6][0-9]{14})$"));
        list.add(Pattern.compile("^(27[01][0-9]{13})$"));
        list.add(Pattern.compile("^(2720[0-9]{12})$"));
        MASTERCARD.patterns = list;

        list = new ArrayList<>();
        // The partial forms need at least seven digits, for example "5512345" or "2221000", and
        // have no upper bound.
        list.add(Pattern.compile("^5[1-5][0-9]{5,}$"));
        list.add(Pattern.compile("^2221[0-9]{3,}$"));
        list.add(Pattern.compile("^222[2-9][0-9]{3,}$"));
        list.add(Pattern.compile("^22[3-9][0-9]{4,}$"));
        list.add(Pattern.compile("^2[3-6][0-9]{5,}$"));
        list.add(Pattern.compile("^27[01][0-9]{4,}$"));
        list.add(Pattern.compile("^2720[0-9]{3,}$"));
        MASTERCARD.partialPatterns = list;

        // A Visa number is a 4 followed by 12 or 15 digits, so 13 or 16 digits in total, and a
        // partial Visa number needs seven or more digits.
        VISA.patterns = Collections.singletonList(Pattern.compile("^4[0-9]{12}(?:[0-9]{3})?$"));
        VISA.partialPatterns = Collections.singletonList(Pattern.compile("^4[0-9]{6,}$"));

        UNKNOWN.patterns = Collections.emptyList();
        UNKNOWN.partialPatterns = Collections.emptyList();
    }

}
