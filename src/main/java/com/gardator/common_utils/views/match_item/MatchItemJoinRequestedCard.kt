/*
 * Draws a fixed-width card for a match the user has asked to join. Both teams sit on the left. On
 * the right, a column shows the date, the title, a status chip picked from the join-request state
 * and, optionally, action buttons. Teams and display flags come from item, while date, title and
 * request state come from the separate state argument. Every interaction leaves through
 * dispatchAction as a MatchItemAction that wraps the whole item: a long press selects the match,
 * and the buttons ask to open chat, join or share. A preview stacks three items that differ only
 * in their request state.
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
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
import com.gardator.common_utils.model.match_item.MatchItemJoinRequestState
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
 * Needs item.teams to hold at least two entries, because the first two are read by index; any team
 * after index 1 is not drawn. The card keeps no state of its own, so whatever it shows is
 * recomputed from item and state on each recomposition.
 */
@Composable
fun MatchItemJoinRequestedCard(
    modifier: Modifier = Modifier,
    item: MatchItem,
    state: MatchItemState.joinRequested,
    dispatchAction: (MatchItemAction) -> Unit
) {

    // requiredWidth pins the card at 280dp even when the parent offers a narrower or wider
    // constraint, so the 280dp is shared between the teams view, the divider and the right-hand
    // column. A long press anywhere on the card sends selectMatch with this item.
    GardatorCardView(
        modifier = modifier.requiredWidth(280.dp),
        onLongClick = { dispatchAction(MatchItemAction.selectMatch(item)) }
    ) {
        // Box children are drawn in the order they are composed. The badge therefore lies
        // underneath the content row, and TopEnd alignment places it in the card's top-right
        // corner.
        Box(
            contentAlignment = Alignment.TopEnd
        ) {
            // Badge
            if (item.showBadge) {
                // The badge is a filled circle of size medium, inset from the corner by extraSmall
                // padding. It appears only when item.showBadge is true.
                Box(
                    modifier = Modifier
                        .padding(extraSmall)
                        .size(medium)
                        .clip(CircleShape)
                        .background(Color.gardator.candy)
                )
            }
            // Places the teams view, a 1dp divider and the info column side by side, all centred
            // vertically against each other.
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {


                // Gets the whole item as well as the first two teams as sideA and sideB, and
                // forwards the same dispatchAction so its own interactions reach the same handler.
                // A list with fewer than two teams throws an index error here.
                MatchItemTeamsView(
                    modifier = Modifier.padding(
                        start = medium, top = medium, bottom = smallMedium
                    ),
                    matchItem = item,
                    sideA = item.teams[0],
                    sideB = item.teams[1],
                    dispatchAction = dispatchAction
                )
                // divisor
                Spacer(
                    modifier = Modifier
                        .padding(start = small)
                        .width(1.dp)
                        .height(174.dp)
                        .background(Color.gardator.primary_10)
                )

                // fillMaxWidth takes whatever width is left of the fixed 280dp after the teams
                // view and the divider. The fixed 176dp height, with vertical centring, lines the
                // column up against the 174dp divider no matter how many rows it shows.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(176.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // date
                    Text(
                        text = state.date,
                        style = TextStyle.gardator.bodyS,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        modifier = Modifier.padding(top = small)
                    )

                    // Title
                    Text(
                        text = state.title,
                        style = TextStyle.gardator.detailS,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        modifier = Modifier.padding(top = small)
                    )

                    // Maps each known request state to its own icon, string resource and text and
                    // background colours. Any other value falls to the else branch, which draws
                    // nothing, so only the date and title show.
                    when (state.state) {
                        // Pending uses the orange pair: lightOrange text on a lightOrange_10
                        // background.
                        MatchItemJoinRequestState.pending -> {
                            MatchItemStatusView(
                                modifier = Modifier.padding(vertical = smallMedium),
                                icon = R.drawable.ic_asset_add_slot_pending,
                                text = stringResource(R.string.match_list_cell_request_pending),
                                colorText = Color.gardator.lightOrange,
                                colorBg = Color.gardator.lightOrange_10,
                            )
                        }
                        // Approved uses the secondaryEnergy pair: the _70 shade for text on the
                        // _05 shade for the background.
                        MatchItemJoinRequestState.approved -> {
                            MatchItemStatusView(
                                modifier = Modifier.padding(vertical = smallMedium),
                                icon = R.drawable.ic_asset_add_slot_accepted,
                                text = stringResource(R.string.match_list_cell_request_approved),
                                colorText = Color.gardator.secondaryEnergy_70,
                                colorBg = Color.gardator.secondaryEnergy_05
                            )
                        }
                        // Rejected uses the candy pair, the same colour family as the badge:
                        // candy_80 text on candy_05.
                        MatchItemJoinRequestState.rejected -> {
                            MatchItemStatusView(
                                modifier = Modifier.padding(vertical = smallMedium),
                                icon = R.drawable.ic_asset_add_slot_rejected,
                                text = stringResource(R.string.match_list_cell_request_rejected),
                                colorText = Color.gardator.candy_80,
                                colorBg = Color.gardator.candy_05
                            )
                        }
                        else -> {}
                    }

                    // Buttons need both item.showStateButtons and a request state other than
                    // rejected. For example, a rejected request with showStateButtons true still
                    // takes the else branch.
                    if (item.showStateButtons && state.state != MatchItemJoinRequestState.rejected) {
                        Row(
                            verticalAlignment = Alignment.Top,
                            horizontalArrangement = Arrangement.spacedBy(medium)
                        ) {
                            // Approved shows two buttons, chat first and then join. Every other
                            // state that gets this far, such as pending, shows only the share
                            // button.
                            when (state.state) {
                                MatchItemJoinRequestState.approved -> {
                                    // Transparent in both enabled and disabled colours, with no
                                    // elevation and zero content padding, so no Material surface
                                    // shows behind it. A click sends openChatMatch.
                                    Button(
                                        onClick = { dispatchAction(MatchItemAction.openChatMatch(item)) },
                                        modifier = Modifier.padding(0.dp),
                                        elevation = null,
                                        colors = ButtonDefaults.buttonColors(
                                            backgroundColor = Color.Transparent,
                                            disabledBackgroundColor = Color.Transparent
                                        ),
                                        contentPadding = PaddingValues(0.dp)
                                    ) {

                                    }
                                    // Same transparent, flat styling as the chat button, and
                                    // spacedBy(medium) keeps the two apart. A click sends
                                    // joinMatch for this item.
                                    Button(
                                        onClick = { dispatchAction(MatchItemAction.joinMatch(item)) },
                                        modifier = Modifier.padding(0.dp),
                                        elevation = null,
                                        colors = ButtonDefaults.buttonColors(
                                            backgroundColor = Color.Transparent,
                                            disabledBackgroundColor = Color.Transparent
                                        ),
                                        contentPadding = PaddingValues(0.dp)
                                    ) {
                                    }
                                }
                                else -> {
                                    // The only button for non-approved requests, styled like the
                                    // others. A click sends shareMatch.
                                    Button(
                                        onClick = { dispatchAction(MatchItemAction.shareMatch(item)) },
                                        modifier = Modifier
                                            .padding(0.dp),
                                        elevation = null,
                                        colors = ButtonDefaults.buttonColors(
                                            backgroundColor = Color.Transparent,
                                            disabledBackgroundColor = Color.Transparent
                                        ),
                                        contentPadding = PaddingValues(0.dp)
                                    ) {
                                    }
                                }
                            }
                        }
                    } else {
                        // A 48dp empty box stands in when no buttons are shown, so the column
                        // still has content below the status chip.
                        Box(
                            modifier = Modifier.size(48.dp)
                        )
                    }
                }
            }
        }
    }
}

