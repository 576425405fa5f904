/*
 * Compose fragment for the home tenants screen, typed on HomeTenantsViewState and
 * HomeTenantsViewAction, which passes its state LiveData and dispatcher unchanged to
 * HomeTenantsScreen.
 */
package com.gardator.modules.home.view

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.mozart.architecture.mvi.ComposeFragment

class HomeTenantsMviFragment : ComposeFragment<HomeTenantsViewState, HomeTenantsViewAction>() {
    @Composable
    override fun setupContent(
        viewState: LiveData<HomeTenantsViewState>,
        dispatcher: (HomeTenantsViewAction) -> Unit
    ) {
        HomeTenantsScreen(
            viewState = viewState,
            dispatcher = dispatcher
        )

    }
}
