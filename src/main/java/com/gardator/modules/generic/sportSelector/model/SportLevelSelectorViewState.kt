/*
 * Holds the sport rows and the more-sports flag. withSelectedSport copies the rows so that only
 * rows whose id matches are selected. For rows a and b, selecting b marks b alone.
 */
package com.gardator.modules.generic.sportSelector.model

import com.gardator.mozart.architecture.mvi.ViewState

data class SportLevelSelectorViewState(val showMoreSports: Boolean, val items: List<SportItem>): ViewState {

    fun withSelectedSport(sportId: String): SportLevelSelectorViewState {
        val list = mutableListOf<SportItem>()
        for (item in items) {
            list.add(item.copy(isSelected = item.id == sportId))
        }
        return copy(items = list)
    }
}
