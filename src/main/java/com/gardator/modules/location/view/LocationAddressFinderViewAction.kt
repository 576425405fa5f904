/*
 * Lists the inputs the address-finder screen sends as MVI actions: appearing, tapping locate or
 * all-locations, choosing a result item, and changing the search text.
 */
package com.gardator.modules.location.view

import com.gardator.modules.location.model.LocationAddressFinderItem
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class LocationAddressFinderViewAction : ViewAction {

    object appear : LocationAddressFinderViewAction()
    object locateButtonTapped : LocationAddressFinderViewAction()
    data class selectItem(val item: LocationAddressFinderItem) : LocationAddressFinderViewAction()
    data class searchQueryChanged(val text: String) : LocationAddressFinderViewAction()
    object allLocationsTapped : LocationAddressFinderViewAction()
}
