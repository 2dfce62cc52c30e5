package com.velrivex.android.ui.story

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.velrivex.android.R

/**
 * One card of [CaseCardView]: its icon, title and action text, and the close button of the cards that
 * can be dismissed. [CaseCardView] listens to the card (`cardContainer`) and its close button (`close`).
 */
class CaseCardItemView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        FrameLayout.inflate(context, R.layout.case_card_item_view, this)
    }

    fun setCard(card: CaseCardView.Card) {
        findViewById<ImageView>(R.id.case_card_item_icon)!!.setImageResource(card.icon)
        findViewById<TextView>(R.id.case_card_item_title)!!.text = card.title
        findViewById<TextView>(R.id.case_card_item_action)!!.text = card.buttonText
        findViewById<ImageView>(R.id.close)!!.visibility = if (card.isCloseVisible) View.VISIBLE else View.GONE
    }
}
