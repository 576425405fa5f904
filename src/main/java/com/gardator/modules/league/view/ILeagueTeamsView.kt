/*
 * View contract that receives one LeagueTeamViewState and renders all the teams from it in a
 * single call.
 */
package com.gardator.modules.league.view

import com.gardator.modules.league.model.LeagueTeamViewState
import com.synedor.core.IView

interface ILeagueTeamsView : IView {
    fun showTeams(state: LeagueTeamViewState)
}
