/*
 * Stand-in for com.jumio.MobileSDK (the Jumio mobile SDK), which no package registry serves: the base of
 * NetverifySDK and BamSDK with the device checks both offer. Jumio's scan engine is not part of this build,
 * so no device is a supported platform; the root check is done for real.
 */
package com.jumio;

import android.content.Context;
import android.os.Build;

import java.io.File;

public abstract class MobileSDK {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk"};

    /** Whether the device looks rooted: a test-keys build or an su binary in a usual place. */
    public static boolean isRooted(Context context) {
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /** Jumio's scan engine is not part of this build, so no device can run a scan. */
    public static boolean isSupportedPlatform(Context context) {
        return false;
    }
}
