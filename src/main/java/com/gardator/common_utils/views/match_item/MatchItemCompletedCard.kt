/*
 * Draws a fixed-width card for a completed match and reports taps on it as MatchItemAction values
 * through one callback. The card's click sends selectMatch, the team area gets the same callback,
 * and an optional transparent button sends openChatMatch. Flags on MatchItem decide whether the
 * corner badge and that button appear. The date, title and subtitle come from the separate
 * completed state argument, not from item.state.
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
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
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
 * Needs at least two entries in item.teams, because the first two are read by index and a shorter
 * list throws IndexOutOfBoundsException; any further teams are ignored. Every action, including
 * those raised inside MatchItemTeamsView, goes out through dispatchAction.
 */
@Composable
fun MatchItemCompletedCard(
    modifier: Modifier = Modifier,
    item: MatchItem,
    state: MatchItemState.completed,
    dispatchAction: (MatchItemAction) -> Unit
) {
    // requiredWidth forces 280dp even if the parent offers a narrower or wider constraint. A tap
    // anywhere on the card that no child consumes dispatches selectMatch with this item.
    GardatorCardView(
        modifier.requiredWidth(280.dp),
        onClick = { -> dispatchAction(MatchItemAction.selectMatch(item)) }
    ) {
        // Children of this Box are placed at the top-end corner. The badge is composed before the
        // Row, so where they overlap the Row is drawn over it.
        Box(contentAlignment = Alignment.TopEnd) {
            // When showBadge is set, this draws a small filled circle of size medium, inset by
            // extraSmall from the corner.
            if (item.showBadge) {
                Box(
                    modifier = Modifier
                        .padding(extraSmall)
                        .size(medium)
                        .clip(CircleShape)
                        .background(color = Color.gardator.candy),
                )
            }

            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The teams view is padded on start, top and bottom but not on end. The divider
                // that follows supplies the gap on that side.
                MatchItemTeamsView(
                    modifier = Modifier.padding(
                        start = medium,
                        top = medium,
                        bottom = smallMedium
                    ),
                    item = item,
                    team1 = item.teams[0], team2 = item.teams[1],
                    dispatchAction = dispatchAction
                )

                // A 1dp-wide, 174dp-tall vertical divider. Its start padding of small separates it
                // from the team list.
                Spacer(
                    modifier = Modifier
                        .padding(start = small)
                        .width(1.dp)
                        .height(174.dp)
                        .background(color = Color.gardator.primary_10)
                )

                // fillMaxWidth here takes whatever Row width is left after the teams view and the
                // divider. The 176dp height with centered arrangement keeps the text block
                // vertically centered against the divider.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(176.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The date, title and subtitle are each clipped to a single line with an
                    // ellipsis, so long values cannot change the card's height.
                    Text(
                        text = state.date,
                        modifier = Modifier.padding(bottom = small),
                        style = TextStyle.gardator.bodyS,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    Text(
                        text = state.title,
                        style = TextStyle.gardator.headerS,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    Text(
                        text = state.subtitle,
                        modifier = Modifier.padding(
                            top = small,
                            bottom = medium
                        ),
                        style = TextStyle.gardator.detailS,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )

                    // With showStateButtons, a transparent, elevation-free button with zero
                    // padding dispatches openChatMatch for this item. Otherwise a 48dp empty Box
                    // keeps space at the bottom of the column.
                    if (item.showStateButtons) {
                        Button(
                            modifier = Modifier.padding(0.dp),
                            onClick = { -> dispatchAction(MatchItemAction.openChatMatch(item)) },
                            elevation = null,
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = Color.Transparent,
                                disabledBackgroundColor = Color.Transparent,
                            ),
                            contentPadding = PaddingValues(0.dp)
                        ) {
                        }

                    } else {
                        Box(
                            modifier = Modifier.size(48.dp)
                        )
                    }
                }
            }
        }
    }
}

@Preview
@Composable
private fun MatchItemCompletedCardPreview() {
    // The sample data has two teams of two players each, and one player has a null url, so the
    // preview covers a player without an image.
    val teams = listOf(
        MatchTeamItem(
            id = "",
            name = "Couple A",
            players = listOf(
                MatchPlayerItem.gardator(
                    id = "",
                    name = "Jane Roe",
                    url = "https://static1.colliderimages.com/wordpress/wp-content/uploads/2022/03/The-10-Best-Animated-Versions-of-Batman-Ranked.jpg",
                    level = "4.6"
                ),
                MatchPlayerItem.gardator(
                    id = "",
                    name = "Chris Lee",
                    url = "https://variety.com/wp-content/uploads/2021/08/Robin.jpg?w=681&h=383&crop=1",
                    level = "2.3"
                )
            )
        ),
        MatchTeamItem(
            id = "",
            name = "Couple B",
            players = listOf(
                MatchPlayerItem.gardator(
                    id = "",
                    name = "Alex Smith",
                    url = "https://m.media-amazon.com/images/I/71K8zAt6whL._AC_SL1001_.jpg",
                    level = "4.2"
                ),
                MatchPlayerItem.gardator(
                    id = "",
                    name = "Sam Taylor",
                    url = null,
                    level = "3.9"
                )
            )
        )
    )

    // The preview goes through MatchItemCard rather than calling this composable directly. It
    // passes an item whose state is completed, with both showStateButtons and showBadge set, and a
    // handler that ignores every action.
    MatchItemCard(
        matchItem = MatchItem(
            id = "",
            tenantId = "martch_id",
            showStateButtons = true,
            showBadge = true,
            showInfoButton = false,
            teams = teams,
            state = MatchItemState.completed(
                date = "Today | 20:00 - 21:00",
                title = "Title",
                subtitle = "Subtitle / Club name",
            ),
            bottomText = "13 days ago"
        )
    ) { _ -> }
}
