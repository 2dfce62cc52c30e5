package com.velrivex.android.settings;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * The phone's address book, as the contacts provider serves it: one data row per e-mail address or
 * phone number of a contact (columns contact_id, display_name, mimetype, data1, photo_thumb_uri,
 * contact_last_updated_timestamp, whatever the projection asks for).
 */
public final class DeviceContacts extends ContentProvider {
    private static final String[] COLUMNS = {
        ContactsContract.Data.CONTACT_ID, ContactsContract.Data.DISPLAY_NAME, ContactsContract.Data.MIMETYPE,
        ContactsContract.Data.DATA1, ContactsContract.Data.PHOTO_THUMBNAIL_URI,
        ContactsContract.Data.CONTACT_LAST_UPDATED_TIMESTAMP
    };
    private static final List<Object[]> rows = new ArrayList<>();

    /** Installs the provider with no contacts. */
    static void install() {
        rows.clear();
        Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
    }

    static void addPhone(String contactId, String name, String phone) {
        rows.add(new Object[] {contactId, name, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, phone, null,
                System.currentTimeMillis()});
    }

    static void addEmail(String contactId, String name, String email) {
        rows.add(new Object[] {contactId, name, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, email, null,
                System.currentTimeMillis()});
    }

    @Override public boolean onCreate() {
        return true;
    }

    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        for (Object[] row : rows) {
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override public String getType(Uri uri) {
        return null;
    }

    @Override public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("read only");
    }

    @Override public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read only");
    }

    @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read only");
    }
}
