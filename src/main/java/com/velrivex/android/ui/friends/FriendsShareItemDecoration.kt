/*
 * Draws a line under list rows and sets the space rows reserve for it, choosing by view type,
 * which in FriendsShareAdapter equals the row's position. Both getItemOffsets and onDrawOver rely
 * on isDividerVisible, which is true for view types below TYPE_CONTACT. The banner row gets a
 * shadow, the other rows below TYPE_CONTACT get the full divider, and contact rows get the inset
 * divider. Only contact rows are given bottom space for their line.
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

class FriendsShareItemDecoration(private val context: Context) : RecyclerView.ItemDecoration() {

    /**
     * The drawables are resolved once, at construction, and the !! makes a missing resource fail
     * here rather than while drawing.
     */
    private val dividerInsetDrawable: Drawable
    private val dividerDrawable: Drawable
    private val shadowDrawable: Drawable

    init {
        dividerInsetDrawable = ContextCompat.getDrawable(context, R.drawable.list_divider_inset)!!
        dividerDrawable = ContextCompat.getDrawable(context, R.drawable.list_divider)!!
        shadowDrawable = ContextCompat.getDrawable(context, R.drawable.transaction_list_view_header_shadow)!!
    }


    /**
     * Lines are drawn after the children, so they appear on top of them. left and right span the
     * width inside the parent's horizontal padding, and each line starts at the child's bottom
     * plus its bottom margin.
     */
    override fun onDrawOver(canvas: Canvas?, parent: RecyclerView?, state: RecyclerView.State?) {
        val left = parent!!.paddingLeft
        val right = parent.width - parent.paddingRight

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)

            val holder = parent.getChildViewHolder(child)
            // Don't draw divider for last item
            if (parent.getChildAdapterPosition(child) != parent.childCount - 1) {
                // The banner check comes before isDividerVisible, which is also true for type 1,
                // so the banner gets only the shadow.
                if (holder.getItemViewType() == FriendsShareAdapter.TYPE_BANNER) {
                    val params = child.layoutParams as RecyclerView.LayoutParams
                    val top = child.bottom + params.bottomMargin
                    val bottom = top + shadowDrawable.intrinsicHeight
                    shadowDrawable.setBounds(left, top, right, bottom)
                    shadowDrawable.draw(canvas)
                } else if (isDividerVisible(child, parent)) {
                    val params = child.layoutParams as RecyclerView.LayoutParams
                    val top = child.bottom + params.bottomMargin
                    val bottom = top + dividerInsetDrawable.intrinsicHeight
                    dividerDrawable.setBounds(left, top, right, bottom)
                    dividerDrawable.draw(canvas)
                } else {
                    val params = child.layoutParams as RecyclerView.LayoutParams
                    val top = child.bottom + params.bottomMargin
                    val bottom = top + dividerInsetDrawable.intrinsicHeight
                    dividerInsetDrawable.setBounds(left, top, right, bottom)
                    dividerInsetDrawable.draw(canvas!!)
                }
            }
        }
    }

    /**
     * Contact rows reserve the inset divider's height below them. Other rows keep the default
     * empty offsets, so their line is drawn with no space set aside.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State?) {
        if (isDividerVisible(view, parent)) {
            super.getItemOffsets(outRect, view, parent, state)
        } else {
            outRect.set(0, 0, 0, dividerInsetDrawable.intrinsicHeight)

        }
    }


    /**
     * True for view types 0, 1 and 2, which are the spacer, banner and referral header positions.
     */
    fun isDividerVisible(view: View, parent: RecyclerView): Boolean {
        val holder = parent.getChildViewHolder(view)
        return holder.getItemViewType() < FriendsShareAdapter.TYPE_CONTACT
    }
}
