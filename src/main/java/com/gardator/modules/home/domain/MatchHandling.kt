/*
 * Loads the home-screen matches from the match service and counts how many of them the user has
 * not yet seen, for a badge. loadMatches runs a wizard search when the filter is valid and a
 * promoted-matches search otherwise. It skips the request when earlier options exist and
 * shouldReload does not return true for the new ones. A successful response goes through
 * processMatches, which stores validMatches and passes the unseen count to onNew; a failure clears
 * loadedMatches so the next call fetches again. resetBadge records hashes of validMatches, so it
 * reflects only the latest successful load.
 */
package com.gardator.modules.home.domain

import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.model.config.SportId
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchGameStatus
import com.dalsatia.model.match.MatchVisibility
import com.dalsatia.model.match.players
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.IMatchService
import com.dalsatia.service.IUserService
import com.dalsatia.service.request.MatchFetchOptions
import com.gardator.foundation.extension.distinct
import com.gardator.foundation.extension.withoutRange
import com.gardator.foundation.model.Coordinate
import com.gardator.modules.home.model.HomeMatchesWizardFilter
import com.gardator.modules.home.util.LoadedData
import com.gardator.modules.home.util.shouldReload
import kotlin.math.max

class MatchHandling(
	private val configurationService: IConfigurationService,
	private val matchService: IMatchService,
	private val userService: IUserService,
	private val storage: IKeyValueStorage,
	private val matchGenderEnabled: Boolean,
): IMatchHandling {

	/**
	 * Options of the latest request; set before the fetch starts and cleared on failure, so the
	 * options in flight also block duplicate requests.
	 */
	private var loadedMatches: LoadedData<MatchFetchOptions>? = null

	/**
	 * Lower bound and fallback for the promoted-match search distance passed to withCoordinate.
	 */
	private val promotedMatchesMinDistance = 15000
	private val promotedMatchesDefaultDistance = 30000

	/**
	 * Matches kept from the last successful response; resetBadge hashes these, so it saves nothing
	 * new until a load has finished.
	 */
	private var validMatches: List<Match> = emptyList()

	/**
	 * Public matches: pending and visible to everyone.
	 */
	private fun publicMatches() = MatchFetchOptions(
		gameStatuses = listOf(MatchGameStatus.Pending),
		visibility = MatchVisibility.visible,
	)

	/**
	 * Maps each wizard filter field onto the public-match options; genders are sent only when
	 * matchGenderEnabled is set.
	 */
	private fun fetchOptions(filter: HomeMatchesWizardFilter): MatchFetchOptions {
		return publicMatches()
			.withSportId(filter.sportId)
			.withTenantIds(filter.tenantIds)
			.withLocalStartDays(filter.dates)
			.withTimePreferences(filter.timePreferences)
			.withLevel(filter.level)
			.withResourceProperties(filter.additionalProperties)
			.withCoordinate(filter.coordinate, filter.selectedDistance)
			// Full matches are shown by sending no available-places filter.
			.withAvailablePlaces(if (filter.showFullMatches) null else true)
			.withShowGardatorCourtsOnly(filter.showOnlyGardatorMatches)
			.withDisablePriceCalculation()
			.let { if (matchGenderEnabled) it.withGenders(filter.genders) else it }
	}

	override fun loadMatches(
		filter: HomeMatchesWizardFilter?,
		userCoordinate: Coordinate?,
		onNew: (newItems: Int) -> Unit,
	) {
		// A valid filter gets the full wizard search; a null or invalid filter falls back to
		// promoted matches built from whatever filter fields exist.
		if(filter != null && filter.valid) {
			val options = fetchOptions(filter)
			// Fetches on the first call, or when shouldReload returns true for the new options.
			if(loadedMatches == null || loadedMatches?.shouldReload(options) == true) {
				loadedMatches = LoadedData(options, loading = true)
				matchService.fetchWizardMatches(options, null, null)
					.onFulfilled{ processMatches(matches = it).let(onNew) }
					.fail{ loadedMatches = null }
			}
		} else {
			// The sport falls back from the filter to the configured default sport and then to
			// SportId.PADEL.
			val sportId = filter?.sportId ?: configurationService.defaultSport?.id ?: SportId.PADEL
			// The distance is max(15000, selectedDistance ?: 30000): with no filter it is 30000, a
			// selected 5000 becomes 15000, and 40000 stays 40000.
			val options = publicMatches()
				.withSportId(sportId)
				.withAvailablePlaces(if (filter?.showFullMatches == true) null else true)
				.withLevel(filter?.level)
				.withCoordinate(filter?.coordinate ?: userCoordinate, max(promotedMatchesMinDistance, filter?.selectedDistance ?: promotedMatchesDefaultDistance))
				.withDisablePriceCalculation()
			if(loadedMatches == null || loadedMatches?.shouldReload(options) == true) {
				loadedMatches = LoadedData(options, loading = true)
				matchService.fetchPromotedMatches(options, null)
					.onFulfilled{ processMatches(matches = it).let(onNew) }
					.fail{ loadedMatches = null }
			}
		}
	}

	private fun processMatches(matches: List<Match>): Int {
		// Clears the loading flag on whichever LoadedData is current when the response arrives.
		loadedMatches?.loading = false
		val userId = userService.observeUserSession().value
		// Keep only matches that have at least one player other than the user
		validMatches = matches.filter { it.players.any { player -> player.userId != userId } }
		// A match counts as new when its current id-and-player-count hash is not stored; a match
		// saved as "m1#2" counts again once a third other player gives "m1#3".
		val seenHashes = getMatchesBadgeHashes(storage)
		return validMatches.count { stateHash(it, userId) !in seenHashes }
	}


	/**
	 * Current hashes are placed ahead of the stored ones, so distinct keeps them first; the merged
	 * list then goes through withoutRange(20) before it is saved.
	 */
	override fun resetBadge() {
		val userId = userService.observeUserSession().value
		setMatchesBadgeHashes(
			storage = storage,
			newValue = (validMatches.map { stateHash(it, userId) } + getMatchesBadgeHashes(storage)).distinct().withoutRange(20),
		)
	}
}
