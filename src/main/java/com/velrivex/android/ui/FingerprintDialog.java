/*
 * Wraps a fingerprint prompt in an AlertDialog with a title, an animated fingerprint image and one
 * button, and relays results to a FingerprintListener. The constructor builds the view and dialog,
 * then creates a FingerprintAuthenticator whose enabled flag becomes fingerprintEnabled. When that
 * flag is false, show, startListening and stopListening do nothing and no show or dismiss hooks
 * are set. Showing the dialog starts authentication and dismissing it cancels it. A failed match
 * shows an error state, cancels, and retries after one second through a timer held in the view's
 * subscriptions.
 */
package com.velrivex.android.ui;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.R;
import com.velrivex.android.util.ErrorReporter;
import com.mattprecious.swirl.SwirlView;

import java.security.KeyStore;
import java.security.Signature;
import java.util.concurrent.TimeUnit;

import rx.Observable;

@TargetApi(Build.VERSION_CODES.M)
public class FingerprintDialog {

    public interface FingerprintAvailability {

        Observable<Boolean> observeEnabled();

    }

    /**
     * Callback for dialog and authentication events; every call is skipped while no listener is
     * set.
     */
    public interface FingerprintListener {

        void onButtonClick();

        void onError(int errMsgId, CharSequence errString);

        void onShow2(DialogInterface dialog);

        void onSuccess(FingerprintManager.AuthenticationResult result);

        void onFailed();

        void onDismiss2(DialogInterface dialog);
    }

    /**
     * Holds the FingerprintManager and an optional crypto object, and reports system callbacks
     * through the outer class's listener and view.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public class FingerprintAuthenticator extends FingerprintManager.AuthenticationCallback {

        FingerprintManager fingerprintManager;
        /**
         * Stays false unless the permission is granted and, when an alias is given, the signing
         * setup succeeds; the outer class copies it into fingerprintEnabled.
         */
        boolean enabled = false;
        Context context;
        /**
         * Signal for the current attempt; replaced on each authenticate and nulled on cancel.
         */
        CancellationSignal cancellationSignal;
        FingerprintManager.CryptoObject cryptoObject;

