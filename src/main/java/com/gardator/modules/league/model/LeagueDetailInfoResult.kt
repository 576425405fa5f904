/*
 * Load results for the MVI layer, each wrapping a fetched League or Tenant so it can be folded
 * into state.
 */
package com.gardator.modules.league.model

import com.dalsatia.model.league.League
import com.dalsatia.model.tenant.Tenant
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class LeagueDetailInfoResult : ActionResult {
    data class leagueLoaded(val league: League) : LeagueDetailInfoResult()
    data class tenantLoaded(val tenant: Tenant) : LeagueDetailInfoResult()
}
