/*
 * Shows a consent screen whose content depends on the "gdpr_mode" intent extra, which is compared
 * with three AclReason values: onboarding, updated terms, or updated personal info. onCreate
 * builds the agreement sentence with three tappable policy links, sets up the banner for the mode,
 * publishes a GdprShownEvent, and wires the switch, radio choices, back navigation and submit
 * button. Every control change re-runs refreshSubmitButton, which alone decides whether submitting
 * is allowed. Submitting locks the form and calls CustomerRepository, saving the marketing choice
 * first in onboarding mode. It then finishes on success, or shows an error dialog that unlocks the
 * form when dismissed.
 */
package com.velrivex.android.ui.gdpr

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import com.velrivex.android.CircleApp
import com.velrivex.android.R
import com.velrivex.android.analytics.EventBus
import com.velrivex.android.analytics.events.GdprShownEvent
import com.velrivex.android.api.CustomerRepository
import com.velrivex.android.api.SessionManager
import com.velrivex.android.models.AclReason
import com.velrivex.android.ui.SessionGuardActivity
import com.velrivex.android.ui.widget.ErrorDialog
import com.velrivex.android.util.DimensionUtils
import javax.inject.Inject
import kotlinx.android.synthetic.main.gdpr_interstitial.*
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription
import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan
import uk.co.chrisjenx.calligraphy.TypefaceUtils

class GdprInterstitialActivity : SessionGuardActivity() {
    /**
     * Read lazily from the intent. When the extra is missing or unknown, every when below falls to
     * else: no mode layout is applied, the event label is empty and the submit button stays
     * disabled.
     */
    val reason by lazy { intent.getStringExtra("gdpr_mode") }
    /**
     * Holds the in-flight submit request so onDestroy can cancel it.
     */
    val subscriptions = CompositeSubscription()
    /**
     * The injected fields are set by the inject call in onCreate and must not be read before it.
     */
    @Inject lateinit var customerManager: CustomerRepository
    @Inject lateinit var analyticsEvents: EventBus
    @Inject lateinit var sessionManager: SessionManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CircleApp.getInstance().appComponent.inject(this)

        setContentView(R.layout.gdpr_interstitial)

