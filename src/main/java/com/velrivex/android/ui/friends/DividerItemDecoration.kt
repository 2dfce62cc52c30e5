/*
 * Draws a divider under each visible row of a RecyclerView, picking a full-width or an inset
 * drawable by the row's view type and position. getItemOffsets reserves bottom space only for
 * profile and fake-contact rows. Other rows keep the default zero offsets, and onDrawOver paints
 * after the children, so their divider is drawn over the top of the next row.
 */
package com.velrivex.android.ui.friends

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View

import com.velrivex.android.R

class DividerItemDecoration(private val context: Context) : RecyclerView.ItemDecoration() {
    /**
     * Its intrinsic height sets the divider thickness in both branches of onDrawOver and the
     * bottom offset, so the full-width drawable is sized by it as well.
     */
    private val insetDivider = ContextCompat.getDrawable(context, R.drawable.list_divider_inset)
    private val divider = ContextCompat.getDrawable(context, R.drawable.list_divider)
    private val headerShadow = ContextCompat.getDrawable(context, R.drawable.transaction_list_view_header_shadow)

    override fun onDrawOver(canvas: Canvas?, parent: RecyclerView?,
                        state: RecyclerView.State?) {
        // Both drawables get the same horizontal bounds: the parent's width less its left and
        // right padding.
        val dividerLeft = parent!!.paddingLeft
        val dividerRight = parent.width - parent.paddingRight

        val childCount = parent.childCount

        for (i in 0..(childCount - 1)) {
            val child = parent.getChildAt(i)
            val viewHolder = parent.getChildViewHolder(child)
            // Compared with childCount, which counts attached views rather than adapter items:
            // with 8 children attached, a profile row at adapter position 7 takes the full-width
            // branch.
            val position = parent.getChildAdapterPosition(child)

            // Rows of other types and a trailing primary row get the full-width divider, the rest the inset one
            if (isDividerNeeded(child, parent) || position == parent.childCount ||
                    (viewHolder.getItemViewType() == FriendsAdapter2.TYPE_PROFILE && position == parent.childCount - 1)) {
                val params = child.layoutParams as RecyclerView.LayoutParams

                val dividerTop = child.bottom + params.bottomMargin
                val dividerBottom = dividerTop + insetDivider!!.intrinsicHeight

                divider!!.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom)
                divider.draw(canvas)
            } else {
                val params = child.layoutParams as RecyclerView.LayoutParams

                val dividerTop = child.bottom + params.bottomMargin
                val dividerBottom = dividerTop + insetDivider!!.intrinsicHeight

                insetDivider.setBounds(dividerLeft, dividerTop , dividerRight, dividerBottom)
                insetDivider.draw(canvas!!)
            }
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView,
                                state: RecyclerView.State?) {
        if (isDividerNeeded(view, parent)) {
            super.getItemOffsets(outRect, view, parent, state)
        } else {
            // The gap equals the inset divider's height, so the divider drawn in onDrawOver fills
            // this space instead of covering the next row.
            outRect.set(0, 0, 0, insetDivider!!.intrinsicHeight)
        }
    }

    /**
     * True for every view type except profile and fake contact; it decides the offsets and,
     * together with the position checks, which drawable is drawn.
     */
    fun isDividerNeeded(view: View, parent: RecyclerView): Boolean {
        val viewHolder = parent.getChildViewHolder(view)
        return viewHolder.getItemViewType() != FriendsAdapter2.TYPE_PROFILE && viewHolder.getItemViewType() != FriendsAdapter2.TYPE_FAKE_CONTACT
    }
}
