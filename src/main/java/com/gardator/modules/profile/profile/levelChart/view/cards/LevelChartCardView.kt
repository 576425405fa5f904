/*
 * Renders one match as a fixed-height card in the profile level chart. The card has a header row
 * with the match type and date, then a 48dp strip of four columns for team avatars, scores, match
 * result and level change, separated by 1dp dividers. Every value shown comes from a
 * ProfileLevelProgressMatchCardData. The only output is an openMatchDetail action carrying its
 * matchId, sent through dispatchAction when the card is tapped and clickable is true.
 * LevelChartDivider supplies the separators between the columns.
 */
package com.gardator.modules.profile.profile.levelChart.view.cards

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.gardator.modules.profile.profile.levelChart.model.ProfileLevelChartAction
import com.gardator.modules.profile.profile.levelChart.model.ProfileLevelProgressMatchCardData
import com.synedor.R
import com.synedor.components.levelgraph.LevelChangeView
import com.synedor.components.levelgraph.LevelGraphMatchDateView
import com.synedor.components.levelgraph.MatchResultView
import com.synedor.compose.components.card
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space12

/**
 * Stateless card that keeps no state of its own and reports taps only through dispatchAction, so
 * the caller decides what opening a match detail does.
 */
@Composable
public fun LevelChartCardView(
    modifier: Modifier = Modifier,
    data: ProfileLevelProgressMatchCardData,
    clickable: Boolean = true,
    dispatchAction: (ProfileLevelChartAction) -> Unit,
) {
    // The height is fixed at 110dp whatever the content, so the padding, header, spacer and strip
    // below all share that space; the tap handler is attached whether or not clickable is true.
    card(modifier = modifier
        .fillMaxWidth()
        .height(110.dp)
        .clickable {
            // With clickable false the card still receives the tap, but no action is dispatched.
            if(clickable) {
                dispatchAction(ProfileLevelChartAction.openMatchDetail(data.matchId))
            }
        }) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = space16)
                .padding(
                    top = space16,
                    bottom = space12
                )
        ) {
            // Header row with the match type on the left, while SpaceBetween pushes the date and
            // icon group to the right edge.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = data.matchTypeText,
                    font = fontsLocal.current.body.bodyM
                )
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    LevelGraphMatchDateView(
                        date = data.matchDate
                    )
                    Image(
                        modifier = Modifier.size(24.dp),
                        painter = painterResource(R.drawable.R2),
                        contentDescription = "arrow"
                    )
                }
            }
            Spacer(modifier = Modifier.height(14.dp))
            // BoxWithConstraints exposes maxWidth, which is the width left for the strip after the
            // card's horizontal padding, so the columns scale with it; when that width is below
            // 3dp, coerceAtLeast makes every column width zero.
            BoxWithConstraints(
                modifier = Modifier.fillMaxWidth().height(48.dp)
            ) {
                // Column widths as fractions of the width left after the three 1dp dividers
                val columnsWidth = (maxWidth.value - 3f).coerceAtLeast(0f)
                // Multiplying by a Double literal makes each width a Double, and .dp turns it back
                // into a Dp, so widths may be fractional.
                val avatarsWidth = columnsWidth * 0.16
                // The four fractions add up to 1.0. For example, a 303dp row gives 48dp for the
                // avatars, 126dp for the score, 63dp for the result and 63dp for the level change,
                // and the dividers take the remaining 3dp.
                val scoreWidth = columnsWidth * 0.42
                val resultWidth = columnsWidth * 0.21
                val levelChangeWidth = columnsWidth * 0.21
                Row(
                    modifier = Modifier.fillMaxSize()
                ) {
                    // The order in this Row matters: a divider follows every column except the
                    // last, which gives exactly three dividers to match the 3dp subtracted above.
                    TeamPlayerAvatars(
                        modifier = Modifier.fillMaxHeight().width(avatarsWidth.dp),
                        team1Players = data.team1Players,
                        team2Players = data.team2Players
                    )
                    LevelChartDivider()
                    ScoreTable(
                        modifier = Modifier.fillMaxHeight().width(scoreWidth.dp),
                        team1Scores = data.team1Scores,
                        team2Scores = data.team2Scores
                    )
                    LevelChartDivider()
                    MatchResultView(
                        modifier = Modifier.fillMaxHeight().width(resultWidth.dp),
                        result = data.matchResult
                    )
                    LevelChartDivider()
                    LevelChangeView(
                        modifier = Modifier.fillMaxHeight().width(levelChangeWidth.dp),
                        levelChangeResult = data.levelChangeResult,
                        levelDifferenceValue = data.levelDifferenceValue
                    )
                }
            }
        }

    }
}

/**
 * Vertical separator between the strip's columns; it fills the parent's height and is 1dp wide,
 * the width the column calculation reserves for each divider.
 */
@Composable
fun LevelChartDivider(){
    // Width and thickness are both set to 1dp so the line occupies exactly the space reserved for
    // it, and the color comes from the theme's border1 token through solidColorsLocal.
    Divider(
        modifier = Modifier
            .fillMaxHeight()
            .width(1.dp),
        color = solidColorsLocal.current.border.border1.color,
        thickness = 1.dp
    )
}
