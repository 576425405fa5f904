/*
 * Immutable groups-screen state that carries a single loading flag.
 */
package com.gardator.community.groups.main.view

import com.gardator.mozart.architecture.mvi.ViewState

data class GroupsViewState(
    val isLoading: Boolean
) : ViewState
