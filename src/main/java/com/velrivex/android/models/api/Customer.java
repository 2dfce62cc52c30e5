/*
 * Holds the signed-in customer's profile, account, currency and feature-switch state, and computes
 * the yes/no answers screens need from those fields. Balance methods pass through the first entry
 * of accounts; switch and flag lookups treat a missing key as false. The profile id feeds
 * getScanCodeUrl, which both QR code methods encode, and profile() builds a story Profile from the
 * same data. getAvatarBitmap wraps a Glide load in an Rx Observable.
 */
package com.velrivex.android.models.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velrivex.android.api.v4.models.NextLimit;
import com.velrivex.android.api.v4.models.NextLimitBucket;
import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.glide.transform.CircleCropTransformation;
import com.velrivex.android.models.Acl;
import com.velrivex.android.models.Currency;
import com.velrivex.android.models.Feature;
import com.velrivex.android.models.IdvStatus;
import com.velrivex.android.models.Money;
import com.velrivex.android.util.QrCodeUtil;
import com.velrivex.android.util.DateUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Emitter;
import rx.Observable;

public class Customer {

    /**
     * Values for mfaMechanism.
     */
    public static final int SMS = 0;
    public static final int TOTP = 1;


    /**
     * Keys into the flags map; pass them to getFlag and setFlag as they stand.
     */
    public static final String FLAG_HIDE_BALANCE = "b";
    public static final String FLAG_DISMISSED_USD_INTERSTITIAL = "e";
    public static final String FLAG_DISMISSED_EUR_INTERSTITIAL = "j";
    public static final String FLAG_DISMISSED_FACEBOOK_CONNECT_BANNER = "o";
    public static final String FLAG_DISMISSED_REFERRAL_INVITE_HEADER = "i";
    public static final String FLAG_DISMISSED_REFERRAL_PROGRESS_INDICATOR = "h";
    public static final String FLAG_DISMISSED_SCAN_CODE_INTERSTITIAL = "z";
    public static final String FLAG_DISMISSED_INVEST_CARD = "af";

    /**
     * Kept in source only, so it marks intent without any runtime check.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MfaMechanism {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface Flag { }


    // User Attributes
    public int maxEmails = 5;
    public String firstName;
    public String lastName;
    public String fullName;
    public String language;
    public Profile.Avatar avatar;
    public String displayName;
    public String shortName;
    public List<EmailIdentity> emails;
    public boolean isEmailVerified = false;
    public boolean isPhoneVerified = false;
    public boolean hasPassword = false;

    public Acl acl;
    public Date createDate;
    public CustomerProfile profile;
    public NicknameType nicknameType;
    public MfaSettings mfa;
    public Integer mfaMechanism;

    @Deprecated
    public Currency currency = Currency.USD;
    public IdvStatus idvStatus = IdvStatus.OK;
    public Currency baseCurrencyCode = Currency.BTC;
    public Map<Feature, Boolean> featureSwitches = new HashMap<>();
    /**
     * Starts as an empty immutable list, so loops over it return their empty-case answer until a
     * real list is assigned.
     */
    public List<Currency> allowedCurrencies = Collections.emptyList();
    public String country = "US";
    public boolean hasInvestAccount = false;

    // The current state of the customer
    public String customerState;
    public Limits limits;
    public List<Currency> transactableCurrencies;
    public NextLimit nextLimit;
    public Map<String, Boolean> majorFeatureSwitches;

    // SocialMedia
    public List<FacebookIdentity> facebookIdentities;


    // App Attributes
    public Account[] accounts;
    public ReferralEnrollment referral;
    public Map<String, Boolean> flags;

    /**
     * Seeds nextLimit with UNKNOWN so canRequestLimitIncrease returns false until a real step is
     * set.
     */
    public Customer() {
        nextLimit = new NextLimit();
        nextLimit.step = NextLimitBucket.UNKNOWN;
    }

