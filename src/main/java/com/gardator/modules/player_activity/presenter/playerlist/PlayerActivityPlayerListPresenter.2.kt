package com.gardator.modules.player_activity.presenter.playerlist

import com.dalsatia.model.generic.Id
import com.dalsatia.model.playerActivity.PlayerActivity
import com.dalsatia.model.playerActivity.PlayerActivityPlayer
import com.dalsatia.model.playerActivity.PlayerActivityStatus
import com.dalsatia.service.request.PlayerActivityPlayersEditOptionItem
import com.dalsatia.service.request.PlayerActivityPlayersEditOptions
import com.dalsatia.service.request.withContact
import com.dalsatia.service.request.withUserId
import com.gardator.common_utils.extension.anemone.isOrganiser
import com.gardator.common_utils.extension.anemone.isPendingPlayer
import com.gardator.common_utils.model.ContactSelection
import com.gardator.modules.player_activity.R
import com.gardator.modules.player_activity.usecase.AddPlayersPreSelectionItem
import com.gardator.modules.player_activity.view.playerlist.PlayerActivityPlayerListPlayerActionItem
import com.gardator.modules.player_activity.view.playerlist.PlayerActivityPlayerListPlayerItem
import com.gardator.modules.player_activity.view.playerlist.PlayerActivityPlayerListPlayerType
import com.gardator.modules.player_activity.view.playerlist.PlayerActivityPlayerListViewState
import com.synedor.utils.Context

/**
 * A user selection is matched only against user-type items and a contact selection only against
 * contact-type items; either match is enough.
 */
private fun PlayerActivityPlayerListViewState.isSelectionInState(
    selection: ContactSelection,
): Boolean {
    if (selection.user != null) {
        val userIds = getPlayerIdsOfType(PlayerActivityPlayerListPlayerType.user)
        if (userIds.contains(selection.user?.id?.value ?: "")) {
            return true
        }
    }
    if (selection.contact != null) {
        val contactIds = getPlayerIdsOfType(PlayerActivityPlayerListPlayerType.contact)
        if (contactIds.contains(selection.contact?.id?.value ?: "")) {
            return true
        }
    }
    return false
}

private fun PlayerActivityPlayerListViewState.getPlayerIdsOfType(
    type: PlayerActivityPlayerListPlayerType,
): List<String?> {
    // A missing playersInfo or players list yields an empty list, so nothing is reported as
    // selected.
    return playersInfo?.players
        ?.filter { it.type == type }
        ?.map { it.id }
        .orEmpty()
}

// Organizers come first; the sort is stable for the rest.
private fun List<PlayerActivityPlayerListPlayerItem>.sortPlayerItems(): List<PlayerActivityPlayerListPlayerItem> =
    sortedWith(compareBy { !it.isOrganizer })

/**
 * Returns null when the player has neither userId nor contactId, or when a shown name is null.
 * userId takes precedence over contactId as the item id.
 */
private fun PlayerActivityPlayer.toPlayerItem(
    playerActivity: PlayerActivity,
    currentUserId: Id,
): PlayerActivityPlayerListPlayerItem? {
    val id = userId ?: contactId ?: return null
    // Pending players get the placeholder name unless the current user organises; the placeholder
    // is used even when name is null, so such players are not dropped.
    val displayName = if (isPendingPlayer && !playerActivity.isOrganiser(currentUserId)) {
        Context.getString(R.string.player_activity_hidden_player_name)
    } else {
        name ?: return null
    }

    val actions = mutableListOf<PlayerActivityPlayerListPlayerActionItem>()
    // Removal is offered only to the organiser and only while the activity is still pending.
    val canRemovePlayer = playerActivity.isOrganiser(currentUserId) &&
        playerActivity.status == PlayerActivityStatus.pending

    if (canRemovePlayer) {
        actions.add(PlayerActivityPlayerListPlayerActionItem.remove)
    }

    return PlayerActivityPlayerListPlayerItem(
        id = id.value,
        name = displayName,
        level = levelValue?.toString(),
        avatarURL = picture.orEmpty(),
        isCurrentUser = userId == currentUserId,
        isOrganizer = playerActivity.isOrganiser(id),
        actions = actions,
        type = if (isPendingPlayer) {
            // Type follows isPendingPlayer, not which id was present, so a pending player with a
            // userId is still typed as contact.
            PlayerActivityPlayerListPlayerType.contact
        } else {
            PlayerActivityPlayerListPlayerType.user
        },
    )
}

/**
 * When a selection has both user and contact, the user wins; selections with neither are dropped.
 */
private fun List<ContactSelection>.toEditOptions(): PlayerActivityPlayersEditOptions {
    return PlayerActivityPlayersEditOptions(
        items = mapNotNull { selection ->
            val user = selection.user
            if (user != null) {
                PlayerActivityPlayersEditOptionItem().withUserId(user.id)
            } else {
                selection.contact?.let { contact ->
                    PlayerActivityPlayersEditOptionItem().withContact(
                        contact.id,
                        contact.fullName,
                        contact.ownerUserId,
                    )
                }
            }
        },
    )
}

/**
 * Players already on the list are pre-selected as non-removable.
 */
private fun PlayerActivityPlayerListPlayerItem.toPreSelectionItem(): AddPlayersPreSelectionItem {
    return when (type) {
        PlayerActivityPlayerListPlayerType.user -> {
            AddPlayersPreSelectionItem.user(
                id = Id(id),
                removable = false,
            )
        }
        PlayerActivityPlayerListPlayerType.contact -> {
            AddPlayersPreSelectionItem.contact(
                id = Id(id),
                removable = false,
            )
        }
    }
}
