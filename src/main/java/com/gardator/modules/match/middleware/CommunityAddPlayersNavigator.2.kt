package com.gardator.modules.match.middleware

import com.dalsatia.model.people.Contact
import com.dalsatia.model.people.User
import com.gardator.common_utils.model.ContactSelection
import com.gardator.foundation.extension.compactMap
import com.gardator.modules.match.view.community.players.CommunityAddPlayersViewState
import com.gardator.modules.match.view.community.players.CommunityPlayer

/**
 * Contact is checked before user; players yielding neither map to null and carry no selection.
 */
val CommunityAddPlayersViewState.playersSelection: List<ContactSelection>
    get() = players.compactMap {
        val contact = it.contact
        val user = it.user

        when {
            contact != null -> {
                ContactSelection(
                    contact,
                    null,
                    it.showDeleteButton
                )
            }
            user != null -> {
                ContactSelection(
                    null,
                    user,
                    it.showDeleteButton
                )
            }
            else -> null
        }
    }

/**
 * Only gardatorPlayer can yield a contact, and only when its data is a Contact.
 */
val CommunityPlayer.contact: Contact?
    get() {
        return if (this is CommunityPlayer.gardatorPlayer) {
            player.data as? Contact
        } else {
            null
        }
    }

/**
 * Owners can yield a user but never a contact.
 */
val CommunityPlayer.user: User?
    get() {
        return when (this) {
            is CommunityPlayer.gardatorPlayer -> player.data as? User
            is CommunityPlayer.owner -> player.data as? User
            else -> null
        }
    }

/**
 * Any other player kind never shows the delete button.
 */
val CommunityPlayer.showDeleteButton: Boolean
    get() {
        return when (this) {
            is CommunityPlayer.gardatorPlayer -> player.showDeleteButton
            is CommunityPlayer.owner -> player.showDeleteButton
            else -> false
        }
    }
