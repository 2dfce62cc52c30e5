/*
 * Runs background contact tasks chosen by the GCM task tag: a periodic or one-off contact upload,
 * an upload of changed contacts, and a fetch of recent contacts. The uploader's result code is
 * returned directly. The method returns 1, to reschedule, when the contacts permission is missing
 * or no branch returns, and returns 2 after reporting any exception.
 */
package com.velrivex.android.sync;

import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.velrivex.android.CircleApp;
import com.velrivex.android.api.ContactUploader;
import com.velrivex.android.util.ErrorReporter;
import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.TaskParams;

import javax.inject.Inject;

public class ContactUploadService extends GcmTaskService {
  @Inject ContactUploader uploader;

  @Override public void onCreate() {
    super.onCreate();
    // Injection happens here so that uploader is set before any onRunTask call uses it.
    CircleApp.getInstance().getAppComponent().inject(this);
  }

  @Override public int onRunTask(TaskParams taskParams) {
    String tag = taskParams.getTag();
    if (ContextCompat.checkSelfPermission(this, "android.permission.READ_CONTACTS")
        != PackageManager.PERMISSION_GRANTED) {
      // reschedule
      return 1;
    }
    try {
      if ("periodic_persistent_contact_upload_task".equals(tag) ||
          "one_off_contact_upload_task".equals(tag)) {
        // Both upload tags share one call, and the flag is true only for the one-off task.
        boolean upload = "one_off_contact_upload_task".equals(tag);
        return uploader.uploadContacts(upload);
      } else if ("contact_created_modified_task".equals(tag)) {
        // Changed-contact uploads run only on API 18 and later; on older devices this falls
        // through to the reschedule result.
        if (Build.VERSION.SDK_INT >= 18) {
          return uploader.uploadModifiedContacts();
        }
      } else if ("fetch_contacts_task".equals(tag)) {
        return uploader.fetchAllRecentContacts();
      }
    } catch (Exception ex) {
      ErrorReporter.report(ex);
      // failure
      return 2;
    }
    // reschedule
    return 1;
  }
}
