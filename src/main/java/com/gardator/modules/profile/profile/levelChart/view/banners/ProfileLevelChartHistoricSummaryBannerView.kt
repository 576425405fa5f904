/*
 * Draws a clickable summary card: a title row that, when advanced stats are shown, adds a gold
 * gradient badge with an arrow, and below it a fixed 48dp strip of four quarter-width columns. The
 * public composable turns each nullable Double into a BigDecimal, using zero for null. It then
 * passes each value to one of two private helpers: drawTitledValue fills the first three columns,
 * and drawValueCard puts the total in a pill in the last one. The only outgoing event is
 * ProfileLevelChartAction.openAdvancedStats, sent through dispatchAction on tap.
 */
package com.gardator.modules.profile.profile.levelChart.view.banners

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.gardator.foundation.extension.formatDecimal
import com.gardator.modules.profile.R
import com.gardator.modules.profile.profile.levelChart.model.ProfileLevelChartAction
import com.synedor.R as UiR
import com.synedor.compose.components.card
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.Gardator
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.space8
import com.synedor.foundation.toTextStyle
import java.math.BigDecimal

/**
 * A card of at least 110dp height with a title row and four equal columns: three titled values and a
 * highlighted total. Any null value renders as zero.
 */
@Composable
fun ProfileLevelChartHistoricSummaryBannerView(
    modifier: Modifier = Modifier,
    totalValue: Double?,
    secondValue: Double?,
    thirdValue: Double?,
    firstValue: Double?,
    showAdvancedStats: Boolean,
    enabled: Boolean = true,
    dispatchAction: (ProfileLevelChartAction) -> Unit,
) {
    // The caller's modifier is applied before the full width and the minimum 110dp height. Layout
    // modifiers in it act first, and the 110dp minimum height applies to the card inside whatever
    // size they set.
    card(
        modifier = Modifier
            .then(modifier)
            .fillMaxWidth()
            .heightIn(min = 110.dp)
            .clickable {
                // The card is clickable in every state, but a tap dispatches only when the badge
                // is showing and the banner is enabled. With showAdvancedStats false or enabled
                // false, the tap does nothing.
                if (showAdvancedStats && enabled) {
                    dispatchAction(ProfileLevelChartAction.openAdvancedStats)
                }
            },
        color = solidColorsLocal.current.background.background1,
    ) {
        // Horizontal padding is 16 on both sides, while the bottom padding (24) is larger than the
        // top (16). These insets reduce the width that BoxWithConstraints measures further down.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = space16)
                .padding(top = space16, bottom = space24),
        ) {

            // SpaceBetween pins the title to the start and, when present, the badge group to the
            // end. With no badge, the title sits alone at the start.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(id = R.string.level_chart_historic_summary_title),
                    style = fontsLocal.current.body.bodyM
                        .toTextStyle(solidColorsLocal.current.content.content1),
                )

                // The badge and arrow appear under the same flag that the click handler checks, so
                // the visual cue and the tap behaviour change together; the click also needs
                // enabled.
                if (showAdvancedStats) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(2.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Box(
                            contentAlignment = Alignment.Center,
                            modifier = Modifier
                                .background(
                                    brush = Brush.horizontalGradient(Color.Gardator.goldenGradient),
                                    shape = RoundedCornerShape(16.dp),
                                )
                                .padding(horizontal = space8, vertical = 2.dp)
                        ) {
                            Text(
                                text = stringResource(id = R.string.level_chart_historic_summary_advanced_stats),
                                font = fontsLocal.current.detail.detailSHighlight,
                            )
                        }
                        // The arrow icon from the shared UI resources is fixed at 24dp and tinted
                        // with the highlight colour, so the drawable's own colours are not shown.
                        Image(
                            painter = painterResource(
                                id = UiR.drawable.ic_arrow,
                            ),
                            contentDescription = "arrow",
                            modifier = Modifier.size(24.dp),
                            colorFilter = ColorFilter.tint(Color.Gardator.highlight),
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.height(14.dp))
            // BoxWithConstraints reads the width left after the card padding. The strip height is
            // fixed at 48dp whatever the text size.
            BoxWithConstraints(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
            ) {
                // Each value column takes a quarter of the available width
                val columnWidth = maxWidth.value * 0.25
                // With a measured maxWidth of 328dp, columnWidth is 82.0 and each of the four
                // columns is 82dp wide. maxWidth.value is a Float, so the product is a Double,
                // which .dp turns back into a Dp.
                Row(modifier = Modifier.fillMaxSize()) {

                    // Columns appear in the order first, second, third, total, which differs from
                    // the parameter order. A null Double becomes 0.0 before it is wrapped in
                    // BigDecimal, so a missing value shows as whatever formatDecimal makes of
                    // zero.
                    drawTitledValue(
                        modifier = Modifier.fillMaxHeight().width(columnWidth.dp),
                        stringResource(id = R.string.level_chart_historic_summary_first_title),
                        BigDecimal(firstValue ?: 0.0),
                    )

                    // A full-height 1dp divider in border2 separates each pair of neighbouring
                    // columns, three in all.
                    Divider(
                        modifier = Modifier.fillMaxHeight().width(1.dp),
                        color = Color.Gardator.border2,
                        thickness = 1.dp,
                    )

                    drawTitledValue(
                        modifier = Modifier.fillMaxHeight().width(columnWidth.dp),
                        stringResource(id = R.string.level_chart_historic_summary_second_title),
                        BigDecimal(secondValue ?: 0.0),
                    )

                    Divider(
                        modifier = Modifier.fillMaxHeight().width(1.dp),
                        color = Color.Gardator.border2,
                        thickness = 1.dp,
                    )

                    drawTitledValue(
                        modifier = Modifier.fillMaxHeight().width(columnWidth.dp),
                        stringResource(id = R.string.level_chart_historic_summary_third_title),
                        BigDecimal(thirdValue ?: 0.0),
                    )

                    Divider(
                        modifier = Modifier.fillMaxHeight().width(1.dp),
                        color = Color.Gardator.border2,
                        thickness = 1.dp,
                    )

                    // The total goes in the last column through drawValueCard, which supplies its
                    // own title and pill instead of taking a title argument.
                    drawValueCard(modifier = Modifier.fillMaxHeight().width(columnWidth.dp),
                        BigDecimal(totalValue ?: 0.0))

                }
            }

        }

    }

}

