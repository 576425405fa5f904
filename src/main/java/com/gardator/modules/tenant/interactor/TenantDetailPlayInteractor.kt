/*
 * Loads a tenant's bookable time slots, matches and match proposals for one sport, keeps
 * tenant-wide copies and copies narrowed to a chosen time range, and publishes the results through
 * read-only properties and loading flags. Each call to load first runs updateFilters, which drops
 * all cached state when the filters change or re-narrows the cached lists when only the range
 * changes. It then starts service requests, or reuses cached lists as already resolved promises,
 * and the fulfilment callbacks write the properties. Request results are checked against the
 * filters and range current on arrival, and stale ones reject with Errors.canceled while their
 * loading flags stay raised. Booking a proposal runs separately, tracking the proposal in
 * pendingProposal until the match request settles.
 */
package com.gardator.modules.tenant.interactor

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.match.MatchProposal
import com.dalsatia.model.match.hasEmptySpace
import com.dalsatia.model.match.players
import com.dalsatia.model.people.User
import com.dalsatia.model.tenant.PurchasableTimeSlot
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.IAvailabilityService
import com.dalsatia.service.ILevelService
import com.dalsatia.service.IMatchService
import com.dalsatia.service.cache.CachePolicy
import com.dalsatia.service.cache.user.IUserServiceCache
import com.dalsatia.service.findLevel
import com.gardator.common_utils.model.competitionMode
import com.gardator.common_utils.model.proposalMaxLevel
import com.gardator.common_utils.model.proposalMinLevel
import com.dalsatia.service.request.MatchFetchOptions
import com.dalsatia.service.request.MatchProposalFetchOptions
import com.gardator.common_utils.model.MatchConfigurationItem
import com.gardator.common_utils.model.competitionMode
import com.gardator.common_utils.model.proposalMaxLevel
import com.gardator.common_utils.model.proposalMinLevel
import com.gardator.foundation.extension.associateByNotNull
import com.gardator.foundation.extension.groupBy
import com.gardator.foundation.extension.isInFuture
import com.gardator.foundation.model.DateRange
import com.gardator.foundation.observable.ThreadMutableLiveData
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.whenAll

import java.util.Date

/**
 * Holds mutable state shared by all calls: later loads reuse the caches filled by earlier ones,
 * and results arriving for earlier filters are discarded rather than written.
 */
