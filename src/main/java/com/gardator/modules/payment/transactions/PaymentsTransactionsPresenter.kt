/*
 * Loads the transactions screen and keeps its state. loadData starts the debt fetch and a forced
 * paginator load, loadNext asks for one more page, and each success goes through results and is
 * folded into the state by reduce. Each transaction result regroups the paginator's whole items
 * list, not just the new page. Failures only go to the message bar, so isLoading stays true until
 * a transaction load succeeds.
 */
package com.gardator.modules.payment.transactions

import com.dalsatia.model.payment.Debt
import com.dalsatia.model.payment.Transaction
import com.dalsatia.service.IDebtService
import com.dalsatia.service.ITransactionsService
import com.dalsatia.service.request.PaginationOptions
import com.gardator.foundation.pagination.PaginatorQueue
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.message.IMessageBarManager

/**
 * Transactions history: the pending debt total and the transactions, one page at a time, grouped
 * by day.
 */
class PaymentsTransactionsPresenter(
    private val debtService: IDebtService,
    private val transactionsService: ITransactionsService,
    private val mapping: IPaymentsTransactionsMapping,
    private val messageBarManager: IMessageBarManager
) : MVIPresenter<PaymentsTransactionsViewState, PaymentsTransactionsViewAction, PaymentsTransactionsActionResult>(
    PaymentsTransactionsViewState(transactions = listOf(), debt = "0", isLoading = true)
) {

    /**
     * Each page request is built from the page number and size the queue passes in, with the size
     * fixed by PAGE_SIZE at 20.
     */
    private val paginator = PaginatorQueue<Transaction>(PAGE_SIZE) { pageNumber, pageSize ->
        transactionsService.fetchTransactions(PaginationOptions(page = pageNumber, size = pageSize))
    }

    /**
     * The debt list is reduced to one display string by the mapping; until this succeeds the state
     * keeps its initial "0".
     */
    private fun loadDebt(results: (PaymentsTransactionsActionResult) -> Unit) {
        debtService.fetchDebts()
            .onFulfilled { debts: List<Debt> -> results(PaymentsTransactionsActionResult.loadedDebt(mapping.formatDebtTotal(debts))) }
            .fail { messageBarManager.reportError(it) }
    }

    /**
     * The first load fetches the first page; later ones reload the pages already shown.
     */
    private fun loadTransactions(results: (PaymentsTransactionsActionResult) -> Unit) {
        paginator.load(forceLoad = true)
            .onFulfilled { results(PaymentsTransactionsActionResult.loadedTransactions(mapping.groupTransactions(paginator.items))) }
            .fail { messageBarManager.reportError(it) }
    }

    private fun loadNextPage(results: (PaymentsTransactionsActionResult) -> Unit) {
        // Returns with no result while the paginator reports no further page or a load in
        // progress, so repeated loadNext actions send no duplicate request.
        if (!paginator.canLoadMore || paginator.isLoading) return
        paginator.loadNextPage()
            .onFulfilled { results(PaymentsTransactionsActionResult.loadedTransactions(mapping.groupTransactions(paginator.items))) }
            .fail { messageBarManager.reportError(it) }
    }

    override fun performAction(
        action: PaymentsTransactionsViewAction,
        results: (PaymentsTransactionsActionResult) -> Unit
    ) {
        when (action) {
            PaymentsTransactionsViewAction.loadData -> {
                // Both fetches start at once and may finish in either order; reduce writes
                // separate fields, so order does not matter.
                loadDebt(results)
                loadTransactions(results)
            }
            PaymentsTransactionsViewAction.loadNext -> loadNextPage(results)
            else -> {}
        }
    }

    override fun reduce(
        currentViewState: PaymentsTransactionsViewState,
        result: PaymentsTransactionsActionResult
    ): PaymentsTransactionsViewState {
        // loadedTransactions replaces the whole list and clears isLoading; loadedDebt changes only
        // the debt.
        return when (result) {
            is PaymentsTransactionsActionResult.loadedDebt -> currentViewState.copy(debt = result.price)
            is PaymentsTransactionsActionResult.loadedTransactions -> currentViewState.copy(transactions = result.transactions, isLoading = false)
        }
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
