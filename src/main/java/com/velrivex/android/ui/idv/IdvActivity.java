/*
 * Runs identity verification either through the Jumio Netverify SDK or through an in-app sequence
 * of fragments that ends on a finish screen. Fragments report back through IdvFlowListener, and
 * each callback replaces the fragment in R.id.content. The SDK is created only for users in the
 * experiment's treatment arm, and it is nulled again if initiation fails. Whether netverifySdk is
 * non-null then decides where the "intro" step leads. Captured photos build up in the injected
 * IdvManager and are cleared when the activity finishes or the flow restarts.
 */
package com.velrivex.android.ui.idv;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.NewScreenEvent;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.IdvManager;
import com.velrivex.android.api.RemoteConfigManager;
import com.velrivex.android.api.SessionManager;
import com.velrivex.android.experiments.GrowthFeatureGate;
import com.velrivex.android.models.IdvCountry;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.models.api.Session;
import com.velrivex.android.schedulers.AppSchedulers;
import com.velrivex.android.schedulers.Schedulers;
import com.velrivex.android.ui.SessionGuardActivity;
import com.velrivex.android.ui.messaging.TopLevelActivity;
import com.velrivex.android.util.ErrorReporter;
import com.jumio.core.enums.JumioDataCenter;
import com.jumio.core.exceptions.MissingPermissionException;
import com.jumio.core.exceptions.PlatformNotSupportedException;
import com.jumio.nv.NetverifyInitiateCallback;
import com.jumio.nv.NetverifySDK;

