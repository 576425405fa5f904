/*
 * Adds either a given contact or user, or the current user, to one team of the interactor's
 * current match, and wraps the interactor's asynchronous addPlayer call in a Promise of
 * AddPlayerResult. Both paths first read the match and find the team whose id value equals teamId.
 * If either is missing, the promise is rejected with invalidParams and the interactor is never
 * called. Failures from addPlayer are passed straight to reject.
 */
package com.gardator.modules.match.editplayers.usecase

import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.people.Contact
import com.dalsatia.model.people.User
import com.gardator.common_utils.extension.anemone.isUserRegistered
import com.gardator.foundation.promise.Promise
import com.gardator.modules.match.interactor.MatchDetailInteractor

class AddPlayerUseCase(
    private val interactor: MatchDetailInteractor
) : IAddPlayer {

    override fun addPlayerToTeam(
        contact: Contact?,
        user: User?,
        teamId: String
    ): Promise<AddPlayerResult> {
        return Promise { fulfill, reject ->
            val match = interactor.match
            if (match == null) {
                reject(AddPlayerError.invalidParams)
                return@Promise
            }
            val targetTeam = interactor.match?.teams?.find { it.id.value == teamId }
            if (targetTeam == null) {
                reject(AddPlayerError.invalidParams)
                return@Promise
            }
            // The success result carries the match read before the call and a player built from
            // the same user and contact that were passed in.
            interactor.addPlayer(contact, user, targetTeam).onFulfilled {
                fulfill(AddPlayerResult.playerAddSuccess(match, MatchPlayer(user, contact)))
            }.fail(reject)
        }
    }

    override fun selfAddToTeam(teamId: String): Promise<AddPlayerResult> {
        return Promise { fulfill, reject ->
            val match = interactor.match
            val currentUser = interactor.currentUser

            if (match == null || currentUser == null) {
                reject(AddPlayerError.invalidParams)
                return@Promise
            }

            val teamToJoin = interactor.match?.teams?.find { it.id.value == teamId }
            if (teamToJoin == null) {
                reject(AddPlayerError.invalidParams)
                return@Promise
            }

            // A registered user is not added here. The caller gets the match and team so it can
            // offer a payable registration instead.
            if (match.isUserRegistered(currentUser.id)) {
                fulfill(
                    AddPlayerResult.selfAddAvailablePayableRegistration(
                        match = match,
                        team = teamToJoin
                    )
                )
                return@Promise
            }
            // This is read before addPlayer, so the result reflects membership before this join.
            val wasAlreadyAPlayer = interactor.isCurrentUserInMatch
            // Self-add never passes a contact, so both the add call and the resulting player use
            // only the current user.
            val contact = null

            interactor.addPlayer(
                contact,
                currentUser,
                teamToJoin
            )
                .onFulfilled {
                    fulfill(
                        AddPlayerResult.selfAddSuccess(
                            match = match,
                            player = MatchPlayer(currentUser, contact),
                            wasPreviouslyAPlayer = wasAlreadyAPlayer
                        )
                    )
                }
                .fail(reject)
        }
    }
}
