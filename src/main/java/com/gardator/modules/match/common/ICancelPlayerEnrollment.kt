/*
 * Cancels a player's enrollment in a given team, identified by user id, asynchronously.
 */
package com.gardator.modules.match.common

import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.match.MatchTeam
import com.gardator.foundation.promise.Promise

interface ICancelPlayerEnrollment {
    fun cancelPlayerEnrollment(userId: Id, player: MatchPlayer, team: MatchTeam): Promise<CancelPlayerEnrollmentResult>
}
