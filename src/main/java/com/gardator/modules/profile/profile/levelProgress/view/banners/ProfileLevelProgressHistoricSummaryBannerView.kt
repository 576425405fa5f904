/*
 * Draws a fixed-height card that sums up a level history: the initial, minimum, maximum and
 * current values sit side by side under a header, with an optional advanced-stats badge on the
 * right. The public composable builds the card, the header row and a four-column strip, and
 * LevelValueView and CurrentValueView draw the columns, with the current value inside a white
 * pill. A null level is shown as zero. A tap sends openAdvancedStats through dispatchAction only
 * when both isClickable and canOpenAdvStats are true, and two previews show the card with and
 * without the badge.
 */
package com.gardator.modules.profile.profile.levelProgress.view.banners

import com.synedor.compose.theme.fontsLocal
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.gardator.foundation.extension.formatDecimal
import com.gardator.modules.profile.R
import com.gardator.modules.profile.profile.model.ProfileLevelProgressAction
import com.synedor.compose.components.card
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.localFonts
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.gardator
import com.synedor.compose.theme.space8
import com.synedor.compose.theme.space12
import com.synedor.foundation.asTextStyle

import java.math.BigDecimal

/**
 * Takes every level as a nullable Double and has no state of its own, so the caller owns the data,
 * and dispatchAction is the only way any event leaves this view.
 */
@Composable
fun ProfileLevelProgressHistoricSummaryBannerView(
    modifier: Modifier = Modifier,
    currentLevel: Double?,
    minLevel: Double?,
    maxLevel: Double?,
    initialLevel: Double?,
    canOpenAdvStats: Boolean,
    isClickable: Boolean = true,
    dispatchAction: (ProfileLevelProgressAction) -> Unit,
) {
    // Read from the theme composition local once, so the card border follows the active color set.
    val borderColor = solidColorsLocal.current.background.dark.dark1
    card(
        modifier = modifier
            .fillMaxWidth()
            .height(110.dp)
            .clickable {
                if (isClickable && canOpenAdvStats) {
                    dispatchAction(ProfileLevelProgressAction.openAdvancedStats)
                }
            },
        borderColor = borderColor,
    ) {
        // Inside the 110dp card the vertical space is 16dp top padding, the header row, the 14dp
        // spacer, the 48dp value strip and 12dp bottom padding, so taller header text has little
        // room before the strip is pushed down.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = space16)
                .padding(top = space16, bottom = space12),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // SpaceBetween keeps the title at the left edge and the badge at the right, and with
            // no badge the title stands alone.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(id = R.string.profile_level_progress_historic_summary_overall_path),
                    style = fontsLocal.current.body.bodyM.asTextStyle(
                        color = solidColorsLocal.current.content.inverse,
                    ),
                )
                // The badge depends only on canOpenAdvStats, not on isClickable, so it can be
                // shown while taps are ignored.
                if (canOpenAdvStats) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(2.dp),
                    ) {
                        // The pill takes its gradient and 16dp rounded shape from background(),
                        // and the padding comes after it in the chain, so the gradient also fills
                        // the padded area around the text.
                        Box(
                            modifier = Modifier
                                .background(
                                    brush = Brush.horizontalGradient(colors = Color.gardator.goldenGradient_100),
                                    shape = RoundedCornerShape(size = 16.dp),
                                )
                                .padding(
                                    vertical = 2.dp,
                                    horizontal = space8,
                                ),
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(
                                text = stringResource(R.string.profile_level_progress_historic_summary_advanced_stats),
                                style = TextStyle.gardator.detailSHighlight,
                            )
                        }
                        // The arrow is tinted white with a color filter, whatever color the
                        // drawable has.
                        Image(
                            painter = painterResource(
                                id = R.drawable.ic_asset_arrow_collapsed_right,
                            ),
                            contentDescription = "arrow",
                            modifier = Modifier.size(24.dp),
                            colorFilter = ColorFilter.tint(color = Color.gardator.white),
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.height(14.dp))
            // BoxWithConstraints is used here to get maxWidth at layout time, so the column widths
            // follow the card width and are not fixed.
            BoxWithConstraints(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
            ) {
                // Each of the four value columns takes a quarter of the available width
                val sectionWidth = maxWidth.value * 0.25
                // Worked example: a maxWidth of 320dp gives sectionWidth = 320 × 0.25 = 80.0, so
                // four columns take 320dp, and the three 1dp dividers make the children together
                // 323dp, 3dp wider than the box.
                Row(
                    modifier = Modifier.fillMaxSize(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // A null level becomes BigDecimal(0.0), so a missing value looks the same as a
                    // real zero. BigDecimal(Double) keeps the exact binary value of the double,
                    // and how it is shown is left to formatDecimal.
                    LevelValueView(
                        modifier = Modifier
                            .fillMaxHeight()
                            .width(sectionWidth.dp),
                        title = stringResource(id = R.string.profile_level_progress_historic_summary_initial),
                        value = BigDecimal(initialLevel ?: 0.0),
                    )
                    // Each divider fills the 48dp strip height and is 1dp wide, separating
                    // neighbouring columns.
                    Divider(
                        modifier = Modifier
                            .fillMaxHeight()
                            .width(1.dp),
                        color = Color.gardator.primary_50,
                        thickness = 1.dp,
                    )
                    LevelValueView(
                        modifier = Modifier
                            .fillMaxHeight()
                            .width(sectionWidth.dp),
                        title = stringResource(id = R.string.profile_level_progress_historic_summary_min),
                        value = BigDecimal(minLevel ?: 0.0),
                    )
                    Divider(
                        modifier = Modifier
                            .fillMaxHeight()
                            .width(1.dp),
                        color = Color.gardator.primary_50,
                        thickness = 1.dp,
                    )
                    LevelValueView(
                        modifier = Modifier
                            .fillMaxHeight()
                            .width(sectionWidth.dp),
                        title = stringResource(id = R.string.profile_level_progress_historic_summary_max),
                        value = BigDecimal(maxLevel ?: 0.0),
                    )
                    Divider(
                        modifier = Modifier
                            .fillMaxHeight()
                            .width(1.dp),
                        color = Color.gardator.primary_50,
                        thickness = 1.dp,
                    )
                    // The current value has no title parameter, because CurrentValueView supplies
                    // its own label and pill styling.
                    CurrentValueView(
                        modifier = Modifier
                            .fillMaxHeight()
                            .width(sectionWidth.dp),
                        value = BigDecimal(currentLevel ?: 0.0),
                    )
                }
            }
        }
    }
}

