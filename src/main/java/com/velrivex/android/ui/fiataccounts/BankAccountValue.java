/*
 * Holds one bank account's number, routing number and name as final strings behind the
 * BankAccountDetails accessors, and gives it value semantics so instances with the same three
 * strings compare and hash alike.
 */
package com.velrivex.android.ui.fiataccounts;

/**
 * Immutable value implementation of the bank account details.
 */
final class BankAccountValue extends AddBankAccountFragment.BankAccountDetails {
    private final String number;
    private final String routingNumber;
    private final String name;

    /**
     * Rejects a null for any field with a NullPointerException naming it; checks run in argument
     * order, so with several nulls the number is reported first. Empty strings are accepted.
     */
    BankAccountValue(String number, String rtn, String name) {
        if (number == null) {
            throw new NullPointerException("Null number");
        }
        this.number = number;
        if (rtn == null) {
            throw new NullPointerException("Null rtn");
        }
        this.routingNumber = rtn;
        if (name == null) {
            throw new NullPointerException("Null name");
        }
        this.name = name;
    }

    @Override
    public String accountNumber() {
        return number;
    }

    @Override
    public String routingNumber() {
        return routingNumber;
    }

    @Override
    public String accountName() {
        return name;
    }

    @Override
    public String toString() {
        return "BankAccount{"
                + "number=" + number + ", "
                + "rtn=" + routingNumber + ", "
                + "name=" + name
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any BankAccountDetails and compares through its three accessors, so an object of
        // another subclass holding the same strings is equal from this side.
        if (o instanceof AddBankAccountFragment.BankAccountDetails) {
            AddBankAccountFragment.BankAccountDetails that = (AddBankAccountFragment.BankAccountDetails) o;

            return number.equals(that.accountNumber())
                    && routingNumber.equals(that.routingNumber())
                    && name.equals(that.accountName());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Multiplies by 1000003 then XORs in each field's hash, in the same field order equals
        // uses, so equal values hash equally; int overflow simply wraps. For example, h becomes
        // 1000003 before the number's hash is XORed in.
        int h = 1;
        h *= 1000003;
        h ^= number.hashCode();
        h *= 1000003;
        h ^= routingNumber.hashCode();
        h *= 1000003;
        h ^= name.hashCode();
        return h;
    }
}
