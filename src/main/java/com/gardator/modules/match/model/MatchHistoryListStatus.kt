/*
 * Describes the three states of the match history list: loading, requiring login, or results split
 * into upcoming and past items.
 */
package com.gardator.modules.match.model

sealed class MatchHistoryListStatus {
    object loading : MatchHistoryListStatus()

    object requiresLogin : MatchHistoryListStatus()

    data class results(
        val itemsUpcoming: List<MatchListItem>,
        val itemsPast: List<MatchListItem>,
        val showingCanceled: Boolean,
    ) : MatchHistoryListStatus()
}
