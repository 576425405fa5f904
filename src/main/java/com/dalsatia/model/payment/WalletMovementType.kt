/*
 * Enumerates wallet movement kinds, each tied to the upper-case string used in JSON, which also
 * serves as its description.
 */
package com.dalsatia.model.payment

import com.gardator.foundation.model.CustomStringConvertible

enum class WalletMovementType(var rawValue: String) : CustomStringConvertible {
    recharge("RECHARGE"),
    expense("EXPENSE"),
    refundExpense("REFUND_EXPENSE"),
    refundRecharge("REFUND_RECHARGE"),
    promotion("PROMOTION");

    override val description: String
        get() = this.rawValue


    companion object {
        fun fromRawValue(rawValue: String): WalletMovementType? {
            // Input is upper-cased before matching, so "expense" gives expense; unknown strings
            // return null.
            return entries.firstOrNull { it.rawValue == rawValue.uppercase() }
        }
    }
}
