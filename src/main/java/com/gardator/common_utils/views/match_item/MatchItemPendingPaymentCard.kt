/*
 * Renders the match card for the pending-payment state as a fixed-width, tappable card, with an
 * optional badge dot in the top-right corner and a row of content. The row holds the team lineup
 * on the left, a thin vertical divider, and a centered column showing the date, subtitle, a
 * payment-pending status pill, the court name and the court description. Data flows one way: the
 * item and the pendingPayment state are only read, and user interaction leaves only through
 * dispatchAction, which is also handed down to the teams view. The preview builds a sample item
 * with two teams and a pendingPayment state.
 */
package com.gardator.common_utils.views.match_item

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.gardator.common_utils.R
import com.gardator.common_utils.model.match_item.MatchItem
import com.gardator.common_utils.model.match_item.MatchItemAction
import com.gardator.common_utils.model.match_item.MatchItemState
import com.gardator.common_utils.model.match_item.MatchPlayerItem
import com.gardator.common_utils.model.match_item.MatchTeamItem
import com.synedor.compose.components.GardatorCardView
import com.synedor.compose.theme.extraSmall
import com.synedor.compose.theme.medium
import com.synedor.compose.theme.gardator
import com.synedor.compose.theme.small
import com.synedor.compose.theme.smallMedium

/**
 * The caller must pass the state already narrowed to MatchItemState.pendingPayment, so its fields
 * are read without a cast; the item's own state field is never consulted here.
 */
@Composable
internal fun MatchItemPendingPaymentCard(
    modifier: Modifier = Modifier,
    item: MatchItem,
    state: MatchItemState.pendingPayment,
    dispatchAction: (MatchItemAction) -> Unit
) {
    // requiredWidth overrides the incoming width constraint, so the card is always 280 dp wide
    // whether the parent offers less or more; a tap anywhere on it sends selectMatch with this
    // item.
    GardatorCardView(
        modifier = modifier
            .requiredWidth(280.dp),
        action = { dispatchAction(MatchItemAction.selectMatch(item)) }
    ) {
        // Box children are layered in declaration order, so the Row is drawn above the badge;
        // TopEnd alignment is what pins the smaller badge dot to the top-right corner.
        Box(contentAlignment = Alignment.TopEnd) {
            // When showBadge is false nothing is emitted for the badge, and the Row stands alone.
            if (item.showBadge) {
                // Padding is applied before size, so the dot keeps the medium size and is inset by
                // extraSmall from the corner; clipping before background makes the fill circular.
                Box(
                    modifier = Modifier
                        .padding(extraSmall)
                        .size(medium)
                        .clip(CircleShape)
                        .background(Color.gardator.candy)
                )
            }
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Indexing [0] and [1] requires item.teams to hold at least two entries; with
                // fewer, composition throws IndexOutOfBoundsException, and any teams after the
                // second are ignored. dispatchAction is passed down so actions raised inside the
                // teams view reach the same handler.
                MatchItemTeamsView(
                    Modifier.padding(
                        start = medium,
                        top = medium,
                        bottom = smallMedium
                    ),
                    item,
                    item.teams[0],
                    item.teams[1],
                    dispatchAction
                )
                // A 1 dp wide, 174 dp tall line in primary_10 separates the teams from the
                // details; the start padding leaves a small gap before the line.
                Spacer(
                    modifier = Modifier
                        .padding(start = small)
                        .width(1.dp)
                        .height(174.dp)
                        .background(Color.gardator.primary_10)
                )
                // fillMaxWidth takes whatever width is left in the 280 dp card after the teams
                // view and the divider, and the content is centered both ways within a fixed 170
                // dp height.
                Column(
                    Modifier
                        .fillMaxWidth()
                        .height(170.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Every text in this column is limited to one line with an ellipsis, so long
                    // values are truncated rather than growing the fixed-height column.
                    Text(
                        state.date,
                        style = TextStyle.gardator.bodyS,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    Text(
                        state.subtitle,
                        modifier = Modifier.padding(top = small),
                        style = TextStyle.gardator.detailS,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    // The status pill is fixed to the payment-pending string and the red coins
                    // icon with candy tints; no field of state affects it.
                    MatchItemStatusView(
                        modifier = Modifier.padding(vertical = smallMedium),
                        icon = R.drawable.ico_coins_assets_red_small,
                        text = stringResource(id = R.string.match_list_cell_payment_pending),
                        tintColor = Color.gardator.candy_80,
                        backgroundColor = Color.gardator.candy_05
                    )
                    Text(
                        state.courtName,
                        style = TextStyle.gardator.detailSHighlight,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    Text(
                        state.courtDescription,
                        modifier = Modifier.padding(top = small),
                        style = TextStyle.gardator.detailS,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun MatchItemAddResultCardPreview() {
    // The sample data has two teams of two players each, and one player has a null imageUrl.
    val teams = listOf(
        MatchTeamItem(
            id = "",
            name = "Couple A",
            players = listOf(
                MatchPlayerItem.gardator(
                    id = "",
                    name = "Alex Smith",
                    imageUrl = "https://static1.colliderimages.com/wordpress/wp-content/uploads/2022/03/The-10-Best-Animated-Versions-of-Batman-Ranked.jpg",
                    gardatorLevel = "4.6",
                ),
                MatchPlayerItem.gardator(
                    id = "",
                    name = "Jordan Lee",
                    imageUrl = "https://variety.com/wp-content/uploads/2021/08/Robin.jpg?w=681&h=383&crop=1",
                    gardatorLevel = "2.3",
                )
            )
        ),
        MatchTeamItem(
            id = "",
            name = "Couple B",
            players = listOf(
                MatchPlayerItem.gardator(
                    id = "",
                    name = "Sam Taylor",
                    imageUrl = "https://m.media-amazon.com/images/I/71K8zAt6whL._AC_SL1001_.jpg",
                    gardatorLevel = "4.2",
                ),
                MatchPlayerItem.gardator(
                    id = "",
                    name = "Chris Morgan",
                    imageUrl = null,
                    gardatorLevel = "3.9",
                )
            )
        )
    )

    // The sample item is rendered through MatchItemCard with a pendingPayment state and showBadge
    // set to true; dispatchAction is a no-op, so taps in the preview do nothing.
    MatchItemCard(
        item = MatchItem(
            id = "",
            matchId = "martch_id",
            showBadge = true,
            isActionable = true,
            isDisabled = false,
            teams = teams,
            state = MatchItemState.pendingPayment(
                date = "Today | 20:00 - 21:00",
                subtitle = "Subtitle / Club name",
                courtName = "Court name",
                courtDescription = "Court long description here"
            ),
            resultDate = "13 days ago",
        ),
        dispatchAction = { _ -> }
    )
}
