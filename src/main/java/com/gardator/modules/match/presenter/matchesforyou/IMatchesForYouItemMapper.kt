/*
 * Defines how one match suggestion, together with fetched user details, becomes a carousel item.
 */
package com.gardator.modules.match.presenter.matchesforyou

import com.gardator.common_utils.screens.matchCard.GetUserDetailsResult
import com.gardator.common_utils.screens.matchCard.MatchSuggestion
import com.gardator.modules.match.view.matchesforyou.MatchForYouItem

interface IMatchesForYouItemMapper {
    fun mapToItem(matchSuggestion: MatchSuggestion, userDetails: List<GetUserDetailsResult>): MatchForYouItem
}
