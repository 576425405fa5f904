/*
 * Lists the wallet movement kinds, keyed by their uppercase server strings; description returns
 * that string.
 */
package com.dalsatia.model

import com.gardator.foundation.model.CustomStringConvertible

enum class WalletMovementType(var rawValue : String) : CustomStringConvertible {
    recharge("RECHARGE"),
    expense("EXPENSE"),
    refundExpense("REFUND_EXPENSE"),
    refundRecharge("REFUND_RECHARGE"),
    promotion("PROMOTION");

    override val description: String
        get() =  rawValue

    companion object {
        fun fromRawValue(rawValue: String) : WalletMovementType? {
            // Uppercases the input before matching, so "refund_expense" gives refundExpense, and
            // returns null when nothing matches.
            return values().firstOrNull {  it.rawValue == rawValue.uppercase() }
        }
    }
}
