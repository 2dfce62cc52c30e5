/*
 * Drives a mixed RecyclerView list for the friends screen. The items list holds data-less marker
 * objects, Recents wrappers and Profile values. getItemViewType maps each item's class to a type
 * constant, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills in only
 * the recents strip and profile rows. The Facebook banner holder forwards button taps into the
 * shared connectFacebookSubject. It adds its linking subscription to the caller-supplied
 * CompositeSubscription, so the owner must clear or unsubscribe that container to release them.
 */
package com.velrivex.android.ui.friends

import android.content.Intent
import android.graphics.PorterDuff
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import com.velrivex.android.CircleApp
import com.velrivex.android.R
import com.velrivex.android.api.FacebookLinkManager
import com.velrivex.android.api.v4.models.response.story.Profile
import com.velrivex.android.ui.RecentsAdapter
import com.velrivex.android.ui.widget.AvatarImageView
import javax.inject.Inject
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription
import rx.subjects.PublishSubject

class FriendsAdapter2(items: List<Any>,
                      val connectFacebookSubject: PublishSubject<Void>,
                      private val subscriptions: CompositeSubscription) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type constants. TYPE_PROFILE and TYPE_FAKE_CONTACT are public; the rest are private to
     * this adapter.
     */
    companion object {
        private val TYPE_SPACER = 0
        private val TYPE_SUGGESTED_HEADER = 1
        private val TYPE_RECENTS = 2
        private val TYPE_CIRCLE_FRIENDS_HEADER = 3
        val TYPE_PROFILE = 4
        private val TYPE_CONNECT_FACEBOOK = 5
        private val TYPE_NO_FRIENDS = 6
        val TYPE_FAKE_CONTACT = 7
    }

    /**
     * Assigning a new list redraws every row through notifyDataSetChanged, without per-item
     * diffing. Changing the contents of a list that is already assigned sends no notification.
     */
    var items: List<Any> = items
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * The type comes from the item's runtime class: a Profile item gives 4, a Spacer gives 0. Any
     * other object, such as a String, throws, so every entry in items must be one of the eight
     * listed classes.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item) {
            is Spacer -> TYPE_SPACER
            is SuggestedHeader -> TYPE_SUGGESTED_HEADER
            is Recents -> TYPE_RECENTS
            is CircleFriendsHeader -> TYPE_CIRCLE_FRIENDS_HEADER
            is Profile -> TYPE_PROFILE
            is ConnectFacebookBanner -> TYPE_CONNECT_FACEBOOK
            is NoFriendsBanner -> TYPE_NO_FRIENDS
            is FakeContact -> TYPE_FAKE_CONTACT
            else -> throw IllegalStateException("Unknown position: $position")
        }
    }

    override fun getItemCount(): Int = items.count()

    /**
     * Each type constant maps to exactly one layout. Views are inflated with attachToRoot false
     * because the RecyclerView attaches them itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_SPACER -> SpacerHolder(inflater.inflate(R.layout.friends_invite_spacer, parent, false))
            TYPE_SUGGESTED_HEADER -> SuggestedHeaderHolder(inflater.inflate(R.layout.friends_find_suggested_header,
                    parent, false))
            TYPE_RECENTS -> RecentsHolder(inflater.inflate(R.layout.contact_list_recents, parent, false))
            TYPE_CIRCLE_FRIENDS_HEADER -> CircleFriendsHeaderHolder(
                    inflater.inflate(R.layout.friends_find_circle_friends_header, parent, false))
            TYPE_PROFILE -> ProfileHolder(
                    inflater.inflate(R.layout.friends_find_circle_friend, parent, false))
            TYPE_CONNECT_FACEBOOK -> ConnectFacebookHolder(
                    inflater.inflate(R.layout.friends_find_connect_facebook_banner, parent, false),
                    connectFacebookSubject,
                    subscriptions)
            TYPE_NO_FRIENDS -> NoFriendsHolder(
                    inflater.inflate(R.layout.friends_find_no_friends_banner, parent, false))
            TYPE_FAKE_CONTACT -> FakeContactHolder(
                    inflater.inflate(R.layout.friends_permissions_fake_contact_item, parent, false))
            else -> throw IllegalStateException("Unknown viewType: $viewType")
        }
    }

    /**
     * Only recents and profile rows carry data. The other holders show fixed layouts, and the
     * Facebook banner is driven by its own subscription, so binding them does nothing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is RecentsHolder -> holder.bind(item)
            is ProfileHolder -> holder.bind(item)
        }
    }

    /**
     * Spacer, SuggestedHeader, CircleFriendsHeader, ConnectFacebookBanner, NoFriendsBanner and
     * FakeContact hold no fields; only their class matters, since it selects the row type.
     */
    class Spacer

    inner class SpacerHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class SuggestedHeader

    inner class SuggestedHeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Wraps the profiles shown in the horizontal recents strip.
     */
    data class Recents(val recents: List<Profile>)

    inner class RecentsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Runs once per holder creation, not on each bind.
         */
        init {
            itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.white))
        }

        /**
         * Each bind builds a fresh RecentsAdapter and LinearLayoutManager, replacing whatever a
         * recycled holder showed before. Choosing a profile opens FriendDetailActivity with the
         * same extra key ProfileHolder uses.
         */
        fun bind(item: Any) {
            // An item of any other class leaves the row unchanged rather than failing.
            if (item is Recents) {
                val context = itemView.context
                val adapter = RecentsAdapter(object : RecentsAdapter.ProfileSelectionListener {
                    override fun onProfileSelected(profile: Profile) {
                        val intent = Intent(context, FriendDetailActivity::class.java)
                                .putExtra("com.velrivex.android.Profile", profile)
                        context.startActivity(intent)
                    }
                }, false)
                adapter.setProfiles(item.recents)
                itemView.findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
                itemView.findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
                        LinearLayoutManager(itemView.context,
                                LinearLayoutManager.HORIZONTAL, false)
            }
        }
    }

    class CircleFriendsHeader

    inner class CircleFriendsHeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class ProfileHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Avatar, name and click listener are all reset on every bind, so a recycled row opens the
         * profile it currently displays. Non-Profile items are ignored.
         */
        fun bind(item: Any) {
            if (item is Profile) {
                val context = itemView.context
                itemView.findViewById<AvatarImageView>(R.id.avatar).setAvatar(item.avatar())
                itemView.findViewById<TextView>(R.id.name).text = item.displayName()
                itemView.setOnClickListener({
                    val intent = Intent(context, FriendDetailActivity::class.java)
                            .putExtra("com.velrivex.android.Profile", item)
                    context.startActivity(intent)
                })
            }
        }
    }

    class ConnectFacebookBanner

    /**
     * Shows either the connect button or a Facebook-blue spinner, depending on the linking state
     * from FacebookLinkManager.
     */
    inner class ConnectFacebookHolder(itemView: View,
                                      val connectFacebookSubject: PublishSubject<Void>,
                                      subscriptions: CompositeSubscription) : RecyclerView.ViewHolder(itemView) {

        @Inject
        lateinit var facebookManager: FacebookLinkManager

        init {
            // Must run before facebookManager is read below; reading the lateinit field before
            // injection throws.
            CircleApp.getInstance().appComponent.inject(this)

            itemView.findViewById<ProgressBar>(R.id.progress).indeterminateDrawable.setColorFilter(
                    ContextCompat.getColor(itemView.context, R.color.facebook_blue),
                    PorterDuff.Mode.SRC_IN)

            itemView.findViewById<Button>(R.id.button).setOnClickListener({
                // Void has no instances, so null is the only value that can signal a tap.
                connectFacebookSubject.onNext(null)
            })

            // distinctUntilChanged drops repeated states, and observeOn moves updates to the main
            // thread, where visibility may be changed. true shows the spinner and hides the
            // button; false does the reverse. Every holder created adds one subscription that
            // lives until the shared composite is cleared.
            subscriptions.add(facebookManager.linking
                    .distinctUntilChanged()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ show ->
                        if (show) {
                            itemView.findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE
                            itemView.findViewById<Button>(R.id.button).visibility = View.GONE
                        } else {
                            itemView.findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
                            itemView.findViewById<Button>(R.id.button).visibility = View.VISIBLE
                        }
                    }))
        }
    }

    class NoFriendsBanner

    inner class NoFriendsHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class FakeContact

    inner class FakeContactHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
