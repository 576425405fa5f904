package com.gardator.modules.payment.transactions

import com.gardator.mozart.architecture.mvi.ViewAction

/**
 * Metrics actions go to the events middleware, navigation actions to the navigation middleware,
 * and the rest to the presenter.
 */
sealed class PaymentsTransactionsViewAction : ViewAction {
    // region Metrics
    object clickPendingPayments : PaymentsTransactionsViewAction(), PaymentsTransactionsMetricsViewAction
    data class clickOnTransaction(val transactionType: String, val transactionId: String) : PaymentsTransactionsViewAction(), PaymentsTransactionsMetricsViewAction
    data class loadMoreTransactions(val pageNumber: Int) : PaymentsTransactionsViewAction(), PaymentsTransactionsMetricsViewAction
    // endregion

    // region Presentation
    object loadData : PaymentsTransactionsViewAction()
    object loadNext : PaymentsTransactionsViewAction()
    // endregion

    // region Navigation
    object openPendingPayments : PaymentsTransactionsViewAction(), PaymentsTransactionsNavigationViewAction
    data class openTransaction(val transaction: TransactionItem) : PaymentsTransactionsViewAction(), PaymentsTransactionsNavigationViewAction
    // endregion
}
