/*
 * Builds tournament search options from the home activities filter and the user's level and
 * gender, then asks the activity service to search. The search is skipped when earlier options
 * exist and shouldReload does not return true for the new ones. The count from a successful search
 * goes to onNew. The stored badge date limits results to tournaments created after it, and
 * resetBadge moves that date to now.
 */
package com.gardator.modules.home.domain

import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.model.activity.ActivityGender
import com.dalsatia.model.level.Level
import com.dalsatia.model.people.Gender
import com.dalsatia.service.IActivityService
import com.dalsatia.service.IFavoriteService
import com.dalsatia.service.request.TournamentFetchOptions
import com.gardator.foundation.model.Coordinate
import com.gardator.modules.home.model.HomeActivitiesFilter
import com.gardator.modules.home.util.LoadedData
import com.gardator.modules.home.util.shouldReload
import java.util.Date

internal class TournamentsHandling(
	private val favoriteService: IFavoriteService,
	private val activityService: IActivityService,
	private val storage: IKeyValueStorage,
): ITournamentsHandling {

	/**
	 * Options of the latest search, assigned before the request is sent.
	 */
	private var loadedTournaments: LoadedData<TournamentFetchOptions>? = null

	override fun loadTournaments(
		filter: HomeActivitiesFilter,
		userCoordinate: Coordinate?,
		level: Level?,
		gender: Gender?,
		onNew: (newItems: Int) -> Unit,
	) {
		// The user's level applies only when userFiltered is true; explicit filter genders take
		// precedence over the user's gender, which also needs userFiltered.
		val fetchOptions = TournamentFetchOptions
			.forTypes()
			.copy(availablePlaces = true)
			.withSportId(filter.sportId)
			.withStartDate(filter.date)
			.withLevel(level?.levelValue?.takeIf { filter.userFiltered == true })
			.withGenders(filter.genders ?: ActivityGender.forGender(gender)?.takeIf { filter.userFiltered == true })
			.withRegistrationTypes(filter.tournamentRegistrationTypes)
			.withFromCreationDate(getTournamentsBadgeDate(storage))
			.let { options ->
				fun withLocation(coordinate: Coordinate?): TournamentFetchOptions {
					// Location priority: favourite tenants first, then a single chosen tenant,
					// then the filter address coordinate or else the user's coordinate with the
					// filter radius.
					return if (filter.favorites == true) options.withTenantIds(tenantIds = favoriteService.favorites?.map { it.id })
					else if (filter.tenant != null) options.withTenantId(tenantId = filter.tenant.id)
					else options.withCoordinate((filter.address?.coordinate ?: coordinate), filter.radius)
				}
				withLocation(coordinate = userCoordinate)
			}

		if (loadedTournaments != null && !loadedTournaments!!.shouldReload(fetchOptions)) {
			return
		}

		loadedTournaments = LoadedData(
			options = fetchOptions,
			loading = true
		)

		// Only the success path clears the loading flag before reporting the count.
		activityService
			.searchTournaments(fetchOptions)
			.onFulfilled{ newTournaments: Int ->
				loadedTournaments?.loading = false
				onNew(newTournaments)
			}
	}

	/**
	 * A new badge date changes the creation-date bound, so the next loadTournaments call builds
	 * different options.
	 */
	override fun resetBadge() {
		setTournamentsBadgeDate(storage, newValue = Date())
	}

}
