/*
 * Converts payment models into TransactionItem lists grouped by date, and into a formatted debt
 * total. Transactions and pending debts each map to TransactionItem, with the date cut back to
 * start of day. Both then go through groupByDate, which buckets items by that date and orders the
 * groups with isNewerGroup. The class keeps no state, so its methods can be called in any order.
 */
package com.gardator.modules.payment.transactions

import com.dalsatia.model.generic.Price
import com.dalsatia.model.generic.plus
import com.dalsatia.model.payment.Debt
import com.dalsatia.model.payment.Transaction
import com.dalsatia.model.payment.TransactionType
import com.gardator.foundation.extension.sortedWithLess
import com.gardator.foundation.extension.startOfDay
import java.math.BigDecimal

class PaymentsTransactionsMapping : IPaymentsTransactionsMapping {

    private fun toTransactionItems(transactions: List<Transaction>): List<TransactionItem> {
        return transactions.map {
            // An unrecognised SKU falls back to unknown instead of being dropped, so every
            // transaction produces an item.
            val type = TransactionProductType.fromRawValue(it.productSku) ?: TransactionProductType.unknown
            // When a sport id is present, its value is appended: a type description X with sport
            // id value Y becomes "X - Y".
            val description = type.description.let { description ->
                if (it.sportId != null) {
                    "$description - ${it.sportId?.value}"
                } else {
                    description
                }
            }
            TransactionItem(
                id = it.id.value,
                date = it.chargeDate.startOfDay(),
                title = it.description,
                price = it.price.formatCurrency(),
                productType = type,
                productId = it.productId ?: "",
                description = description,
                isRefund = it.transactionType == TransactionType.refund
            )
        }
    }

    private fun groupByDate(items: List<TransactionItem>): List<TransactionGroup> {
        // groupBy keeps the input order inside each date bucket; only the groups themselves are
        // reordered afterwards.
        val groupedMap = items.groupBy { it.date }
        return groupedMap.map { (key, value) ->
            TransactionGroup(date = key, transactions = value)
        }.sortedWithLess { lhs, rhs ->
            isNewerGroup(lhs = lhs, rhs = rhs)
        }
    }

    /**
     * Used as the ordering predicate: it is true when lhs has the later date, and false for equal
     * dates.
     */
    private fun isNewerGroup(lhs: TransactionGroup, rhs: TransactionGroup): Boolean {
        val lhsDate = lhs.date
        val rhsDate = rhs.date

        return lhsDate > rhsDate
    }

    override fun formatDebtTotal(debt: List<Debt>): String {
        // An empty list returns the plain string "0", not a formatted currency. Otherwise the
        // first debt's currency sets the total.
        val currency = debt.firstOrNull()?.price?.currency ?: return "0"
        // Debts in any other currency are dropped, not converted: 10 EUR, 5 EUR and 3 USD give a
        // total of 15 EUR.
        return debt
            .filter { it.price.currency == currency }
            .fold(Price(amount = BigDecimal.ZERO, currency = currency)) { total, price ->
                total + price.price
            }
            .formatCurrency()
    }

    override fun groupTransactions(transactions: List<Transaction>): List<TransactionGroup> {
        val items = toTransactionItems(transactions)
        return groupByDate(items = items)
    }

    override fun groupPendingDebts(debt: List<Debt>): List<TransactionGroup> {
        val items = debt.map { item ->
            TransactionItem(
                id = item.debtId.value,
                date = item.dueDate.startOfDay(),
                title = item.description,
                price = item.price.formatCurrency(),
                productType = TransactionProductType.pendingPayment,
                productId = item.objectId ?: item.matchId?.value ?: "",
                description = null,
                isRefund = false
            )
        }
        return groupByDate(items = items)
    }

}
