/*
 * Presents a tenant's public matches and match proposals for the selected sport and date range,
 * and routes taps on them to profile, match-detail and external actions. Changes observed on the
 * interactor trigger loadAll or loadMatches. Both loaders fetch matches and proposals in parallel,
 * store the results in fields, derive the available start times for the time filter and then fetch
 * the users behind the players. Each loading flag's setter re-renders the view, mapping the stored
 * fields to filters, a list state and the weather. viewPresented must run before any loads, since
 * it subscribes and then loads, and viewDismissed disposes those subscriptions. A response is
 * applied only if its captured fetch options or range still match the latest request.
 */
package com.gardator.modules.tenant.presenter

import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.model.Level
import com.dalsatia.model.Match
import com.dalsatia.model.MatchId
import com.dalsatia.model.MatchPlayer
import com.dalsatia.model.MatchProposal
import com.dalsatia.model.MatchTeam
import com.dalsatia.model.Tenant
import com.dalsatia.model.User
import com.dalsatia.model.Id
import com.dalsatia.model.hasEmptySpace
import com.dalsatia.model.players
import com.dalsatia.model.registrationAllowed
import com.dalsatia.service.IAvailabilityService
import com.dalsatia.service.ILevelService
import com.dalsatia.service.IMatchService
import com.dalsatia.service.cache.CachePolicy
import com.dalsatia.service.cache.IUserServiceCache
import com.dalsatia.service.request.MatchFetchOptions
import com.dalsatia.service.request.MatchProposalFetchOptions
import com.dalsatia.service.request.SortingOptions
import com.dalsatia.service.userLevelFor
import com.gardator.R
import com.gardator.common_utils.extension.anemone.levelRestrictionDescription
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.minutesUntil
import com.gardator.foundation.model.DateRange
import com.gardator.foundation.model.TimeZoneDateRange
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observeSkippingFirst
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.whenAll
import com.gardator.modules.tenant.coordinator.ITenantCoordinator
import com.gardator.modules.tenant.event.TenantDetailAppEventManager
import com.gardator.modules.tenant.extension.getShowOnlyAvailableTimes
import com.gardator.modules.tenant.extension.setShowOnlyAvailableTimes
import com.gardator.modules.tenant.interactor.TenantDetailInteractor
import com.gardator.modules.tenant.mapper.TenantDetailMapper
import com.gardator.modules.tenant.model.TenantDetailFilterTime
import com.gardator.modules.tenant.model.TenantDetailMatchItem
import com.gardator.modules.tenant.model.TenantDetailMatchItemsState
import com.gardator.modules.tenant.model.TenantDetailMatchPlayerItem
import com.gardator.modules.tenant.model.TenantDetailMatchProposalItem
import com.gardator.modules.tenant.model.TenantDetailMatchTeamItem
import com.gardator.modules.tenant.model.TenantDetailMatchesGroup
import com.gardator.modules.tenant.model.TenantDetailMatchesState
import com.gardator.modules.tenant.view.ITenantDetailMatchesView
import com.gardator.modules.tenant.view.cells.TenantDetailDayItem
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.gardator.mozart.managers.navigation.tabbar.ITabBarNavigationManager
import com.gardator.mozart.managers.outgoing.IOutgoingManager
import com.synedor.extensions.formattedTime
import com.synedor.utils.Context
import java.util.Date
import java.util.TimeZone

/**
 * showCompleteDayAvailability is fixed for the presenter's lifetime; the only-available-times
 * filter applies only when this and the user's stored preference are both true.
 */
