/*
 * This presenter runs a filter picker over a match result summary. On each resume it rebuilds six
 * items, one per filter, in a fixed order: all, won, drawn, lost, rejected, validating. It then
 * hands them to the view. When the user picks an item, selectFilter passes the chosen filter to
 * the caller's optional callback and dismisses the picker through the navigation manager.
 */
package com.gardator.modules.match.presenter

import com.dalsatia.model.match.MatchResultSummary
import com.gardator.modules.match.model.MatchResultSummaryFilter
import com.gardator.modules.match.model.MatchResultSummaryFilterItem
import com.gardator.modules.match.view.summary.IMatchResultSummaryFilterView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class MatchResultSummaryFilterPresenter(
    val matchSummary: MatchResultSummary,
    val selectionCallback: ((MatchResultSummaryFilter) -> Unit)?,
    val navigationManager: INavigationManager,
) : Presenter<IMatchResultSummaryFilterView>() {

    /**
     * The items are rebuilt on every resume from the matchSummary held since construction.
     */
    override fun onResume() {
        super.onResume()
        updateView()
    }

    fun selectFilter(item: MatchResultSummaryFilterItem) {
        // A zero-amount item does nothing: no callback runs and the picker stays open.
        if (item.amount == 0) return
        // If the item's data is not a MatchResultSummaryFilter, the method returns without a
        // callback or dismissal.
        val filter = item.data as? MatchResultSummaryFilter ?: return
        // With a null callback, the picker still dismisses.
        selectionCallback?.invoke(filter)
        // Dismissal needs an attached view; without one, the callback has already run but the
        // picker is not dismissed.
        getView()?.let { navigationManager.dismiss(it, true) }
    }

    private fun updateView() {
        // The list order is the display order, and each item differs only by its filter.
        val items = listOf(
            MatchResultSummaryFilterItem(
                matchSummary = matchSummary,
                filter = MatchResultSummaryFilter.all
            ),
            MatchResultSummaryFilterItem(
                matchSummary = matchSummary,
                filter = MatchResultSummaryFilter.won
            ),
            MatchResultSummaryFilterItem(
                matchSummary = matchSummary,
                filter = MatchResultSummaryFilter.drawn
            ),
            MatchResultSummaryFilterItem(
                matchSummary = matchSummary,
                filter = MatchResultSummaryFilter.lost
            ),
            MatchResultSummaryFilterItem(
                matchSummary = matchSummary,
                filter = MatchResultSummaryFilter.rejected
            ),
            MatchResultSummaryFilterItem(
                matchSummary = matchSummary,
                filter = MatchResultSummaryFilter.validating
            )
        )

        getView()?.setFilters(items)
    }
}
