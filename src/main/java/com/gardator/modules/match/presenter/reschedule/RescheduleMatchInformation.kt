/*
 * Pairs the league and match that the presenter and middleware pass around.
 */
package com.gardator.modules.match.presenter.reschedule

import com.dalsatia.model.league.League
import com.dalsatia.model.match.Match

data class RescheduleMatchInformation(
    val league: League,
    val match: Match,
)
