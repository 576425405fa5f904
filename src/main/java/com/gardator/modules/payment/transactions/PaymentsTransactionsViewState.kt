/*
 * The single immutable state the transactions screen renders: date groups, debt text and a loading
 * flag.
 */
package com.gardator.modules.payment.transactions

import com.gardator.mozart.architecture.mvi.ViewState

data class PaymentsTransactionsViewState(
    val transactions: List<TransactionGroup>,
    val debt: String,
    val isLoading: Boolean
) : ViewState