import javax.inject.Inject;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class IdvActivity extends SessionGuardActivity implements IdvFlowListener {

    /**
     * Request code for the camera permission needed before the SDK scan starts;
     * onRequestPermissionsResult matches it before retrying the scan.
     */
    private static final int REQUEST_CODE_JUMIO_PERMISSIONS = 128;

    /**
     * Non-null only while the treatment arm's SDK exists and initiation has not failed; showStep
     * and showIntroScreen branch on it.
     */
    private NetverifySDK netverifySdk;
    private Toolbar toolbar;
    /**
     * Collects the front, back and selfie bytes, submits them later, uploads SDK scan references
     * and clears stored photos.
     */
    @Inject IdvManager idvUploader;

    @Inject
    GrowthFeatureGate experiments;

    @Inject RemoteConfigManager jumioConfig;

    @Inject CustomerRepository customerStore2;

    @Inject EventBus analytics;

    @Inject SessionManager sessionManager;

    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * ID type chosen in the picker; its mBackSideRequired flag decides whether a back photo
     * follows the front one, and it is saved and restored across recreation.
     */
    private IdvCountry.AcceptedId acceptedId;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CircleApp.getInstance().getAppComponent().inject(this);
        // FLAG_SECURE blocks screenshots and hides the window's content in the recent-apps view
        // while ID documents are on screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        // Redirect to top level if idv is already complete
        Customer customer = getCurrentCustomer();
        // A known customer who no longer needs verification is sent to TopLevelActivity; CLEAR_TOP
        // with SINGLE_TOP reuses an existing instance and drops the activities above it.
        if (customer != null && !customer.idvRequired()) {
            startActivity(new Intent(this, TopLevelActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            finish();
        }

        setContentView(R.layout.activity_toolbar_content);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.activity_title_connect_account);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });

        // Only eligible users record an exposure; isEnabled true gives "treatment", which creates
        // the SDK, while false gives "control", which keeps the in-app camera flow.
        if (experiments.isEligible(this)) {
            final boolean enrolled = experiments.isEnabled();
            final String experimentName = enrolled
                    ? "treatment"
                    : "control";
            experiments.recordExposure(experimentName);

            if ("treatment".equals(experimentName)) {
                try {
                    // An unsupported platform is reported and leaves netverifySdk null, so the
                    // user falls back to the in-app flow.
                    netverifySdk = NetverifySDK.create(this, "YOUR_JUMIO_API_TOKEN", jumioConfig.getNetverifySecret(), JumioDataCenter.US);
                } catch (final PlatformNotSupportedException e) {
                    ErrorReporter.report(e);
                }

                if (netverifySdk != null) {
                    netverifySdk.setRequireVerification(true);
                    netverifySdk.setCallbackUrl("https://api.payments.example/idv-callback");
                    netverifySdk.setRequireFaceMatch(true);
                    netverifySdk.setMerchantReportingCriteria("ACME");
                    // Waits for the first non-null session, and take(1) makes it run once; the
                    // subscription is kept so onDestroy can cancel it.
                    subscriptions.add(sessionManager.observeSession()
                            .filter(Schedulers.NOT_NULL)
                            .take(1)
                            .subscribe(new Action1<Object>() {
                                @Override public void call(final Object o) {
                                    onSession((Session) o);
                                }

                                public void onSession(@NonNull final Session session) {
                                    // The customer id becomes the merchant scan reference, which
                                    // links the scan to this customer.
                                    netverifySdk.setMerchantScanReference(session.customerId());
                                    netverifySdk.initiate(new NetverifyInitiateCallback() {
                                        // Initiation only prepares the SDK; start() is called
                                        // later, when the intro fragment requests the "intro"
                                        // step.
                                        @Override public void onNetverifyInitiateSuccess() {
                                            // nop, stay here until started by intro
                                        }

                                        // After a failed initiation the SDK is destroyed and
                                        // nulled, so a later "intro" step opens the ID picker
                                        // instead.
                                        @Override public void onNetverifyInitiateError(final String errorMessage, final String errorCode, final boolean retry) {
                                            if (netverifySdk != null) {
                                                netverifySdk.destroy();
                                                netverifySdk = null;
                                            }
                                        }
                                    });
                                }
                            })
                    );
                }
            }
        }

        // Runs only on a fresh start, because after recreation the fragment manager restores the
        // current fragment itself; a customer whose verification is already in progress goes
        // straight to the finish screen.
        if (savedInstanceState == null) {
            final Customer cusomter = customerStore2.getCustomer();
            if (cusomter != null && cusomter.idvInProgress()) {
                showFinishScreen();
            } else {
                showIntroScreen();
            }
        }
    }

    @Override protected void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful SDK result with data carries a scan reference to upload; the upload's
        // value is ignored and its errors are only printed.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == NetverifySDK.REQUEST_CODE) {
            final String scanReference = data.getStringExtra("com.jumio.nv.NetverifySDK.EXTRA_SCAN_REFERENCE");
            idvUploader.uploadScanReference(scanReference)
                    .compose(AppSchedulers.applySchedulers())
                    .subscribe(new Action1<Object>() {
                        @Override public void call(final Object o) {
                        }
                    }, new Action1<Throwable>() {
                        @Override public void call(final Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        }
        // Any SDK result, successful or not, destroys the SDK and ends the activity.
        if (requestCode == NetverifySDK.REQUEST_CODE) {
            if (netverifySdk != null)  {
                netverifySdk.destroy();
                netverifySdk = null;
            }
            finish();
        }
    }

    @Override protected void onPause() {
        super.onPause();
        // Clearing only when finishing keeps captured photos through an ordinary pause or a
        // configuration change.
        if (isFinishing()) {
            idvUploader.clearPhotos();
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Cancels a still-pending session wait so its callback cannot touch the SDK after
        // destruction.
        subscriptions.clear();
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("acceptedId", acceptedId);
    }

    @SuppressWarnings("ConstantConditions")
    @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        acceptedId = (IdvCountry.AcceptedId) savedInstanceState.getSerializable("acceptedId");
    }

    /**
     * Fragments pass the step tags "intro" and "selfie"; "intro" starts the SDK scan when the SDK
     * exists and opens the picker otherwise, and any other tag throws.
     */
    @Override public void showStep(String step) {
        switch (step) {
            case "intro":
                if (netverifySdk != null) {
                    startScan();
                } else {
                    showIdPicker();
                }
                break;
            case "selfie":
                showSelfieCamera();
                break;
            default:
                throw new IllegalStateException();
        }
    }

    @Override public void selectIdType(final IdvCountry.AcceptedId acceptedId) {
        // Stored before the front photo screen opens, because onPhotoTaken reads its back-side
        // flag.
        this.acceptedId = acceptedId;
        showFrontPhotoScreen();
    }

    /**
     * For example, a front photo with mBackSideRequired false goes straight to selfie
     * instructions, while true inserts the back photo screen first; the selfie is the last photo
     * and opens the finish screen, which submits them.
     */
    @Override public void onPhotoTaken(final IdvCameraFragment.PhotoSubject subject, final byte[] data) {
        switch (subject) {
            case ID_FRONT:
                idvUploader.setIdFront(data);
                if (acceptedId.mBackSideRequired) {
                    showBackPhotoScreen();
                } else {
                    showSelfieInstructions();
                }
                break;
            case ID_BACK:
                idvUploader.setIdBack(data);
                showSelfieInstructions();
                break;
            case SELFIE:
                idvUploader.setSelfie(data);
                showFinishScreen();
                break;
            default:
                throw new IllegalArgumentException();
        }
    }

    @Override public void onDone() {
        // Called from the finish screen to undo hideToolbar: the toolbar reappears and, on
        // Lollipop and later, the status bar turns dark blue again.
        toolbar.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.blue_dark));
        }
    }

    @Override public void hideToolbar() {
        // Camera screens call this from onStart for a full-screen preview; the status bar colour
        // API exists only from Lollipop, so older versions keep their colour.
        toolbar.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(0xff000000);
        }
    }

    @Override public void closeIdv() {
        finish();
    }

    @Override public void restartIdv() {
        // Drops the chosen ID and the stored photos, and empties the whole back stack so Back
        // cannot return to old steps; the picker opens even when the SDK exists.
        acceptedId = null;
        idvUploader.clearPhotos();
        getSupportFragmentManager().popBackStack((String) null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        showIdPicker();
    }

    private void showIntroScreen() {
        analytics.publish(NewScreenEvent.create(getString(R.string.screen_idv_intro)));
        // Emptying the back stack makes intro the root, and it is not added to the stack, so Back
        // from here leaves the activity; the flag tells the fragment that no SDK is present.
        getSupportFragmentManager().popBackStack((String) null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, IdvInstructionsFragment.newInstance(R.string.idv_instructions_intro, netverifySdk == null), "intro")
                .commit();
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant retries startScan. A denial where no rationale should be shown means the system
        // will not ask again, so a snackbar offers a Settings action that opens this app's details
        // page.
        if (REQUEST_CODE_JUMIO_PERMISSIONS == requestCode) {
            if (grantResults.length >= 1 && PackageManager.PERMISSION_GRANTED == grantResults[0]) {
                startScan();
            } else {
                boolean userHasDeniedPermissionAndCheckedNeverAskAgain = permissions.length > 0 && !shouldShowRequestPermissionRationale(permissions[0]);
                if (userHasDeniedPermissionAndCheckedNeverAskAgain) {
                    Snackbar.make(toolbar, "To verify your identity, allow camera permission to take a photo of your ID", Snackbar.LENGTH_LONG)
                            .setAction("Settings", new View.OnClickListener() {
                                @Override public void onClick(final View v) {
                                    Uri uri = Uri.parse("package:com.velrivex.android");
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                                    startActivity(intent);
                                }
                            }).show();
                }
            }
        }
    }

    private void startScan() {
        // Without camera permission the request goes out and the scan resumes in
        // onRequestPermissionsResult; with it, the SDK starts, and a MissingPermissionException is
        // only printed.
        if (ContextCompat.checkSelfPermission(IdvActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    IdvActivity.this,
                    new String[]{Manifest.permission.CAMERA},
                    REQUEST_CODE_JUMIO_PERMISSIONS
            );
        } else {
            try {
                netverifySdk.start();
            } catch (MissingPermissionException e) {
                e.printStackTrace();
            }
        }
    }

    private void showIdPicker() {
        analytics.publish(NewScreenEvent.create(getString(R.string.screen_idv_id_picker)));
        // Each in-app step replaces the content and is added to the back stack, so Back returns to
        // the previous step.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, IdvIdPickerFragment.newInstance())
                .addToBackStack((String) null)
                .commit();
    }

    private void showFrontPhotoScreen() {
        analytics.publish(NewScreenEvent.create(getString(R.string.screen_idv_photo_front)));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, IdvCameraFragment.newInstance(IdvCameraFragment.PhotoSubject.ID_FRONT, R.string.idv_camera_prompt_photo_of_id, R.string.idv_camera_prompt_confirm_photo_of_id))
                .addToBackStack((String) null)
                .commit();
    }

    private void showBackPhotoScreen() {
        analytics.publish(NewScreenEvent.create(getString(R.string.screen_idv_photo_back)));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, IdvCameraFragment.newInstance(IdvCameraFragment.PhotoSubject.ID_BACK, R.string.idv_camera_prompt_photo_of_id_back, R.string.idv_camera_prompt_confirm_photo_of_id_back))
                .addToBackStack((String) null)
                .commit();
    }

    private void showSelfieInstructions() {
        analytics.publish(NewScreenEvent.create(getString(R.string.screen_idv_instructions_selfie)));
        // The "selfie" tag is the step name this fragment hands back to showStep, which opens the
        // selfie camera.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, IdvInstructionsFragment.newInstance(R.string.idv_instructions_selfie, false), "selfie")
                .addToBackStack((String) null)
                .commit();
    }

    private void showSelfieCamera() {
        analytics.publish(NewScreenEvent.create(getString(R.string.screen_idv_photo_selfie)));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, IdvCameraFragment.newInstance(IdvCameraFragment.PhotoSubject.SELFIE, R.string.idv_camera_prompt_selfie, R.string.idv_camera_prompt_confirm_selfie))
                .addToBackStack((String) null)
                .commit();
    }

    private void showFinishScreen() {
        analytics.publish(NewScreenEvent.create(getString(R.string.screen_idv_finish)));
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // The back stack is emptied before the finish screen, and the screen itself is not
        // stacked, so Back cannot return to a camera screen.
        fragmentManager.popBackStack((String) null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentManager.beginTransaction()
                .replace(R.id.content, IdvFinishFragment.newInstance())
                .commit();
    }

}
