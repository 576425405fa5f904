/*
 * Contract for a view that displays a list of ranking items.
 */
package com.gardator.modules.ranking.view

import com.gardator.modules.ranking.model.RankingItem
import com.synedor.core.IView

interface IRankingSelectorView : IView {
    fun showRankItems(rankItems: List<RankingItem>)
}
