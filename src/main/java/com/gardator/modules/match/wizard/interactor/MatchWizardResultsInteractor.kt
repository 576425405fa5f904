/*
 * Builds the wizard's result lists from the current filters: matches at the user's level, matches
 * in a band outside it, flexible matches from other tenants or widened times, promoted matches
 * nearby, and per-tenant proposals. Each list is a paginator whose loader reads
 * filterInteractor.filters when it runs, builds fetch options, queries the match service, then
 * attaches users. reset, called directly or through refreshFilters, must run before any paginator
 * is touched, because it creates them. Every other match list drops matches already in the
 * your-level list. Section collapse state is kept apart in a JSON file.
 */
package com.gardator.modules.match.wizard.interactor

import com.gardator.foundation.extension.putOrRemove
import com.gardator.foundation.model.DayOfWeek
import com.gardator.foundation.model.Time
import com.gardator.foundation.model.TimeRange
import com.gardator.foundation.model.clampEnd
import com.gardator.foundation.model.clampStart
import com.gardator.modules.match.wizard.model.MatchWizardFilter
import com.dalsatia.general.json.JSONArray
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.config.SportId
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.match.MatchProposal
import com.dalsatia.model.match.players
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.ILevelService
import com.dalsatia.service.IMatchService
import com.dalsatia.service.request.MatchFetchOptions
import com.dalsatia.service.request.MatchProposalFetchOptions
import com.dalsatia.service.request.PaginationOptions
import com.dalsatia.service.request.SortingOptions
import com.gardator.common_utils.model.MatchConfigurationItem
import com.gardator.common_utils.model.competitionMode
import com.gardator.common_utils.model.proposalMaxLevel
import com.gardator.common_utils.model.proposalMinLevel
import com.gardator.foundation.extension.any
import com.gardator.foundation.extension.findFirstIndexInList
import com.gardator.foundation.extension.firstNotNullResult
import com.gardator.foundation.extension.groupBy
import com.gardator.foundation.extension.sortedWithLess
import com.gardator.foundation.extension.withoutRange
import com.gardator.foundation.model.Clock
import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.model.IClock
import com.gardator.foundation.pagination.Paginator
import com.gardator.foundation.pagination.PaginatorAggregator
import com.gardator.foundation.pagination.PaginatorQueue
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.whenAll
import com.gardator.foundation.storage.IFileStorage
import com.gardator.modules.match.interactor.MatchUserInteractor
import com.gardator.modules.match.remoteConfig.IMatchRemoteConfigurationProvider
import com.gardator.modules.match.wizard.model.MatchWizardFilterOrder
import com.gardator.modules.match.wizard.model.MatchWizardTenantProposal
import com.gardator.modules.match.wizard.model.locationCoordinate
import com.gardator.modules.match.wizard.view.MatchWizardResultsViewSection
import com.gardator.mozart.managers.location.ILocationManager
import com.gardator.mozart.managers.location.bestKnownCoordinate
import java.math.BigDecimal
import java.util.Date

/**
 * Widens every range of each weekday by byMinutes on both sides, capped at midnight and end of
 * day. For example, 10:00–12:00 widened by 90 becomes 08:30–13:30.
 */
private fun MatchWizardFilter.adjustRangesByMinutes(
    byMinutes: Int,
): MutableMap<DayOfWeek, List<TimeRange>> {
    // LinkedHashMap keeps the weekdays in the source map's iteration order.
    val adjusted = LinkedHashMap<DayOfWeek, List<TimeRange>>()
    for ((day, ranges) in availabilityByDayOfWeek) {
        adjusted.putOrRemove(day, ranges.map {
            val from = it.from.minusMinutes(byMinutes)
            val to = it.to.plusMinutes(byMinutes)
            // Widened ranges are kept within the same day.
            TimeRange(maxOf(from, Time.midnight()), minOf(to, Time.endOfDay()))
                .clampEnd()
                .clampStart()
        })
    }
    return adjusted
}

