/*
 * Models a bank account that can be linked, with its identifiers, balance, metadata and account
 * numbers, and lets it travel between Android components as a Parcelable. Instances come from the
 * Builder, which passes its collected fields to the package-private constructor, or from a Parcel
 * through CREATOR. The parcel constructor reads fields in exactly the order writeToParcel writes
 * them: three id strings, three Serializable nested objects, then two type strings.
 */
package com.velrivex.android.models.api;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.math.BigDecimal;

public class ConnectableBankAccount implements Parcelable {
    /**
     * Android uses this factory to rebuild accounts from a Parcel and to size typed arrays when
     * unparceling lists.
     */
    public static final Creator<ConnectableBankAccount> CREATOR = new Creator<ConnectableBankAccount>() {
        @Override
        public ConnectableBankAccount createFromParcel(Parcel in) {
            return new ConnectableBankAccount(in);
        }

        @Override
        public ConnectableBankAccount[] newArray(int size) {
            return new ConnectableBankAccount[size];
        }
    };

    public String accessToken;
    public String _id;
    public String _item;
    public String _user;
    public Balance balance;
    public Meta meta;
    public Numbers numbers;
    public String institutionType;
    public String type;

    /**
     * Package-private, so code outside this package builds instances through Builder; any argument
     * may be null.
     */
    ConnectableBankAccount(String _id, String _item, String _user, Balance balance, Meta meta, Numbers numbers, String institutionType, String type) {
        this._id = _id;
        this._item = _item;
        this._user = _user;
        this.balance = balance;
        this.meta = meta;
        this.numbers = numbers;
        this.institutionType = institutionType;
        this.type = type;
    }

    /**
     * Must read in the same sequence writeToParcel writes, because a Parcel carries no field
     * names. Swapping any two reads would hand values to the wrong fields or fail the casts below.
     */
    public ConnectableBankAccount(Parcel in) {
        this._id = in.readString();
        this._item = in.readString();
        this._user = in.readString();
        // The nested objects travel as Java-serialized blobs, so each cast must match the type
        // written at the same position.
        this.balance = (Balance) in.readSerializable();
        this.meta = (Meta) in.readSerializable();
        this.numbers = (Numbers) in.readSerializable();
        this.institutionType = in.readString();
        this.type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor; adding a field means adding it at
        // the same position in both.
        dest.writeString(this._id);
        dest.writeString(this._item);
        dest.writeString(this._user);
        dest.writeSerializable(this.balance);
        dest.writeSerializable(this.meta);
        dest.writeSerializable(this.numbers);
        dest.writeString(this.institutionType);
        dest.writeString(this.type);
    }

    @Override
    public int describeContents() {
        // Zero because the parcel holds only strings and serialized objects, with no file
        // descriptors.
        return 0;
    }

    /**
     * Collects fields with chained setters; any field left unset reaches the account as null.
     */
    public static class Builder {
        public String _id;
        public String _item;
        public String _user;
        public Balance balance;
        public Meta meta;
        public Numbers numbers;
        public String institutionType;
        public String type;

        public Builder setId(String _id) {
            this._id = _id;
            return this;
        }

        public Builder setItem(String _item) {
            this._item = _item;
            return this;
        }

        public Builder setUser(String _user) {
            this._user = _user;
            return this;
        }

        public Builder setBalance(Balance balance) {
            this.balance = balance;
            return this;
        }

        public Builder setMeta(Meta meta) {
            this.meta = meta;
            return this;
        }

        public Builder setNumbers(Numbers numbers) {
            this.numbers = numbers;
            return this;
        }

        /**
         * Despite its parameter name, this sets institutionType, not type.
         */
        public Builder setInstitutionType(String type) {
            this.institutionType = type;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public ConnectableBankAccount build() {
            return new ConnectableBankAccount(_id, _item, _user, balance, meta, numbers, institutionType, type);
        }
    }

    /**
     * BigDecimal keeps amounts exact, and both fields are Serializable, which writeSerializable
     * needs.
     */
    public static class Balance implements Serializable {
        public BigDecimal available;
        public BigDecimal current;

        public Balance(BigDecimal available, BigDecimal current) {
            this.available = available;
            this.current = current;
        }
    }

    public static class Meta implements Serializable {
        public String number;
        public String name;

        public Meta(String number, String name) {
            this.number = number;
            this.name = name;
        }
    }

    /**
     * Every number is a String, so leading zeros survive.
     */
    public static class Numbers implements Serializable {
        public String routing;
        public String account;
        public String wireRouting;

        public Numbers(String routing, String account, String wireRouting) {
            this.routing = routing;
            this.account = account;
            this.wireRouting = wireRouting;
        }
    }
}
