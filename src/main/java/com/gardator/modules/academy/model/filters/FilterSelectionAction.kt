/*
 * Actions from the filter selection screen: picking an option id, possibly null, or finishing.
 */
package com.gardator.modules.academy.model.filters

import com.gardator.mozart.architecture.mvi.ViewAction

sealed class FilterSelectionAction : ViewAction {
    data class selectedFilter(val id: String?) : FilterSelectionAction()

    data object done : FilterSelectionAction()
}
