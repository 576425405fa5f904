/*
 * Same delegation as MatchDetailScorePresenterUserFunction: an invokable (MatchPlayer) -> User?
 * whose result comes straight from the interactor, null included.
 */
package com.gardator.modules.match.coordinator

import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.people.User
import com.gardator.modules.match.interactor.MatchDetailInteractor

internal class MatchEditResultUserFunction(private val interactor: MatchDetailInteractor) :
    (MatchPlayer) -> User? {

    override fun invoke(matchPlayer: MatchPlayer): User? {
        return interactor.findUserForPlayer(matchPlayer)
    }

}
