/*
 * Holds what the address-finder screen renders: the query text, whether the user is being located,
 * whether all-locations is offered, and separate history, place and tenant lists.
 */
package com.gardator.modules.location.view

import com.gardator.modules.location.model.LocationAddressFinderItem
import com.gardator.mozart.architecture.mvi.ViewState

data class LocationAddressFinderViewState(
    val searchQuery: String,
    val isLocalizingUser: Boolean,
    val allLocationsAllowed: Boolean,
    val historyItems: List<LocationAddressFinderItem>,
    val places: List<LocationAddressFinderItem>,
    val tenants: List<LocationAddressFinderItem>
) : ViewState
