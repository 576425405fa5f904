/*
 * Draws a fixed-width card that shows a finished match: both teams on the left and, on the right,
 * a result panel chosen by the result state. MatchItemResultsCard picks one of two panels.
 * MatchItemResultConfirmed shows only the two score rows, and MatchItemResultShowStatusMessage
 * adds a coloured status strip between them. Both panels build their rows with
 * MatchItemResultRowView, which compares each set score with the opposing row's score through
 * getScoreStyle. Every path indexes teams[0..1] and rows[0..1], so items need at least two of
 * each. A tap anywhere on the card sends a selectMatch action.
 */
package com.gardator.common_utils.views.match_item

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.gardator.common_utils.R
import com.gardator.common_utils.model.match_item.MatchCellRowItem
import com.gardator.common_utils.model.match_item.MatchItem
import com.gardator.common_utils.model.match_item.MatchItemAction
import com.gardator.common_utils.model.match_item.MatchItemResultState
import com.gardator.common_utils.model.match_item.MatchItemState
import com.gardator.common_utils.model.match_item.MatchPlayerItem
import com.gardator.common_utils.model.match_item.MatchTeamItem
import com.synedor.compose.components.GardatorCardView
import com.synedor.compose.theme.extraSmall
import com.synedor.compose.theme.medium
import com.synedor.compose.theme.mediumBig
import com.synedor.compose.theme.gardator
import com.synedor.compose.theme.small
import com.synedor.compose.theme.smallMedium

/**
 * Entry point for a match in the results state; the item supplies the teams, relative time and
 * badge flag, while the state supplies the score rows and the result state. The only action sent
 * is selectMatch with the whole item.
 */
@Composable
fun MatchItemResultsCard(
    modifier: Modifier = Modifier,
    item: MatchItem,
    state: MatchItemState.results,
    dispatchAction: (MatchItemAction) -> Unit
) {
    // The width is fixed at 280.dp through requiredWidth, so a parent's width constraints cannot
    // shrink or stretch the card.
    GardatorCardView(
        modifier = modifier.requiredWidth(280.dp),
        onClick = {
            dispatchAction(MatchItemAction.selectMatch(item))
        },
    ) {
        // The Box stacks its children in declaration order at the top-end corner. The time text
        // and the badge dot sit there, and the Row is drawn after them, on top.
        Box(contentAlignment = Alignment.TopEnd) {
            Text(
                text = item.timeAgo,
                modifier = Modifier.padding(top = small, end = medium),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle.gardator.detailS50,
            )

            // When showBadge is false the dot's Box is not composed at all, so it takes no space
            // and is not drawn.
            if (item.showBadge) {
                Box(
                    modifier = Modifier.padding(extraSmall)
                        .size(medium)
                        .clip(CircleShape)
                        .background(Color.gardator.candy)
                )
            }

            Row(
                modifier = Modifier,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The first two teams are passed positionally; a list with fewer than two entries
                // throws IndexOutOfBoundsException here.
                MatchItemTeamsView(
                    Modifier.padding(start = medium, top = medium, bottom = smallMedium),
                    item,
                    item.teams[0],
                    item.teams[1],
                    dispatchAction,
                )

                // Each handled result state chooses its panel. Any other value reaches the empty
                // else branch, so only the teams view is shown, with no result panel.
                when (state.state) {

                    MatchItemResultState.confirmed -> {
                        MatchItemResultConfirmed(
                            modifier = Modifier.padding(end = small),
                            results = state,
                        )
                    }

                    // Draw is the only non-confirmed state besides wrong that passes an icon. It
                    // reuses the neutral colour pair that withoutResult also uses.
                    MatchItemResultState.draw -> {
                        MatchItemResultShowStatusMessage(
                            results = state,
                            statusIcon = R.drawable.ico_drawn_grey_card,
                            statusMessage = stringResource(id = R.string.match_list_cell_tied_result),
                            statusMessageColor = Color.gardator.secondaryEnergy_70,
                            statusColor = Color.gardator.secondaryEnergy_05,
                        )
                    }

                    // No statusIcon is passed, so the strip shows only the validating text, in the
                    // orange colour pair shared with wrong.
                    MatchItemResultState.needsConfirmation -> {
                        MatchItemResultShowStatusMessage(
                            results = state,
                            statusMessage = stringResource(id = R.string.match_list_cell_validating_result),
                            statusMessageColor = Color.gardator.lightOrange,
                            statusColor = Color.gardator.lightOrange_10,
                        )
                    }

                    // The score rows are still drawn in this state. With empty score lists each of
                    // the three boxes shows 0.
                    MatchItemResultState.withoutResult -> {
                        MatchItemResultShowStatusMessage(
                            results = state,
                            statusMessage = stringResource(id = R.string.match_list_cell_without_result),
                            statusMessageColor = Color.gardator.secondaryEnergy_70,
                            statusColor = Color.gardator.secondaryEnergy_05,
                        )
                    }

                    // Same colours as needsConfirmation, with an alert icon added before the
                    // message.
                    MatchItemResultState.wrong -> {
                        MatchItemResultShowStatusMessage(
                            results = state,
                            statusIcon = R.drawable.ic_asset_alert_yellow,
                            statusMessage = stringResource(id = R.string.match_list_cell_wrong_result),
                            statusMessageColor = Color.gardator.lightOrange,
                            statusColor = Color.gardator.lightOrange_10,
                        )
                    }

                    else -> {}
                }
            }
        }
    }
}

