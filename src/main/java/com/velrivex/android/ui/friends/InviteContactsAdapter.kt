/*
 * Feeds a RecyclerView of invite candidates of three kinds: device contacts, suggestions and
 * friends, all drawn with one row layout. Each bind passes the holder its ContactItem and the
 * adapter's invited id list, and the holder chooses the avatar, summary line and invite button for
 * that kind. Row taps go to OnInviteClickListener with the item and an invited flag. A holder
 * keeps the listener the adapter had when the holder was created, and addInvitedId only records an
 * id, so the new styling appears when a row is next bound.
 */
package com.velrivex.android.ui.friends

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.velrivex.android.R
import com.velrivex.android.api.v4.models.response.story.Profile
import com.velrivex.android.glide.transform.CircleCropTransformation
import kotlinx.android.synthetic.main.friends_invite_contact.view.*

class InviteContactsAdapter(
    items: List<ContactItem> = emptyList()
) : RecyclerView.Adapter<InviteContactsAdapter.InviteViewHolder>() {

    private var listener: OnInviteClickListener? = null
    // Shared by reference with every bind; add does not check for duplicates, which contains
    // tolerates.
    private val invitedIds = mutableListOf<String>()
    private var items: List<ContactItem> = items

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InviteViewHolder {
        val context = parent.context
        val layoutInflater = LayoutInflater.from(context)
        val view = layoutInflater.inflate(R.layout.friends_invite_contact, parent, false)
        // The listener is fixed into the holder here, so it is whichever one was set before this
        // row was inflated.
        return InviteViewHolder(view, listener)
    }

    override fun onBindViewHolder(holder: InviteViewHolder, position: Int) {
        holder.bind(items[position], invitedIds)
    }

    override fun getItemCount(): Int = items.size

    // Replaces the list wholesale and rebinds every row; invitedIds is kept across replacements.
    fun setItems(items: List<ContactItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    // Does not notify the adapter, so visible rows keep their old button until they are rebound.
    fun addInvitedId(id: String) {
        invitedIds.add(id)
    }

    fun setOnItemClickListener(onItemSelectedListener: OnInviteClickListener) {
        this.listener = onItemSelectedListener
        notifyDataSetChanged()
    }

    class InviteViewHolder(
        itemView: View,
        val listener: OnInviteClickListener?
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * Rows are recycled, so each branch sets the avatar, name, summary visibility, invite
         * visibility and click handler again rather than relying on the previous bind.
         */
        fun bind(item: Any, invitedContacts: List<String>) {
            val context = itemView.context

            // Clearing first cancels any Glide load left by an earlier friend row, so it cannot
            // replace the placeholder drawable set below.
            if (item is ContactItem.DeviceContact) {
                // Non-users get a placeholder avatar that reflects which contact details are known
                Glide.clear(itemView.avatar)
                // Checked in order: numbers and emails, emails only, numbers only. Only a contact
                // with neither gets its avatarUrl loaded through Glide, circle-cropped, with the
                // default avatar as placeholder.
                if (item.hasNumbersAndEmails()) {
                    itemView.avatar.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.non_user_phone_email_avatar))
                } else {
                    if (item.hasEmailsOnly()) {
                        itemView.avatar.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.non_user_email_avatar))
                    } else {
                        if (item.hasNumbersOnly()) {
                            itemView.avatar.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.non_user_phone_avatar))
                        } else {
                            Glide
                                .with(context)
                                .load(item.avatarUrl)
                                .placeholder(ContextCompat.getDrawable(context, R.drawable.avatar_default_40dp))
                                .transform(CircleCropTransformation(context, false))
                                .into(itemView.avatar)
                        }
                    }
                }

                itemView.name.text = item.name

                // The summary shows the first number, then the first email; e.g. numbers [n1, n2]
                // and emails [e1] give "n1, e1". With only one list non-empty, its first entry is
                // shown, and with both empty the line is hidden.
                if (item.emails.isNotEmpty() && item.numbers.isNotEmpty()) {
                    itemView.summary.visibility = View.VISIBLE
                    val text = StringBuilder(item.numbers[0])
                    text
                        .append(", ")
                        .append(item.emails[0])

                    itemView.summary.text = text
                } else {
                    if (item.emails.isNotEmpty() && item.numbers.isEmpty()) {
                        itemView.summary.visibility = View.VISIBLE
                        itemView.summary.text = item.emails[0]
                    } else {
                        if (item.numbers.isNotEmpty() && item.emails.isEmpty()) {
                            itemView.summary.visibility = View.VISIBLE
                            itemView.summary.text = item.numbers[0]
                        } else {
                            itemView.summary.visibility = View.GONE
                        }
                    }
                }

                // Evaluated at bind time and captured by the click lambda, so a click reports the
                // state from the last bind.
                val invited = invitedContacts.contains(item.id)
                if (invited) {
                    itemView.invite.setTextColor(ContextCompat.getColor(context, R.color.blue_dark))
                    itemView.invite.background = ContextCompat.getDrawable(context, R.drawable.invite_button_background_blue)
                    itemView.invite.text = context.getString(R.string.friends_invite_button_invited)
                } else {
                    itemView.invite.setTextColor(ContextCompat.getColor(context, R.color.white))
                    itemView.invite.background = ContextCompat.getDrawable(context, R.drawable.invite_button_background_green)
                    itemView.invite.text = context.getString(R.string.friends_invite_button_invite)
                }

                // Set explicitly because suggested and friend rows hide the button, and this view
                // may be a recycled one of those.
                itemView.invite.visibility = View.VISIBLE

                itemView.setOnClickListener {
                    listener?.onContactClick(invited, item)
                }
            } else if (item is ContactItem.SuggestedContact) {
                // Suggestions use a fixed icon, hide the summary and button, and always report
                // invited as false.
                itemView.avatar.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.search_suggested_icon))
                itemView.name.text = item.name
                itemView.summary.visibility = View.GONE
                itemView.invite.visibility = View.GONE

                itemView.setOnClickListener {
                    listener?.onContactClick(false, item)
                }
            } else if (item is ContactItem.FriendContact) {
                // Friends load their profile avatar circle-cropped, showing the default avatar
                // while loading.
                Glide
                    .with(context)
                    .load(item.profile.avatar())
                    .placeholder(ContextCompat.getDrawable(context, R.drawable.avatar_default_40dp))
                    .transform(CircleCropTransformation(context, false))
                    .into(itemView.avatar)
                itemView.name.text = item.name
                itemView.summary.visibility = View.GONE
                itemView.invite.visibility = View.GONE

                itemView.setOnClickListener {
                    listener?.onContactClick(false, item)
                }
            }
        }
    }

    // Each subclass passes its nameStr up as name, which bind uses for the row title.
    sealed class ContactItem(val name: String) {
        data class DeviceContact(
            val id: String,
            val nameStr: String,
            val avatarUrl: String?,
            val numbers: List<String>,
            val emails: List<String>
        ) : ContactItem(nameStr) {

            /**
             * These three checks are mutually exclusive; a contact with no numbers and no emails
             * fails all of them.
             */
            fun hasNumbersAndEmails(): Boolean {
                return emails.isNotEmpty() && numbers.isNotEmpty()
            }

            fun hasNumbersOnly(): Boolean {
                return numbers.isNotEmpty() && emails.isEmpty()
            }

            fun hasEmailsOnly(): Boolean {
                return emails.isNotEmpty() && numbers.isEmpty()
            }
        }

        data class SuggestedContact(val nameStr: String, val profile: Profile) : ContactItem(nameStr)
        data class FriendContact(val nameStr: String, val profile: Profile) : ContactItem(nameStr)
    }

    // invited is true only for device contacts whose id was in the invited list at bind time.
    interface OnInviteClickListener {
        fun onContactClick(invited: Boolean, data: ContactItem)
    }
}
