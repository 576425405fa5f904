/*
 * Opens screens from the home tenant list. A tenant click shows that tenant's screen and the
 * suggest action shows the courses screen, both through intents from the external provider; other
 * actions are ignored.
 */
package com.gardator.modules.home.middleware

import com.dalsatia.model.tenant.Tenant
import com.gardator.modules.home.coordinator.HomeIntentProvider
import com.gardator.modules.home.presenter.HomeTenantsActionResult
import com.gardator.modules.home.view.HomeTenantsViewAction
import com.gardator.modules.home.view.HomeTenantsViewState
import com.gardator.modules.home.view.HomeTenantsViewStateItem
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class HomeTenantsMviNavigator(private val navigationManager: INavigationManager,
                              private val intentProvider: HomeIntentProvider.External) : MVIMiddleware<HomeTenantsViewState, HomeTenantsViewAction, HomeTenantsActionResult>() {

    override fun onAction(action: HomeTenantsViewAction, presenter: MVIPresenter<HomeTenantsViewState, HomeTenantsViewAction, HomeTenantsActionResult>) {
        when (action) {
            is HomeTenantsViewAction.tenantClicked -> openTenant(action.item)
            is HomeTenantsViewAction.suggestTenant -> openSuggestTenant()
            else -> {
                // do nothing
            }
        }
    }

    private fun openTenant(item: HomeTenantsViewStateItem) {
        (item.data as? Tenant)?.let { tenant -> intentProvider.openTenantIntent(tenant)?.let { navigationManager.show(it) } }
    }

    private fun openSuggestTenant() {
        intentProvider.openCoursesIntent()?.let { navigationManager.show(it) }
    }
}
