/*
 * Removes a player from a team through the remove-player interactor, then classifies the removal
 * by looking up the user's registration in the match it returns. Every outcome, including failure
 * and a null interactor promise, is delivered by fulfilling with a CancelPlayerEnrollmentResult.
 */
package com.gardator.modules.match.common

import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.match.MatchTeam
import com.gardator.common_utils.extension.anemone.findUserRegistration
import com.gardator.foundation.promise.Promise
import com.gardator.modules.match.interactor.IRemovePlayerInteraction

class CancelPlayerEnrollment(
    private val interactor: IRemovePlayerInteraction,
) : ICancelPlayerEnrollment {
    override fun cancelPlayerEnrollment(
        userId: Id,
        player: MatchPlayer,
        team: MatchTeam,
    ): Promise<CancelPlayerEnrollmentResult> = Promise { fulfill, _ ->
        val promise = interactor.removePlayer(player, team)

        if (promise != null) {
            promise
                .onFulfilled { match: Match ->
                    val registration = match.findUserRegistration(userId)

                    // A registration for userId that is payable by the player gives
                    // successDeclinedInvitation. A missing or non-payable registration gives
                    // successPlayerRemoved, which carries the updated match and the removed
                    // player.
                    if (registration != null && registration.userId == userId && registration.isPayableByPlayer) {
                        fulfill(CancelPlayerEnrollmentResult.successDeclinedInvitation)
                    } else {
                        fulfill(CancelPlayerEnrollmentResult.successPlayerRemoved(match, player))
                    }
                }.fail {
                    fulfill(CancelPlayerEnrollmentResult.error(it))
                }
        } else {
            // Null from removePlayer means no removal was started.
            fulfill(CancelPlayerEnrollmentResult.skipped)
        }
    }
}
