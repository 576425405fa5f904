/*
 * Runs the availability search: it picks a search centre, loads favourite, nearby and previously
 * played tenants, then fetches their availability in pages and exposes filtered, sorted results
 * plus a status for observers. search stores the settings in the filter, and every assignment to
 * filter is written to file storage. It then bumps searchGeneration and either loads the
 * configuration, reloads tenants, or reloads only availability for cached tenants. Each
 * asynchronous callback compares its captured generation with searchGeneration and stops if a
 * newer search began. Assigning results re-runs applyFilters, which rebuilds filteredResults.
 */
package com.gardator.modules.availability.interactor

import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONTransformer
import com.gardator.foundation.logger.Log
import com.gardator.foundation.storage.IFileStorage
import com.dalsatia.model.config.Sport
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Address
import com.dalsatia.model.generic.Id
import com.dalsatia.model.tenant.ResourceAvailability
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.service.IAvailabilityService
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.IFavoriteService
import com.dalsatia.service.IMatchService
import com.dalsatia.service.ITenantService
import com.dalsatia.service.IUserService
import com.dalsatia.service.request.PaginationOptions
import com.gardator.foundation.extension.copyToList
import com.gardator.foundation.extension.excluding
import com.gardator.foundation.extension.indexOfOrNull
import com.gardator.foundation.extension.addHours
import com.gardator.foundation.extension.isInFuture
import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.model.DateRange
import com.gardator.foundation.model.TimeZoneDateRange
import com.gardator.foundation.observable.ThreadMutableLiveData
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.whenAll
import com.gardator.foundation.promise.whenAll
import com.gardator.general.Constants
import com.gardator.mozart.managers.location.ILocationManager
import java.math.BigDecimal
import kotlin.math.ceil
import kotlin.math.min

private val fileName = "availability_search_filters.json"

/**
 * Returns null when the file is missing, empty or not valid JSON, or when the filter cannot be
 * built from it; both failures are logged as warnings.
 */
fun readSearchFilter(storage: IFileStorage): AvailabilitySearchFilter? {
    val data = storage.readData(fileName)

    return data?.let {
        val transformer = JSONTransformer(
            initObject = { json -> AvailabilitySearchFilter(json) }
        )

        if (data.isEmpty()) return@let null

        try {
            val json = JSONObject(org.json.JSONObject(data.toString(Charsets.UTF_8)))
            var jsonToParse = json
            // If the transformer defines a jsonKey, the filter is read from the object under that
            // key instead of the root.
            transformer.jsonKey?.let { key ->
                jsonToParse = json.getJSONObject(key)
            }
            try {
                transformer.initObject(jsonToParse)
            } catch (e: Exception) {
                Log.warning(
                    tag = "JSONTransformer",
                    message = "Can not instantiate object of type ${AvailabilitySearchFilter::class.simpleName} because ${e.cause}",
                )
                null
            }
        } catch (e: Exception) {
            Log.warning(
                tag = "JSONTransformer",
                message = "Can not transform object of type ${AvailabilitySearchFilter::class.simpleName} because $e",
            )
            null
        }
    }
}

fun writeSearchFilter(storage: IFileStorage, filters: AvailabilitySearchFilter) {
    try {
        val data = filters.toJSONObject().toByteArray()
        storage.write(data = data, fileName = fileName)
    } catch (e: Exception) {
        // Failing to persist the filters is ignored
    }
}


