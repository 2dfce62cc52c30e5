/*
 * Shows a screen that either displays the signed-in customer's QR code or runs a camera scanner
 * for profile codes, and the user can switch between the two. For the displayed code, loadMyCode
 * waits for the first non-null customer and the view finder's frame rectangle, renders a QR bitmap
 * sized to that frame, and places it over the frame. The camera runs from onResume to onPause in
 * both modes, feeding detections through the detector into ScanResultHolder. onResume keeps only
 * u/<id> links seen while `mode` is scannerMode, and the first one vibrates, turns the finder
 * green, then opens ConversationActivity with the id and finishes. The `mode` field is the shared
 * state read by the scan filter and the toggle, and written by showScanner and showMyCode.
 */
package com.velrivex.android.ui.send

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.UriMatcher
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Rect
import android.hardware.Camera
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout

import com.velrivex.android.CircleApp
import com.velrivex.android.R
import com.velrivex.android.analytics.EventBus
import com.velrivex.android.analytics.events.NewScreenEvent
import com.velrivex.android.analytics.events.ScanCodeDisplayedEvent
import com.velrivex.android.analytics.events.ScanCodeScannerLaunchedEvent
import com.velrivex.android.analytics.events.ScannedCodeEvent
import com.velrivex.android.api.ConversationApi
import com.velrivex.android.api.CustomerRepository
import com.velrivex.android.api.DeviceSettings
import com.velrivex.android.camera.CameraSource
import com.velrivex.android.camera.CameraSourcePreview
import com.velrivex.android.camera.Detector
import com.velrivex.android.camera.ZxingQrCodeDetector
import com.velrivex.android.models.api.Customer
import com.velrivex.android.reactive.RxUtils
import com.velrivex.android.ui.SessionGuardActivity
import com.velrivex.android.ui.messaging.ConversationActivity
import com.velrivex.android.ui.widget.ErrorDialog
import com.velrivex.android.ui.widget.ScanCodeViewFinder
import com.velrivex.android.util.DimensionUtils
import com.velrivex.android.util.ErrorReporter
import com.velrivex.android.util.ShareUtils

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlin.Pair

import kotlinx.android.synthetic.main.scan_code_activity.*

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func2
import rx.subjects.PublishSubject
import rx.subjects.Subject
import rx.subscriptions.CompositeSubscription

class ScanCodeActivity : SessionGuardActivity() {
    /**
     * Holds the QR-rendering subscription, cleared only in onDestroy so the code keeps loading
     * across pause and resume.
     */
    private val destroySubscriptions = CompositeSubscription()
    /**
     * Holds the scan subscription added on each onResume; onPause clears it so resumes never stack
     * more than one live scan pipeline.
     */
    private val pauseSubscriptions = CompositeSubscription()

    /**
     * The detector and the scan stream in onResume share this one processor instance, so every
     * detection reaches that stream.
     */
    private val scanResults: ScanResultHolder = ScanResultHolder()

