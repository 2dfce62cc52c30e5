/*
 * Builds an invite list from the device's contacts, existing friends, and the referral and
 * incentive programs, sorted into one adapter feed. Subscriptions start in onAttachedToWindow and
 * are cleared in onDetachedFromWindow, all held in one CompositeSubscription. Tapping a contact
 * either pushes a phone number into smsReferralSubject, which opens an SMS share with the referral
 * text, or sends a referral email. Contacts with several numbers or addresses get a bottom sheet
 * first. Invited state is written to customerSettings and mirrored into the adapter through
 * setContactSelected, and each new list on contactsSubject rebuilds the items.
 */
package com.velrivex.android.ui.friends

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.text.Spannable
import android.text.SpannableString
import android.util.AttributeSet
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.velrivex.android.CircleApp
import com.velrivex.android.R
import com.velrivex.android.analytics.EventBus
import com.velrivex.android.analytics.events.SentInviteEvent
import com.velrivex.android.api.ContactUploader
import com.velrivex.android.api.CustomerRepository
import com.velrivex.android.api.CustomerSettings
import com.velrivex.android.api.DeviceSettings
import com.velrivex.android.api.ReferralManager
import com.velrivex.android.api.RemoteConfigManager
import com.velrivex.android.api.v4.models.response.IncentiveProgram
import com.velrivex.android.api.v4.models.response.ReferralIncentiveProgram
import com.velrivex.android.api.v4.models.response.story.Profile
import com.velrivex.android.schedulers.AppSchedulers
import com.velrivex.android.ui.ContactPickerAdapter
import com.velrivex.android.ui.friends.FriendsInviteAdapter.FakeContactItem
import com.velrivex.android.ui.friends.FriendsInviteAdapter.HeaderItem
import com.velrivex.android.ui.friends.FriendsInviteAdapter.PermissionsItem
import com.velrivex.android.ui.friends.FriendsInviteAdapter.PermissionsSpacerItem
import com.velrivex.android.ui.friends.FriendsInviteAdapter.SpacerItem
import com.velrivex.android.ui.widget.bottomsheet.BottomSheet
import com.velrivex.android.ui.widget.bottomsheet.BottomSheetItem
import com.velrivex.android.ui.widget.bottomsheet.ItemAdapter
import com.velrivex.android.util.MoneyFormatter
import com.velrivex.android.util.PhoneNumbers
import com.velrivex.android.util.ShareUtils
import kotlinx.android.synthetic.main.friends_invite_view.view.*
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription
import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan
import uk.co.chrisjenx.calligraphy.TypefaceUtils
import java.text.Collator
import javax.inject.Inject
import kotlin.Pair
import kotlin.Triple

