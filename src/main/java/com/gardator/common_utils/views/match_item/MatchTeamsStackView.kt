/*
 * Draws two teams' player slots in one row, split by a thin vertical divider, with the team names
 * underneath, and turns taps into a pick-then-act flow. TeamsStack keeps the picked player and a
 * pick flag in remembered state, updates them on each slot tap and then forwards the tap to the
 * caller. TeamPlayerSlot compares every slot with the current pick to decide whether it shows a
 * swap, select or selected action. PlayerSlot maps each player variant to a Figma player view with
 * its user, level, payment badge, action and styling. Payment status sets both the badge and, for
 * gardator players only, the avatar opacity.
 */
package com.gardator.common_utils.views.match_item

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.gardator.common_utils.model.match_item.MatchPlayerItem
import com.gardator.common_utils.model.match_item.MatchPlayerPaymentStatus
import com.gardator.common_utils.model.match_item.MatchTeamItem
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.figma.Figma
import com.synedor.figma.Figma.Player.Model.Action
import com.synedor.figma.Figma.Player.Model.AvatarSize
import com.synedor.figma.Figma.Player.Model.Level
import com.synedor.figma.Figma.Player.Model.PaymentStatus
import com.synedor.figma.Figma.Player.Model.User
import com.synedor.figma.player.*

@Composable
private fun TeamPlayerSlot(
    index: Int,
    team: MatchTeamItem,
    item: MatchPlayerItem,
    selectedPlayer: MatchPlayerItem? = null,
    isSelectable: Boolean = false,
    onSlotSelected: (MatchTeamItem, Int) -> Unit,
    onRemovedSelected: (team: MatchTeamItem, index: Int) -> Unit
) {
    // The cast gives a name only for gardator items, so an anonymous or empty pick, or no pick at
    // all, leaves the name null and falls through to the identity check below.
    val selectedPlayerName = (selectedPlayer as? MatchPlayerItem.gardator)?.name
    val currentPlayerName = (item as? MatchPlayerItem.gardator)?.name
    // Named picks are matched by player name. A picked non-gardator item matches only its own
    // slot, and no selection matches no slot.
    val isInSelectedState = if (selectedPlayerName != null) {
        selectedPlayerName == currentPlayerName
    } else {
        selectedPlayer != null && selectedPlayer === item
    }

    // Example with isSelectable true and player X picked: X's slot gets isSwapping false,
    // isSelecting true and isSelected true, while every other slot gets isSwapping true and
    // isSelecting false. With no pick, every slot gets isSelecting true. With isSelectable false,
    // both flags are false, so only remove or no action remains.
    PlayerSlot(
        item = item,
        isSwapping = isSelectable && !isInSelectedState && selectedPlayer != null,
        isSelecting = isSelectable && (isInSelectedState || selectedPlayer == null),
        isSelected = isInSelectedState,
        index = index,
        team = team,
        onSlotSelected = onSlotSelected,
        onRemovedSelected = onRemovedSelected
    )
}

/**
 * Only a pending status with fadePicture set halves the avatar opacity to 0.5. Paid, hidden and
 * unfaded pending statuses stay fully opaque.
 */
fun MatchPlayerPaymentStatus.paymentOpacity(): Float {
    return when (this) {
        MatchPlayerPaymentStatus.paid -> 1f
        is MatchPlayerPaymentStatus.pending -> if (this.fadePicture) {
            0.5f
        } else {
            1f
        }
        MatchPlayerPaymentStatus.hidden -> 1f
    }
}

/**
 * The fadePicture flag of a pending status has no effect here, because every pending status maps
 * to the same pending badge.
 */
private fun MatchPlayerPaymentStatus.toFigmaPaymentStatus(): PaymentStatus {
    return when (this) {
        MatchPlayerPaymentStatus.paid -> PaymentStatus.paidStatus()
        is MatchPlayerPaymentStatus.pending -> PaymentStatus.pendingStatus()
        MatchPlayerPaymentStatus.hidden -> PaymentStatus.nonePaymentStatus()
    }
}

