/*
 * Validates a request to exchange two players in the match held by the match detail interactor. It
 * then asks that interactor to persist the swap and wraps the saved match in a SwapPlayersResult.
 * Every check runs before the interactor's swapPlayers call, so a rejected request never reaches
 * persistence. Gender rules apply only to mixed matches.
 */
package com.gardator.modules.match.editplayers.usecase

import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchGender
import com.gardator.foundation.promise.Promise
import com.gardator.modules.match.editplayers.mapper.MatchEditPlayer
import com.gardator.modules.match.editplayers.mapper.ResolvedMatchTeamAndPlayer
import com.gardator.modules.match.extension.findTeamAndPlayer
import com.gardator.modules.match.interactor.MatchDetailInteractor

class SwapPlayersUseCase(private val matchDetailInteractor: MatchDetailInteractor) : ISwapPlayers {

    override fun swapPlayers(
        origin: MatchEditPlayer,
        destination: MatchEditPlayer,
    ): Promise<SwapPlayersResult> {
        // Checks run in order: a missing match, identical ids, or a player not found in the match
        // all reject with invalidParams before any gender check.
        return Promise { fulfill, reject ->
            val match = matchDetailInteractor.match
                ?: return@Promise reject(SwapPlayersError.invalidParams)
            if (origin.id == destination.id) {
                return@Promise reject(SwapPlayersError.invalidParams)
            }
            val resolvedOrigin = match.findTeamAndPlayer(origin)
            val resolvedDestination = match.findTeamAndPlayer(destination)
            if (resolvedOrigin == null || resolvedDestination == null) {
                return@Promise reject(SwapPlayersError.invalidParams)
            }
            // Example: in a mixed match, a player can move to the other team only in exchange for
            // a player of the same gender.
            if (match.gender == MatchGender.mixed && !isGenderSwapValid(resolvedOrigin, resolvedDestination)) {
                return@Promise reject(SwapPlayersError.incompatibleGenders)
            }
            // Any failure from the interactor is passed to reject.
            matchDetailInteractor.swapPlayers(resolvedOrigin.player, resolvedDestination.player)
                .onFulfilled { savedMatch ->
                    onSwapConfirmed(
                        fulfill,
                        match,
                        resolvedOrigin,
                        resolvedDestination,
                        origin,
                        destination,
                        savedMatch,
                    )
                }
                .fail(reject)
        }
    }

    private fun onSwapConfirmed(
        fulfill: (SwapPlayersResult) -> Unit,
        match: Match,
        resolvedOrigin: ResolvedMatchTeamAndPlayer,
        resolvedDestination: ResolvedMatchTeamAndPlayer,
        origin: MatchEditPlayer,
        destination: MatchEditPlayer,
        savedMatch: Match,
    ) {
        val fromPlayer = resolvedOrigin.player
        val toPlayer = resolvedDestination.player
        val currentUserId = matchDetailInteractor.currentUser?.id?.value
        val involvesSelf = listOf(origin.id, destination.id).contains(currentUserId)
        // The result holds the match returned by the interactor, while fromPlayer and toPlayer are
        // the players as resolved before the swap.
        fulfill(
            SwapPlayersResult(
                match = savedMatch,
                fromPlayer = fromPlayer,
                toPlayer = toPlayer,
                involvesSelf = involvesSelf,
            ),
        )
    }

    // In mixed matches each team must keep one player of each gender.
    private fun isGenderSwapValid(
        origin: ResolvedMatchTeamAndPlayer,
        destination: ResolvedMatchTeamAndPlayer,
    ): Boolean {
        // Example: two teammates of different genders give true; a man and a woman from different
        // teams give false.
        val sameTeam = origin.team.id == destination.team.id
        return if (sameTeam) {
            origin.player.gender != destination.player.gender
        } else {
            origin.player.gender == destination.player.gender
        }
    }
}
