/*
 * Contract for editing match players: a presenter sets the team list, the current edit mode and a
 * loading flag.
 */
package com.gardator.modules.match.view

import com.gardator.modules.match.model.MatchEditPlayerMode
import com.gardator.modules.match.model.MatchTeamItem
import com.synedor.core.IView

interface IMatchEditPlayersView : IView {
    var isLoading:Boolean
    fun updateTeams(teams:List<MatchTeamItem>)
    fun updateStatus(status:MatchEditPlayerMode)
}
