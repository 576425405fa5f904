/*
 * Immutable state for the create-match dialog, holding the selectable items, the current choice
 * and a flag for showing info.
 */
package com.gardator.modules.match.view

import com.gardator.modules.match.model.CreateMatchItem
import com.gardator.mozart.architecture.mvi.ViewState

data class CreateMatchDialogViewState(
    val items: List<CreateMatchItem>,
    val selectedItem: CreateMatchItem,
    val showInfo: Boolean
) : ViewState {

    /**
     * Returns a copy, so items and showInfo carry over unchanged.
     */
    fun withSelectedItem(updSelectedItem: CreateMatchItem): CreateMatchDialogViewState =
        copy(selectedItem = updSelectedItem)
}
