/*
 * Drives the public match list screen by turning the interactor's promoted section and per-date
 * sections into view sections, then pushing them to the view through setStatus. onViewAttached
 * reloads filters. onResume re-subscribes to the interactor status and user-data loading
 * observables, may locate the user, and reloads the sections. User actions turn a view section
 * back into its interactor section, then call the interactor or navigate through the intent
 * providers. Every asynchronous result ends in updateView, which rebuilds the whole list from
 * interactor state. Login state gates the output: a logged-out user sees the requiresLogin status
 * instead of results.
 */
package com.gardator.modules.match.presenter

import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.match.MatchProposal
import com.dalsatia.model.match.MatchTeam
import com.dalsatia.model.match.canRegisterUser
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.service.IConfigurationService
import com.gardator.foundation.extension.capitalized
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observeSkippingFirst
import com.gardator.modules.match.R
import com.gardator.modules.match.coordinator.MatchIntentProvider
import com.gardator.modules.match.event.MatchPublicListEventManager
import com.gardator.modules.match.interactor.MatchPublicListInteractor
import com.gardator.modules.match.interactor.MatchPublicListInteractorItem
import com.gardator.modules.match.interactor.MatchPublicListInteractorSection
import com.gardator.modules.match.interactor.MatchPublicListInteractorStatus
import com.gardator.modules.match.interactor.MatchUserInteractor
import com.gardator.modules.match.model.MatchPublicListHeaderType
import com.gardator.modules.match.model.MatchPublicListInfoState
import com.gardator.modules.match.model.MatchPublicListItem
import com.gardator.modules.match.model.MatchPublicListItemType
import com.gardator.modules.match.model.MatchPublicListOrganization
import com.gardator.modules.match.model.MatchPublicListSection
import com.gardator.modules.match.model.MatchPublicListState
import com.gardator.modules.match.model.MatchPublicListStatus
import com.gardator.modules.match.model.MatchTeamItem
import com.gardator.modules.match.presenter.mapper.MatchPublicListMapper
import com.gardator.modules.match.presenter.mapper.MatchTeamMapper
import com.gardator.modules.match.remoteConfig.IMatchRemoteConfigurationProvider
import com.gardator.modules.match.view.IMatchPublicListView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.location.ILocationManager
import com.gardator.mozart.managers.location.LocationPermissionRequest
import com.gardator.mozart.managers.location.findOptimisticLocation
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.extensions.formattedLongDay
import com.synedor.extensions.formattedShortDay
import com.synedor.extensions.formatTimeOfDay
import com.synedor.utils.Context
import com.synedor.utils.getString
import com.synedor.utils.getFormattedString

/**
 * Presenter for IMatchPublicListView; it keeps almost no list state of its own and rebuilds every
 * section from the interactor on each render.
 */
