/*
 * Rx predicate that returns true only for strings with zero characters.
 */
package com.velrivex.android.ui.friends

import rx.functions.Func1

object EmptyStringFilter : Func1<String, Boolean> {

    override fun call(s: String): Boolean = s.isEmpty()
}
