/*
 * Adapts MatchDetailInteractor.findUserForPlayer to the function type (MatchPlayer) -> User?, so
 * it can be passed wherever that lambda is expected, with the result, null included, returned
 * unchanged.
 */
package com.gardator.modules.match.coordinator

import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.people.User
import com.gardator.modules.match.interactor.MatchDetailInteractor

internal class MatchDetailScorePresenterUserFunction(private val interactor: MatchDetailInteractor) :
    (MatchPlayer) -> User? {

    override fun invoke(matchPlayer: MatchPlayer): User? {
        return interactor.findUserForPlayer(matchPlayer)
    }

}
