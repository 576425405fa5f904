/*
 * Renders an activity's players card. A title shows the joined count against the maximum, with an
 * optional action. Below it comes either a horizontal row of player avatars or an empty-state
 * image with a message. Last comes a required-players line with a count and a progress bar.
 * ActivityPlayersCard chooses which sections appear from the PlayersCardViewItem, and
 * addPlayerItems turns each avatar item into the Figma player user and level models. The three
 * private items cover nameless players, no players and a nearly full card.
 */
package com.gardator.common_utils.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.gardator.common_utils.R
import com.synedor.compose.components.progressbar.ProgressBar
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.height56
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.space8
import com.synedor.figma.Figma
import com.synedor.figma.player.anonymousUser
import com.synedor.figma.player.defaultLevel
import com.synedor.figma.player.defaultUser
import com.synedor.figma.player.noneLevel
import com.synedor.figma.player.createState
import com.synedor.figma.player.View
import com.synedor.figma.title.actionableEnder
import com.synedor.figma.title.noEnder
import com.synedor.figma.title.View
import com.synedor.figma.title.simpleState
import java.math.BigDecimal

/**
 * Both players have an empty name and a null image, so shouldPlayerCardInformationBeHidden is
 * true. The card then shows only the title and the required-players section.
 */
private val previewTwoPlayers = PlayersCardViewItem(
    maxPlayers = 10,
    requiredPlayers = 4,
    hideRequiredPlayers = false,
    players = listOf(
        PlayersCardAvatarViewItem(
            id = "4",
            name = "",
            image = null
        ),
        PlayersCardAvatarViewItem(
            id = "5",
            name = "",
            image = null
        )
    )
)

/**
 * With no players, the title gets noEnder and the empty-state image and message replace the avatar
 * row.
 */
private val previewEmptyPlayers = PlayersCardViewItem(
    maxPlayers = 10,
    requiredPlayers = 4,
    hideRequiredPlayers = false,
    players = emptyList()
)

/**
 * Nine of ten slots are filled. Only the first two players carry a level, and only the first is
 * marked as the user, so both level branches in addPlayerItems are reached.
 */
private val previewManyPlayers = PlayersCardViewItem(
    maxPlayers = 10,
    requiredPlayers = 4,
    hideRequiredPlayers = false,
    players = listOf(
        PlayersCardAvatarViewItem(
            id = "1",
            name = "Alex",
            image = "https://cdn.example/image/upload/c_limit,w_1280/v1/develop/users/1000/avatar",
            level = BigDecimal(3.2),
            isUser = true,
        ),
        PlayersCardAvatarViewItem(
            id = "2",
            name = "Blake",
            image = "https://cdn.example/image/upload/c_limit,w_1280/v1/develop/users/1000/avatar",
            level = BigDecimal(1.8),
        ),
        PlayersCardAvatarViewItem(
            id = "3",
            name = "Clara",
            image = "https://cdn.example/image/upload/c_limit,w_1280/v1/develop/users/1000/avatar",
        ),
        PlayersCardAvatarViewItem(
            id = "4",
            name = "Dario",
            image = null,
        ),
        PlayersCardAvatarViewItem(
            id = "5",
            name = "Elias",
            image = null
        ),
        PlayersCardAvatarViewItem(
            id = "6",
            name = "Felix",
            image = null,
        ),
        PlayersCardAvatarViewItem(
            id = "7",
            name = "Greta",
            image = null,
        ),
        PlayersCardAvatarViewItem(
            id = "8",
            name = "Hugo",
            image = null,
        ),
        PlayersCardAvatarViewItem(
            id = "11",
            name = "Alex Rivers",
            image = null,
        ),
    ),
)

/**
 * Stacks the title, the player section and the required-players section in a full-width column.
 * When playerPressed is null, avatar taps do nothing because the handler uses a safe call.
 */
