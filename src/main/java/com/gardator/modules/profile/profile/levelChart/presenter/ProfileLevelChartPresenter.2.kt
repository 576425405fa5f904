package com.gardator.modules.profile.profile.levelChart.presenter

import com.dalsatia.model.match.MatchTeam
import com.gardator.modules.profile.profile.levelChart.model.ProfileLevelChartState
import com.synedor.components.levelgraph.LevelGraphLevelChangeResult
import com.synedor.components.levelgraph.LevelGraphMatchResult
import java.math.BigDecimal

val defaultTabs = ProfileLevelChartState.defaultTabs

fun BigDecimal.toLevelChangeResult() = this.deltaToLevelChangeResult()

fun MatchTeam.Result.toMatchResult() = this.resultToMatchResult()

fun BigDecimal.deltaToMatchResult() = this.deltaSignToMatchResult()

private fun BigDecimal.deltaToLevelChangeResult() =
    when {
        // Comparisons use compareTo, which ignores scale, so 0.00 maps to none.
        this > BigDecimal.ZERO -> LevelGraphLevelChangeResult.up
        this < BigDecimal.ZERO -> LevelGraphLevelChangeResult.down
        else -> LevelGraphLevelChangeResult.none
    }

/**
 * No else branch: a new Result constant fails to compile until it is mapped here.
 */
private fun MatchTeam.Result.resultToMatchResult() =
    when (this) {
        MatchTeam.Result.won -> LevelGraphMatchResult.win
        MatchTeam.Result.lost -> LevelGraphMatchResult.lost
        MatchTeam.Result.drawn -> LevelGraphMatchResult.drawn
    }

/**
 * Maps the sign of a level change: 0.15 gives win, -0.05 lost, zero drawn.
 */
private fun BigDecimal.deltaSignToMatchResult() =
    when {
        this > BigDecimal.ZERO -> LevelGraphMatchResult.win
        this < BigDecimal.ZERO -> LevelGraphMatchResult.lost
        else -> LevelGraphMatchResult.drawn
    }
