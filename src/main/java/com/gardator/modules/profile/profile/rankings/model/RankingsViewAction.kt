/*
 * Actions for the rankings section: lifecycle subscribe and unsubscribe, hiding, loading, incoming
 * data updates, and navigation to an item's detail.
 */
package com.gardator.modules.profile.profile.rankings.model

import com.dalsatia.model.generic.Id
import com.dalsatia.model.ranking.Ranking
import com.gardator.mozart.architecture.mvi.ViewAction
import java.math.BigDecimal

sealed class RankingsViewAction : ViewAction {
    object subscribe : RankingsViewAction()
    object unsubscribe : RankingsViewAction()
    object hideSection : RankingsViewAction()
    object loadRankings : RankingsViewAction()

    /**
     * rankings is nullable, so an update may carry neither list nor map.
     */
    data class rankingsDataChanged(
        val rankings: Pair<List<Ranking>, Map<Id, BigDecimal>>?
    ) : RankingsViewAction()

    data class toDetail(val item: RankingsStateItem) : RankingsViewAction()
}
