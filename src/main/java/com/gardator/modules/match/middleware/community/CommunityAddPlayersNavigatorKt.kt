/*
 * Converts the add-players view state's players into the ContactSelection list used to preload the
 * multi-select picker. Each player becomes a contact-based or user-based selection that keeps its
 * delete-button flag. Empty slots are dropped from the list.
 */
package com.gardator.modules.match.middleware.community

import com.dalsatia.model.people.Contact
import com.dalsatia.model.people.User
import com.gardator.common_utils.model.ContactSelection
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.modules.match.view.community.players.CommunityAddPlayersViewState
import com.gardator.modules.match.view.community.players.CommunityPlayer

/**
 * The contact is checked first. Only the contact variant can yield a Contact, and only the player
 * and owner variants can yield a User, so at most one branch matches. Example: an owner whose data
 * is a User gives ContactSelection(null, user, flag).
 */
private fun CommunityPlayer.toContactSelection(): ContactSelection? {
    val playerContact = contact()
    val playerUser = user()
    return when {
        playerContact != null -> ContactSelection(playerContact, null, showDeleteButton())
        playerUser != null -> ContactSelection(null, playerUser, showDeleteButton())
        else -> null
    }
}

/**
 * Players that map to null are left out. These are empty slots, or players whose data is not the
 * expected type.
 */
internal val CommunityAddPlayersViewState.playersSelection: List<ContactSelection>
    get() = players.mapNotNullCatching { it.toContactSelection() }

/**
 * The safe cast makes a contact whose data is not a Contact map to null instead of throwing.
 */
private fun CommunityPlayer.contact(): Contact? {
    return when (this) {
        is CommunityPlayer.contact -> player.data as? Contact
        else -> null
    }
}

/**
 * Written as an exhaustive when without else, so a new CommunityPlayer variant must be handled
 * here before the code compiles.
 */
private fun CommunityPlayer.showDeleteButton(): Boolean {
    return when (this) {
        is CommunityPlayer.gardatorPlayer -> player.showDeleteButton
        is CommunityPlayer.owner -> player.showDeleteButton
        is CommunityPlayer.contact -> player.showDeleteButton
        CommunityPlayer.empty -> false
    }
}

/**
 * Only Gardator players and the owner can yield a User. Contact players never do.
 */
private fun CommunityPlayer.user(): User? {
    return when (this) {
        is CommunityPlayer.gardatorPlayer -> player.data as? User
        is CommunityPlayer.owner -> player.data as? User
        else -> null
    }
}
