/*
 * A FrameLayout that shows a pager of dismissible prompt cards, built from account, customer and
 * device state, and removes cards as the user taps them. While the view is attached, observeCards
 * combines three streams into an ordered, filtered card list, and each new distinct list replaces
 * the adapter through showCards. Taps on a card's close button or body push a (position, id,
 * dismissRequested) triple into actionSubject. Its main-thread subscriber records the dismissal,
 * persists some dismissals through the customer repository, and rebuilds the adapter without that
 * card. Card texts are read from text views in the inflated layout, which setupTexts fills during
 * construction.
 */
package com.velrivex.android.ui.story

import android.content.Context
import android.support.annotation.DrawableRes
import android.support.v4.view.PagerAdapter
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.velrivex.android.CircleApp
import com.velrivex.android.R
import com.velrivex.android.api.AclManager
import com.velrivex.android.api.CustomerRepository
import com.velrivex.android.api.DeviceSettings
import com.velrivex.android.api.FiatAccountService
import com.velrivex.android.experiments.GrowthExperiment
import com.velrivex.android.models.AclReason
import com.velrivex.android.models.api.Customer
import com.velrivex.android.schedulers.Schedulers
import com.velrivex.android.util.DimensionUtils
import com.velrivex.android.util.FingerprintAuth
import com.velrivex.android.util.HeightAnimation
import javax.inject.Inject
import kotlinx.android.synthetic.main.case_card_view.view.*
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription

