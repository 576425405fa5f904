/*
 * Represents the standings screen state: loading, empty, or loaded with the list of round items to
 * display.
 */
package com.gardator.modules.league.model

import com.gardator.mozart.architecture.mvi.ViewState

sealed class LeagueStandingsState: ViewState {
    data class loaded(val rounds: List<LeagueGroupStandingsRoundItem>): LeagueStandingsState()
    data object loading: LeagueStandingsState()
    data object empty: LeagueStandingsState()
}