/**
 * Renders a fixed total title over the value in a rounded pill filled with the highlight colour
 * and outlined in border2. The inverse content colour keeps the number readable on that fill, and
 * formatDecimal produces the value text.
 */
@Composable
private fun drawValueCard(modifier: Modifier = Modifier, value: BigDecimal) {
    Column(modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(id = R.string.level_chart_historic_summary_total_title),
            font = fontsLocal.current.body.bodyS,
            color = solidColorsLocal.current.content.content1,
        )
        Spacer(modifier = Modifier.height(4.dp))

        // The background is applied before the border, and both before the padding, so the fill
        // and outline wrap the text plus its 8 horizontal and 2dp vertical padding.
        Box(
            modifier = Modifier
                .background(
                    color = Color.Gardator.highlight,
                    shape = RoundedCornerShape(16.dp),
                )
                .border(
                    border = BorderStroke(1.dp, Color.Gardator.border2),
                    shape = RoundedCornerShape(16.dp),
                )
                .padding(
                    horizontal = space8,
                    vertical = 2.dp,
                ),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = value.formatDecimal(),
                font = fontsLocal.current.detail.detailSHighlight,
                color = solidColorsLocal.current.content.inverse,
            )
        }
    }

}

/**
 * Renders a caller-supplied title in the secondary content colour above the formatted value in the
 * primary one. Both are centred vertically and horizontally within the column that the modifier
 * sizes.
 */
@Composable
private fun drawTitledValue(modifier: Modifier = Modifier, title: String, value: BigDecimal) {
    Column(modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = title,
            font = fontsLocal.current.body.bodyS,
            color = solidColorsLocal.current.content.content2,
        )
        Spacer(modifier = Modifier.height(4.dp))
        // This uses the same formatDecimal call as the total, but with the body M font and no
        // pill, so only the total stands out.
        Text(
            text = value.formatDecimal(),
            font = fontsLocal.current.body.bodyM,
            color = solidColorsLocal.current.content.content1,
        )
    }
}
