/*
 * Declares the contract for turning preselection items into a promised list of ContactSelection
 * values, with an option to clear cached results first.
 */
package com.gardator.modules.player_activity.usecase

import com.gardator.common_utils.model.ContactSelection
import com.gardator.foundation.promise.Promise

interface IAddPlayersPreSelectionUseCase {
    fun preSelectPlayers(
        items: List<AddPlayersPreSelectionItem>,
        clearCache: Boolean,
    ): Promise<List<ContactSelection>>
}
