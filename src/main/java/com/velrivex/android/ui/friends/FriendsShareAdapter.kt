/*
 * Feeds a RecyclerView whose row kind depends only on position: row 0 is a spacer, row 1 a banner,
 * row 2 a referral header and every later row a contact. Because getItemViewType returns the
 * position, onCreateViewHolder picks the holder from the position, and onBindViewHolder passes
 * items[position] to the banner or contact holder, which checks the item's type before binding.
 * The banner holder expects a FriendsShareBannerItem and wires taps that open its uri, share its
 * link or copy that link. The contact holder expects a Profile and opens a friend detail screen on
 * tap, so callers must order items to match these positions.
 */
package com.velrivex.android.ui.friends

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.support.design.widget.Snackbar
import android.support.v7.widget.RecyclerView
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.velrivex.android.R
import com.velrivex.android.api.v4.models.response.story.Profile
import com.velrivex.android.ResourceIds.ViewIds
import com.velrivex.android.ui.widget.AvatarImageView
import com.velrivex.android.util.SnackbarHelper
import java.net.URL
import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan
import uk.co.chrisjenx.calligraphy.TypefaceUtils

/**
 * items holds rows in positional order, and nothing checks their types up front, so a wrong object
 * at a position leaves that row unbound rather than failing.
 */
