/*
 * Rx map step that turns a referral program into a pair of its SMS text and amount. The amount
 * side of the pair may be null.
 */
package com.velrivex.android.ui.friends

import com.velrivex.android.api.v4.models.response.ReferralIncentiveProgram
import com.velrivex.android.models.Money
import rx.functions.Func1

object SmsAndAmountMapper : Func1<ReferralIncentiveProgram, Pair<String, Money?>> {

    override fun call(program: ReferralIncentiveProgram): Pair<String, Money?> = Pair(program.sms(), program.amount())
}
