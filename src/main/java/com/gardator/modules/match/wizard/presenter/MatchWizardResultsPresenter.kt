/*
 * Drives the match wizard results screen. It shows matches at the user's level, request-to-join,
 * flexible and promoted matches, plus club proposals when registration is open. Each resume
 * subscribes to the filter state and the user loading state, and every change copies the user's
 * level into the filters and then calls refreshContent. refreshContent either opens the
 * configurator or force-reloads every section, and each finished load redraws through
 * updateResultsView. That redraw picks the screen state and sends the search results event once
 * per search. Taps lead to match detail, player profiles, club pages, proposal booking or a
 * community-match confirmation, and onPause saves section state and drops the subscriptions.
 */
package com.gardator.modules.match.wizard.presenter

import com.synedor.utils.getFormattedString

import com.gardator.modules.match.wizard.model.MatchWizardFilter
import java.math.BigDecimal
import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchGender
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.match.MatchOrganization
import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.match.MatchProposal
import com.dalsatia.model.match.MatchTeam
import com.dalsatia.model.match.canUserJoin
import com.dalsatia.model.match.hasEmptySpace
import com.dalsatia.model.match.players
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.IMatchService
import com.gardator.common_utils.model.ItemGroup
import com.gardator.common_utils.model.MatchConfigurationItem
import com.gardator.common_utils.model.MatchDetailPendingAction
import com.gardator.common_utils.model.competitionMode
import com.gardator.common_utils.model.match_item.MatchTeamItem
import com.gardator.common_utils.model.proposalMaxLevel
import com.gardator.common_utils.model.proposalMinLevel
import com.gardator.foundation.extension.IDistanceFormatter
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.excludingElement
import com.gardator.foundation.extension.groupBy
import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observeSkippingFirst
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.whenAll
import com.gardator.modules.match.R
import com.gardator.modules.match.coordinator.MatchIntentProvider
import com.gardator.modules.match.event.MatchEvent
import com.gardator.modules.match.extension.getShowCommunityMatchDialog
import com.gardator.modules.match.extension.setShowCommunityMatchDialog
import com.gardator.modules.match.interactor.MatchUserInteractor
import com.gardator.modules.match.model.CreateMatchItem
import com.gardator.modules.match.model.MatchPublicListItem
import com.gardator.modules.match.presenter.highlighting.IMatchHighlightingProvider
import com.gardator.modules.match.presenter.highlighting.dateHighlight
import com.gardator.modules.match.presenter.highlighting.noHighlight
import com.gardator.modules.match.presenter.mapper.IMatchPublicListMapping
import com.gardator.modules.match.remoteConfig.IMatchRemoteConfigurationProvider
import com.gardator.modules.match.view.community.CommunityMatchJoiningDialogItem
import com.gardator.modules.match.wizard.interactor.IMatchWizardOrderRead
import com.gardator.modules.match.wizard.interactor.MatchWizardFilterInteractor
import com.gardator.modules.match.wizard.interactor.MatchWizardResultsInteractor
import com.gardator.modules.match.wizard.model.MatchWizardConfiguratorStep
import com.gardator.modules.match.wizard.model.MatchWizardFilterLocationType
import com.gardator.modules.match.wizard.model.MatchWizardTenantProposal
import com.gardator.modules.match.wizard.model.locationCoordinate
import com.gardator.modules.match.wizard.view.IMatchWizardResultsView
import com.gardator.modules.match.wizard.view.MatchWizardConfiguratorGenderItem
import com.gardator.modules.match.wizard.view.MatchWizardProposalRowItem
import com.gardator.modules.match.wizard.view.MatchWizardResultsProposalItem
import com.gardator.modules.match.wizard.view.MatchWizardResultsProposalSlot
import com.gardator.modules.match.wizard.view.MatchWizardResultsSection
import com.gardator.modules.match.wizard.view.MatchWizardResultsState
import com.gardator.modules.match.wizard.view.MatchWizardResultsViewSection
import com.gardator.modules.match.wizard.view.MatchWizardTopBarViewModel
import com.gardator.modules.match.wizard.view.PropertyViewModel
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.location.ILocationManager
import com.gardator.mozart.managers.location.bestKnownCoordinate
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.extensions.formatDateWithSeparator
import com.synedor.extensions.formatTimeOfDay
import com.synedor.utils.Context
import com.synedor.utils.getString
import java.util.TimeZone

/**
 * Returns a copy of the filter with only the level replaced.
 */
private fun MatchWizardFilter.applyLevel(level: BigDecimal): MatchWizardFilter = copy(
    level = level
)

