/*
 * Runs the start-a-match proposals screen, which lists clubs with bookable time slots taken from
 * MatchWizardResultsInteractor and filtered by the shared MatchWizardFilterInteractor. onResume
 * registers observers on the filter state and the user loading state once. Every path ends in
 * refreshFromFilterState, which either opens the configurator or reloads proposals, and then calls
 * updateView. updateView picks a login, loading, empty or results state and may page in more
 * proposals when hidden clubs leave too few rows. Tapping a slot goes through a level check and a
 * proposal screen to creating a match and opening its detail.
 */
package com.gardator.modules.match.wizard.presenter

import com.synedor.utils.getFormattedString

import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchProposal
import com.dalsatia.model.match.MatchTeam
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.IMatchService
import com.gardator.common_utils.model.ItemGroup
import com.gardator.common_utils.model.MatchConfigurationItem
import com.gardator.common_utils.model.MatchDetailPendingAction
import com.gardator.foundation.extension.IDistanceFormatter
import com.gardator.foundation.extension.excludingElement
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.putOrRemove
import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observeSkippingFirst
import com.gardator.foundation.promise.Promise
import com.gardator.modules.match.R
import com.gardator.modules.match.coordinator.MatchIntentProvider
import com.gardator.modules.match.event.MatchEvent
import com.gardator.modules.match.interactor.MatchUserInteractor
import com.gardator.modules.match.remoteConfig.IMatchRemoteConfigurationProvider
import com.gardator.modules.match.wizard.interactor.MatchWizardFilterInteractor
import com.gardator.modules.match.wizard.interactor.MatchWizardResultsInteractor
import com.gardator.modules.match.wizard.model.MatchWizardConfiguratorStep
import com.gardator.modules.match.wizard.model.MatchWizardFilter
import com.gardator.modules.match.wizard.model.MatchWizardTenantProposal
import com.gardator.modules.match.wizard.model.locationCoordinate
import com.gardator.modules.match.wizard.view.IMatchWizardProposalsView
import com.gardator.modules.match.wizard.view.MatchWizardProposalRowItem
import com.gardator.modules.match.wizard.view.MatchWizardProposalsState
import com.gardator.modules.match.wizard.view.MatchWizardResultsProposalItem
import com.gardator.modules.match.wizard.view.MatchWizardResultsProposalSlot
import com.gardator.modules.match.wizard.view.MatchWizardResultsSection
import com.gardator.modules.match.wizard.view.MatchWizardTopBarViewModel
import com.gardator.modules.match.wizard.view.PropertyViewModel
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.location.ILocationManager
import com.gardator.mozart.managers.location.bestKnownCoordinate
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.extensions.formatDateOrRelativeDay
import com.synedor.extensions.formatTimeOfDay
import com.synedor.utils.Context
import com.synedor.utils.getString
import java.util.TimeZone

/**
 * Count of clubs-tooltip showings, persisted in key-value storage under a fixed key; an absent
 * value reads as 0.
 */
private var IKeyValueStorage.timesClubsTooltipShown: Int
    get() = getInt("tooltip_clubs_show_count") ?: 0
    set(value) {
        putInt("tooltip_clubs_show_count", value)
    }

