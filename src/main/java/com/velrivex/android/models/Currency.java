/*
 * Fixed set of currencies, each holding its code, display symbol, subunits per whole unit, decimal
 * places and two display flags. `parse` turns a code string into a constant. `getName` gives a
 * localized name for four currencies and the code for the rest. Parceling stores only the
 * constant's ordinal. `Money` relies on `perUnit` and `precision` to convert between subunit
 * counts and decimal amounts.
 */
package com.velrivex.android.models;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import com.velrivex.android.R;

public enum Currency implements Parcelable {
    // precision is in numbers of symbols after the decimal
    // per unit is how many subunits there are per whole unit
    // for instance for USD, 1 dollar is 100 cents
    // for instance 27 would mean 27 cents or $0.27
    BTC("BTC", "BTC", 100000000, 8, false, true),
    /**
     * Every fiat entry has `showSymbol` true and `showCode` false, the reverse of BTC. Symbols are
     * not unique, e.g. "$" is used by ARS, MXN, SRD and USD, so identify a currency by its code,
     * never its symbol.
     */
    AED("AED", "DH", 100, 2, true, false),
    ALL("ALL", "L", 100, 2, true, false),
    AMD("AMD", "AMD", 100, 2, true, false),
    ANG("ANG", "ƒ", 100, 2, true, false),
    AOA("AOA", "Kz", 100, 2, true, false),
    ARS("ARS", "$", 100, 2, true, false),
    AUD("AUD", "A$", 100, 2, true, false),
    AWG("AWG", "ƒ", 100, 2, true, false),
    AZN("AZN", "m", 100, 2, true, false),
    BAM("BAM", "KM", 100, 2, true, false),
    BBD("BBD", "Bds$", 100, 2, true, false),
    BDT("BDT", "৳", 100, 2, true, false),
    BGN("BGN", "лв", 100, 2, true, false),
    /**
     * Three-decimal currencies use `perUnit` 1000. Across all entries `perUnit` equals ten to the
     * power of `precision` (1/0, 100/2, 1000/3, 100000000/8), which `Money.amount` relies on for
     * exact division. Keep that pairing when adding a currency.
     */
    BHD("BHD", "BD", 1000, 3, true, false),
    BIF("BIF", "FBu", 100, 2, true, false),
    BMD("BMD", "BD$", 100, 2, true, false),
    BND("BND", "B$", 100, 2, true, false),
    BOB("BOB", "Bs", 100, 2, true, false),
    BRL("BRL", "R$", 100, 2, true, false),
    BSD("BSD", "B$", 100, 2, true, false),
    BTN("BTN", "Nu.", 100, 2, true, false),
    BWP("BWP", "P", 100, 2, true, false),
    BYR("BYR", "Br", 100, 2, true, false),
    BZD("BZD", "BZ$", 100, 2, true, false),
    CAD("CAD", "CA$", 100, 2, true, false),
    CDF("CDF", "FC", 100, 2, true, false),
    CHF("CHF", "CHF", 100, 2, true, false),
    CLP("CLP", "CLP$", 100, 2, true, false),
    CNY("CNY", "¥", 100, 2, true, false),
    COP("COP", "COL$", 100, 2, true, false),
    CRC("CRC", "₡", 100, 2, true, false),
    CUP("CUP", "$MN", 100, 2, true, false),
    /**
     * Zero-decimal entries use `perUnit` 1, so a subunit count is already the whole amount: 500
     * subunits of CVE is 500 CVE.
     */
    CVE("CVE", "Esc", 1, 0, true, false),
    CZK("CZK", "Kč", 100, 2, true, false),
    DJF("DJF", "Djf", 1, 0, true, false),
    DKK("DKK", "kr", 100, 2, true, false),
    DOP("DOP", "RD$", 100, 2, true, false),
    DZD("DZD", "DA", 100, 2, true, false),
    EGP("EGP", "LE", 100, 2, true, false),
    ERN("ERN", "Nfk", 100, 2, true, false),
    ETB("ETB", "Br", 100, 2, true, false),
    EUR("EUR", "€", 100, 2, true, false),
    FJD("FJD", "FJ$", 100, 2, true, false),
    FKP("FKP", "£", 100, 2, true, false),
    GBP("GBP", "£", 100, 2, true, false),
    GEL("GEL", "ლ", 100, 2, true, false),
    GHS("GHS", "GH₵", 100, 2, true, false),
    GIP("GIP", "£", 100, 2, true, false),
    GMD("GMD", "D", 100, 2, true, false),
    GNF("GNF", "FG", 1, 0, true, false),
    GTQ("GTQ", "Q", 100, 2, true, false),
    GYD("GYD", "G$", 100, 2, true, false),
    HKD("HKD", "HK$", 100, 2, true, false),
    HNL("HNL", "L", 100, 2, true, false),
    HRK("HRK", "kn", 100, 2, true, false),
    HTG("HTG", "G", 100, 2, true, false),
    HUF("HUF", "Ft", 100, 2, true, false),
    IDR("IDR", "Rp", 1, 0, true, false),
    ILS("ILS", "₪", 100, 2, true, false),
    INR("INR", "₹", 100, 2, true, false),
    IQD("IQD", "IQD", 1, 0, true, false),
    IRR("IRR", "IRR", 100, 2, true, false),
    ISK("ISK", "kr", 1, 0, true, false),
    JMD("JMD", "J$", 100, 2, true, false),
    JOD("JOD", "JD", 100, 2, true, false),
    JPY("JPY", "¥", 1, 0, true, false),
    KES("KES", "KSh", 100, 2, true, false),
    KGS("KGS", "KGS", 100, 2, true, false),
    KHR("KHR", "៛", 100, 2, true, false),
    KMF("KMF", "CFƒ", 1, 0, true, false),
    KPW("KPW", "₩", 100, 2, true, false),
    KRW("KRW", "₩", 1, 0, true, false),
    KWD("KWD", "KD", 1000, 3, true, false),
    KYD("KYD", "CI$", 100, 2, true, false),
    KZT("KZT", "T", 100, 2, true, false),
    LAK("LAK", "₭", 100, 2, true, false),
    LBP("LBP", "LL", 100, 2, true, false),
    LKR("LKR", "Rs", 100, 2, true, false),
    LRD("LRD", "L$", 100, 2, true, false),
    LSL("LSL", "M", 100, 2, true, false),
    LTL("LTL", "Lt", 100, 2, true, false),
    LYD("LYD", "LD", 1000, 3, true, false),
    MAD("MAD", "DH", 100, 2, true, false),
    MDL("MDL", "MDL", 100, 2, true, false),
    MKD("MKD", "ден", 100, 2, true, false),
    MMK("MMK", "K", 100, 2, true, false),
    MNT("MNT", "₮", 1, 0, true, false),
    MOP("MOP", "MOP$", 100, 2, true, false),
    MUR("MUR", "₨", 1, 0, true, false),
    MVR("MVR", "Rf", 100, 2, true, false),
    MWK("MWK", "MK", 100, 2, true, false),
    MXN("MXN", "$", 100, 2, true, false),
    MYR("MYR", "RM", 100, 2, true, false),
    MZN("MZN", "MT", 100, 2, true, false),
    NAD("NAD", "N$", 100, 2, true, false),
    NGN("NGN", "₦", 100, 2, true, false),
    NIO("NIO", "C$", 100, 2, true, false),
    NOK("NOK", "kr", 100, 2, true, false),
    NPR("NPR", "₨", 100, 2, true, false),
    NZD("NZD", "NZ$", 100, 2, true, false),
    OMR("OMR", "OMR", 1000, 3, true, false),
    PAB("PAB", "B/.", 100, 2, true, false),
    PEN("PEN", "S/.", 100, 2, true, false),
    PGK("PGK", "K", 100, 2, true, false),
    PHP("PHP", "₱", 100, 2, true, false),
    PKR("PKR", "Rs", 1, 0, true, false),
    PLN("PLN", "zł", 100, 2, true, false),
    PYG("PYG", "₲", 1, 0, true, false),
    QAR("QAR", "QR", 100, 2, true, false),
    RON("RON", "lei", 100, 2, true, false),
    RSD("RSD", "РСД", 1, 0, true, false),
    RUB("RUB", "₽", 100, 2, true, false),
    RWF("RWF", "RF", 1, 0, true, false),
    SAR("SAR", "SR", 100, 2, true, false),
    SBD("SBD", "SI$", 100, 2, true, false),
    SCR("SCR", "SR", 100, 2, true, false),
    SDG("SDG", "£", 100, 2, true, false),
    SEK("SEK", "kr", 100, 2, true, false),
    SGD("SGD", "S$", 100, 2, true, false),
    SHP("SHP", "£", 100, 2, true, false),
    SLL("SLL", "Le", 100, 2, true, false),
    SOS("SOS", "Sh.So.", 100, 2, true, false),
    SRD("SRD", "$", 100, 2, true, false),
    STD("STD", "Db", 1, 0, true, false),
    SYP("SYP", "£S", 1, 0, true, false),
    SZL("SZL", "E", 100, 2, true, false),
    THB("THB", "฿", 100, 2, true, false),
    TJS("TJS", "TJS", 100, 2, true, false),
    TMT("TMT", "T", 100, 2, true, false),
    TND("TND", "DT", 1000, 3, true, false),
    TOP("TOP", "T$", 100, 2, true, false),
    TRY("TRY", "₺", 100, 2, true, false),
    TTD("TTD", "TT$", 100, 2, true, false),
    TWD("TWD", "NT$", 100, 2, true, false),
    TZS("TZS", "TSh", 100, 2, true, false),
    UAH("UAH", "₴", 100, 2, true, false),
    UGX("UGX", "USh", 1, 0, true, false),
    USD("USD", "$", 100, 2, true, false),
    UYU("UYU", "$U", 1, 0, true, false),
    UZS("UZS", "лв", 1, 0, true, false),
    VEF("VEF", "Bs.", 100, 2, true, false),
    VND("VND", "₫", 100, 2, true, false),
    VUV("VUV", "Vt", 1, 0, true, false),
    WST("WST", "WS$", 100, 2, true, false),
    XAF("XAF", "FCFA", 1, 0, true, false),
    XCD("XCD", "EC$", 100, 2, true, false),
    XOF("XOF", "CFA", 1, 0, true, false),
    XPF("XPF", "F", 1, 0, true, false),
    YER("YER", "YER", 1, 0, true, false),
    ZAR("ZAR", "R", 100, 2, true, false),
    ZMK("ZMK", "ZMK", 100, 2, true, false),
    /**
     * Ends the constant list. Parcels store ordinals, so add new currencies only at the end.
     * Inserting or reordering constants changes which currency an existing ordinal decodes to.
     */
    ;
    public String code, symbol;
    /**
     * `Money.create` multiplies an amount by this value, and `Money.amount` divides a subunit
     * count by it, e.g. 2.50 GBP times 100 gives 250 subunits.
     */
    public int perUnit;
    /**
     * `Money.amount` rounds to this many decimals with HALF_UP, so it should agree with `perUnit`.
     */
    public int precision;
    /**
     * Display flags. Only BTC has `showCode` true and `showSymbol` false; all other constants have
     * the opposite.
     */
    public boolean showSymbol, showCode;

