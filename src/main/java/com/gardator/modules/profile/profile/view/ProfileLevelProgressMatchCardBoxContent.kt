/*
 * Lays out one row of the level-progress card for a played match: the two teams' players, their
 * scores, the match result and the level change, separated by three 1dp dividers. The width the
 * enclosing BoxWithConstraintsScope reports, minus the dividers, is split among the four columns.
 * Each child gets its values from the constructor's data object.
 */
package com.gardator.modules.profile.profile.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.gardator.modules.profile.profile.model.ProfileLevelProgressCardData
import com.synedor.compose.theme.gardator

internal class ProfileLevelProgressMatchCardBoxContent(
    private val data: ProfileLevelProgressCardData.ProfileLevelProgressMatchCardData,
) {

    /**
     * Needs a BoxWithConstraintsScope receiver, since every column width is derived from that
     * scope's maxWidth.
     */
    @Composable
    fun BoxWithConstraintsScope.Content() {
        // This value sets each Divider's width and thickness and is also used in the subtraction
        // below, so changing it keeps the columns and dividers filling maxWidth together.
        val dividerWidth = 1.dp
        // Column widths as fractions of the width left after the three dividers
        val columnsWidth = (maxWidth.value - 3 * dividerWidth.value).coerceAtLeast(0f)
        val playersWidth = columnsWidth * 0.16
        // The four fractions add up to 1.0, so changing one means adjusting another. At 403dp the
        // columns get 64, 168, 84 and 84dp, and the three 1dp dividers take the remaining 3dp.
        val scoresWidth = columnsWidth * 0.42
        // The result and level-change columns share one fraction, so they always come out the same
        // width.
        val resultWidth = columnsWidth * 0.21
        val changeWidth = columnsWidth * 0.21

        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // One column receives both teams' player lists, and the scores column beside it takes
            // the same pair of teams.
            TeamPlayersView(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(playersWidth.dp),
                team1Players = data.team1Players,
                team2Players = data.team2Players
            )
            Divider(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(dividerWidth),
                color = Color.gardator.primary_10,
                thickness = dividerWidth,
                startIndent = 0.dp,
            )
            MatchScoreResultView(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(scoresWidth.dp),
                team1Scores = data.team1Scores,
                team2Scores = data.team2Scores
            )
            Divider(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(dividerWidth),
                color = Color.gardator.primary_10,
                thickness = dividerWidth,
                startIndent = 0.dp,
            )
            // Leaves withResultText at its default, unlike the manual-change card, which passes
            // false.
            MatchResultView(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(resultWidth.dp),
                matchResult = data.matchResult
            )
            Divider(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(dividerWidth),
                color = Color.gardator.primary_10,
                thickness = dividerWidth,
                startIndent = 0.dp,
            )
            LevelChangesView(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(changeWidth.dp),
                levelChangeResult = data.levelChangeResult,
                levelDifferenceValue = data.levelDifferenceValue,
            )
        }
    }
}
