/*
 * Declares the location screens other modules can open. Each method returns an INavigationIntent
 * built from the given flags, and the chosen result goes back through the supplied callback.
 */
package com.gardator.modules.location.coordinator

import com.dalsatia.model.config.Sport
import com.gardator.modules.location.presenter.community.CommunityLocationSearchMode
import com.gardator.mozart.coordinator.IMainCoordinator
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

interface ILocationCoordinator : IMainCoordinator {
    fun openAddressFinderComplete(allLocationsAllowed: Boolean, callback: AddressLocationCallback): INavigationIntent
    fun openAddressFinderPlaces(allLocationsAllowed: Boolean, resolvedAddress: Boolean, callback: AddressLocationCallback): INavigationIntent
    /**
     * The callback receives the selected item typed as Any.
     */
    fun openCommunityLocationSearch(
        sport: Sport,
        fromUploadScore: Boolean,
        searchMode: CommunityLocationSearchMode,
        courtsEnabled: Boolean,
        selectItemCallback: (Any) -> Unit
    ): INavigationIntent
}
