/*
 * Adds payment helpers to Match and PurchasableTimeSlot. Debts for each are dated two hours after
 * it ends. The match helpers also test whether a match is Gardator-managed and visible, or
 * split-paid.
 */
package com.gardator.modules.payment.extensions

import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchRegistrationPaymentType
import com.dalsatia.model.match.MatchVisibility
import com.dalsatia.model.tenant.PurchasableTimeSlot
import com.gardator.foundation.extension.addHours
import java.util.Date

/**
 * For example, a match that ends at 20:00 gets a debt date of 22:00 the same day.
 */
val Match.debtGenerationDate: Date
    get() {
        return this.endDate.addHours(2)
    }

/**
 * Returns true if the match is managed by Gardator and visible
 */
fun Match.isGardatorMatch() = this.isGardatorManaged && this.visibility == MatchVisibility.visible

fun Match.isSplitPayment(): Boolean {
    return registrationInfo.paymentType == MatchRegistrationPaymentType.split
}

val PurchasableTimeSlot.debtGenerationDate: Date
    get() {
        return this.end.addHours(2)
    }
