/*
 * Contract for a screen listing result summary filter items.
 */
package com.gardator.modules.match.view

import com.gardator.modules.match.model.MatchResultSummaryFilterItem
import com.synedor.core.IView

interface IMatchResultSummaryFilterView : IView {
    fun setFilters(items:List<MatchResultSummaryFilterItem>)
}
