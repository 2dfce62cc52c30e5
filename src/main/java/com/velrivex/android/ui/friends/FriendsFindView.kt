/*
 * A FrameLayout that lists contacts for finding friends and drives a Facebook linking flow.
 * Construction injects dependencies, inflates the layout and wires the recycler to an adapter that
 * starts empty. On attach, recent contacts, filtered contacts and the customer's link state are
 * combined into a list of row models for the adapter. Connect-Facebook taps from the adapter start
 * a login, and successful logins are linked to the account. Every subscription, including the
 * adapter's own, goes into one CompositeSubscription that is cleared on detach, so the view can be
 * attached again.
 */
package com.velrivex.android.ui.friends

import android.app.Activity
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.velrivex.android.CircleApp
import com.velrivex.android.R
import com.velrivex.android.api.ContactUploader
import com.velrivex.android.api.CustomerRepository
import com.velrivex.android.api.CustomerSettings
import com.velrivex.android.api.FacebookLinkManager
import com.velrivex.android.reactive.FacebookLoginObservable
import com.velrivex.android.schedulers.AppSchedulers
import com.velrivex.android.ui.widget.ErrorDialog
import com.facebook.CallbackManager
import kotlinx.android.synthetic.main.friends_find_view.view.*

import java.text.Collator
import java.util.Collections
import javax.inject.Inject

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription

class FriendsFindView(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    @Inject
    lateinit var contactManager: ContactUploader
    @Inject
    lateinit var facebookManager: FacebookLinkManager
    @Inject
    lateinit var customerManager: CustomerRepository
    @Inject
    lateinit var customerSettings: CustomerSettings

    /**
     * Login results only arrive if the host activity forwards its activity results to this
     * manager, as the Facebook SDK requires.
     */
    val callbackManager = CallbackManager.Factory.create()

    private val refreshSignal: PublishSubject<Void> = PublishSubject.create()
    private val subscriptions = CompositeSubscription()
    /**
     * Shares the refresh subject and the subscription set with the adapter; the items are replaced
     * each time the combined stream emits.
     */
    private val adapter = FriendsAdapter2(emptyList(), refreshSignal, subscriptions)

    init {
        // Injection has to come first, because the layout manager below reads contactManager.
        CircleApp.getInstance().appComponent.inject(this)

        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(R.layout.friends_find_view, this)

        recycler.setLayoutManager(object : LinearLayoutManager(context) {
            // Scrolling stays off until contacts are stored, which keeps the zero-state list of
            // placeholder rows fixed.
            override fun canScrollVertically(): Boolean {
                return contactManager.hasStoredContacts()
            }
        })

        recycler.setNestedScrollingEnabled(true)
        recycler.addItemDecoration(DividerItemDecoration(context))
        recycler.setAdapter(adapter)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Both callbacks are empty, so neither the result nor any error is used here; the view
        // takes its data only from the streams below.
        subscriptions.add(
                customerManager.refresh()
                        .observeOn(AppSchedulers.background())
                        .subscribe({ }, { }))

        // combineLatest emits once each source has emitted and again whenever any of them changes;
        // distinctUntilChanged re-triggers the customer input only when the not-linked flag flips.
        subscriptions.add(
                Observable.combineLatest(customerManager.observeRecentContacts(),
                        contactManager.getFilteredContacts(),
                        customerManager.observeCustomer()
                                .filter(NonNullCustomerFilter)
                                .map(NotFacebookLinkedFilter)
                                .distinctUntilChanged(),
                        { recents, friends, hasContactList ->
                            val list = mutableListOf<Any>()

                            val collator = Collator.getInstance()
                            collator.setStrength(Collator.TERTIARY)
                            // Sorts the emitted list in place, using locale-aware comparison that
                            // also distinguishes case and accents.
                            Collections.sort(friends, { s1, s2 -> collator.compare(s1.displayName(), s2.displayName()) })

                            // With 12 friends and no recents, the list is one friends header
                            // followed by the 12 contacts.
                            if (friends.size >= 10) {
                                if (!recents.isEmpty()) {
                                    list.add(FriendsAdapter2.SuggestedHeader())
                                    list.add(FriendsAdapter2.Recents(recents))
                                }

                                list.add(FriendsAdapter2.CircleFriendsHeader())
                                list.addAll(friends)
                            } else {
                                list.add(FriendsAdapter2.Spacer())

                                // With 0 friends and a linked account, this yields Spacer,
                                // NoFriendsBanner, header and then ten FakeContact rows; the
                                // Facebook card takes priority over the no-friends banner.
                                if (hasContactList && customerSettings.getFindZeroStateFacebookCardViews() < 5) {
                                    list.add(FriendsAdapter2.ConnectFacebookBanner())
                                } else if (friends.isEmpty()) {
                                    list.add(FriendsAdapter2.NoFriendsBanner())
                                }

                                list.add(FriendsAdapter2.CircleFriendsHeader())

                                if (friends.isNotEmpty()) {
                                    list.addAll(friends)
                                } else {
                                    for (i in 1..10) {
                                        list.add(FriendsAdapter2.FakeContact())
                                    }
                                }
                            }

                            list
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { list ->
                            progress.visibility = View.GONE
                            adapter.items = list
                        }
        )

        // Taps are ignored while a link is in progress; the context must be an Activity, or the
        // cast throws.
        subscriptions.add(adapter.connectFacebookSubject
                .filter { !facebookManager.linking.getValue() }
                .flatMap({ FacebookLoginObservable.login(context as Activity) })
                .subscribe())

        subscriptions.add(
                FacebookLoginObservable.loginResults(callbackManager)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext { loginResult ->
                            if (loginResult.accessToken == null) {
                                ErrorDialog.ErrorDialogBuilder(context)
                                        .create()
                            }
                        }
                        .filter(LoginSuccessFilter)
                        .flatMap { facebookManager.linkFacebook(it.accessToken.getToken())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnError { e -> ErrorDialog.ErrorDialogBuilder(context).setError (e).show() }
                                .observeOn(AppSchedulers.background())
                                .onErrorResumeNext(Observable.empty())
                        }
                        .subscribe())
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // clear() unsubscribes everything but leaves the set usable for the next attach.
        subscriptions.clear()
    }
}
