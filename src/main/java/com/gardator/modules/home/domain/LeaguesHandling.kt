/*
 * Counts open public leagues with free places for the home badge. It builds search options from
 * the activity filter, user data and the stored badge date, and queries the activity service. It
 * skips the query when the last options need no reload. Resetting the badge stores the current
 * time, so later counts use that as the creation date bound.
 */
package com.gardator.modules.home.domain

import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.model.activity.ActivityGender
import com.dalsatia.model.level.Level
import com.dalsatia.model.people.Gender
import com.dalsatia.service.IActivityService
import com.dalsatia.service.IFavoriteService
import com.dalsatia.service.request.LeagueFetchOptions
import com.gardator.foundation.model.Coordinate
import com.gardator.modules.home.model.HomeActivitiesFilter
import com.gardator.modules.home.util.LoadedData
import com.gardator.modules.home.util.shouldReload
import java.util.Date

class LeaguesHandling(
    private val favoriteService: IFavoriteService,
    private val activityService: IActivityService,
    private val storage: IKeyValueStorage,
) : ILeaguesHandling {

    /**
     * The options of the most recent search and whether it is still running; null before the first
     * load.
     */
    private var loadedLeagues : LoadedData<LeagueFetchOptions>? = null

    /**
     * Level and the gender derived from the user's gender apply only when userFiltered is true,
     * and null counts as false. Explicit filter genders are always used.
     */
    override fun loadLeagues(filter: HomeActivitiesFilter, userCoordinate: Coordinate?, level: Level?, gender: Gender?, onNew: (Int) -> Unit) {
        val options = LeagueFetchOptions.openPublic().withAvailablePlaces()
            .withSportId(filter.sportId)
            .withStartDate(filter.date)
            .withLevel(level?.levelValue.takeIf { filter.userFiltered == true })
            .withGenders(filter.genders ?: ActivityGender.forGender(gender).takeIf { filter.userFiltered == true })
            .copy(registrationTypes = filter.tournamentRegistrationTypes)
            .withFromCreationDate(storage.getLeaguesBadgeDate())
            .run {
                // The scope is chosen in this order: favourite tenants, then one tenant, then a
                // radius around the filter address or else the user coordinate.
                if (filter.favorites == true) {
                    withTenantIds(favoriteService.favorites?.map { it.id })
                } else {
                    filter.tenant?.let { withTenantId(it.id) }
                        ?: withCoordinate(
                            coordinate = filter.address?.coordinate ?: userCoordinate,
                            radius = filter.radius
                        )
                }
            }

        // When the previous options need no reload, nothing is fetched and onNew is not called.
        // Otherwise the new options are recorded as loading before the search starts.
        loadedLeagues?.takeIf{ !shouldReload(it, options) } ?: run {
            loadedLeagues = LoadedData(options, loading = true)
            // onNew runs only when the search succeeds; it gets the count the service returns.
            activityService.searchLeagues(options).onFulfilled{ count ->
                loadedLeagues?.loading = false
                onNew(count)
            }
        }
    }

    /**
     * Later loads pass this time as the creation date bound.
     */
    override fun resetBadge() {
        storage.setLeaguesBadgeDate(Date())
    }
}
