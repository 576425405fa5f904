/*
 * Carries the outcomes of loading league standings as MVI results: loading, a loaded League, or no
 * league.
 */
package com.gardator.modules.league.model

import com.dalsatia.model.league.League
import com.gardator.mozart.architecture.mvi.ActionResult

/**
 * Allows the lowercase subclass names without a naming warning.
 */
@Suppress("EnumEntryName")
sealed class LeagueStandingsResult: ActionResult {
    data object leagueLoading: LeagueStandingsResult()
    data class leagueLoaded(val league: League): LeagueStandingsResult()
    data object leagueEmpty: LeagueStandingsResult()
}
