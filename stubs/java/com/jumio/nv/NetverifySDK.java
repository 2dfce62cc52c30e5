/*
 * Stand-in for com.jumio.nv.NetverifySDK (the Jumio Netverify ID-scan SDK), which no package registry serves.
 * The ID scan cannot be had here: Jumio's scan engine is not part of this build, so isSupportedPlatform()
 * (MobileSDK) is false and create() throws PlatformNotSupportedException, as the real SDK does on a device it
 * cannot run on; the app then goes on with its own ID photo flow. Were an instance made, initiate() would
 * fail and start() would end as a cancelled scan. Nothing is scanned, no result is made up, no token or
 * secret is kept and no host is called.
 */
package com.jumio.nv;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.jumio.MobileSDK;
import com.jumio.core.enums.JumioDataCenter;
import com.jumio.core.exceptions.MissingPermissionException;
import com.jumio.core.exceptions.PlatformNotSupportedException;

public class NetverifySDK extends MobileSDK {
    public static final int REQUEST_CODE = 200;

    private Activity activity;
    private boolean requireVerification;
    private boolean requireFaceMatch;
    private String callbackUrl;
    private String merchantReportingCriteria;
    private String merchantScanReference;

    private NetverifySDK(Activity activity) {
        this.activity = activity;
    }

    public static NetverifySDK create(Activity activity, String apiToken, String apiSecret, JumioDataCenter dataCenter)
            throws PlatformNotSupportedException {
        if (!isSupportedPlatform(activity)) {
            throw new PlatformNotSupportedException("Netverify is not available on this device");
        }
        return new NetverifySDK(activity);
    }

    public void setRequireVerification(boolean requireVerification) {
        this.requireVerification = requireVerification;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public void setRequireFaceMatch(boolean requireFaceMatch) {
        this.requireFaceMatch = requireFaceMatch;
    }

    public void setMerchantReportingCriteria(String merchantReportingCriteria) {
        this.merchantReportingCriteria = merchantReportingCriteria;
    }

    public void setMerchantScanReference(String merchantScanReference) {
        this.merchantScanReference = merchantScanReference;
    }

    public void initiate(NetverifyInitiateCallback callback) {
        callback.onNetverifyInitiateError("Netverify is not available on this device", "PLATFORM_NOT_SUPPORTED", false);
    }

    public void start() throws MissingPermissionException {
        if (activity.checkCallingOrSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            throw new MissingPermissionException(Manifest.permission.CAMERA);
        }
        try {
            activity.createPendingResult(REQUEST_CODE, new Intent(), PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE)
                    .send(Activity.RESULT_CANCELED);
        } catch (PendingIntent.CanceledException e) {
            throw new IllegalStateException(e);
        }
    }

    public void destroy() {
        activity = null;
    }
}
