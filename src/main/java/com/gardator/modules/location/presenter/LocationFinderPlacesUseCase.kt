/*
 * Describes the places option of the location finder: selectable, tenant-aware, without history,
 * and limited to the PLACES_ONLY search type. Every value is fixed except isAddress, which comes
 * from the injected remote configuration provider each time it is read.
 */
package com.gardator.modules.location.presenter

import com.gardator.modules.location.R
import com.gardator.modules.location.model.LocationFinderSearchType
import com.gardator.modules.location.remoteConfig.ILocationRemoteConfigurationProvider

class LocationFinderPlacesUseCase(
    private val remoteConfig: ILocationRemoteConfigurationProvider,
) : ILocationFinderUseCase {

    override val id: String = "PLACES"

    override val title: Int = R.string.location_finder_places_title

    override val subtitleRes: Int = R.string.location_finder_places_subtitle

    override val iconRes: Int = R.string.location_finder_places_icon

    override val isHistory: Boolean = false

    override val isSelectable: Boolean = true

    override val isTenant: Boolean = true

    /**
     * A getter rather than an initializer, so the value is whatever isEnabled() returns at the
     * time of reading, not at construction.
     */
    override val isAddress: Boolean  get() = remoteConfig.isEnabled()

    override val searchType: LocationFinderSearchType = LocationFinderSearchType.PLACES_ONLY
}
