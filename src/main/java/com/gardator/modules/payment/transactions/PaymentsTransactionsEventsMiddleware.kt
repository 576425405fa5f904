/*
 * Turns user actions on the transactions screen into app events. The base middleware handles each
 * action first. After that, only actions that also implement PaymentsTransactionsMetricsViewAction
 * go further. Each of the three metrics cases posts one PaymentEvent through IAppEventManager.
 * Where it applies, the event carries the transaction type and id, or the page number.
 */
package com.gardator.modules.payment.transactions

import com.gardator.modules.payment.event.PaymentEvent
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

class PaymentsTransactionsEventsMiddleware(
    private val appEventManager: IAppEventManager
) : MVIMiddleware<PaymentsTransactionsViewState, PaymentsTransactionsViewAction, PaymentsTransactionsActionResult>() {

    override fun onAction(action: PaymentsTransactionsViewAction, presenter: MVIPresenter<PaymentsTransactionsViewState, PaymentsTransactionsViewAction, PaymentsTransactionsActionResult>) {
        super.onAction(action, presenter)

        // The safe cast with ?: return ends handling for any action that is not a metrics action,
        // so navigation-only actions post nothing here.
        when (val metricsAction = action as? PaymentsTransactionsMetricsViewAction ?: return) {
            PaymentsTransactionsViewAction.clickPendingPayments -> {
                appEventManager.post(PaymentEvent.paymentsPendingPayments)
            }
            is PaymentsTransactionsViewAction.clickOnTransaction -> {
                // The transaction type and id come straight from the action, so the event tells
                // which item was tapped without looking anything up.
                appEventManager.post(PaymentEvent.openTransactionItem(metricsAction.transactionType, metricsAction.transactionId))
            }
            is PaymentsTransactionsViewAction.loadMoreTransactions -> {
                appEventManager.post(PaymentEvent.loadMoreTransactions(metricsAction.pageNumber))
            }
        }
    }

}