/**
 * showBackground paints a plain background behind the preview, so the transparent areas of the
 * cards are visible in the design tool.
 */
@Preview(showBackground = true)
@Composable
private fun MatchItemJoinRequestedCardPreview() {

    // One team list is shared by all three preview items: two teams of two players each, with one
    // player given a null img so the no-image case is covered.
    val list = listOf(
        MatchTeamItem(
            id = "", name = "Couple A", players = listOf(
                MatchPlayerItem.gardator(
                    id = "",
                    name = "Lena Hart",
                    img = "https://static1.colliderimages.com/wordpress/wp-content/uploads/2022/03/The-10-Best-Animated-Versions-of-Batman-Ranked.jpg",
                    level = "4.6"
                ),
                MatchPlayerItem.gardator(
                    id = "",
                    name = "Tomas Reed",
                    img = "https://variety.com/wp-content/uploads/2021/08/Robin.jpg?w=681&h=383&crop=1",
                    level = "2.3"
                ),
            )
        ),
        MatchTeamItem(
            id = "", name = "Couple B", players = listOf(
                MatchPlayerItem.gardator(
                    id = "",
                    name = "Nora Vale",
                    img = "https://m.media-amazon.com/images/I/71K8zAt6whL._AC_SL1001_.jpg",
                    level = "4.2"
                ),
                MatchPlayerItem.gardator(
                    id = "",
                    name = "Ivo Brandt",
                    img = null,
                    level = "3.9"
                ),
            )
        )
    )

    // Pending request. showStateButtons is false here and in the other two items, so each preview
    // card shows the 48dp placeholder instead of buttons.
    val item = MatchItem(
        id = "",
        matchId = "martch_id",
        favorite = true, showBadge = true, showStateButtons = false,
        teams = list,
        state = MatchItemState.joinRequested(
            date = "Today | 20:00 - 21:00",
            title = "Subtitle / Club name",
            state = MatchItemJoinRequestState.pending
        ),
        elapsed = "13 days ago"
    )

    // Same data as item except the approved request state, so only the status chip differs.
    val item2 = MatchItem(
        id = "",
        matchId = "martch_id",
        favorite = true, showBadge = true, showStateButtons = false,
        teams = list,
        state = MatchItemState.joinRequested(
            date = "Today | 20:00 - 21:00",
            title = "Subtitle / Club name",
            state = MatchItemJoinRequestState.approved
        ),
        elapsed = "13 days ago"
    )

    // Rejected request state, giving the third status chip variant.
    val item3 = MatchItem(
        id = "",
        matchId = "martch_id",
        favorite = true, showBadge = true, showStateButtons = false,
        teams = list,
        state = MatchItemState.joinRequested(
            date = "Today | 20:00 - 21:00",
            title = "Subtitle / Club name",
            state = MatchItemJoinRequestState.rejected
        ),
        elapsed = "13 days ago"
    )

    // Stacks the three variants top to bottom, so the pending, approved and rejected chips can be
    // compared side by side.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each card gets a no-op lambda, so clicks and long presses in the preview do nothing.
        MatchItemCard(
            item = item,
            dispatchAction = { _ -> }
        )
        MatchItemCard(
            item = item2,
            dispatchAction = { _ -> }
        )
        MatchItemCard(
            item = item3,
            dispatchAction = { _ -> }
        )
    }
}
