/*
 * Enumerates the actions the league matches view emits: appearing, dismissing, switching round or
 * match day, loading a group's matches, and opening a match.
 */
package com.gardator.modules.league.model

import com.gardator.mozart.architecture.mvi.ViewAction

sealed class LeagueDetailMatchesAction : ViewAction {
    data object onAppear : LeagueDetailMatchesAction()
    data object onDismiss : LeagueDetailMatchesAction()
    data class changeRound(val roundId: String) : LeagueDetailMatchesAction()
    /**
     * A match day is chosen by its index, while rounds, groups and matches are chosen by string
     * id.
     */
    data class changeMatchDay(val matchDayIndex: Int) : LeagueDetailMatchesAction()
    data class loadMatches(val groupId: String) : LeagueDetailMatchesAction()
    data class openMatch(val matchId: String) : LeagueDetailMatchesAction()
}