        public FingerprintAuthenticator(Context context, String keychain_alias) {
            super();

            this.context = context;

            // Check for permissions here necessary for the API call.
            if (android.support.v4.app.ActivityCompat.checkSelfPermission(context,
                    "android.permission.USE_FINGERPRINT") == 0) {
                fingerprintManager = context
                        .getSystemService(FingerprintManager.class);

                // Check for permission to use FP API.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && android.support.v4.app.ActivityCompat.checkSelfPermission(context,
                        "android.permission.USE_FINGERPRINT") == 0) {
                    // With an alias, authentication is tied to a SHA256withECDSA signature
                    // initialised with that key from the Android key store, so a successful match
                    // unlocks signing. Without an alias, cryptoObject stays null.
                    if (keychain_alias != null) {
                        try {
                            // Instantiate SystemKeyStore
                            KeyStore systemKeyStore = KeyStore.getInstance("AndroidKeyStore");
                            // Drop into memory to access contents
                            systemKeyStore.load(null);
                            // Create a signature (specify SHA256withECDSA for KeyInfo)
                            Signature snatureForCryptoObject = Signature
                                    .getInstance("SHA256withECDSA");
                            // Retrieve the Private Key from your system keychain in Android Key store
                            KeyStore.PrivateKeyEntry pkeyEntry
                                    = (KeyStore.PrivateKeyEntry) systemKeyStore
                                    .getEntry(keychain_alias, null);
                            // Tell the object you created that you want to use the private key
                            snatureForCryptoObject.initSign(pkeyEntry.getPrivateKey());
                            // Create a cryptoObject to send in as parameter of the authenticate method
                            cryptoObject = new FingerprintManager.CryptoObject(
                                    snatureForCryptoObject);
                        } catch (Exception e) {
                            // Any failure, such as a missing entry that makes getPrivateKey throw,
                            // is reported and returns before enabled is set, leaving fingerprint
                            // off.
                            ErrorReporter.report(e);
                            return;
                        }
                    }

                    enabled = true;
                }
            }
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
            if (listener != null) {
                listener.onSuccess(result);
            }
        }

        @Override
        public void onAuthenticationFailed() {
            // Show the error state, stop listening and listen again after a second.
            if (listener != null) {
                listener.onFailed();
            }
            view.image.setBackground(android.support.v4.content.ContextCompat.getDrawable(context, R.drawable.circle_red));
            view.image.setState(SwirlView.State.ERROR);
            // Cancelling first ends the current attempt, so the retry below starts a fresh one
            // instead of running two at once.
            cancelAuthentication();
            // The timer is held in the view's subscriptions, which are cleared when the view
            // leaves the window, so a pending retry is dropped once the dialog is gone. The
            // callback runs on the main thread because it changes the image.
            view.subscriptions.add(Observable.timer(1L, TimeUnit.SECONDS)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new rx.functions.Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            view.image.setBackground(android.support.v4.content.ContextCompat
                                    .getDrawable(context, R.drawable.circle_green));
                            view.image.setState(SwirlView.State.ON);
                            authenticate();
                        }
                    }));
        }

        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            if (listener != null) {
                listener.onError(errMsgId, errString);
            }
        }

        /**
         * A new CancellationSignal is made on each call because a cancelled one stays cancelled. A
         * null cryptoObject requests authentication without a crypto object.
         */
        public void authenticate() {
            // Check for permission to use FP API.
            if (android.support.v4.app.ActivityCompat.checkSelfPermission(context,
                    "android.permission.USE_FINGERPRINT") == 0) {
                cancellationSignal = new CancellationSignal();
                fingerprintManager
                        .authenticate(cryptoObject, cancellationSignal, 0, this, null);
            }
        }

        /**
         * Repeated calls do nothing, because the signal is nulled after it is cancelled.
         */
        public void cancelAuthentication() {
            if (cancellationSignal != null) {
                cancellationSignal.cancel();
                cancellationSignal = null;
            }
        }
    }

    /**
     * Fixed at construction; it gates show, startListening and stopListening.
     */
    public final boolean fingerprintEnabled;

    final FingerprintAuthenticator authenticator;

    final FingerprintDialogView view;

    private final Dialog dialog;

    /**
     * May be null; each use checks it first.
     */
    FingerprintListener listener;

    public FingerprintDialog(Context context, String title) {
        this(context, title, null);
    }

    /**
     * keychainAlias may be null, which enables fingerprint without a crypto object.
     */
    public FingerprintDialog(Context context, String title, String keychainAlias) {
        view = new FingerprintDialogView(context);
        view.title.setText(title);
        dialog = new AlertDialog.Builder(context).setView(view).create();
        if (dialog.getWindow() != null) {
            // Keeps the soft keyboard hidden while the dialog is up.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

        view.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first also cancels listening through the dismiss hook when
                // fingerprint is enabled; the listener is told afterwards.
                dismiss();
                if (listener != null)
                    listener.onButtonClick();
            }
        });

        authenticator = new FingerprintAuthenticator(context, keychainAlias);
        fingerprintEnabled = authenticator.enabled;

        // The hooks are only installed when fingerprint is enabled, so a disabled dialog never
        // starts or cancels authentication.
        if (fingerprintEnabled) {
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @SuppressWarnings("Convert2MethodRef")
                @Override
                public void onShow(DialogInterface dialog) {
                    if (listener != null) {
                        listener.onShow2(dialog);
                    }

                    // Authentication starts only once the dialog is on screen and stops in the
                    // dismiss hook below.
                    view.image.setState(SwirlView.State.ON);
                    startListening();
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @SuppressWarnings("Convert2MethodRef")
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (listener != null) {
                        listener.onDismiss2(dialog);
                    }

                    view.image.setState(SwirlView.State.OFF);
                    stopListening();
                }
            });
        }
    }

    public void setButtonText(String text) {
        view.button.setText(text);
    }

    /**
     * Does nothing when fingerprint is unavailable; callers can check fingerprintEnabled to choose
     * another path.
     */
    public void show() {
        if (fingerprintEnabled) {
            dialog.show();
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void startListening() {
        if (fingerprintEnabled) {
            authenticator.authenticate();
        }
    }

    public void stopListening() {
        if (fingerprintEnabled) {
            authenticator.cancelAuthentication();
        }
    }

    public void setListener(FingerprintListener listener) {
        this.listener = listener;
    }

    /**
     * Content view of the dialog; its subscriptions hold the retry timers from
     * onAuthenticationFailed.
     */
    static class FingerprintDialogView extends FrameLayout {

        @BindView(R.id.title) public TextView title;
        @BindView(R.id.image) public SwirlView image;
        @BindView(R.id.button) public TextView button;

        public final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

        public FingerprintDialogView(Context context) {
            this(context, null);
        }

        public FingerprintDialogView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public FingerprintDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            // The layout is inflated into this frame before binding, because the required lookups
            // throw when views are absent.
            LayoutInflater.from(context).inflate(R.layout.fingerprint_dialog_layout, this);

            ButterKnife.bind(this);
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();

            // Drops any pending retry timer when the dialog's view is removed.
            subscriptions.clear();
        }
    }
}
