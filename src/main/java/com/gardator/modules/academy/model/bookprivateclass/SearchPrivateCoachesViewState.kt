/*
 * Coach-search view state, either loading or loaded with page data that withTab can update.
 */
package com.gardator.modules.academy.model.bookprivateclass

import com.gardator.mozart.architecture.mvi.ViewState

internal sealed class SearchPrivateCoachesViewState : ViewState {

    data object loading : SearchPrivateCoachesViewState()

    data class loaded(
        val data: PrivateCoachesPageViewState
    ) : SearchPrivateCoachesViewState()

    /**
     * Copies the loaded data with the new tab index; while still loading, the change is dropped.
     */
    fun withTab(index: Int): SearchPrivateCoachesViewState {
        return when (this) {
            is loading -> this
            is loaded -> loaded(data = data.copy(selectedTabIndex = index))
        }
    }
}
