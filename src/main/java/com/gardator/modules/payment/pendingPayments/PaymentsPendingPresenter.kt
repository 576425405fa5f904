/*
 * Loads the user's debts and turns them into the pending-payments view state, starting from an
 * empty state flagged as loading. A loadData action starts a fetch through the debt service. On
 * success the debts are formatted into a total and grouped into transactions. On failure the error
 * is reported and empty data is used. Both paths emit a single loadedDebt result, and reduce folds
 * that result into state.
 */
package com.gardator.modules.payment.pendingPayments

import com.dalsatia.model.payment.Debt
import com.dalsatia.service.IDebtService
import com.gardator.modules.payment.transactions.IPaymentsTransactionsMapping
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.message.IMessageBarManager

class PaymentsPendingPresenter(
  private val messageBarManager: IMessageBarManager,
  private val debtService: IDebtService,
  private val mapping: IPaymentsTransactionsMapping,
) :
  MVIPresenter<
    PaymentsPendingViewState, PaymentsPendingViewAction, PaymentsPendingActionResult
  >(
  PaymentsPendingViewState(debts = listOf(), debt = "", transactions = listOf(), isLoading = true)
) {

  // region Presentation
  private fun loadDebts(results: (PaymentsPendingActionResult) -> Unit) {
    // The results callback is invoked from the fetch callbacks, not directly within this call.
    debtService.fetchDebts()
      .onFulfilled({ debts -> onDebtsLoaded(results, debts) })
      .fail({ error -> onDebtsLoadFailed(results, error) })
  }

  private fun onDebtsLoaded(
    results: (PaymentsPendingActionResult) -> Unit,
    debts: List<Debt>
  ) {
    val totalDebts = mapping.formatDebtTotal(debts)
    val transactions = mapping.groupPendingDebts(debts)

    results.invoke(PaymentsPendingActionResult.loadedDebt(totalDebts, debts, transactions))
  }

  private fun onDebtsLoadFailed(results: (PaymentsPendingActionResult) -> Unit, error: Exception) {
    // The error goes to the message bar, and an empty loadedDebt still follows, so the screen
    // leaves its loading state instead of waiting forever.
    messageBarManager.reportError(error)
    results.invoke(
      PaymentsPendingActionResult.loadedDebt(
        totalDebts = null,
        debts = emptyList(),
        transactions = emptyList()
      )
    )
  }
  // endregion

  // region Actions
  override fun performAction(
    action: PaymentsPendingViewAction,
    results: (PaymentsPendingActionResult) -> Unit
  ) {
    // Only presentation actions are handled here
    val presentationAction = action as? PaymentsPendingPresentationViewAction ?: return
    when (presentationAction) {
      PaymentsPendingViewAction.loadData -> {
        loadDebts(results)
      }
    }
  }

  override fun reduce(
    currentViewState: PaymentsPendingViewState,
    result: PaymentsPendingActionResult
  ): PaymentsPendingViewState {
    return when (result) {
      is PaymentsPendingActionResult.loadedDebt -> {
        // A null total falls back to empty text and null transactions to an empty list; isLoading
        // is cleared on every result, success or failure.
        currentViewState.copy(
          debts = result.debts,
          debt = result.totalDebts ?: "",
          transactions = result.transactions ?: emptyList(),
          isLoading = false,
        )
      }
    }
  }
  // endregion
}