    /**
     * Only USD, EUR, GBP and BTC have string resources here; `useTitle` chooses between the title
     * form and the plain form. Any other constant returns its bare code whatever `useTitle` is,
     * e.g. JPY gives "JPY".
     */
    public String getName(Resources res, boolean useTitle) {
        switch (this) {
            case USD:
                return res.getString(useTitle ? R.string.us_dollars_title : R.string.us_dollars);
            case EUR:
                return res.getString(useTitle ? R.string.euro_title : R.string.euro);
            case GBP:
                return res.getString(useTitle ? R.string.british_pounds_title : R.string.british_pounds);
            case BTC:
                return res.getString(useTitle ? R.string.bitcoin_title : R.string.bitcoin);
            default:
                return this.code;
        }
    }

    /**
     * Scans all constants in declaration order, comparing codes exactly. Matching is
     * case-sensitive, so "usd" falls through and throws. A null argument matches nothing and also
     * throws `IllegalArgumentException`, because `equals(null)` is false.
     */
    public static Currency parse(String currencyCode) {
        for (Currency currency : Currency.values()) {
            if (currency.code.equals(currencyCode)) {
                return currency;
            }
        }
        throw new IllegalArgumentException("Cannot parse currency code: " + currencyCode);
    }

    /**
     * Arguments follow each constant's list in order: code, symbol, `perUnit`, `precision`,
     * `showSymbol`, `showCode`.
     */
    Currency(String code, String symbol, int perUnit, int precision, boolean showSymbol, boolean showCode) {
        this.code = code;
        this.symbol = symbol;
        this.perUnit = perUnit;
        this.precision = precision;
        this.showSymbol = showSymbol;
        this.showCode = showCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel holds only the ordinal, so the reader must have the same constant order as
        // the writer.
        dest.writeInt(this.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Currency> CREATOR = new Creator<Currency>() {
        @Override
        public Currency createFromParcel(Parcel source) {
            // Indexes `values()` by the stored ordinal. A value outside 0 to count minus one
            // throws `ArrayIndexOutOfBoundsException`.
            return Currency.values()[source.readInt()];
        }

        @Override
        public Currency[] newArray(int size) {
            return new Currency[size];
        }
    };
}
