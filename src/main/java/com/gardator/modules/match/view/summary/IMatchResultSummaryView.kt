/*
 * View contract for the match result summary screen: callers set grouped list items, the view
 * mode, the active filter, the title and the summary info. It also carries a matches-loading flag
 * that the view both stores and reports back.
 */
package com.gardator.modules.match.view.summary

import com.gardator.common_utils.model.ItemGroup
import com.gardator.modules.match.model.MatchResultSummaryFilterItem
import com.gardator.modules.match.model.MatchResultSummaryItem
import com.gardator.modules.match.model.MatchResultSummaryListItem
import com.gardator.modules.match.model.MatchResultSummaryViewMode
import com.synedor.core.IView

interface IMatchResultSummaryView: IView {
    fun setItems(items: List<ItemGroup<MatchResultSummaryListItem>>)
    fun setMode(mode: MatchResultSummaryViewMode)
    fun setFilter(item: MatchResultSummaryFilterItem)
    fun setTitle(name: String)
    fun setSummaryInfo(item: MatchResultSummaryItem)
    /**
     * Reads the flag last set through setMatchesLoading, so callers can query state they set
     * earlier.
     */
    fun isMatchesLoading(): Boolean
    fun setMatchesLoading(isLoading: Boolean)
}