/**
 * Stacks a muted title over the formatted value, both centered in whatever width and height the
 * caller's modifier gives.
 */
@Composable
private fun LevelValueView(
    modifier: Modifier = Modifier,
    title: String,
    value: BigDecimal,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = title, style = TextStyle.gardator.bodyS50)
        Spacer(modifier = Modifier.height(4.dp))
        // The value text comes from the formatDecimal extension, so rounding and separators are
        // decided there and not here.
        Text(text = value.formatDecimal(), style = TextStyle.gardator.bodyMWhite)
    }
}

/**
 * Built like LevelValueView, but it uses a fixed label and puts the value in a white pill.
 */
@Composable
private fun CurrentValueView(
    modifier: Modifier = Modifier,
    value: BigDecimal,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.profile_level_progress_historic_summary_current),
            style = TextStyle.gardator.bodySWhite,
        )
        Spacer(modifier = Modifier.height(4.dp))
        // The background and the border use the same 16dp RoundedCornerShape so their corners
        // match, and the padding comes last, so both wrap the padded text.
        Box(
            modifier = Modifier
                .background(
                    color = Color.gardator.white,
                    shape = RoundedCornerShape(size = 16.dp),
                )
                .border(
                    BorderStroke(1.dp, color = Color.gardator.primary_20),
                    shape = RoundedCornerShape(size = 16.dp),
                )
                .padding(vertical = 2.dp, horizontal = space8),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = value.formatDecimal(),
                style = TextStyle.gardator.detailSHighlight70,
            )
        }
    }
}

/**
 * Preview with canOpenAdvStats false: the header shows only the title, and each of the four levels
 * is non-null, so no zero fallback appears.
 */
@Preview
@Composable
private fun ProfileLevelProgressHistoricSummaryPreview() {
    ProfileLevelProgressHistoricSummaryBannerView(
        currentLevel = 1.1,
        minLevel = 1.4,
        maxLevel = 4.4,
        initialLevel = 1.5,
        canOpenAdvStats = false,
        dispatchAction = {},
    )
}

/**
 * Same values as the first preview but with canOpenAdvStats true, so the gradient badge and arrow
 * appear and a tap would dispatch openAdvancedStats, which here goes to an empty lambda.
 */
@Preview
@Composable
private fun ProfileLevelProgressHistoricSummaryWithAdvStatsPreview() {
    ProfileLevelProgressHistoricSummaryBannerView(
        currentLevel = 1.1,
        minLevel = 1.4,
        maxLevel = 4.4,
        initialLevel = 1.5,
        canOpenAdvStats = true,
        dispatchAction = {},
    )
}
