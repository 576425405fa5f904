/*
 * Renders a match card for a match that still has open places, filled from the date, subtitle and
 * places fields of MatchItemState.emptyPlaces. Every user interaction is turned into a
 * MatchItemAction and passed up through dispatchAction. Tapping the card selects the match, and
 * the optional chat and share buttons open the match chat or share it. The layout stacks an
 * optional corner badge over a row that holds the two teams, a thin separator and a centered info
 * column. A preview builds a sample two-team item and renders it through MatchItemCard.
 */
package com.gardator.common_utils.views.match_item

import androidx.compose.foundation.Image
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
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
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
import com.synedor.compose.theme.gardator
import com.synedor.compose.theme.extraSmall
import com.synedor.compose.theme.medium
import com.synedor.compose.theme.small
import com.synedor.compose.theme.smallMedium

/**
 * The composable keeps no state of its own, and the caller passes state already narrowed to
 * emptyPlaces; it is never compared with item.state here. item.teams must hold at least two
 * entries, because indices 0 and 1 are read directly and a shorter list throws
 * IndexOutOfBoundsException during composition.
 */
@Composable
fun MatchItemEmptyPlacesCard(
    modifier: Modifier = Modifier,
    item: MatchItem,
    state: MatchItemState.emptyPlaces,
    dispatchAction: (MatchItemAction) -> Unit
) {
    // requiredWidth forces exactly 280 dp whatever the parent constraints are, so in a narrower
    // parent the card overflows instead of shrinking. The whole-card click sends selectMatch
    // carrying the full item.
    GardatorCardView(
        modifier = modifier.requiredWidth(280.dp),
        onClick = {
            dispatchAction(MatchItemAction.selectMatch(item))
        }
    ) {
        // TopEnd alignment pins the badge to the top-right corner. Because the badge is declared
        // before the content Row, the Row is drawn over it wherever the two overlap.
        Box(contentAlignment = Alignment.TopEnd) {
            // VIEW: Badge
            if (item.showBadge) {
                // The badge is a filled circle of size medium, inset by extraSmall from the
                // corner. When showBadge is false it is simply not composed, and the overlaying
                // Box reserves no space for it, so the content does not move.
                Box(
                    modifier = Modifier
                        .padding(extraSmall)
                        .size(medium)
                        .clip(CircleShape)
                        .background(Color.gardator.candy)
                )
            }
            // VIEW: Content
            Row(
                modifier = Modifier,
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // VIEW: Teams
                MatchItemTeamsView(
                    modifier = Modifier.padding(
                        start = medium,
                        top = medium,
                        end = 0.dp,
                        bottom = smallMedium
                    ),
                    item = item,
                    teamA = item.teams[0],
                    teamB = item.teams[1],
                    dispatchAction = dispatchAction
                )

                // SEPARATOR: Line
                Spacer(
                    modifier = Modifier
                        .padding(start = small)
                        .width(1.dp)
                        .height(174.dp)
                        .background(Color.gardator.primary_10)
                )

                // VIEW: Content
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(176.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // VIEW: Date
                    Text(
                        modifier = Modifier.padding(top = small),
                        text = state.date,
                        style = TextStyle.gardator.bodyS,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    // VIEW: Subtitle
                    Text(
                        modifier = Modifier.padding(top = small),
                        text = state.subtitle,
                        style = TextStyle.gardator.detailS,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    // VIEW: Status
                    MatchItemStatusView(
                        modifier = Modifier.padding(vertical = smallMedium),
                        iconRes = R.drawable.ic_asset_alert_yellow,
                        statusText = stringResource(
                            id = R.string.match_list_cell_empty_places,
                            state.places
                        ),
                        textColor = Color.gardator.lightOrange,
                        background = Color.gardator.lightOrange_10
                    )
                    // The info column has a fixed 176 dp height with its children centered
                    // vertically. Both branches therefore contribute a 48 dp tall block, either
                    // the button row or an empty 48 dp box. That keeps the date, subtitle and
                    // status at the same vertical position whether or not the buttons are shown.
                    if (item.showStateButtons) {
                        // VIEWS: States
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(medium),
                            verticalAlignment = Alignment.Top
                        ) {
                            // BUTTON: Chat
                            Button(
                                modifier = Modifier.padding(0.dp),
                                elevation = null,
                                colors = ButtonDefaults.buttonColors(
                                    backgroundColor = Color.Transparent,
                                    disabledBackgroundColor = Color.Transparent
                                ),
                                contentPadding = PaddingValues(0.dp),
                                onClick = {
                                    dispatchAction(MatchItemAction.openChatMatch(item))
                                }
                            ) {
                                // The outer size of 48 dp sets the tappable area, and the padding
                                // only shrinks the space left for the icon. For example,
                                // vertically that space is 48 dp minus smallMedium minus 10 dp,
                                // and horizontally it is 48 dp minus small on each side.
                                Box(
                                    modifier = Modifier
                                        .size(48.dp)
                                        .padding(
                                            top = smallMedium,
                                            bottom = 10.dp,
                                            start = small,
                                            end = small
                                        ),
                                    contentAlignment = Alignment.Center
                                ) {
                                    // The icon and the count badge are both centered in the same
                                    // Box. The badge's 12 dp start padding and 14 dp bottom
                                    // padding are applied before its size, so its circle sits
                                    // about 6 dp right of and 7 dp above the icon's center.
                                    Image(
                                        painter = painterResource(R.drawable.ic_asset_chat),
                                        contentDescription = null
                                    )
                                    // CHAT BADGE
                                    Box(
                                        modifier = Modifier
                                            .padding(start = 12.dp, bottom = 14.dp)
                                            .size(smallMedium)
                                            .background(Color.gardator.yellow, CircleShape),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        // The first positional argument of copy is the text color,
                                        // so the count is drawn in the theme's onPrimary color,
                                        // centered on the yellow circle.
                                        Text(
                                            text = "0",
                                            style = TextStyle.gardator.captionM.copy(
                                                MaterialTheme.colors.onPrimary,
                                                textAlign = TextAlign.Center
                                            )
                                        )
                                    }
                                }
                            }
                            // BUTTON: Share
                            Button(
                                modifier = Modifier.padding(0.dp),
                                elevation = null,
                                colors = ButtonDefaults.buttonColors(
                                    backgroundColor = Color.Transparent,
                                    disabledBackgroundColor = Color.Transparent
                                ),
                                contentPadding = PaddingValues(0.dp),
                                onClick = {
                                    dispatchAction(MatchItemAction.shareMatch(item))
                                }
                            ) {
                                // Unlike the chat button, the share icon has no padded wrapper, so
                                // it fills the whole 48 dp square. Its click sends shareMatch
                                // carrying the item.
                                Image(
                                    modifier = Modifier.size(48.dp),
                                    painter = painterResource(R.drawable.ic_share),
                                    contentDescription = null
                                )
                            }
                        }
                    } else {
                        // Empty space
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
 * backgroundColor is an ARGB literal, so 0xFFFFFFFF gives a fully opaque white background behind
 * the card in the preview pane.
 */
@Preview(
    name = "Empty places",
    group = "Card",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF
)
/**
 * The function is private and takes no arguments, because the preview tooling calls it directly to
 * build its own sample data.
 */
@Composable
private fun MatchItemEmptyPlacesCardPreview() {
    // Two teams with two players each meet the requirement of at least two teams. The last player
    // has a null photoUrl, which gives the preview a case without a photo.
    val teams = listOf(
        MatchTeamItem(
            id = "",
            name = "Couple A",
            players = listOf(
                MatchPlayerItem.gardator(
                    id = "",
                    fullName = "Jordan Vale",
                    photoUrl = "https://static1.colliderimages.com/wordpress/wp-content/uploads/2022/03/The-10-Best-Animated-Versions-of-Batman-Ranked.jpg",
                    rating = "4.6"
                ),
                MatchPlayerItem.gardator(
                    id = "",
                    fullName = "Sam Rivers",
                    photoUrl = "https://variety.com/wp-content/uploads/2021/08/Robin.jpg?w=681&h=383&crop=1",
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
                    fullName = "Taylor Brook",
                    photoUrl = "https://m.media-amazon.com/images/I/71K8zAt6whL._AC_SL1001_.jpg",
                    rating = "4.2"
                ),
                MatchPlayerItem.gardator(
                    id = "",
                    fullName = "Casey Moor",
                    photoUrl = null,
                    rating = "3.9"
                )
            )
        )
    )
    // showBadge and showStateButtons are both true, so the preview shows the corner badge and the
    // chat and share buttons. The state is emptyPlaces with sample strings for the date, subtitle
    // and places text.
    val item = MatchItem(
        id = "",
        matchId = "martch_id",
        showBadge = true,
        showStateButtons = true,
        showStars = false,
        teams = teams,
        state = MatchItemState.emptyPlaces(
            date = "Today | 20:00 - 21:00",
            subtitle = "Subtitle / Club name",
            places = "Empty places"
        ),
        whatsapp = "13 days ago"
    )
    // The item is rendered through MatchItemCard with a dispatch lambda that does nothing, so taps
    // in the preview trigger no action.
    MatchItemCard(
        item = item,
        dispatchAction = {}
    )
}
