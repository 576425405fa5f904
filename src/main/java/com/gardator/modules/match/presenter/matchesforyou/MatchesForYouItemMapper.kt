package com.gardator.modules.match.presenter.matchesforyou

import com.dalsatia.model.people.User
import com.gardator.common_utils.screens.matchCard.MatchSuggestion
import com.gardator.modules.match.view.matchesforyou.MatchForYouItem

class MatchesForYouItemMapper : IMatchesForYouItemMapper {
    override fun mapToItem(matchSuggestion: MatchSuggestion, userDetails: List<User>): MatchForYouItem {
       // The presenter depends only on the interface, so another mapper can be supplied.
       return toMatchForYouItem(matchSuggestion, userDetails)
    }
}
