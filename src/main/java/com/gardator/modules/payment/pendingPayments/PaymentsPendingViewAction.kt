/*
 * Lists every user action of the screen. Each action also implements exactly one marker interface.
 * That interface decides whether the events middleware, the presenter or the navigation middleware
 * handles the action.
 */
package com.gardator.modules.payment.pendingPayments

import com.gardator.modules.payment.transactions.TransactionItem
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class PaymentsPendingViewAction: ViewAction {
  // region Metrics
  object payDebts: PaymentsPendingViewAction(), PaymentsPendingMetricsViewAction
  // endregion

  // region Presentation
  object loadData: PaymentsPendingViewAction(), PaymentsPendingPresentationViewAction
  // endregion

  // region Navigation
  object clickOnPayDebts: PaymentsPendingViewAction(), PaymentsPendingNavigationViewAction
  data class clickOnPendingPayment(val transaction: TransactionItem): PaymentsPendingViewAction(), PaymentsPendingNavigationViewAction
  // endregion
}
