/*
 * Compose UI for the add-players screen, which reads CommunityAddPlayersViewState and reports
 * player-count, add-slot, delete and confirm gestures as CommunityAddPlayersViewAction values
 * through the dispatcher. PlayersContent lays out, top to bottom, a navigation bar, a chip picker
 * for the player count, a warning when the team size is locked, two team labels, one avatar slot
 * per entry in players with a divider between the halves, and a confirm button. Each dispatch is
 * wrapped in a small private helper. playerItem maps a CommunityGardatorPlayer onto the Figma
 * player widget.
 */
package com.gardator.modules.match.view.community.players

import android.app.Activity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.gardator.modules.match.R
import com.gardator.modules.match.model.CommunityAddPlayersNumberPlayersItem
import com.synedor.compose.components.navigationBarCustomView
import com.synedor.compose.components.alerts.GardatorAlertType
import com.synedor.compose.components.alerts.GardatorAlert
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.chip.HorizontalChipPicker
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.space32
import com.synedor.figma.Figma
import com.synedor.figma.player.EmptyView
import com.synedor.figma.player.View
import com.synedor.figma.player.anonymousUser
import com.synedor.figma.player.removeAction
import com.synedor.figma.player.noneAction
import com.synedor.figma.player.smallAvatarSize
import com.synedor.figma.player.noneLevel
import com.synedor.figma.player.defaultLevel
import com.synedor.figma.player.defaultUser
import com.synedor.figma.player.createState

@Composable
internal fun PlayersContent(
    viewState: LiveData<CommunityAddPlayersViewState>,
    dispatcher: (CommunityAddPlayersViewAction) -> Unit
) {
    // observeAsState yields null until the LiveData first emits, so the let below renders nothing
    // until a state arrives.
    val state by viewState.observeAsState()
    // The as? cast gives null when the composition's context is not an Activity, and closing the
    // screen then does nothing.
    val activity = LocalContext.current as? Activity
    state?.let {
        Column(
            modifier = Modifier
                .padding(horizontal = space16)
                .padding(vertical = space32)
        ) {

            // The back callback does not go through the dispatcher. It finishes the hosting
            // activity directly.
            navigationBarCustomView(
                title = stringResource(R.string.V5),
                subtitle = stringResource(R.string.q),
                callback = {
                    finishActivity(activity)
                }
            )
            //region player selector
            HorizontalChipPicker(
                modifier = Modifier.padding(vertical = space24),
                elements = CommunityAddPlayersNumberPlayersItem.entries,
                selectedItem = CommunityAddPlayersNumberPlayersItem(it.maxPlayers),
                onSelected = { onPlayersNumberChanged(dispatcher, it as CommunityAddPlayersNumberPlayersItem) },
                disabled = !it.teamSizeModifiable,
            )


            // Shown only when the picker above is disabled, that is, when teamSizeModifiable is
            // false. Singles and non-singles each pick their own title and hint strings.
            if (!it.teamSizeModifiable) {
                val description = if (it.isSingles) {
                    stringResource(R.string.r)
                } else {
                    stringResource(R.string.o)
                }
                val hint = if (it.isSingles) {
                    stringResource(R.string.s)
                } else {
                    stringResource(R.string.p)
                }

                GardatorAlert(
                    title = description,
                    text = hint,
                    type = GardatorAlertType.warning
                )
            }
            //endregion

            // region team division
            Row(
                modifier = Modifier.padding(vertical = space16)
            ) {
                // The weighted spacer pushes the two labels to opposite edges, above the two
                // halves of the slot row below.
                Text(
                    text = "A",
                    font = fontsLocal.current.body.bodyM,
                    color = solidColorsLocal.current.content.content1
                )

                Spacer(modifier = Modifier.weight(1f))

                Text(
                    text = "B",
                    font = fontsLocal.current.body.bodyM,
                    color = solidColorsLocal.current.content.content1
                )
            }
            // endregion

            // region players
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = space32),
                horizontalArrangement = Arrangement.SpaceAround
            ) {
                // One slot per entry in players, in list order. The loop index is that slot's
                // position and is what emptyPlayerSlot sends with addPlayers.
                for (index in 0 until it.players.size) {
                    val player = it.players[index]
                    when (player) {
                        // empty is matched by equality, the other cases by type. An owner is drawn
                        // with the owner flag set, and a contact is drawn as a guest user.
                        CommunityPlayer.empty -> {
                            emptyPlayerSlot(dispatcher, index)
                        }

                        is CommunityPlayer.gardatorPlayer -> {
                            playerItem(
                                owner = false,
                                player = player.player,
                                dispatcher = dispatcher,
                                isGuestUser = false
                            )
                        }

                        is CommunityPlayer.owner -> {
                            playerItem(
                                owner = true,
                                player = player.player,
                                dispatcher = dispatcher,
                                isGuestUser = false
                            )
                        }

                        is CommunityPlayer.contact -> {
                            playerItem(
                                owner = false,
                                player = player.player,
                                dispatcher = dispatcher,
                                isGuestUser = true
                            )
                        }
                    }
                    // Draws the divider after the last slot of the first half. With 4 players,
                    // 4/2-1 = 1, so it sits between slots 1 and 2. With 3 players it follows slot
                    // 0. With 1 or 0 players the target is -1, so no divider is drawn.
                    if (index == (it.players.size / 2) - 1) {
                        Divider(
                            modifier = Modifier
                                .width(1.dp)
                                .height(52.dp)
                        )
                    }
                }
            }
            //endregion

            GardatorButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(53.dp),
                text = stringResource(R.string.w),
                style = ButtonStyle.NavyPrimary,
                onClick = { onConfirmClicked(dispatcher) }
            )
        }
    }

}

