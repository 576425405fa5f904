/*
 * Contract for turning debts into one formatted total, and transactions or pending debts into date
 * groups for the transactions screen.
 */
package com.gardator.modules.payment.transactions

import com.dalsatia.model.payment.Debt
import com.dalsatia.model.payment.Transaction

interface IPaymentsTransactionsMapping {
    fun formatDebtTotal(debt: List<Debt>): String
    fun groupTransactions(transactions: List<Transaction>): List<TransactionGroup>
    fun groupPendingDebts(debt: List<Debt>): List<TransactionGroup>
}
