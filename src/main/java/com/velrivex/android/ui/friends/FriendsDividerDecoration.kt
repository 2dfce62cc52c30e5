/*
 * Draws a separator below rows of the friends invite list, choosing the drawable from each row's
 * view type: a header shadow under banner and permissions rows, the plain divider under other
 * non-contact rows, and the inset divider under contact and fake contact rows. getItemOffsets
 * reserves space below contact and fake contact rows, and onDrawOver paints after the children are
 * drawn.
 */
package com.velrivex.android.ui.friends

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import com.velrivex.android.R

class FriendsDividerDecoration(private val context: Context) : RecyclerView.ItemDecoration() {

    private val insetDivider: Drawable
    private val divider: Drawable
    private val headerShadow: Drawable

    init {
        // The !! makes construction fail with a NullPointerException if any of the three drawables
        // cannot be loaded.
        insetDivider = ContextCompat.getDrawable(context, R.drawable.list_divider_inset)!!
        divider = ContextCompat.getDrawable(context, R.drawable.list_divider)!!
        headerShadow = ContextCompat.getDrawable(context, R.drawable.transaction_list_view_header_shadow)!!
    }

    override fun onDrawOver(canvas: Canvas?, parent: RecyclerView?, state: RecyclerView.State?) {
        // All three drawables share these horizontal bounds. For example, a width of 1080 with 16
        // padding on each side gives bounds from 16 to 1064.
        val dividerLeft = parent!!.paddingLeft
        val dividerRight = parent.width - parent.paddingRight

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val holder = parent.getChildViewHolder(child)
            val index = parent.getChildAdapterPosition(child)

            if (index != parent.childCount - 1) {
                if (holder.getItemViewType() == FriendsInviteAdapter.bannerViewType ||
                        holder.getItemViewType() == FriendsInviteAdapter.permissionsItemViewType) {
                    val params = child.layoutParams as RecyclerView.LayoutParams
                    // The drawable starts just below the child's bottom margin and is as tall as
                    // the drawable's intrinsic height.
                    val dividerTop = child.bottom + params.bottomMargin
                    val dividerBottom = dividerTop + headerShadow.intrinsicHeight
                    headerShadow.setBounds(dividerLeft, dividerTop, dividerRight,
                            dividerBottom)
                    headerShadow.draw(canvas)
                } else if (hasDividerBelow(child, parent)) {
                    val params = child.layoutParams as RecyclerView.LayoutParams
                    val dividerTop = child.bottom + params.bottomMargin
                    val dividerBottom = dividerTop + insetDivider.intrinsicHeight
                    divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom)
                    divider.draw(canvas)
                } else {
                    val params = child.layoutParams as RecyclerView.LayoutParams
                    val dividerTop = child.bottom + params.bottomMargin
                    val dividerBottom = dividerTop + insetDivider.intrinsicHeight
                    insetDivider.setBounds(dividerLeft, dividerTop, dividerRight,
                            dividerBottom)
                    insetDivider.draw(canvas!!)
                }
            }
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView,
                                state: RecyclerView.State?) {
        // Rows accepted by hasDividerBelow keep the default offsets from super. Contact and fake
        // contact rows get extra bottom space equal to the inset divider's height.
        if (hasDividerBelow(view, parent)) {
            super.getItemOffsets(outRect, view, parent, state)
        } else {
            outRect.set(0, 0, 0, insetDivider.intrinsicHeight)
        }
    }

    /**
     * True for every view type except contactViewType and fakeContactViewType. The view must be a
     * current child of parent so that getChildViewHolder can find its holder.
     */
    fun hasDividerBelow(view: View, parent: RecyclerView): Boolean {
        val holder = parent.getChildViewHolder(view)
        return holder.getItemViewType() != FriendsInviteAdapter.contactViewType &&
                holder.getItemViewType() != FriendsInviteAdapter.fakeContactViewType
    }
}
