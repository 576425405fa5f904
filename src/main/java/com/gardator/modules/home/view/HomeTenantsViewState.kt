/*
 * Models the home tenants screen as exactly one of three states: loading, error, or a loaded
 * tenant list with a location-enabled flag.
 */
package com.gardator.modules.home.view

import com.gardator.mozart.architecture.mvi.ViewState

sealed class HomeTenantsViewState : ViewState {

    data object loading : HomeTenantsViewState()

    data class tenantsLoaded(
        val tenants: List<HomeTenantsViewStateItem>,
        val locationEnabled: Boolean,
    ) : HomeTenantsViewState()

    data object error : HomeTenantsViewState()
}
