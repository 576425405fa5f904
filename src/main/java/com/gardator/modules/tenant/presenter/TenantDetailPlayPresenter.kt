/*
 * Builds the render state for the play tab of a tenant detail screen. It watches the date ranges,
 * tenant, offers, user, sport and loading flags exposed by the two interactors. Changes to the
 * user, sport or either date range go through loadAll, which asks the play interactor for data.
 * Other changes only re-render through updateView or publishPlayState, which combine the filter
 * bar, one group per time (courts with purchasable slots, plus matches and proposals unless A/B
 * variant A is active) and one-shot hints. User actions become intents from the external intent
 * provider that the navigation manager shows. Data observers live from onResume to onPause and the
 * sport observer from view attach to detach, while the expansion and collapse choices are state
 * held in the presenter.
 */
package com.gardator.modules.tenant.presenter

import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.model.config.Property
import com.dalsatia.model.config.Sport
import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchCompetitionMode
import com.dalsatia.model.match.MatchGender
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.match.MatchProposal
import com.dalsatia.model.match.MatchTeam
import com.dalsatia.model.match.hasEmptySpace
import com.dalsatia.model.match.isRegistrationAllowed
import com.dalsatia.model.match.players
import com.dalsatia.model.payment.Cart
import com.dalsatia.model.people.User
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.model.tenant.TenantResource
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.ILevelService
import com.dalsatia.service.IUserService
import com.dalsatia.service.findLevel
import com.dalsatia.service.getMatchPropertyValues
import com.dalsatia.model.match.MatchLevelRangeInformation
import com.gardator.common_utils.model.MatchConfigurationItem
import com.gardator.common_utils.model.MatchDetailPendingAction
import com.gardator.common_utils.views.match_item.IMatchCardEmptyViewItem
import com.gardator.common_utils.views.match_item.IMatchCardViewItem
import com.gardator.foundation.extension.IDistanceFormatter
import com.gardator.foundation.extension.capitalized
import com.gardator.foundation.extension.isInFuture
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.minutesUntil
import com.gardator.foundation.extension.orDefault
import com.gardator.foundation.extension.orElseValue
import com.gardator.foundation.extension.toTuple2
import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.model.DateRange
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observeSkippingFirst
import com.gardator.foundation.remoteconfig.ABTest
import com.gardator.modules.notification.model.PriorityAlertEntryPointLocation
import com.gardator.modules.tenant.R
import com.gardator.modules.tenant.coordinator.TenantIntentProvider
import com.gardator.modules.tenant.event.TenantDetailAppEventManager
import com.gardator.modules.tenant.extension.showOnlyAvailableCourts
import com.gardator.modules.tenant.extension.showOnlyAvailableTimeSlots
import com.gardator.modules.tenant.interactor.TenantDetailInteractor
import com.gardator.modules.tenant.interactor.TenantDetailPlayInteractor
import com.gardator.modules.tenant.mapper.TenantDetailMapper
import com.gardator.modules.tenant.model.TenantDetailAvailabilityNotificationState
import com.gardator.modules.tenant.model.TenantDetailDayItem
import com.gardator.modules.tenant.model.TenantDetailFilterTimeSlot
import com.gardator.modules.tenant.model.TenantDetailMatchItem
import com.gardator.modules.tenant.model.TenantDetailMatchPlayerItem
import com.gardator.modules.tenant.model.TenantDetailMatchProposalItem
import com.gardator.modules.tenant.model.TenantDetailMatchTeamItem
import com.gardator.modules.tenant.model.TenantDetailPlayLoadedResourcesState
import com.gardator.modules.tenant.model.TenantDetailPlayMatchState
import com.gardator.modules.tenant.model.TenantDetailPlayResourceState
import com.gardator.modules.tenant.model.TenantDetailPlayState
import com.gardator.modules.tenant.model.TenantDetailPlayTimeGroup
import com.gardator.modules.tenant.model.TenantDetailResource
import com.gardator.modules.tenant.model.TenantPurchasableTimeSlot
import com.gardator.modules.tenant.remoteConfig.ITenantRemoteConfigurationProvider
import com.gardator.modules.tenant.view.ITenantDetailPlayView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.location.ILocationManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.gardator.mozart.managers.notification.INotificationManager
import com.synedor.extensions.daysBetween
import com.synedor.extensions.formatTimeOfDay
import com.synedor.extensions.formatWeekdayAndDay
import com.synedor.utils.Context
import com.synedor.utils.getString
import java.util.Date

/**
 * shouldShowAvailabilityError is the only mutable constructor flag: updateView sets it to false
 * just before the no-matches dialog is shown, so that dialog appears at most once per presenter.
 * allMatchesExpanded only feeds the default collapse rule in hasResults.
 */
