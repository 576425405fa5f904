/*
 * Draws a match's players as a horizontal row of 32 dp avatars with exactly maxNumberPlayers
 * slots. Each slot index is looked up in item.players and mapped to an avatar model: a registered
 * player shows name and picture, a contact shows only a name marked as missing, and anything else
 * shows an empty slot.
 */
package com.gardator.modules.match.view.community.players

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.gardator.modules.match.model.CommunityMatchPlayerItem
import com.gardator.modules.match.model.CommunityMatchPlayersItem
import com.synedor.figma.Figma
import com.synedor.figma.avatar.ShowAvatarGroup
import com.synedor.figma.avatar.userAvatar
import com.synedor.figma.avatar.emptyAvatar
import com.synedor.figma.avatar.newUser

@Composable
fun PlayersAvatarStack(
    item: CommunityMatchPlayersItem,
    hideEmptySlots: Boolean = false,
) {
    // The map runs over 0 until maxNumberPlayers, so players beyond that count are never drawn.
    val avatars = item.players.run {
        com.synedor.figma.Figma.AvatarHorizontalGroup.Model.Avatar.let { model ->
            (0 until item.maxNumberPlayers).map {
                // The inner `item` shadows the parameter and is the list element; getOrNull gives
                // null past the list's end, so 2 players with 4 slots yield 2 user avatars and 2
                // empty ones.
                when (val item = getOrNull(it)) {
                    is CommunityMatchPlayerItem.player -> {
                        model.userAvatar(
                            Figma.AvatarHorizontalGroup.Model.newUser(
                                name = item.name,
                                imageUrl = item.picture,
                            ),
                        )
                    }

                    is CommunityMatchPlayerItem.contact -> {
                        // Contacts get no image URL and isMissing = true, unlike players.
                        model.userAvatar(
                            Figma.AvatarHorizontalGroup.Model.newUser(
                                name = item.name,
                                isMissing = true,
                            ),
                        )
                    }

                    else -> {
                        // Empty slots are kept either way; hideEmptySlots only sets enabled to
                        // false, so the avatar count stays unchanged.
                        model.emptyAvatar(enabled = !hideEmptySlots)
                    }
                }
            }
        }
    }

    Figma.AvatarHorizontalGroup.ShowAvatarGroup(
        avatars = avatars,
        size = 32.dp,
    )
}
