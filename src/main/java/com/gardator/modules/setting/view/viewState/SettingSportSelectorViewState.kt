/*
 * Keeps the sport-selector loading flag and optional item list, and splits that list in two by
 * each item's isRacket flag.
 */
package com.gardator.modules.setting.view.viewState

import com.gardator.modules.setting.model.SettingSportSelectorItem
import com.gardator.mozart.architecture.mvi.ViewState

data class SettingSportSelectorViewState(
    val isLoading: Boolean,
    val sports: List<SettingSportSelectorItem>? = null
) : ViewState {
    /**
     * An item with isRacket true counts as selected; a null list gives empty results here and
     * below.
     */
    fun getSelectedSports(): List<SettingSportSelectorItem> = sports?.filter { it.isRacket }
        ?: emptyList()

    fun getUnselectedSports(): List<SettingSportSelectorItem> = sports?.filter { !it.isRacket }
        ?: emptyList()
}