    /**
     * Leaves nextLimit null, which canRequestLimitIncrease also treats as false; a null fullName
     * keeps the field's default.
     */
    public Customer(Account[] accounts, Map<String, Boolean> flags, String fullName) {
        this.accounts = accounts;
        this.flags = flags;
        if (fullName != null) {
            this.fullName = fullName;
        }
    }

    /**
     * Treats the first entry as the primary address and returns null for an empty list; emails
     * itself must be non-null.
     */
    public String primaryEmail() {
        if (emails.size() > 0) {
            return emails.get(0).value();
        }
        return null;
    }

    public FacebookIdentity facebookIdentity() {
        if (this.facebookIdentities != null && this.facebookIdentities.size() > 0) {
            return this.facebookIdentities.get(0);
        }
        return null;
    }

    /**
     * Returns true for any non-null list, even an empty one, in which case facebookIdentity still
     * returns null.
     */
    public boolean hasFacebookAccountLinked() {
        return facebookIdentities != null;
    }

    /**
     * Uses only the first account; a null array, empty array or null first slot all give null.
     */
    public Account getAccount() {
        if (accounts != null && accounts.length > 0 && accounts[0] != null) {
            return accounts[0];
        } else {
            return null;
        }
    }

    /**
     * An absent account counts as no balance, so this returns false rather than throwing.
     */
    public boolean hasBalanceGreaterThanZero() {
        Account account = getAccount();
        return account != null && account.getAvailableMoney().isGreaterThanZero();
    }

    public boolean showMCSendInterstitial() {
        // A missing key counts as off.
        Boolean switchedOn = majorFeatureSwitches.get("SHOW_MC_SEND_INTERSTITIAL");
        return switchedOn != null && switchedOn;
    }

    public Money getAvailableBalance() {
        Account account = getAccount();
        return (account != null) ? account.getAvailableMoney() : null;
    }

    public Money getAlternativeDisplayBalance() {
        Account account = getAccount();
        return (account != null) ? account.getAlternativeAvailableMoney() : null;
    }

    public boolean idvRequired() {
        return IdvStatus.REQUIRED == idvStatus;
    }

    public boolean idvInProgress() {
        return IdvStatus.IN_PROGRESS == idvStatus;
    }

    /**
     * A feature absent from the map counts as disabled.
     */
    public boolean getFeatureSwitch(Feature feature) {
        Boolean enabled = featureSwitches.get(feature);
        return enabled != null ? enabled.booleanValue() : false;
    }
    
    public boolean finishedRegistration() {
        return isPhoneVerified;
    }

    /**
     * True when any allowed currency differs from the base. Example: allowed [BTC, USD] with base
     * BTC finds USD and returns true; [BTC] alone returns false.
     */
    public boolean hasAnotherCurrencyToSwitchTo() {
        for (Currency c : allowedCurrencies) {
            if (!c.equals(baseCurrencyCode)) {
                return true;
            }
        }
        return false;
    }

    public boolean isOnlyAllowedToHoldBtc() {
        // Exactly one allowed currency, and it is BTC; null or empty lists give false.
        return allowedCurrencies != null && allowedCurrencies.size() == 1 && allowedCurrencies.contains(Currency.BTC);
    }

    public Currency allowedCurrenciesFirstFiat() {
        // Returns the first currency in list order that is not BTC, or null if all are BTC or the
        // list is empty.
        for (Currency c : allowedCurrencies) {
            if (!c.equals(Currency.BTC)) {
                return c;
            }
        }
        return null;
    }

    public boolean canRequestLimitIncrease() {
        return nextLimit != null && nextLimit.step != null && nextLimit.step != NextLimitBucket.UNKNOWN;
    }

    /**
     * True only strictly between 7 and 14 days after createDate. Example: created 10 days ago
     * returns true; at exactly day 7 after() is false, so it returns false.
     */
    public boolean isInSecondWeek() {
        if (createDate == null) {
            return false;
        }
        final Date oneWeekLater = DateUtils.addDuration(createDate, 7, TimeUnit.DAYS);
        final Date twoWeekLater = DateUtils.addDuration(oneWeekLater, 7, TimeUnit.DAYS);
        final Date now = new Date();
        return now.after(oneWeekLater) && now.before(twoWeekLater);
    }

