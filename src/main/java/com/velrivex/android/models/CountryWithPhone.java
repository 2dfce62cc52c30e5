/*
 * Country that also stores a phone prefix, shown as the prefix, a space, then the name, e.g. "+44
 * United Kingdom".
 */
package com.velrivex.android.models;

public class CountryWithPhone extends Country {

    final String phonePrefix;

    public CountryWithPhone(String code, String name, String phonePrefix) {
        super(code, name);
        this.phonePrefix = phonePrefix;
    }

    @Override
    public String toString() {
        return phonePrefix + " " + name;
    }
}
