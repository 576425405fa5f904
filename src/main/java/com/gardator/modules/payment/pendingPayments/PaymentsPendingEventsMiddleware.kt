/*
 * Reacts only to the metrics subset of the screen's actions by posting app events, leaving
 * presentation and navigation actions to the other handlers.
 */
package com.gardator.modules.payment.pendingPayments

import com.gardator.modules.payment.event.PaymentEvent
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

class PaymentsPendingEventsMiddleware(
  private val appEventManager: IAppEventManager,
) :
  MVIMiddleware<
    PaymentsPendingViewState, PaymentsPendingViewAction, PaymentsPendingActionResult
  >() {

  override fun onAction(
    action: PaymentsPendingViewAction,
    presenter: MVIPresenter<
      PaymentsPendingViewState, PaymentsPendingViewAction, PaymentsPendingActionResult
    >
  ) {
    // The base handler runs before the filter below, so every action still reaches it, metrics or
    // not.
    super.onAction(action, presenter)

    // Only metrics actions are handled here
    val metricsAction = action as? PaymentsPendingMetricsViewAction ?: return
    // No else branch: payDebts is the one implementer of the metrics interface.
    when (metricsAction) {
      PaymentsPendingViewAction.payDebts -> {
        appEventManager.post(PaymentEvent.payPendingPayments)
      }
    }
  }
}
