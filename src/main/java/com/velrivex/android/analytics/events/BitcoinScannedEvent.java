/*
 * Records the outcome of scanning a bitcoin address as an immutable value built by create, whose
 * five arguments back the abstract getters. getProperties turns those getters into a new map on
 * each call, adding the optional entries only when their value is present.
 */
package com.velrivex.android.analytics.events;

import android.support.annotation.Nullable;

import com.velrivex.android.models.Money;
import com.google.auto.value.AutoValue;

import java.util.HashMap;
import java.util.Map;

/**
 * An {@link AnalyticsEvent} that is triggered when a bitcoin address is scanned
 */
@AutoValue
public abstract class BitcoinScannedEvent implements AnalyticsEvent {

    public static BitcoinScannedEvent create(boolean validAddress, @Nullable Money money, @Nullable Boolean includesLabel, @Nullable Boolean includesR, @Nullable Boolean includesCircleId
    ) {
        return new AutoValueBitcoinScannedEvent(validAddress, money, includesLabel, includesR, includesCircleId);
    }

    @Override
    public EventName getEventName() {
        return EventName.BITCOIN_SCANNED;
    }

    @Nullable
    @Override
    public Map<String, Object> getProperties() {
        // validAddress is always set, and the other keys appear only when their getter is
        // non-null; for example, a valid scan with no money where only includesLabel is true gives
        // {validAddress=true, includesLabel=true}.
        Map<String, Object> map = new HashMap<>();
        map.put("validAddress", getValidAddress());

        Money money = getMoney();
        if (money != null) {
            // The amount is sent as a double and the currency as its code, so both entries come
            // together or not at all.
            map.put("amount", money.amount().doubleValue());
            map.put("amountCurrency", money.currency().code);
        }

        if (getIncludesLabel() != null) {
            map.put("includesLabel", getIncludesLabel());
        }

        if (getIncludesR() != null) {
            map.put("includesR", getIncludesR());
        }

        if (getIncludesCircleId() != null) {
            map.put("includesCircleId", getIncludesCircleId());
        }

        return map;
    }

    @Nullable
    public abstract Boolean getIncludesLabel();

    @Nullable
    public abstract Boolean getIncludesR();

    @Nullable
    public abstract Boolean getIncludesCircleId();

    @Nullable
    @Override
    public String getDescription() {
        return null;
    }

    @Nullable
    public abstract Money getMoney();

    public abstract boolean getValidAddress();

}
