/*
 * Converts a contact selection into the player shown in a slot, choosing owner, app user or plain
 * contact by which fields are set.
 */
package com.gardator.modules.match.presenter.community.players

import com.dalsatia.model.level.Level
import com.gardator.common_utils.model.ContactSelection
import com.gardator.modules.match.view.community.players.CommunityPlayer
import com.gardator.modules.match.view.community.players.CommunityGardatorPlayer

private fun buildPlayer(
    isOwner: Boolean,
    contactSelection: ContactSelection,
    levels: List<Level>
): CommunityPlayer? {

    val user = contactSelection.user
    val contact = contactSelection.contact

    // A user takes precedence over a contact, and the owner variant differs only in hiding the
    // delete button. With neither field set, null is returned and the slot is skipped.
    return when {
        // Names are cut to 10 characters. The level is that of the first entry in levels whose
        // userId matches, or null if none matches.
        user != null && isOwner -> CommunityPlayer.owner(
            player = CommunityGardatorPlayer(
                id = user.id,
                name = user.fullName.take(10),
                level = levels.find { l -> l.userId == user.id }?.levelValue,
                data = user,
                image = user.picture,
                showDeleteButton = false,
            )
        )
        user != null -> CommunityPlayer.gardatorPlayer(
            player = CommunityGardatorPlayer(
                id = user.id,
                name = user.fullName.take(10),
                level = levels.find { l -> l.userId == user.id }?.levelValue,
                data = user,
                image = user.picture,
                showDeleteButton = true,
            )
        )
        // A contact never gets a level or an image.
        contact != null -> CommunityPlayer.contact(
            player = CommunityGardatorPlayer(
                id = contact.id,
                name = contact.fullName.take(10),
                level = null,
                data = contact,
                image = null,
                showDeleteButton = true,
            )
        )
        else -> null
    }
}

/**
 * Public entry point on the companion that forwards to the private builder.
 */
fun CommunityPlayer.Companion.createPlayer(
    isOwner: Boolean,
    contactSelection: ContactSelection,
    levels: List<Level>
): CommunityPlayer? {
    return buildPlayer(
        isOwner = isOwner,
        contactSelection = contactSelection,
        levels = levels
    )
}
