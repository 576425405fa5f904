/*
 * Identifies a player to preselect, either a user or a contact by id, with a flag for whether it
 * may be removed.
 */
package com.gardator.modules.player_activity.usecase

import com.dalsatia.model.generic.Id

sealed class AddPlayersPreSelectionItem {
    data class user(
        val id: Id,
        val removable: Boolean,
    ) : AddPlayersPreSelectionItem()

    data class contact(
        val id: Id,
        val removable: Boolean,
    ) : AddPlayersPreSelectionItem()
}
