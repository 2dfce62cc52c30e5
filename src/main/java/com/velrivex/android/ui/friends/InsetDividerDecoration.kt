/*
 * Draws a horizontal divider drawable beneath RecyclerView rows. getItemOffsets reserves space
 * below each row equal to the drawable's intrinsic height, and onDrawOver paints the drawable into
 * that gap, spanning the parent's width minus its left and right padding.
 */
package com.velrivex.android.ui.friends

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View

import com.velrivex.android.R

class InsetDividerDecoration(private val context: Context) : RecyclerView.ItemDecoration() {
    /**
     * Loaded once per decoration; the !! throws at construction if the resource cannot be
     * resolved.
     */
    private val divider = ContextCompat.getDrawable(context, R.drawable.list_divider_inset)!!

    override fun onDrawOver(canvas: Canvas?, parent: RecyclerView?, state: RecyclerView.State?) {
        val left = parent!!.paddingLeft
        val right = parent.width - parent.paddingRight

        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)

            // No divider below the last child
            if (parent.getChildAdapterPosition(child) != parent.childCount - 1) {
                val params = child.layoutParams as RecyclerView.LayoutParams

                // Starts just past the child's bottom margin, so the divider fills the gap added
                // by getItemOffsets; e.g. child bottom 200, margin 8 and drawable height 2 give
                // top 208 and bottom 210.
                val top = child.bottom + params.bottomMargin
                val bottom = top + divider.intrinsicHeight

                divider.setBounds(left, top, right, bottom)
                divider.draw(canvas!!)
            }
        }
    }

    /**
     * Every item gets the same bottom offset, whether or not onDrawOver paints a divider under it.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State?) {
        outRect.set(0, 0, 0, divider.intrinsicHeight)
    }
}
