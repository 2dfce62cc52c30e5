/*
 * Lets the story models expose their counterpart's Profile through one shared accessor.
 */
package com.velrivex.android.api.v4.models.response.story;

public interface OtherCustomerStory {
    Profile otherCustomer();
}
