/*
 * Handles the map and tenant taps in the match detail location section. A map tap opens the
 * coordinates of the match location in an external map through the outgoing manager. A tenant tap
 * fetches the tenant from the tenant service and shows its detail screen through the tab bar
 * navigation manager. It falls back to the map when there is no tenant id or the fetch fails.
 * While the fetch runs, it dispatches loading actions back through the presenter.
 */
package com.gardator.modules.match.middleware.detail.navigator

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

class MatchDetailLocationNavigationMiddleware(private val interactor: MatchDetailInteractor,
                                              private val tenantService: ITenantService,
                                              private val externalIntentProvider: MatchIntentProvider.External,
                                              private val navigationManager: ITabBarNavigationManager,
                                              private val outgoingManager: IOutgoingManager
    ): MVIMiddleware<MatchDetailLocationViewState, MatchDetailLocationViewAction, MatchDetailLocationActionResult>() {


    override fun onAction(action: MatchDetailLocationViewAction, presenter: MVIPresenter<MatchDetailLocationViewState, MatchDetailLocationViewAction, MatchDetailLocationActionResult>) {

        when(action){

            MatchDetailLocationViewAction.onTapTenantMap->{
                openMap()
            }
            MatchDetailLocationViewAction.onTapTenantDetail ->{
                openTenantDetail(presenter = presenter)
            }
            else -> Unit
        }
    }

    private fun openMap(){

        val match = interactor.match ?: return
        // The map is skipped when the match address has no coordinate. The location name becomes
        // the map title.
        val location = match.locationInfo.address.coordinate ?: return

        outgoingManager.openMap(latitude = location.lat,longitude = location.lon,title = match.locationInfo.name)
    }

    private fun openTenantDetail(presenter: MVIPresenter<MatchDetailLocationViewState, MatchDetailLocationViewAction, MatchDetailLocationActionResult>){

        val tenantId = interactor.match?.tenant?.tenantId

        if (tenantId != null) {

            // Loading is switched on before the fetch and switched off in always, so it is reset
            // after both success and failure.
            presenter.dispatch(MatchDetailLocationViewAction.loading(isLoading = true))

            // The id is rewrapped in a new TenantId built from its value before the fetch.
            tenantService.fetchTenant(TenantId(tenantId.value))
                .onFulfilled { tenant->
                    externalIntentProvider.tenantDetailIntent(tenant = tenant)?.let { intent->

                        navigationManager.show(intent)
                    }
                }.fail {
                // A failed fetch falls back to opening the map, which itself does nothing when
                // there is no match or coordinate.
                openMap()
            }.always {
                presenter.dispatch(MatchDetailLocationViewAction.loading(isLoading = false))
            }

        } else {

            openMap() //If no tenant found we just open a map
        }
    }
}
