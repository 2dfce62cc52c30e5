package com.velrivex.android.models;

import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.util.PhoneNumbers;
import com.google.auto.value.AutoValue;

/**
 * One recipient of a spend or request: {@link #to()} is the identifier the server is sent
 * (a public id, an email, an E.164 phone number, a bitcoin address or the QR code marker),
 * {@link #displayName()} is what the user sees.
 */
@AutoValue
public abstract class SpendRecipient implements Parcelable {

    public abstract String to();

    public abstract String displayName();

    @Nullable
    public abstract Profile.Avatar avatar();

    public static SpendRecipient create(String to, String displayName) {
        return create(to, displayName, null);
    }

    public static SpendRecipient create(String to, String displayName, @Nullable Profile.Avatar avatar) {
        return new $AutoValue_SpendRecipient.Builder()
                .to(to)
                .displayName(displayName)
                .avatar(avatar)
                .build();
    }

    /**
     * A recipient for a phone number typed or picked by the user: the number is read in the first
     * of the given countries where it is valid (the customer's, the SIM's, the one the server
     * reported, the locale's) and sent in E.164 form.
     */
    public static SpendRecipient fromPhone(String number, String customerCountry, String simCountry,
                                           String receivedCountryCode, String localeCountry) {
        final String[] regions = new String[]{
                customerCountry, simCountry, receivedCountryCode, localeCountry
        };
        for (String region : regions) {
            if (region != null && PhoneNumbers.isValidPhoneNumber(number, region)) {
                return create(PhoneNumbers.toE164(number, region),
                        PhoneNumbers.toInternational(number, region));
            }
        }
        return create(number, number);
    }

    public interface Builder {
        Builder to(String to);

        Builder displayName(String displayName);

        Builder avatar(Profile.Avatar avatar);

        SpendRecipient build();
    }
}
