/*
 * Draws the two teams of a match as a narrow column: the top team, a short divider line, then the
 * bottom team. Each team becomes a row of one or two player slots. Each slot turns its player
 * variant into plain strings. It then draws either a tappable player card or a disabled add-player
 * placeholder. Data only flows down through the three composables, with no shared state. The only
 * way back out is dispatchAction, which receives a selectPlayer action naming the match, the team
 * and the slot index.
 */
package com.gardator.common_utils.views.match_item

import com.synedor.utils.getString
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.gardator.common_utils.R
import com.gardator.common_utils.model.match_item.MatchCellRowItem
import com.gardator.common_utils.model.match_item.MatchItem
import com.gardator.common_utils.model.match_item.MatchItemAction
import com.gardator.common_utils.model.match_item.MatchItemResultState
import com.gardator.common_utils.model.match_item.MatchItemState
import com.gardator.common_utils.model.match_item.MatchPlayerItem
import com.gardator.common_utils.model.match_item.MatchTeamItem
import com.synedor.compose.components.players.GardatorAddPlayerView
import com.synedor.compose.components.players.GardatorPlayerPictureView
import com.synedor.compose.theme.extraSmall
import com.synedor.compose.theme.gardator
import com.synedor.compose.theme.small
import com.synedor.utils.Context

/**
 * The item and dispatchAction are handed unchanged to both team rows, so a tap in either team
 * reports the same MatchItem. The caller's modifier is extended with a fixed 92dp width rather
 * than replaced.
 */
@Composable
fun MatchItemTeamsView(
    modifier: Modifier = Modifier,
    item: MatchItem,
    topTeam: MatchTeamItem,
    bottomTeam: MatchTeamItem,
    dispatchAction: (MatchItemAction) -> Unit
) {
    Column(
        modifier = modifier.width(92.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        MatchItemTeamView(item = item, team = topTeam, dispatchAction = dispatchAction)
        // A 20dp by 1dp divider line, with less padding above it than below it.
        Spacer(
            Modifier
                .padding(top = extraSmall, bottom = small)
                .width(20.dp)
                .height(1.dp)
                .background(color = Color.gardator.primary_10)
        )
        MatchItemTeamView(item = item, team = bottomTeam, dispatchAction = dispatchAction)
    }
}

/**
 * The slot at index 0 is always drawn, so a team whose players list is empty fails at the list
 * lookup in MatchItemPlayerView. Players after index 1 are never shown.
 */
@Composable
private fun MatchItemTeamView(
    modifier: Modifier = Modifier,
    item: MatchItem,
    team: MatchTeamItem,
    dispatchAction: (MatchItemAction) -> Unit
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        MatchItemPlayerView(
            item = item,
            team = team,
            position = 0,
            dispatchAction = dispatchAction
        )
        // The second slot only appears when the team has at least two entries, and it is offset by
        // a small start gap.
        if (team.players.size > 1) {
            MatchItemPlayerView(
                modifier = Modifier.padding(start = small),
                item = item,
                team = team,
                position = 1,
                dispatchAction = dispatchAction
            )
        }
    }
}

/**
 * The position must be a valid index into team.players. It is also the index sent back in
 * selectPlayer, so a handler can find the same player again.
 */