class FriendsShareAdapter(
    /** View the copied-to-clipboard message is shown on */
    private val root: View,

    private var items: List<Any> = listOf()

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The view type values double as positions because getItemViewType returns the position.
     * TYPE_BANNER and TYPE_CONTACT are exposed to Java and read by FriendsShareItemDecoration.
     */
    companion object {
        private const val TYPE_SPACER = 0
        @JvmStatic
        val TYPE_BANNER = 1
        private var TYPE_REFERRAL_HEADER = 2
        @JvmStatic
        val TYPE_CONTACT = 3
    }

    /**
     * Replaces the whole list and rebinds every row with no diffing, so each call redraws all
     * visible rows.
     */
    fun setItems(items: List<Any>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size
    /**
     * The banner holder also gets root so it can show its snackbar there. Since every type of 3 or
     * more falls to else, each contact row gets its own view type and a ContactViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = with(LayoutInflater.from(parent.context)) {
        when (viewType) {
            TYPE_SPACER -> SpacerViewHolder(inflate(R.layout.friends_share_top_spacer, parent, false))
            TYPE_BANNER -> BannerViewHolder(inflate(R.layout.friends_share_banner_view, parent, false), root)
            TYPE_REFERRAL_HEADER -> ReferralHeaderViewHolder(
                inflate(R.layout.friends_share_referral_header, parent, false)
            )
            else -> ContactViewHolder(inflate(R.layout.friends_share_contact_view_holder, parent, false))
        }
    }

    /**
     * Spacer and referral header holders match no branch and stay as inflated. A null holder also
     * matches nothing and is ignored.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        val obj = items[position]
        when (holder) {
            is BannerViewHolder -> holder.bind(obj)
            is ContactViewHolder -> holder.bind(obj)
        }
    }

    // Every position has its own view type
    override fun getItemViewType(position: Int): Int = position

    class SpacerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    /**
     * root is the view that the copy-link snackbar attaches to, passed down from the adapter.
     */
    class BannerViewHolder(itemView: View, val root: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Only a FriendsShareBannerItem is bound, and any other object leaves the row untouched.
         * Each call looks its views up again and replaces every listener, so rebinding the same
         * holder can be repeated.
         */
        fun bind(obj: Any?) {
            when (obj) {
                is FriendsShareBannerItem -> {
                    val context = itemView.context

                    val banner = itemView.findViewById<ImageView>(ViewIds.banner)
                    banner.setImageResource(getBannerDrawableRes(obj.banner))

                    // The title is built from two uppercased parts, a regular-weight template and
                    // a bold banner word, each covered over its full length by its own typeface
                    // span.
                    val titleTemplateText = context.getString(R.string.invite_banner_title).toUpperCase()
                    val titleTemplate = SpannableString(titleTemplateText)
                    titleTemplate.setSpan(
                        CalligraphyTypefaceSpan(
                            TypefaceUtils.load(context.assets, "proxima_nova_reg.otf")
                        ),
                        0,
                        titleTemplate.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    // An unknown banner id never reaches this call, because getBannerDrawableRes
                    // threw for the same id above.
                    val bannerTemplateText = getBannerText(obj.banner)
                    val bannerTemplate = SpannableString(bannerTemplateText)
                    bannerTemplate.setSpan(
                        CalligraphyTypefaceSpan(
                            TypefaceUtils.load(context.assets, "proxima_nova_bold.otf")
                        ),
                        0,
                        bannerTemplate.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    val title = itemView.findViewById<TextView>(ViewIds.title)
                    // expandTemplate puts the bolded banner word where the template has ^1 and
                    // keeps both spans, so one title mixes the two weights.
                    title.text = TextUtils.expandTemplate(titleTemplate, bannerTemplate)

                    val fullDetails = itemView.findViewById<TextView>(ViewIds.fullDetails)
                    // Tapping the details text opens obj.uri through an ACTION_VIEW intent.
                    fullDetails.setOnClickListener(
                        OpenUriClickListener(
                            obj,
                            context
                        )
                    )

                    // The bonus text is set as given, so any spans in the CharSequence are kept.
                    val bonseMessage = obj.bonusMessage
                    val bonus = itemView.findViewById<TextView>(ViewIds.bonus)
                    bonus.text = bonseMessage

                    val button = itemView.findViewById<Button>(ViewIds.button)
                    button.setOnClickListener(
                        ShareLinkClickListener(
                            obj,
                            context
                        )
                    )

                    val link = obj.link
                    val link2 = link.replace(URL(link).protocol + "://", "")
                    val linkText = itemView.findViewById<TextView>(ViewIds.link)
                    linkText.text = link2

                    val linkContainer = itemView.findViewById<LinearLayout>(ViewIds.linkContainer)
                    // The listener captures the full link and root, and after copying it shows a
                    // LENGTH_LONG snackbar on root.
                    linkContainer.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            val clipboard = context.getSystemService(
                                Context.CLIPBOARD_SERVICE
                            ) as ClipboardManager
                            clipboard.primaryClip =
                                    ClipData.newPlainText(context.getString(R.string.clipboard_label), link)
                            SnackbarHelper.make(root, R.string.copied_to_clipboard, Snackbar.LENGTH_LONG).show()
                        }
                    })
                }
            }
        }

        /**
         * Maps a banner id to its label in uppercase. It accepts the same five ids as
         * getBannerDrawableRes and throws IllegalArgumentException for any other id.
         */
        fun getBannerText(id: Int): String {
            val context = itemView.context
            return when (id) {
                ReferralShareView.COMPANION.BANNER_LIVING -> {
                    context.getString(R.string.invite_banner_living)
                }
                ReferralShareView.COMPANION.BANNER_EATING -> {
                    context.getString(R.string.invite_banner_eating)
                }
                ReferralShareView.COMPANION.BANNER_TRAVELING -> {
                    context.getString(R.string.invite_banner_traveling)
                }
                ReferralShareView.COMPANION.BANNER_PARTYING -> {
                    context.getString(R.string.invite_banner_partying)
                }
                ReferralShareView.COMPANION.BANNER_DRINKING -> {
                    context.getString(R.string.invite_banner_drinking)
                }
                else -> {
                    throw IllegalArgumentException("Unknown banner: $id")
                }
            }.toUpperCase()
        }

        /**
         * Maps the same five banner ids to drawables and throws IllegalArgumentException for any
         * other id. bind calls both mappings with the same id, so they must be extended together.
         */
        fun getBannerDrawableRes(id: Int): Int {
            return when (id) {
                ReferralShareView.COMPANION.BANNER_LIVING -> {
                    R.drawable.invite_banner_living
                }
                ReferralShareView.COMPANION.BANNER_EATING -> {
                    R.drawable.invite_banner_eating
                }
                ReferralShareView.COMPANION.BANNER_TRAVELING -> {
                    R.drawable.invite_banner_traveling
                }
                ReferralShareView.COMPANION.BANNER_PARTYING -> {
                    R.drawable.invite_banner_partying
                }
                ReferralShareView.COMPANION.BANNER_DRINKING -> {
                    R.drawable.invite_banner_drinking
                }
                else -> {
                    throw IllegalArgumentException("Unknown banner: $id")
                }
            }
        }

        /**
         * obj is typed Any, but onClick casts it to FriendsShareBannerItem; bind passes it the
         * banner item it is binding.
         */
        class OpenUriClickListener(val obj: Any, val context: Context) : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(Intent.ACTION_VIEW, (obj as FriendsShareBannerItem).uri)
                context.startActivity(intent)
            }
        }

        /**
         * Sends the full link as plain text through a system chooser with a title from resources,
         * so the user picks the app to share with.
         */
        class ShareLinkClickListener(val obj: Any, val context: Context) : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(Intent.ACTION_SEND)
                intent.putExtra(Intent.EXTRA_TEXT, (obj as FriendsShareBannerItem).link)
                intent.type = "text/plain"
                context.startActivity(
                    Intent.createChooser(
                        intent,
                        context.getString(R.string.invite_friends_view_intent_chooser_title)
                    )
                )
            }
        }

    }

    class ReferralHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    class ContactViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Only a Profile is bound; the name, invite state, avatar and click target all come from
         * it.
         */
        fun bind(profile: Any) {
            when (profile) {
                is Profile -> {
                    val context = itemView.context

                    val name = itemView.findViewById<TextView>(ViewIds.name)
                    name.text = profile.displayName()

                    // A null hasReceivedReferralGift counts as not received, so that row reads as
                    // signed up rather than complete.
                    val hasReceivedGift = if (profile.hasReceivedReferralGift() != null) profile
                        .hasReceivedReferralGift()!! else false

                    val inviteState = itemView.findViewById<TextView>(ViewIds.inviteState)
                    inviteState.text = context.getString(
                        if (hasReceivedGift) R.string.invite_friends_invited_complete else
                            R.string.invite_friends_invited_signed_up
                    )

                    val avatar = itemView.findViewById<AvatarImageView>(ViewIds.avatar)
                    avatar.setAvatar(profile.avatar())

                    // A new listener is set on each bind and replaces the one left from the
                    // holder's previous profile.
                    itemView.setOnClickListener(OpenProfileClickListener(context, profile))

                }
            }
        }

        /**
         * obj is typed Any but is cast to Parcelable for the extra, so the profile must be
         * Parcelable or the tap throws ClassCastException. The second extra passes a transition
         * name to FriendDetailActivity.
         */
        class OpenProfileClickListener(val context: Context, val obj: Any) : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(
                    context, FriendDetailActivity::class.java
                ).putExtra(
                    "com.velrivex.android.Profile", obj as Parcelable
                ).putExtra(
                    "com.velrivex.android.Transitions",
                    "screen-slide-up"
                )

                context.startActivity(intent)
            }
        }
    }
}
