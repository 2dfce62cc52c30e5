/*
 * Shows the camera for one photo in the verification flow; the photo subject from the arguments
 * chooses the front lens for a selfie and the back lens otherwise. A CameraSource is built once
 * permission is granted, the preview runs from resume to pause, and a decoration view on top holds
 * the prompt and two button groups. Capture stores the picture bytes and switches to the confirm
 * buttons. Retake returns to capture, and "use photo" sends the bytes to the host activity's
 * onPhotoTaken. The capturing flag and the disabled capture button stop a second tap from taking
 * another picture before a reset.
 */
package com.velrivex.android.ui.idv;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.R;
import com.velrivex.android.camera.CameraSource;
import com.velrivex.android.camera.CameraSourcePreview;
import com.velrivex.android.ui.ToolbarFragment;
import com.velrivex.android.util.ErrorReporter;

public final class IdvCameraFragment extends ToolbarFragment {

    /**
     * Permission results with any other request code go to super unchanged.
     */
    private static final int RC_HANDLE_CAMERA_PERM = 2;

    private static final String EXTRA_PHOTO_SUBJECT = "phptoSubject";
    private static final String EXTRA_PROMPT = "prompt";
    private static final String EXTRA_CONFIRM_PROMPT = "confirm";

    /**
     * Subject and prompt ids go into the arguments Bundle so they survive fragment recreation.
     */
    public static IdvCameraFragment newInstance(final PhotoSubject subject, @StringRes final int prompt, @StringRes final int confirmPrompt) {
        final IdvCameraFragment fragment = new IdvCameraFragment();
        final Bundle args = new Bundle();
        args.putSerializable(EXTRA_PHOTO_SUBJECT, subject);
        args.putInt(EXTRA_PROMPT, prompt);
        args.putInt(EXTRA_CONFIRM_PROMPT, confirmPrompt);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.preview)
    CameraSourcePreview mPreview;

    IdvFlowListener listener;
    PhotoSubject subject;
    CameraSource cameraSource;
    /**
     * True while a tap on capture may take a picture; it is cleared once a capture starts and set
     * again on a reset, on "use photo" or on a failed capture.
     */
    boolean capturing = true;
    /**
     * Bytes from the latest picture callback, handed over when the user accepts the photo.
     */
    byte[] photoData;

    View preCaptureButtons;
    View postCaptureButtons;
    TextView promptText;
    View captureButton;
    View retakeButton;
    View usePhotoButton;

    @Override public void onAttach(final Context context) {
        super.onAttach(context);
        // The host activity must implement IdvFlowListener, otherwise this cast throws
        // ClassCastException.
        listener = (IdvFlowListener) context;
    }

