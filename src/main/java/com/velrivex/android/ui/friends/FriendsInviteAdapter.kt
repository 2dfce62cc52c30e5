/*
 * Feeds the friends invite RecyclerView from a mixed list, mapping each item's runtime class to
 * one of seven view type ids and each id to a layout and holder. Only banner and contact rows are
 * bound with data. Spacer, header, permission spacer and fake contact rows show their layouts as
 * inflated, and the permissions row only wires its button. The invited contact ids and the two
 * listeners are held by the adapter and reach the holders through bind calls and holder
 * constructors. Each mutator calls notifyDataSetChanged so that visible rows rebind.
 * FriendsDividerDecoration also reads the public view type ids.
 */
package com.velrivex.android.ui.friends

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.velrivex.android.CircleApp
import com.velrivex.android.R
import com.velrivex.android.api.CustomerSettings
import com.velrivex.android.glide.transform.CircleCropTransformation
import com.velrivex.android.ui.ContactPickerAdapter
import com.velrivex.android.ui.widget.AvatarImageView
import com.velrivex.android.util.SnackbarHelper
import javax.inject.Inject

/**
 * root is the view that the banner's clipboard snackbar attaches to. items may hold only the
 * nested item classes, ShareBannerItem, PermissionsItem or ContactPickerAdapter.Contact; any other
 * class makes getItemViewType throw.
 */
