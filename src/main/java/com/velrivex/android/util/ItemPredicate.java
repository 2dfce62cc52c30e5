package com.velrivex.android.util;

/**
 * A checker for a specified condition or predicate.
 */
public interface ItemPredicate<T> {
    /**
     * Returns true when item satisfies the condition being checked.
     */
    boolean test(T item);
}