/**
 * Shows the two score rows separated by a thin horizontal rule. Each row is styled against the
 * other, so the set winner is highlighted on either side.
 */
@Composable
private fun MatchItemResultConfirmed(
    modifier: Modifier = Modifier,
    results: MatchItemState.results
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        // The arguments are crossed for the second row below, so each row's scores are judged
        // against the opposite row's.
        MatchItemResultRowView(
            rowItem = results.rows[0],
            compareToRowItem = results.rows[1],
        )

        // A 1.dp-high Spacer with a background serves as the divider. The mediumBig vertical
        // padding sets the gap between the two rows.
        Spacer(
            modifier = Modifier.padding(vertical = mediumBig)
                .padding(start = medium, end = small)
                .fillMaxWidth()
                .height(1.dp)
                .background(Color.gardator.primary_10),
        )

        // Mirror of the first call, with rows swapped, so rows[1] wins its sets where its score is
        // strictly greater.
        MatchItemResultRowView(
            rowItem = results.rows[1],
            compareToRowItem = results.rows[0],
        )
    }
}

/**
 * Lays out a vertical divider, then a 120.dp column holding the first score row, a status strip
 * and the second score row. The caller supplies the message and its colours, and an optional icon
 * resource id.
 */
@Composable
private fun MatchItemResultShowStatusMessage(
    modifier: Modifier = Modifier,
    results: MatchItemState.results,
    statusIcon: Int? = null,
    statusMessage: String,
    statusMessageColor: Color,
    statusColor: Color,
) {

    // The modifier passed in is applied both to this Row and to the Spacer below.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A 1.dp-wide, 174.dp-tall Spacer with a background draws the vertical separator from the
        // teams view.
        Spacer(
            modifier = modifier.padding(start = small)
                .width(1.dp)
                .height(174.dp)
                .background(Color.gardator.primary_10),
        )

        // The column's height is fixed at 120.dp and its content is centred vertically inside it.
        Column(
            modifier = Modifier.fillMaxWidth()
                .height(120.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            // trophyHorizontalPadding is set to small here, narrowing the trophy slot's margins
            // compared with the confirmed panel's default of medium.
            MatchItemResultRowView(
                trophyHorizontalPadding = small,
                rowItem = results.rows[0],
                compareToRowItem = results.rows[1],
            )

            // The status strip is 36.dp high with a statusColor background; its icon and text are
            // centred horizontally within it.
            Row(
                modifier = Modifier.padding(vertical = extraSmall)
                    .height(36.dp)
                    .fillMaxWidth()
                    .background(statusColor),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Only a non-null statusIcon adds the 18.dp image; otherwise the text is centred
                // alone.
                statusIcon?.let {
                    Image(
                        modifier = Modifier.padding(end = small)
                            .size(18.dp),
                        painter = painterResource(statusIcon),
                        contentDescription = null,
                    )
                }
                Text(
                    text = statusMessage,
                    color = statusMessageColor,
                    style = TextStyle.gardator.bodyS,
                )
            }

            // The second row again compares against rows[0], matching the crossing used in the
            // confirmed panel.
            MatchItemResultRowView(
                trophyHorizontalPadding = small,
                rowItem = results.rows[1],
                compareToRowItem = results.rows[0],
            )
        }
    }
}

