/*
 * Records a sent invite with its referral amount, which the properties split into a numeric amount
 * and a currency code.
 */
package com.velrivex.android.analytics.events;

import com.velrivex.android.models.Currency;
import com.velrivex.android.models.Money;
import com.google.auto.value.AutoValue;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

@AutoValue
public abstract class SentInviteEvent implements AnalyticsEvent {
    public static SentInviteEvent create(Money money) {
        // A null amount becomes zero US dollars, so getProperties can dereference the money
        // without a check.
        if (money == null) {
            money = Money.create(BigDecimal.ZERO, Currency.USD);
        }

        return new AutoValueSentInviteEvent(money);
    }

    @Override public String getDescription() {
        return null;
    }

    @Override public EventName getEventName() {
        return EventName.SENT_INVITE;
    }

    @Override public Map<String, Object> getProperties() {
        Map<String, Object> properties = new HashMap<>();
        // The amount goes out as a double, so a BigDecimal such as 10.50 is sent as 10.5, and very
        // precise values may be rounded.
        properties.put("referralAmount", getMoney().amount().doubleValue());
        properties.put("referralAmountCurrency", getMoney().currency().code);
        return properties;
    }

    public abstract Money getMoney();
}