class MatchPublicListPresenter(
    private val internalIntentProvider: MatchIntentProvider.Internal,
    private val externalIntentProvider: MatchIntentProvider.External,
    private val interactor: MatchPublicListInteractor,
    private val userInteractor: MatchUserInteractor,
    private val matchAppEventManager: MatchPublicListEventManager,
    private val locationManager: ILocationManager,
    private val messageBarManager: IMessageBarManager,
    internal val navigationManager: INavigationManager,
    private val configurationService: IConfigurationService,
    private val matchTeamMapper: MatchTeamMapper,
    private val matchPublicListMapper: MatchPublicListMapper,
    private val remoteConfig: IMatchRemoteConfigurationProvider,
    private val storage: IKeyValueStorage
) : Presenter<IMatchPublicListView>() {
    // region attributes

    private var assistantShown = false
    /**
     * Holds the subscriptions made in onResume; it is cleared before re-subscribing and again on
     * detach.
     */
    private val disposal = Disposal()
    /**
     * Set only after showLogin actually shows an intent, and nothing in this class resets it, so
     * updateView opens the login screen at most once per presenter instance.
     */
    private var loginShown = false
    /**
     * While non-null, mapProposalToItem sets indicator on the item whose proposal equals this one,
     * marking the match being created.
     */
    private var creatingProposal: MatchProposal? = null

    // endregion

    // region events

    override fun onViewAttached() {
        super.onViewAttached()
        // reloadFilters resolves with a flag, and only a true result triggers reloadAll here.
        interactor.reloadFilters().onFulfilled { shouldReload ->
            if (shouldReload) this.reloadAll()
        }

        // The description is shown while storage has no boolean under "showedMatchConfigure"; this
        // presenter only reads that key.
        if (mustShowMatchConfigureDescription()) showMatchConfigureDescription()
    }

    override fun onResume() {
        super.onResume()
        matchAppEventManager.viewPresented()
        userInteractor.loadUserData()
        interactor.updateDates()
        // Disposing first means repeated resumes replace the observers instead of stacking
        // duplicates that would render several times per change.
        disposal.disposeAll()
        // Skipping the first emission avoids an extra render on subscribe; reloadAll below does
        // the first render.
        interactor.status.observeSkippingFirst {
            updateView()
        }.addTo(disposal)
        userInteractor.loadingUserData.observeSkippingFirst {
            // A true value means user data is loading, so updateView shows the loading status; any
            // other value triggers a full reloadAll.
            if (it == true) updateView() else reloadAll()
        }.addTo(disposal)
        // A silent locate: locate(false) skips the loading status and asks with the default
        // permission request.
        if (interactor.isLoggedIn) locate(false)
        reloadAll()
    }

    override fun onViewDetached() {
        super.onViewDetached()
        disposal.disposeAll()
    }

    // endregion

    // region actions

    fun showLeveling() {
        val sportId = interactor.filters.sportId
        val intent =
            externalIntentProvider.userLevelingIntent(sportId, null) ?: return
        navigationManager.show(intent, NavigationAnimation.present)
        matchAppEventManager.showLeveling(sportId)
    }

    fun showLogin() {
        val intent = externalIntentProvider.loginIntent() ?: return
        navigationManager.show(intent)
        loginShown = true
    }

    fun showFilters() {
        val intent = internalIntentProvider.filterSelectorIntent(interactor)
        navigationManager.show(intent)
        matchAppEventManager.showFilters(interactor)
    }

    /**
     * View-facing overload: it resolves the interactor section, starts the page load and renders
     * at once so the pagination row can show its loading state.
     */
    fun loadNextPage(section: MatchPublicListSection) {
        val sectionItem = interactorSection(section) ?: return
        this.loadNextPage(sectionItem)
        updateView()
    }

    fun selectMatch(item: MatchPublicListItem, section: MatchPublicListSection) {
        val sectionItem = interactorSection(section) ?: return
        // item.data is either a MatchId for an existing match or a MatchProposal for a slot to
        // configure; the match is looked up among the section items that yield a match with that
        // id.
        val matchId = item.data as? MatchId
        val match = sectionItem.items
            .mapNotNullCatching { it.asMatch }
            .find { it.id == matchId }
        val proposal = item.data as? MatchProposal

        // When data is a MatchId but no match with that id is in the section, neither branch runs
        // and the tap is ignored.
        when {
            matchId != null && match != null -> {
                this.open(match, null, sectionItem)
            }
            proposal != null -> {
                this.showMatchConfigurator(proposal, section = sectionItem)
            }
        }
    }

    fun selectPlayer(
        matchItem: MatchPublicListItem,
        teamItem: MatchTeamItem,
        position: Int,
        section: MatchPublicListSection
    ) {
        val sectionItem = interactorSection(section) ?: return
        val matchId = matchItem.data as? MatchId
        val matchTeam = teamItem.data as? MatchTeam
        val match = sectionItem.items
            .mapNotNullCatching { it.asMatch }
            .find { it.id == matchId }
        val proposal = matchItem.data as? MatchProposal
        when {
            matchId != null && matchTeam != null && match != null -> {
                // A position at or past the player count is an empty slot: with one player,
                // position 1 is empty. An empty slot opens the match detail, preselecting the team
                // only if the current user can register; an occupied slot opens that player's
                // profile.
                if (position >= matchTeam.players.size) {
                    val canRegister = match.canRegisterUser(userInteractor.currentUserId)
                    this.open(match, if (canRegister) matchTeam else null, sectionItem)
                    this.matchAppEventManager.selectPlayer(match, matchTeam, null, canRegister)
                } else {
                    this.open(match, matchTeam.players[position])
                    this.matchAppEventManager.selectPlayer(
                        match,
                        matchTeam,
                        matchTeam.players[position],
                        true
                    )
                }
            }
            proposal != null -> {
                // For proposals, teamItem.data carries the team index as an Int, which becomes
                // selectedTeam.
                this.showMatchConfigurator(proposal, teamItem.data as? Int, sectionItem)
            }
        }
    }

    fun toggle(section: MatchPublicListSection) {
        val sectionItem = interactorSection(section) ?: return
        // A loaded section collapses by being reset. An unloaded one loads its first page, and the
        // toggle event is logged with true once the load settles, whether it succeeds or fails.
        if (sectionItem.isLoaded) {
            matchAppEventManager.toggle(sectionItem, false)
            interactor.resetSection(sectionItem)
        } else {
            interactor.loadNextPage(sectionItem)
                .onFulfilled {
                    updateView()
                    matchAppEventManager.toggle(sectionItem, true)
                }
                .fail {
                    messageBarManager.showError(it)
                    matchAppEventManager.toggle(sectionItem, true)
                }
        }
        // Renders right away so the collapsed or loading state appears before the asynchronous
        // result.
        updateView()
    }

    fun toggleFilterTime(section: MatchPublicListSection, time: String?) {
        val sectionItem = interactorSection(section) ?: return
        // time is the display string from the header, matched against formattedDescription of
        // availableTimes first and then otherTimes.
        val normalizedTime =
            sectionItem.availableTimes.find { it.formattedDescription() == time }
        val otherTime = sectionItem.otherTimes.find { it.formattedDescription() == time }
        val filterTime = normalizedTime ?: otherTime
        interactor
            .filterSection(
                sectionItem, if (filterTime == sectionItem.filteredTime) {
                    null
                } else {
                    filterTime
                }
            )
            .onFulfilled {
                updateView()
            }
            .fail {
                messageBarManager.showError(it)
            }
        updateView()
        // The last argument records whether the tapped time was one of the section's available
        // times.
        matchAppEventManager.toggleFilterTime(sectionItem, time, normalizedTime != null)
    }

    fun locate(userInteraction: Boolean = true) {
        // Only user-initiated calls show the loading status and request the always permission;
        // silent calls use the default request. Both pass a timeout of 3.0.
        if (userInteraction) view?.setStatus(MatchPublicListStatus.loading)
        locationManager
            .findOptimisticLocation(
                permissionRequest = if (userInteraction) {
                    LocationPermissionRequest.always
                } else {
                    LocationPermissionRequest.default
                },
                timeout = 3.0
            )
            .onFulfilled { location ->

                if (!interactor.areCoordinatesEquivalent(
                        interactor.userCoordinate,
                        location.coordinate
                    )
                ) {
                    // Only a coordinate that is not equivalent to the stored one is saved and
                    // triggers a reload, because item distances are computed from userCoordinate.
                    // An equivalent coordinate just re-renders.
                    interactor.userCoordinate = location.coordinate
                    reloadAll()
                } else {
                    updateView()
                }
            }
            .fail {
                // On failure the stored coordinate is kept, and the render replaces any loading
                // status set above.
                updateView()
            }
    }

    // endregion

    // region assistant

    internal fun showMatchConfigurator(
        proposal: MatchProposal,
        selectedTeam: Int? = null,
        section: MatchPublicListInteractorSection
    ) {
        // The configurator needs a level for the proposal's sport; without one, the level-required
        // dialog runs instead and retries this method after leveling.
        if (!interactor.isLevelConfigured(proposal.sportId)) {
            this.showLevelRequiredInformation(proposal, selectedTeam, section)
            return
        }
        // Level range information is fetched before the configurator opens. When a match is
        // created, the selectedTeam index picks one of createdMatch.teams, and the detail opens
        // with the matchConfigured action. A failed fetch goes to reportError.
        interactor.levelRangeInformation(proposal).onFulfilled { levelRangeInfo ->
            navigationManager.show(
                internalIntentProvider.matchConfiguratorIntent(
                    proposal,
                    levelRangeInfo
                ) { createdMatch ->
                    val team = selectedTeam?.let { createdMatch.teams[it] }
                    this.open(createdMatch, team, section, MatchDetailAction.matchConfigured)
                }
            )
        }.fail { messageBarManager.reportError(it) }
    }

    private fun showLevelRequiredInformation(
        proposal: MatchProposal,
        selectedTeam: Int? = null,
        section: MatchPublicListInteractorSection
    ) {
        // Without a sport name for the proposal's sport, no dialog is shown.
        val sportName = interactor.sportName(proposal.sportId) ?: return
        val intent = DialogIntent()
            .withCancelable(true)
            .withTitle(R.string.match_detail_level_required_title)
            .withMessage(Context.getFormattedString(R.string.match_detail_level_required_message, sportName))
            .withPositiveAction(R.string.match_detail_level_required_action) {
                // The leveling flow's completion dismisses back to this view and calls
                // showMatchConfigurator again with the same arguments, which runs the level check
                // once more.
                val levelingIntent =
                    this.externalIntentProvider.userLevelingIntent(proposal.sportId) {
                        view?.let { view -> navigationManager.dismissTo(view, true) }
                        this.showMatchConfigurator(proposal, selectedTeam, section)
                    }
                levelingIntent?.let { navigationManager.show(it) }
            }
            .withNeutralAction(R.string.later)
        navigationManager.show(intent, DialogAnimation.standard)
    }

    private fun mustShowMatchConfigureDescription(): Boolean =
        storage.getBool("showedMatchConfigure") == null

    private fun showMatchConfigureDescription() {
        navigationManager.show(internalIntentProvider.matchConfigureDescriptionIntent())
    }

    // endregion

    // region navigation

    internal fun open(
        match: Match,
        selectedTeam: MatchTeam?,
        section: MatchPublicListInteractorSection,
        action: MatchDetailAction? = null
    ) {
        // Same level gate as the configurator: the leveling intent is built with the filters'
        // sportId, and its completion dismisses to this view and calls open again with the same
        // match, team and section.
        if (!interactor.isLevelConfigured(match.sportId)) {
            val intent = this.externalIntentProvider.userLevelingIntent(
                interactor.filters.sportId
            ) {
                view?.let { view -> navigationManager.dismissTo(view, true) }
                this.open(match, selectedTeam, section)
            }
            intent?.let { navigationManager.show(it) }
            return
        }
        // The event records whether the match came from the promoted section.
        matchAppEventManager.open(match, section == interactor.promotedSection)
        val intent =
            internalIntentProvider.matchDetailIntent(match, selectedTeam, action)
        navigationManager.show(intent)
    }

    private fun open(match: Match, player: MatchPlayer) {
        // A player is matched to a user first; if no user is found, an error message is shown
        // instead of a profile.
        val matchUser = userInteractor.findUserForPlayer(player)
        if (matchUser != null) {
            externalIntentProvider.userProfileIntent(matchUser, sportId = match.sportId)?.let {
                navigationManager.show(it)
            }
        } else {
            messageBarManager.showError(R.string.profile_user_no_gardator_error_message)
        }
    }

    private fun open(
        creatingProposal: MatchProposal,
        selectedTeam: Int? = null,
        section: MatchPublicListInteractorSection
    ) {
        // The proposal is stored before the request so the render below shows its indicator. The
        // always block clears it and re-renders after success or failure, and on success the
        // created match opens with the chosen team.
        this.creatingProposal = creatingProposal
        this.interactor.createMatch(creatingProposal)
            .onFulfilled { createdMatch ->
                val team = selectedTeam?.let { createdMatch.teams[it] }
                this.open(createdMatch, team, section)
            }
            .fail { error -> messageBarManager.showError(error) }
            .always {
                this.creatingProposal = null
                updateView()
            }
        updateView()
    }

    // endregion

    // region helpers

    private fun interactorSection(viewSection: MatchPublicListSection): MatchPublicListInteractorSection? {
        // The view section's data must be an interactor section. The promoted one is matched by
        // identity and date sections by date, so a view section built from an older object still
        // resolves to the current section with the same date. No match gives null, and callers
        // then return.
        val sectionItem = viewSection.data as? MatchPublicListInteractorSection ?: return null
        if (sectionItem === interactor.promotedSection) {
            return interactor.promotedSection
        }
        return interactor.dateSections.find { it.date == sectionItem.date }
    }

    private fun reloadAll() {
        // A logged-out user gets no network work; the render alone shows the login state.
        if (!interactor.isLoggedIn) {
            updateView()
            return
        }
        // The promoted section is always fetched, reloaded if already loaded or otherwise given
        // its first page. Date sections are refreshed only when expanded, so collapsed ones stay
        // empty.
        if (interactor.promotedSection.isLoaded) {
            reload(interactor.promotedSection)
        } else {
            loadNextPage(interactor.promotedSection)
        }
        interactor.dateSections.forEach {
            if (it.isLoaded) {
                reload(it)
            }
        }
        // Renders immediately so sections show their loading state while the requests run.
        updateView()
    }

    private fun reload(viewSection: MatchPublicListInteractorSection) {
        interactor
            .reloadSection(viewSection)
            .onFulfilled {
                updateView()
            }
            .fail {
                messageBarManager.showError(it)
            }
    }

    private fun loadNextPage(viewSection: MatchPublicListInteractorSection) {
        interactor
            .loadNextPage(viewSection)
            .onFulfilled {
                updateView()
            }
            .fail {
                messageBarManager.showError(it)
            }
    }

    /**
     * Status priority: login required first, then loading while filters or user data load, and
     * only then filter options and results.
     */
    private fun updateView() {
        if (!interactor.isLoggedIn) {
            view?.setStatus(MatchPublicListStatus.requiresLogin)
            if (!loginShown) showLogin()
            return
        }

        if (interactor.status.value == MatchPublicListInteractorStatus.loadingFilters ||
            userInteractor.loadingUserData.value == true
        ) {
            view?.setStatus(MatchPublicListStatus.loading)
        } else {
            view?.setFilterOptions(interactor.filters.count)
            updateViewResults()
        }
    }

    /**
     * The layout is the promoted section led by an info row, then a separator section with no data
     * and only an info title, then one collapsable section per date. Because the separator's data
     * is null, interactorSection returns null for it and actions on it are ignored.
     */
    private fun updateViewResults() {
        val promotedHeaderItem = MatchPublicListItemType.info(
            title = Context.getString2(R.string.match_list_section_promoted_title),
            message = Context.getString2(R.string.match_list_section_promoted_description)
        )
        val sections: MutableList<MatchPublicListSection> = mutableListOf(
            MatchPublicListSection(
                data = interactor.promotedSection,
                header = mapSectionToHeader(interactor.promotedSection, true),
                items = listOf(
                    promotedHeaderItem,
                    *mapSectionToItems(interactor.promotedSection, true).toTypedArray()
                )
            ),
            MatchPublicListSection(
                data = null,
                header = null,
                items = listOf(
                    MatchPublicListItemType.info(
                        title = Context.getString2(R.string.match_list_section_other_title),
                        message = null
                    )
                )
            )
        )

        sections += interactor.dateSections.map {
            MatchPublicListSection(
                it,
                header = mapSectionToHeader(it),
                items = mapSectionToItems(it)
            )
        }

        // isDefaultCoordinate goes along with the sections so the view can tell when distances are
        // based on the default coordinate.
        val status = MatchPublicListStatus.results(sections, interactor.isDefaultCoordinate)
        view?.setStatus(status)
        this.matchAppEventManager.viewUpdated(status)
    }

    private fun mapSectionToHeader(
        viewSection: MatchPublicListInteractorSection,
        promoted: Boolean = false
    ): MatchPublicListHeaderType {
        // The promoted header is fixed. Date headers carry the capitalized long day (empty without
        // a date), a collapsed flag equal to !isLoaded, the time strings and the selected time.
        if (promoted) return MatchPublicListHeaderType.promoted
        return MatchPublicListHeaderType.colapsable(
            viewSection.date?.formattedLongDay()?.capitalized.orEmpty(),
            !viewSection.isLoaded,
            viewSection.availableTimes.map { it.formattedDescription() },
            viewSection.otherTimes.map { it.formattedDescription() },
            viewSection.filteredTime?.formattedDescription()
        )
    }

    private fun mapSectionToItems(
        viewSection: MatchPublicListInteractorSection,
        promoted: Boolean = false
    ): List<MatchPublicListItemType> {
        // A section that is neither loaded nor loading gets no rows at all, not even the
        // no-results row.
        if (!viewSection.isLoaded && !viewSection.isLoading) return listOf()
        val items: MutableList<MatchPublicListItemType> = viewSection.items
            .map {
                when (it) {
                    is MatchPublicListInteractorItem.match -> {
                        MatchPublicListItemType.match(
                            matchPublicListMapper.mapMatchToItem(
                                it.match,
                                interactor.userCoordinate,
                                promoted
                            )
                        )
                    }
                    is MatchPublicListInteractorItem.proposal -> {
                        MatchPublicListItemType.match(
                            mapProposalToItem(it.proposal)
                        )
                    }
                }
            }
            .toMutableList()
        // A pagination row is added while loading or when more pages exist; its argument tells
        // whether it shows progress.
        if (viewSection.isLoading || viewSection.hasNextPage) {
            items.add(MatchPublicListItemType.pagination(viewSection.isLoading))
        }
        // Items can only be empty here for a loaded, idle section with no next page and no
        // results; that section gets a no-results row, with its own text for the promoted section.
        if (items.isEmpty()) {
            val description = if (promoted) {
                R.string.match_list_cell_no_promoted_message
            } else {
                R.string.match_list_cell_no_results_message
            }
            items.add(MatchPublicListItemType.noResults(Context.getString2(description)))
        }
        return items
    }

    private fun mapProposalToItem(proposal: MatchProposal): MatchPublicListItem {
        // Without a matching tenant, the title is empty, distance and district are left out, and a
        // null time zone is passed to the date formatters.
        val tenant = this.interactor.tenants?.find { it.id == proposal.tenantId }
        val title = tenant?.name ?: ""
        val coordinate = tenant?.address?.coordinate
        val district = tenant?.address?.formattedDistrict()
        val distance = coordinate?.formattedDistance(interactor.userCoordinate)
        // Only the parts that are present are joined. A distance "2 km" with district "Centro"
        // gives "2 km · Centro", and a district alone gives just "Centro".
        val description = listOf(distance, district)
            .mapNotNullCatching { it }
            .joinToString(" · ")
        val teams = matchTeamMapper.mapModelToItem(proposal)
        val time = proposal.startDate.formatTimeOfDay(tenant?.address?.timeZone)
        val date = "${proposal.startDate.formattedShortDay(
            tenant?.address?.timeZone
        )} | $time"

        val minLevelConfidence = proposal.minLevelConfidence
        val currentUserLevelConfidence = userInteractor.userLevelFor(proposal.sportId)?.levelConfidence
        val restrictionLevel = if (minLevelConfidence != null && currentUserLevelConfidence != null) {
            currentUserLevelConfidence - minLevelConfidence
        } else {
            null
        }
        val matchType = matchProposalMatchTypeRestriction(tenant)
        // The level message appears only when there is no match-type restriction text, so the two
        // are never shown together.
        val levelMessage = if (matchType != null) null else Context.getString2(R.string.match_list_first_player_set_level)
        val info = MatchPublicListInfoState.restrictions(
            levelRestriction = levelMessage,
            matchTypeRestriction = matchType,
            gender = null
        )
        // The state shows the price and the duration with the minute suffix appended, for example
        // 90 followed by that suffix.
        val state = MatchPublicListState.join(
            "${proposal.price.formattedDescription()}",
            "${proposal.duration}${getString(R.string.general_time_minute_suffix)}"
        )
        // The key combines start date, duration and resource id, so proposals at the same time on
        // different resources get different keys.
        return MatchPublicListItem(
            promoted = false,
            data = proposal,
            key = "${proposal.startDate}#${proposal.duration}#${proposal.resource.id}",
            title = title,
            description = description,
            dateLabel = date,
            teams = teams,
            info = info,
            state = state,
            featured = false,
            indicator = proposal == creatingProposal,
            joinable = false,
            isGardator = MatchPublicListOrganization.gardator
        )
    }

    /**
     * Returns the first-player-sets-type text whenever the tenant and its id value are non-null;
     * the text itself does not depend on the tenant.
     */
    private fun matchProposalMatchTypeRestriction(tenant: Tenant?): String? {
        return tenant?.id?.value?.let {
            Context.getString2(R.string.match_public_list_first_player_sets_type)
        }
    }

    // endregion
}