/**
 * A null activity, which comes from a non-Activity context, is silently ignored.
 */
private fun finishActivity(activity: Activity?) {
    activity?.finish()
}

private fun onPlayersNumberChanged(
    dispatcher: (CommunityAddPlayersViewAction) -> Unit,
    it: CommunityAddPlayersNumberPlayersItem
) {
    // The caller's lambda parameter shadows the view state, so the value cast there is the chip
    // the picker reported. The picker's elements are all CommunityAddPlayersNumberPlayersItem
    // entries.
    dispatcher(CommunityAddPlayersViewAction.changeNumberOfPlayers(it))
}

private fun onConfirmClicked(dispatcher: (CommunityAddPlayersViewAction) -> Unit) {
    // The confirm action carries no data of its own.
    dispatcher(CommunityAddPlayersViewAction.confirm)
}

@Composable
private fun emptyPlayerSlot(
    dispatcher: (CommunityAddPlayersViewAction) -> Unit,
    index: Int
) {
    // The whole empty avatar is the tap target. Tapping it dispatches addPlayers with this slot's
    // index.
    Figma.Player.EmptyView(
        modifier = Modifier.clickable {
            onAddPlayers(dispatcher, index)
        },
        size = Figma.Player.Model.AvatarSize.smallAvatarSize()
    )
}

private fun onAddPlayers(
    dispatcher: (CommunityAddPlayersViewAction) -> Unit,
    index: Int
) {
    dispatcher(CommunityAddPlayersViewAction.addPlayers(index))
}

@Composable
private fun playerItem(
    owner: Boolean,
    isGuestUser: Boolean,
    player: CommunityGardatorPlayer,
    dispatcher: (CommunityAddPlayersViewAction) -> Unit
) {
    // Guests, meaning contacts, get an anonymous user built from the name alone, so their image
    // and the owner flag are not used. All other players keep name, image and owner flag.
    val user = if (isGuestUser) {
        Figma.Player.Model.User.anonymousUser(player.name)
    } else {
        Figma.Player.Model.User.defaultUser(player.name, player.image, owner)
    }

    // A null level falls back to noneLevel instead of leaving the level out.
    val level = player.level?.let {
        Figma.Player.Model.Level.defaultLevel(it)
    } ?: Figma.Player.Model.Level.noneLevel()

    // Only players with showDeleteButton get a remove action. Tapping it dispatches
    // tapDeletePlayer with this same player object.
    val action = if (player.showDeleteButton) {
        Figma.Player.Model.Action.removeAction { onDeletePlayerTapped(dispatcher, player) }
    } else {
        Figma.Player.Model.Action.noneAction()
    }

    Figma.Player.View(
        state = Figma.Player.Model.createState(user, level),
        action = action,
        size = Figma.Player.Model.AvatarSize.smallAvatarSize()
    )
}

private fun onDeletePlayerTapped(
    dispatcher: (CommunityAddPlayersViewAction) -> Unit,
    player: CommunityGardatorPlayer
) {
    dispatcher(CommunityAddPlayersViewAction.tapDeletePlayer(player))
}
