/*
 * Implements the team-selection side effects by writing straight into the interactor's
 * selectedTeam; clearing is the same as selecting null.
 */
package com.gardator.modules.match.interactor

import com.dalsatia.model.match.MatchTeam

class MatchDetailInteractorSideEffects(private val interactor: MatchDetailInteractor)
    : IMatchDetailSideEffects {

    override fun clearSelectedTeam() {
        interactor.selectedTeam = null
    }

    override fun selectTeam(team: MatchTeam?) {
        interactor.selectedTeam = team
    }
}
