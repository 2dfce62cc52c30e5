package com.velrivex.android.analytics.events;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;

import java.util.HashMap;
import java.util.Map;

/**
 * An {@link AnalyticsEvent} that is triggered when a customer grants the contact permission.
 */
@AutoValue
public abstract class ContactPermissionGrantedEvent implements AnalyticsEvent {
    /**
     * @param context used to count the contacts the customer has just given access to.
     */
    public static ContactPermissionGrantedEvent create(Context context) {
        int numberOfContacts = 0;
        Cursor cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts._ID}, null, null, null);
        if (cursor != null) {
            try {
                numberOfContacts = cursor.getCount();
            } finally {
                cursor.close();
            }
        }
        return new AutoValue_ContactPermissionGrantedEvent(numberOfContacts);
    }

    @Override
    public EventName getEventName() {
        return EventName.CONTACT_PERMISSION_GRANTED;
    }

    @Nullable
    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public Map<String, Object> getProperties() {
        Map<String, Object> params = new HashMap<>();
        params.put("numberOfContacts", getNumberOfContacts());
        return params;
    }

    public abstract int getNumberOfContacts();
}
