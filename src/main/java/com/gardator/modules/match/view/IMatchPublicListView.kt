/*
 * Contract for the public match list: a status and a filter count.
 */
package com.gardator.modules.match.view

import com.gardator.modules.match.model.MatchPublicListStatus
import com.synedor.core.IView

interface IMatchPublicListView : IView {
    fun setFilterOptions(count:Int)
    fun setStatus(status: MatchPublicListStatus)
}
