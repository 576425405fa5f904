/*
 * Produces discovery filters by first resolving the user's location. It then combines that
 * location with the configured default sport and the user's confirmed level for that sport.
 */
package com.gardator.modules.discovery.domain

import com.dalsatia.model.config.SportId
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.ILevelService
import com.dalsatia.service.findLevel
import com.gardator.foundation.promise.Promise
import java.math.BigDecimal

class GetDiscoveryFilters(
    private val configurationService: IConfigurationService,
    private val levelService: ILevelService,
    private val getLocation: IGetUserLocation
) : IGetDiscoveryFilters {

    private companion object {
        @Deprecated("@Remove on multisport release, get sportId according to user changes")
        private val defaultSportId = SportId.PADEL
    }

    private val sportId: SportId
        get() {
            // Falls back to padel when the configuration has no default sport.
            return configurationService.defaultSport?.id ?: defaultSportId
        }

    private val userLevel: BigDecimal?
        get() {
            // Only a level with confirmed status counts; the value is null when none is found.
            return levelService.findLevel(sportId, withStatusConfirmed = true)?.levelValue
        }

    override fun loadFilters(): Promise<DiscoveryFilters> {
        // The sport and level getters run inside the background continuation, so they reflect the
        // services at the time the location resolves. Distance stays null and the tenant list
        // stays empty.
        return getLocation.loadCurrentLocation(1.0)
            .flatMapInternal(inBackground = true) { location ->
                Promise(
                    DiscoveryFilters(
                        sportId,
                        userLevel,
                        location.coordinate,
                        null,
                        emptyList()
                    )
                )
            }
    }
}