class CaseCardView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    init
    {
        // Init blocks and property initializers run in source order, so injection happens before
        // the fields below are created.
        CircleApp.getInstance().appComponent.inject(this)
    }

    @Inject
    lateinit var touchIdManager: FingerprintAuth
    @Inject
    lateinit var aclManager: AclManager
    @Inject
    lateinit var deviceSettings: DeviceSettings
    @Inject
    lateinit var customerManager: CustomerRepository
    @Inject
    lateinit var fiatAccountsManager: FiatAccountService
    @Inject
    lateinit var refineFriendsExperiment: GrowthExperiment

    var onLastCardDismissedListener: OnLastCardDismissedListener? = null

    private val subscriptions = CompositeSubscription()
    // Triple fields are: the adapter position captured when the page was instantiated, the card
    // id, and true for the close button or false for a body tap.
    private val actionSubject = PublishSubject.create<Triple<Int, String?, Boolean>>()

    val cards = mutableListOf<Card>()
    var adapter = CardPagerAdapter()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        subscriptions.add(actionSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val index = it.first
                    val isDismissRequested = it.third
                    val card = adapter.getCard(index)

                    // Only remove on close if we are confirming
                    // for these card types
                    if (card.id != Card.useFingerprintCardId
                            && card.id != Card.debitAclCardId
                            || isDismissRequested) {

                        // This device-level mark is what the filter in observeCards checks, so the
                        // card stays hidden even if the source streams emit again.
                        deviceSettings.markCaseCardDismissed(it.second)

                        // Persist dismissed invite header if that card type
                        if (card.id == Card.inviteFriendsCardId) {
                            // The result and any error are discarded; the local mark above already
                            // hides the card.
                            subscriptions.add(customerManager.dismissReferralHeader(true)
                                    .subscribeOn(Schedulers.io())
                                    .subscribe({ }, { }))
                        } else if (card.id == Card.scanCodeCardId) {

                            subscriptions.add(customerManager.dismissScanCodeInterstitial()
                                    .subscribeOn(Schedulers.io())
                                    .subscribe({ }, { }))
                        } else if (card.id == Card.investCardId) {
                            subscriptions.add(customerManager.dismissInvestCard()
                                    .subscribeOn(Schedulers.io())
                                    .subscribe({ }, { }))
                        }

                        // A count of 1 means the tapped card is the last one, so the adapter is
                        // left as is and the listener handles the empty state.
                        if (adapter.count == 1) {
                            // Notify that the last card was dismissed
                            onLastCardDismissedListener?.onLastCardDismissed()
                        } else {

                            val position = index

                            // Reset adapter and
                            // Remove current card based on position
                            pager.adapter = null
                            adapter.removeCard(position)

                            // Copy items in adapter to a new one to force refresh
                            adapter = CardPagerAdapter(adapter.getItems())
                            pager.adapter = adapter

                            // Example: with 3 cards, dismissing one leaves 2 and the indicator
                            // stays; dismissing another leaves 1, hides the indicator and animates
                            // the container between the 16dp and 40dp heights that showCards uses
                            // for one and for several cards.
                            if (adapter.count == 1) {
                                // Remove the indicators if just one card is remaining
                                indicator.visibility = View.GONE
                                val heightAnimation = HeightAnimation(container,
                                        DimensionUtils.dpToPx(context, 16),
                                        DimensionUtils.dpToPx(context, 40))
                                heightAnimation.duration = 300
                                container.startAnimation(heightAnimation)
                            }
                            else {
                                // Show the card to the left
                                pager.currentItem = position - 1
                                // The indicator is rebound because the pager now holds a different
                                // adapter.
                                indicator.setViewPager(pager)
                            }
                        }
                    }
                })

        // Fill the cards whose condition holds and that were not dismissed
        subscriptions.add(observeCards()
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // distinctUntilChanged compares lists through Card data-class equality, so an
                    // emission that yields the same cards does not rebuild the pager.
                    if (it.isEmpty()) {
                        onLastCardDismissedListener?.onLastCardDismissed()
                    } else {
                        cards.clear()
                        cards.addAll(it)
                        pager.adapter = null
                        // The adapter gets its own copy, so removeCard changes the adapter's list
                        // but never `cards`.
                        adapter = CardPagerAdapter(cards.toMutableList())
                        showCards()
                    }
                })
    }

    // combineLatest waits until every source has emitted once, and null customers are filtered
    // out, so the lambda always gets a customer. Fingerprint state and device dismissals are read
    // on each emission but are not observed themselves. Cards keep a fixed order: fingerprint,
    // debit, invite, scan, group, bills, invest.
    private fun observeCards(): Observable<List<Card>> {
        return Observable.combineLatest(aclManager.observeLinkDebitCard(),
                fiatAccountsManager.observeFiatAccounts(),
                customerManager.observeCustomer().filter { it != null },
                { linkDebitCard, fiatAccounts, customer ->
                    val list = mutableListOf<Card>()
                    // Offered when the hardware supports fingerprints but fingerprint login is not
                    // yet usable.
                    if (touchIdManager.isFingerprintAvailable() && !touchIdManager.canUseFingerprintLogin()) {
                        list.add(Card(Card.useFingerprintCardId, R.drawable.swirl_draw_on, true, fingerprintTitle.text.toString(), fingerprintAction.text.toString()))
                    }
                    // An empty account list counts as having no debit card, so the card is shown
                    // whenever the ACL reason is ENABLED.
                    if (AclReason.ENABLED == linkDebitCard && fiatAccounts.none { it.isDebitCard }) {
                        list.add(Card(Card.debitAclCardId, R.drawable.enclosed_card_80dp, true, addCardTitle.text.toString(), addCardAction.text.toString()))
                    }
                    if (!customer.getFlag(Customer.FLAG_DISMISSED_REFERRAL_INVITE_HEADER)) {
                        list.add(Card(Card.inviteFriendsCardId, R.drawable.facebook_invite_friends_icon, true, referralTitle.text.toString(), referralAction.text.toString()))
                    }
                    if (!customer.getFlag(Customer.FLAG_DISMISSED_SCAN_CODE_INTERSTITIAL)) {
                        list.add(Card(Card.scanCodeCardId, R.drawable.scan_a_code, true, scanCodeTitle.text.toString(), scanCodeAction.text.toString()))
                    }
                    // Group and bills cards are always added here; only the device-level filter
                    // below removes them.
                    list.add(Card(Card.createGroupCardId, R.drawable.story_two_request_purple, true, createGroupTitle.text.toString(), createGroupAction.text.toString()))
                    list.add(Card(Card.payBillsCardId, R.drawable.story_two_spend_blue, true, payBillsTitle.text.toString(), payBillsAction.text.toString()))
                    if (!customer.getFlag(Customer.FLAG_DISMISSED_INVEST_CARD)) {
                        list.add(Card(Card.investCardId, R.drawable.ic_currency_btc_gray_24dp, true, investTitle.text.toString(), investAction.text.toString()))
                    }
                    // Example: if investCard was marked dismissed on this device but the customer
                    // flag is still unset, the card is built and then dropped here.
                    list.filter { !deviceSettings.isCaseCardDismissed(it.id) }
                })
    }

    private fun showCards() {
        pager.adapter = adapter

        val layoutParams = container.layoutParams as LinearLayout.LayoutParams

        // With more than one card the indicator is shown and the container is 40dp tall; with one
        // card it is 16dp.
        if (adapter.getItems().size > 1) {
            // Otherwise show the indicators
            indicator.visibility = View.VISIBLE
            indicator.setViewPager(pager)
            // The offscreen limit is set to the card count so the pager keeps every page alive.
            pager.offscreenPageLimit = adapter.getItems().size
            layoutParams.height = DimensionUtils.dpToPx(context, 40)


        }
        else {
            // Remove the indicators if just one card is remaining
            indicator.visibility = View.GONE
            layoutParams.height = DimensionUtils.dpToPx(context, 16)

        }

        // Reassigning the params makes the container apply the changed height.
        container.layoutParams = layoutParams
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear unsubscribes both streams but keeps the composite usable, so a later reattach can
        // subscribe again.
        subscriptions.clear()
    }

    // This runs after the properties above are initialized; the layout must be inflated before
    // setupTexts and observeCards use its synthetic views.
    init {

        // Inflate included layouts
        FrameLayout.inflate(context, R.layout.case_card_view, this)

        setupTexts()
    }

    private fun setupTexts() {
        addCardTitle.text = context.getString(R.string.use_case_title_card_add_card)
        addCardAction.text = context.getString(R.string.use_case_button_card_add_card)

        fingerprintTitle.text = context.getString(R.string.use_case_title_card_use_fingerprint)
        fingerprintAction.text = context.getString(R.string.use_case_button_card_use_fingerprint)

        val paint = referralTitle.paint
        // We also check if the text can fit a glyph
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && paint.hasGlyph("💰")) {
            referralTitle.text = context.getString(R.string.use_case_title_card_invite_friends)
        } else {
            referralTitle.text = context.getString(R.string.use_case_title_card_invite_friends_no_emoji)
        }

        referralAction.text = context.getString(R.string.use_case_button_card_invite_friends)

        scanCodeTitle.text = context.getString(R.string.use_case_title_card_scan_code)
        scanCodeAction.text = context.getString(R.string.use_case_button_card_scan_code)

        createGroupTitle.text = context.getString(R.string.use_case_title_card_create_group)
        createGroupAction.text = context.getString(R.string.use_case_button_card_create_group)

        payBillsTitle.text = context.getString(R.string.use_case_title_card_pay_bills)
        payBillsAction.text = context.getString(R.string.use_case_button_card_pay_bills)

        investTitle.text = context.getString(R.string.use_case_title_invest)
        investAction.text = context.getString(R.string.use_case_button_card_invest)
    }

    fun showBottomSeparator() {
        bottom_separator.visibility = View.VISIBLE
    }

    // Equality over all five fields drives the distinctUntilChanged check in onAttachedToWindow.
    data class Card(
            val id: String?,
            @DrawableRes
            val icon: Int,
            val isCloseVisible: Boolean,
            val title: String?,
            val buttonText: String?
    ) {
        /**
         * These ids are compared against the ids in click events and are stored in deviceSettings
         * as dismissal keys.
         */
        companion object CardCompanion {

            val useFingerprintCardId = "useFingerprintCard"
            val debitAclCardId = "debitAclCard"
            val inviteFriendsCardId = "inviteFriendsCard"
            val scanCodeCardId = "scanCodeCard"
            val createGroupCardId = "createGroupCard"
            val payBillsCardId = "payBillsCard"
            val investCardId = "investCard"
        }
    }

    // Inner so that page listeners can emit into the enclosing view's actionSubject.
    inner class CardPagerAdapter(private var items: MutableList<Card> = mutableListOf()) : PagerAdapter() {
        fun getItems(): MutableList<Card> {
            return items
        }

        fun setItems(cards: List<Card>) {
            items = cards.toMutableList()
            notifyDataSetChanged()
        }

        /**
         * The position and id are captured when the page is created; a stale position is avoided
         * only because every list change makes the pager recreate its pages.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val cardView = CaseCardItemView(container.context)
            cardView.setCard(items[position])
            container.addView(cardView)

            val id = items[position].id
            cardView.close.setOnClickListener {
                actionSubject.onNext(Triple(position, id, true))
            }

            cardView.cardContainer.setOnClickListener {
                actionSubject.onNext(Triple(position, id, false))
            }

            return cardView
        }
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // Pages are the CaseCardItemView instances returned by instantiateItem, so the object
            // can be removed directly as a view.
            container.removeView(`object` as View)
        }

        fun getCard(index: Int): Card {
            return items[index]
        }

        /**
         * Throws IndexOutOfBoundsException if the index is outside the current list.
         */
        fun removeCard(index: Int)
        {
            items.removeAt(index)
            notifyDataSetChanged()
        }

        override fun getCount(): Int {
            return items.size
        }

        /**
         * Returning POSITION_NONE tells ViewPager that every page is invalid after
         * notifyDataSetChanged, so all pages are rebuilt.
         */
        override fun getItemPosition(`object`: Any): Int {
            return PagerAdapter.POSITION_NONE;
        }

        /**
         * Identity comparison works because instantiateItem returns the page view itself as its
         * key.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }
    }

    // Called both when the final card is dismissed and when the source streams yield no cards at
    // all.
    interface OnLastCardDismissedListener
    {
        fun onLastCardDismissed()
    }
}
