/*
 * Passes pairs whose SMS text has non-whitespace content. A null text throws through !! instead of
 * being filtered out.
 */
package com.velrivex.android.ui.friends

import com.velrivex.android.models.Money
import rx.functions.Func1

object NonBlankSmsFilter : Func1<Pair<String?, Money>, Boolean> {

    override fun call(pair: Pair<String?, Money>): Boolean = pair.first!!.isNotBlank()
}
