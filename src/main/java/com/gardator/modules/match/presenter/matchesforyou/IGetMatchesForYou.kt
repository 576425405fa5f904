package com.gardator.modules.match.presenter.matchesforyou

import com.gardator.common_utils.screens.matchCard.MatchSuggestion
import com.gardator.foundation.promise.Promise

/**
 * Matches suggested to the signed-in user near their location, as match-card suggestions.
 */
interface IGetMatchesForYou {
    fun fetchMatchesForYou(pageSize: Int = 10): Promise<List<MatchSuggestion>>
}
