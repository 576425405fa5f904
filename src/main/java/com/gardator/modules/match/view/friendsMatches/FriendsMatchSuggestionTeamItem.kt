package com.gardator.modules.match.view.friendsMatches

/**
 * One team of a suggested match, its players in order.
 */
data class FriendsMatchSuggestionTeamItem(
    val players: List<FriendsMatchSuggestionTeamPlayerItem>
)
