/*
 * Contract for the award screen: shows a points change and the player's ranking neighbors.
 */
package com.gardator.modules.ranking.view

import com.gardator.modules.ranking.model.RankingRankItem
import com.synedor.core.IView

interface IRankingAwardView : IView {

    fun showPointsChange(newPoints: String, oldPoints: String)

    fun showRankNeighbors(previous: RankingRankItem?, me: RankingRankItem, next: RankingRankItem?)
}
