/*
 * View contract through which a caller supplies the list of result-summary filter items to
 * display.
 */
package com.gardator.modules.match.view.summary

import com.gardator.modules.match.model.MatchResultSummaryFilterItem
import com.synedor.core.IView

interface IMatchResultSummaryFilterView: IView {
    fun setFilters(items: List<MatchResultSummaryFilterItem>)
}
