/*
 * Draws the fixed-width card for a match whose state is canceled. The card shows the two teams on
 * the left and, past a thin divider, the date, subtitle and a canceled status on the right. Every
 * user action goes out through the single dispatchAction callback. A tap on the card sends
 * selectMatch, and the optional transparent button sends openChatMatch, both carrying the same
 * MatchItem. Whether the corner badge and the button appear is read from flags on the item. The
 * text shown comes from the canceled state.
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
 * Only date and subtitle are read from the canceled state. The badge flag, the two teams and the
 * button flag all come from item.
 */
@Composable
fun MatchItemCanceledCard(
    modifier: Modifier = Modifier,
    item: MatchItem,
    state: MatchItemState.canceled,
    dispatchAction: (MatchItemAction) -> Unit
) {
    // requiredWidth is chained after the caller's modifier, so the card is always measured at
    // 280dp, even if the parent offers a narrower or wider width.
    GardatorCardView(
        modifier.requiredWidth(280.dp),
        onClick = {
            dispatchAction(
                MatchItemAction.selectMatch(item)
            )
        }
    ) {
        // TopEnd alignment puts the badge in the card's top-right corner. The Row is declared
        // after it, so the Row is drawn over the badge wherever they overlap.
        Box(contentAlignment = Alignment.TopEnd) {
            // The badge is a padded circle filled with the candy color, drawn only when showBadge
            // is true.
            if (item.showBadge) {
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
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This reads exactly indexes 0 and 1 of item.teams. A list with fewer than two
                // teams throws IndexOutOfBoundsException, and any team past the second is not
                // shown. The same dispatchAction is passed down, so actions raised inside the
                // teams view reach the same handler as the card's own.
                MatchItemTeamsView(
                    modifier = Modifier.padding(
                        start = medium,
                        top = medium,
                        bottom = smallMedium
                    ),
                    item = item,
                    teamA = item.teams[0],
                    teamB = item.teams[1],
                    dispatchAction = dispatchAction
                )

                // A 1dp-wide colored Spacer acts as the vertical divider between the teams and the
                // details column.
                Spacer(
                    modifier = Modifier
                        .padding(start = small)
                        .width(1.dp)
                        .height(174.dp)
                        .background(
                            color = Color.gardator.primary_10
                        )
                )

                // fillMaxWidth makes this column take whatever width is left of the 280dp card
                // after the teams view and divider. Its children are centered inside a fixed 176dp
                // height.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(176.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The date is kept to one line, and a longer string ends in an ellipsis. The
                    // subtitle below follows the same rule.
                    Text(
                        text = state.date,
                        modifier = Modifier.padding(top = small),
                        style = TextStyle.gardator.bodyS,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    Text(
                        text = state.subtitle,
                        modifier = Modifier.padding(top = small),
                        style = TextStyle.gardator.detailS,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )

                    // The icon, title and colors of this status are fixed canceled-match resources
                    // and do not depend on the state's values.
                    MatchItemStatusView(
                        modifier = Modifier.padding(vertical = smallMedium),
                        iconId = R.drawable.alert_redcross_cards,
                        title = stringResource(R.string.match_list_cell_canceled_match),
                        textColor = Color.gardator.candy_80,
                        backgroundColor =
                        Color.gardator.candy_05
                    )

                    // With showStateButtons false, a blank box takes the button's place instead.
                    if (item.showStateButtons) {
                        // No background, no elevation and zero content padding leave only the
                        // button's click area. Its click dispatches openChatMatch with this item,
                        // which is separate from the card's selectMatch.
                        Button(
                            onClick = {
                                dispatchAction(
                                    MatchItemAction.openChatMatch(
                                        item
                                    )
                                )
                            },
                            modifier = Modifier.padding(0.dp),
                            elevation = null,
                            colors =
                            ButtonDefaults.buttonColors(
                                backgroundColor = Color.Transparent,
                                disabledBackgroundColor = Color.Transparent
                            ),
                            contentPadding = PaddingValues(0.dp)
                        ) {
                        }
                    } else {
                        // This is an empty 48dp square that stands in for the button when the flag
                        // is off.
                        Box(modifier = Modifier.size(48.dp))
                    }
                }
            }
        }
    }
}

/**
 * Builds a sample MatchItem with two teams of two players each and a canceled state holding a date
 * and subtitle. It passes the item to MatchItemCard with a dispatcher that ignores every action,
 * so clicks in the preview do nothing.
 */
@Preview
@Composable
private fun MatchItemCanceledCardPreview() =
    MatchItemCard(
        item = MatchItem(
            "",
            "match_id",
            false,
            true,
            false,
            listOf(
                MatchTeamItem(
                    "",
                    "Couple A",
                    listOf(
                        MatchPlayerItem.gardator(
                            userId = "",
                            userName = "Jordan Lee",
                            imageUrl = "https://static1.colliderimages.com/wordpress/wp-content/uploads/2022/03/The-10-Best-Animated-Versions-of-Batman-Ranked.jpg",
                            userLevel = "4.6"
                        ),
                        MatchPlayerItem.gardator(
                            userId = "",
                            userName = "Sam Rivera",
                            imageUrl = "https://variety.com/wp-content/uploads/2021/08/Robin.jpg?w=681&h=383&crop=1",
                            userLevel = "2.3"
                        )
                    )
                ),
                MatchTeamItem(
                    "",
                    "Couple B",
                    listOf(
                        MatchPlayerItem.gardator(
                            userId = "",
                            userName = "Chris Moreno",
                            imageUrl = "https://m.media-amazon.com/images/I/71K8zAt6whL._AC_SL1001_.jpg",
                            userLevel = "4.2"
                        ),
                        MatchPlayerItem.gardator(
                            userId = "",
                            userName = "Taylor Brooks",
                            imageUrl = null,
                            userLevel = "3.9"
                        )
                    )
                )
            ),
            MatchItemState.canceled(
                date = "Today | 20:00 - 21:00",
                subtitle = "Subtitle / Club name"
            ),
            "13 days ago"
        ),
        dispatchAction = { _ -> }
    )
