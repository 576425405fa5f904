/*
 * Turns the navigation subset of the screen's actions into screen changes. Paying all debts builds
 * an internal intent from the debts held in the current view state. Tapping a pending transaction
 * opens an external match payment built from that transaction's product id.
 */
package com.gardator.modules.payment.pendingPayments

import com.dalsatia.model.match.MatchId
import com.gardator.modules.payment.coordinator.PaymentIntentProvider
import com.gardator.modules.payment.transactions.TransactionProductType
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class PaymentsPendingNavigationMiddleware(
  private val intentProvider: PaymentIntentProvider.Internal,
  private val externalIntentProvider: PaymentIntentProvider.External,
  private val navigationManager: INavigationManager,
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
    super.onAction(action, presenter)

    // Only navigation actions are handled here
    val navigationAction = action as? PaymentsPendingNavigationViewAction ?: return
    when (navigationAction) {
      PaymentsPendingViewAction.clickOnPayDebts -> {
        // If no state has been published yet, value is null and orEmpty passes an empty list
        // instead of failing.
        val intent = intentProvider.openDebtsPayment(presenter.viewState.value?.debts.orEmpty())
        navigationManager.show(intent)
      }
      is PaymentsPendingViewAction.clickOnPendingPayment -> {
        val transaction = navigationAction.transaction

        // Only a transaction with a non-blank product id of type pendingPayment opens anything;
        // any other tap is ignored.
        if (transaction.productId.isNotBlank() && transaction.productType == TransactionProductType.pendingPayment) {
          // The external provider may return null, and then nothing is shown.
          externalIntentProvider.openMatchPayment(MatchId(transaction.productId))?.let {
            navigationManager.show(it)
          }
        }
      }
    }
  }
}