class MatchWizardResultsPresenter constructor(
    private val filterInteractor: MatchWizardFilterInteractor,
    private val internalIntentProvider: MatchIntentProvider.Internal,
    private val externalIntentProvider: MatchIntentProvider.External,
    private val appEventManager: IAppEventManager,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val matchService: IMatchService,
    private val userInteractor: MatchUserInteractor,
    private val matchPublicListMapper: IMatchPublicListMapping,
    private val remoteConfig: IMatchRemoteConfigurationProvider,
    private val locationManager: ILocationManager,
    private val interactor: MatchWizardResultsInteractor,
    private val storage: IKeyValueStorage,
    private val distanceFormatter: IDistanceFormatter,
    private val sortOptions: IMatchWizardOrderRead
) : Presenter<IMatchWizardResultsView>(), IMatchHighlightingProvider {

    // Set once the configurator has been shown for the current search; resetSearch and nothing
    // else clears it.
    private var configurationStarted = false
    private var selectedTenantId: TenantId? = null
    // Set when a search event is posted and cleared once its results event is sent, pairing one
    // results event with each search.
    private var searchTracked = false
    // Radius used by isFarFromSearchCenter, compared against distanceTo's result.
    private val aroundMeRadius = 5_000.0

    init {
        interactor.reset()
        interactor.loadSectionsState()
    }

    // Ignores items without Tenant data and null intents; otherwise opens the club detail at its
    // matches section.
    fun openTenant(proposal: MatchWizardResultsProposalItem) {
        val tenant = proposal.data as? Tenant ?: return
        val intent = externalIntentProvider.tenantDetailIntent(tenant, "matches") ?: return
        navigationManager.show(intent)
    }

    // Errors go to the message bar, and the results are redrawn with the tooltip allowed once the
    // promise settles, whether it succeeded or failed.
    private fun withErrorHandling(promise: Promise<*>) = promise
        .fail2(messageBarManager::reportError)
        .always {
            updateResultsView(true)
        }

    // In requiresConfiguration, the configurator opens only the first time, starting at dates when
    // a sport and clubs are already set, and promoted matches reload either way. In loaded, every
    // section is force-reloaded and a search event is posted. Any other state only redraws. The
    // final redraw runs immediately with the tooltip off, before the reloads finish.
    private fun refreshContent() {
        if (filterInteractor.state.value == MatchWizardFilterInteractor.State.requiresConfiguration) {
            if (!configurationStarted) {
                interactor.reset()
                val filters = filterInteractor.filters
                val step = if (filters?.sport != null && filters.tenants.isNotEmpty()) {
                    MatchWizardConfiguratorStep.dates
                } else {
                    null
                }
                navigateToConfigurator(step)
                configurationStarted = true

                withErrorHandling(interactor.reloadPromotedMatches(true))
            } else {
                withErrorHandling(interactor.reloadPromotedMatches(true))
            }
        } else if (filterInteractor.state.value is MatchWizardFilterInteractor.State.loaded) {
            interactor.refreshFilters()

            // The your-level reload redraws on its own, so that section can appear before the
            // others. Each reload reports its own error, and the combined always block redraws
            // once more.
            whenAll(
                interactor.reloadYourLevelMatches(force = true)
                    .always {
                        updateResultsView(true)
                    }
                    .fail2(messageBarManager::reportError)
                    .thenReturn(emptyList()),
                interactor.reloadRequestToJoin(force = true)
                    .fail2(messageBarManager::reportError)
                    .thenReturn(emptyList()),
                interactor.reloadFlexibleMatches(force = true)
                    .fail2(messageBarManager::reportError)
                    .thenReturn(emptyList()),
                interactor.reloadPromotedMatches(force = true)
                    .fail2(messageBarManager::reportError)
                    .thenReturn(emptyList()),
                if (remoteConfig.isRegistrationOpen) {
                    // Proposals are requested only when registration is open.
                    interactor.reloadProposals(force = true)
                        .fail2(messageBarManager::reportError)
                        .thenReturn(emptyList())
                } else {
                    Promise(emptyList<MatchWizardTenantProposal>())
                }
            )
                .always {
                    updateResultsView(true)
                }

            // Posted on each loaded refresh that has filters; searchTracked then lets
            // sendSearchResultsEvent follow it with exactly one results event.
            filterInteractor.filters?.let { filters ->
                appEventManager.post(MatchEvent.matchesSearch(filters))
                searchTracked = true
            }
        }

        updateResultsView(false)
    }

    // Opens the configurator at its default step and stops refreshContent from opening it again.
    fun showConfiguratorAgain() {
        navigateToConfigurator(null)
        configurationStarted = true
    }

    // Lets the next requiresConfiguration state open the configurator again, then resets section
    // state and filters.
    fun resetSearch() {
        configurationStarted = false
        interactor.resetSectionsState()
        filterInteractor.reset()
    }

    // Posts the create-match event, then opens the match type picker.
    fun onCreateMatchTapped() {
        appEventManager.post(MatchEvent.createMatchButtonTapped)
        startNewMatchFlow()
    }

    // A property with no options left is removed, e.g. {size:[a]} toggling size/a drops size.
    // Without filters nothing happens; the screen refreshes directly afterwards.
    fun toggleFilterOption(propertyId: String, propertyOptionId: String) {
        val filters = filterInteractor.filters ?: return
        val pid = Id(propertyId)
        val poid = Id(propertyOptionId)
        val properties = filters.additionalProperties.toMutableMap()

        var selectedValues = properties[pid]?.toMutableList() ?: mutableListOf()

        if (selectedValues.contains(poid)) {
            selectedValues = selectedValues.excludingElement(poid).toMutableList()
        } else {
            selectedValues.add(poid)
        }

        if (selectedValues.isEmpty()) {
            properties.remove(pid)
        } else {
            properties[pid] = selectedValues
        }

        filterInteractor.setFilters(filters.copy(additionalProperties = properties))
        refreshContent()
    }

    // Only a gender already in the filter is removed, and the screen is not refreshed here.
    fun toggleGenderFilter(value: MatchWizardConfiguratorGenderItem) {
        val filters = filterInteractor.filters ?: return
        val genders = filters.genders

        if (value.data is MatchGender && genders.contains(value.data)) {
            val newGenders = genders.excludingElement(value.data)
            filterInteractor.setFilters(filters.copy(genders = newGenders))
        }
    }

    // Levels are converted through their string form, so a value printing as 2.5 becomes
    // BigDecimal 2.5; they stay null when the competition type gives none. The new match opens on
    // its first team with a pending join, and first() throws if the match has no teams.
    private fun createMatchFromProposal(proposal: MatchProposal, configuration: MatchConfigurationItem) {
        val competitionMode = configuration.competitionType.competitionMode()

        val minimumLevel = configuration.competitionType.proposalMinLevel()?.toString()?.toBigDecimal()
        val maximumLevel = configuration.competitionType.proposalMaxLevel()?.toString()?.toBigDecimal()

        matchService
            .createMatchFromProposal(
                proposal = proposal,
                competitionMode = competitionMode,
                minLevel = minimumLevel,
                maxLevel = maximumLevel,
                gender = configuration.gender
            )
            .onFulfilled { newMatch ->
                openMatchDetail(
                    match = newMatch,
                    selectedTeam = newMatch.teams.first(),
                    origin = "Create",
                    action = MatchDetailPendingAction.join,
                    isNewMatch = null
                )
            }
            .fail2(messageBarManager::reportError)
    }

    private fun navigateToConfigurator(step: MatchWizardConfiguratorStep?) {
        navigationManager.show(
            internalIntentProvider.matchWizardStep(
                step = step,
                filterInteractor = filterInteractor
            )
        )
    }

    // The filter screen writes its result straight into filterInteractor.
    fun openFilter() {
        val intent = internalIntentProvider.matchWizardFilter(filterInteractor) { filter ->
            filterInteractor.setFilters(filter)
        }

        navigationManager.show(intent)
    }

    // Analytics events are sent only when both the current user and a default level are known;
    // navigation happens regardless. The picker's callback sends the chosen type to the proposals
    // flow, sharing filterInteractor, or to a community spot request when one is available.
    private fun startNewMatchFlow() {
        val currentUser = userInteractor.currentUser
        val level = userInteractor.getDefaultLevel()
        if (currentUser != null && level != null) {
            appEventManager.post(MatchEvent.newMatchFlowStarted(currentUser, level))
        }

        navigationManager.show(internalIntentProvider.matchPicker { type ->
            when (type) {
                CreateMatchItem.gardatorMatch -> navigationManager.show(
                    internalIntentProvider.matchProposalsIntent(filterInteractor, false)
                )
                CreateMatchItem.communityMatch -> internalIntentProvider.matchCreateSpotRequest()?.let { intent ->
                    navigationManager.show(intent)
                }
            }
            if (currentUser != null && level != null) {
                appEventManager.post(MatchEvent.typeOfMatchCreation(
                    location = if (type == CreateMatchItem.communityMatch)
                        "Outside of Example clubs" else "Example club",
                    user = currentUser,
                    level = level
                ))
            }
        }, NavigationAnimation.floatingBottom)
    }

    // Items whose data is not a MatchId, or whose match the interactor no longer holds, are
    // ignored.
    fun openMatchFromList(item: MatchPublicListItem, origin: String) {
        val matchId = item.data as? MatchId ?: return
        val match = findMatch(matchId) ?: return

        openMatchDetail(match, null, origin, null, item.isNew)
    }

    // A position at or past the team's player count means an empty seat was tapped. In that case
    // the match detail opens, with the team preselected only if the user can join. A lower
    // position opens that player's profile, e.g. position 1 in a two-player team opens the second
    // player.
    fun openPlayerOrTeam(
        matchItem: MatchPublicListItem,
        teamItem: MatchTeamItem,
        position: Int,
        origin: String
    ) {
        val team = teamItem.data as? MatchTeam ?: return
        val matchId = matchItem.data as? MatchId ?: return
        val match = findMatch(matchId) ?: return

        if (position >= team.players.size) {
            val team = if (match.canUserJoin(userInteractor.currentUserId)) {
                team
            } else {
                null
            }
            openMatchDetail(match, team, origin, null, matchItem.isNew)
        } else {
            openPlayerProfile(team.players[position], match.sportId)
        }
    }

    // Posts the analytics event, then starts the level-checked booking in requestProposalJoin.
    fun onProposalSlotSelected(slot: MatchWizardResultsProposalSlot) {
        val proposal = slot.data as? MatchProposal ?: return

        appEventManager.post(MatchEvent.matchDateAndDurationButtonClicked(proposal, "Matches"))

        requestProposalJoin(proposal)
    }

    fun openSportStep() {
        navigateToConfigurator(MatchWizardConfiguratorStep.sport)
    }

    fun openTenantStep() {
        navigateToConfigurator(MatchWizardConfiguratorStep.tenants)
    }

    fun openDatesStep() {
        navigateToConfigurator(MatchWizardConfiguratorStep.dates)
    }

    // Toggles the section in the interactor and redraws immediately.
    fun refreshSection(section: MatchWizardResultsViewSection) {
        interactor.toggleSection(section)
        updateResultsView(true)
    }

    // Saves section state and disposes the observers added in onResume, so each resume starts with
    // a single pair of subscriptions.
    override fun onPause() {
        super.onPause()

        interactor.saveSectionsState()
        disposal.disposeAll()
    }

    // Observers are added on every resume and released in onPause. Each change syncs the level
    // first, so refreshContent sees the user's current level. The direct refreshContent handles
    // the present state.
    override fun onResume() {
        super.onResume()
        userInteractor.loadUserData()

        filterInteractor.state
            .observeSkippingFirst {
                syncFilterLevel()
                refreshContent()
            }
            .addTo(disposal)

        userInteractor.loadingState
            .observeSkippingFirst {
                syncFilterLevel()
                refreshContent()
            }
            .addTo(disposal)

        // The view's active flag follows remoteConfig.isInviteEnabled on each resume.
        view?.setActive(remoteConfig.isInviteEnabled)

        refreshContent()
    }

    // Holds the subscriptions made in onResume until onPause disposes them.
    private val disposal = Disposal()

    // Covers every section: your-level and request-to-join use date highlighting, the rest none.
    // sendSearchResultsEvent uses the same functions for its same-day counts.
    override fun getHighlightingFor(viewSection: MatchWizardResultsViewSection) = when (viewSection) {
        MatchWizardResultsViewSection.matches -> dateHighlight
        MatchWizardResultsViewSection.requestToJoinMatches -> dateHighlight
        MatchWizardResultsViewSection.flexibleMatches -> noHighlight
        MatchWizardResultsViewSection.promotedMatches -> noHighlight
        MatchWizardResultsViewSection.proposals -> noHighlight
    }

    fun loadNextPromotedMatches() {
        withErrorHandling(interactor.loadMoreFlexibleMatches())
        updateResultsView(true)
    }

    // Posts the load-more event before requesting the next your-level page, then redraws
    // immediately and again when the page settles.
    fun loadMoreMatches() {
        appEventManager.post(MatchEvent.loadMoreMatches(MatchWizardResultsViewSection.matches))
        withErrorHandling(interactor.loadMoreYourLevelMatches())
        updateResultsView(true)
    }

    // The event is posted only for loads the user triggered.
    fun loadMoreProposals(withUserInteraction: Boolean) {
        if (withUserInteraction) {
            appEventManager.post(MatchEvent.loadMoreMatches(MatchWizardResultsViewSection.proposals))
        }

        withErrorHandling(interactor.loadMoreProposals())
        updateResultsView(true)
    }

    fun loadMoreFlexibleMatches() {
        withErrorHandling(interactor.loadMoreRequestToJoin())
        updateResultsView(true)
    }

    // Ignores unknown items; otherwise logs the card tap and opens the match detail, going through
    // the community confirmation when it applies.
    fun onMatchCardClicked(matchItem: MatchPublicListItem) {
        val matchId = matchItem.data as? MatchId ?: return
        val match = findMatch(matchId) ?: return
        appEventManager.post(MatchEvent.matchListCardClicked(match, matchItem.isNew))

        openMatchOrJoinDialog(match) {
            navigationManager.show(internalIntentProvider.matchDetailIntent(match))
        }
    }

    private fun findMatch(matchId: MatchId): Match? {
        return interactor.findMatchById(matchId)
    }

    // Confirmation is needed only while the stored setting allows the dialog, and only for
    // community matches the current user does not own.
    private fun needsCommunityJoinConfirmation(match: Match): Boolean {
        return storage.getShowCommunityMatchDialog() &&
            match.organization == MatchOrganization.community &&
            match.ownerId != userInteractor.currentUserId
    }

    // The detail opens with the optional preselected team and pending action, and the list-open
    // event is posted only when the detail is actually shown.
    private fun openMatchDetail(
        match: Match,
        selectedTeam: MatchTeam?,
        origin: String,
        action: MatchDetailPendingAction?,
        isNewMatch: Boolean?
    ) {
        openMatchOrJoinDialog(match) {
            navigationManager.show(
                internalIntentProvider.matchDetailIntent(
                    match,
                    selectedTeam,
                    action
                )
            )
            appEventManager.post(MatchEvent.matchListOpen(match, origin, isNewMatch))
        }
    }

    // Players who cannot be resolved to a user show an error; a null profile intent does nothing.
    private fun openPlayerProfile(player: MatchPlayer, sportId: SportId) {
        val user = userInteractor.findUser(player)
        if (user != null) {
            externalIntentProvider.userProfile(user.id, sportId)?.let { navigationManager.show(it) }
        } else {
            messageBarManager.showError(R.string.b8)
        }
    }

    // When the owner is not among the players, the action runs at once with no dialog. Otherwise
    // the confirmation dialog shows if needed, and if the view is gone or builds no dialog,
    // nothing opens. The negative action saves the inverse of the don't-show-again checkbox, so
    // ticking it stops future dialogs, and then runs the action.
    private fun openMatchOrJoinDialog(match: Match, showMatchDetailAction: () -> Unit) {
        val ownerName = match.players
            .find { player -> player.userId == match.ownerId }
            ?.name
            ?: return showMatchDetailAction.invoke()

        if (needsCommunityJoinConfirmation(match)) {
            view?.createJoiningDialog(CommunityMatchJoiningDialogItem(ownerName))?.let {
                val intent = DialogIntent()
                    .withCustomView(it)
                    .withNegativeAction(R.string.b) {
                        storage.setShowCommunityMatchDialog(it.dontShowAgainCheckbox.isSelected.not())
                        showMatchDetailAction()
                    }

                navigationManager.showDialog(intent, DialogAnimation.standard)
            }
        } else {
            showMatchDetailAction.invoke()
        }
    }

    // Search centre: the filter location's coordinate, else the best known device coordinate, else
    // the default.
    private fun resolveSearchCoordinate(): Coordinate {
        return filterInteractor.filters
            ?.location
            ?.let(MatchWizardFilterLocationType::locationCoordinate)
            ?: currentLocation()
    }

    // Shows nothing when the sport name is unknown. The negative action opens sport configuration,
    // whose completion returns to this view and retries the join.
    private fun showProposalDialog(proposal: MatchProposal) {
        val sportName = interactor.sportNameOf(proposal.sportId) ?: return

        val intent = DialogIntent()
            .withCancelable(true)
            .withTitle(R.string.T2)
            .withMessage(Context.getFormattedString(R.string.S2, sportName))
            .withNegativeAction(R.string.R2) {
                externalIntentProvider.sportConfigure(proposal.sportId) {
                    view?.let { navigationManager.dismissTo(it, true) }
                    requestProposalJoin(proposal)
                }?.run(navigationManager::show)
            }
            .withPositiveAction(R.string.Q0)

        navigationManager.showDialog(intent, DialogAnimation.standard)
    }

    private fun isUnavailableClubsFilterEnabled(): Boolean = remoteConfig.isGenderRequired

    private fun currentLocation(): Coordinate = locationManager.bestKnownCoordinate ?: locationManager.defaultCoordinate

    // Only an aroundMe location can count as far: the result is true when the current position
    // lies more than aroundMeRadius from that location's coordinate. Other types, or missing
    // filters, give false.
    private fun isFarFromSearchCenter(): Boolean {
        return filterInteractor.filters?.location?.let { type ->
            when (type) {
                is MatchWizardFilterLocationType.aroundMe ->
                    currentLocation().distanceTo(type.locationCoordinate(), false) >
                        aroundMeRadius
                else -> false
            }
        } ?: false
    }

    // Needs the user's level for the sport, and without it the level dialog opens. With a level,
    // the match service's level range info feeds the proposal screen, whose confirmed
    // configuration creates the match.
    private fun requestProposalJoin(proposal: MatchProposal) {
        if (userInteractor.getLevel(proposal.sportId) == null) {
            showProposalDialog(proposal)
            return
        }

        matchService.levelRangeInformation(
            tenantId = proposal.tenantId,
            sportId = proposal.sportId,
            level = userInteractor.getLevel(proposal.sportId)
        ).onFulfilled { matches ->
            val intent = internalIntentProvider.matchProposal(
                proposal = proposal,
                levelRangeInfo = matches,
                callback = { configuration -> createMatchFromProposal(proposal, configuration) }
            )

            navigationManager.show(intent)
        }.fail2(messageBarManager::reportError)
    }

    // Runs only after a search event. Example: 3 your-level, 2 request-to-join, 1 flexible and 4
    // promoted matches give forYourLevel 3, requestToJoin 2, flexible 1 and suggested 4. Open
    // slots and premium counts sum all four lists, so a match in two lists counts twice.
    private fun sendSearchResultsEvent() {
        if (searchTracked.not()) return

        val date = filterInteractor.lastSearchDate

        // Same-day counts apply each section's highlighting function with the last search date.
        val sameDayMatches = interactor.yourLevelMatches().count { getHighlightingFor(MatchWizardResultsViewSection.matches)(it, date) }
        val sameDayMatchesJoinRequest = interactor.requestToJoinMatches().count { getHighlightingFor(MatchWizardResultsViewSection.requestToJoinMatches)(it, date) }
        val sameDayMatchesTotal = sameDayMatches + sameDayMatchesJoinRequest

        val matches = interactor.yourLevelMatches()
        val requestedToJoinMatches = interactor.requestToJoinMatches()
        val flexibleMatches = interactor.flexibleMatches()
        val promotedMatches = interactor.promotedMatches()

        val openSlots = (matches + requestedToJoinMatches + promotedMatches + flexibleMatches)
            .count { it.hasEmptySpace }

        val mainEventCount = interactor.yourLevelMatches().count { it.isPremium }
        val requestToJoinMainEventCount = interactor.requestToJoinMatches().count { it.isPremium }
        val flexibleMainEventCount = interactor.flexibleMatches().count { it.isPremium }
        val promotedMainEventCount = interactor.promotedMatches().count { it.isPremium }
        val mainEventsTotal = listOf(
            mainEventCount,
            requestToJoinMainEventCount,
            flexibleMainEventCount,
            promotedMainEventCount
        ).sum()

        val tenantsCount = filterInteractor.filters?.tenants?.size ?: 0

        // Arguments are positional in the data class's order: open slots, same-day total,
        // your-level, request-to-join, flexible, promoted, premium total and selected club count.
        val resultsCount = MatchWizardResultsCount(
            openSlots,
            sameDayMatchesTotal,
            matches.size,
            requestedToJoinMatches.size,
            flexibleMatches.size,
            promotedMatches.size,
            mainEventsTotal,
            tenantsCount
        )
        appEventManager.post(MatchEvent.matchesSearchResults(resultsCount))

        // Cleared so later redraws of the same search send nothing.
        searchTracked = false
    }

    // Priority order: logged out, filters loading, filters invalid, no matches (loading while more
    // may come, otherwise empty), then all sections. Loading and invalid states use the top bar
    // without the distance tooltip, while empty and results states allow it when showTooltip is
    // true. The results event is sent from the results branch even if the view is gone.
    private fun updateResultsView(showTooltip: Boolean) {
        if (!userInteractor.isLoggedIn()) {
            view?.showResults(MatchWizardResultsState.requiresLogin)
            return
        }


        val topBarViewModel = buildTopBarModel(false, showTooltip)
        val emptyStateTopBarViewModel = buildTopBarModel(true, showTooltip)

        if (filterInteractor.state.value == MatchWizardFilterInteractor.State.loadingFilters) {
            view?.showResults(MatchWizardResultsState.loading(topBarViewModel))
            return
        }

        if (!interactor.hasValidLoadedFilters()) {
            view?.showResults(
                MatchWizardResultsState.emptyState(
                    topbarFilters = topBarViewModel,
                    filtersValid = false
                )
            )
            return
        }

        if (interactor.hasNoMatches()) {
            val state = if (interactor.hasMoreMatches()) {
                MatchWizardResultsState.loading(topBarViewModel)
            } else {
                MatchWizardResultsState.emptyState(
                    topbarFilters = emptyStateTopBarViewModel,
                    filtersValid = true
                )
            }

            view?.showResults(state)
        } else {
            view?.let {
                val matchesSection = buildMatchesSection()

                // The proposals section is built only when registration is open; otherwise it is
                // null.
                val proposalsSection = if (remoteConfig.isRegistrationOpen) {
                    buildProposalsSection(resolveSearchCoordinate())
                } else {
                    null
                }

                // Each section resolves the search coordinate on its own.
                val requestToJoinSection = buildRequestToJoinSection(resolveSearchCoordinate())
                val flexibleSection = buildFlexibleSection(resolveSearchCoordinate())
                val promotedSection = buildPromotedSection(resolveSearchCoordinate())

                val state = MatchWizardResultsState.results(
                    matchesSection,
                    requestToJoinSection,
                    flexibleSection,
                    promotedSection,
                    proposalsSection,
                    emptyStateTopBarViewModel
                )

                it.showResults(state)
            }

            sendSearchResultsEvent()
        }
    }

    private fun buildFlexibleSection(coordinate: Coordinate): MatchWizardResultsSection<MatchPublicListItem> {
        return buildSection(
            withRequestToJoin = interactor.hasMoreFlexibleMatches(),
            hasMorePages = interactor.hasCachedFlexibleMatches(),
            items = interactor.flexibleMatches(),
            coordinate = coordinate,
            filterMatches = emptyList(),
            isExpanded = interactor.isSectionCollapsed(MatchWizardResultsViewSection.flexibleMatches),
            viewSection = MatchWizardResultsViewSection.flexibleMatches
        )
    }

    // Copies the user's level for the filter's sport into the filters when it differs; missing
    // filters or a missing level leave them untouched.
    private fun syncFilterLevel() {
        val filters = filterInteractor.filters ?: return
        val sportId = filters.sport.id
        val selectedLevel = userInteractor.getLevel(sportId)?.levelValue ?: return

        if (selectedLevel != filters.level) {
            filterInteractor.setFilters(
                filters = filters.applyLevel(selectedLevel)
            )
        }
    }

    private fun buildMatchesSection(): MatchWizardResultsSection<MatchPublicListItem> {
        return buildSection(
            withRequestToJoin = interactor.hasMoreYourLevelMatches(),
            hasMorePages = interactor.hasCachedYourLevelMatches(),
            items = interactor.yourLevelMatches(),
            coordinate = resolveSearchCoordinate(),
            filterMatches = emptyList(),
            isExpanded = true,
            viewSection = MatchWizardResultsViewSection.matches
        )
    }

    // Clubs without dates give null when the unavailable-clubs option is enabled remotely and
    // switched off in the filters. Rows here carry no price label.
    private fun buildTenantProposalItem(
        tenantProposal: MatchWizardTenantProposal,
        coordinate: Coordinate
    ): MatchWizardResultsProposalItem? {
        if (isUnavailableClubsFilterEnabled()) {
            filterInteractor.filters
                ?.takeIf { it.showUnavailableClubs.not() && tenantProposal.proposals.isEmpty() }
                ?.run { return null }
        }

        val timeZone = tenantProposal.tenant.address.timeZone

        val tenant = tenantProposal.tenant
        val tenantName = tenantProposal.tenant.name
        val tenantImageLink = tenantProposal.tenant.images.firstOrNull()
        val distance = tenantProposal.tenant.address.coordinate
            ?.formatDistanceTo(coordinate, true, distanceFormatter)
            .orEmpty()
        val mapImageLink = tenantProposal.tenant.address.formattedAddress

        // Dates ascend, and each row holds every slot for its date, formatted in the club's time
        // zone.
        val times = tenantProposal.proposals.keys.sorted().map { date ->
            val dateString = date.formatDateWithSeparator(timeZone = timeZone)

            val slots = tenantProposal.proposals[date]?.map { proposal ->
                buildProposalSlot(proposal, timeZone)
            } ?: emptyList()

            MatchWizardProposalRowItem(items = ItemGroup(dateString, slots))
        }

        val isSelected = selectedTenantId == tenantProposal.tenant.id

        return MatchWizardResultsProposalItem(
            data = tenant,
            tenantName = tenantName,
            tenantImage = tenantImageLink,
            distance = distance,
            location = mapImageLink,
            availableDates = times,
            loading = isSelected
        )
    }

    private fun buildProposalSlot(proposal: MatchProposal, timeZone: TimeZone): MatchWizardResultsProposalSlot {
        return MatchWizardResultsProposalSlot(
            data = proposal,
            time = proposal.startDate.formatTimeOfDay(timeZone),
            duration = "${proposal.duration}${getString(R.string.K0)}"
        )
    }

    // Only the promoted section passes a non-empty exclusion list, namely its flexible matches, so
    // a match in both shows only under flexible. Example: promoted [A, B] with flexible [B] gives
    // a promoted section of [A].
    private fun buildSection(
        withRequestToJoin: Boolean,
        hasMorePages: Boolean,
        items: List<Match>,
        coordinate: Coordinate,
        filterMatches: List<Match>,
        isExpanded: Boolean,
        viewSection: MatchWizardResultsViewSection
    ): MatchWizardResultsSection<MatchPublicListItem> {
        // Matches that are also in filterMatches are left out of this section.
        val excludedMatches = filterMatches.groupBy { it.matchId }

        return MatchWizardResultsSection(
            loading = withRequestToJoin,
            hasMorePages = hasMorePages,
            isExpanded = isExpanded,
            results = items
                .filter { excludedMatches[it.matchId] == null }
                .map { match ->
                    matchPublicListMapper.mapMatchToItem(
                        match = match,
                        coordinate = coordinate,
                        lastSearchTimestamp = filterInteractor.lastSearchDate,
                        matchHighlight = getHighlightingFor(viewSection)
                    )
                }
        )
    }

    private fun buildPromotedSection(coordinate: Coordinate): MatchWizardResultsSection<MatchPublicListItem> {
        return buildSection(
            withRequestToJoin = false,
            hasMorePages = false,
            items = interactor.promotedMatches(),
            coordinate = coordinate,
            filterMatches = interactor.flexibleMatches(),
            isExpanded = interactor.isSectionCollapsed(MatchWizardResultsViewSection.promotedMatches),
            viewSection = MatchWizardResultsViewSection.promotedMatches
        )
    }

    private fun buildProposalsSection(coordinate: Coordinate): MatchWizardResultsSection<MatchWizardResultsProposalItem> {
        return MatchWizardResultsSection(
            loading = interactor.hasMoreProposals(),
            hasMorePages = interactor.hasCachedProposals(),
            isExpanded = interactor.isSectionCollapsed(MatchWizardResultsViewSection.proposals),
            results = interactor.proposalMatches().mapNotNullCatching { buildTenantProposalItem(it, coordinate) }
        )
    }

    private fun buildRequestToJoinSection(coordinate: Coordinate): MatchWizardResultsSection<MatchPublicListItem> {
        return buildSection(
            withRequestToJoin = interactor.hasMoreRequestToJoin(),
            hasMorePages = interactor.hasCachedRequestToJoin(),
            items = interactor.requestToJoinMatches(),
            coordinate = coordinate,
            filterMatches = emptyList(),
            isExpanded = interactor.isSectionCollapsed(MatchWizardResultsViewSection.requestToJoinMatches),
            viewSection = MatchWizardResultsViewSection.requestToJoinMatches
        )
    }

    // Returns null while filters load. Property labels follow the sport's property order and skip
    // option ids the property no longer lists. The distance tooltip needs both flags and an
    // aroundMe centre farther than aroundMeRadius. genderEmpty is true when any property or gender
    // is selected.
    private fun buildTopBarModel(allowTooltip: Boolean, showTooltip: Boolean): MatchWizardTopBarViewModel? {
        if (filterInteractor.state.value == MatchWizardFilterInteractor.State.loadingFilters) return null

        val countFilters = filterInteractor.filters?.additionalProperties?.size ?: 0
        val sportName = filterInteractor.filters?.sport?.name
        val tenantsNames = filterInteractor.filters?.tenants?.map(Tenant::name) ?: emptyList()
        val dates = filterInteractor.filters?.dates ?: emptyList()
        val times = filterInteractor.filters?.timeRanges ?: emptyList()
        val totalSelectedProperties = mutableListOf<PropertyViewModel>()
        filterInteractor.filters?.run {
            sport.properties
                .filter { additionalProperties.keys.contains(it.id) }
                .forEach { property ->
                    additionalProperties[property.id]
                        ?.forEach { optionId ->
                            property.options
                                .find { it.id == optionId }
                                ?.run { PropertyViewModel(name, property.id.value, optionId.value) }
                                ?.let(totalSelectedProperties::add)
                        }
                }
        }
        val showDistanceTooltip = showTooltip && allowTooltip && isFarFromSearchCenter()

        val genderEmpty = (countFilters > 0 || filterInteractor.filters?.genders?.isNotEmpty() == true)
        val isCompleteWizard = filterInteractor.filters?.isComplete ?: false

        val genders = filterInteractor.filters?.genders?.map { it.createGenderItem() } ?: emptyList()
        return MatchWizardTopBarViewModel(
            sportName,
            tenantsNames,
            dates,
            times,
            totalSelectedProperties,
            showDistanceTooltip,
            false,
            genderEmpty,
            isCompleteWizard,
            genders = genders
        )
    }
}