@Composable
private fun MatchItemPlayerView(
    modifier: Modifier = Modifier,
    item: MatchItem,
    team: MatchTeamItem,
    position: Int,
    dispatchAction: (MatchItemAction) -> Unit
) {
    val player = team.players[position]
    // Every field starts empty, so each branch sets only what its variant carries. For example, an
    // anonymous player keeps id and image empty.
    var id = ""
    var name = ""
    var image = ""
    var level = ""
    var emptyPlace = ""
    when (player) {
        is MatchPlayerItem.gardator -> {
            id = player.id
            name = player.name
            // A missing image becomes an empty string, which later switches the picture to the
            // initials background.
            image = player.image.orEmpty()
            level = player.levelDescription.orEmpty()
        }
        is MatchPlayerItem.anonymous -> {
            name = player.name
            level = player.levelDescription.orEmpty()
        }
        is MatchPlayerItem.emptyPlace -> {
            // With a null description, the slot caption falls back to the app's empty-slot string
            // resource. The preview's bottom team uses this case.
            emptyPlace = player.description ?: getString(R.string.match_players_slot_empty)
        }
    }
    // The branch depends only on name. An emptyPlace slot never sets it, so it gets the
    // placeholder. A gardator or anonymous player whose name is empty also gets the placeholder,
    // and its caption is then blank because emptyPlace stays empty.
    if (name.isNotEmpty()) {
        // Only a slot with a name is clickable. Tapping it sends the whole match item, the team
        // and this slot's index.
        Button(
            onClick = { dispatchAction(MatchItemAction.selectPlayer(item, team, position)) },
            modifier = modifier.width(42.dp),
            elevation = null,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color.Transparent,
                disabledBackgroundColor = Color.Transparent
            ),
            contentPadding = PaddingValues(0.dp)
        ) {
            Column(
                modifier = Modifier,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                GardatorPlayerPictureView(
                    id = id,
                    name = name,
                    picture = image,
                    initialsFontColor = Color.gardator.primary_70,
                    backgroundColorInitials = if (image.isEmpty()) Color.gardator.primary_70 else Color.Transparent,
                    componentSize = 40
                )
                // Only the first name fits under the picture
                Text(
                    text = name.substringBefore(" "),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle.gardator.detailS
                )

                // The level line is empty for players without a levelDescription.
                Text(
                    text = level,
                    style = TextStyle.gardator.detailS50
                )
            }
        }
    } else {
        // No player in this slot: show the add-player placeholder
        Column(
            modifier = modifier.width(42.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The placeholder is disabled and lies outside any button, so an empty slot never
            // dispatches an action.
            GardatorAddPlayerView(
                iconColor = Color.gardator.secondaryEnergy,
                componentSize = 40.dp,
                enabled = false
            )
            Text(
                text = emptyPlace,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle.gardator.detailS
            )
            // This empty text in the level style gives the placeholder the same three-row layout
            // as a player card.
            Text(
                text = "",
                style = TextStyle.gardator.detailS50
            )
        }
    }
}

/**
 * Preview data covering all three player variants: a registered player and an anonymous player on
 * top, and a registered player with an empty place below. The empty place has a null description,
 * so it shows the fallback string.
 */
@Preview
@Composable
fun MatchItemTeamsPreview() {
    val coupleA = MatchTeamItem(
        id = "",
        name = "Couple A",
        players = listOf(
            MatchPlayerItem.gardator(
                id = "",
                name = "Jonas Berren",
                levelDescription = "4.6",
                image = "https://static1.colliderimages.com/wordpress/wp-content/uploads/2022/03/The-10-Best-Animated-Versions-of-Batman-Ranked.jpg"
            ),
            MatchPlayerItem.anonymous(
                name = "Tomas RB",
                levelDescription = "2.3"
            )
        )
    )

    val coupleB = MatchTeamItem(
        id = "",
        name = "Couple B",
        players = listOf(
            MatchPlayerItem.gardator(
                id = "",
                name = "Lucas Moreno",
                image = "https://m.media-amazon.com/images/I/71K8zAt6whL._AC_SL1001_.jpg",
                levelDescription = "4.2"
            ),
            MatchPlayerItem.emptyPlace(description = null)
        )
    )
    // The teams are passed both inside the item and separately. Only topTeam and bottomTeam are
    // drawn, and the item is used only inside the dispatched action. Here dispatchAction is a
    // no-op.
    MatchItemTeamsView(item = MatchItem(
        matchResourceId = "",
        id = "martch_id",
        isMyMatch = true,
        isMine = false,
        isEditable = false,
        teams = listOf(coupleA, coupleB),
        state = MatchItemState.results(
            resultProposalDescription = "13 Days ago",
            rows = listOf(
                MatchCellRowItem(rowNumber = null, sets = emptyList()),
                MatchCellRowItem(rowNumber = null, sets = emptyList())
            ),
            resultState = MatchItemResultState.withoutResult
        ),
        bottomDescription = "13 days ago",
    ), topTeam = coupleA, bottomTeam = coupleB, dispatchAction = {})
}
