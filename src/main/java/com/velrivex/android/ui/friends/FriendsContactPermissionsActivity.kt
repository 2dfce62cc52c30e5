/*
 * Asks the user for read access to contacts. The negative button skips straight to
 * Friends2Activity. The positive one starts the runtime permission request, whose answer arrives
 * in onRequestPermissionsResult. A grant is logged, schedules a one-off contact upload and moves
 * on. A denial is logged and keeps the user on this screen, and it also records the don't-ask flag
 * in DeviceSettings when no rationale would be shown.
 */
package com.velrivex.android.ui.friends

import android.Manifest
import android.annotation.TargetApi
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.TextView
import com.velrivex.android.CircleApp
import com.velrivex.android.R
import com.velrivex.android.analytics.EventBus
import com.velrivex.android.analytics.events.ContactPermissionRejectedEvent
import com.velrivex.android.analytics.events.ContactPermissionGrantedEvent
import com.velrivex.android.api.ContactUploader
import com.velrivex.android.api.DeviceSettings
import com.velrivex.android.ui.SessionGuardActivity
import javax.inject.Inject

@TargetApi(23)
class FriendsContactPermissionsActivity : SessionGuardActivity() {
    @Inject
    lateinit var contactManager: ContactUploader
    @Inject
    lateinit var deviceSettings: DeviceSettings
    @Inject
    lateinit var analyticsEvents: EventBus

    companion object {
        val contactsRequestCode = 123
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection precedes any use of the lateinit fields, which the click handlers and the
        // permission callback read later.
        CircleApp.getInstance().appComponent.inject(this)

        setContentView(R.layout.friends_contact_permissions)
        overridePendingTransition(R.anim.slide_up_fade_in, android.R.anim.fade_out)

        findViewById<TextView>(R.id.negative).setOnClickListener({ onDone() })
        findViewById<TextView>(R.id.positive).setOnClickListener({
            requestPermissions(arrayOf(Manifest.permission.READ_CONTACTS), contactsRequestCode)
        })
    }

    /**
     * Runs after every close, including through onDone, so leaving always uses the slide-down exit
     * matching the slide-up entry.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.slide_down_fade_out)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            contactsRequestCode -> {
                // An interrupted request delivers empty arrays, so the size check keeps that case
                // on the rejection path instead of throwing.
                if (grantResults.count() > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    analyticsEvents.publish(ContactPermissionGrantedEvent.create(this))
                    contactManager.scheduleOneOffUpload()
                    onDone()
                } else {
                    analyticsEvents.publish(ContactPermissionRejectedEvent.create())
                    // Denied without a rationale to show: the user chose not to be asked again
                    if (permissions.count() > 0 && !shouldShowRequestPermissionRationale(permissions[0])) {
                        deviceSettings.setDontAskContactPermission()
                    }
                }
            }
        }
    }

    /**
     * Finishing after launching Friends2Activity keeps this screen off the back stack.
     */
    fun onDone() {
        startActivity(Intent(this, Friends2Activity::class.java))
        finish()
    }
}
