package com.velrivex.android.util;

import android.text.SpannableStringBuilder;

import com.velrivex.android.models.Currency;
import com.velrivex.android.models.Money;

import java.math.BigDecimal;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Helper class for formatting Money values.
 */
public class MoneyFormatter {
    public MoneyFormatter() {}

    /**
     * Default format with symbol and decimal point
     *
     * @param item The Money instance to format
     * @return Returns the formatted string
     */
    public static String format(Money item) {
        // BTC shows only the decimals it needs, so 1.5 stays 1.5. Other currencies pad to their
        // precision, so with precision 2, 5 gives 5.00.
        if (item.currency() == Currency.BTC) {
            // No minimum decimals
            return format(item, item.currency().precision, 0, false);
        } else {
            // Min decimals
            return format(item, item.currency().precision, item.currency().precision, false);
        }
    }

    /**
     * Custom formats, with symbol and code. --see also formatWithCode
     *
     * @param item          The Money instance to format
     * @param decimalPoints The final number of decimal points
     * @param minDecimals   Minimum Decimal Points
     * @param skipEmpty     If true, appends the decimal separator when the number has none.
     * @return Returns the formatted string
     */
    public static String format(Money item, int decimalPoints, int minDecimals, boolean skipEmpty) {
        // 1 Format the numbers
        NumberFormat formatter = NumberFormat.getInstance(Locale.getDefault());
        // Digits beyond decimalPoints are rounded by NumberFormat. Grouping and the separator
        // follow the default locale.
        formatter.setMaximumFractionDigits(decimalPoints);
        formatter.setMinimumFractionDigits(minDecimals);

        // 2 Build the formatted string
        String string;

        StringBuffer stringBuffer = new StringBuffer();
        // prepend with the negative sign
        if (item.isLessThanZero()) {
            // The sign goes before the symbol and the amount is formatted as abs, giving "-$5.00"
            // rather than "$-5.00".
            stringBuffer.append("-");
        }
        // prefix with symbol
        if (item.currency().showSymbol) {
            stringBuffer.append(item.currency().symbol);
        }
        // format the number
        String numberString = formatter.format(item.amount().abs());
        stringBuffer.append(numberString);

        // append with the decimal point
        String decimalSeparator = getDecimalSeparator2();
        // Compares against the same default locale as formatter, so "5" becomes "5." while "5.25"
        // is left alone.
        if (skipEmpty && !numberString.contains(decimalSeparator)) {
            stringBuffer.append(decimalSeparator);
        }

        // append with the currency code
        if (item.currency().showCode) {
            stringBuffer.append(" ");
            stringBuffer.append(item.currency().code);
        }

        string = stringBuffer.toString();

        return string;
    }

    /**
     * Money String as the amount without trailing zeros followed by the currency code, e.g. 1.5 BTC
     *
     * @param item The Money instance to format
     * @return Returns the formatted string
     */
    public static String formatWithCode(Money item) {
        // 1 Format the numbers
        int decimalPoints = item.currency().precision;
        // Pads to full precision, so stripTrailingZeros below sees the whole fraction. The code is
        // always appended here and the symbol never is.
        int minDecimals = item.currency().precision;
        NumberFormat formatter = NumberFormat.getInstance(Locale.getDefault());
        formatter.setMaximumFractionDigits(decimalPoints);
        formatter.setMinimumFractionDigits(minDecimals);

        // 2 Build the formatted string
        String string;

        StringBuffer stringBuffer = new StringBuffer();
        // prepend with the negative sign
        if (item.isLessThanZero()) {
            stringBuffer.append("-");
        }
        // format the number
        String numberString = formatter.format(item.amount().abs());

        // Only an all-zero fraction is removed: "2.00" gives "2", but "1.50" stays "1.50".
        numberString = stripTrailingZeros(numberString);
        stringBuffer.append(numberString);

        // append with the currency code
        stringBuffer.append(" ").append(item.currency().code);

        string = stringBuffer.toString();

        return string;
    }

    public static String formatExchangeRate(Float val, Currency fromCurrency, Currency toCurrency) {
       /*
        Exchange Rate line for quotes.
        Ex:  1 BTC = $355.00
        */

        SpannableStringBuilder builder = new SpannableStringBuilder();

        // A null val returns an empty string.
        if (val != null) {
            BigDecimal bigDecimalVal = BigDecimal.valueOf(val);
            // val is divided by 100, so 35500 gives 355.00 as in the example above.
            Money toAmount = Money.create(BigDecimal.ONE.multiply(bigDecimalVal).divide(new BigDecimal(100)), toCurrency);
            Money exchangeRate = Money.create(BigDecimal.ONE, fromCurrency);

            NumberFormat formatter = NumberFormat.getInstance(Locale.getDefault());
            // With no fraction digits the left side reads "1".
            formatter.setMaximumFractionDigits(0);

            if (exchangeRate.currency().showCode) {
                builder.append(stripTrailingZeros(formatter.format(exchangeRate.amount().abs())));
                builder.append(" ");
                builder.append(exchangeRate.currency().code);
            } else {
                builder.append(exchangeRate.currency().symbol);
                builder.append(stripTrailingZeros(formatter.format(exchangeRate.amount().abs())));
            }

            builder.append(" = ");
            builder.append(format(toAmount));
        }

        return builder.toString();
    }

    public static String toPlainString2(Money money) {
        // Rounds HALF_DOWN at currency precision, so 1.005 gives "1.00" and 1.006 gives "1.01".
        // The output always uses '.', with no grouping and no exponent.
        return money.amount().setScale(money.currency().precision, BigDecimal.ROUND_HALF_DOWN).toPlainString();
    }

    public static String stripTrailingZeros(String string) {
        // Pattern.quote stops a "." separator from acting as a regex wildcard.
        return string.replaceAll(Pattern.quote(getDecimalSeparator2()) + "0+$", "");
    }

    public static String getDecimalSeparator2() {
        // Uses the default locale, like every NumberFormat here. If one changes and the other does
        // not, the separator checks stop matching.
        return String.valueOf(DecimalFormatSymbols.getInstance(Locale.getDefault()).getDecimalSeparator());
    }
}