    /**
     * @return true if the first name has been populated.
     */
    public boolean fromServer() {
        return !TextUtils.isEmpty(firstName);
    }

    /**
     * Unlike isGrowthDefined, a key set to false and an absent key both give false here.
     */
    public boolean isGrowthEnabled(String feature) {
        Boolean switchedOn = majorFeatureSwitches.get(feature);
        return switchedOn != null && switchedOn;
    }

    /**
     * Tells an explicit false apart from a missing key.
     */
    public boolean isGrowthDefined(String feature) {
        return majorFeatureSwitches.get(feature) != null;
    }

    public boolean withdrawalRequiresAch() {
        Boolean switchedOn = majorFeatureSwitches.get("WITHDRAWAL_REQUIRES_ACH");
        return switchedOn != null && switchedOn;
    }

    public boolean withdrawalRequiresSEPA() {
        Boolean switchedOn = majorFeatureSwitches.get("WITHDRAWAL_REQUIRES_SEPA");
        return switchedOn != null && switchedOn;
    }

    public Boolean hasDefaultAvatar() {
        if (avatar == null) {
            return null;
        }
        Boolean isDefault = avatar.isDefault();
        // Returns null when the avatar cannot say, and otherwise the opposite of
        // avatar.isDefault().
        return isDefault != null ? !isDefault : null;
    }

    public boolean isBalanceHidden() {
        return getFlag(FLAG_HIDE_BALANCE);
    }

    /**
     * A null map or an absent key both read as false.
     */
    public boolean getFlag(@Flag String flag) {
        if (flags == null) {
            return false;
        }
        Boolean flagValue = flags.get(flag);
        return flagValue != null && flagValue;
    }

    public void setFlag(@Flag String flag, boolean value) {
        // Creates the map on first write so a customer built without flags can still store one.
        if (flags == null) {
            flags = new HashMap<>();
        }
        flags.put(flag, value);
    }

    public Profile profile() {
        // The profile it returns has send and request switched off.
        Map<String, Boolean> actions = new HashMap<>();
        actions.put("send", false);
        actions.put("request", false);

        // Needs profile to be non-null, since its publicId is read directly.
        return Profile.builder()
                .publicId(profile.publicId)
                .avatar(avatar)
                .displayName(displayName)
                .actions(actions)
                .build();
    }

    /**
     * Appends the public profile id to a fixed scan address; the QR methods below encode this
     * string.
     */
    public String getScanCodeUrl() {
        return "https://scan.wallet.example/u/" + profile.publicId;
    }

    public Observable<Bitmap> getCustomerQrCode(int size) {
        return QrCodeUtil.createQrCode(getScanCodeUrl(), size);
    }

    public Observable<Bitmap> getCustomerQrCode(Context context,
                                                Bitmap logo,
                                                int fullWidth, int fullHeight, int logoWidth) {
        return QrCodeUtil.createQrCodeWithLogo(context, getScanCodeUrl(), logo,
                                               fullWidth, fullHeight, logoWidth);
    }

    /**
     * Loads the avatar through Glide, crops it to a circle at size by size pixels, and emits the
     * bitmap. A failed load emits null instead of an error, and unsubscribing also emits null.
     * LATEST backpressure keeps only the newest bitmap for slow subscribers.
     */
    public Observable<Bitmap> getAvatarBitmap(Context context, int size) {
        return Observable.create((Emitter<Bitmap> emitter) -> {
            Glide.with(context)
                    .load(avatar).asBitmap()
                    .transform(new CircleCropTransformation(context, false))
                    .into(new SimpleTarget<Bitmap>(size, size) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                            emitter.onNext(resource);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            emitter.onNext(null);
                        }
                    });
            emitter.setCancellation(() -> emitter.onNext(null));
        }, Emitter.BackpressureMode.LATEST);
    }

    public static class CustomerProfile {
        public String publicId;
    }
}
