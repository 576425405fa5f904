/*
 * Results an MVI action can emit for the league detail screen: loading, a loaded league or tenant,
 * a load error, and section updates.
 */
package com.gardator.modules.league.model

import com.dalsatia.model.league.League
import com.dalsatia.model.tenant.Tenant
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class LeagueDetailResult : ActionResult {

    data object leagueLoading : LeagueDetailResult()
    data class leagueLoaded(val league: League) : LeagueDetailResult()
    data class tenantLoaded(val tenant: Tenant) : LeagueDetailResult()
    data object loadLeagueError : LeagueDetailResult()
    /**
     * setSections and sectionChanged carry no data of their own.
     */
    data object setSections : LeagueDetailResult()
    data object sectionChanged : LeagueDetailResult()

}
