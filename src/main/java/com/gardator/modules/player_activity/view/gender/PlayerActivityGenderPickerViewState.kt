/*
 * Holds the gender picker's item list; withSelectedId builds a new state through withItems,
 * marking an item selected only when its itemId matches.
 */
package com.gardator.modules.player_activity.view.gender

import com.gardator.modules.player_activity.model.PlayerActivityGenderItem
import com.gardator.mozart.architecture.mvi.ViewState

data class PlayerActivityGenderPickerViewState(
    val items: List<PlayerActivityGenderItem>
) : ViewState {
    fun withItems(items: List<PlayerActivityGenderItem>) = copy(
        items = items
    )

    /**
     * If the id matches no item, every item ends up unselected.
     */
    fun withSelectedId(id: String): PlayerActivityGenderPickerViewState {
        return withItems(
            items.map { item ->
                item.copy(
                    itemSelected = item.itemId == id
                )
            }
        )
    }
}
