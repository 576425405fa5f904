/*
 * Contract for the result summary screen: a presenter sets the mode, title, active filter, summary
 * and grouped list items. It also sets a separate flag while the matches are loading.
 */
package com.gardator.modules.match.view

import com.gardator.general.model.ItemGroup
import com.gardator.modules.match.model.MatchResultSummaryFilterItem
import com.gardator.modules.match.model.MatchResultSummaryItem
import com.gardator.modules.match.model.MatchResultSummaryListItem
import com.gardator.modules.match.model.MatchResultSummaryViewMode
import com.synedor.core.IView

interface IMatchResultSummaryView : IView {
    fun setMode(mode:MatchResultSummaryViewMode)
    var isMatchesLoading : Boolean
    fun setFilter(item:MatchResultSummaryFilterItem)
    fun setSummaryInfo(item: MatchResultSummaryItem)
    fun setItems(items:List<ItemGroup<MatchResultSummaryListItem>>)
    fun setTitle(name:String)
}
