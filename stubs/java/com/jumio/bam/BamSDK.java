/*
 * Stand-in for com.jumio.bam.BamSDK (the Jumio BAM credit-card scan SDK), which no package registry serves.
 * The card scan cannot be had here: Jumio's scan engine is not part of this build, so isSupportedPlatform()
 * (MobileSDK) is false and create() throws PlatformNotSupportedException, as the real SDK does on a device
 * it cannot run on; the app then tells the user that card scanning is not supported and the card is typed
 * in. Were an instance made, start() would end as a cancelled scan. Nothing is scanned, no card data is made up, no
 * token or secret is kept and no host is called.
 */
package com.jumio.bam;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.jumio.MobileSDK;
import com.jumio.bam.enums.CreditCardType;
import com.jumio.core.enums.JumioDataCenter;
import com.jumio.core.exceptions.MissingPermissionException;
import com.jumio.core.exceptions.PlatformNotSupportedException;

import java.util.ArrayList;

public class BamSDK extends MobileSDK {
    public static final int REQUEST_CODE = 100;

    private Activity activity;
    private String merchantReportingCriteria;
    private ArrayList<CreditCardType> supportedCreditCardTypes;
    private boolean cardHolderNameRequired;
    private boolean expiryRequired;
    private boolean cvvRequired;
    private boolean vibrationEffectEnabled;

    private BamSDK(Activity activity) {
        this.activity = activity;
    }

    public static BamSDK create(Activity activity, String apiToken, String apiSecret, JumioDataCenter dataCenter)
            throws PlatformNotSupportedException {
        if (!isSupportedPlatform(activity)) {
            throw new PlatformNotSupportedException("Card scanning is not available on this device");
        }
        return new BamSDK(activity);
    }

    public void setMerchantReportingCriteria(String merchantReportingCriteria) {
        this.merchantReportingCriteria = merchantReportingCriteria;
    }

    public void setSupportedCreditCardTypes(ArrayList<CreditCardType> supportedCreditCardTypes) {
        this.supportedCreditCardTypes = supportedCreditCardTypes;
    }

    public void setCardHolderNameRequired(boolean cardHolderNameRequired) {
        this.cardHolderNameRequired = cardHolderNameRequired;
    }

    public void setExpiryRequired(boolean expiryRequired) {
        this.expiryRequired = expiryRequired;
    }

    public void setCvvRequired(boolean cvvRequired) {
        this.cvvRequired = cvvRequired;
    }

    public void setVibrationEffectEnabled(boolean vibrationEffectEnabled) {
        this.vibrationEffectEnabled = vibrationEffectEnabled;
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
