/*
 * Carries the outcome of a debt fetch to the presenter's reducer; the nullable total and
 * transactions let a failed fetch still produce a result.
 */
package com.gardator.modules.payment.pendingPayments

import com.dalsatia.model.payment.Debt
import com.gardator.modules.payment.transactions.TransactionGroup
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class PaymentsPendingActionResult : ActionResult {
  data class loadedDebt(
    val totalDebts: String?,
    val debts: List<Debt>,
    val transactions: List<TransactionGroup>?,
  ) : PaymentsPendingActionResult()
}
