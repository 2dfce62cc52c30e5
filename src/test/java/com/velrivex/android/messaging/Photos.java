package com.velrivex.android.messaging;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.velrivex.android.AppHost;
import com.velrivex.android.Screens;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/** A gallery app on the device, and the photo the customer picks in it. */
public final class Photos {
    private Photos() {
    }

    /** Taps {@code button} (the app's "photo library"), and picks a photo in the gallery the app opens. */
    static void pick(AppHost host, Activity activity, View button) {
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.name = "com.example.gallery.PickActivity";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(pick, gallery);
        Screens.tap(button);
        host.settle();
        Intent sent = host.intentsToOtherApps().get(host.intentsToOtherApps().size() - 1);
        assertEquals(Intent.ACTION_PICK, sent.getAction());
        shadowOf(activity).receiveResult(sent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        host.settle();
    }

    /** A GIF, as Giphy serves them. */
    static byte[] gif() {
        try {
            ByteArrayOutputStream gif = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(48, 32, BufferedImage.TYPE_INT_RGB), "gif", gif);
            return gif.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static File photo() {
        try {
            File photo = File.createTempFile("photo", ".jpg");
            photo.deleteOnExit();
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
            return photo;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