/**
 * Renders one team's row: a trophy slot followed by exactly three score boxes. The bottom padding
 * of 3.dp spaces consecutive rows.
 */
@Composable
private fun MatchItemResultRowView(
    modifier: Modifier = Modifier,
    trophyHorizontalPadding: Dp = medium,
    rowItem: MatchCellRowItem,
    compareToRowItem: MatchCellRowItem,
) {

    Row(
        modifier = modifier.padding(bottom = 3.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Center,
    ) {
        // The 32.dp-wide slot is kept even when resultImage is null, so score columns line up
        // between rows with and without a trophy.
        Box(
            modifier = Modifier.padding(horizontal = trophyHorizontalPadding)
                .width(32.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The image is drawn only when the row has a result drawable; contentDescription is
            // null, so it is treated as decorative.
            rowItem.resultImage?.let {
                Image(
                    painter = painterResource(id = rowItem.resultImage),
                    contentDescription = null,
                    modifier = Modifier.size(32.dp)
                )
            }
        }

        // Always three score boxes; a score missing from the list counts as 0
        for (i in 0..2) {
            // Both sides use the same index with the same fallback. A row with scores [6, 2]
            // against [4, 12, 3] compares 0 with 3 for the third set.
            val score = rowItem.scores.getOrElse(i) { 0 }
            val scoreCompare = compareToRowItem.scores.getOrElse(i) { 0 }
            // Only the middle box gets 5.dp horizontal padding on both sides, which spaces the
            // three boxes evenly. Despite its name, end applies to both sides.
            val end = if (i == 1) 5.dp else 0.dp

            Box(
                modifier = Modifier.padding(horizontal = end)
                    .size(27.dp),
                contentAlignment = Alignment.Center,
            ) {
                // Of the two gaps, only a null element inside the list prints "-". An index past
                // the list's end already became 0 through getOrElse and prints "0".
                Text(
                    text = (score ?: "-").toString(),
                    style = getScoreStyle(score, scoreCompare),
                )
            }
        }
    }
}

/**
 * Picks the emphasis style for one set score against the opponent's score for the same set, with
 * null treated as 0.
 */
private fun getScoreStyle(
    score: Int?,
    compareToScore: Int?,
): TextStyle {
    // Only a strictly greater score gets headerXXL. For [4, 12, 3] against [6, 2, 16] the styles
    // are headerXXL20, headerXXL, headerXXL20. Ties such as 0 and 0 give headerXXL20 on both rows.
    return if ((score ?: 0) > (compareToScore ?: 0)) TextStyle.gardator.headerXXL else TextStyle.gardator.headerXXL20
}

/**
 * Builds one item for each of the five handled result states from the same pair of teams and
 * stacks them for visual comparison.
 */
@Preview
@Composable
private fun MatchItemResultsCardPreview() {

    // Two teams of two players each. Player Four has a null image, which covers the case of a
    // missing picture.
    val teams = listOf(
        MatchTeamItem(
            uuid = "",
            name = "Couple A",
            players = listOf(
                MatchPlayerItem.gardator(
                    uuid = "",
                    name = "Player One",
                    image = "https://static1.colliderimages.com/wordpress/wp-content/uploads/2022/03/The-10-Best-Animated-Versions-of-Batman-Ranked.jpg",
                    level = "4.6"
                ),
                MatchPlayerItem.gardator(
                    uuid = "",
                    name = "Player Two",
                    image = "https://variety.com/wp-content/uploads/2021/08/Robin.jpg?w=681&h=383&crop=1",
                    level = "2.3"
                ),
            )
        ),
        MatchTeamItem(
            uuid = "",
            name = "Couple B",
            players = listOf(
                MatchPlayerItem.gardator(
                    uuid = "",
                    name = "Player Three",
                    image = "https://m.media-amazon.com/images/I/71K8zAt6whL._AC_SL1001_.jpg",
                    level = "4.2"
                ),
                MatchPlayerItem.gardator(
                    uuid = "",
                    name = "Player Four",
                    image = null,
                    level = "3.9"
                ),
            )
        ),
    )

    // Confirmed state with trophies on both rows. The scores 4/6, 12/2 and 3/16 make the emphasis
    // alternate between the rows from one set to the next.
    val confirmedResults = MatchItem(
        "",
        "martch_id",
        true,
        false,
        false,
        teams,
        MatchItemState.results(
            "13 Days ago",
            rows = listOf(
                MatchCellRowItem(
                    resultImage = R.drawable.ic_asset_winner_red,
                    scores = listOf(4, 12, 3)
                ),
                MatchCellRowItem(
                    resultImage = R.drawable.ic_asset_winner_green,
                    scores = listOf(6, 2, 16)
                )
            ),
            state = MatchItemResultState.confirmed
        ),
        "13 days ago"
    )

    // Draw state with no trophies, so both rows keep an empty 32.dp slot. The third set is 0
    // against 0, so neither side is emphasised for that set.
    val drawResults = MatchItem(
        "",
        "martch_id",
        true,
        false,
        false,
        teams,
        MatchItemState.results(
            "13 Days ago",
            rows = listOf(
                MatchCellRowItem(
                    resultImage = null,
                    scores = listOf(4, 12, 0)
                ),
                MatchCellRowItem(
                    resultImage = null,
                    scores = listOf(6, 2, 0)
                )
            ),
            state = MatchItemResultState.draw
        ),
        "13 days ago"
    )

    val needsConfirmationResults = MatchItem(
        "",
        "martch_id",
        true,
        false,
        false,
        teams,
        MatchItemState.results(
            "13 Days ago",
            rows = listOf(
                MatchCellRowItem(
                    resultImage = R.drawable.ic_asset_winner_red,
                    scores = listOf(4, 12, 3)
                ),
                MatchCellRowItem(
                    resultImage = R.drawable.ic_asset_winner_green,
                    scores = listOf(6, 2, 16)
                )
            ),
            state = MatchItemResultState.needsConfirmation
        ),
        "13 days ago"
    )

    // Empty score lists exercise the getOrElse fallback, so every box shows 0 in the
    // non-emphasised style.
    val withoutResults = MatchItem(
        "",
        "martch_id",
        true,
        false,
        false,
        teams,
        MatchItemState.results(
            "13 Days ago",
            rows = listOf(
                MatchCellRowItem(
                    resultImage = null,
                    scores = listOf()
                ),
                MatchCellRowItem(
                    resultImage = null,
                    scores = listOf()
                )
            ),
            state = MatchItemResultState.withoutResult
        ),
        "13 days ago"
    )

    val wrongResults = MatchItem(
        "",
        "martch_id",
        true,
        false,
        false,
        teams,
        MatchItemState.results(
            "13 Days ago",
            rows = listOf(
                MatchCellRowItem(
                    resultImage = R.drawable.ic_asset_winner_red,
                    scores = listOf(4, 12, 3)
                ),
                MatchCellRowItem(
                    resultImage = R.drawable.ic_asset_winner_green,
                    scores = listOf(6, 2, 16)
                )
            ),
            state = MatchItemResultState.wrong
        ),
        "13 days ago"
    )

    // The column scrolls vertically, since five cards stacked with 12.dp gaps can exceed the
    // preview height.
    Column(
        modifier = Modifier.fillMaxWidth()
            .fillMaxHeight()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Each item is rendered through MatchItemCard with a no-op dispatchAction, so taps in the
        // preview do nothing.
        MatchItemCard(
            item = confirmedResults,
            dispatchAction = {},
        )
        MatchItemCard(
            item = drawResults,
            dispatchAction = {},
        )
        MatchItemCard(
            item = needsConfirmationResults,
            dispatchAction = {},
        )
        MatchItemCard(
            item = withoutResults,
            dispatchAction = {},
        )
        MatchItemCard(
            item = wrongResults,
            dispatchAction = {},
        )
    }
}
