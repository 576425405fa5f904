/*
 * Bundles the transactions shown together under one date in the list.
 */
package com.gardator.modules.payment.transactions

import java.util.Date

data class TransactionGroup(
    val date: Date,
    val transactions: List<TransactionItem>
)
