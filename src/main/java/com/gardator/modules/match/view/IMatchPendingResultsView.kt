/*
 * View contract that takes grouped pending-result items and exposes a readable, writable loading
 * flag.
 */
package com.gardator.modules.match.view

import com.gardator.common_utils.model.ItemGroup
import com.gardator.modules.match.model.MatchPendingResultItem
import com.synedor.core.IView

interface IMatchPendingResultsView : IView {

    fun setItems(items: List<ItemGroup<MatchPendingResultItem>>)

    var isLoading: Boolean

}
