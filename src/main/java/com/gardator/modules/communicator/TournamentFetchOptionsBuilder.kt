/*
 * Builds the query options for fetching tournaments from the list filters and an optional user
 * position. build starts from the sport, date and registration-type options, then adds one
 * location filter and then the level and gender filters. It adds the default filters last, and
 * only when the available-places flag is set. Each helper takes the current options and returns
 * the next ones, so the returned value must be reassigned. The user cache, favorites and level
 * services are read only while the filters are applied.
 */
package com.gardator.modules.communicator

import com.dalsatia.model.activity.ActivityGender
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.IFavoriteService
import com.dalsatia.service.ILevelService
import com.dalsatia.service.findLevel
import com.dalsatia.service.cache.user.IUserServiceCache
import com.dalsatia.service.request.TournamentFetchOptions
import com.gardator.common_utils.interactor.ActivityListInteractorFilter
import com.gardator.foundation.model.Coordinate

class TournamentFetchOptionsBuilder(
    private val userService: IUserServiceCache,
    private val favoriteService: IFavoriteService,
    private val levelService: ILevelService,
) {

    fun build(
        filters: ActivityListInteractorFilter,
        userCoordinate: Coordinate?,
    ): TournamentFetchOptions {
        val tenantId = filters.tenant?.id
        val addressCoordinate = filters.address?.coordinate

        // The value from each later step is assigned back to options, so a dropped return value
        // would lose that filter.
        var options = TournamentFetchOptions.forTypes()
            .withSportId(filters.sportId)
            .withStartDate(filters.date)
            .withRegistrationTypes(filters.tournamentRegistrationTypes)

        options = applyLocationFilters(options, filters, tenantId, addressCoordinate, userCoordinate)
        options = applyLevelAndGenderFilters(options, filters)

        // When the flag is false this step is skipped and no default filters are added.
        if (filters.isAvailablePlaces) {
            options = options.withDefaultFilters()
        }

        return options
    }

    private fun applyLocationFilters(
        options: TournamentFetchOptions,
        filters: ActivityListInteractorFilter,
        tenantId: TenantId?,
        addressCoordinate: Coordinate?,
        userCoordinate: Coordinate?,
    ): TournamentFetchOptions {
        // Only the first matching branch applies, in order: favorites, tenant, typed address, user
        // position. For example, with both a tenant and an address set, only the tenant filter is
        // added and the radius is ignored.
        return when {
            favoriteService.hasFavoriteTenants(filters) -> {
                // If favorites is null, null is passed on as the tenant id list.
                options.withTenantIds(
                    favoriteService.favorites?.map { tenant ->
                        tenant.id
                    }?.toCollection(arrayListOf())
                )
            }
            tenantId != null -> options.withTenantId(tenantId)
            addressCoordinate != null -> options.withCoordinate(addressCoordinate, filters.radius)
            userCoordinate != null -> options.withCoordinate(userCoordinate, filters.radius)
            else -> options
        }
    }

    private fun applyLevelAndGenderFilters(
        options: TournamentFetchOptions,
        filters: ActivityListInteractorFilter,
    ): TournamentFetchOptions {
        // The filter's genders are applied first, so the user-based value below can replace them.
        var result = options.withGenders(filters.genders)

        if (filters.isUserFiltered) {
            // A level is added only when findLevel returns one for this sport; otherwise no level
            // filter is added.
            levelService.findLevel(filters.sportId, true)?.let { level ->
                result = result.withLevel(level.levelValue)
            }

            // An empty gender filter falls back to the genders matching the current user
            val user = userService.user.value
            val userGenders = ActivityGender.forGender(user?.gender)
            // Only a non-null empty list triggers the fallback; null genders keep what was applied
            // above.
            val filteredGenders = if (filters.genders?.isEmpty() == true) userGenders else null

            filteredGenders?.let {
                result = result.withGenders(it)
            }
        }

        return result
    }

}
