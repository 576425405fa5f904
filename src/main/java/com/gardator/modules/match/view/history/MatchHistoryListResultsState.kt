/*
 * Holds the cards shown for upcoming and past matches, with a load-more state for the header
 * (upcoming list) and the footer (past list).
 */
package com.gardator.modules.match.view.history

import com.gardator.common_utils.model.results.ResultCardViewItem

data class MatchHistoryListResultsState(
    val itemsUpcoming: List<ResultCardViewItem>,
    val itemsPast: List<ResultCardViewItem>,
    val header: LoadMoreState,
    val footer: LoadMoreState
) {

    /**
     * The state is empty only when both lists are empty.
     */
    fun isEmpty(): Boolean {
        return itemsUpcoming.isEmpty() && itemsPast.isEmpty()
    }

    data class LoadMoreState(
        val showLoadMore: Boolean,
        val isLoading: Boolean
    )
}
