/*
 * Defines the MVI view actions of the league standings screen: appearing and being dismissed.
 */
package com.gardator.modules.league.model

import com.gardator.mozart.architecture.mvi.ViewAction

sealed class LeagueStandingsAction: ViewAction {

    data object onAppear: LeagueStandingsAction()
    data object onDismiss: LeagueStandingsAction()
}
