/*
 * Describes one fixed location-finder option whose values are all constants: it shows history,
 * cannot be selected, leaves out tenants and addresses, and uses the BOTH search type.
 */
package com.gardator.modules.location.presenter

import com.gardator.modules.location.R
import com.gardator.modules.location.model.LocationFinderSearchType

class LocationFinderCompleteUseCase : ILocationFinderUseCase {

    override val id: String = "COMPLETE"

    override val title: Int = R.string.location_finder_complete_title

    override val subtitleRes: Int = R.string.location_finder_complete_subtitle

    override val iconRes: Int = R.string.location_finder_complete_icon

    override val isHistory: Boolean = true

    override val isSelectable: Boolean = false

    override val isTenant: Boolean = false

    override val isAddress: Boolean = false

    /**
     * LocationFinderPlacesUseCase uses PLACES_ONLY instead, so this type field is what separates
     * the two options' searches.
     */
    override val searchType: LocationFinderSearchType = LocationFinderSearchType.BOTH
}