class TenantDetailPlayPresenter(
    private val playInteractor: TenantDetailPlayInteractor,
    private val tenantInteractor: TenantDetailInteractor,
    private val externalIntentProvider: TenantIntentProvider.External,
    private val intentProvider: TenantIntentProvider.Internal,
    private val remoteConfiguration: ITenantRemoteConfigurationProvider,
    private val tenantAppEventManager: TenantDetailAppEventManager,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val notificationManager: INotificationManager,
    private val levelService: ILevelService,
    private val userService: IUserService,
    private val storage: IKeyValueStorage,
    private var shouldShowAvailabilityError: Boolean,
    private val allMatchesExpanded: Boolean,
    private val isPremiumOneClickPriorityAlertAvailable: Boolean,
    private val configurationService: IConfigurationService,
    private val locationManager: ILocationManager,
    private val distanceFormatter: IDistanceFormatter
) : Presenter<ITenantDetailPlayView>() {

    /**
     * Null means no expansion choice has been made yet. buildResourceState then seeds it from the
     * first resource with a slot, and onSportSelected and selectTimeSlot set it back to null so
     * seeding runs again for the new context.
     */
    private var expandedResourceIds: MutableList<Id>? = null
    /**
     * The user's explicit collapse choice, set by setMatchesCollapsed. While it is non-null it
     * overrides the default computed in hasResults, and selectTimeSlot clears it only for opted-in
     * tenants.
     */
    private var allMatchesCollapsed: Boolean? = null

    /**
     * Holds the sport observer, which is added in onViewAttached and disposed in onViewDetached,
     * so it outlives pause and resume.
     */
    private val sportSubscription = Disposal()
    /**
     * Holds every data observer added in onResume. onPause disposes them so the next onResume does
     * not subscribe twice.
     */
    private val dataSubscriptions = Disposal()
    /**
     * Lets showInitialHint call showNoResults once per presenter instance, and only after every
     * load has finished.
     */
    private var initialHintPending = true

    /**
     * Passed as the callback of the sports picker opened by chooseSport. It clears expansion so
     * the new sport's first court with a slot starts expanded. No reload is started here:
     * reloading is wired to the sport observable in onViewAttached.
     */
    private fun onSportSelected(sport: Sport) {
        expandedResourceIds = null
        tenantInteractor.onSportSelected(sport)
        tenantAppEventManager.changeSport(sport)
    }

    /**
     * Runs after the sport completion flow. It first dismisses back to this view, so the level
     * chooser or confirmation opened next appears on top of the play screen rather than on top of
     * the completion screens.
     */
    private fun onProposalConfirmed(proposal: MatchProposal) {
        getView()?.let { navigationManager.dismissTo(it, true) }
        startProposalJoin(proposal)
    }

    /**
     * Without a user level for the proposal's sport, the join confirmation dialog is shown
     * instead. That dialog leads through sport completion and then back here via
     * onProposalConfirmed. With a level, the proposal's level ranges are loaded and then offered
     * as configurations.
     */
    private fun startProposalJoin(proposal: MatchProposal) {
        levelService.findLevel(proposal.sportId, true) ?: return showJoinConfirmation(proposal)
        playInteractor.loadProposalLevel(proposal).onFulfilled {
            presentConfigurationChoice(proposal, it)
        }
    }

    private fun presentConfigurationChoice(
        proposal: MatchProposal,
        configurations: List<MatchLevelRangeInformation>
    ) {
        // If the intent provider returns null, nothing is shown. Picking an item books the
        // proposal with that configuration.
        externalIntentProvider.matchProposalIntent(proposal, configurations) { item -> createMatchFromConfiguration(proposal, item) }?.let { navigationManager.show(it) }
    }

    private fun createMatchFromConfiguration(proposal: MatchProposal, item: MatchConfigurationItem) {
        // The new match opens with its first team preselected and the configured-join pending
        // action, so the detail screen can continue the join there.
        playInteractor.bookProposal(proposal, item)
            .onFulfilled { match -> openMatch(match, match.teams.firstOrNull(), MatchDetailPendingAction.matchConfiguredJoin) }
    }

    private fun openMatch(match: Match, selectedTeam: MatchTeam? = null, action: MatchDetailPendingAction? = null) {
        // The open event is tracked even when no intent was produced.
        externalIntentProvider.matchDetailIntent(match, selectedTeam, action)?.let { navigationManager.show(it) }
        tenantAppEventManager.openMatch(match)
    }

    private fun showGenericError() {
        showDialog(getString(R.string.T))
    }

    /**
     * Loading flags, the pending proposal and tenant changes only re-render. They do not start new
     * requests.
     */
    private fun onMatchesFlagChanged(enabled: Boolean?) {
        updateView()
    }

    private fun onOpenMatchesFlagChanged(enabled: Boolean?) {
        updateView()
    }

    private fun onProposalsFlagChanged(enabled: Boolean?) {
        updateView()
    }

    private fun onSelectedProposalChanged(proposal: MatchProposal?) {
        updateView()
    }

    private fun onTenantChanged(tenant: Tenant?) {
        updateView()
    }

    /**
     * The user, filter range, selected range and sport change the query itself, so these handlers
     * go through loadAll. loadAll also renders at once, showing the loading state.
     */
    private fun onUserChanged(user: User?) {
        loadAll()
    }

    private fun onDateChanged(date: DateRange?) {
        loadAll()
    }

    private fun onSelectedDateChanged(date: DateRange?) {
        loadAll()
    }

    private fun onDateFlagChanged(loading: Boolean?) {
        updateView()
    }

    /**
     * Offer changes only refresh the play groups. The filter bar and hints are left as they are.
     */
    private fun onTimeSlotsChanged(timeSlots: List<Any?>?) {
        publishPlayState()
    }

    private fun onSportChanged(sport: Sport?) {
        loadAll()
    }

    /**
     * Order matters: filter bar, then groups, then the one-time hint, then the no-availability
     * dialog. The dialog needs the flag still set, none of slots, matches or proposals loading,
     * and all three filtered collections non-null and empty. For example, an empty slot map, an
     * empty match list and null proposals show nothing, because the null comparison is false.
     */
    private fun updateView() {
        updateFilter()
        publishPlayState()
        showInitialHint()
        if (!shouldShowAvailabilityError || isMatchesLoading() || isOpenMatchesLoading() || isProposalsLoading()) return
        if (playInteractor.filteredSlots?.isEmpty() == true && playInteractor.filteredMatches?.isEmpty() == true && playInteractor.filteredProposals?.isEmpty() == true) {
            shouldShowAvailabilityError = false
            showNoMatchesDialog()
        }
    }

    private fun updateFilter() {
        // Nothing happens until the filter date range exists. The view and the timetable tracking
        // both get the filter built from it.
        val filterState = tenantInteractor.dateRange.value ?: return
        // When mergedTimes has not loaded, an empty list is used, together with the two persisted
        // toggles and the per-match players.
        val filter = TenantDetailMapper.buildFilter(tenantInteractor, playInteractor.mergedTimes ?: emptyList(), filterState.from, isDatesLoading(), playInteractor.playersByMatch, storage.showOnlyAvailableTimeSlots, storage.showOnlyAvailableCourts)
        getView()?.applyFilters(filter)
        tenantAppEventManager.trackTimeTable(filter, "Play")
    }

    private fun publishPlayState() {
        val tenant = tenantInteractor.tenant.value ?: return
        val selectedFilter = tenantInteractor.selectedDateRange.value
        // Keeps only the merged times inside the selected range. A null selected range yields no
        // times.
        val times = playInteractor.mergedTimes?.filter { selectedFilter != null && selectedFilter.contains(it) }?.toMutableList() ?: mutableListOf()
        val currentDate = selectedFilter?.from
        // When no time falls in the range and the merged load has finished (false, not null), the
        // selected start is added so one group still renders. Example: selected 18:00–20:00 with
        // merged times 17:00 and 21:00 gives an empty list, so the group list becomes [18:00].
        if (times.isEmpty() && currentDate != null && playInteractor.mergedLoading.value == false) {
            times.add(currentDate)
        }
        val isAvailableCourtsOnly = storage.showOnlyAvailableCourts
        // The selected sport's courts are sorted, then split by whether they match the filtered
        // properties. Matching ones become the valid list in buildResourceState.
        val resources = tenant.resourcesForSport(tenantInteractor.selectedSportId).sorted()
        val matchingResources = resources.filter { it.matchesProperties(tenantInteractor.filteredProperties) }
        val nonMatchingResources = resources.filter { !it.matchesProperties(tenantInteractor.filteredProperties) }
        // In variant A, buildMatchState is never called and each group carries noVisibleMatches.
        val dates = times.map { date ->
            TenantDetailPlayTimeGroup(date,
                date.formatTimeOfDay(tenant.address.timeZone),
                buildResourceState(date, matchingResources, nonMatchingResources, isAvailableCourtsOnly),
                if (!isAbTestVariantA()) buildMatchState(date) else TenantDetailPlayMatchState.noVisibleMatches,
                isAbTestVariantA())
        }
        val info = TenantDetailMapper.buildInfo(tenant, remoteConfiguration.isPriorityAlertEnabled(), tenantInteractor)
        // The alert banner's first flag is true when the interactor already has a notification
        // availability.
        val priorityAlert = if (shouldShowAvailabilityNotification()) {
            TenantDetailAvailabilityNotificationState(tenantInteractor.getNotificationAvailability() != null, false)
        } else {
            null
        }
        val state = TenantDetailPlayState(dates, info, priorityAlert, false, isPremiumOneClickPriorityAlertAvailable)
        getView()?.renderState(state)
        // Every render is also tracked, so tracking runs as often as publishPlayState does.
        tenantAppEventManager.trackPlayState(state)
    }

    /**
     * Steps, in order. When booking is not allowed, the result is loaded with no courts and no
     * slots. While dates or slots are loading, the result is the loading state. Otherwise each
     * court is classified by whether a filtered slot starts exactly at date.
     */
    private fun buildResourceState(
        date: Date,
        validResources: List<TenantResource>,
        otherResources: List<TenantResource>,
        isAvailableCourtsOnly: Boolean
    ): TenantDetailPlayResourceState {
        if (!tenantInteractor.isBookingAllowed()) {
            return TenantDetailPlayResourceState.loaded(TenantDetailPlayLoadedResourcesState(emptyList(), isAvailableCourtsOnly, false))
        }
        if (isDatesLoading() || isMatchesLoading()) {
            return TenantDetailPlayResourceState.loading
        }
        val matchTimeSlots = playInteractor.filteredSlots ?: emptyMap()
        // A slot counts only when its start equals date exactly, so a slot starting one minute
        // later belongs to another group.
        val validItems = validResources.filter { matchTimeSlots[it.id]?.any { slot -> slot.start == date } == true }
        val validOtherItems = validResources.filter { !validItems.contains(it) }
        val invalidItems = otherResources.filter { matchTimeSlots[it.id]?.any { slot -> slot.start == date } == true }
        val invalidOtherItems = otherResources.filter { !invalidItems.contains(it) }
        // Seeding happens only on the first call after a reset. Groups are built in order, so only
        // the first group's first valid court with a slot starts expanded. An empty list is stored
        // when that group has none, and later groups do not reseed.
        if (expandedResourceIds == null) {
            // The first available resource starts expanded
            expandedResourceIds = validItems.firstOrNull()?.let { listOf(it.id).toMutableList() } ?: mutableListOf()
        }
        // Courts with slots come first: valid ones, then the others. Example: valid A (slot) and B
        // (none), other C (slot) and D (none) gives merged [A, C].
        val merged = validItems + invalidItems
        var items = validOtherItems + invalidOtherItems
        if (merged.isNotEmpty()) {
            // With available-only on, the example shows [A, C]; with it off, [A, C, B, D]. When no
            // court has a slot, all courts without slots are listed whatever the toggle.
            items = if (isAvailableCourtsOnly) merged else merged + items
        }
        val detailResources = items.map { resource ->
            val isExpanded = expandedResourceIds?.contains(resource.id) == true
            resource.toResourceItem(date, isExpanded)
        }
        // The last flag tells the view whether any court at this time has a slot.
        return TenantDetailPlayResourceState.loaded(TenantDetailPlayLoadedResourcesState(detailResources, isAvailableCourtsOnly, merged.isNotEmpty()))
    }

    /**
     * When booking is not allowed, the result is loaded with no items, the collapse flag true and
     * not bookable. Loading here waits on dates, open matches and proposals, but not slots.
     */
    private fun buildMatchState(date: Date): TenantDetailPlayMatchState {
        if (!tenantInteractor.isBookingAllowed()) {
            return TenantDetailPlayMatchState.loaded(emptyList(), emptyList(), true, false)
        }
        if (isDatesLoading() || isOpenMatchesLoading() || isProposalsLoading()) {
            return TenantDetailPlayMatchState.loading
        }
        // Only an explicit false hides matches. Null still builds the lists.
        if (playInteractor.matchesVisible == false) {
            return TenantDetailPlayMatchState.noVisibleMatches
        }
        val matches = playInteractor.filteredMatches?.filter { it.startDate == date } ?: emptyList()
        val proposals = playInteractor.filteredProposals?.filter { it.startDate == date } ?: emptyList()
        // hasSpots is really the collapse state from hasResults, using the opted-in check as its
        // custom rule.
        val hasSpots = matches.hasResults(isTenantFollowed())
        val matchItems = matches.map { it.toMatchItem() }
        // A proposal is shown as creating a new match only when no match starts at that same time.
        val proposalItems = proposals.map { it.toProposalItem(matches.isEmpty()) }
        val isBookable = isTenantBookable()
        return TenantDetailPlayMatchState.loaded(matchItems, proposalItems, hasSpots, isBookable)
    }

    private fun showInitialHint() {
        // Skipped in variant A. The hint waits until all four loads are done and fires only once.
        if (isAbTestVariantA() || !initialHintPending || isDatesLoading() || isMatchesLoading() || isOpenMatchesLoading() || isProposalsLoading()) return
        getView()?.showNoResults()
        initialHintPending = false
    }

    private fun onPriorityAlertResult(save: Boolean) {
        // save is the notification authorization result from requestPriorityAlert. A user must
        // exist even though its value is unused, and any missing prerequisite or a null intent
        // silently ends the flow.
        if (save) {
            userService.user.value ?: return
            val sport = tenantInteractor.sport.value ?: return
            val sportId = sport.id ?: return
            val tenant = tenantInteractor.tenant.value ?: return
            val dateRange = tenantInteractor.selectedDateRange.value
            val intent = externalIntentProvider.priorityAlertIntent(sportId, tenant, dateRange, PriorityAlertEntryPointLocation.ClubView)
                ?: return
            navigationManager.show(intent)
        }
    }

    /**
     * toTuple2 pairs the last device coordinate (value1) with the match coordinate (value2). The
     * distance is formatted from the match coordinate to the device one, and null comes back when
     * toTuple2 returns null.
     */
    private fun formatDistance(matchCoordinate: Coordinate?): String? {
        val lastLocation = locationManager.lastLocation
        return toTuple2(lastLocation?.coordinate, matchCoordinate)?.let {
            it.value2.formatDistanceTo(it.value1, false, distanceFormatter)
        }
    }

    private fun Match.toMatchItem(): TenantDetailMatchItem {
        // Duration is the whole minutes from start to end, followed by a localized suffix string.
        val duration = "${startDate.minutesUntil(endDate)}${Context.getString2(R.string.i)}"
        val price = this.price?.formatCurrency()
        val teams = this.teams.map { it.toMatchTeamItem(this) }.toMutableList()
        // Only competitive and friendly are mapped directly. Any other mode, including null,
        // becomes automatic.
        val competitionMode = when (this.competitionMode) {
            MatchCompetitionMode.competitive -> IMatchCardViewItem.CompetitionMode.competitive
            MatchCompetitionMode.friendly -> IMatchCardViewItem.CompetitionMode.friendly
            else -> IMatchCardViewItem.CompetitionMode.automatic
        }
        val genderRestriction = when (gender) {
            MatchGender.male -> IMatchCardViewItem.GenderRestriction.male
            MatchGender.female -> IMatchCardViewItem.GenderRestriction.female
            MatchGender.mixed -> IMatchCardViewItem.GenderRestriction.mixed
            MatchGender.unrestricted -> IMatchCardViewItem.GenderRestriction.unrestricted
            // A missing gender is shown as unrestricted.
            null -> IMatchCardViewItem.GenderRestriction.unrestricted
        }
        // The range runs from min to max of the two levels, so reversed bounds still give a
        // forward range. It is null when toTuple2 returns null.
        val levelRange = toTuple2(minLevel, maxLevel)?.let { it.value1.min(it.value2)..it.value1.max(it.value2) }
        val tenantTimeZone = tenant?.address?.timeZone
        val startDateTimeText = startDate.formatTimeOfDay(tenantTimeZone)
        val startDay = "${startDate.formatWeekdayAndDay(tenantTimeZone)} | $startDateTimeText"
        // The club name falls back from the tenant name to the match location, then to the
        // location info name.
        val clubName = tenant?.name.orElseValue(location).orDefault(locationInfo.name)
        // The item's tenant name slot actually receives the location city, or an empty string.
        val tenantName = locationInfo.address.city ?: ""
        val properties = configurationService.getMatchPropertyValues(this)
        val courtName = resourceName ?: ""
        // Only an explicit true counts as booked.
        val hasSlot = isBooked == true
        val distance = formatDistance(tenant?.address?.coordinate)
        // The availability slot of the card receives the match's premium flag.
        val available = isPremium
        return TenantDetailMatchItem(
            this.matchId.description,
            this.sportId.value,
            startDay.capitalized(),
            clubName,
            distance,
            duration,
            levelRange,
            competitionMode,
            teams,
            available,
            genderRestriction,
            tenantName,
            price,
            hasSlot,
            courtName,
            properties)
    }

    private fun MatchProposal.toProposalItem(createNewMatch: Boolean): TenantDetailMatchProposalItem {
        val duration = "${this.duration}${Context.getString2(R.string.i)}"
        // While proposals are still loading, the price is blanked to "-" so a stale price is not
        // shown.
        val isLoading = playInteractor.proposalsLoading.value == true
        val registrationPrice = if (!isLoading) this.registrationPrice?.formatCurrency() else null
        val tenant = tenantInteractor.tenant.value
        // The start day comes from the selected range's start, not from the proposal's own start
        // date. It is empty when no range is selected.
        val selectedDate = tenantInteractor.selectedDateRange.value?.from
        val startDay = selectedDate?.let {
            val startDateTimeText = it.formatTimeOfDay(tenant?.address?.timeZone)
            "${it.formatWeekdayAndDay(tenant?.address?.timeZone)} | $startDateTimeText".capitalized()
        }
        // A single team size applies only when exactly one player is allowed per team. Any other
        // value, including null, shows double.
        val teamSize = if (maxPlayersPerTeam == 1) IMatchCardEmptyViewItem.TeamSize.single else IMatchCardEmptyViewItem.TeamSize.double
        val price = registrationPrice ?: "-"
        val tenantName = tenant?.name ?: ""
        val distance = formatDistance(tenant?.address?.coordinate)
        val tenantCity = tenant?.address?.city ?: ""
        val proposalType = if (createNewMatch) IMatchCardEmptyViewItem.ProposalType.createNewMatch else IMatchCardEmptyViewItem.ProposalType.suggestedMatch
        return TenantDetailMatchProposalItem(
            this,
            duration,
            price,
            startDay ?: "",
            tenantName,
            distance,
            tenantCity,
            teamSize,
            proposalType)
    }

    /**
     * Teams below minPlayers are padded with empty places. Example: minPlayers 2 with 1 player
     * adds 1 empty place.
     */
    private fun MatchTeam.toMatchTeamItem(match: Match): TenantDetailMatchTeamItem {
        val players = this.players.map { it.toMatchPlayerItem() }.toMutableList()
        if (players.size < minPlayers) {
            val emptySpacesItems = (players.size until minPlayers).mapNotNullCatching { createEmptyPlace() }
            players.addAll(emptySpacesItems)
        } else if (hasEmptySpace() && match.isRegistrationAllowed) {
            players.add(TenantDetailMatchPlayerItem.emptyPlace(id.description))
        }
        return TenantDetailMatchTeamItem(this, players)
    }

    private fun MatchPlayer.toMatchPlayerItem(): TenantDetailMatchPlayerItem {
        // For players with a user id, fields from the loaded user win over the player's own,
        // falling back when the user is not loaded. Players without an id become anonymous.
        return userId?.let {
            val user = playInteractor.usersById?.get(it)
            TenantDetailMatchPlayerItem.gardator(it.value,
                user?.fullName.orElseValue(name) ?: "",
                user?.picture.orElseValue(picture),
                levelValue,
                user?.isPremium.orDefault(isPremium))
        } ?: TenantDetailMatchPlayerItem.anonymous(name ?: "", levelValue)
    }

    private fun MatchTeam.createEmptyPlace(): TenantDetailMatchPlayerItem.emptyPlace = TenantDetailMatchPlayerItem.emptyPlace(id.description)

    /**
     * Property names are split into those matching the active filter (distributive) and the rest.
     * Slots are only those starting exactly at date.
     */
    private fun TenantResource.toResourceItem(date: Date, isExpanded: Boolean): TenantDetailResource {
        val nonDistributiveProperties = getResourceProperties(false)
        val distributiveProperties = getResourceProperties(true)
        val slots = getPurchasableSlots(date)
        return TenantDetailResource(this, name, distributiveProperties, nonDistributiveProperties, isExpanded, slots)
    }

    // Matches start collapsed when none of them has players yet, unless the user chose otherwise
    private fun List<Match>.hasResults(customBehaviour: Boolean): Boolean {
        // A stored choice always wins. The default collapse also needs allMatchesExpanded false
        // and customBehaviour true.
        allMatchesCollapsed?.let { return it }
        if (!allMatchesExpanded && customBehaviour && firstOrNull { it.players.isNotEmpty() } == null) {
            return true
        }
        return false
    }

    private fun TenantResource.getResourceProperties(onlyDistributive: Boolean): List<String> {
        val sport = tenantInteractor.sport.value ?: return emptyList()
        // Yields one option name per sport property the court has a value for. With no sport
        // selected, the list is empty.
        return sport.properties.mapNotNullCatching { getPropertyOptionName(onlyDistributive, it) }
    }

    private fun TenantResource.getPropertyOptionName(onlyDistributive: Boolean, property: Property): String? {
        // The duration property is never listed as a court property.
        if (property.id == Property.durationPropertyId) return null
        val propertyOptionId = properties[property.id] ?: return null
        // A court's option is distributive when it is among the options filtered for that
        // property. Example: filter surface=[grass] and a court with grass lists it as
        // distributive. The same court in a property with no filter lists it as non-distributive.
        val isDistributive = tenantInteractor.filteredProperties?.get(property.id)?.any { it == propertyOptionId } == true
        if (isDistributive != onlyDistributive) return null
        return property.options.firstOrNull { propertyOptionId == it.id }?.name
    }

    private fun TenantResource.getPurchasableSlots(date: Date): List<TenantPurchasableTimeSlot> {
        // Slots come from the filtered slots for this court starting exactly at date, each with a
        // formatted duration and price.
        return playInteractor.filteredSlots?.get(this.id)?.filter { it.start == date }?.map {
            TenantPurchasableTimeSlot(it, "${it.duration} ${Context.getString2(R.string.i)}", it.price.formatCurrency())
        } ?: emptyList()
    }

    private fun showNoMatchesDialog() {
        showDialog(getString(R.string.S))
    }

    /**
     * A one-button message dialog, shared by the generic error and the no-matches message.
     */
    private fun showDialog(message: String) {
        val dialog = DialogIntent()
            .withMessage(message)
            .withAction(R.string.f)
        navigationManager.showDialog(dialog, DialogAnimation.standard)
    }

    private fun showError(error: Exception) {
        // Cancelled loads are not reported to the user.
        if (error is TenantDetailPlayInteractor.Errors.canceled) return
        messageBarManager.reportError(error)
    }

    private fun showJoinConfirmation(proposal: MatchProposal) {
        // Without a sport name, no dialog is shown and the join stops.
        val sportName = tenantInteractor.getSportName(proposal.sportId) ?: return
        val message = Context.getFormattedString(R.string.o, sportName)
        val dialog = DialogIntent()
            .withTitle(R.string.p)
            .withMessage(message)
            .withPositiveAction(R.string.n) { onJoinDialogConfirmed(proposal) }
            .withNegativeAction(R.string.j)
        navigationManager.showDialog(dialog, DialogAnimation.standard)
    }

    private fun onJoinDialogConfirmed(proposal: MatchProposal) {
        // When sport completion finishes, onProposalConfirmed dismisses back here and retries the
        // join.
        externalIntentProvider.sportCompletionIntent(proposal.sportId) { onProposalConfirmed(proposal) }?.let { navigationManager.show(it) }
    }

    /**
     * The match is looked up by id among the filtered matches, and a click whose match is gone is
     * ignored. A registered player opens their profile only when the user is loaded and an intent
     * exists; otherwise the click falls through. An empty place opens the match on that team with
     * join pending. Anonymous players fall through.
     */
    fun onMatchPlayerClicked(tenantDetailMatchItem: TenantDetailMatchItem, visitedPlayer: TenantDetailMatchPlayerItem?) {
        val matchId = MatchId(tenantDetailMatchItem.id)
        val match = playInteractor.filteredMatches?.find { it.matchId == matchId } ?: return

        if (visitedPlayer != null) {
            when (visitedPlayer) {
                is TenantDetailMatchPlayerItem.gardator -> {
                    val user = playInteractor.usersById?.get(Id(visitedPlayer.userId))
                    val navigationIntent = user?.let { externalIntentProvider.userIntent(it, match.sportId) }
                    if (user != null && navigationIntent != null) {
                        navigationManager.show(navigationIntent)
                        return
                    }
                }
                is TenantDetailMatchPlayerItem.emptyPlace -> {
                    val team = match.teams.find { it.id == Id(visitedPlayer.teamId) }
                    openMatch(match, team, MatchDetailPendingAction.join)
                    return
                }
                is TenantDetailMatchPlayerItem.anonymous -> {
                    // do not handle
                }
            }
        }

        // Fallback: a match with no players opens on its first team with join pending. Otherwise
        // the plain detail opens.
        if (match.players.isEmpty()) {
            openMatch(match, match.teams.firstOrNull(), MatchDetailPendingAction.join)
        } else {
            openMatch(match)
        }
    }

    fun onProposalItemClicked(tenantDetailMatchProposalItem: TenantDetailMatchProposalItem) {
        // Clicks on the proposal already pending are ignored, as are items whose data is not a
        // MatchProposal.
        val proposal = tenantDetailMatchProposalItem.data as? MatchProposal ?: return
        if (proposal != playInteractor.pendingProposal.value) {
            tenantAppEventManager.openProposal(proposal)
            startProposalJoin(proposal)
        }
    }

    fun bookTimeSlot(resource: TenantDetailResource, slot: TenantPurchasableTimeSlot) {
        // The cart needs a loaded tenant and sport. When either is missing, or no intent is
        // returned, nothing happens.
        val tenant = tenantInteractor.tenant.value ?: return
        val sport = tenantInteractor.sport.value ?: return
        val cart = Cart(sport, tenant, resource.tenantResource, slot.purchasableTimeSlot)
        val intent = externalIntentProvider.cartIntent(cart) ?: return
        navigationManager.show(intent)
    }

    fun toggleResourceExpanded(resource: TenantDetailResource) {
        // Items without a tenant resource cannot be toggled. The rendered expanded flag decides
        // whether the id is removed or added.
        val id = resource.tenantResource?.id ?: return
        if (expandedResourceIds == null) {
            // Starting from an empty list here stops buildResourceState from seeding, so the
            // user's choice is kept.
            expandedResourceIds = mutableListOf()
        }
        if (resource.expanded) {
            expandedResourceIds?.remove(id)
        } else {
            expandedResourceIds?.add(id)
        }
        publishPlayState()
    }

    fun selectDay(item: TenantDetailDayItem) {
        // Refresh runs right after the day changes. Any reload follows from the date range
        // observers.
        tenantInteractor.onDaySelected(item.date)
        tenantInteractor.refresh()
    }

    fun toggleAvailabilityFilter() {
        // The toggle is persisted in storage, and both the filter bar and the court lists read it.
        storage.showOnlyAvailableCourts = !storage.showOnlyAvailableCourts
        updateFilter()
        publishPlayState()
    }

    fun selectTimeSlot(time: TenantDetailFilterTimeSlot) {
        // A new time slot resets expansion and, for opted-in tenants only, the stored collapse
        // choice. Any reload follows from the date range observers.
        expandedResourceIds = null
        if (isTenantFollowed()) {
            allMatchesCollapsed = null
        }
        tenantInteractor.onDateRangeSelected(time.dateRange)
    }

    fun toggleOtherFilter() {
        // Only the filter bar reads this toggle, so the play groups are not republished.
        storage.showOnlyAvailableTimeSlots = !storage.showOnlyAvailableTimeSlots
        updateFilter()
    }

    fun setMatchesCollapsed(currentCollapsed: Boolean) {
        // Stores the opposite of what the view currently shows, which overrides the default in
        // hasResults.
        allMatchesCollapsed = !currentCollapsed
        publishPlayState()
    }

    fun chooseSport() {
        externalIntentProvider.sportsIntent(tenantInteractor.getSportsForTenant(), ::onSportSelected)?.let { navigationManager.show(it, NavigationAnimation.present) }
    }

    fun openSupport() {
        externalIntentProvider.defaultIntent()?.let { navigationManager.show(it) }
    }

    fun openClub() {
        val tenant = tenantInteractor.tenant.value ?: return
        externalIntentProvider.tenantIntent(tenant)?.let { navigationManager.show(it) }
    }

    fun requestPriorityAlert() {
        // The authorization result goes to onPriorityAlertResult. The wizard-started event is
        // tracked right away, whatever the result.
        notificationManager.requestAuthorization(true)
            .onFulfilled { changed -> onPriorityAlertResult(changed) }

        tenantAppEventManager.trackPriorityAlertWizardStarted()
    }

    private fun shouldShowAvailabilityNotification(): Boolean {
        // The check uses the filter range, not the selected one. The day's alerts must have arrived.
        if (tenantInteractor.availabilityLoading.value == true) return false
        val dateRange = tenantInteractor.dateRange.value ?: return false
        // The filter start must be in the future, at most 14 days from now by daysBetween, and the
        // tenant must be whitelisted. Example: 10 days ahead passes when whitelisted; 15 days
        // fails.
        return dateRange.from?.let { date ->
            date.isInFuture() && Date().daysBetween(date) <= 14 && tenantInteractor.tenant.value?.id?.value?.let(remoteConfiguration::isTenantWhitelisted) == true
        } ?: false
    }

    fun requestNotificationAccess() {
        // The availability notification screen opens only when authorization is granted.
        notificationManager.requestAuthorization(true)
            .onFulfilled {
                if (it) {
                    val intent = intentProvider.availabilityNotificationIntent(tenantInteractor)
                    navigationManager.show(intent)
                }
            }
    }

    private fun isAbTestVariantA(): Boolean {
        return remoteConfiguration.getABTest() == ABTest.variantA
    }

    private fun isTenantFollowed(): Boolean {
        // Tenants without an id count as not opted in.
        return tenantInteractor.tenantId?.value?.let(remoteConfiguration::isTenantOptedIn) ?: false
    }

    private fun isMatchesLoading(): Boolean {
        // Each loading check needs the flag true and no earlier result. A reload over data already
        // shown therefore keeps rendering that data instead of the loading state.
        return playInteractor.slotsLoading.value == true && playInteractor.filteredSlots == null
    }

    private fun isOpenMatchesLoading(): Boolean {
        return playInteractor.matchesLoading.value == true && playInteractor.filteredMatches == null
    }

    private fun isProposalsLoading(): Boolean {
        return playInteractor.proposalsLoading.value == true && playInteractor.filteredProposals == null
    }

    private fun isDatesLoading(): Boolean {
        return playInteractor.mergedLoading.value == true && playInteractor.mergedTimes == null
    }

    private fun isTenantBookable(): Boolean {
        // Only an explicit true from the remote configuration makes the tenant bookable.
        return tenantInteractor.tenantId?.value?.let(remoteConfiguration::isTenantEligible) == true
    }

    /**
     * prepareForLoad runs before reading the ids and ranges. The load starts only when the tenant
     * id and both ranges exist. Failures go to showError, and updateView runs when the load
     * settles either way. updateView also runs at once, so loading states appear. reload is true
     * only from onResume.
     */
    private fun loadAll(reload: Boolean = false) {
        tenantInteractor.prepareForLoad()
        val tenantId = tenantInteractor.tenantId
        val sportId = tenantInteractor.selectedSportId
        val filterDateRange = tenantInteractor.dateRange.value
        val pageDateRange = tenantInteractor.selectedDateRange.value
        if (tenantId != null && filterDateRange != null && pageDateRange != null) {
            playInteractor
                .load(TenantDetailPlayInteractor.Filters(tenantInteractor.currentUserId, tenantId, sportId, filterDateRange), pageDateRange, reload, true, isAbTestVariantA())
                .fail(::showError)
                .always(::updateView)
        }
        updateView()
    }

    override fun onResume() {
        super.onResume()
        // Observers skip the current value, so the initial render comes from loadAll(true) at the
        // end of this method instead of from these handlers.
        tenantInteractor.dateRange.observeSkippingFirst(::onDateChanged).addTo(dataSubscriptions)
        tenantInteractor.selectedDateRange.observeSkippingFirst(::onSelectedDateChanged).addTo(dataSubscriptions)
        tenantInteractor.tenant.observeSkippingFirst(::onTenantChanged).addTo(dataSubscriptions)
        tenantInteractor.offers.observeSkippingFirst(::onTimeSlotsChanged).addTo(dataSubscriptions)
        tenantInteractor.availabilityLoading.observeSkippingFirst { publishPlayState() }.addTo(dataSubscriptions)
        tenantInteractor.getUserLiveData().observeSkippingFirst(::onUserChanged).addTo(dataSubscriptions)
        playInteractor.mergedLoading.observeSkippingFirst(::onDateFlagChanged).addTo(dataSubscriptions)
        playInteractor.slotsLoading.observeSkippingFirst(::onMatchesFlagChanged).addTo(dataSubscriptions)
        playInteractor.matchesLoading.observeSkippingFirst(::onOpenMatchesFlagChanged).addTo(dataSubscriptions)
        playInteractor.proposalsLoading.observeSkippingFirst(::onProposalsFlagChanged).addTo(dataSubscriptions)
        playInteractor.pendingProposal.observeSkippingFirst(::onSelectedProposalChanged).addTo(dataSubscriptions)

        loadAll(true)
    }

    override fun onPause() {
        super.onPause()
        // Disposing the data observers here means the next onResume does not subscribe twice.
        dataSubscriptions.disposeAll()
    }

    override fun onViewAttached() {
        super.onViewAttached()
        // The sport observer stays active while the view is attached, including while paused. Its
        // changes reach loadAll.
        tenantInteractor.sport.observeSkippingFirst(::onSportChanged).addTo(sportSubscription)
        if (tenantInteractor.isInitialDateToday()) showGenericError()
    }

    override fun onViewDetached() {
        super.onViewDetached()
        sportSubscription.disposeAll()
    }
}
