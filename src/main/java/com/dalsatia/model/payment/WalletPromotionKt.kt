/*
 * Counts promotion applications for a recharge capped at maxAmount. It is zero below minAmount, or
 * above maxAmount when eachAmount is absent, and one when eachAmount is absent; otherwise it is
 * one for minAmount plus each whole eachAmount step.
 */
package com.dalsatia.model.payment

import com.dalsatia.model.generic.Price
import com.dalsatia.model.generic.minus

fun WalletPromotion.countPromotionApplications(rechargeAmount: Price): Int {
    var amount = rechargeAmount
    var promotionApplications = 0
    if (this.maxAmount != null && this.maxAmount < amount) {
        if (this.eachAmount == null) {
            return 0
        }
        amount -= (amount - this.maxAmount)
    }
    if (this.minAmount != null) {
        if (this.minAmount > rechargeAmount) {
            return 0
        }
        amount -= this.minAmount
        promotionApplications += 1
    }
    if (this.eachAmount != null) {
        // With min 10, each 5, max 30 and a recharge of 42, the amount is clamped to 30, then 30 −
        // 10 = 20, so the count is 1 + 4 = 5.
        promotionApplications += amount.amount.divideToIntegralValue(this.eachAmount.amount).toInt()
    } else {
        promotionApplications = 1
    }

    return promotionApplications
}