/**
 * Removal taps go straight to onRemovedSelected and leave the pick unchanged. Every slot tap
 * reaches onSlotSelected only after the internal pick state has been updated.
 */
@Composable
fun TeamsStack(
    teamA: MatchTeamItem,
    teamB: MatchTeamItem,
    isSelectable: Boolean = false,
    onSlotSelected: (MatchTeamItem, Int) -> Unit,
    onRemovedSelected: (team: MatchTeamItem, index: Int) -> Unit
) {

    // Keying remember on isSelectable means that switching selection mode on or off drops any
    // pending pick.
    val selectedPlayer = remember(isSelectable) {
        mutableStateOf<MatchPlayerItem?>(null)
    }
    // Tracks whether a pick is active, so the next tap knows to clear it rather than pick again.
    val isFirstPlayerSelected = remember(isSelectable) {
        mutableStateOf(false)
    }

    // First tap picks a player, the next one clears the pick
    val onPlayerSlotSelected: (MatchTeamItem, Int) -> Unit = { team, index ->
        if (isSelectable && !isFirstPlayerSelected.value) {
            // The index comes from forEachIndexed over the same players list, so it is in range
            // for the list that was drawn. The picked object is stored as is, so TeamPlayerSlot
            // can match gardator picks by name and other variants by identity.
            selectedPlayer.value = team.players[index]
            isFirstPlayerSelected.value = true
        } else {
            // A second tap clears the pick, whether it lands on the picked slot or on another one,
            // and the caller learns which slot was tapped through onSlotSelected. When
            // isSelectable is false, every tap lands here, so the pick stays empty.
            selectedPlayer.value = null
            isFirstPlayerSelected.value = false
        }
        onSlotSelected(team, index)
    }

    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(space16)
    ) {
        // The divider colour is read from the theme once and shared with the divider below.
        val dividerColor = solidColorsLocal.current.border.border1.color
        // Intrinsic minimum height bounds the row, so the divider's fillMaxHeight matches the
        // tallest slot instead of taking all available height.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // SpaceBetween spreads team A's slots, the divider and team B's slots evenly across
            // the width, so the divider lands in the middle only when both teams have the same
            // number of slots.
            teamA.players.forEachIndexed { index, item ->
                TeamPlayerSlot(
                    index = index,
                    team = teamA,
                    item = item,
                    selectedPlayer = selectedPlayer.value,
                    isSelectable = isSelectable,
                    onSlotSelected = onPlayerSlotSelected,
                    onRemovedSelected = onRemovedSelected
                )
            }
            Divider(
                color = dividerColor,
                modifier = Modifier
                    .fillMaxHeight()
                    .width(1.dp)
            )
            teamB.players.forEachIndexed { index, item ->
                TeamPlayerSlot(
                    index = index,
                    team = teamB,
                    item = item,
                    selectedPlayer = selectedPlayer.value,
                    isSelectable = isSelectable,
                    onSlotSelected = onPlayerSlotSelected,
                    onRemovedSelected = onRemovedSelected
                )
            }
        }

        Row {
            Text(
                text = teamA.name,
                font = fontsLocal.current.detail.detailSHighlight,
                color = solidColorsLocal.current.content.content1
            )
            // The weighted spacer takes up the free width, pushing team B's name to the right edge
            // opposite team A's name.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = teamB.name,
                font = fontsLocal.current.detail.detailSHighlight,
                color = solidColorsLocal.current.content.content1
            )
        }
    }
}

