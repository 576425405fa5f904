package com.gardator.modules.match.view.matchesforyou

/**
 * One team of a match suggested for the user, its players in order.
 */
data class MatchesForYouTeamItem(
    val players: List<MatchesForYouTeamPlayerItem>
)
