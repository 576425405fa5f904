/*
 * Draws a fixed-width card for a match whose result is still missing: the two teams on the left, a
 * thin divider, then a right-hand column with the match date, a missing-result status pill and a
 * button. The card reports taps only through dispatchAction. A tap on the card body sends
 * selectMatch, and the inner button sends addResultMatch, both carrying the same item. The date
 * shown comes from the addResult state passed in beside the item, not from the item. A preview at
 * the end builds sample teams and players to render the card.
 */
package com.gardator.common_utils.views.match_item

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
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
 * The caller passes the addResult state separately, so the function can read its date without
 * casting item's state.
 */
@Composable
fun MatchItemAddResultCard(
    modifier: Modifier = Modifier,
    item: MatchItem,
    state: MatchItemState.addResult,
    dispatchAction: (MatchItemAction) -> Unit
) {
    // requiredWidth forces 280dp even when the parent offers less or more, so the layout below
    // keeps the same proportions in any list. The caller's modifier is applied before it.
    GardatorCardView(modifier.requiredWidth(280.dp), onClick = {
        dispatchAction(MatchItemAction.selectMatch(item))
    }) {

        // Box draws its children in order. The optional badge goes in first, at the top-end
        // corner, and the Row is laid out after it in the same space.
        Box(contentAlignment = Alignment.TopEnd) {


            // Badge dot in the top-end corner of the card
            if (item.showBadge) {
                // Shown only when item.showBadge is true: a circle of size medium, inset by
                // extraSmall from the top-end corner.
                Box(
                    Modifier
                        .padding(extraSmall)
                        .size(medium)
                        .clip(CircleShape)
                        .background(Color.gardator.candy)
                )
            }

            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Indexes 0 and 1 are read directly. item.teams must therefore hold at least two
                // entries, or composition throws IndexOutOfBoundsException. Any teams beyond the
                // second are not shown.
                MatchItemTeamsView(
                    Modifier.padding(start = medium, top = medium, bottom = smallMedium),
                    item,
                    item.teams[0],
                    item.teams[1], dispatchAction)
                // A 1dp-wide coloured Spacer acts as a vertical divider. At 174dp it is 2dp
                // shorter than the 176dp column beside it.
                Spacer(
                    Modifier
                        .padding(start = small)
                        .width(1.dp)
                        .height(174.dp)
                        .background(Color.gardator.primary_10)
                )
                // fillMaxWidth takes whatever remains of the 280dp card after the teams view and
                // divider, and centres the date, status and button in it.
                Column(
                    Modifier
                        .fillMaxWidth()
                        .height(176.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The fixed 48dp box aligns the date to its bottom, so the date always sits
                    // just above the status pill. A long date is cut to one line with an ellipsis.
                    Box(
                        Modifier.height(48.dp),
                        contentAlignment = Alignment.BottomCenter
                    ) {
                        Text(
                            text = state.date,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TextStyle.gardator.bodyS
                        )
                    }
                    // The two padding calls stack, giving small above twice and small below once.
                    MatchItemStatusView(
                        Modifier
                            .padding(vertical = small)
                            .padding(top = small),
                        imageRes = R.drawable.alert_red_cards,
                        text = stringResource(id = R.string.match_list_cell_missing_result),
                        textColor = Color.gardator.candy_80,
                        color = Color.gardator.candy_05
                    )
                    // The button has transparent colours, zero padding and empty content. Its
                    // click handler dispatches addResultMatch(item), while a tap elsewhere on the
                    // card dispatches selectMatch.
                    Button(modifier = Modifier.padding(0.dp),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = Color.Transparent,
                            disabledBackgroundColor = Color.Transparent
                        ),
                        contentPadding = PaddingValues(0.dp), onClick = {
                            dispatchAction(MatchItemAction.addResultMatch(item))
                        }) {

                    }
                }
            }
        }
    }
}

/**
 * Preview only: two teams of two players each. One player has a null playerUrl, so the preview
 * also shows a player without an image URL.
 */
@Preview
@Composable
private fun MatchItemAddResultCardPreview() {

    val teams = listOf(
        MatchTeamItem(
            id = "",
            name = "Couple A",
            players = listOf(
                MatchPlayerItem.gardator(
                    id = "",
                    name = "Alex Doe",
                    playerUrl = "https://static1.colliderimages.com/wordpress/wp-content/uploads/2022/03/The-10-Best-Animated-Versions-of-Batman-Ranked.jpg",
                    rating = "4.6"
                ),
                MatchPlayerItem.gardator(
                    id = "",
                    name = "Sam Roe",
                    playerUrl = "https://variety.com/wp-content/uploads/2021/08/Robin.jpg?w=681&h=383&crop=1",
                    rating = "2.3"
                )
            )
        ),
        MatchTeamItem(
            id = "",
            name = "Couple B",
            players = listOf(
                MatchPlayerItem.gardator(
                    id = "",
                    name = "Jamie Poe", playerUrl = "https://m.media-amazon.com/images/I/71K8zAt6whL._AC_SL1001_.jpg", rating = "4.2"
                ),
                MatchPlayerItem.gardator(
                    id = "",
                    name = "Chris Loe",
                    playerUrl = null,
                    rating = "3.9"
                )
            )
        )
    )

    // The state is addResult with a formatted date string, so the sample describes a match still
    // waiting for its result.
    val item = MatchItem(
        id = "",
        resourceId = "martch_id",
        isLeague = true,
        isMember = false,
        isLinkingERMTeams = false,
        teams = teams,
        state = MatchItemState.addResult("12.02.2022 - 13:45"),
        subtitle = "13 days ago"
    )
    // Renders through MatchItemCard rather than this function directly, with an action handler
    // that ignores every action.
    MatchItemCard(
        item = item
    ) { _ ->
    }
}