@Composable
fun ActivityPlayersCard(
    modifier: Modifier = Modifier,
    item: PlayersCardViewItem,
    playerPressed: ((id: String) -> Unit)? = null,
    onActionClick: (() -> Unit)? = null
) {
    // If all players are hidden (no name and no image), no player information is shown
    val shouldPlayerCardInformationBeHidden = item.players.isNotEmpty() &&
        item.players.all { it.name.isEmpty() && it.image == null }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The title string is filled with the joined count and maxPlayers, for example "2" and
        // "10" for previewTwoPlayers.
        val title = stringResource(id = R.string.h2, item.players.size.toString(), item.maxPlayers.toString())
        // The action ender appears only when at least one player exists. Its label comes from
        // R.string.i2 and its click goes to onActionClick.
        val ender = if (item.players.isNotEmpty()) {
            Figma.Title.Model.Ender.actionableEnder(stringResource(id = R.string.i2), false, onActionClick)
        } else {
            Figma.Title.Model.Ender.noEnder()
        }
        Figma.Title.View(
            state = Figma.Title.Model.State.simpleState(
                text = title,
                ender = ender
            )
        )

        // The hidden case skips the avatar row, the empty state and the 24 spacer, so the
        // required-players section sits directly under the title.
        if (!shouldPlayerCardInformationBeHidden) {
            // The hidden flag needs a non-empty list, so an empty list always reaches this check
            // and takes the empty-state branch.
            if (item.players.isNotEmpty()) {
                LazyRow(
                    modifier = Modifier.fillMaxWidth(),
                    contentPadding = PaddingValues(horizontal = space16),
                    horizontalArrangement = Arrangement.spacedBy(space16)
                ) {
                    addPlayerItems(item, playerPressed)
                }
            } else {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(space16),
                ) {
                    val painter = painterResource(id = com.synedor.R.drawable.X3)
                    Image(
                        painter = painter,
                        contentDescription = null,
                        modifier = Modifier.size(height56),
                        contentScale = ContentScale.Fit,
                    )
                    Text(
                        text = stringResource(id = R.string.j2),
                        font = fontsLocal.current.header.headerS,
                        color = solidColorsLocal.current.content.content1,
                        maxLines = 1,
                    )
                }
            }

            Spacer(Modifier.height(space24))
        }

        // hideRequiredPlayers works independently of the hidden player information, so this
        // section can still show when the avatars are hidden.
        if (!item.hideRequiredPlayers) {
            Column(
                modifier = Modifier.padding(horizontal = space16),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(end = space8),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // R.string.k2 receives requiredPlayers. The weight(1f) on this label takes the
                    // remaining row width, which pushes the count text to the end.
                    val text = stringResource(id = R.string.k2, item.requiredPlayers.toString())

                    Text(
                        text = text,
                        modifier = Modifier.weight(1f),
                        font = fontsLocal.current.detail.detailS,
                        maxLines = 1,
                    )

                    // Shows joined players over maxPlayers, such as "9/10" for previewManyPlayers.
                    // requiredPlayers appears only in the label above.
                    Text(
                        text = "${item.players.size}/${item.maxPlayers}",
                        font = fontsLocal.current.detail.detailS,
                        maxLines = 1,
                    )
                }

                Spacer(Modifier.height(space8))

                // The fill is driven by the player count against maxPlayers, not against
                // requiredPlayers. For previewManyPlayers that is 9f against 10f.
                ProgressBar(
                    4,
                    2,
                    progress = item.players.size.toFloat(),
                    max = item.maxPlayers.toFloat(),
                    fillColor = solidColorsLocal.current.semantic.accent
                )
            }
        }
    }
}

/**
 * Adds one lazy item per player, in list order. No key is passed, so items are identified by their
 * position in the list.
 */
private fun LazyListScope.addPlayerItems(
    item: PlayersCardViewItem,
    playerPressed: ((id: String) -> Unit)?
) {
    items(item.players) { player ->
        val user = if (player.isAnonymous) {
            Figma.Player.Model.User.anonymousUser(player.name)
        } else {
            Figma.Player.Model.User.defaultUser(player.name, player.image, player.isUser)
        }
        // A null level maps to noneLevel, as for Clara. A level such as Alex's BigDecimal(3.2)
        // goes through defaultLevel.
        val level = player.level?.let { Figma.Player.Model.Level.defaultLevel(it) } ?: Figma.Player.Model.Level.noneLevel()

        Figma.Player.View(
            state = Figma.Player.Model.createState(user, level),
            modifier = Modifier.clickable {
                // isClickable is checked at tap time. An avatar with isClickable false still
                // carries the clickable modifier but never calls playerPressed.
                if (player.isClickable) playerPressed?.invoke(player.id)
            }
        )
    }
}
