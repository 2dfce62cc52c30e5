/*
 * Shared view of a story that exposes a primary amount as Money.
 */
package com.velrivex.android.api.v4.models.response.story;

import com.velrivex.android.models.Money;

public interface TransactionStory {

    Money primaryAmount();
}