class MatchWizardProposalsPresenter(
    private val appEventManager: IAppEventManager,
    private val clubsTooltipEnabled: Boolean,
    private val internalIntentProvider: MatchIntentProvider.Internal,
    private val interactor: MatchWizardResultsInteractor,
    private val externalIntentProvider: MatchIntentProvider.External,
    private val filterInteractor: MatchWizardFilterInteractor,
    private val locationManager: ILocationManager,
    private val matchService: IMatchService,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val remoteConfig: IMatchRemoteConfigurationProvider,
    private val storage: IKeyValueStorage,
    private val userInteractor: MatchUserInteractor,
    private val distanceFormatter: IDistanceFormatter,
) : Presenter<IMatchWizardProposalsView>() {

    /**
     * The clubs tooltip is allowed while the stored count is below this: counts 0 and 1 allow it,
     * 2 and above hide it.
     */
    private val tooltipLimit = 2

    private val disposal = Disposal()

    private var selectedTenantId: TenantId? = null

    private var configuratorShown = false

    /**
     * Result count from the previous updateView; an unchanged count is one of the triggers for
     * fetching the next page.
     */
    private var lastProposalCount = 0

    /**
     * Guards the observer registration in onResume, so repeated resumes do not add duplicate
     * observers.
     */
    private var observersAdded = false

    /**
     * Runs at construction: it clears the results interactor and then restores its saved section
     * state.
     */
    init {
        interactor.reset()
        interactor.loadSectionsState()
    }

    /**
     * Turns one club and its proposals, grouped by date, into a list item, or returns null when
     * the club is hidden.
     */
    private fun buildTenantProposalItem(
        tenantProposals: MatchWizardTenantProposal,
        resultsCoordinate: Coordinate,
    ): MatchWizardResultsProposalItem? {

        // All three conditions are needed. Remote config must enable the unavailable-clubs option,
        // the filter must have it explicitly off (null filters keep the club), and the club must
        // have no dated proposals.
        if (isNewFilterEnabled() && filterInteractor.filters?.showUnavailableClubs == false && tenantProposals.proposals.isEmpty()) {
            return null // Exclude tenants with no proposals when the “Unavailable clubs” filter is not enabled
        }

        val timeZone = tenantProposals.tenant.address.timeZone
        val tenant = tenantProposals.tenant
        val tenantName = tenantProposals.tenant.name
        val tenantImageUrl = tenantProposals.tenant.images.firstOrNull()
        // Distance from the search coordinate, or an empty string when the club has no coordinate.
        val tenantDistance = tenantProposals.tenant.address.coordinate?.formatDistanceTo(
            from = resultsCoordinate,
            euclidian = true,
            formatter = distanceFormatter,
        ).orEmpty()
        val tenantAddress = tenantProposals.tenant.address.formattedAddress
        // Dates are sorted ascending, so rows appear in date order. Each row lists every slot for
        // its date, but the price label uses only the cheapest slot longer than 30 minutes.
        val proposalRows = tenantProposals.proposals.keys.sorted().map { date ->
            // Cheapest proposal longer than 30 minutes for this date
            val cheapestProposal =
                tenantProposals.proposals[date]?.filter { proposal ->
                    proposal.duration > 30
                }?.minByOrNull { proposal ->
                    proposal.registrationPrice?.amount?.toDouble() ?: 0.0
                }
            // Example: slots of 30 min at 10, 60 min at 20 and 90 min at 15 keep only the 60 and
            // 90 min ones, because 30 is not above 30, and the 90 min slot wins at 15. A missing
            // price counts as 0.0, so such a slot becomes the cheapest. If no slot qualifies,
            // duration and price are both null.
            val duration = cheapestProposal?.duration
            val price = cheapestProposal?.registrationPrice

            // The price label is built only when both duration and price are known, from the
            // formatted minimum price and the duration with its unit string; otherwise the row has
            // no price.
            MatchWizardProposalRowItem(
                price = if (duration != null && price != null) {
                    Context.getFormattedString(
                        resId = R.string.a7,
                        price.formatCurrency(), // price minimum
                        "$duration${getString(R.string.K0)}", // duration label
                    )
                } else {
                    null
                },
                items = ItemGroup(
                    title = date.formatDateOrRelativeDay(
                        timeZone = timeZone,
                    ),
                    items = tenantProposals.proposals[date]?.map { proposal ->
                        buildProposalSlot(
                            match = proposal,
                            timeZone = timeZone,
                        )
                    }.orEmpty(),
                ),
            )
        }
        val isFirstProposal = selectedTenantId == tenantProposals.tenant.id
        return MatchWizardResultsProposalItem(
            data = tenant,
            tenantName = tenantName,
            tenantImage = tenantImageUrl,
            distance = tenantDistance,
            location = tenantAddress,
            availableDates = proposalRows,
            loading = isFirstProposal,
        )
    }

    private fun buildProposalSlot(
        match: MatchProposal,
        timeZone: TimeZone,
    ): MatchWizardResultsProposalSlot {
        return MatchWizardResultsProposalSlot(
            data = match,
            time = match.startDate.formatTimeOfDay(
                timeZone = timeZone,
            ),
            duration = "${match.duration}${getString(R.string.K0)}",
        )
    }

    /**
     * Converts every proposal page the interactor holds; clubs hidden by buildTenantProposalItem
     * drop out of the results.
     */
    private fun buildResultsSection(
        resultsCoordinate: Coordinate,
    ): MatchWizardResultsSection<MatchWizardResultsProposalItem> {
        val proposalMatches = interactor.proposalMatches().mapNotNullCatching { item ->
            buildTenantProposalItem(item, resultsCoordinate)
        }
        return MatchWizardResultsSection(
            hasMorePages = interactor.hasMoreProposals(),
            isExpanded = interactor.hasCachedProposals(),
            loading = true,
            results = proposalMatches,
        )
    }

    /**
     * Returns null while filters are loading, so that state gets no top bar; resultsAvailable only
     * gates the clubs tooltip.
     */
    private fun buildTopBarViewModel(
        resultsAvailable: Boolean,
    ): MatchWizardTopBarViewModel? {

        if (filterInteractor.state.value == MatchWizardFilterInteractor.State.loadingFilters) {
            return null
        }

        val filters = filterInteractor.filters
        val additionalPropertiesCount = filters?.additionalProperties?.size

        val sportLabel = filters?.sport?.name

        val tenantLabels = filters?.tenants?.map { tenant ->
            tenant.name
        }.orEmpty()

        val dateLabels = filters?.dates.orEmpty()

        val durationLabels = filters?.timeRanges.orEmpty()

        // Labels follow the sport's property order, then the order in which options were selected.
        // A selected option id that the property no longer lists is skipped. Example: sport
        // properties [size, type] with the selection {type:[x], size:[a, b]} give a, b, x.
        val propertyLabels = buildList {
            if (filters != null) {
                addAll(
                    filters.sport.properties.filter { property ->
                        property.id in filters.additionalProperties.keys
                    }.flatMap { property ->
                        filters.additionalProperties[property.id].orEmpty().mapNotNull { valueKey ->
                            property.options.firstOrNull { option ->
                                option.id == valueKey
                            }?.name?.let { optionLabel ->
                                PropertyViewModel(
                                    label = optionLabel,
                                    propertyKey = property.id.value,
                                    propertyOptionKey = valueKey.value,
                                )
                            }
                        }
                    }
                )
            }
        }

        // The clubs tooltip needs the feature flag, available results, filters and a stored count
        // under tooltipLimit; incrementTooltipCount advances that count.
        val isClubsTooltipEnabled = clubsTooltipEnabled
                && resultsAvailable
                && filters != null
                && storage.timesClubsTooltipShown < tooltipLimit

        // More filters count as applied when at least one property or one gender is selected, even
        // though genders are passed to the bar as an empty list.
        val isNewFilterEnabled =
            (additionalPropertiesCount ?: 0) > 0 || filters?.genders?.isNotEmpty() == true

        // The more-filters button appears only for complete filters; null filters hide it.
        val canSearch = filters?.isComplete == true

        return MatchWizardTopBarViewModel(
            sport = sportLabel,
            tenants = tenantLabels,
            dates = dateLabels,
            timeRanges = durationLabels,
            additionalProperties = propertyLabels,
            showDistanceTooltip = false,
            showClubsTooltip = isClubsTooltipEnabled,
            moreFiltersApplied = isNewFilterEnabled,
            showMoreFiltersButton = canSearch,
            genders = emptyList(),
        )
    }

    /**
     * Read-modify-write of the stored counter; each call moves the tooltip one step closer to
     * tooltipLimit.
     */
    fun incrementTooltipCount() {
        val currentCount = storage.timesClubsTooltipShown
        storage.timesClubsTooltipShown = currentCount + 1
    }

    /**
     * The picker shares filterInteractor and writes its result back through setFilters. If that
     * changes the observed state, the observer added in onResume refreshes the screen.
     */
    fun openFilters() {
        val intent = internalIntentProvider.matchFilterPicker(
            filterInteractor = filterInteractor,
            filterUpdatedCallback = { filterInteractor.setFilters(it) },
        )
        navigationManager.show(intent)
    }

    private fun isNewFilterEnabled(): Boolean {
        return remoteConfig.isGenderRequired
    }

    fun openSportStep() {
        openConfigurator(MatchWizardConfiguratorStep.sport)
    }

    fun openTenantsStep() {
        openConfigurator(MatchWizardConfiguratorStep.tenants)
    }

    fun openDatesStep() {
        openConfigurator(MatchWizardConfiguratorStep.dates)
    }

    /**
     * Requests the next proposal page, which reports errors and redraws when it settles, and also
     * redraws once right away.
     */
    fun loadNextPage() {
        interactor.loadMoreProposals().subscribeAndRefresh()
        updateView()
    }

    /**
     * Only items whose data is a Tenant open the club's detail at its matches section; a null
     * intent does nothing.
     */
    fun onTenantClicked(proposal: MatchWizardResultsProposalItem) {
        val tenant = proposal.data as? Tenant ?: return
        val intent = externalIntentProvider.tenantDetailIntent(
            tenant = tenant,
            tenantDetailSection = "matches",
        ) ?: return
        navigationManager.show(intent)
    }

    /**
     * Shows the configurator at its default step and marks it as shown, so a later
     * requiresConfiguration state does not open it again.
     */
    fun dismissConfigurator() {
        openConfigurator(step = null)
        configuratorShown = true
    }

    private fun openConfigurator(
        step: MatchWizardConfiguratorStep?,
    ) {
        navigationManager.show(internalIntentProvider.matchWizardStep(
                step = step,
                filterInteractor = filterInteractor,
            ),
        )
    }

    /**
     * Shared tail for interactor promises: errors go to the message bar, and the view is redrawn
     * whether the promise succeeds or fails.
     */
    private fun Promise<*>.subscribeAndRefresh() = this
        .fail2 { error ->
            messageBarManager.reportError(error)
        }.always {
            updateView()
        }

    /**
     * Central reaction to filter and user changes. requiresConfiguration opens the configurator
     * only while configuratorShown is false, loaded reloads proposals, and any other state only
     * redraws. updateView runs at the end in every case, before any reload completes.
     */
    private fun refreshFromFilterState() {
        val filterState = filterInteractor.state.value
        when (filterState) {
            MatchWizardFilterInteractor.State.requiresConfiguration -> {
                if (configuratorShown) return

                interactor.reset()
                val filters = filterInteractor.filters
                openConfigurator(
                    step = if (filters?.sport != null && filters.tenants?.isNotEmpty() == true) {
                        MatchWizardConfiguratorStep.dates
                    } else {
                        null
                    },
                )
                configuratorShown = true
                // Promoted matches are force-reloaded even while configuration is pending.
                interactor.reloadPromotedMatches(force = true)
                    .subscribeAndRefresh()
            }

            is MatchWizardFilterInteractor.State.loaded -> {
                // Filters are refreshed in the interactor before the forced proposals reload is
                // requested.
                interactor.refreshFilters()
                interactor.reloadProposals(
                    force = true,
                ).subscribeAndRefresh()
            }

            else -> Unit
        }
        updateView()
    }

    /**
     * Search centre: the coordinate of the filter's chosen location, else the device's best known
     * coordinate, else the location manager's default.
     */
    private fun resolveSearchCoordinate(): Coordinate {
        return filterInteractor.filters?.location?.locationCoordinate() ?: getUserCoordinate()
    }

    private fun getUserCoordinate(): Coordinate = locationManager.bestKnownCoordinate ?: locationManager.defaultCoordinate

    /**
     * Picks one screen state in priority order: logged out, filters loading, no matches (loading
     * while more may arrive, otherwise empty), then proposal results.
     */
    private fun updateView() {
        if (!userInteractor.isLoggedIn()) {
            // Logged out state
            view?.showProposals(MatchWizardProposalsState.requiresLogin)
            return
        }

        if (filterInteractor.state.value == MatchWizardFilterInteractor.State.loadingFilters) {
            // Filters are still loading
            view?.showProposals(MatchWizardProposalsState.loading(buildTopBarViewModel(false)))
            return
        }

        // The empty state's second flag tells the view whether any club is selected.
        if (interactor.hasNoMatches()) {
            if (interactor.hasMoreMatches()) {
                view?.showProposals(MatchWizardProposalsState.loading(buildTopBarViewModel(false)))
            } else {
                view?.showProposals(
                    MatchWizardProposalsState.emptyState(
                        buildTopBarViewModel(true),
                        filterInteractor.filters?.tenants?.isNotEmpty() == true,
                    )
                )
            }
            return
        }

        val resultsSection = buildResultsSection(
            resultsCoordinate = resolveSearchCoordinate(),
        )

        // Too few visible results after hiding unavailable clubs: fetch the next page
        if (isNewFilterEnabled() &&
            filterInteractor.filters?.showUnavailableClubs == false &&
            (resultsSection.results.size < interactor.proposalsPageSize ||
                    lastProposalCount == resultsSection.results.size) &&
            !interactor.hasMoreProposals() &&
            interactor.hasCachedProposals()
        ) {
            // Auto-paging applies only when clubs without slots are being hidden,
            // hasMoreProposals() is false and hasCachedProposals() is true. It also needs either
            // fewer visible items than a page or no change in count since the last draw. Example:
            // with a page size of 10, 4 visible clubs trigger a fetch, but 10 visible after 8
            // before do not.
            loadNextPage()
        } else if (resultsSection.results.isEmpty()) {
            view?.showProposals(
                MatchWizardProposalsState.emptyState(
                    topBarFilters = buildTopBarViewModel(true),
                    anyClubSelected = filterInteractor.filters?.tenants?.isNotEmpty() == true,
                )
            )
        }

        // Stored after the check above, so the next draw compares against this one.
        lastProposalCount = resultsSection.results.size
        // Non-empty results are shown even when a next page was just requested.
        if (resultsSection.results.isNotEmpty()) {
            view?.showProposals(
                MatchWizardProposalsState.results(
                    topBarFilters = buildTopBarViewModel(true),
                    proposals = resultsSection,
                )
            )
        }
    }

    /**
     * Posts the date-and-duration analytics event before booking; slots whose data is not a
     * MatchProposal are ignored.
     */
    fun onSlotClicked(slot: MatchWizardResultsProposalSlot) {
        val proposal = slot.data as? MatchProposal ?: return
        appEventManager.post(
            MatchEvent.matchDateAndDurationButtonClicked(
                from = "Start a Match",
                proposal = proposal,
            )
        )
        bookProposal(proposal = proposal)
    }

    /**
     * Booking needs the user's level for the proposal's sport, and without one the user is asked
     * to set it first. With a level, the match service's level range info feeds the proposal
     * screen, whose confirmation creates the match.
     */
    private fun bookProposal(proposal: MatchProposal) {
        if (userInteractor.getLevel(proposal.sportId) == null) {
            showProposalDialog(proposal)
            return
        }

        matchService.levelRangeInformation(
            tenantId = proposal.tenantId,
            sportId = proposal.sportId,
            level = userInteractor.getLevel(proposal.sportId),
        ).onFulfilled { otherTenantsMatches ->
            navigationManager.show(internalIntentProvider.matchProposal(
                    proposal = proposal,
                    levelRangeInfo = otherTenantsMatches,
                    callback = { confirmedMatchConfiguration ->
                        createMatchFromProposal(proposal, confirmedMatchConfiguration)
                    },
                ),
            )
        }.fail2 {
            messageBarManager.reportError(it)
        }
    }

    /**
     * Shows nothing when the sport name is unknown. The negative action opens sport configuration;
     * when that finishes, navigation returns to this view and booking is retried, now with a level
     * if one was set.
     */
    private fun showProposalDialog(proposal: MatchProposal) {
        val sport = interactor.sportNameOf(proposal.sportId) ?: return
        val intent = DialogIntent()
            .withCancelable(true)
            .withTitle(R.string.T2)
            .withMessage(Context.getFormattedString(R.string.S2, sport))
            .withNegativeAction(R.string.R2) {
                val configureIntent = externalIntentProvider.sportConfigure(proposal.sportId) {
                    view?.let {
                        navigationManager.dismissTo(
                            view = it,
                            animated = true,
                        )
                    }
                    bookProposal(proposal)
                }
                // sportConfigure may return null, in which case the dialog action does nothing
                // further.
                if (configureIntent != null) {
                    navigationManager.show(configureIntent)
                }
            }
            .withPositiveAction(R.string.Q0)
        navigationManager.showDialog(intent, DialogAnimation.standard)
    }

    private fun createMatchFromProposal(
        matchProposal: MatchProposal,
        matchConfiguration: MatchConfigurationItem,
    ) {
        // On success the detail opens on the first team with a pending join; first() throws if the
        // created match has no teams.
        interactor.createMatchFromProposal(matchProposal, matchConfiguration)
            .onFulfilled { match ->
                openMatchDetail(match, match.teams.first(), "Create", MatchDetailPendingAction.join)
            }
            .fail2 {
                messageBarManager.reportError(it)
            }
    }

    private fun openMatchDetail(match: Match, team: MatchTeam, eventSource: String, pendingAction: MatchDetailPendingAction) {
        navigationManager.show(internalIntentProvider.matchDetailIntent(match, team, action = pendingAction))

        appEventManager.post(
            MatchEvent.matchListOpen(
                origin = eventSource,
                match = match,
            )
        )
    }

    /**
     * Toggles one option in the shared filters rather than in a local copy, removing the property
     * when its last option goes. For example, {size:[a]} toggling size/a drops size. Without
     * filters nothing happens.
     */
    fun togglePropertyOption(propertyId: String, propertyOptionId: String) {
        val filters = filterInteractor.filters ?: return
        val id = Id(propertyId)
        val optionId = Id(propertyOptionId)
        val newAdditionalPropertiesMap = filters.additionalProperties.toMutableMap()
        var currentValues = newAdditionalPropertiesMap[id]?.toMutableList() ?: mutableListOf()
        if (optionId in currentValues) {
            currentValues = currentValues.excludingElement(optionId).toMutableList()
        } else {
            currentValues.add(optionId)
        }
        if (currentValues.isEmpty()) {
            newAdditionalPropertiesMap.remove(id)
        } else {
            newAdditionalPropertiesMap.putOrRemove(id, currentValues)
        }
        filterInteractor.setFilters(
            filters.copy(
                additionalProperties = newAdditionalPropertiesMap,
            )
        )
        // Called directly so the screen refreshes even if the filter state itself does not change.
        refreshFromFilterState()
    }

    /**
     * User data is reloaded on every resume. The observers are registered only once, and
     * refreshFromFilterState also runs now to handle the current state.
     */
    override fun onResume() {
        super.onResume()
        userInteractor.loadUserData()

        if (!observersAdded) {
            observersAdded = true
            filterInteractor.state.observeSkippingFirst {
                refreshFromFilterState()
            }.addTo(disposal)

            userInteractor.loadingState.observeSkippingFirst {
                refreshFromFilterState()
            }.addTo(disposal)
        }

        refreshFromFilterState()
    }

    override fun onViewAttached() {
        super.onViewAttached()
        appEventManager.post(MatchEvent.matchWizardProposals)
    }

    /**
     * Clears configuratorShown so the configurator can open again, then resets the interactors'
     * section state and filters.
     */
    fun reset() {
        configuratorShown = false
        interactor.resetSectionsState()
        filterInteractor.reset()
    }

}
