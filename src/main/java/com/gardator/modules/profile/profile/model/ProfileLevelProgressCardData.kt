/*
 * Models a level-progress card as a sealed hierarchy: no card, a match card with both teams'
 * players and scores, or a level change made outside a match.
 */
package com.gardator.modules.profile.profile.model

import com.synedor.compose.components.players.GardatorPlayerPictureItem
import java.math.BigDecimal

sealed class ProfileLevelProgressCardData {
    /**
     * Fieldless singleton that exhaustive when expressions over this sealed class must still
     * handle.
     */
    object None : ProfileLevelProgressCardData()

    data class ProfileLevelProgressMatchCardData(
        val matchId: String,
        val matchTypeText: String,
        val matchDate: String,

        val team1Players: List<GardatorPlayerPictureItem>,
        val team2Players: List<GardatorPlayerPictureItem>,

        val team1Scores: List<Int>,
        val team2Scores: List<Int>,

        val matchResult: MatchResult?,

        val levelChangeResult: LevelChangeResult,
        val levelDifferenceValue: BigDecimal,
    ) : ProfileLevelProgressCardData()

    /**
     * Keeps the match variant's level fields but has only a date, with no match id, players or
     * scores.
     */
    data class ProfileLevelProgressManualChangedCardData(
        val levelChangedDate: String,
        val matchResult: MatchResult?,

        val levelChangeResult: LevelChangeResult,
        val levelDifferenceValue: BigDecimal,
    ) : ProfileLevelProgressCardData()
}
