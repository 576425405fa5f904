/*
 * Renders a fixed-height card for one manual level change from a LevelGraphManualChangedCardData
 * value. A header row puts an info icon at the start and the change date, drawn by
 * LevelGraphMatchDateView, at the end. Below it, a 48dp row sized from the available width shows a
 * title chosen by history type, then the match result, then the level change, with thin vertical
 * dividers between them.
 */
package com.synedor.components.levelgraph

import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.synedor.R
import com.synedor.compose.components.card
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16

@Composable
fun LevelGraphManualCardView(modifier: Modifier = Modifier, data: LevelGraphManualChangedCardData) {
    // Only initial and selfAdjustment get their own title strings; every other LevelHistoryType
    // value falls through to the shared else string.
    val titleId =
        when (data.historyType) {
            LevelHistoryType.initial -> R.string.Q
            LevelHistoryType.selfAdjustment -> R.string.S
            else -> R.string.R
        }
    // The height is fixed at 110dp, so the 28dp of vertical padding, the header row, the 14dp
    // spacer and the 48dp result row all have to fit inside it.
    card(modifier = modifier.fillMaxWidth().height(110.dp)) {
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = space16)
                    .padding(top = space16, bottom = space12),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // SpaceBetween pushes the icon to the start and the date chip to the far end of the
            // full-width row.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.y6),
                    contentDescription = "Info button"
                )
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) { LevelGraphMatchDateView(date = data.levelChangedDate) }
            }
            Spacer(Modifier.height(14.dp))
            // BoxWithConstraints exposes maxWidth, which the row below uses to give each section a
            // share of the available width.
            BoxWithConstraints(
                Modifier.fillMaxWidth().height(48.dp),
                propagateMinConstraints = false
            ) {
                // The row width is split 70% / 13% / 17% between title, match result and level change.
                val titleIconHeight = maxWidth.value * 0.7
                // Worked example: with a maxWidth of 300dp, the title gets 210dp, the match result
                // 39dp and the level change 51dp, and the two 1dp dividers are added on top.
                val matchResultViewElementHeight = maxWidth.value * 0.13
                val levelResultViewElementHeight = maxWidth.value * 0.17
                Row(
                    Modifier.fillMaxSize()
                ) {
                    // The 70% share is a Double, and .dp turns it back into a Dp width; the title
                    // is centred vertically in the 48dp row.
                    Text(
                        text = stringResource(id = titleId),
                        modifier =
                            Modifier.width(titleIconHeight.dp).align(Alignment.CenterVertically),
                        font = fontsLocal.current.body.bodyM,
                        color = solidColorsLocal.current.content.content1
                    )
                    Divider(
                        Modifier.fillMaxHeight().width(1.dp),
                        color = solidColorsLocal.current.background.inverse.color,
                        thickness = 1.dp
                    )
                    // matchResult is nullable in the card data and is passed through as is, with
                    // showText turned off.
                    MatchResultView(
                        modifier = Modifier.fillMaxHeight().width(matchResultViewElementHeight.dp),
                        result = data.matchResult,
                        showText = false
                    )
                    Divider(
                        Modifier.fillMaxHeight().width(1.dp),
                        color = solidColorsLocal.current.background.inverse.color,
                        thickness = 1.dp
                    )
                    // Receives the change result and the BigDecimal difference straight from the
                    // card data.
                    LevelChangeView(
                        modifier = Modifier.fillMaxHeight().width(levelResultViewElementHeight.dp),
                        levelChangeResult = data.levelChangeResult,
                        levelDifferenceValue = data.levelDifferenceValue
                    )
                }
            }
        }
    }
}
