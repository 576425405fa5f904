/*
 * Posts app events about the home tenant suggestions. Results of tenant loading become a
 * tenantSuggestionEmpty event carrying a reason text, and a tenant click becomes a tenantOpen
 * event. It reacts to both action results and view actions and keeps no state.
 */
package com.gardator.modules.home.middleware

import com.dalsatia.model.tenant.Tenant
import com.gardator.modules.home.event.HomeEvent
import com.gardator.modules.home.presenter.HomeTenantsActionResult
import com.gardator.modules.home.view.HomeTenantsViewAction
import com.gardator.modules.home.view.HomeTenantsViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

class HomeTenantsMviEventsMiddleware(private val appEventManager: IAppEventManager) : MVIMiddleware<HomeTenantsViewState, HomeTenantsViewAction, HomeTenantsActionResult>() {

    override fun onActionResult(result: HomeTenantsActionResult, presenter: MVIPresenter<HomeTenantsViewState, HomeTenantsViewAction, HomeTenantsActionResult>) {
        when (result) {
            is HomeTenantsActionResult.allTenantsLoaded -> if (result.tenants.isEmpty()) {
                appEventManager.post(HomeEvent.tenantSuggestionEmpty(if (result.locationEnabled) "No Clubs in Area" else "No GPS Permission"))
            }
            is HomeTenantsActionResult.error -> {
                appEventManager.post(HomeEvent.tenantSuggestionEmpty("Loading Error"))
            }
            else -> {
                // do nothing
            }
        }
    }

    override fun onAction(action: HomeTenantsViewAction, presenter: MVIPresenter<HomeTenantsViewState, HomeTenantsViewAction, HomeTenantsActionResult>) {
        when (action) {
            is HomeTenantsViewAction.tenantClicked -> (action.item.data as? Tenant)
                    ?.let { appEventManager.post(HomeEvent.tenantOpen(it)) }
            else -> {
                // do nothing
            }
        }
    }

}