@Composable
private fun PlayerSlot(
    item: MatchPlayerItem,
    isSwapping: Boolean = false,
    isSelecting: Boolean = false,
    isSelected: Boolean = false,
    isEnabled: Boolean = true,
    index: Int,
    team: MatchTeamItem,
    onSlotSelected: (MatchTeamItem, Int) -> Unit,
    onRemovedSelected: (MatchTeamItem, Int) -> Unit
) {
    // The action is chosen in priority order: swap, then select, then remove, then none. The same
    // order is repeated for anonymous players.
    when (item) {
        is MatchPlayerItem.gardator -> {
            // The premium flag picks the premium user style. Name, image and isMe are passed the
            // same way in both branches.
            val user = if (item.isPremium) {
                User.premiumUser(
                    name = item.name,
                    imageUrl = item.image,
                    isMe = item.isMe
                )
            } else {
                User.defaultUser(
                    name = item.name,
                    imageUrl = item.image,
                    isMe = item.isMe
                )
            }
            // A null level shows no level. A level flagged as out of range keeps its value but
            // uses the out-of-range style.
            val level = when {
                item.level == null -> Level.noneLevel()
                item.isLevelOutOfRange -> Level.outOfRangeLevel(item.level)
                else -> Level.defaultLevel(item.level)
            }
            val state = Figma.Player.Model.createState(
                user = user,
                level = level,
                paymentStatus = item.paymentStatus.toFigmaPaymentStatus()
            )
            val action = when {
                isSwapping -> Action.switchAction {
                    onSlotSelected(team, index)
                }
                isSelecting -> Action.selectAction(isSelected) {
                    onSlotSelected(team, index)
                }
                item.isRemovable -> Action.removeAction {
                    onRemovedSelected(team, index)
                }
                else -> Action.noneAction()
            }
            // Payment opacity is applied to gardator players only. Anonymous slots keep the
            // default opacity.
            val customization = Figma.Player.defaultCustomization()
                .withAvatarOpacity(opacity = item.paymentStatus.paymentOpacity())
                .let {
                    // The partner theme is layered on top of the opacity customization, so a
                    // partner player keeps the payment fade.
                    if (item.isPartner) {
                        it.withPartnerTheme()
                    } else {
                        it
                    }
                }

            val avatarSize = AvatarSize.smallAvatarSize()
            Figma.Player.View(
                state = state,
                action = action,
                size = avatarSize,
                customization = customization,
                modifier = Modifier.clickable {
                    // A tap anywhere on the view also goes through onSlotSelected, so it toggles
                    // the pick just as the action button does.
                    onSlotSelected(team, index)
                }
            )
        }
        is MatchPlayerItem.anonymous -> {
            // Anonymous users carry only a name, with no image, premium or isMe styling.
            val user = User.anonymousUser(
                name = item.name,
            )
            // Anonymous levels have no out-of-range check: any non-null level uses the default
            // level style.
            val level = item.level?.let {
                Level.defaultLevel(it)
            } ?: Level.noneLevel()

            val state = Figma.Player.Model.createState(
                user = user,
                level = level,
                paymentStatus = item.paymentStatus.toFigmaPaymentStatus()
            )
            val action = when {
                isSwapping -> Action.switchAction {
                    onSlotSelected(team, index)
                }
                isSelecting -> Action.selectAction(isSelected) {
                    onSlotSelected(team, index)
                }
                item.isRemovable -> Action.removeAction {
                    onRemovedSelected(team, index)
                }
                else -> Action.noneAction()
            }

            val customization = Figma.Player.defaultCustomization()
                .let {
                    if (item.isPartner) {
                        it.withPartnerTheme()
                    } else {
                        it
                    }
                }

            val avatarSize = AvatarSize.smallAvatarSize()
            Figma.Player.View(
                state = state,
                action = action,
                size = avatarSize,
                customization = customization,
                modifier = Modifier.clickable {
                    onSlotSelected(team, index)
                }
            )
        }
        is MatchPlayerItem.emptyPlace -> {
            // Only editable places show their description as the title. A null description, or a
            // place that isn't editable, gives an empty title.
            val text = if (item.isEditable) {
                item.description ?: ""
            } else {
                ""
            }
            val avatarSize = AvatarSize.smallAvatarSize()
            Figma.Player.EmptyView(
                title = text,
                size = avatarSize,
                modifier = Modifier.clickable {
                    // Taps on places that aren't editable are ignored and never reach TeamsStack,
                    // so they neither set nor clear a pick.
                    if (item.isEditable) {
                        onSlotSelected(team, index)
                    }
                }
            )
        }
    }
}
