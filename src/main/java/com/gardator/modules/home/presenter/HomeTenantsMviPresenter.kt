/*
 * Runs the suggested-clubs list on the home screen. A load action emits a loading result, picks
 * the best coordinate at hand and asks the tenant interactor for clubs around it. Enabling
 * location first obtains a location with permission and then reloads the same way. Each result
 * replaces the whole view state in reduce, and clubs are mapped to list items there. Clicks and
 * suggestions are not handled here.
 */
package com.gardator.modules.home.presenter

import com.dalsatia.model.tenant.Tenant
import com.gardator.common_utils.interactor.ISuggestedTenantInteractor
import com.gardator.foundation.model.Coordinate
import com.gardator.modules.home.view.HomeTenantsViewAction
import com.gardator.modules.home.view.HomeTenantsViewState
import com.gardator.modules.home.view.HomeTenantsViewStateItem
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.location.ILocationManager
import com.gardator.mozart.managers.location.LocationPermissionRequest
import com.gardator.mozart.managers.location.findOptimisticLocation
import com.gardator.mozart.managers.location.model.LocationServiceStatus

class HomeTenantsMviPresenter(
    private val locationManager: ILocationManager,
    private val tenantInteractor: ISuggestedTenantInteractor,
) : MVIPresenter<HomeTenantsViewState, HomeTenantsViewAction, HomeTenantsActionResult>(
    initialState = HomeTenantsViewState.loading,
) {
    /**
     * Every result yields a fresh state instead of a copy. A loaded result maps each club through
     * toViewStateItem, keeping the list order, and passes the location flag along unchanged.
     */
    override fun reduce(
        currentViewState: HomeTenantsViewState,
        result: HomeTenantsActionResult,
    ): HomeTenantsViewState =
        when (result) {
            is HomeTenantsActionResult.isLoading ->
                HomeTenantsViewState.loading

            is HomeTenantsActionResult.allTenantsLoaded ->
                HomeTenantsViewState.tenantsLoaded(
                    result.tenants.map { toViewStateItem(it) },
                    result.locationEnabled,
                )

            is HomeTenantsActionResult.error -> HomeTenantsViewState.error
        }

    override fun performAction(
        action: HomeTenantsViewAction,
        results: (HomeTenantsActionResult) -> Unit,
    ) {
        when (action) {
            is HomeTenantsViewAction.loadTenants -> {
                results(HomeTenantsActionResult.isLoading)
                val location = locationManager.lastLocation
                // lastLocation may be null. In that case the manager's coordinate is used, and no
                // permission request is made; with neither, the clubs load around the default coordinate.
                val coordinate = location?.coordinate ?: locationManager.getCoordinate() ?: locationManager.defaultCoordinate
                loadTenants(coordinate, results)

            }

            is HomeTenantsViewAction.enableLocation -> {
                enableLocation(results)
            }

            // Handled by the navigation and events middlewares.
            is HomeTenantsViewAction.tenantClicked, HomeTenantsViewAction.suggestTenant -> Unit
        }
    }

    /**
     * Asks for permission with LocationPermissionRequest.always. Loading is emitted only once a
     * location is found; if none is found, nothing is emitted and the current list stays on
     * screen.
     */
    private fun enableLocation(result: (HomeTenantsActionResult) -> Unit) {
        locationManager.findOptimisticLocation(
            LocationPermissionRequest.always,
            timeout = 5.0,
        ).onFulfilled {
            result(HomeTenantsActionResult.isLoading)
            loadTenants(it.coordinate, result)
        }
    }

    /**
     * The clubs are read from the interactor's suggestedTenants after the load succeeds, not from
     * the promise value. The location flag is checked at completion time, so it reflects any
     * permission granted meanwhile. Any failure ends in the error state.
     */
    fun loadTenants(
        userCoordinate: Coordinate,
        results: (HomeTenantsActionResult) -> Unit,
    ) {
        tenantInteractor.loadSuggestedTenants(
            coordinate = userCoordinate,
            loadRadius = 50_000,
        ).onFulfilled {
            results(
                HomeTenantsActionResult.allTenantsLoaded(
                    tenants = tenantInteractor.suggestedTenants,
                    locationEnabled =
                        locationManager.getServiceStatus() == LocationServiceStatus.authorized,
                ),
            )
        }.fail {
            results(HomeTenantsActionResult.error)
        }
    }

    /**
     * The first image of the club is its picture; the city stands for its address.
     */
    fun toViewStateItem(tenant: Tenant): HomeTenantsViewStateItem =
        HomeTenantsViewStateItem(
            id = tenant.id.value,
            data = tenant,
            name = tenant.name,
            picture = tenant.images.firstOrNull(),
            address = tenant.address.city,
        )

}
