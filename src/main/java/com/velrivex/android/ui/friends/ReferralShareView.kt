/*
 * A FrameLayout that loads the user's referral data when attached to a window and shows it in a
 * recycler list, hiding the progress indicator once a result or an error arrives. On attach, it
 * combines the incentive program with a referral program, which is created on demand if none is
 * observed. It then zips that with a details URL from remote config. On a computation thread it
 * builds a list: a placeholder row, a banner item, and, if anyone was invited, another placeholder
 * followed by the invited entries. The adapter receives that list on the main thread, and
 * detaching clears the subscription.
 */
package com.velrivex.android.ui.friends

import android.content.Context
import android.net.Uri
import android.support.v7.widget.LinearLayoutManager
import android.text.Spannable
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.velrivex.android.CircleApp
import com.velrivex.android.R
import com.velrivex.android.api.ReferralManager
import com.velrivex.android.api.RemoteConfigManager
import com.velrivex.android.api.v4.models.response.IncentiveProgram
import com.velrivex.android.api.v4.models.response.ReferralIncentiveProgram
import com.velrivex.android.schedulers.AppSchedulers
import com.velrivex.android.util.MoneyFormatter

import java.util.ArrayList
import java.util.Random

import javax.inject.Inject

import kotlinx.android.synthetic.main.friends_share_view.view.*

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func2
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan
import uk.co.chrisjenx.calligraphy.TypefaceUtils

class ReferralShareView @JvmOverloads constructor(context: Context,
                                                  attrs: AttributeSet? = null,
                                                  defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    @Inject lateinit var referralManager: ReferralManager
    @Inject lateinit var remoteConfigManager: RemoteConfigManager

    private val adapter: FriendsShareAdapter = FriendsShareAdapter(this)
    private val subscriptions: CompositeSubscription = CompositeSubscription()

    private val randomOffset: Int

    init {
        // Injection has to happen here, because the lateinit managers are read in
        // onAttachedToWindow; without it, reading them throws
        // UninitializedPropertyAccessException.
        CircleApp.getInstance().appComponent.inject(this)

        LayoutInflater.from(context).inflate(R.layout.friends_share_view, this)

        recycler.layoutManager = LinearLayoutManager(context)
        recycler.isNestedScrollingEnabled = false
        recycler.addItemDecoration(FriendsShareItemDecoration(context))
        recycler.adapter = adapter

        // The value is 0 to 4 and is fixed for the life of this view, so every rebuilt banner item
        // keeps the same offset.
        this.randomOffset = Random().nextInt(5)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // concat tries the observed program first, and defer delays createReferralCode until the
        // first source completes, so a code is only created when none was emitted; first() takes
        // one value and errors if neither source emits.
        val autoCreate = Observable.concat(referralManager.observeReferralProgram(),
                Observable.defer { referralManager.createReferralCode() }
                        .retryWhen(Friends2Activity.RetryWithDelay(10)))
                .first()

        val referralProgram = referralManager.incentiveProgram

        // combineLatest emits again whenever either source changes, and zipWith pairs each such
        // emission with the next URL in order.
        subscriptions.add(Observable.combineLatest(referralProgram, autoCreate,
                Func2 { incentiveProgram: IncentiveProgram, referral: ReferralIncentiveProgram ->
                    Pair(incentiveProgram, referral)
                })
                .zipWith(remoteConfigManager.observeReferralDetailsUrl(),
                        Func2 { referralPair: Pair<IncentiveProgram, ReferralIncentiveProgram>, uri: Uri ->
                            Pair(referralPair, uri)
                        })
                .distinctUntilChanged()
                .observeOn(AppSchedulers.computation())
                .map {
                    val banner = ArrayList<Any>()
                    // An untyped placeholder sits at position 0, ahead of the banner.
                    banner.add(Any())

                    val referralPair = it.first
                    val uri = it.second

                    val incentiveProgram = referralPair.first
                    val referralIncentiveProgram = referralPair.second

                    val amount = incentiveProgram.amount()
                    val displayMessage =
                        if (amount != null) {
                            val amountString = MoneyFormatter.format(amount, 0, 0, false)
                            // This locates the first occurrence of the formatted amount, for
                            // example "$10" in "Get $10 off" gives index 4, so the bold span
                            // covers 4 to 7.
                            val messageIndex = incentiveProgram.displayMessage().indexOf(amountString)
                            // When the amount text is absent, the message is shown unstyled.
                            if (messageIndex == -1) {
                                incentiveProgram.displayMessage()
                            } else {
                                val span = SpannableString(incentiveProgram.displayMessage())
                                val typeface = TypefaceUtils.load(context.assets, "proxima_nova_bold.otf")
                                val boldSpan = CalligraphyTypefaceSpan(typeface)
                                // Because the span is INCLUSIVE_INCLUSIVE, text inserted at either
                                // edge of the amount would also become bold.
                                span.setSpan(boldSpan, messageIndex, messageIndex + amountString.length,
                                        Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                                span
                            }
                        } else {
                            incentiveProgram.displayMessage()
                        }
                    banner.add(FriendsShareBannerItem(randomOffset, displayMessage, referralIncentiveProgram.link(), uri))

                    // A null invited list throws here, which routes to the error handler, so
                    // progress hides and the adapter is left unchanged.
                    val invited = referralIncentiveProgram.invited()!!
                    // The second placeholder and the invited entries are only added when at least
                    // one invitation exists.
                    if (!invited.isEmpty()) {
                        banner.add(Any())
                        banner.addAll(invited)
                    }
                    return@map banner as List<Any>
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    progress.visibility = View.GONE
                    adapter.setItems(it)
                }, {
                    progress.visibility = View.GONE
                }))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear() unsubscribes the pending work but leaves the composite usable, so the next
        // attach can add to it again.
        subscriptions.clear()
    }

    companion object COMPANION {
        /**
         * These are the integer row view types, 0 to 4.
         */
        val emptyViewType = 0
        val incentiveViewType = 1
        val referralViewType = 2
        val dividerViewType = 3
        val invitedViewType = 4

        // Share banners, one picked at random per view (randomOffset = Random().nextInt(5))
        const val BANNER_LIVING = 0
        const val BANNER_EATING = 1
        const val BANNER_TRAVELING = 2
        const val BANNER_PARTYING = 3
        const val BANNER_DRINKING = 4
    }
}
