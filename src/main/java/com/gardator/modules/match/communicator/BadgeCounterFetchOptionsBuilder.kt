/*
 * Turns a persisted match filter into fetch options for the badge counter. The base options copy
 * the filter's sport, tenants, dates, times, level, properties, location, genders and court flag,
 * and require available places. The price range variant reuses those options. It adds a level
 * window outside the player's own level, with bounds taken from remote config and the user's
 * stored levels.
 */
package com.gardator.modules.match.communicator

import com.dalsatia.model.config.SportId
import com.dalsatia.service.ILevelService
import com.dalsatia.service.request.MatchFetchOptions
import com.gardator.modules.match.remoteConfig.IMatchRemoteConfigurationProvider
import com.gardator.modules.match.wizard.interactor.filters.PersistedFilter
import com.gardator.modules.match.wizard.interactor.filters.timePreferences
import com.gardator.modules.match.wizard.model.locationCoordinate
import java.math.BigDecimal

class BadgeCounterFetchOptionsBuilder(private val levelService: ILevelService,
                                      private val remoteConfig: IMatchRemoteConfigurationProvider) {
    // Remote Config Getters
    private fun getMinPriceDelta(): Double = -remoteConfig.minConfidence

    /**
     * Read on every call, so remote config changes apply to the next build.
     */
    private fun getMaxPriceDelta(): Double = remoteConfig.maxDistance

    /**
     * Uses the maxValue of the user's level configuration for this sport. If there is no such
     * level or no maxValue, it falls back to 7.0, converted through a string so the BigDecimal is
     * exactly 7.0.
     */
    private fun getLevelPrice(sportId: SportId): BigDecimal =
        levelService.userLevels?.firstOrNull { it.sportId == sportId }?.levelConfiguration?.maxValue
            ?: 7.0.toString().toBigDecimal()

    /**
     * Available places is always requested, so full matches are excluded from the count.
     */
    fun buildOptions(filter: PersistedFilter): MatchFetchOptions {
        return MatchFetchOptions()
            .withSportId(filter.sportId)
            .withTenantIds(filter.tenantIds)
            .withLocalStartDays(filter.dates)
            .withTimePreferences(filter.timePreferences())
            .withLevel(filter.level)
            .withResourceProperties(filter.additionalProperties)
            .withCoordinate(filter.location.locationCoordinate(), filter.selectedDistance)
            .withAvailablePlaces(true)
            .withGenders(filter.genders)
            .withShowGardatorCourtsOnly(filter.showOnlyGardatorMatches)
    }

    /**
     * Both bounds stay null when the filter has no level.
     */
    fun buildPriceRangeOptions(filter: PersistedFilter): MatchFetchOptions {
        // The lower bound is clamped at zero and the upper at the level maximum. Example: level
        // 3.0, minConfidence 0.5, maxDistance 1.0 and max value 7.0 give from = max(0, 2.5) = 2.5
        // and to = min(7.0, 4.0) = 4.0.
        val fromPrice = filter.level?.let { BigDecimal(0.0.toString()).max(it + getMinPriceDelta().toBigDecimal()) }
        val toPrice = filter.level?.let { getLevelPrice(filter.sportId).min(it + getMaxPriceDelta().toBigDecimal()) }

        return buildOptions(filter)
            .withOutsidePlayerLevelOnly(true)
            .withOutsideLevels(
                fromPrice,
                toPrice
            )
    }
}