    @Override public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subject = (PhotoSubject) getArguments().getSerializable(EXTRA_PHOTO_SUBJECT);
    }

    @Override public void onStart() {
        super.onStart();
        // Hides the toolbar for a full-screen preview; the finish screen's call to onDone shows it
        // again.
        listener.hideToolbar();
    }

    private ViewGroup rootView;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_idv_jumio_camera, container, false);
        setUnbinder(ButterKnife.bind(this, rootView));

        // Check for the camera permission before accessing the camera.  If the
        // permission is not granted yet, request it.
        final int rc = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        // Without permission no CameraSource exists yet; it is built in onRequestPermissionsResult
        // once the permission is granted.
        if (rc == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        } else {
            requestCameraPermission();
        }
        // The decoration is added last, so it draws above the preview and holds every button and
        // the prompt text.
        DecorationView decorationView = new DecorationView(getActivity());
        preCaptureButtons = decorationView.findViewById(R.id.idv_camera_buttons_pre_capture);
        postCaptureButtons = decorationView.findViewById(R.id.idv_camera_buttons_post_capture);
        captureButton = decorationView.findViewById(R.id.button);
        captureButton.setOnClickListener(captureClickListener);
        retakeButton = decorationView.findViewById(R.id.button_retake);
        retakeButton.setOnClickListener(retakeClickListener);
        usePhotoButton = decorationView.findViewById(R.id.button_use_photo);
        usePhotoButton.setOnClickListener(usePhotoClickListener);
        promptText = (TextView) decorationView.findViewById(R.id.prompt);
        promptText.setText(getString(getArguments().getInt(EXTRA_PROMPT)));
        rootView.addView(decorationView);
        return rootView;
    }

    @Override public void onResume() {
        super.onResume();
        // The preview restarts on every resume because onPause stops it.
        startPreview();
    }

    @Override public void onPause() {
        super.onPause();
        if (mPreview != null) {
            mPreview.stop();
        }
        // Puts the UI back in its pre-capture state without restarting the preview, which has just
        // been stopped; photoData keeps its old bytes.
        resetCaptureUi(false);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        if (mPreview != null) {
            mPreview.release();
        }
    }


    private void startCamera() {
        // Only builds the source, asking for a 1600x1024 preview at 15 fps with continuous-picture
        // focus; the preview itself starts in startPreview.
        cameraSource = new CameraSource.Builder(getActivity())
                .setFacing(getCameraFacing())
                .setRequestedPreviewSize(1600, 1024)
                .setRequestedFps(15.0f)
                .setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)
                .setAutoFocusEnabled(true)
                .build();
    }

    private void startPreview() {
        // Returns silently without permission; if starting the preview throws, the source is
        // released and nulled, so later resumes skip it, and an error dialog appears.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        if (cameraSource != null) {
            try {
                mPreview.start(cameraSource, null);
            } catch (Exception e) {
                cameraSource.release();
                cameraSource = null;
                showCameraError(getActivity());
            }
        }
    }

    private void requestCameraPermission() {
        requestPermissions(new String[]{Manifest.permission.CAMERA}, RC_HANDLE_CAMERA_PERM);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        if (requestCode != RC_HANDLE_CAMERA_PERM) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // A grant only builds the camera; starting its preview is left to startPreview.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        }
    }

    void resetCaptureUi(boolean startCameraPreview) {
        // Shows the capture buttons and the original prompt again and re-arms capture; with true
        // it also restarts the preview, and a failure there is reported and shown in a dialog.
        preCaptureButtons.setVisibility(View.VISIBLE);
        postCaptureButtons.setVisibility(View.GONE);
        promptText.setText(getString(getArguments().getInt(EXTRA_PROMPT)));
        captureButton.setEnabled(true);
        capturing = true;
        if (startCameraPreview) {
            try {
                cameraSource.restartPreview();
            } catch (Exception e) {
                ErrorReporter.report(e);
                showCameraError(getActivity());
            }
        }
    }

    public enum PhotoSubject {
        ID_FRONT, ID_BACK, SELFIE
    }

    private int getCameraFacing() {
        // Only SELFIE uses the front lens; both ID subjects and any other value use the back lens.
        switch (subject) {
            case SELFIE:
                return Camera.CameraInfo.CAMERA_FACING_FRONT;
            case ID_FRONT:
            case ID_BACK:
            default:
                return Camera.CameraInfo.CAMERA_FACING_BACK;
        }
    }

    private static void showCameraError(final Context context) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.camera_error_dialog_message)
                .setTitle(R.string.camera_error_dialog_title)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    private final View.OnClickListener captureClickListener = new View.OnClickListener() {
        @Override public void onClick(View view) {
            // The button is disabled at once to ignore repeat taps; after a successful capture it
            // stays disabled until a reset or "use photo", while a thrown exception re-enables it
            // and re-arms capture.
            captureButton.setEnabled(false);
            if (capturing) {
                capturing = false;
                try {
                    cameraSource.takePicture(new CameraSource.ShutterCallback() {
                        @Override public void onShutter() {

                        }
                    }, new CameraSource.PictureCallback() {
                        @Override public void onPictureTaken(final byte[] data) {
                            // Switches to the retake/use buttons and the confirm prompt, and keeps
                            // the bytes for "use photo".
                            preCaptureButtons.setVisibility(View.GONE);
                            postCaptureButtons.setVisibility(View.VISIBLE);
                            promptText.setText(getString(getArguments().getInt(EXTRA_CONFIRM_PROMPT)));
                            photoData = data;
                        }
                    });
                } catch (final Exception e) {
                    ErrorReporter.report(e);
                    captureButton.setEnabled(true);
                    capturing = true;
                }
            }
        }
    };

    private final View.OnClickListener retakeClickListener = new View.OnClickListener() {
        @Override public void onClick(View view) {
            // Disabled during the reset so a double tap cannot restart the preview twice.
            retakeButton.setEnabled(false);
            resetCaptureUi(true);
            retakeButton.setEnabled(true);
        }
    };

    private final View.OnClickListener usePhotoClickListener = new View.OnClickListener() {
        @Override public void onClick(View view) {
            // The listener stores the bytes and moves to the next screen; capture is re-armed
            // afterwards in case this fragment is shown again from the back stack.
            usePhotoButton.setEnabled(false);
            listener.onPhotoTaken(subject, photoData);
            captureButton.setEnabled(true);
            capturing = true;
            usePhotoButton.setEnabled(true);
        }
    };

    /**
     * Inflates the decoration layout into itself, so its buttons and prompt can be found with
     * findViewById on this view.
     */
    public static class DecorationView extends FrameLayout {

        public DecorationView(final Context context) {
            super(context);
            inflateDecoration();

        }

        private void inflateDecoration() {
            View.inflate(getContext(), R.layout.idv_jumio_camera_decoration, this);
        }
    }
}
