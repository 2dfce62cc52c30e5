/*
 * Compares the fiat account type that was expected with the one actually linked; the description
 * shows both enum values, and getProperties sends each through describeType to get a lower-case
 * label for the four known types.
 */
package com.velrivex.android.analytics.events;

import com.velrivex.android.models.api.FiatAccountType;
import com.google.auto.value.AutoValue;

import java.util.HashMap;
import java.util.Map;

/**
 * An {@link AnalyticsEvent} that is triggered when a customer links a fiat account, carrying the expected and the
 * actual fiat account type.
 */
@AutoValue
public abstract class FiatAccountLinkedEvent implements AnalyticsEvent {
    @Override
    public EventName getEventName() {
        return EventName.FIAT_ACCOUNT_LINKED;
    }

    @Override
    public String getDescription() {
        return "Expect: " + getExpectedType() + ", Actual: " + getActualType();
    }

    public static FiatAccountLinkedEvent create(FiatAccountType expectedType, FiatAccountType actualType) {
        return new AutoValue_FiatAccountLinkedEvent(expectedType, actualType);
    }

    @Override
    public Map<String, Object> getProperties() {
        Map<String, Object> params = new HashMap<>();
        params.put("expected_type", describeType(getExpectedType()));
        params.put("actual_type", describeType(getActualType()));
        return params;
    }

    /**
     * Maps DEBIT, CREDIT, CHECKING and SAVINGS to lower-case words and falls back to the
     * constant's name() for any other type, so DEBIT gives debit; a null type throws a
     * NullPointerException, because switching on a null enum does.
     */
    private String describeType(FiatAccountType type) {
        switch (type) {
            case DEBIT:
                return "debit";
            case CREDIT:
                return "credit";
            case CHECKING:
                return "checking";
            case SAVINGS:
                return "savings";
            default:
                return type.name();
        }
    }

    public abstract FiatAccountType getExpectedType();

    public abstract FiatAccountType getActualType();
}
