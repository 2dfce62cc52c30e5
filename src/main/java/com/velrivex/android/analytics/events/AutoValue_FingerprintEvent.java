/*
 * Immutable key and Boolean value pair, both required. Equality and hashing cover the key first
 * and then the value.
 */
package com.velrivex.android.analytics.events;

final class AutoValue_FingerprintEvent extends FingerprintEvent {

    private final String key;
    private final Boolean value;

    /**
     * A null key or null value is rejected, so the value is always exactly TRUE or FALSE and never
     * unknown.
     */
    AutoValue_FingerprintEvent(
            String key,
            Boolean value) {
        if (key == null) {
            throw new NullPointerException("Null key");
        }
        this.key = key;
        if (value == null) {
            throw new NullPointerException("Null value");
        }
        this.value = value;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public Boolean getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "FingerprintEvent{"
                + "key=" + key + ", "
                + "value=" + value
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof FingerprintEvent) {
            FingerprintEvent that = (FingerprintEvent) o;
            // Both key and value must match. The same key with TRUE in one event and FALSE in the
            // other is unequal.
            return (this.key.equals(that.getKey()))
                    && (this.value.equals(that.getValue()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The value adds 1231 for TRUE or 1237 for FALSE after the key's step.
        int h = 1;
        h *= 1000003;
        h ^= key.hashCode();
        h *= 1000003;
        h ^= value.hashCode();
        return h;
    }

}
