/*
 * Lays out one row of the level-progress card for a manually changed level: a description text,
 * then the match result, then the level change, with two 1dp vertical dividers between them.
 * Column widths come from the width the enclosing BoxWithConstraintsScope reports. Each child
 * reads its values from the single data object passed to the constructor.
 */
package com.gardator.modules.profile.profile.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

import com.gardator.modules.profile.R
import com.gardator.modules.profile.profile.model.ProfileLevelProgressCardData
import com.synedor.compose.theme.gardator

internal class ProfileLevelProgressManualChangedCardBoxContent(
    private val data: ProfileLevelProgressCardData.ProfileLevelProgressManualChangedCardData,
) {

    /**
     * Needs a BoxWithConstraintsScope receiver, such as the one BoxWithConstraints provides,
     * because its maxWidth drives every column width below.
     */
    @Composable
    fun BoxWithConstraintsScope.Content() {
        // Column widths as fractions of the available width
        val descriptionWidth = maxWidth.value * 0.7
        // The three fractions add up to 1.0. At a maxWidth of 400dp the columns get 280, 52 and
        // 68dp, and the Double results become Dp through .dp at each use.
        val resultWidth = maxWidth.value * 0.13
        val changeWidth = maxWidth.value * 0.17
        val dividerWidth = 1.dp

        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Overrides the row's Top alignment so the description sits vertically centered beside
            // the full-height columns.
            Text(
                modifier = Modifier
                    .width(descriptionWidth.dp)
                    .align(Alignment.CenterVertically),
                text = stringResource(
                    id = R.string.profile_level_progress_manual_change_description,
                ),
                style = TextStyle.gardator.bodyS70,
            )
            Divider(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(dividerWidth),
                color = Color.gardator.primary_10,
                thickness = dividerWidth,
                startIndent = 0.dp,
            )
            // Asks MatchResultView not to show result text here, while the match card's call
            // leaves this flag at its default.
            MatchResultView(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(resultWidth.dp),
                matchResult = data.matchResult,
                withResultText = false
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
