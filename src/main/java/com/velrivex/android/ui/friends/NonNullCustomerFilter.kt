/*
 * Predicate that passes a customer only when the value is not null.
 */
package com.velrivex.android.ui.friends

import com.velrivex.android.models.api.Customer

import rx.functions.Func1

object NonNullCustomerFilter : Func1<Customer?, Boolean> {
    override fun call(customer: Customer?): Boolean{
        return customer != null
    }
}
