/*
 * Intents from the home tenants screen: load tenants, enable location, pick a tenant, or suggest
 * one.
 */
package com.gardator.modules.home.view

import com.gardator.mozart.architecture.mvi.ViewAction

/**
 * All the user actions to update the UI.
 */
sealed class HomeTenantsViewAction : ViewAction {

    data object loadTenants : HomeTenantsViewAction()

    data object enableLocation : HomeTenantsViewAction()

    /**
     * This is a plain class, not a data class, so two clicks on the same item are not equal.
     */
    class tenantClicked(
        val item: HomeTenantsViewStateItem,
    ) : HomeTenantsViewAction()

    data object suggestTenant : HomeTenantsViewAction()
}
