/*
 * Results the rankings presenter produces from actions: started, hidden, rankings loaded with an
 * ownership flag, or an error message.
 */
package com.gardator.modules.profile.profile.rankings.model

import com.dalsatia.model.generic.Id
import com.dalsatia.model.ranking.Ranking
import com.gardator.mozart.architecture.mvi.ActionResult
import java.math.BigDecimal

sealed class RankingsResult : ActionResult {
    object started : RankingsResult()
    object hidden : RankingsResult()

    /**
     * rankings pairs the list with a map from Id to BigDecimal values.
     */
    data class rankingsLoaded(
        val isOwnProfile: Boolean,
        val rankings: Pair<List<Ranking>, Map<Id, BigDecimal>>
    ) : RankingsResult()

    data class error(val message: String) : RankingsResult()
}
