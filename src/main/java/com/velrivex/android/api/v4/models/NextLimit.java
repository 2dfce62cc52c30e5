/*
 * Gson-mapped next limit step, pairing a NextLimitBucket with the fields it needs, read from the
 * JSON key fieldsRequired.
 */
package com.velrivex.android.api.v4.models;

import com.velrivex.android.ui.verification.level1.RequiredField;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class NextLimit {
    public NextLimitBucket step;

    @SerializedName(value = "fieldsRequired")
    private List<RequiredField> fieldsRequiredInternal;

    /**
     * Returns an immutable empty list when the key was absent or null, so callers never see null;
     * otherwise it returns the stored list itself.
     */
    public List<RequiredField> fieldsRequired() {
        if (fieldsRequiredInternal == null) {
            return Collections.emptyList();
        }
        return fieldsRequiredInternal;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final NextLimit limit = (NextLimit) o;

        if (step != limit.step) return false;
        // Compares the raw list, so a null list and an empty one are not equal even though
        // fieldsRequired() returns empty for both.
        return fieldsRequiredInternal != null ? fieldsRequiredInternal
            .equals(limit.fieldsRequiredInternal) : limit.fieldsRequiredInternal == null;

    }

    @Override
    public int hashCode() {
        int result = step != null ? step.hashCode() : 0;
        result = 31 * result + (fieldsRequiredInternal != null
            ? fieldsRequiredInternal.hashCode()
            : 0);
        return result;
    }
}
