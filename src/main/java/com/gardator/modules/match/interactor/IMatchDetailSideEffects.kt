/*
 * Declares clearing or setting the selected team of a match detail.
 */
package com.gardator.modules.match.interactor

import com.dalsatia.model.match.MatchTeam

interface IMatchDetailSideEffects {
    fun clearSelectedTeam()
    fun selectTeam(team: MatchTeam?)
}