class FriendsInviteAdapter(
        private val root: View,
        private var items: List<Any> = emptyList()
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnFriendSelectedListener {
        fun onFriendSelected(value: String, item: ContactPickerAdapter.Contact)
    }

    interface OnPermissionRequestClickListener {
        fun onPermissionRequestClick()
    }

    // region Injected fields
    @Inject
    lateinit var api: CustomerSettings
    // endregion

    private var onFriendSelectedListener: OnFriendSelectedListener? = null
    private var onPermissionRequestClickListener: OnPermissionRequestClickListener? = null

    /**
     * Ids of contacts shown as invited. This is an ArrayList, so the same id can appear more than
     * once.
     */
    private val invitedContacts = ArrayList<String>()

    init {
        // Fills the injected api field from the application's component, so api must not be read
        // before this runs.
        CircleApp.getInstance().appComponent.inject(this)
    }

    // region items

    fun getItems() = items

    fun setItems(items: List<Any>) {
        this.items = items
        notifyDataSetChanged()
    }

    // endregion

    // region Event listeners

    fun addInvitedContact(id: String) {
        // There is no duplicate check. Adding an id twice needs two removeInvitedContact calls to
        // clear it, because ArrayList.remove drops only the first match.
        invitedContacts.add(id)
        notifyDataSetChanged()
    }

    fun removeInvitedContact(id: String) {
        // Unknown ids are ignored and trigger no refresh.
        if (invitedContacts.contains(id)) {
            invitedContacts.remove(id)
            notifyDataSetChanged()
        }
    }

    fun setOnFriendSelectedListener(listener: OnFriendSelectedListener) {
        // Holders take this listener only once, in onCreateViewHolder. Setting it before the list
        // first lays out ensures that every contact row uses it.
        onFriendSelectedListener = listener
        notifyDataSetChanged()
    }

    fun setOnPermissionRequestClickListener(listener: OnPermissionRequestClickListener) {
        // Like the friend listener, this is handed to PermissionsViewHolder only when that holder
        // is created.
        onPermissionRequestClickListener = listener
        notifyDataSetChanged()
    }

    // endregion

    // region RecyclerView.Adapter overrides

    companion object {
        /**
         * Type ids 0 to 6 must stay distinct. The four with public getters are compared by
         * FriendsDividerDecoration, and their private setters stop code outside the adapter from
         * changing them.
         */
        private val spacerViewType = 0
        var bannerViewType = 1
            private set
        private var headerViewType = 2
        var contactViewType = 3
            private set
        private var permissionsSpacerViewType = 4
        var permissionsItemViewType = 5
            private set
        var fakeContactViewType = 6
            private set
    }

    override fun getItemViewType(position: Int): Int {
        // Dispatch is on the item's runtime class; for example, a HeaderItem at position 3 yields
        // 2. Any other class throws, and the message names the position.
        return when (items[position]) {
            is SpacerItem -> spacerViewType
            is ShareBannerItem -> bannerViewType
            is HeaderItem -> headerViewType
            is ContactPickerAdapter.Contact -> contactViewType
            is PermissionsSpacerItem -> permissionsSpacerViewType
            is PermissionsItem -> permissionsItemViewType
            is FakeContactItem -> fakeContactViewType
            else -> throw IllegalStateException("Unknown position: $position")
        }
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Each id from getItemViewType maps to exactly one holder. Both spacer ids use
        // SpacerViewHolder, each with a different layout.
        return when (viewType) {
            spacerViewType -> SpacerViewHolder(inflater.inflate(R.layout.friends_invite_spacer,
                    parent, false))
            bannerViewType -> BannerViewHolder(inflater.inflate(R.layout.friends_invite_banner,
                    parent, false), root)
            headerViewType -> HeaderViewHolder(inflater.inflate(R.layout.friends_invite_header,
                    parent, false))
            contactViewType -> ContactViewHolder(inflater.inflate(R.layout.friends_invite_contact,
                    parent, false), onFriendSelectedListener)
            permissionsSpacerViewType -> SpacerViewHolder(inflater.inflate(R.layout.friends_permissions_spacer,
                    parent, false))
            permissionsItemViewType -> PermissionsViewHolder(inflater.inflate(R.layout.friends_contact_permissions_item,
                    parent, false), onPermissionRequestClickListener)
            fakeContactViewType -> FakeContactViewHolder(inflater.inflate(R.layout.friends_permissions_fake_contact_item,
                    parent, false))
            else -> throw IllegalStateException("Unknown viewType: $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Only banner and contact holders need item data. A copy of invitedContacts is passed, so
        // the holder works from the ids as they were at bind time.
        if (holder is BannerViewHolder) {
            holder.bind(item)
        } else if (holder is ContactViewHolder) {
            holder.bind(item, invitedContacts.toList())
        }
    }

    // endregion

    // region ViewHolder classes

    class SpacerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class BannerViewHolder(itemView: View, val root: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: Any) {
            // Anything that is not a ShareBannerItem leaves the views untouched.
            if (item is ShareBannerItem) {
                val context = itemView.context
                itemView.findViewById<TextView>(R.id.bonus).text = item.bonusMessage
                itemView.findViewById<TextView>(R.id.details).setOnClickListener {
                    val intent = Intent(Intent.ACTION_VIEW, item.uri)
                    context.startActivity(intent)
                }

                // Drops everything up to and including the first "//" so the scheme is not shown.
                // If there is no "//", indexOf returns -1 and only the first character is dropped.
                // This trimmed text is also what gets copied.
                val link = item.link.substring(item.link.indexOf("//") + 2)
                itemView.findViewById<TextView>(R.id.link).text = link
                itemView.findViewById<LinearLayout>(R.id.linkContainer).setOnClickListener {
                    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText(context.getString(R.string.clipboard_label), link)
                    // The clipboard receives the shortened link, labelled with the clipboard_label
                    // string, and a snackbar on root then confirms the copy.
                    clipboard.primaryClip = clip
                    SnackbarHelper.make(root, R.string.copied_to_clipboard, 0).show()
                }
            }
        }
    }

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class FakeContactViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class ContactViewHolder(itemView: View, val listener: OnFriendSelectedListener?) : RecyclerView.ViewHolder(itemView) {
        /**
         * Rows are recycled, so every path sets the summary visibility and the invite button's
         * colour, background and text, so nothing carries over from the previous contact.
         */
        fun bind(item: Any, invitedContacts: List<String>) {
            if (item is ContactPickerAdapter.Contact) {
                val context = itemView.context
                itemView.findViewById<TextView>(R.id.name).text = item.name
                // A remote avatar is loaded only when avatarUrl is present. Otherwise the branches
                // below pick a local drawable based on which contact details exist.
                if (item.avatarUrl != null) {
                    Glide.with(context).load(item.avatarUrl)
                            .placeholder(ContextCompat.getDrawable(context, R.drawable.avatar_default_40dp))
                            .transform(CircleCropTransformation(context, false))
                            .into(itemView.findViewById<AvatarImageView>(R.id.avatar))
                }

                // With both phones and emails, the summary shows the first of each: phones [A, B]
                // and emails [C] give "A, C".
                if (!item.emails.isEmpty() && !item.phoneNumbers.isEmpty()) {
                    itemView.findViewById<TextView>(R.id.summary).visibility = View.VISIBLE
                    val sb = StringBuilder(item.phoneNumbers[0])
                                            .append(", ")
                                            .append(item.emails[0])
                    itemView.findViewById<TextView>(R.id.summary).text = sb

                    if (item.avatarUrl == null) {
                        itemView.findViewById<AvatarImageView>(R.id.avatar)
                                .setImageDrawable(ContextCompat.getDrawable(context,
                                        R.drawable.non_user_phone_email_avatar))
                    }
                } else if (!item.emails.isEmpty() && item.phoneNumbers.isEmpty()) {
                    itemView.findViewById<TextView>(R.id.summary).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.summary).text =
                            item.emails[0]

                    if (item.avatarUrl == null) {
                        itemView.findViewById<AvatarImageView>(R.id.avatar)
                                .setImageDrawable(ContextCompat.getDrawable(context, R.drawable.non_user_email_avatar))
                    }
                } else if (!item.phoneNumbers.isEmpty() && item.emails.isEmpty()) {
                    itemView.findViewById<TextView>(R.id.summary).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.summary).text =
                            item.phoneNumbers[0]

                    if (item.avatarUrl == null) {
                        itemView.findViewById<AvatarImageView>(R.id.avatar)
                                .setImageDrawable(ContextCompat.getDrawable(context, R.drawable.non_user_phone_avatar))
                    }
                } else {
                    // With neither phones nor emails, the summary is hidden and the default avatar
                    // is set whether or not avatarUrl is present.
                    itemView.findViewById<TextView>(R.id.summary).visibility = View.GONE
                    itemView.findViewById<AvatarImageView>(R.id.avatar)
                            .setImageDrawable(ContextCompat.getDrawable(context, R.drawable.avatar_default_40dp))
                }

                // Membership of the id in the passed list decides between the blue "invited" style
                // and the green "invite" style.
                if (invitedContacts.contains(item.id)) {
                    itemView.findViewById<TextView>(R.id.invite).setTextColor(ContextCompat.getColor(context,
                            R.color.blue_dark))
                    itemView.findViewById<TextView>(R.id.invite)
                            .background = ContextCompat.getDrawable(context, R.drawable.invite_button_background_blue)
                    itemView.findViewById<TextView>(R.id.invite).text = context.getString(R.string.friends_invite_button_invited)
                } else {
                    itemView.findViewById<TextView>(R.id.invite).setTextColor(ContextCompat.getColor(context, R.color.white))
                    itemView.findViewById<TextView>(R.id.invite)
                            .background = ContextCompat.getDrawable(context, R.drawable.invite_button_background_green)
                    itemView.findViewById<TextView>(R.id.invite).text = context.getString(R.string.friends_invite_button_invite)
                }

                // A click reports the contact's id and the contact itself. Nothing happens when
                // the holder was created without a listener.
                itemView.setOnClickListener {
                    listener?.onFriendSelected(item.id, item)
                }
            }
        }
    }

    class PermissionsViewHolder(itemView: View, val listener: OnPermissionRequestClickListener?) : RecyclerView.ViewHolder(itemView) {
        init {
            // Wired once at creation rather than on bind, since this row carries no per-item data.
            itemView.findViewById<Button>(R.id.button).setOnClickListener {
                listener?.onPermissionRequestClick()
            }
        }
    }

    // endregion

    class SpacerItem

    class HeaderItem

    class PermissionsSpacerItem

    class PermissionsItem

    class FakeContactItem
}
