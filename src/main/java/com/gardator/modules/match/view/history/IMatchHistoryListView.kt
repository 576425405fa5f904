/*
 * Contract for a match history list view: callers set the list status, show a tooltip, and set
 * pagination state at the top and bottom.
 */
package com.gardator.modules.match.view.history

import com.gardator.modules.match.model.MatchHistoryListStatus
import com.synedor.core.IView

interface IMatchHistoryListView : IView {

    fun setStatus(status: MatchHistoryListStatus)

    fun showTooltip()

    fun setPaginationHeaderStatus(hasMorePages: Boolean, isLoadingNextPage: Boolean)

    fun setPaginationFooterStatus(hasMorePages: Boolean, isLoadingNextPage: Boolean)
}
