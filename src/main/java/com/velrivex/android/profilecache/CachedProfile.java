package com.velrivex.android.profilecache;

import io.realm.internal.k;
import io.realm.m;
import io.realm.u;

public class CachedProfile extends u implements m {
    public String contactId;
    public String publicId;
    public String displayName;
    public String displayNameShort;
    public String raw;
    public String smallUrl;
    public String mediumUrl;
    public String largeUrl;
    public boolean avatarDefault;
    public boolean referralGiftReceived;
    public String sender;
    public String partner;
    public String countryCode;
    public boolean canSpend;
    public boolean canRequest;

    public CachedProfile() {
        // Let a Realm proxy set up its object context.
        if (this instanceof k) {
            ((k) this).b();
        }
    }

    @Override
    public String p_() {
        return contactId;
    }

    @Override
    public void b(String contactId) {
        this.contactId = contactId;
    }

    @Override
    public String a() {
        return publicId;
    }

    public void setPublicId(String publicId) {
        this.publicId = publicId;
    }

    @Override
    public String c() {
        return displayName;
    }

    @Override
    public void c(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public String d() {
        return displayNameShort;
    }

    @Override
    public void d(String displayNameShort) {
        this.displayNameShort = displayNameShort;
    }

    @Override
    public String e() {
        return raw;
    }

    @Override
    public void e(String raw) {
        this.raw = raw;
    }

    @Override
    public String l() {
        return smallUrl;
    }

    @Override
    public void i(String smallUrl) {
        this.smallUrl = smallUrl;
    }

    @Override
    public String m() {
        return mediumUrl;
    }

    @Override
    public void j(String mediumUrl) {
        this.mediumUrl = mediumUrl;
    }

    @Override
    public String n() {
        return largeUrl;
    }

    @Override
    public void k(String largeUrl) {
        this.largeUrl = largeUrl;
    }

    @Override
    public boolean o() {
        return avatarDefault;
    }

    @Override
    public void d(boolean avatarDefault) {
        this.avatarDefault = avatarDefault;
    }

    @Override
    public boolean f() {
        return referralGiftReceived;
    }

    @Override
    public void a(boolean referralGiftReceived) {
        this.referralGiftReceived = referralGiftReceived;
    }

    @Override
    public String g() {
        return sender;
    }

    @Override
    public void f(String sender) {
        this.sender = sender;
    }

    @Override
    public String h() {
        return partner;
    }

    @Override
    public void g(String partner) {
        this.partner = partner;
    }

    @Override
    public String i() {
        return countryCode;
    }

    @Override
    public void h(String countryCode) {
        this.countryCode = countryCode;
    }

    @Override
    public boolean j() {
        return canSpend;
    }

    @Override
    public void b(boolean canSpend) {
        this.canSpend = canSpend;
    }

    @Override
    public boolean k() {
        return canRequest;
    }

    @Override
    public void c(boolean canRequest) {
        this.canRequest = canRequest;
    }
}
