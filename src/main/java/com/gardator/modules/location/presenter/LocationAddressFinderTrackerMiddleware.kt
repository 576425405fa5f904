/*
 * Turns MVI traffic on the address finder into analytics events. A selectedItem result posts the
 * did-select-address event with its query, address and tenant, and the appear action posts the
 * open event. Every other action and result is ignored, and the presenter argument is never read.
 */
package com.gardator.modules.location.presenter

import com.gardator.modules.location.event.LocationEvent
import com.gardator.modules.location.view.LocationAddressFinderViewAction
import com.gardator.modules.location.view.LocationAddressFinderViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

class LocationAddressFinderTrackerMiddleware(
    private val appEventManager: IAppEventManager
) :
    MVIMiddleware<
        LocationAddressFinderViewState,
        LocationAddressFinderViewAction,
        LocationAddressFinderActionResult>() {

    override fun onActionResult(
        result: LocationAddressFinderActionResult,
        presenter: MVIPresenter<LocationAddressFinderViewState, LocationAddressFinderViewAction, LocationAddressFinderActionResult>
    ) {
        // Reads the query, address and tenant from the result itself, not from view state.
        if (result is LocationAddressFinderActionResult.selectedItem) {
            appEventManager.post(
                LocationEvent.locationAddressFinderDidSelectAddress(
                    query = result.query,
                    address = result.address,
                    tenant = result.tenant
                )
            )
        }
    }

    override fun onAction(
        action: LocationAddressFinderViewAction,
        presenter: MVIPresenter<LocationAddressFinderViewState, LocationAddressFinderViewAction, LocationAddressFinderActionResult>
    ) {
        when (action) {
            // Posted each time the appear action passes through this middleware.
            LocationAddressFinderViewAction.appear -> {
                appEventManager.post(LocationEvent.locationAddressFinderOpen)
            }
            else -> Unit
        }
    }
}