        // Each of the three link phrases gets a semibold typeface and a clickable span over its
        // whole text, which opens the matching URL string with ACTION_VIEW.
        val termsOfService = SpannableString(getString(R.string.gdpr_terms_of_service))
        termsOfService.setSpan(CalligraphyTypefaceSpan(TypefaceUtils.load(resources.assets, "proxima_nova_semibold.otf")), 0, termsOfService.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        termsOfService.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_user_agreement))))
            }
        }, 0, termsOfService.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val privacyPolicy = SpannableString(getString(R.string.gdpr_privacy_policy))
        privacyPolicy.setSpan(CalligraphyTypefaceSpan(TypefaceUtils.load(resources.assets, "proxima_nova_semibold.otf")), 0, privacyPolicy.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        privacyPolicy.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_privacy_policy))))
            }
        }, 0, privacyPolicy.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val cookiePolicy = SpannableString(getString(R.string.gdpr_cookie_policy))
        cookiePolicy.setSpan(CalligraphyTypefaceSpan(TypefaceUtils.load(resources.assets, "proxima_nova_semibold.otf")), 0, cookiePolicy.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        cookiePolicy.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_cookie_policy))))
            }
        }, 0, cookiePolicy.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // expandTemplate puts the three spanned strings into the template's ^1, ^2 and ^3
        // placeholders and keeps their spans. The LinkMovementMethod is needed for taps to reach
        // the ClickableSpans.
        terms_agree.text = TextUtils.expandTemplate(getString(R.string.gdpr_terms_and_conditions_agree), termsOfService, privacyPolicy, cookiePolicy)
        terms_agree.movementMethod = LinkMovementMethod.getInstance()

        // Chooses the layout and the analytics label together. Only onboarding shows the
        // communication preferences and hides the summary.
        val event = when(reason) {
            AclReason.GDPR_ONBOARDING.originalValue() -> {
                comm_preferences_container.visibility = View.VISIBLE
                icon.setImageResource(R.drawable.gdpr_private_data_icon)
                banner_title.text = getString(R.string.gdpr_personal_data)
                summary.visibility = View.GONE
                "onboarding"
            }
            AclReason.GDPR_UPDATE.originalValue() -> {
                comm_preferences_container.visibility = View.GONE
                icon.setImageResource(R.drawable.gdpr_contract_icon)
                banner_title.text = getString(R.string.gdpr_updated_terms)
                summary.visibility = View.VISIBLE
                summary.text = getString(R.string.gdpr_please_agree)
                "update"
            }
            AclReason.GDPR_PII.originalValue() -> {
                comm_preferences_container.visibility = View.GONE
                icon.setImageResource(R.drawable.gdpr_contract_icon)
                banner_title.text = getString(R.string.gdpr_updated_your_info)
                summary.visibility = View.VISIBLE
                summary.text = getString(R.string.gdpr_please_agree_to_our_terms)
                "pii"
            }
            else -> ""
        }
        // Published on every onCreate, so a recreated activity publishes it again.
        analyticsEvents.publish(GdprShownEvent(event))

        // The listener re-checks the rules on each toggle, and the direct call sets the enabled
        // state before any interaction.
        agree_switch.setOnCheckedChangeListener { v, isChecked -> refreshSubmitButton() }
        refreshSubmitButton()
        // The radio and its surrounding row trigger the same handler. The apply methods set both
        // radios by hand, which keeps them mutually exclusive.
        radio1.setOnClickListener { applyOptInLayout() }
        radio1_container.setOnClickListener { applyOptInLayout() }
        radio2.setOnClickListener { applyOptOutLayout() }
        radio2_container.setOnClickListener { applyOptOutLayout() }

        // The navigation icon does not just close the screen. It asks for confirmation, and the
        // positive choice logs the session out.
        toolbar.setNavigationOnClickListener {
            val alertBuilder = AlertDialog.Builder(this)
            alertBuilder.setTitle(R.string.gdpr_alert_title)
                .setMessage(R.string.gdpr_alert_message)
                .setPositiveButton(R.string.gdpr_alert_positive, DialogInterface.OnClickListener { dialogInterface, i -> sessionManager.logout(true) })
                .setNegativeButton(R.string.cancel, DialogInterface.OnClickListener { dialogInterface, i -> dialogInterface.dismiss() })
                .create()
                .show()
        }

        button.setOnClickListener {
            // Disables the switch and radios and shows progress on the button while the request
            // runs.
            lockForm()

            if (AclReason.GDPR_ONBOARDING.originalValue() == reason) {
                // radio1 is the opt-in choice. In onboarding the button is enabled only when one
                // radio is checked, so "unsubscribed" here means radio2 was picked.
                val marketingPref = if (radio1.isChecked) "subscribed" else "unsubscribed"
                // switchMap starts agreeToGdprTerms only after the preference save emits. If the
                // save fails, agreement is never sent and the error handler runs.
                subscriptions.add(customerManager.updateSubscriptionPreferences("marketing", marketingPref, "GDPROnboarding")
                    // once the marketing preference is saved, record agreement to the terms
                    .switchMap {
                        customerManager.agreeToGdprTerms()
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { button.hideProgress(); finish() },
                        {
                            button.hideProgress()
                            // Dismissing the error dialog unlocks the form so the user can retry.
                            ErrorDialog.ErrorDialogBuilder(this).setError(it).setOnDismissListener { unlockForm() }.show()
                        }
                    ))
            } else {
                // Update and PII modes only record agreement. Unknown modes never get here because
                // their button stays disabled.
                subscriptions.add(customerManager.agreeToGdprTerms()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            button.hideProgress()
                            finish()
                        }, {
                            button.hideProgress()
                            ErrorDialog.ErrorDialogBuilder(this).setError(it).setOnDismissListener { unlockForm() }.show()
                        }))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unsubscribes pending requests so their callbacks cannot touch views or call finish after
        // destruction.
        subscriptions.clear()
    }

    /**
     * Opt-in hides the note, uses the fully rounded background and restores the 16dp bottom
     * padding that opt-out removes.
     */
    private fun applyOptInLayout() {
        radio1.isChecked = true
        radio2.isChecked = false
        please_note.visibility = View.GONE
        comm_preferences_container.background = ContextCompat.getDrawable(this, R.drawable.blue_dark_background_rounded_corners)
        container.setPadding(container.paddingLeft, container.paddingTop, container.paddingRight, DimensionUtils.dpToPx(this, 16))
        refreshSubmitButton()

    }

    private fun applyOptOutLayout() {
        radio2.isChecked = true
        radio1.isChecked = false
        // The guard keeps repeated opt-out taps from re-applying the layout and scrolling again.
        if (please_note.visibility != View.VISIBLE) {
            please_note.visibility = View.VISIBLE
            comm_preferences_container.background = ContextCompat.getDrawable(this, R.drawable.blue_dark_background_top_rounded_corners)
            container.setPadding(container.paddingLeft, container.paddingTop, container.paddingRight, 0)

            // Posted so the scroll runs after layout, once the newly visible note adds height.
            scroll.post { scroll.fullScroll(View.FOCUS_DOWN) }
        }
        refreshSubmitButton()
    }

    private fun refreshSubmitButton() {
        // Example: in onboarding with the switch on and no radio checked, the result is false;
        // checking radio2 makes it true. Update and PII modes need only the switch.
        button.isEnabled = when (reason) {
            AclReason.GDPR_ONBOARDING.originalValue() ->
                agree_switch.isChecked && (radio1.isChecked || radio2.isChecked)
            AclReason.GDPR_UPDATE.originalValue() ->
                agree_switch.isChecked
            AclReason.GDPR_PII.originalValue() ->
                agree_switch.isChecked
            else ->
                false
        }
    }

    /**
     * Mirrors lockForm. It restores the inputs and hides the progress, and the button's enabled
     * state is left to refreshSubmitButton's last result.
     */
    private fun unlockForm() {
        button.hideProgress()
        agree_switch.isEnabled = true
        radio1.isEnabled = true
        radio2.isEnabled = true
    }

    private fun lockForm() {
        button.showProgress()
        agree_switch.isEnabled = false
        radio1.isEnabled = false
        radio2.isEnabled = false
    }

    companion object
}