class FriendsInviteView(context: Context,
                        attrs: AttributeSet? = null,
                        defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * All injected fields are set by the inject call at the top of init, so reading them before
     * that throws for an uninitialized lateinit.
     */
    @Inject lateinit var referralManager: ReferralManager
    @Inject lateinit var customerManager: CustomerRepository
    @Inject lateinit var contactManager: ContactUploader
    @Inject lateinit var deviceSettings: DeviceSettings
    @Inject lateinit var customerSettings: CustomerSettings
    @Inject lateinit var remoteConfigManager: RemoteConfigManager
    @Inject lateinit var analyticsEvents: EventBus

    /**
     * Its items are replaced as a whole by setItems each time the combined data stream emits.
     */
    val adapter = FriendsInviteAdapter(this)
    /**
     * Emits phone numbers the user picked, and the SMS chain in onAttachedToWindow turns each one
     * into an SMS share. Numbers emitted while the view is detached are lost, because a
     * PublishSubject does not replay.
     */
    val smsReferralSubject = PublishSubject.create<String>()
    private val subscriptions = CompositeSubscription()

    /**
     * Output of one round of the combined stream: contacts already filtered against friends and
     * sorted, plus both programs used for the banner.
     */
    private data class FriendsInviteData(val contacts: List<ContactPickerAdapter.Contact>,
                                         val incentiveProgram: IncentiveProgram,
                                         val referralProgram: ReferralIncentiveProgram)

    /**
     * Starts with an empty list so combineLatest is not held back waiting for contacts. The latest
     * list is replayed to the new subscription on every reattach.
     */
    val contactsSubject = BehaviorSubject.create<List<ContactPickerAdapter.Contact>>(listOf<ContactPickerAdapter.Contact>())

    init {
        // Injection must run before any lateinit field is used, and inflation must run before
        // recycler or progress are touched through the synthetic properties.
        CircleApp.getInstance().appComponent.inject(this)
        LayoutInflater.from(context).inflate(R.layout.friends_invite_view, this)

        recycler.layoutManager = LinearLayoutManager(context)
        recycler.isNestedScrollingEnabled = true
        recycler.addItemDecoration(FriendsDividerDecoration(context))
        recycler.adapter = adapter

        adapter.setOnFriendSelectedListener(object : FriendsInviteAdapter.OnFriendSelectedListener {
            override fun onFriendSelected(id: String, contact: ContactPickerAdapter.Contact) {
                // Exactly one phone and no email sends an SMS at once, and the contact is marked
                // invited without waiting for the share.
                if (contact.phoneNumbers.size == 1 && contact.emails.size == 0) {
                    //Send SMS
                    smsReferralSubject.onNext(contact.phoneNumbers[0])
                    setContactSelected(id, true)
                } else if (contact.phoneNumbers.size == 0 && contact.emails.size == 1) {
                    //Send Email
                    setContactSelected(id, true)
                    // The contact is marked invited before the request finishes and reverted on
                    // error. The empty error handler keeps the failure from surfacing as an
                    // unhandled error.
                    subscriptions.add(referralManager.sendReferralEmail(contact.emails[0])
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnError { setContactSelected(id, false) }
                            .subscribe({ }, { }))
                } else if (contact.phoneNumbers.size + contact.emails.size >= 2) {
                    // Two or more channels in total, for example 1 phone and 1 email, open a
                    // bottom sheet with phones first and then emails. A contact with no phone and
                    // no email matches no branch, so the tap does nothing.
                    val items = ArrayList<BottomSheetItem>(contact.phoneNumbers.size + contact.emails.size)

                    for (phone in contact.phoneNumbers) {
                        items.add(BottomSheetItem(R.drawable.phone_avatar, phone))
                    }

                    for (email in contact.emails) {
                        items.add(BottomSheetItem(R.drawable.email_avatar, email))
                    }

                    BottomSheet.create(context, contact.name, items, object : ItemAdapter.OnItemClickListener {
                        override fun onItemClick(item: BottomSheetItem) {
                            val fieldText = item.text
                            // Text counts as a phone if it validates for the default region or is
                            // one of the contact's own stored numbers, so stored numbers that fail
                            // validation still go by SMS.
                            if (PhoneNumbers.isValidForDefaultRegion(fieldText) || fieldText in contact.phoneNumbers) {
                                smsReferralSubject.onNext(fieldText)
                                setContactSelected(id, true)
                            } else if (Patterns.EMAIL_ADDRESS.matcher(fieldText).matches()) {
                                setContactSelected(id, true)
                                subscriptions.add(referralManager.sendReferralEmail(fieldText)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .doOnError { setContactSelected(id, false) }
                                        .subscribe({ }, { }))
                            } else {
                                // Text that is neither a recognized phone nor a valid email
                                // address throws here, inside the click callback.
                                throw IllegalStateException("Unknown fields type: $fieldText")
                            }
                        }
                    }).show()
                }
            }
        })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Emits the stored referral program first, and only after that stream completes does defer
        // create a referral code, retried through RetryWithDelay. share() lets both the SMS chain
        // and the combined stream use one upstream subscription instead of each one subscribing
        // separately.
        val sharedProgram = Observable.concat(referralManager.observeReferralProgram(),
                Observable.defer { referralManager.createReferralCode() }
                        .retryWhen(Friends2Activity.RetryWithDelay(10))).share()

        // first() fixes the program, so every later SMS uses that program's text and amount. Blank
        // numbers are dropped before an analytics event is published and the share opens.
        subscriptions.add(sharedProgram.first()
                .flatMap { program -> smsReferralSubject.map { number -> Triple(program.sms(), number, program.amount()) } }
                .filter { (sms, number, amount) -> number!!.isNotBlank() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { (sms, number, amount) ->
                    analyticsEvents.publish(SentInviteEvent.create(amount))
                    ShareUtils.shareSms(context, number, sms!!)
                })

        // Emits again whenever any of the four sources changes, but only after each one has
        // emitted at least once. Until then nothing reaches the adapter.
        val inviteData = Observable.combineLatest(
                contactManager.getFilteredContacts(),
                contactsSubject,
                referralManager.getIncentiveProgram(),
                sharedProgram,
                { friends: List<Profile>,
                  contacts: List<ContactPickerAdapter.Contact>,
                  incentiveProgram: IncentiveProgram,
                  referral: ReferralIncentiveProgram ->

                    // Remove contacts that are already friends.
                    val filteredContacts = contacts.filter { contact ->
                        !friends.any { contact.id == it.contactId() }
                    }

                    // SECONDARY strength ignores case but keeps accents, so "anna" and "Anna"
                    // compare equal while "Ana" and "Ána" do not. sortedWith is stable, so names
                    // that compare equal keep their filtered order.
                    val collator = Collator.getInstance()
                    collator.strength = Collator.SECONDARY
                    val sorted = filteredContacts.sortedWith(ContactNameComparator(collator))
                    FriendsInviteData(sorted, incentiveProgram, referral)
                })

        // withLatestFrom emits only when inviteData emits and the URL stream has already emitted,
        // so data that arrives before the first URL is dropped, not queued. The map runs on
        // AppSchedulers.background, and the result is delivered on the main thread.
        subscriptions.add(inviteData.withLatestFrom<Uri, Pair<FriendsInviteData, Uri>>(
                remoteConfigManager.observeReferralDetailsUrl(), { data, uri ->
            Pair(data, uri)
        })
                .observeOn(AppSchedulers.background())
                .map { inviteData ->
                    val items = ArrayList<Any>()
                    // IDs of contacts already saved as invited in customerSettings, passed to the
                    // adapter on the main thread.
                    val invitedContacts = ArrayList<String>()

                    val data = inviteData.first
                    val url = inviteData.second

                    val amount = data.incentiveProgram.amount()
                    // A null amount leaves moneyStr null, and the description falls back to the
                    // plain display message.
                    val moneyStr = if (amount != null) {
                        MoneyFormatter.format(amount, 0, 0, false)
                    } else {
                        null
                    }

                    // Show the amount in bold when it appears in the message
                    val description: CharSequence = moneyStr?.let {
                        // Bolds the first occurrence of the formatted amount. For example, with
                        // the message "Get $5 each" and moneyStr "$5", starting is 4 and the span
                        // covers indexes 4 to 6. When the amount is not found, the plain message
                        // is used.
                        val starting = data.incentiveProgram.displayMessage().indexOf(it)

                        if (starting == -1) {
                            data.incentiveProgram.displayMessage()
                        } else {
                            val spannable = SpannableString(data.incentiveProgram.displayMessage())
                            // The font is loaded from assets on every emission, on the background
                            // scheduler.
                            val typefaceBold = TypefaceUtils.load(context.assets, "proxima_nova_bold.otf")
                            spannable.setSpan(CalligraphyTypefaceSpan(typefaceBold), starting, starting + it.length,
                                    Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                            spannable
                        }
                    } ?: data.incentiveProgram.displayMessage()

                    // Every list built here starts with this spacer, so index 0 is never a
                    // contact, and findContactPosition relies on that.
                    items.add(SpacerItem())

                    val linkUrl = data.referralProgram.link()
                    items.add(ShareBannerItem(description, linkUrl, url))

                    // With contacts, a header comes before them in sorted order. Without contacts,
                    // the placeholders appear only if READ_CONTACTS is not granted, so a granted
                    // but empty list shows just the spacer and the banner.
                    if (data.contacts.isNotEmpty()) {
                        items.add(HeaderItem())

                        for (item in data.contacts) {
                            if (customerSettings.isContactInvited(item.id)) {
                                invitedContacts.add(item.id)
                            }
                            items.add(item)
                        }
                    } else {
                        val permissionGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED

                        if (!permissionGranted) {
                            items.add(PermissionsSpacerItem())
                            items.add(PermissionsItem())
                            items.add(HeaderItem())
                            // Five placeholder rows are shown behind the permission prompt.
                            for (i in 1..5) {
                                items.add(FakeContactItem())
                            }
                        }
                    }
                    Pair(items, invitedContacts)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val (items, invitedContacts) = it

                    // Progress is hidden on the first result and is never shown again by this
                    // view.
                    progress.visibility = View.GONE

                    // Invited IDs are added to the adapter before setItems replaces the list.
                    for (contactId in invitedContacts) {
                        adapter.addInvitedContact(contactId)
                    }

                    adapter.setItems(items)
                })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear() unsubscribes everything but keeps the CompositeSubscription usable, so the next
        // attach can add to it. After unsubscribe(), anything added later would be unsubscribed
        // immediately.
        subscriptions.clear()
    }

    fun scrollToContact(id: String) {
        // Does nothing when the contact is not among the current items.
        findContactPosition(id)?.let { recycler.scrollToPosition(it) }
    }

    fun findContactPosition(id: String): Int? {
        // Starts at 1 because index 0 holds the spacer in lists built by onAttachedToWindow.
        // Returns the position of the first matching contact, or null.
        for (i in 1 until adapter.getItems().size) {
            val data = adapter.getItems()[i]

            if (data is ContactPickerAdapter.Contact && data.id == id) {
                return i
            }
        }
        return null
    }

    fun setContactSelected(id: String, selected: Boolean) {
        // The flag is saved first, so the next rebuild in onAttachedToWindow reads it back through
        // isContactInvited.
        customerSettings.setContactInvited(id, selected)
        if (selected) {
            adapter.addInvitedContact(id)
        } else {
            adapter.removeInvitedContact(id)
        }
    }

    fun setOnPermissionRequestClickListener(onPermissionRequestClickListener: FriendsInviteAdapter.OnPermissionRequestClickListener) {
        adapter.setOnPermissionRequestClickListener(onPermissionRequestClickListener)
    }
}
