package com.gardator.modules.profile.profile.levelChart.model

import com.synedor.components.levelgraph.LevelGraphLevelChangeResult
import com.synedor.components.levelgraph.LevelGraphMatchResult
import com.synedor.components.levelgraph.LevelProgressCardData
import java.math.BigDecimal

/**
 * Data class containing all the information a LevelProgressMatchCard needs to be populated.
 *
 */
data class ProfileLevelProgressMatchCardData(
    val matchId: String,
    val matchTypeText: String,
    val matchDate: String,
    val team1Players: List<ProfileLevelPlayerPicture>,
    val team2Players: List<ProfileLevelPlayerPicture>,
    val team1Scores: List<Int>,
    val team2Scores: List<Int>,
    val matchResult: LevelGraphMatchResult?,
    val levelChangeResult: LevelGraphLevelChangeResult,
    val levelDifferenceValue: BigDecimal
) : LevelProgressCardData