/**
 * clock only supplies the relevance start time when the filter interactor has no last search date.
 */
class MatchWizardResultsInteractor(
    private val filterInteractor: MatchWizardFilterInteractor,
    private val matchService: IMatchService,
    private val levelService: ILevelService,
    private val userInteractor: MatchUserInteractor,
    private val configurationService: IConfigurationService,
    private val locationManager: ILocationManager,
    private val fileStorage: IFileStorage,
    private val remoteConfig: IMatchRemoteConfigurationProvider,
    private val sortOptions: IMatchWizardOrderRead,
    private val clock: IClock = Clock
) {
    /**
     * All five paginators are lateinit and only reset assigns them. Reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var matchesForYourLevelPaginator: PaginatorQueue<Match>
    private lateinit var requestToJoinMatchesPaginator: PaginatorQueue<Match>
    /**
     * Merges the other-tenant and widened-time queues into pages of flexibleAggregateSize. Items
     * are identified by matchId value and ordered with the comparator captured at reset.
     */
    private lateinit var flexibleMatchesPaginator: PaginatorAggregator<Match>
    private lateinit var promotedMatchesPaginator: PaginatorQueue<Match>
    private lateinit var proposalsMatchesPaginator: PaginatorQueue<MatchWizardTenantProposal>
    /**
     * Collapse state per results section, read from and written to wizard_sections.json.
     */
    private var sectionsState = mutableListOf<MatchWizardResultsSectionState>()
    /**
     * The filter and user pair the paginators were last built for. refreshFilters compares against
     * it to avoid needless resets.
     */
    private var loadedFilters: LoadedFilters? = null

    private val flexibleAggregateSize = 5
    private val pageSize = 10
    /**
     * Passed as the minute count to adjustRangesByMinutes, so the flexible time list widens each
     * range by 90 minutes on each side.
     */
    private val timeWindowDays = 90

    // Conditions to fetch promoted matches
    private val minRadiusMeters = 15000
    /**
     * Radius for promoted matches when there are no filters. A selected distance below
     * minRadiusMeters, such as 5000, is raised to 15000.
     */
    private val defaultRadiusMeters = 30000

    /**
     * Number of tenants per proposals page. loadProposals also compares requested sizes against
     * it.
     */
    val proposalsPageSize = 5

    /**
     * Returns false at the first non-empty match paginator, and only checks proposals once all of
     * them are empty.
     */
    fun hasNoMatches(): Boolean {
        allPaginators().forEach { paginator ->
            if (paginator.items.isNotEmpty()) {
                return false
            }
        }

        return proposalMatches().isEmpty()
    }

    /**
     * False when no filters were loaded or the loaded ones are incomplete.
     */
    fun hasValidLoadedFilters(): Boolean = loadedFilters?.filters?.isComplete ?: false

    /**
     * A logged-out user, a missing user id or missing filters clears loadedFilters and always
     * resets. Otherwise the paginators are rebuilt only when the filter or user differs by value
     * from the last pair, so pages already loaded survive repeated calls.
     */
    fun refreshFilters() {
        val userId = userInteractor.currentUserId
        val filters = filterInteractor.filters

        if (!userInteractor.isLoggedIn() || userId == null || filters == null) {
            loadedFilters = null
            reset()
            return
        }

        val newFilters = LoadedFilters(filters, userId)
        if (loadedFilters != newFilters) {
            loadedFilters = newFilters
            reset()
        }
    }

    /**
     * Discards all loaded pages. The aggregator's comparator is chosen here, so a later change of
     * order reaches the flexible list's merge only after the next reset.
     */
    fun reset() {
        matchesForYourLevelPaginator = PaginatorQueue(pageSize) { page, size, date, items ->
            loadMatches(page, size, date, items)
        }

        requestToJoinMatchesPaginator = PaginatorQueue(pageSize) { page, size, date, items ->
            loadFlexibleLevelMatches(page, size, date, items)
        }

        // Each queue's loader returns an empty page when its precondition fails, such as no other
        // tenants or full-day times.
        val paginators = listOf(
            PaginatorQueue(pageSize) { page, size, date, items ->
                loadFlexibleTenantMatches(page, size, date, items)
            },
            PaginatorQueue(pageSize) { page, size, date, items ->
                loadFlexibleTimeMatches(page, size, date, items)
            }
        )
        val comparator = selectComparator()

        flexibleMatchesPaginator = PaginatorAggregator(
            paginators = paginators,
            pageSize = flexibleAggregateSize,
            identity = { it.matchId.value },
            by = comparator
        )

        promotedMatchesPaginator = PaginatorQueue(pageSize) { page, size, date, items ->
            loadPromotedMatches(page, size, date, items)
        }

        proposalsMatchesPaginator = PaginatorQueue(proposalsPageSize) { page, size, date, items ->
            loadProposals(page, size, date, items)
        }
    }

    fun yourLevelMatches(): List<Match> = matchesForYourLevelPaginator.items
    fun hasMoreYourLevelMatches(): Boolean = matchesForYourLevelPaginator.isLoading
    fun hasCachedYourLevelMatches(): Boolean =
        matchesForYourLevelPaginator.canLoadMore && matchesForYourLevelPaginator.pageNumber > 0

    fun requestToJoinMatches(): List<Match> = requestToJoinMatchesPaginator.items
    fun hasMoreRequestToJoin(): Boolean = requestToJoinMatchesPaginator.isLoading
    fun hasCachedRequestToJoin(): Boolean =
        requestToJoinMatchesPaginator.canLoadMore && requestToJoinMatchesPaginator.pageNumber > 0

    fun flexibleMatches(): List<Match> = flexibleMatchesPaginator.items
    fun hasMoreFlexibleMatches(): Boolean = flexibleMatchesPaginator.isLoading
    fun hasCachedFlexibleMatches(): Boolean =
        flexibleMatchesPaginator.canLoadMore && flexibleMatchesPaginator.pageNumber > 0

    fun proposalMatches(): List<MatchWizardTenantProposal> = proposalsMatchesPaginator.items
    fun hasMoreProposals(): Boolean = proposalsMatchesPaginator.isLoading
    fun hasCachedProposals(): Boolean =
        proposalsMatchesPaginator.canLoadMore && proposalsMatchesPaginator.pageNumber > 0

    /**
     * Promoted matches have no load-more or cached accessors and only reload through
     * reloadPromotedMatches.
     */
    fun promotedMatches(): List<Match> = promotedMatchesPaginator.items

    /**
     * Returns the stored flag, or true for a section that has never been toggled.
     */
    fun isSectionCollapsed(section: MatchWizardResultsViewSection): Boolean {
        return sectionsState
            .find { it.section == section }?.expanded ?: true
    }

    /**
     * The first toggle of a section adds an entry built with isExpanded = false. Later toggles
     * flip the stored flag.
     */
    fun toggleSection(section: MatchWizardResultsViewSection) {
        sectionsState.findFirstIndexInList { it.section == section }?.let {
            sectionsState[it].expanded = !sectionsState[it].expanded
        } ?: run {
            sectionsState.add(MatchWizardResultsSectionState(section, isExpanded = false))
        }
    }

    /**
     * Overwrites the file with every section's state as one JSON array.
     */
    fun saveSectionsState() {
        sectionsState
            .map { it.toJSONObject() }
            .run {
                fileStorage.write(JSONArray(this).toByteArray(), "wizard_sections.json")
            }
    }

    /**
     * If readData or transformArray gives null, the list starts empty, and isSectionCollapsed then
     * returns true for every section.
     */
    fun loadSectionsState() {
        sectionsState = fileStorage.readData("wizard_sections.json")
            ?.let { bytes ->
                JSONTransformer { json: JSONObject -> MatchWizardResultsSectionState(json) }
                    .transformArray(bytes)
            }
            ?.toMutableList()
            ?: mutableListOf<MatchWizardResultsSectionState>()
    }

    /**
     * Clearing loadedFilters makes the next refreshFilters rebuild the paginators even when the
     * filters are unchanged.
     */
    fun resetSectionsState() {
        fileStorage.delete("wizard_sections.json")
        loadedFilters = null

        loadSectionsState()
    }

    fun hasMoreMatches() = allPaginators().any { it.isLoading }
            || proposalsMatchesPaginator.isLoading

    /**
     * Null when there is no configuration or it has no entry for the sport.
     */
    fun sportNameOf(sportId: SportId): String? {
        return configurationService.configuration?.configurationForSport(sportId)?.name
    }

    /**
     * Competition mode, level bounds and gender come from the configuration item. A level bound is
     * passed as null when the competition type gives none.
     */
    fun createMatchFromProposal(proposal: MatchProposal, configuration: MatchConfigurationItem) =
        matchService.createMatchFromProposal(
            proposal = proposal,
            competitionMode = configuration.competitionType.competitionMode(),
            minLevel = configuration.competitionType.proposalMinLevel()?.toBigDecimal(),
            maxLevel = configuration.competitionType.proposalMaxLevel()?.toBigDecimal(),
            gender = configuration.gender
        )

    /**
     * Searches the your-level, request-to-join, flexible and promoted lists in that order and
     * returns the first hit. Proposals are not searched.
     */
    fun findMatchById(matchId: MatchId): Match? {
        return allPaginators().firstNotNullResult { paginator ->
            paginator.items.find { it.matchId == matchId }
        }
    }

    fun reloadYourLevelMatches(force: Boolean) = matchesForYourLevelPaginator.load(force)

    fun reloadFlexibleMatches(force: Boolean) = flexibleMatchesPaginator.load(force)

    fun reloadRequestToJoin(force: Boolean) = requestToJoinMatchesPaginator.load(force)

    fun reloadProposals(force: Boolean) = proposalsMatchesPaginator.load(force)

    fun loadMoreYourLevelMatches() = matchesForYourLevelPaginator.loadNextPage()

    fun loadMoreFlexibleMatches() = flexibleMatchesPaginator.loadNextPage()

    fun loadMoreRequestToJoin() = requestToJoinMatchesPaginator.loadNextPage()

    fun loadMoreProposals() = proposalsMatchesPaginator.loadNextPage()

    fun reloadPromotedMatches(force: Boolean) = promotedMatchesPaginator.load(force)

    /**
     * Base query for every filter-based loader. Callers override tenants, time ranges or
     * properties on top of it. It always asks for matches with available places within the
     * selected distance of searchCoordinate.
     */
    private fun buildFetchOptions(filter: MatchWizardFilter): MatchFetchOptions {
        return MatchFetchOptions()
            .withSportId(filter.sport.id)
            .withTenantIds(filter.tenants.map { it.id })
            .withLocalStartDays(filter.dates)
            .withTimePreferences(filter.availabilityByDayOfWeek)
            .withLevel(filter.level)
            .withResourceProperties(filter.additionalProperties)
            .withCoordinate(searchCoordinate(), filter.selectedDistance)
            .withAvailablePlaces(true)
            .withGenders(filter.genders)
            .withShowGardatorCourtsOnly(filter.showOnlyGardatorMatches)
    }

    /**
     * Loader for the your-level list; its results go through unchanged, because the other lists
     * exclude against this one. withToCreationDate limits results by firstLoadDate. With relevance
     * order, the relevance endpoint starts from the last search time, or now. Other orders use the
     * sorted wizard endpoint. Missing or incomplete filters give an empty page.
     */
    private fun loadMatches(
        page: Int,
        pageSize: Int,
        firstLoadDate: Date,
        cachedItems: List<Match>?
    ): Promise<List<Match>> {
        return filterInteractor
            .filters
            ?.takeIf { it.isComplete }
            ?.let { filter ->
                val fetchOptions = buildFetchOptions(filter)
                    .withToCreationDate(firstLoadDate)
                val paginationOptions = PaginationOptions()
                    .withPage(page)
                    .withSize(pageSize)
                when (sortOptions.order) {
                    MatchWizardFilterOrder.byRelevance -> loadWizardMatchesWithRelevance(
                        options = fetchOptions,
                        pagination = paginationOptions,
                        cacheItems = cachedItems,
                        fromCreatedAt = filterInteractor.lastSearchDate ?: clock.now()
                    ) { it }

                    else -> loadWizardMatches(
                        options = fetchOptions,
                        pagination = paginationOptions,
                        cacheItems = cachedItems
                    ) { it }
                }
            } ?: Promise(emptyList())
    }

    /**
     * Loader for matches outside the user's level but within a band around it. For example, with
     * level 3.5, minConfidence 1 and maxDistance 1, the band is 2.5 to 4.5, floored at 0 and
     * capped by levelUpperBound. Relevance results keep server order after your-level matches are
     * removed. Other orders are re-sorted locally.
     */
    private fun loadFlexibleLevelMatches(
        page: Int,
        pageSize: Int,
        firstLoadDate: Date,
        cachedItems: List<Match>?
    ): Promise<List<Match>> {
        return filterInteractor
            .filters
            ?.takeIf { it.isComplete }
            ?.let { filter ->
                val lowerBound = BigDecimal(0.0.toString())
                    .max(filter.level + BigDecimal(lowerLevelOffset().toString()))
                val upperBound = levelUpperBound()
                    .min(filter.level + BigDecimal(upperLevelOffset().toString()))
                val fetchOptions = buildFetchOptions(filter)
                    .withOutsidePlayerLevelOnly(true)
                    .withOutsideLevels(outsideMinLevel = lowerBound, outsideMaxLevel = upperBound)
                    .withToCreationDate(firstLoadDate)
                val paginationOptions = PaginationOptions()
                    .withPage(page)
                    .withSize(pageSize)
                when (sortOptions.order) {
                    MatchWizardFilterOrder.byRelevance -> loadWizardMatchesWithRelevance(
                        options = fetchOptions,
                        pagination = paginationOptions,
                        cacheItems = cachedItems,
                        fromCreatedAt = filterInteractor.lastSearchDate ?: clock.now()
                    ) { excludeYourLevelMatches(sort = false, matches = it) }

                    else -> loadWizardMatches(
                        options = fetchOptions,
                        pagination = paginationOptions,
                        cacheItems = cachedItems
                    ) { excludeYourLevelMatches(sort = true, matches = it) }
                }
            } ?: Promise(emptyList())
    }

    /**
     * Loader for the filter's other tenants. It returns an empty page when there are none. Tenant
     * ids are replaced and resource properties passed as null, then your-level matches are removed
     * and the rest sorted.
     */
    private fun loadFlexibleTenantMatches(
        pageNum: Int,
        size: Int,
        firstLoadDate: Date,
        cachedItems: List<Match>?
    ): Promise<List<Match>> = filterInteractor
        .filters
        ?.takeIf { it.isComplete }
        ?.takeIf { it.otherTenantIds.isNotEmpty() }
        ?.let { filters ->
            loadWizardMatches(
                options = buildFetchOptions(filter = filters)
                    .withTenantIds(filters.otherTenantIds)
                    .withResourceProperties(null)
                    .withToCreationDate(firstLoadDate),
                pagination = PaginationOptions()
                    .withPage(pageNum)
                    .withSize(size),
                cacheItems = cachedItems
            ) { matches -> excludeYourLevelMatches(sort = true, matches = matches) }
        } ?: Promise(emptyList())

    /**
     * Loader for times just outside the chosen ranges. It is skipped when the ranges equal a
     * single full-day range, which clamping could not widen. For example, 18:00–20:00 is searched
     * as 16:30–21:30.
     */
    private fun loadFlexibleTimeMatches(
        pageNum: Int,
        size: Int,
        firstLoadDate: Date,
        cachedItems: List<Match>?
    ): Promise<List<Match>> = filterInteractor
        .filters
        ?.takeIf { it.isComplete }
        ?.takeIf { it.timeRanges != listOf(TimeRange.fullDay()) }
        ?.let { filters ->
            val options = buildFetchOptions(filter = filters)
                .withTimePreferences(
                    timePreferences = filters.adjustRangesByMinutes(byMinutes = timeWindowDays)
                )
                .withResourceProperties(null)
                .withToCreationDate(firstLoadDate)
            val paginationOptions = PaginationOptions()
                .withPage(pageNum)
                .withSize(size)
            loadWizardMatches(
                options = options,
                pagination = paginationOptions,
                cacheItems = cachedItems
            ) { matches -> excludeYourLevelMatches(sort = true, matches = matches) }
        } ?: Promise(emptyList())

    /**
     * Uses few filter fields. The sport comes from the filters, else the configured default sport,
     * else padel. The level is the user's own for that sport. The radius is the selected distance,
     * but at least minRadiusMeters; for example, 10000 becomes 15000, and no filters give 30000.
     */
    private fun loadPromotedMatches(
        pageNum: Int,
        size: Int,
        firstLoadDate: Date,
        cachedItems: List<Match>?
    ): Promise<List<Match>> {
        val filters = filterInteractor.filters
        val sportId = filters?.sport?.id
            ?: configurationService.defaultSport?.id
            ?: SportId.PADEL

        val options = MatchFetchOptions()
            .withSportId(sportId = sportId)
            .withAvailablePlaces(availablePlaces = true)
            .withLevel(level = userInteractor.getLevel(sportId)?.levelValue)
            .withCoordinate(
                coordinate = searchCoordinate(),
                radius = maxOf(minRadiusMeters, filters?.selectedDistance ?: defaultRadiusMeters)
            )

        val paginationOptions = PaginationOptions()
            .withPage(page = pageNum)
            .withSize(size = size)

        return matchService.fetchPromotedMatches(
            options = options,
            pagination = paginationOptions
        ).map {
            excludeYourLevelMatches(sort = true, matches = it)
        }.flatMap(userInteractor::getMatchesWithUsers)
            .thenReturn(cachedItems ?: emptyList())
    }

    /**
     * Proposals are paged by tenant, not by proposal. The tenant list is trimmed by withoutRange
     * below pageNum * size and from size on, so page 2 with size 5 keeps the tenants from index 10
     * on, five at most. The result is one entry per tenant on the page, each with its proposals
     * keyed by date.
     */
    private fun loadProposals(
        pageNum: Int,
        size: Int,
        firstLoadDate: Date,
        cachedItems: List<MatchWizardTenantProposal>?
    ): Promise<List<MatchWizardTenantProposal>> {
        // Missing or incomplete filters end the load before any request is made.
        val filters = filterInteractor.filters?.takeIf { it.isComplete } ?: run {
            return Promise(emptyList())
        }

        if (size > proposalsPageSize && cachedItems != null) {
            // If a concatenated loadNextPage (size > proposalsPageSize) and we already have the
            // items, return the cached items
            return Promise(cachedItems)
        }

        val tenantsInPage = filters.tenants
            .withoutRange(toIndexRaw = pageNum * size)
            .withoutRange(fromIndexRaw = size)

        val (dates, availability) = filters.run { dates to availabilityByDayOfWeek }

        // One request is made per selected date, each with the same weekday availability, and each
        // result is grouped by tenant id. The fold reads dateProposals[index] as the result for
        // dates[index], so the requests must stay in the order of dates.
        return MatchProposalFetchOptions
            .forUser(userId = userInteractor.currentUserId)
            .withSportId(sportId = filters.sport.id)
            .withResourceProperties(filters.additionalProperties)
            .withTenantIds(tenantIds = tenantsInPage.map { it.id })
            .withDisablePriceCalculation()
            .let { proposalOptions ->
                dates
                    .map { startDate ->
                        matchService.fetchMatchProposals(
                            options = proposalOptions.withLocalStartDayAndTimePreferences(
                                localStartDay = startDate,
                                timePreferences = availability
                            )
                        ).thenReturn(emptyList())
                            .map { proposals ->
                                proposals.groupBy { proposal -> proposal.tenantId }
                            }
                    }
                    .whenAll()
                    .mapInternal(inBackground = true) { dateProposals ->
                        tenantsInPage.map { tenant ->
                            MatchWizardTenantProposal(
                                tenant = tenant,
                                proposals = dates.foldIndexed(
                                    initial = mutableMapOf<Date, List<MatchProposal>>()
                                ) { index, acc, date ->
                                    dateProposals[index][tenant.id]
                                        ?.let { proposals ->
                                            acc.putOrRemove(key = date, value = proposals)
                                        }

                                    // A date with no proposals for this tenant adds no entry. The
                                    // same map is passed along at each step.
                                    acc
                                }
                            )
                        }
                    }
            }
    }

    /**
     * byDate and byRelevance share the date comparator, which is used for local sorting and for
     * the aggregator.
     */
    private fun selectComparator(): ((Match, Match) -> Boolean) = when (sortOptions.order) {
        MatchWizardFilterOrder.byPlayers -> comparatorByPlayers
        MatchWizardFilterOrder.byDistance -> comparatorByDistance
        MatchWizardFilterOrder.byDate, MatchWizardFilterOrder.byRelevance -> comparatorByDate
    }

    /**
     * Sorts premium matches first, then earlier start, then more players, then shorter distance
     * from searchCoordinate; a match without a coordinate counts as distance 0. The Comparator is
     * turned into a less-than predicate for sortedWithLess and the aggregator.
     */
    private val comparatorByDate: (Match, Match) -> Boolean by lazy {
        compareBy<Match> { if (it.isPremium != true) 0 else -1 }
            .thenBy { it.startDate }
            .thenByDescending { it.players.size }
            .thenBy { match ->
                match.locationInfo
                    .address
                    .coordinate
                    ?.distanceTo(searchCoordinate(), true)
                    ?: 0.0
            }
            .let { comparator -> { lhs: Match, rhs: Match -> comparator.compare(lhs, rhs) < 0 } }
    }

    /**
     * Sorts premium matches first, then nearest, then more players, then earlier start. Matches
     * without a coordinate count as distance 0, so they sort ahead of any located match.
     */
    private val comparatorByDistance: (Match, Match) -> Boolean by lazy {
        compareBy<Match> { if (it.isPremium) -1 else 0 }
            .thenBy { match ->
                match
                    .locationInfo
                    .address
                    .coordinate
                    ?.distanceTo(searchCoordinate(), true)
                    ?: 0.0
            }
            .thenByDescending { it.players.size }
            .thenBy { it.startDate }
            .let { comparator -> { lhs: Match, rhs: Match -> comparator.compare(lhs, rhs) < 0 } }
    }

    /**
     * Sorts premium matches first, then most players, then earlier start, then distance, with a
     * missing coordinate counted as 0.
     */
    private val comparatorByPlayers: (Match, Match) -> Boolean by lazy {
        compareBy<Match> { if (it.isPremium) -1 else 0 }
            .thenByDescending { it.players.size }
            .thenBy { it.startDate }
            .thenBy { match ->
                match
                    .locationInfo
                    .address
                    .coordinate
                    ?.distanceTo(searchCoordinate(), true)
                    ?: 0.0
            }
            .let { comparator -> { lhs: Match, rhs: Match -> comparator.compare(lhs, rhs) < 0 } }
    }

    /**
     * Proposals are not Match items, so hasNoMatches and hasMoreMatches check that paginator
     * separately.
     */
    private fun allPaginators(): List<Paginator<Match>> = listOf(
        matchesForYourLevelPaginator,
        requestToJoinMatchesPaginator,
        flexibleMatchesPaginator,
        promotedMatchesPaginator
    )

    /**
     * Fetches one page from the wizard endpoint, sorted on the server by the current order. It
     * then applies postProcess and attaches user data through getMatchesWithUsers.
     */
    private fun loadWizardMatches(
        options: MatchFetchOptions,
        pagination: PaginationOptions,
        cacheItems: List<Match>?,
        postProcess: (List<Match>) -> List<Match>
    ): Promise<List<Match>> = currentSortingOptions().let { sortingOptions ->
        matchService.fetchWizardMatches(
            options = options,
            pagination = pagination,
            sorting = sortingOptions
        ).map(postProcess)
    }.flatMap(userInteractor::getMatchesWithUsers)
        .thenReturn(cacheItems ?: emptyList())

    /**
     * Same chain as loadWizardMatches, but it uses the relevance endpoint starting at
     * fromCreatedAt and sends no sorting options.
     */
    private fun loadWizardMatchesWithRelevance(
        options: MatchFetchOptions,
        pagination: PaginationOptions,
        cacheItems: List<Match>?,
        fromCreatedAt: Date,
        postProcess: (List<Match>) -> List<Match>
    ): Promise<List<Match>> = matchService.fetchMatchesByRelevance(
        fromCreatedAt = fromCreatedAt,
        options = options,
        pagination = pagination
    ).map(postProcess)
        .flatMap(userInteractor::getMatchesWithUsers)
        .thenReturn(cacheItems ?: emptyList())

    /**
     * Drops every match whose id is already loaded in the your-level list, so no other list
     * repeats one; grouping by id gives one map lookup per match. With sort set, the remainder is
     * reordered with the comparator for the current order.
     */
    private fun excludeYourLevelMatches(sort: Boolean, matches: List<Match>): List<Match> = matchesForYourLevelPaginator
        .items
        .groupBy { it.matchId }
        .let { yourLevelMatches ->
            matches.filter { match -> yourLevelMatches[match.matchId] == null }
        }.let { filtered ->
            if (sort) filtered.sortedWithLess(by = selectComparator())
            else filtered
        }

    /**
     * The max value of the user's level configuration for the filter's sport, or 7 when no such
     * configuration is found.
     */
    private fun levelUpperBound(): BigDecimal = levelService
        .userLevels
        ?.find { it.sportId == filterInteractor.filters?.sport?.id }
        ?.levelConfiguration
        ?.run { maxValue }
        ?: BigDecimal(7.0.toString())

    /**
     * Negated so that adding it to the level lowers the band's lower end.
     */
    private fun lowerLevelOffset() = -remoteConfig.minConfidence

    private fun upperLevelOffset() = remoteConfig.maxDistance

    private fun deviceLocation(): Coordinate = locationManager.bestKnownCoordinate ?: locationManager.defaultCoordinate

    /**
     * The filter's own location wins over the device position. This point drives both the distance
     * filter and every distance sort.
     */
    private fun searchCoordinate(): Coordinate =
        filterInteractor.filters
            ?.location
            ?.let { it.locationCoordinate() }
            ?: deviceLocation()

    /**
     * Read at each request, so server sorting follows the current order even before the next
     * reset.
     */
    private fun currentSortingOptions(): SortingOptions = sortOptions.order.sortingOptions()
}