class TenantDetailMatchesPresenter(
    private val interactor: TenantDetailInteractor,
    private val coordinator: ITenantCoordinator,
    private val tenantAppEventManager: TenantDetailAppEventManager,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: ITabBarNavigationManager,
    private val outgoingManager: IOutgoingManager,
    private val availabilityService: IAvailabilityService,
    private val levelService: ILevelService,
    private val matchService: IMatchService,
    private val userService: IUserServiceCache,
    private val storage: IKeyValueStorage,
    private val showCompleteDayAvailability: Boolean,
) : Presenter<ITenantDetailMatchesView>() {

    //region Properties

    private var loadingTimes = false
        set(value) {
            field = value
            // Every assignment redraws the whole view at once, so setting loadingTimes to true
            // before a fetch shows the loading state straight away.
            updateView()
        }

    /**
     * True while a matches-and-proposals fetch for loadedMatchOptions is in flight; loadMatches
     * uses it to skip a second identical request.
     */
    private var loadingMatches = false
        set(value) {
            field = value
            updateView()
        }

    /**
     * Set to false immediately when no loaded player has a user id, so the list is not held in the
     * loading state waiting for users.
     */
    private var loadingPlayers = false
        set(value) {
            field = value
            updateView()
        }

    /**
     * The proposal currently being turned into a match. select(proposal) uses it to ignore repeat
     * taps on the same item, and mapMatchProposalItem uses it to flag that item as loading.
     */
    private var creatingMatchProposal: MatchProposal? = null
        set(value) {
            field = value
            updateView()
        }

    /**
     * Holds every subscription made in viewPresented, so that viewDismissed can release them
     * together.
     */
    private val disposal = Disposal()

    /**
     * Options of the latest available-times request. It serves as the token for discarding stale
     * responses, and matching options skip a refetch. Setting it to null forces the next call to
     * fetch again.
     */
    private var loadedTimeOptions: MatchFetchOptions? = null
    /**
     * Options of the latest matches request, used the same way as loadedTimeOptions for
     * loadMatches.
     */
    private var loadedMatchOptions: MatchFetchOptions? = null

    /**
     * Sorted, distinct start dates shown as time filters. loadAvailableTimes replaces the list,
     * and loadMatches merges its own dates into it.
     */
    private var availableTimes: List<Date> = listOf()
    private var matches: List<Match> = listOf()
    private var proposals: List<MatchProposal> = listOf()
    private var users: List<User> = listOf()

    /**
     * The setter persists each value, so the init assignment also writes back the value it has
     * just read.
     */
    private var showOnlyAvailableTimes: Boolean = true
        set(value) {
            field = value
            storage.setShowOnlyAvailableTimes(value)
        }

    /**
     * Null means not checked yet, and false means the tenant has no visible matches for the sport.
     * Once false, it stays false, because both loaders return before reaching the only
     * assignments.
     */
    private var hasVisibleMatches: Boolean? = null

    /**
     * Looked up again from levelService on every access, for the interactor's current sport.
     */
    private val userLevel: Level?
        get() = levelService.userLevelFor(interactor.sportId, true)

    //endregion

    init {
        // A missing stored preference defaults to showing only available times.
        showOnlyAvailableTimes = storage.getShowOnlyAvailableTimes() ?: true
    }

    //region Lifecycle

	override fun viewPresented() {
		super.viewPresented()
        // events
        tenantAppEventManager.viewPresented()
		// setup
		interactor.user.observeSkippingFirst { loadAll() }.addTo(disposal)
		// Sport and date-range changes reload both times and matches, a filtered-range change
		// reloads only matches, and tenant and weather changes only redraw. loadAll is called
		// explicitly below, so initial values need no handler.
		interactor.sport.observeSkippingFirst { loadAll() }.addTo(disposal)
		interactor.dateRange.observeSkippingFirst { loadAll() }.addTo(disposal)
		interactor.filteredDateRange.observeSkippingFirst { loadMatches() }.addTo(disposal)
		interactor.tenant.observeSkippingFirst { updateView() }.addTo(disposal)
        interactor.weatherForecast.observeSkippingFirst { updateWeatherView() }.addTo(disposal)
        // load
        loadAll()
	}

	override fun viewDismissed() {
		super.viewDismissed()
		// Stops all interactor observers, so no reloads or redraws happen after dismissal.
		disposal.dispose()
	}

    //endregion

    //region Public Methods

    fun changeSport () {
        // The coordinator may return no intent, and then nothing is shown. The chosen sport goes
        // to the interactor, whose sport observer starts the reload.
        coordinator.sportSelectorIntent(
            sports = interactor.getValidSports(),
            onChange =  { _, sport ->
                interactor.change(sport)
                // event
                tenantAppEventManager.changeSport(sport)
            }
        )?.let {
            navigationManager.show(it, animation = NavigationAnimation.present)
        }
    }

    fun changeDateTime () {
        // The tenant's time zone falls back to the device default. The same zone is used both for
        // the selector and for wrapping the chosen range, so both read times alike.
        val timeZone = interactor.tenant.value?.address?.timeZone ?: TimeZone.getDefault()
        coordinator.dayTimeSelectorIntent(
            dateRange = interactor.dateRange.value,
            timeZone = timeZone,
            callback = { dateRange ->
                interactor.change(
                    TimeZoneDateRange(
                        dateRange,
                        timeZone
                    )
                )
                // event
                tenantAppEventManager.changeDateTime(dateRange)
            }
        )?.let {
            navigationManager.show(it)
        }
    }

    fun moveDateTime (days: Int?, hours: Int?) {
        // Only shifts the interactor's range; the dateRange observer in viewPresented performs the
        // reload.
        interactor.moveDateRange(days, hours)
        // event
        tenantAppEventManager.moveDateTime(days, hours)
    }

    /**
     * Acts only when the filter item carries a DateRange. The change reaches loadMatches through
     * the filteredDateRange observer.
     */
    fun changeFilteredDateTime (time: TenantDetailFilterTime) {
        (time.data as? DateRange)?.let {
            interactor.change(it)
        }
    }

    fun showAllHours (showAllHours: Boolean) {
        // Changes only what the filter shows; nothing is refetched. updateView recomputes the flag
        // combined with showCompleteDayAvailability.
        showOnlyAvailableTimes = !showAllHours
        updateView()
    }

    /**
     * Items whose data is not a Date are ignored.
     */
    fun changeDay (item: TenantDetailDayItem) {
        (item.data as? Date)?.let {
            interactor.changeDay(it)
        }
    }

    /**
     * Resolves the tapped item against the loaded matches; an unknown id does nothing. A tapped
     * registered player whose user is loaded opens that profile, and a tapped empty place opens a
     * join on its team; both return early without the open event. Every other case falls through
     * to the match detail: a join on the first team when the match has no players, or a plain
     * detail otherwise. For example, tapping an anonymous player in a match of four opens the
     * plain detail and logs the open event.
     */
    fun select(match: TenantDetailMatchItem, player: TenantDetailMatchPlayerItem?) {
        (match.data as? MatchId)?.let { matchId ->
            matches.firstOrNull { it.id == matchId }?.let { databaseMatch ->
                player?.let { item ->
                    when (item) {
                        is TenantDetailMatchPlayerItem.gardator -> {
                            // Only users already fetched by loadPlayers are found. If the user is
                            // missing or no intent is returned, the code falls through to the
                            // match detail below.
                            val user = users.firstOrNull { user -> user.id == Id(item.id) }
                            val intent: INavigationIntent? = user?.let {
                                coordinator.profileUserIntent(
                                    user = it,
                                    sportId = databaseMatch.sportId
                                )
                            }
                            if (user != null && intent != null) {
                                navigationManager.show(intent)
                                return
                            }
                        }
                        is TenantDetailMatchPlayerItem.emptyPlace -> {
                            // If no team has this id, team is null and is still passed to the
                            // intent.
                            val team = databaseMatch.teams.firstOrNull { team -> team.id == Id(item.teamId) }
                            coordinator.matchDetailIntent(
                                match = databaseMatch,
                                team = team,
                                action = "join"
                            )?.let {
                                navigationManager.show(it)
                            }
                            return
                        }
                        is TenantDetailMatchPlayerItem.anonymous -> {
                            /* nothing */
                        }
                    }
                }
                // Reached for taps on the card itself, anonymous players and registered players
                // without a profile intent.
                if (databaseMatch.players.isEmpty()) {
                    coordinator.matchDetailIntent(
                        match = databaseMatch,
                        team = databaseMatch.teams.firstOrNull(),
                        action = "join"
                    )?.let {
                        navigationManager.show(it)
                    }
                } else {
                    coordinator.matchDetailIntent(
                        match = databaseMatch,
                    )?.let {
                        navigationManager.show(it)
                    }
                }
                // event
                interactor.tenant.value?.let { tenant ->
                    tenantAppEventManager.open(tenant, databaseMatch)
                }
            }
        }
    }

    fun select (proposal: TenantDetailMatchProposalItem) {
        (proposal.data as? MatchProposal)?.let { databaseProposal ->
            if (databaseProposal == creatingMatchProposal) { return }
            // The setter redraws, so the tapped proposal shows as loading until the always handler
            // clears it.
            creatingMatchProposal = databaseProposal
            // On success, opens the new match as a join on its first team and logs the open;
            // failures go to the message bar.
            matchService.createMatchFromProposal(databaseProposal).onFulfilled { match ->
                coordinator.matchDetailIntent(
                    match = match,
                    team = match.teams.firstOrNull(),
                    action = "join"
                )?.let {
                    navigationManager.show(it)
                }
                // event
                interactor.tenant.value?.let { tenant ->
                    tenantAppEventManager.open(tenant, match)
                }
            }.fail {
                messageBarManager.reportError(it)
            }.always {
                creatingMatchProposal = null
            }
        }
    }

    fun openExternalMaps () {
        // Requires both a loaded tenant and a coordinate; the event is logged only when maps are
        // actually opened.
        interactor.tenant.value?.let {
            it.address.coordinate?.let { coordinate ->
                outgoingManager.openMaps(coordinate.latitude, coordinate.longitude, it.name)
                // event
                tenantAppEventManager.openExternalMaps(it)
            }
        }
    }

    fun openWebUrl () {
        interactor.tenant.value?.let {
            // A tenant without the website property does nothing and logs no event.
            it.stringProperty(Tenant.Properties.websiteUrl)?.let { website ->
                outgoingManager.openWebBrowser(website)
                // event
                tenantAppEventManager.openWebUrl(it)
            }
        }
    }

    fun makeCall () {
        interactor.tenant.value?.let {
            // A tenant without the contact phone property does nothing and logs no event.
            it.stringProperty(Tenant.Properties.contactPhone)?.let { phone ->
                outgoingManager.makeCall(phone)
                // event
                tenantAppEventManager.makeCall(it)
            }
        }
    }

    fun linkAccount () {
        interactor.tenant.value?.let {
            // Needs a loaded tenant; otherwise the tap is ignored.
            coordinator.linkAccountIntent(tenant = it)?.let { intent ->
                navigationManager.show(intent)
            }
        }
    }

    fun openMatchesTab () {
        // Shown only if the coordinator returns an intent.
        coordinator.publicMatchesIntent()?.let { intent ->
            navigationManager.show(intent)
        }
    }

    //endregion

    //region Private

    private fun loadAll () {
        // The interactor reload comes first. The two fetches that follow build their options from
        // the interactor's current values.
        interactor.loadAll()
        loadAvailableTimes()
        loadMatches()
    }

    private fun loadAvailableTimes () {
        // Uses the whole date range rather than the filtered one, with price calculation turned
        // off, since only start dates are needed here.
        val matchFetchOptions = matchFetchOptions().disablingPriceCalculation()
        val proposalFetchOptions = matchProposalFetchOptions().disablingPriceCalculation()
        // Skips the request when the same options were already loaded or requested, when the
        // tenant is known to have no visible matches, or when data cannot be accessed. The view is
        // still redrawn in each case.
        if (matchFetchOptions == loadedTimeOptions || hasVisibleMatches == false || !interactor.canAccessData) {
            updateView()
            return
        }
        // Clearing the times while setting loading makes updateViewState choose the loading state.
        availableTimes = listOf()
        loadingTimes = true
        // Recorded before the request starts, so each handler below can compare its captured
        // options against the latest ones.
        loadedTimeOptions = matchFetchOptions
        whenAll(
            matchService.fetchMatches(
                matchFetchOptions,
                pagingOptions = null,
                sortingOptions = null
            ),
            matchService.fetchMatchProposals(proposalFetchOptions)
        ).flatMap { (matches, proposals) ->
            val actualOptions = loadedTimeOptions
            // A newer load has replaced loadedTimeOptions, so this result is stale and resolves
            // empty. The later onFulfilled, fail and always handlers repeat the same check so they
            // never touch state owned by the newer load.
            if (matchFetchOptions != actualOptions) {
                return@flatMap Promise(listOf())
            }
            // Matches at 10:00 and 11:00 plus proposals at 11:00 and 09:00 give [09:00, 10:00,
            // 11:00].
            val availableMatchesTimes = matches.map { it.startDate }
            val availableProposalTimes = proposals.map { it.startDate }
            val times = (availableMatchesTimes + availableProposalTimes)
                .distinct()
                .sorted()
            // fetch visible matches only if there aren't available times and we never fetched it
            val tenantId = interactor.tenant.value?.id
            // hasVisibleMatches is asked for only once, when the first load finds no times for a
            // known tenant. Every other path marks it true.
            if (hasVisibleMatches != null || times.isNotEmpty() || tenantId == null) {
                hasVisibleMatches = true
                return@flatMap Promise(times)
            }
            // The stored result decides between the noVisibleMatches state and further loads, and
            // the times resolve empty either way.
            matchService.hasVisibleMatches(tenantId, interactor.sportId).map {
                hasVisibleMatches = it
                listOf<Date>()
            }
        }.onFulfilled {
            // Results from a superseded request are dropped, so they cannot overwrite newer times
            // or log a filters event.
            if (matchFetchOptions != loadedTimeOptions) { return@onFulfilled }
            availableTimes = it
            // events
            tenantAppEventManager.filtersLoaded(
                interactor = interactor,
                showCompleteDayAvailability = showCompleteDayAvailability,
                onlyAvailableTimes = showCompleteDayAvailability && showOnlyAvailableTimes,
                availableTimes = it,
                bookingType = "Matches",
                offersAvailability = false
            )
        }.fail {
            if (matchFetchOptions != loadedTimeOptions) { return@fail }
            // cleanup to force a new fetch
            messageBarManager.reportError(it)
            loadingTimes = false
            // Without this reset, the next call with the same options would hit the early return
            // and never retry.
            loadedTimeOptions = null
        }.always {
            // Only the current request may clear the loading flag, since a newer request still
            // owns it.
            if (matchFetchOptions != loadedTimeOptions) { return@always }
            loadingTimes = false
        }
    }

    private fun loadMatches () {
        // Without a filtered range there is nothing to load, and the view is not redrawn.
        val filteredDateRange = interactor.filteredDateRange.value ?: return
        val matchFetchOptions = matchFetchOptions().with(filteredDateRange)
        val proposalFetchOptions = matchProposalFetchOptions().with(filteredDateRange)
        // && binds tighter than ||, so options equal to the last ones skip the request only while
        // that request is still loading. Once it finishes, the same options fetch again.
        if (matchFetchOptions == loadedMatchOptions && loadingMatches || hasVisibleMatches == false || !interactor.canAccessData) {
            updateView()
            return
        }
        // Lists are cleared only for new options, so refreshing the same range keeps the old items
        // visible instead of a loading state.
        if (matchFetchOptions != loadedMatchOptions) {
            matches = listOf()
            proposals = listOf()
            users = listOf()
        }
        // Set before the request, as the staleness token for the handlers below.
        loadedMatchOptions = matchFetchOptions
        loadingMatches = true
        // The service receives this sort string as given; the groups built in updateViewState are
        // ordered by start date regardless.
        val sortingOptions = SortingOptions(
            property = "available_places,start_date,created_at",
            ascending = true
        )
        whenAll(
            matchService.fetchMatches(
                matchFetchOptions,
                pagingOptions = null,
                sortingOptions = sortingOptions
            ),
            matchService.fetchMatchProposals(proposalFetchOptions)
        ).onFulfilled { (matches, proposals) ->
            if (matchFetchOptions != loadedMatchOptions) { return@onFulfilled }
            // These assignments do not redraw by themselves. The redraw comes from loadPlayers'
            // flag change and from the always handler.
            this.matches = matches
            this.proposals = proposals
            loadPlayers()
            // Skipped while loadAvailableTimes is still running, since its result will replace the
            // list anyway. Otherwise, the times outside the filtered range are kept and those
            // inside are replaced by the fresh start dates. For example, [09:00, 10:00, 14:00]
            // with a range containing only 10:00 and a new match at 11:00 gives [09:00, 11:00,
            // 14:00].
            if (!loadingTimes) {
                // calculate available hours based on loaded matches and proposals
                val pastAvailableMatchesTimes = availableTimes.filterNot {
                    filteredDateRange.contains(it)
                }
                val availableMatchesTimes = matches.map { it.startDate }
                val availableProposalTimes = proposals.map { it.startDate }
                val distinctMatchesTimes = (availableMatchesTimes + availableProposalTimes).distinct()
                availableTimes = (pastAvailableMatchesTimes + distinctMatchesTimes).distinct().sorted()
            }
        }.fail {
            if (matchFetchOptions != loadedMatchOptions) { return@fail }
            messageBarManager.reportError(it)
            // Cleanup to force a new fetch
            loadingMatches = false
            // Reset so the next call with the same options fetches again instead of being treated
            // as loaded.
            loadedMatchOptions = null
        }.always {
            if (matchFetchOptions != loadedMatchOptions) { return@always }
            loadingMatches = false
        }
    }

    /**
     * Uses the filtered range, not fetch options, as its staleness token.
     */
    private fun loadPlayers () {
        val filteredDateRange = interactor.filteredDateRange.value ?: return
        // mapNotNullCatching drops players without a user id, which are anonymous players.
        val userIds = matches.flatMap { it.players }.mapNotNullCatching { it.getUserId() }
        // Drops users no longer referenced by any loaded match before fetching, so stale players
        // are not matched by id.
        users = users.filter { userIds.contains(it.id) }
        // With no registered players, the loading flag is cleared, which redraws, and no request
        // is made.
        if (userIds.isEmpty()) {
            loadingPlayers = false
            return
        }
        // The flag's setter redraws, which can show the loading state when no users are held yet.
        loadingPlayers = true
        userService.searchUsers(
            userIds = userIds,
            policy = CachePolicy.cacheElseLoad
        ).onFulfilled { databaseUsers ->
            // Confirm still fetching the most recent one
            if (filteredDateRange != interactor.filteredDateRange.value) { return@onFulfilled }
            // The redraw comes from the always handler clearing loadingPlayers. On failure, users
            // keeps the filtered list from before the request.
            users = databaseUsers
        }.always {
            // Confirm still fetching the most recent one
            if (filteredDateRange != interactor.filteredDateRange.value) { return@always }
            loadingPlayers = false
        }
    }

    /**
     * Built fresh from the interactor each time and compared with == against the stored options.
     * Builds from unchanged values must compare equal for the skip and staleness checks to hold.
     */
    private fun matchFetchOptions (): MatchFetchOptions = MatchFetchOptions
        .public()
        .with(interactor.sportId)
        .with(interactor.tenant.value?.id)
        .with(interactor.dateRange.value)

    /**
     * Proposals are requested with the interactor's user id, along with the same sport, tenant and
     * range filters as the matches.
     */
    private fun matchProposalFetchOptions (): MatchProposalFetchOptions = MatchProposalFetchOptions
        .public(interactor.userId)
        .with(interactor.sportId)
        .with(interactor.tenant.value?.id)
        .with(interactor.dateRange.value)

    /**
     * Called from every loading-flag setter and from the early returns of both loaders, so
     * filters, list and weather always reflect the current fields.
     */
    private fun updateView () {
        updateViewFilters()
        updateViewState()
        updateWeatherView()
    }

    private fun updateViewFilters () {
        // Only-available filtering applies when the presenter allows full-day availability and the
        // user has chosen to see available times only.
        val onlyAvailableTimes = showCompleteDayAvailability && showOnlyAvailableTimes
        val availableDays = availabilityService.findAvailableDays(interactor.tenant.value?.address?.timeZone)
        // Falls back to the availability service's default date when no range is set.
        val date = interactor.dateRange.value?.from ?: availabilityService.defaultDate()
        getView()?.setFilters(
            filters = TenantDetailMapper.mapToFilter(
                interactor = interactor,
                availableTimes = availableTimes,
                availableDays = availableDays,
                date = date,
                showCompleteDayAvailability = showCompleteDayAvailability,
                showOnlyAvailableTimes = onlyAvailableTimes,
                loadingTimes = loadingTimes
            )
        )
    }

    private fun updateViewState () {
        // Nothing is pushed to the view until a tenant is loaded.
        val tenant = interactor.tenant.value ?: return
        // Loading is chosen only when a loader is active and its own data is still empty. For
        // example, refreshing with matches already loaded renders them rather than a spinner. A
        // tenant without visible matches outranks the loaded list.
        val state: TenantDetailMatchItemsState = when {
            loadingTimes && availableTimes.isEmpty() ||
            loadingMatches && matches.isEmpty() && proposals.isEmpty() ||
            loadingPlayers && users.isEmpty() -> TenantDetailMatchItemsState.loading
            hasVisibleMatches == false -> TenantDetailMatchItemsState.noVisibleMatches
            else -> {
                // One group per distinct start date, in ascending order. Two matches and one
                // proposal at 10:00 give a single group with two match items and one proposal
                // item.
                val dates = (matches.map(Match::startDate) + proposals.map(MatchProposal::startDate))
                    .distinct()
                    .sorted()
                TenantDetailMatchItemsState.loaded(dates.map { date ->
                    mapMatchesGroup(
                        date = date,
                        matches = matches.filter { it.startDate == date },
                        proposals = proposals.filter { it.startDate == date }
                    )
                })
            }
        }
        // Linked status is read from the interactor on every redraw.
        val info = TenantDetailMapper.mapToTenantInfo(
            tenant = tenant,
            isLinked = interactor.isLinked()
        )
        val matchesState = TenantDetailMatchesState(
            matches = state,
            tenantInfo = info
        )
        getView()?.setState(matchesState)
        // The event manager receives every state that is pushed to the view.
        tenantAppEventManager.viewUpdated(matchesState)
    }

    private fun updateWeatherView() {
        // Redrawn on each updateView and whenever the interactor's forecast changes.
        getView()?.setWeatherState(TenantDetailMapper.mapToWeatherState(interactor))
    }

    // region Mapper

    private fun mapMatchesGroup(
        date: Date,
        matches: List<Match>,
        proposals: List<MatchProposal>,
    ): TenantDetailMatchesGroup {
        // The time zone may be null, and it is passed to formattedTime as is.
        val timeZone = interactor.tenant.value?.address?.timeZone
        val time = date.formattedTime(timeZone)
        val matchesItems = matches.map { mapMatchItem(it) }
        val proposalItems = proposals.map { mapMatchProposalItem(it) }
        return TenantDetailMatchesGroup(
            date = date,
            time = time,
            matches = matchesItems,
            proposals = proposalItems
        )
    }

    private fun mapMatchItem(match: Match): TenantDetailMatchItem {
        // The first level configuration for the current sport provides the maximum level used in
        // the restriction text; none yields null.
        val levelConfiguration = levelService.configurations?.firstOrNull {
            it.sportId == interactor.sportId
        }
        val levelRestriction = match.levelRestrictionDescription(levelConfiguration?.maxValue)
        // A match from 18:00 to 19:30 gives "90" followed by the localized minute suffix.
        val duration = match.startDate.minutesUntil(match.endDate).toString() +
                Context.getString2(R.string.general_time_minute_suffix)
        val priceDescription = match.price?.formattedDescription()
        // booked is true only when hasEmptySpace compares equal to false.
        return TenantDetailMatchItem(
            data = match.id,
            id = match.id.description,
            duration = duration,
            teams = match.teams.map { mapMatchTeamItem(match, it) },
            levelRestriction = levelRestriction,
            price = priceDescription,
            booked = match.hasEmptySpace == false,
            levelPercentage = mapMinConfidencePercentage(match.minLevelConfidence)
        )
    }

    /**
     * A team below its minimum is padded up to the minimum with empty places. A team at or above
     * its minimum gets one extra empty place only while it has space and the match allows
     * registration.
     */
    private fun mapMatchTeamItem(match: Match, team: MatchTeam): TenantDetailMatchTeamItem {
        val players = team.players.map { mapMatchPlayerItem(match, it) }.toMutableList()
        if (players.size < team.minPlayers) {
            players.addAll(
                (players.size until team.minPlayers).mapNotNullCatching {
                    TenantDetailMatchPlayerItem.emptyPlace(teamId = team.id.description)
                }
            )
        }
        else if (team.hasEmptySpace && match.registrationAllowed) {
            // At most one placeholder is added here, however many slots remain.
            players += TenantDetailMatchPlayerItem.emptyPlace(teamId = team.id.description)
        }
        return TenantDetailMatchTeamItem(
            data = team,
            players = players
        )
    }

    private fun mapMatchPlayerItem(match: Match, player: MatchPlayer): TenantDetailMatchPlayerItem {
        // Registered players take their name and avatar from the loaded user, falling back to the
        // player's own fields until the users arrive.
        player.getUserId()?.let { userId ->
            val user = users.firstOrNull { user -> user.id == userId }
            return TenantDetailMatchPlayerItem.gardator(
                id = userId.value,
                name = user?.fullName ?: player.name.orEmpty(),
                avatar = user?.picture ?: player.picture,
                level = player.levelValue?.toPlainString()
            )
        }
        // Players without a user id are shown as anonymous and cannot open a profile.
        return TenantDetailMatchPlayerItem.anonymous(
            name = player.name.orEmpty(),
            level = player.levelValue?.toPlainString()
        )
    }

    private fun mapMatchProposalItem(proposal: MatchProposal): TenantDetailMatchProposalItem {
        val duration = "${proposal.getDuration()}" +
                Context.getString2(R.string.general_time_minute_suffix)
        // Unlike a match price, a proposal's price is used without a null check.
        val priceDescription = proposal.price.formattedDescription()
        return TenantDetailMatchProposalItem(
            data = proposal,
            duration = duration,
            price = priceDescription,
            levelPercentage = mapMinConfidencePercentage(proposal.minLevelConfidence),
            loading = creatingMatchProposal == proposal
        )
    }

    /**
     * Returns the user's level confidence minus the required minimum, for example 0.8 − 0.5 = 0.3,
     * or null when either value is missing.
     */
    private fun mapMinConfidencePercentage(minLevelConfidence: Double?): Double? {
        val levelConfidence = userLevel?.levelConfidence
        return if (minLevelConfidence != null && levelConfidence != null)
            (levelConfidence - minLevelConfidence) else null
    }

    // endregion

    //endregion

}
