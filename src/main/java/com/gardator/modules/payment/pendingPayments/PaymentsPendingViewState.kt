/*
 * Holds the pending-payments screen state: debts, the debt text shown, transaction groups and a
 * loading flag checked first.
 */
package com.gardator.modules.payment.pendingPayments

import com.dalsatia.model.payment.Debt
import com.gardator.modules.payment.transactions.TransactionGroup
import com.gardator.mozart.architecture.mvi.ViewState

data class PaymentsPendingViewState(
    val debts: List<Debt>,
    val debt: String,
    val transactions: List<TransactionGroup>,
    val isLoading: Boolean
) : ViewState