class TenantDetailPlayInteractor(
    private val availabilityService: IAvailabilityService,
    private val matchService: IMatchService,
    private val userService: IUserServiceCache,
    private val levelService: ILevelService,
) {

    /**
     * The private constructor limits subclasses to those nested here; canceled is thrown inside
     * promise callbacks to reject a result that belongs to filters, a range or a booking that is
     * no longer current.
     */
    abstract class Errors private constructor() : Exception() {
        class canceled : Errors()
    }

    /**
     * Compared by value in updateFilters and ensureCurrent, so a change in any field, including
     * userId, counts as new filters and clears all cached state. Its dateRange is the span passed
     * to the services, while the range for the filtered lists is passed to load separately.
     */
    data class Filters(
        val userId: Id?,
        val tenantId: TenantId,
        val sportId: SportId,
        val dateRange: DateRange,
    )

    /**
     * The filters of the most recent load; results of requests started with other filters are
     * rejected.
     */
    private var filters: Filters? = null
    /**
     * The filteredTimeRange of the most recent load, used to detect a range change and to check
     * that range-bound results are still current.
     */
    private var dateRange: DateRange? = null

    /**
     * Ascending, duplicate-free start times from the tenant-wide slots, matches with empty space
     * and proposals, not narrowed to the range.
     */
    var mergedTimes: List<Date>? = null
        private set
    /**
     * Slots per resource id whose start lies in the current range; resources left with no slot are
     * absent.
     */
    var filteredSlots: Map<Id, List<PurchasableTimeSlot>>? = null
        private set
    var filteredMatches: List<Match>? = null
        private set
    var filteredProposals: List<MatchProposal>? = null
        private set
    var usersById: Map<Id, User>? = null
        private set
    /**
     * Keyed by match start date, so matches that share a start date share one list.
     */
    var playersByMatch: Map<Date, List<User>>? = null
        private set
    /**
     * Null until a full load resolves it; a slots-only load sets false.
     */
    var matchesVisible: Boolean? = null
        private set
    /**
     * True only after a full load resolved matchesVisible, so resolveHasResults never reuses the
     * false written by a slots-only load.
     */
    private var matchesVisibleResolved = false

    /**
     * The proposal whose booking is in flight, or null; a later booking or clearState replaces it,
     * which makes the earlier booking reject.
     */
    val pendingProposal = ThreadMutableLiveData<MatchProposal?>()
    val mergedLoading = ThreadMutableLiveData(false)
    val slotsLoading = ThreadMutableLiveData(false)
    val matchesLoading = ThreadMutableLiveData(false)
    val proposalsLoading = ThreadMutableLiveData(false)

    /**
     * Tenant-wide caches reused by the load helpers unless reload is true; they are also the
     * source for re-narrowing on a range change.
     */
    private var allSlots: Map<Id, List<PurchasableTimeSlot>>? = null
    private var allMatches: List<Match>? = null
    private var allProposals: List<MatchProposal>? = null

    /**
     * Marks the proposal as pending, then asks the match service to create a match with the
     * competition mode and optional level bounds derived from the configuration's competition
     * type; null bounds stay null. If another proposal became pending or the state was cleared
     * meanwhile, the fulfilled result turns into Errors.canceled. Whether it succeeds or fails,
     * the pending value is cleared afterwards, but only if it is still this proposal.
     */
    fun bookProposal(proposal: MatchProposal, configuration: MatchConfigurationItem) =
        pendingProposal.setValueIfChanged(proposal).let {
            matchService.createMatchFromProposal(
                proposal = proposal,
                competitionMode = configuration.competitionType.competitionMode(),
                minLevel = configuration.competitionType.proposalMinLevel()?.toBigDecimal(),
                maxLevel = configuration.competitionType.proposalMaxLevel()?.toBigDecimal(),
                gender = configuration.gender,
            ).onFulfilled { match ->
                checkProposalPending(proposal, match)
            }.always {
                clearPendingProposal(proposal)
            }
        }

    /**
     * Requests level range information for the proposal's tenant and sport, passing the level the
     * level service finds for that sport.
     */
    fun loadProposalLevel(proposal: MatchProposal) =
        matchService.levelRangeInformation(
            tenantId = proposal.tenantId,
            sportId = proposal.sportId,
            level = levelService.findLevel(proposal.sportId, true),
        )

    /**
     * With skippingMatches only slots and merged times are loaded and matches and proposals are
     * left as they are; otherwise everything is loaded. The returned promise combines the promises
     * of every state write on the chosen path, and its value is discarded.
     */
    fun load(
        filters: Filters,
        filteredTimeRange: DateRange,
        reload: Boolean,
        searchAllUsers: Boolean,
        skippingMatches: Boolean,
    ): Promise<*> {
        return if (skippingMatches) {
            loadSlotsOnly(filters, filteredTimeRange, reload)
        } else {
            loadAllData(filters, filteredTimeRange, reload, searchAllUsers)
        }
    }

    private fun loadAllData(
        filters: Filters,
        filteredTimeRange: DateRange,
        reload: Boolean,
        searchAllUsers: Boolean,
    ): Promise<*> {
        // Computed before updateFilters, which overwrites this.dateRange; comparing afterwards
        // would always give false and range-bound data would never be refetched.
        val dateRangeChanged = this.dateRange != filteredTimeRange
        updateFilters(filters, filteredTimeRange)

        // A flag is raised only when its data is missing, a reload is requested or, for matches
        // and proposals, the range changed, because those are then fetched again; slots and merged
        // times need no refetch on a range change, since updateFilters already re-narrowed the
        // slots.
        if (reload || mergedTimes == null) mergedLoading.setValueIfChanged(true)
        if (reload || filteredSlots == null) slotsLoading.setValueIfChanged(true)
        if (reload || dateRangeChanged || filteredMatches == null) matchesLoading.setValueIfChanged(true)
        if (reload || dateRangeChanged || filteredProposals == null) proposalsLoading.setValueIfChanged(true)

        // Slots are fetched tenant-wide and narrowed locally, so they need no range-specific
        // request.
        val slotsPromise = loadSlots(filters, reload)

        // With a null range every cached entry is kept, so these return the whole tenant-wide list
        // when cached.
        val allMatchesPromise = loadMatches(filters, null, reload)
        val allProposalsPromise = loadProposals(filters, null, reload)

        // A range change forces a fresh request for the range even when the tenant-wide cache
        // exists, so the in-range part is refreshed from the service. Example: moving the range
        // from day 1 to day 2 refetches day 2 while the cached matches of other days stay.
        val filteredMatchesPromise = loadMatches(filters, filteredTimeRange, reload || dateRangeChanged)
        val filteredProposalsPromise = loadProposals(filters, filteredTimeRange, reload || dateRangeChanged)

        // Without searchAllUsers the map is empty, so mapPlayersByMatch finds no users and
        // playersByMatch ends up empty.
        val allUsersPromise = if (searchAllUsers) {
            loadUsersForMatchPromise(filters, allMatchesPromise)
        } else {
            Promise(emptyMap<Id, User>())
        }
        val filteredUsersPromise = loadUsersForMatchPromise(filters, filteredMatchesPromise)
        // Depends only on the tenant-wide lists; a non-empty one answers true without another
        // request.
        val hasResultsPromise = whenAll(allMatchesPromise, allProposalsPromise)
            .flatMap { (allMatches, allProposals) ->
                resolveHasResults(filters, allMatches, allProposals)
            }

        // Merged times and matchesVisible are written in one callback, so both reflect the same
        // tenant-wide data.
        val mergedTimesPromise = whenAll(
            slotsPromise,
            allMatchesPromise,
            allProposalsPromise,
            hasResultsPromise,
        ).onFulfilled { (slots, allMatches, allProposals, hasResults) ->
            buildMergedTimes(slots, allMatches, allProposals)
            this.matchesVisible = hasResults
            matchesVisibleResolved = true
        }.always {
            // makeLoadingReset returns a closure, which the trailing parentheses run at once; the
            // null range makes the reset depend on the filters alone.
            makeLoadingReset(filters, null, mergedLoading)()
        }

        val slotsStatePromise = slotsPromise.onFulfilled { slots ->
            filterSlots(slots, filteredTimeRange)
        }.always {
            makeLoadingReset(filters, null, slotsLoading)()
        }

        // The inner callback first narrows the tenant-wide list into filteredMatches and
        // allMatches; the outer one runs later, replaces filteredMatches with the range-fetched
        // list and rebuilds allMatches, so the outer write wins.
        val matchesStatePromise = whenAll(
            allMatchesPromise.onFulfilled { allMatches -> filterMatches(allMatches, filteredTimeRange) },
            filteredMatchesPromise,
            filteredUsersPromise,
            allUsersPromise,
        ).onFulfilled { (allMatches, timeMatches, usersById, allUsers) ->
            mergeMatches(allMatches, timeMatches, filteredTimeRange)
            // Uses the tenant-wide list and the users of all matches, so players of matches
            // outside the range are included when searchAllUsers is true.
            mapPlayersByMatch(allMatches, allUsers)
            // Holds only the users of matches in the range.
            this.usersById = usersById
        }.always {
            makeLoadingReset(filters, filteredTimeRange, matchesLoading)()
        }

        // Proposals follow the same two-step write as matches, without any user lookup.
        val proposalsStatePromise = whenAll(
            allProposalsPromise.onFulfilled { allProposals -> filterProposals(allProposals, filteredTimeRange) },
            filteredProposalsPromise,
        ).onFulfilled { (allProposals, timeProposals) ->
            mergeProposals(allProposals, timeProposals, filteredTimeRange)
        }.always {
            makeLoadingReset(filters, filteredTimeRange, proposalsLoading)()
        }

        return whenAll(
            mergedTimesPromise,
            slotsStatePromise,
            matchesStatePromise,
            proposalsStatePromise,
        ).map { }
    }

    private fun loadSlotsOnly(
        filters: Filters,
        filteredTimeRange: DateRange,
        reload: Boolean,
    ): Promise<*> {
        // Only slots are requested here, so no range comparison is needed beyond what
        // updateFilters does.
        updateFilters(filters, filteredTimeRange)

        if (reload || mergedTimes == null) mergedLoading.setValueIfChanged(true)
        if (reload || filteredSlots == null) slotsLoading.setValueIfChanged(true)

        val slotsPromise = loadSlots(filters, reload)

        // Empty match and proposal lists make the merged times consist of slot starts only.
        val mergedTimesPromise = slotsPromise.onFulfilled { slots ->
            buildMergedTimes(slots, emptyList(), emptyList())
            this.matchesVisible = false
            // Marked unresolved so the next full load queries the service instead of reusing this
            // false.
            matchesVisibleResolved = false
        }.always {
            makeLoadingReset(filters, null, mergedLoading)()
        }

        val slotsStatePromise = slotsPromise.onFulfilled { slots ->
            filterSlots(slots, filteredTimeRange)
        }.always {
            makeLoadingReset(filters, null, slotsLoading)()
        }

        return whenAll(
            mergedTimesPromise,
            slotsStatePromise,
        ).map { }
    }

    private fun updateFilters(filters: Filters, filteredTimeRange: DateRange) {
        val dateRangeChanged = this.dateRange != filteredTimeRange

        // A filter change clears everything, including filters and dateRange, before the new
        // filters are stored; the range is stored last in either case.
        if (this.filters != filters) {
            clearState()
            this.filters = filters
        } else if (dateRangeChanged) {
            filterSlots(allSlots, filteredTimeRange)
            filterMatches(allMatches, filteredTimeRange)
            filterProposals(allProposals, filteredTimeRange)
        }

        this.dateRange = filteredTimeRange
    }

    /**
     * The cached map is reused unless reload is set, and that path skips the currency check.
     * Otherwise availability for the single tenant is fetched with filters.dateRange as start,
     * grouped by resource id and flattened into slot lists, keeping slots whose end is still in
     * the future: a slot from 10:00 to 11:00 survives at 10:30 but not at 11:05. Resources whose
     * slots all ended keep an empty list here; filterSlots drops them.
     */
    private fun loadSlots(filters: Filters, reload: Boolean): Promise<Map<Id, List<PurchasableTimeSlot>>> =
        allSlots?.takeUnless { reload }?.let(::Promise) ?: availabilityService.findAvailability(
            sportId = filters.sportId,
            tenantIds = listOf(filters.tenantId),
            start = filters.dateRange,
        ).map { availability ->
            availability.groupBy { it.resourceId }
                .mapValues { (_, values) ->
                    values
                        .flatMap { it.slots }
                        .filter { it.end.isInFuture() }
                }
        }.onFulfilled { slots -> verifySlotsLoaded(filters, slots) }

    /**
     * The cached list is reused unless reload is set: with a range it is narrowed to matches
     * starting in it, and with a null range the check yields null, which differs from false, so
     * every match is kept. Otherwise the service is queried with options built from the filters
     * and range, and the result is checked against the filters and range current on arrival.
     */
    private fun loadMatches(
        filters: Filters,
        filteredTimeRange: DateRange?,
        reload: Boolean,
    ): Promise<List<Match>> =
        allMatches?.takeUnless { reload }?.filter { filteredTimeRange?.contains(it.startDate) != false }
            ?.let(::Promise) ?: run {
            val options = MatchFetchOptions.matchFetchOptions(
                filters = filters,
                filteredTimeRange = filteredTimeRange,
            )

            matchService.fetchMatches(options, null, null)
                .onFulfilled { matches -> verifyMatchesLoaded(filters, filteredTimeRange, matches) }
        }

    /**
     * Works like loadMatches, for proposals.
     */
    private fun loadProposals(
        filters: Filters,
        filteredTimeRange: DateRange?,
        reload: Boolean,
    ): Promise<List<MatchProposal>> =
        allProposals?.takeUnless { reload }?.filter { filteredTimeRange?.contains(it.startDate) != false }
            ?.let(::Promise) ?: run {
            val options = MatchProposalFetchOptions.matchProposalFetchOptions(
                filters = filters,
                filteredTimeRange = filteredTimeRange,
            )

            matchService.fetchMatchProposals(options)
                .onFulfilled { proposals -> verifyProposalsLoaded(filters, filteredTimeRange, proposals) }
        }

    /**
     * Full matches are left out, equal dates collapse into one and the result is sorted ascending.
     * Example: a slot and a proposal at 18:00 and a full match at 19:00 give the single entry
     * 18:00.
     */
    private fun buildMergedTimes(
        slots: Map<Id, List<PurchasableTimeSlot>>,
        matches: List<Match>,
        proposals: List<MatchProposal>,
    ) {
        mergedTimes = buildList {
            addAll(slots.values.flatten().map { it.start })
            addAll(matches.filter { it.hasEmptySpace }.map { it.startDate })
            addAll(proposals.map { it.startDate })
        }.distinct().sorted()
    }

    /**
     * Keeps the tenant-wide matches that start outside the range and replaces the in-range part
     * with the freshly fetched ones, so matches that disappeared from the range also leave
     * allMatches; the combined list is sorted by start date. Example: cached A on day 1 and B on
     * day 2, with day 2 fetched as C, gives allMatches A, C.
     */
    private fun mergeMatches(
        allMatches: List<Match>,
        timeMatches: List<Match>,
        filteredTimeRange: DateRange,
    ) {
        val matchesOutsideDateRange = allMatches.filter { match ->
            !filteredTimeRange.contains(match.startDate)
        }

        this.filteredMatches = timeMatches
        this.allMatches = (matchesOutsideDateRange + timeMatches).sortedBy { it.startDate }
    }

    /**
     * Same rebuild as mergeMatches, for proposals.
     */
    private fun mergeProposals(
        allProposals: List<MatchProposal>,
        timeProposals: List<MatchProposal>,
        filteredTimeRange: DateRange,
    ) {
        val proposalsOutsideDateRange = allProposals.filter { proposal ->
            !filteredTimeRange.contains(proposal.startDate)
        }

        this.filteredProposals = timeProposals
        this.allProposals = (proposalsOutsideDateRange + timeProposals).sortedBy { it.startDate }
    }

    // Groups the known users of all matches by the matches' start time.
    private fun mapPlayersByMatch(allMatches: List<Match>, allUsers: Map<Id, User>) {
        // Insertion order follows the first match seen at each start date.
        val matchesWithUsers = LinkedHashMap<Date, List<User>>()
        for (match in allMatches) {
            // Players without a user id or without a loaded user are skipped; a match with no
            // known user adds no entry, and a user in two matches at one start date appears twice.
            for (user in match.players.mapNotNull { it.findPlayerUser(allUsers) }) {
                matchesWithUsers[match.startDate] = matchesWithUsers[match.startDate]?.plus(user) ?: listOf(user)
            }
        }

        this.playersByMatch = matchesWithUsers
    }

    /**
     * The user lookup starts only after the match list has resolved.
     */
    private fun loadUsersForMatchPromise(filters: Filters, matchListPromise: Promise<List<Match>>) =
        matchListPromise.flatMap { matches -> loadUsersForMatches(filters, matches) }

    private fun loadUsersForMatches(
        filters: Filters,
        matches: List<Match>,
    ): Promise<Map<Id, User>> {
        // Ends the lookup with Errors.canceled when the filters changed while the matches were
        // loading, before any user request starts.
        if (this.filters != filters) {
            throw Errors.canceled()
        }

        // Ids can repeat when one user plays in several matches; they are passed as collected.
        val userIds = matches.flatMap { it.players }
            .mapNotNull { player -> player.userId }

        return userService.getUsersWithPolicy(userIds, CachePolicy.cacheElseLoad).map { users ->
            users.associateByNotNull { it.id }
        }.recover {
            usersById
        }.onFulfilled { users ->
            verifyUsersLoaded(filters, users)
        }
    }

    private fun resolveHasResults(
        filters: Filters,
        matches: List<Match>,
        proposals: List<MatchProposal>,
    ): Promise<Boolean> {
        // Any match or proposal means results exist. Otherwise a value stored by an earlier full load
        // is reused, so the tenant-wide query runs after clearState or a slots-only load.
        if (matches.isNotEmpty() || proposals.isNotEmpty()) {
            return Promise(true)
        }

        // The stored value is reused only when marked resolved; after clearState it is null, so
        // the query runs.
        matchesVisible?.takeIf { matchesVisibleResolved }?.let {
            return Promise(it)
        }

        return matchService.getTenantMatches(
            tenantId = filters.tenantId,
            sportId = filters.sportId,
        ).onFulfilled { hasResults ->
            ensureCurrent(filters, null)
            hasResults
        }
    }

    private fun filterSlots(
        allSlots: Map<Id, List<PurchasableTimeSlot>>?,
        filteredTimeRange: DateRange,
    ) {
        // Narrows each resource's slots by start time and drops resources with none left; a null
        // cache yields null. The input is also stored as allSlots, which is the only place that
        // cache is filled.
        filteredSlots = allSlots
            ?.mapValues { (_, slots) ->
                slots.filter { slot ->
                    filteredTimeRange.contains(slot.start)
                }
            }?.filter { (_, slots) -> slots.isNotEmpty() }

        this.allSlots = allSlots
    }

    private fun filterMatches(allMatches: List<Match>?, filteredTimeRange: DateRange) {
        // Also stores the list as allMatches; a null list leaves both null.
        filteredMatches = allMatches?.filter { match ->
            filteredTimeRange.contains(match.startDate)
        }

        this.allMatches = allMatches
    }

    private fun filterProposals(allProposals: List<MatchProposal>?, filteredTimeRange: DateRange) {
        // Also stores the list as allProposals; a null list leaves both null.
        filteredProposals = allProposals?.filter { proposal ->
            filteredTimeRange.contains(proposal.startDate)
        }

        this.allProposals = allProposals
    }

    private fun clearState() {
        mergedTimes = null
        filteredSlots = null
        filteredMatches = null
        filteredProposals = null
        allSlots = null
        allMatches = null
        allProposals = null
        usersById = null
        filters = null
        dateRange = null
        // Clearing the pending proposal turns the result of an in-flight booking into
        // Errors.canceled.
        pendingProposal.setValueIfChanged(null)
        matchesVisible = null
    }

    // Resets the loading flag only if the request still belongs to the current filters.
    private fun makeLoadingReset(
        filters: Filters,
        filteredTimeRange: DateRange?,
        observable: ThreadMutableLiveData<Boolean>,
    ): () -> Unit = {
        if (this.filters == filters && (this.dateRange == filteredTimeRange || filteredTimeRange == null)) {
            observable.setValueIfChanged(false)
        }
    }

    private fun checkProposalPending(proposal: MatchProposal, match: Match) {
        // Another booking or clearState has replaced this proposal, so its result is rejected.
        if (pendingProposal.value != proposal) {
            throw Errors.canceled()
        }
    }

    private fun clearPendingProposal(proposal: MatchProposal) {
        // Only this proposal's own entry is cleared, so a newer pending booking stays visible.
        if (pendingProposal.value == proposal) {
            pendingProposal.setValueIfChanged(null)
        }
    }

    // Cancels results of requests made for filters that are no longer current.
    private fun ensureCurrent(
        filters: Filters,
        filteredTimeRange: DateRange?,
    ) {
        // A null range checks the filters only.
        if (this.filters != filters || (this.dateRange != filteredTimeRange && filteredTimeRange != null)) {
            throw Errors.canceled()
        }
    }

    /**
     * The verify helpers pass the value through after the currency check, for use in fulfilment
     * callbacks.
     */
    private fun verifyMatchesLoaded(
        filters: Filters,
        filteredTimeRange: DateRange?,
        matches: List<Match>,
    ): List<Match> {
        ensureCurrent(filters, filteredTimeRange)

        return matches
    }

    private fun verifyProposalsLoaded(
        filters: Filters,
        filteredTimeRange: DateRange?,
        proposals: List<MatchProposal>,
    ): List<MatchProposal> {
        ensureCurrent(filters, filteredTimeRange)

        return proposals
    }

    private fun verifySlotsLoaded(
        filters: Filters,
        slots: Map<Id, List<PurchasableTimeSlot>>,
    ): Map<Id, List<PurchasableTimeSlot>> {
        ensureCurrent(filters, null)

        return slots
    }

    private fun verifyUsersLoaded(
        filters: Filters,
        users: Map<Id, User>,
    ): Map<Id, User> {
        ensureCurrent(filters, null)

        return users
    }

    /**
     * Null when the player has no user id or the user was not loaded.
     */
    private fun MatchPlayer.findPlayerUser(allUsers: Map<Id, User>): User? =
        userId?.let { uid -> allUsers[uid] }
}
