/*
 * Results of the transactions screen's MVI flow: either a formatted debt total, or the transaction
 * list grouped by date.
 */
package com.gardator.modules.payment.transactions

import com.gardator.mozart.architecture.mvi.ActionResult

sealed class PaymentsTransactionsActionResult : ActionResult {
    data class loadedDebt(val price: String) : PaymentsTransactionsActionResult()
    data class loadedTransactions(val transactions: List<TransactionGroup>) : PaymentsTransactionsActionResult()
}
