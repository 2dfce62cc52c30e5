/*
 * Sets the uploader field of a ContactUploadService, which is package-private so that this
 * same-package class can assign it.
 */
package com.velrivex.android.sync;

import com.velrivex.android.api.ContactUploader;

public final class ContactUploadService_MembersInjector {

  public static void injectUploader(ContactUploadService instance, ContactUploader uploader) {
    instance.uploader = uploader;
  }
}