class AvailabilitySearchInteractor(filter: AvailabilitySearchFilter?,
						   private val locationManager: ILocationManager,
						   private val availabilityService: IAvailabilityService,
						   private val configurationService: IConfigurationService,
						   private val favoriteService: IFavoriteService,
						   private val matchService: IMatchService,
						   private val tenantService: ITenantService,
						   private val userService: IUserService,
						   private val fileStorage: IFileStorage) {

	/**
	 * pageSize tenants share one availability request; tenantPageSize is the page size of the
	 * nearby-tenant fetch.
	 */
	companion object Defaults {
		private val searchWindowDays = Constants.searchWindowDays
		private const val pageSize = 4
		private const val tenantPageSize = 40
		const val maxSearchPages = 8
		private const val maxBookingDays = 90
	}
	// Incremented on every search so callbacks of older searches are ignored
	private var searchGeneration: Int = 0
	private var lastError: Exception? = null
	/**
	 * An explicit filter wins over the stored one, which wins over the defaults. This initial
	 * value bypasses the setter, so only later assignments reach storage.
	 */
	private var filter = filter ?: readSearchFilter(fileStorage) ?: AvailabilitySearchFilter()
		set(newValue) {
			field = newValue
			writeSearchFilter(fileStorage, newValue)
		}
	val status = ThreadMutableLiveData<AvailabilitySearchInteractorStatus>()
	/**
	 * The setter re-applies the filters, so filteredResults always follows results.
	 */
	var results: List<AvailabilitySearchInteractorResult> = listOf()
		private set(newValue) {
			field = newValue
			applyFilters()
		}
	var filteredResults: List<AvailabilitySearchInteractorResult> = listOf()
		private set

	/**
	 * On success, search runs again with no arguments, reusing the saved filter and starting a
	 * newer generation; since status is then loadingConfiguration, that call goes on to reload
	 * tenants.
	 */
	private fun fetchConfiguration() {
		val searchCount = searchGeneration

		status.value = AvailabilitySearchInteractorStatus.loadingConfiguration

		configurationService.loadConfiguration()
			.onFulfilled { search() }
			.fail { error ->
				if (searchCount != searchGeneration) return@fail
				lastError = error
				status.value = AvailabilitySearchInteractorStatus.error
			}
	}

	/**
	 * Example: 10 results give ceil(10 / 4) = 3 pages.
	 */
	private fun pageCount(): Int = ceil(results.size.toDouble() / pageSize).toInt()

	/**
	 * Without a user session this resolves at once to an empty list; otherwise the recent-match
	 * tenants are requested in descending match-count order.
	 */
	private fun fetchMatchSummaries(sport: Sport): Promise<List<Tenant>> =
		userService.observeUserSession().value?.let { userId ->
			matchService.fetchMatchTenantSummariesLastThreeMonths(userId, sport.id, null).flatMap { userMatch ->
				tenantService.fetchTenantsByIds(userMatch.sortedBy { match -> -match.count }.map { it.tenantId })
			}.thenReturn(listOf())
		} ?: Promise(listOf())

	private fun fetchAvailabilityPage(searchCount: Int, sportId: SportId, page: Int): Promise<List<ResourceAvailability>> {
		// A stale generation or a page past the end gives an already resolved empty promise.
		if (searchCount != searchGeneration || pageCount() <= page) return Promise(listOf())

		// Example with 10 results: page 2 covers indexes 8 until min(12, 10) = 10, so the last
		// page holds two tenants.
		val from = page * pageSize
		val to = min(from + pageSize, results.size)
		val searchResults = results.subList(from, to)
		val tenantIds = searchResults.map { it.tenant.id }
		searchResults.forEach { it.setLoading(true) }

		// The whole page goes out in one request with the current dateRange, and every result of
		// the page receives the full response through updateAvailabilities.
		return availabilityService.findAvailability(sportId, tenantIds, dateRange)
			.onFulfilled { searchAvailabilities ->
				if (searchCount != searchGeneration) return@onFulfilled
				searchResults.forEach { result -> result.updateAvailabilities(searchAvailabilities) }
			}
			.always {
				if (searchCount != searchGeneration) return@always
				applyFilters()
				searchResults.forEach { it.setLoading(false) }
			}
	}

	/**
	 * Needs a configuration entry for the selected sport; with no tenants, the search finishes
	 * straight away as loaded.
	 */
	private fun loadAvailability() {
		val searchSport = sport
		if (searchSport == null) {
			status.value = AvailabilitySearchInteractorStatus.error

			return
		}

		if (results.isEmpty()) {
			status.value = AvailabilitySearchInteractorStatus.loaded

			return
		}

		val searchCount = searchGeneration
		results.forEach { it.setLoading(true) }

		status.value = AvailabilitySearchInteractorStatus.loadingAvailability
		// All pages are requested at once; after each page settles, the loading status is posted
		// again while any result is still loading, so observers can update progress.
		val promises: List<Promise<List<ResourceAvailability>>> = (0 until pageCount()).map { page ->
			fetchAvailabilityPage(searchCount, searchSport.id, page).always {
				if (searchCount != searchGeneration) return@always
				if (results.any { it.isLoading }) status.value = AvailabilitySearchInteractorStatus.loadingAvailability
			}
		}

		// Once the combined promise settles, the search is marked loaded unless a newer search has
		// started.
		promises.whenAll().always {
			if (searchCount != searchGeneration) return@always
			status.value = AvailabilitySearchInteractorStatus.loaded
		}
	}

	private fun processResultsByRelevance(
		favoriteTenants: List<Tenant>,
		nearbyTenants: List<Tenant>,
		previousMatchTenants: List<Tenant>,
	): List<AvailabilitySearchInteractorResult> {
		// Orders tenants in relevance groups: favourites that were also played (by position in the
		// match list), other played tenants, other favourites by distance from coordinate, then
		// nearby tenants. Example: favourites [A, B], played [B, C], nearby [C, D] give [B, C, A,
		// C, D] before copyToList.
		val tenants = listOf(
			// #1 Favorites & previous matches
			favoriteTenants.intersect(previousMatchTenants).sortedBy { previousMatchTenants.indexOfOrNull(it) ?: favoriteTenants.indexOfOrNull(it) ?: 0 },

			// #2 Previous matches
			previousMatchTenants excluding favoriteTenants,

			// #3 Favorites
			(favoriteTenants excluding previousMatchTenants).sortedBy { it.address.coordinate?.distanceTo(coordinate, false) ?: 0.0 },

			// #4 Rest
			nearbyTenants
		).flatten().copyToList()

		// Results at maxRadius or farther are dropped, and this applies to favourites and played
		// tenants too.
		return tenants.map { tenant ->
			AvailabilitySearchInteractorResult(tenant, coordinate)
		}.filter {
			// Discard tenants beyond `maxRadius`
			it.distance < maxRadius
		}
	}

	private fun searchTenants(sport: Sport): Promise<List<Tenant>> =
		tenantService.fetchNearbyTenants(
			coordinate,
			maxRadius,
			sport.id,
			PaginationOptions().withSize(tenantPageSize)
		)

	private fun loadTenants() {
		val searchSport = sport ?: return

		// Clearing results also clears filteredResults through the setter before the new tenants
		// arrive.
		results = listOf()
		status.value = AvailabilitySearchInteractorStatus.loadingTenants

		val searchCount = searchGeneration

		// With the favourites location, only favourite tenants are used, in the order returned;
		// otherwise the three sources load together and are merged by relevance.
		val promise: Promise<List<AvailabilitySearchInteractorResult>> = if (isFavoritesLocation) favoriteService.fetchFavoriteIds().map { tenants ->
			tenants.map { AvailabilitySearchInteractorResult(it, coordinate) }
		} else whenAll(
			favoriteService.fetchFavoriteIds(),
			searchTenants(searchSport),
			fetchMatchSummaries(searchSport)
		).map { (favorites, nearby, summary) -> processResultsByRelevance(favorites, nearby, summary) }

		promise
			.onFulfilled { searchResults ->
				if (searchCount != searchGeneration) return@onFulfilled
				results = searchResults
				loadAvailability()
			}
			.fail { error ->
				if (searchCount != searchGeneration) return@fail
				lastError = error
				status.value = AvailabilitySearchInteractorStatus.error
			}
	}

	fun search(sportId: SportId? = null, dateRange: TimeZoneDateRange? = null, location: AvailabilitySearchInteractorLocation? = null) {
		// A new sport drops the resource filters; any argument left null keeps the stored value.
		filter = filter.withSportId(sportId ?: filter.sportId,
			filters = if (sportId != null) null else filter.resourceProperties,
			dateRange = dateRange ?: filter.dateRange,
			location = location ?: filter.location)
		// Invalidates the callbacks of any search still in flight.
		searchGeneration++
		lastError = null

		if (configurationService.configuration == null) {
			fetchConfiguration()

			return
		}

		val currentStatus = status.value
		// Only a plain re-run, with no new sport or location, after a finished or ongoing load
		// reuses the cached tenants; the first search, a failed one, or one that waited for
		// configuration reloads tenants.
		if (location == null && sportId == null && currentStatus != null
			&& currentStatus != AvailabilitySearchInteractorStatus.loadingConfiguration
			&& currentStatus != AvailabilitySearchInteractorStatus.error) {
			loadAvailability()	// Load availability data for the cached results
		} else {
			loadTenants() // A different area/sport was selected or we failed to load
		}
	}

	fun refresh() {
		// dateRange differs from the stored range when none is stored or the stored one has ended,
		// so the search moves to a fresh window; otherwise only the first call, with status still
		// null, starts a search.
		if (filter.dateRange != dateRange) search(dateRange = dateRange) // Reload if dates changed
		else if (status.value == null) search(location = filter.location) // First load
	}

	val sort get() = filter.sorting
	val radius get() = filter.radius
	val hasCoordinateLocation get() = location is AvailabilitySearchInteractorLocation.coordinate
	val location get() = filter.location

	val isAtDefaultLocation get() = coordinate == locationManager.defaultCoordinate
	val coordinate: Coordinate get() {
		// Prefer the currently selected address
		(location as? AvailabilitySearchInteractorLocation.address)?.address?.coordinate?.let { return it }
		// Next, the selected coordinate
		(location as? AvailabilitySearchInteractorLocation.coordinate)?.coordinate?.let { return it }
		// Next, the last device location
		locationManager.lastLocation?.coordinate?.let { return it }
		// Finally, use the default coordinate
		return locationManager.defaultCoordinate
	}
	val address: Address? get() = (filter.location as? AvailabilitySearchInteractorLocation.address)?.address

	/**
	 * Fixed at the default distance; the user-selected radius is applied separately through
	 * matches in applyFilters.
	 */
	val maxRadius: Int get() = AvailabilitySearchFilter.Defaults.defaultDistance

	val dateRange: TimeZoneDateRange get() {
		val range = filter.dateRange
		// A stored range is used only while its end is still in the future; otherwise a new window
		// starts at the service's current date.
		if (range != null && range.to.isInFuture()) return range

		return TimeZoneDateRange(DateRange(availabilityService.currentDate,
			availabilityService.currentDate.addHours(searchWindowDays)))
	}

	fun updateFilters(filters: Map<Id, List<Id>>?, mode: AvailabilitySearchInteractorMode,
					  sorting: AvailabilitySearchInteractorSort,
					  radius: Int) {
		filter = filter.withModeSortingRadiusFilters(mode, sorting, radius, filters)
		applyFilters()

		// Reassigning the current status notifies observers so they re-read filteredResults.
		status.value = status.value
	}

	val filters get() = filter.resourceProperties
	val mode get() = filter.mode
	/**
	 * Each result first receives the resource filters; results failing matches are then dropped
	 * and the rest sorted, with relevance keeping the order built by processResultsByRelevance.
	 */
	private fun applyFilters() {
		results.forEach { result -> result.applyFilters(filters) }
		val results = results.filter { result ->
			result.matches(filters, mode, radius, isFavoritesLocation)
		}

		filteredResults = when (sort) {
			AvailabilitySearchInteractorSort.distance -> results.sortedBy { it.distance }
			// Results without a cheapest price sort after every price below Int.MAX_VALUE.
			AvailabilitySearchInteractorSort.price -> results.sortedBy { it.cheapestPrice?.amount ?: BigDecimal(Int.MAX_VALUE) }
			AvailabilitySearchInteractorSort.relevance -> results
		}
	}

	/**
	 * While availability loads, progress is the share of results no longer loading; for example, 3
	 * of 12 done gives 0.25.
	 */
	val progress: Double get() = when (status.value) {
		AvailabilitySearchInteractorStatus.loadingConfiguration,
		AvailabilitySearchInteractorStatus.loadingTenants -> 0.0
		AvailabilitySearchInteractorStatus.loadingAvailability -> results.filter { !it.isLoading }.size / results.size.toDouble()
		else -> 1.0
	}

	/**
	 * Null until the configuration is loaded, or when it has no entry for the stored sport;
	 * loadAvailability then reports an error and loadTenants returns early.
	 */
	val sport get() = configurationService.configuration?.configurationForSport(filter.sportId)
	fun getSports() = configurationService.configuration?.sports ?: listOf()
	val isFavoritesLocation: Boolean get() = filter.location == AvailabilitySearchInteractorLocation.favorites

	private val hourExpandKey = "timeSelectorHourExpandKey"


}
