/*
 * Turns taps in the match location section into navigation. A tenant tap tries to show the
 * tenant's detail screen, while a map tap, or a tenant case that cannot be resolved, opens the
 * venue in an external map. Both paths read the match from the interactor at tap time. While the
 * tenant is fetched the presenter is told to show loading, and the always handler clears it
 * whether the fetch succeeds or fails.
 */
package com.gardator.modules.match.middleware.detail

import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.ITenantService
import com.gardator.modules.match.coordinator.MatchIntentProvider
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.view.detail.viewState.MatchDetailLocationActionResult
import com.gardator.modules.match.view.detail.viewState.MatchDetailLocationViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailLocationViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.tabbar.ITabBarNavigationManager
import com.gardator.mozart.managers.outgoing.IOutgoingManager

class MatchDetailLocationNavigationMiddleware(val interactor: MatchDetailInteractor,
                                              val tenantService: ITenantService,
                                              val externalIntentProvider: MatchIntentProvider.External,
                                              val navigationManager: ITabBarNavigationManager,
                                              val outgoingManager: IOutgoingManager): MVIMiddleware<MatchDetailLocationViewState, MatchDetailLocationViewAction, MatchDetailLocationActionResult>() {
    override fun onAction(action: MatchDetailLocationViewAction, presenter: MVIPresenter<MatchDetailLocationViewState, MatchDetailLocationViewAction, MatchDetailLocationActionResult>) {
        when(action) {
            MatchDetailLocationViewAction.onTapTenantDetail -> this.openTenantDetail(presenter)
            MatchDetailLocationViewAction.onTapTenantMap -> this.openMaps()
            else -> Unit
        }
    }

    private fun openTenantDetail(presenter: MVIPresenter<MatchDetailLocationViewState, MatchDetailLocationViewAction, MatchDetailLocationActionResult>) {
        // A missing match, tenant or tenant id all lead straight to the map fallback below.
        val id = interactor.match?.tenant?.tenantId

        if (id != null) {
            presenter.dispatch(MatchDetailLocationViewAction.loading(true))

            // The id is rewrapped into the tenant service's own TenantId type before fetching; if
            // the fetch fails the map is opened instead.
            tenantService.fetchTenant(TenantId(id.value))
                    .onFulfilled {
                        val fragment = externalIntentProvider.tenantDetailIntent(it)
                        // A null screen from the provider shows nothing and does not fall back to
                        // the map.
                        if (fragment != null) navigationManager.show(fragment)
                    }.fail { openMaps() }
                    .always { presenter.dispatch(MatchDetailLocationViewAction.loading(false)) }

        } else {
            openMaps()
        }
    }

    private fun openMaps() {
        val match = interactor.match ?: return
        // Without a match or a coordinate on its address, no map is opened and the tap is silently
        // dropped.
        val coordinate = match.locationInfo.address.coordinate ?: return

        outgoingManager.openMap(coordinate.lat, coordinate.lon, match.locationInfo.name)
    }
}
