/*
 * Adds shorthand overloads that forward to IMatchCoordinator.matchDetail. JvmName makes Java
 * callers see them as static methods of IMatchCoordinatorKt.
 */
@file:JvmName("IMatchCoordinatorKt")

package com.gardator.modules.match.coordinator

import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.match.MatchTeam
import com.gardator.common_utils.model.MatchDetailPendingAction
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

fun IMatchCoordinator.matchDetailById(matchId: MatchId): INavigationIntent {
    return matchDetail(matchId = matchId, match = null, null, null)
}


/**
 * Takes the id from match, so the id and the object passed on always agree.
 */
fun IMatchCoordinator.matchDetail(
    match: Match,
    selectedTeam: MatchTeam? = null,
    action: MatchDetailPendingAction? = null
): INavigationIntent {
    return matchDetail(match.matchId, match, selectedTeam, action)
}
