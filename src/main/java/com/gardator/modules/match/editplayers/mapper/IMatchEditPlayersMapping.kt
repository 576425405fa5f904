/*
 * Declares turning a match snapshot into exactly two view teams, throwing InvalidMapping when the
 * snapshot cannot be mapped that way.
 */
package com.gardator.modules.match.editplayers.mapper

import com.gardator.modules.match.editplayers.view.MatchEditPlayersTeam
import com.gardator.modules.match.interactor.MatchDetailSnapshotData

interface IMatchEditPlayersMapping {
    @Throws(MatchEditMappingError.InvalidMapping::class)
    fun map(snapshot: MatchDetailSnapshotData): Pair<MatchEditPlayersTeam, MatchEditPlayersTeam>
}
