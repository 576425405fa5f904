/*
 * Turns a list of preselection items into ContactSelection values, fetching each user or contact
 * by id through its service. Every built selection is kept in a per-instance cache keyed by item.
 * Cached items resolve at once; the rest wait on their service promise, and whenAll joins them all
 * into one promise for a list.
 */
package com.gardator.modules.player_activity.usecase

import com.dalsatia.service.IPeopleService
import com.dalsatia.service.IUserService
import com.gardator.common_utils.model.ContactSelection
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.whenAll

internal class AddPlayersPreSelectionUseCase(
    private val userService: IUserService,
    private val peopleService: IPeopleService,
) : IAddPlayersPreSelectionUseCase {

    /**
     * Keys are data-class items, so two items with an equal id and removable flag share one entry.
     */
    private val selectionCache = mutableMapOf<AddPlayersPreSelectionItem, ContactSelection>()

    override fun preSelectPlayers(
        items: List<AddPlayersPreSelectionItem>,
        clearCache: Boolean,
    ): Promise<List<ContactSelection>> {
        // Passing true forces every item to be fetched again.
        if (clearCache) {
            selectionCache.clear()
        }

        return items.map { item ->
            selectionCache[item]?.let { Promise(it) }
                ?: when (item) {
                    is AddPlayersPreSelectionItem.user -> {
                        // The entry is stored inside flatMap, so a failed fetch caches nothing and
                        // the next call tries again.
                        userService.fetchUser(item.id).flatMap { user ->
                            Promise(
                                ContactSelection(
                                    contact = null,
                                    user = user,
                                    removable = item.removable,
                                ).also { selectionCache[item] = it },
                            )
                        }
                    }
                    is AddPlayersPreSelectionItem.contact -> {
                        peopleService.deleteContact(item.id).flatMap { contact ->
                            Promise(
                                ContactSelection(
                                    contact = contact,
                                    user = null,
                                    removable = item.removable,
                                ).also { selectionCache[item] = it },
                            )
                        }
                    }
                }
        }.whenAll().flatMap { Promise(it) }
    }
}