    private val scanOrigin: String by lazy { intent.getStringExtra(originExtra) }
    private val barcodeDetector: ZxingQrCodeDetector by lazy { ZxingQrCodeDetector() }
    private val shareMenuItem: MenuItem by lazy { toolbar.menu.findItem(R.id.share) }
    /**
     * Built on first use by startCamera; it reuses barcodeDetector, so frames are decoded and
     * passed on to scanResults.
     */
    private val cameraSource: CameraSource by lazy {
        CameraSource.Builder(this)
                .setDetector(barcodeDetector)
                .setFacing(0)
                .setRequestedPreviewSize(1600, 1024)
                .setRequestedFps(15f)
                .setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)
                .setAutoFocusEnabled(true)
                .build()
    }

    /**
     * Rewritten in onCreate from the intent extra, then by every call to showScanner or
     * showMyCode.
     */
    private var mode = myCodeMode

    private val uriMatcher : UriMatcher

    @Inject lateinit var analyticsEvents: EventBus
    @Inject lateinit var customerManager: CustomerRepository
    @Inject lateinit var deviceSettings: DeviceSettings
    @Inject lateinit var conversationApi: ConversationApi

    init {
        // "*" matches any authority and one path segment, so a URI with path /u/abc123 gives 1 and
        // lastPathSegment "abc123", while /u/abc/extra gives NO_MATCH.
        uriMatcher = UriMatcher(UriMatcher.NO_MATCH)
        // Profile links of the form u/<id> match with code 1
        uriMatcher.addURI("*", "u/*", 1)
        // Injecting during construction sets the @Inject fields before onCreate reads
        // deviceSettings and analyticsEvents.
        CircleApp.getInstance().appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.scan_code_activity)

        // On Lollipop and later, the status bar is drawn opaque and black instead of translucent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = ContextCompat.getColor(this, R.color.black)
        }

        // Starts rendering before the mode is known, so the code is ready whichever mode is shown
        // first; it stays pending until view_finder emits a frame rectangle.
        loadMyCode()

        // Must be set before startCamera, or detections would have no processor to reach.
        barcodeDetector.setProcessor(scanResults)
        toolbar.setNavigationOnClickListener { finish() }
        toolbar.inflateMenu(R.menu.scan_code)
        // Share acts only while currentCustomer is non-null; the listener returns true for any
        // item, so every click is consumed.
        toolbar.setOnMenuItemClickListener { item ->
            if (R.id.share == item.itemId && currentCustomer != null) {
                val scanCodeUrl = currentCustomer.scanCodeUrl
                ShareUtils.share(this, scanCodeUrl)
            }
            true
        }

        mode = intent.getIntExtra(modeExtra, myCodeMode)

        // Any mode value other than myCodeMode, including unknown integers, opens the scanner.
        if (myCodeMode == mode) {
            showMyCode()
        } else {
            showScanner()
        }

        show_code_container.setOnClickListener {
            if (myCodeMode == mode) {
                showScanner()
            } else {
                showMyCode()
            }
        }

        // Otherwise scan_info keeps the visibility set by the layout.
        if (deviceSettings.canScanCode()) {
            scan_info.visibility = View.VISIBLE
        }

        toolbar.setNavigationOnClickListener { finish() }

        // If permission is missing, onResume's startCamera returns early, so
        // onRequestPermissionsResult starts the camera once the grant arrives.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), cameraPermissionRequest)
        }
    }

    override fun onStart() {
        super.onStart()
        analyticsEvents.publish(NewScreenEvent.create(getString(R.string.scan_code_screen_view)))
    }

    override fun onResume() {
        super.onResume()
        startCamera()

        // Only a non-blank value matching code 1 while in scanner mode passes. take(1) lets just
        // the first match vibrate and navigate, even though the detector keeps emitting on later
        // frames.
        pauseSubscriptions.add(
                scanResults.observeScans()
                        .filter { scanValue ->
                            (scannerMode == mode && !scanValue.isBlank() && uriMatcher.match(Uri.parse(scanValue)) == 1)
                        }
                        .map { scanValue -> Uri.parse(scanValue).lastPathSegment }
                        .take(1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext { profileId ->
                            deviceSettings.incrementScanCodeScans()
                            // scanOrigin is read from the intent for the first time here.
                            analyticsEvents.publish(ScannedCodeEvent(scanOrigin))

                            val vibrator: Vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                vibrator.vibrate(VibrationEffect.createOneShot(vibrateMillis, VibrationEffect.DEFAULT_AMPLITUDE))
                            } else {
                                vibrator.vibrate(vibrateMillis)
                            }
                            // Green marks a successful scan for the vibrateMillis delay before
                            // leaving.
                            view_finder.setBorderColor(ContextCompat.getColor(this, R.color.green))
                        }
                        .delay(vibrateMillis, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { profileId ->
                            startActivity(Intent(this, ConversationActivity::class.java)
                                    .putExtra("com.velrivex.extras.SCAN_CODE_PROFILE_ID", profileId))
                            // Finishing removes the scanner, so Back from the conversation does
                            // not return to it.
                            finish()
                        })
    }

    override fun onPause() {
        super.onPause()
        // clear, unlike unsubscribe, keeps the composite usable, so the next onResume can add a
        // new pipeline.
        pauseSubscriptions.clear()
        // The preview view may be absent, so it is stopped only when found.
        if (findViewById<CameraSourcePreview>(R.id.preview) != null) {
            findViewById<CameraSourcePreview>(R.id.preview).stop()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (findViewById<CameraSourcePreview>(R.id.preview) != null) {
            findViewById<CameraSourcePreview>(R.id.preview).release()
        }
        destroySubscriptions.clear()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is checked, because one permission was requested; a denial or an
        // empty result leaves the camera off.
        if (requestCode == cameraPermissionRequest && grantResults.size > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCamera()
        }
    }

    class ScanResultHolder : Detector.Processor<String> {
        /**
         * A PublishSubject keeps no history, so codes detected while nothing is subscribed, such
         * as before onResume, are lost.
         */
        private val subject: Subject<String, String> = PublishSubject.create<String>()

        fun observeScans(): Observable<String> {
            // When the subscriber falls behind the camera's frame rate, only the newest value is
            // kept.
            return subject.filter(RxUtils.NOT_NULL).onBackpressureLatest()
        }

        override fun receiveDetections(detections: Detector.Detections<String>) {
            val barcodes = detections.detectedItems
            // Frames with no detections emit nothing; if a frame holds several codes, only the
            // first is passed on.
            if (barcodes.size() > 0) {
                val qrCodeValue = barcodes.valueAt(0)
                subject.onNext(qrCodeValue)
            }
        }

        /**
         * The processor has no resources to free.
         */
        override fun release() { /* Ignore */
        }

    }

    fun startCamera() {
        // Returns silently when permission is missing; the permission callback and every onResume
        // call it again.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return
        }

        try {
            // Starting the preview can throw; the error is reported and the camera source
            // released, and the screen stays open.
            findViewById<CameraSourcePreview>(R.id.preview).start(cameraSource, null)
        } catch (e: Exception) {
            ErrorReporter.report(e)
            cameraSource.release()
        }

    }

    private fun loadMyCode() {

        // The customer stream is limited to one value, but frameRects may emit again, so the final
        // take(1) renders and places the code only once.
        this.destroySubscriptions.add(
                Observable.combineLatest(
                        customerManager.observeCustomer().filter(RxUtils.NOT_NULL).take(1),
                        view_finder.frameRects,
                        Func2<Customer, Rect, Pair<Customer, Rect>> { customer, frameRect -> Pair(customer, frameRect) })
                        .flatMap { (customer, frameRect) ->
                            customer.getAvatarBitmap(this, DimensionUtils.dpToPx(this, 96))
                                    .flatMap { avatar ->
                                        if (avatar == null) {
                                            // With no avatar, a plain QR code as wide as the frame
                                            // is made; otherwise the 96dp avatar is drawn into a
                                            // black-on-white code of the same width.
                                            customer.getCustomerQrCode(frameRect.width())
                                                    .map { bitmap -> Pair(bitmap, frameRect) }
                                        } else {
                                            customer.getCustomerQrCode(this, avatar, frameRect.width(), Color.BLACK, Color.WHITE)
                                                    .map { bitmap -> Pair(bitmap, frameRect) }
                                        }
                                    }
                        }
                        .take(1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ (bitmap, frameRect) ->
                            val qrWidth = frameRect.width()
                            // The image view takes the frame's size and position, so a frame
                            // spanning (100,200)-(500,600) gives a 400x400 view at x=100, y=200,
                            // inside the finder.
                            val qrHeight = frameRect.height()
                            val params = FrameLayout.LayoutParams(qrWidth, qrHeight)
                            your_qr_code.layoutParams = params
                            your_qr_code.x = frameRect.left.toFloat()
                            your_qr_code.y = frameRect.top.toFloat()
                            your_qr_code.setImageBitmap(bitmap)
                        }, { e->
                            ErrorReporter.report(e)
                            // Any failure while loading the customer, avatar or code is reported,
                            // and dismissing the dialog closes the screen.
                            ErrorDialog.ErrorDialogBuilder(this).setError(e)
                                    .setOnDismissListener(DialogInterface.OnDismissListener { finish() }).show()
                        })
        )
    }

    private fun showScanner() {
        // Publishes an event every time the scanner is shown, including the initial show in
        // onCreate.
        analyticsEvents.publish(ScanCodeScannerLaunchedEvent())
        view_finder.setScannerMode()
        your_qr_code.visibility = View.GONE
        toolbar.title = getString(R.string.scan_codes_title)
        scan_info.text = getString(R.string.scan_codes_activity_title)
        scan_icon.setImageResource(R.drawable.scan_code_show)
        show_code.text = getString(R.string.scan_codes_show_your_code)
        // Sharing is offered only while the customer's own code is on screen.
        shareMenuItem.isVisible = false
        // Setting mode to scannerMode here is what lets the onResume filter start accepting scans.
        mode = scannerMode
    }

    private fun showMyCode() {
        // Publishes an event every time the code is shown, including the initial show in onCreate.
        analyticsEvents.publish(ScanCodeDisplayedEvent())
        view_finder.setMyCodeMode()
        your_qr_code.visibility = View.VISIBLE
        toolbar.title = getString(R.string.scan_codes_title_my_code)
        scan_info.text = getString(R.string.scan_codes_activity_title_your_code)
        scan_icon.setImageResource(R.drawable.scan_a_code)
        show_code.text = getString(R.string.scan_codes_title)
        shareMenuItem.isVisible = true
        // Scans detected after this point are dropped by the onResume filter.
        mode = myCodeMode
    }

    companion object {
        /**
         * Intent extra key for the starting mode, read in onCreate; its values are scannerMode or
         * myCodeMode.
         */
        var modeExtra = "scan_code_mode"
        /**
         * Intent extra key whose value is passed along with ScannedCodeEvent.
         */
        var originExtra = "scan_code_origin"
        var scannerMode = 1
        var myCodeMode = 2
        private var cameraPermissionRequest = 111
        /**
         * Used both as the vibration length and as the pause before opening the conversation.
         */
        private var vibrateMillis = 150L
    }
}
