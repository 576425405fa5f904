/*
 * Screen state for league info: either a league view item to render, or empty.
 */
package com.gardator.modules.league.model

import com.gardator.mozart.architecture.mvi.ViewState

sealed class LeagueDetailInfoState : ViewState {
    data class league(val item: LeagueDetailInfoViewItem) : LeagueDetailInfoState()
    data object empty : LeagueDetailInfoState()
}
