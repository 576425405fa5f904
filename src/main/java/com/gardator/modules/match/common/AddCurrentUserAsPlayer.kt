/*
 * Adds a user to a match team through the add-player interactor and turns the outcome into an
 * AddCurrentUserAsPlayerResult. The returned promise is settled only through fulfill, so failures
 * reach the caller as a result value, not as a rejection.
 */
package com.gardator.modules.match.common

import com.dalsatia.model.match.MatchTeam
import com.dalsatia.model.people.User
import com.dalsatia.service.ILevelService
import com.dalsatia.service.findLevel
import com.gardator.foundation.promise.Promise
import com.gardator.modules.match.interactor.IAddPlayerInteraction

class AddCurrentUserAsPlayer(
    private val interactor: IAddPlayerInteraction,
    private val levelService: ILevelService,
) : IAddCurrentUserAsPlayer {
    override fun addCurrentUserAsPlayer(
        user: User,
        isPlayer: Boolean,
        team: MatchTeam,
    ): Promise<AddCurrentUserAsPlayerResult> = Promise { fulfill, _ ->
        interactor
            .addPlayer(null, user, team)
            .onFulfilled { match ->
                if (!isPlayer) {
                    // The interactor call runs whatever isPlayer is, and the flag only picks the
                    // result. When isPlayer is false, the level is looked up from the returned
                    // match's sportId. When it is true, skipped is reported.
                    fulfill(
                        AddCurrentUserAsPlayerResult.success(
                            match,
                            levelService.findLevel(match.sportId, true),
                        ),
                    )
                } else {
                    fulfill(AddCurrentUserAsPlayerResult.skipped)
                }
            }.fail {
                // The interactor's exception is wrapped as an error result.
                fulfill(AddCurrentUserAsPlayerResult.error(it))
            }
    }
}
