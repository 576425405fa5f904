/*
 * Turns saved activity-list filters into league search options. buildOptions starts from empty
 * options and applies, in order, sport and start date, then one tenant or location restriction,
 * then gender and level, then available places. Each step passes its result to the next.
 */
package com.gardator.modules.communicator

import com.dalsatia.model.activity.ActivityGender
import com.dalsatia.model.level.Level
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.IFavoriteService
import com.dalsatia.service.ILevelService
import com.dalsatia.service.cache.user.IUserServiceCache
import com.dalsatia.service.findLevel
import com.dalsatia.service.request.LeagueFetchOptions
import com.gardator.common_utils.interactor.ActivityListInteractorFilter
import com.gardator.foundation.model.Coordinate

class LeagueFetchOptionsBuilder(
    private val userService: IUserServiceCache,
    private val favoriteService: IFavoriteService,
    private val levelService: ILevelService
) {

    /**
     * Only the first matching case applies, in this order: favorite tenants, the filter's tenant,
     * the saved address, then the user's position. Example: a filter with both a tenant and an
     * address searches that tenant only, and the radius is not used.
     */
    private fun applyFilters(
        options: LeagueFetchOptions,
        filter: ActivityListInteractorFilter,
        tenantId: TenantId?,
        addressCoordinate: Coordinate?,
        userCoordinate: Coordinate?
    ): LeagueFetchOptions {
        return when {
            favoriteService.hasFavoriteTenants(filter) ->
                options.withTenantIds(favoriteService.favorites?.map { it.id })
            tenantId != null -> options.withTenantId(tenantId)
            addressCoordinate != null -> options.withCoordinate(addressCoordinate, filter.radius)
            userCoordinate != null -> options.withCoordinate(userCoordinate, filter.radius)
            else -> options
        }
    }

    /**
     * The filter's genders are set first. When isUserFiltered is on, the user's level is added if
     * one is found. The user's gender replaces the filter's genders only when that list is empty,
     * not null.
     */
    private fun applyLevelAndGender(options: LeagueFetchOptions, filters: ActivityListInteractorFilter) =
        options.withGenders(filters.genders).run {
            // When isUserFiltered is false, the options keep only the filter's genders.
            filters.isUserFiltered.let { shouldFilter ->
                if (shouldFilter) {
                    val minLevel: Level? = levelService.findLevel(filters.sportId, true)
                    var updatedLeagueOptions = this
                    minLevel?.let {
                        updatedLeagueOptions = updatedLeagueOptions.withLevel(it.levelValue)
                    }

                    val genders: List<ActivityGender>? =
                        ActivityGender.forGender(userService.user.value?.gender)
                            ?.takeIf { filters.genders?.isEmpty() == true }

                    genders?.let { updatedLeagueOptions = updatedLeagueOptions.withGenders(it) }

                    updatedLeagueOptions
                } else {
                    this
                }
            }
        }

    /**
     * userCoordinate matters only when the filters have no favorite tenants, no tenant and no
     * address coordinate. Available places is added last, and only when the filter asks for it.
     */
    fun buildOptions(
        filters: ActivityListInteractorFilter,
        userCoordinate: Coordinate?
    ): LeagueFetchOptions {
        val addressCoordinate = filters.address?.coordinate
        return LeagueFetchOptions()
            .withSportId(filters.sportId)
            .withStartDate(filters.date)
            .run { applyFilters(this, filters, filters.tenant?.id, addressCoordinate, userCoordinate) }
            .run { applyLevelAndGender(this, filters) }
            .run { if (filters.isAvailablePlaces) withAvailablePlaces() else this }
    }
}
