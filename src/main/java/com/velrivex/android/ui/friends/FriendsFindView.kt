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

    val callbackManager = CallbackManager.Factory.create()

    private val refreshSignal: PublishSubject<Void> = PublishSubject.create()
    private val subscriptions = CompositeSubscription()
    private val adapter = FriendsAdapter2(emptyList(), refreshSignal, subscriptions)

    init {
        CircleApp.getInstance().appComponent.inject(this)

        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(R.layout.friends_find_view, this)

        recycler.setLayoutManager(object : LinearLayoutManager(context) {
            override fun e(): Boolean {
                return contactManager.isReady()
            }
        })

        recycler.setNestedScrollingEnabled(true)
        recycler.a(DividerItemDecoration(context))
        recycler.setAdapter(adapter)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        subscriptions.a(
                customerManager.refresh()
                        .a(AppSchedulers.background())
                        .s())

        subscriptions.a(
                Observable.a(customerManager.recents(),
                        contactManager.friends(),
                        customerManager.customer()
                                .e(NonNullCustomerFilter)
                                .h(NotFacebookLinkedFilter)
                                .j(),
                        { recents, friends, hasContactList ->
                            val list = mutableListOf<Any>()

                            val collator = Collator.getInstance()
                            collator.setStrength(Collator.TERTIARY)
                            Collections.sort(friends, { s1, s2 -> collator.compare(s1.displayName(), s2.displayName()) })

                            if (friends.size >= 10) {
                                if (!recents.isEmpty()) {
                                    list.add(FriendsAdapter2.RecentsHeader())
                                    list.add(FriendsAdapter2.RecentsItem(recents))
                                }

                                list.add(FriendsAdapter2.FriendsHeader())
                                list.addAll(friends)
                            } else {
                                list.add(FriendsAdapter2.IntroItem())

                                if (hasContactList && customerSettings.connectPromptCount() < 5) {
                                    list.add(FriendsAdapter2.ConnectFacebookItem())
                                } else if (friends.isEmpty()) {
                                    list.add(FriendsAdapter2.EmptyItem())
                                }

                                list.add(FriendsAdapter2.FriendsHeader())

                                if (friends.isNotEmpty()) {
                                    list.addAll(friends)
                                } else {
                                    for (i in 1..10) {
                                        list.add(FriendsAdapter2.PlaceholderItem())
                                    }
                                }
                            }

                            list
                        })
                        .b(Schedulers.e())
                        .a(AndroidSchedulers.mainThread())
                        .c { list ->
                            progress.visibility = View.GONE
                            adapter.setItems(list)
                        }
        )

        subscriptions.a(adapter.connectFacebookSubject
                .e { !facebookManager.linking.w() }
                .g({ FacebookLoginObservable.login(context as Activity) })
                .s())

        subscriptions.a(
                FacebookLoginObservable.loginResults(callbackManager)
                        .a(AndroidSchedulers.mainThread())
                        .b { loginResult ->
                            if (loginResult.accessToken == null) {
                                ErrorDialog.ErrorDialogBuilder(context)
                                        .create()
                            }
                        }
                        .e(LoginSuccessFilter)
                        .g { facebookManager.link(it.accessToken.b())
                                .a(AndroidSchedulers.mainThread())
                                .a { e -> ErrorDialog.ErrorDialogBuilder(context).setError (e).create() }
                                .a(AppSchedulers.background())
                        }
                        .s())
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        subscriptions.c()
    }
}
