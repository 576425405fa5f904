/*
 * Describes what the league matches view renders: nothing, a complete rounds item, or a rounds
 * item together with the id of the group whose matches were updated.
 */
package com.gardator.modules.league.model

import com.gardator.mozart.architecture.mvi.ViewState

sealed class LeagueDetailMatchesState : ViewState {
    data object empty : LeagueDetailMatchesState()
    data class setState(val item: LeagueDetailMatchesRoundsItem) : LeagueDetailMatchesState()
    data class updateMatches(val item: LeagueDetailMatchesRoundsItem, val groupId: String) : LeagueDetailMatchesState()
}
