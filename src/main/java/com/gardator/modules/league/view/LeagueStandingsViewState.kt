/*
 * The three standings states. Loading and empty carry no data, while loaded carries the rounds
 * already mapped into display items.
 */
package com.gardator.modules.league.view

import com.gardator.modules.league.model.LeagueGroupStandingsRoundItem

sealed class LeagueStandingsViewState {
    object loading : LeagueStandingsViewState()
    data class loaded(val rounds: List<LeagueGroupStandingsRoundItem>) : LeagueStandingsViewState()
    object empty : LeagueStandingsViewState()
}
