/*
 * Drives the league detail info screen. Once the view is presented, it subscribes to the
 * interactor's league, tenant and loading-users streams and rebuilds the screen from the
 * interactor's current values whenever one of them emits. A rebuild maps the league into teams,
 * description, how-it-works, points and timetable sections and pushes them to the view as one
 * combined state. Tenant info is pushed separately, preferring the interactor's tenant and falling
 * back to the league's own tenant. User actions read the latest stream values and turn them into
 * coordinator intents, a maps launch or analytics events. All subscriptions share one Disposal
 * that is emptied on dismissal.
 */
package com.gardator.modules.league.presenter

import com.dalsatia.model.Id
import com.dalsatia.model.League
import com.dalsatia.model.LeagueDynamicsInfo
import com.dalsatia.model.LeagueTimeFrame
import com.dalsatia.model.Tenant
import com.dalsatia.model.ActivityTenant
import com.gardator.common_utils.extension.anemone.icon
import com.gardator.foundation.extension.capitalized
import com.gardator.foundation.extension.contains
import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.model.DayOfWeek
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observeNext
import com.gardator.modules.league.coordinator.ILeagueCoordinator
import com.gardator.modules.league.event.LeagueEvent
import com.gardator.modules.league.extension.enrolledTeams
import com.gardator.modules.league.extension.singleEnrollment
import com.gardator.modules.league.extension.weeksDuration
import com.gardator.modules.league.interactor.LeagueDetailInteractor
import com.gardator.modules.league.model.LeagueDetailInfoDescriptionState
import com.gardator.modules.league.model.LeagueDetailInfoHIWState
import com.gardator.modules.league.model.LeagueDetailInfoPointsState
import com.gardator.modules.league.model.LeagueDetailInfoState
import com.gardator.modules.league.model.LeagueDetailInfoTeamsState
import com.gardator.modules.league.model.LeagueDetailPlayerItem
import com.gardator.modules.league.model.LeagueDetailTenantState
import com.gardator.modules.league.model.LeagueGender
import com.gardator.modules.league.model.mapToItem
import com.gardator.modules.league.view.ILeagueDetailInfoView
import com.gardator.modules.league.view.LeagueDetailTimetableViewItem
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.gardator.mozart.managers.outgoing.IOutgoingManager
import java.math.BigDecimal
import kotlin.math.min

class LeagueDetailInfoPresenter(
    private val appEventManager: IAppEventManager,
    private val coordinator: ILeagueCoordinator,
    private val interactor: LeagueDetailInteractor,
    private val navigationManager: INavigationManager,
    private val outgoingManager: IOutgoingManager
) : Presenter<ILeagueDetailInfoView>() {


    // region Lifecycle

    private val disposal = Disposal()

    override fun viewPresented() {
        super.viewPresented()
        // League and loading-users emissions both rebuild the whole state, while tenant emissions
        // only refresh the tenant block.
        interactor.league.observeNext { updateViewState() }.add(disposal)
        interactor.tenant.observeNext { updateTenant() }.add(disposal)
        interactor.loadingUsers.observeNext { updateViewState() }.add(disposal)

        // Renders once from the current values right away instead of waiting for the next
        // emission.
        updateViewState()
        updateTenant()
    }

    override fun viewDismissed() {
        super.viewDismissed()
        // Disposes all three subscriptions together, so later emissions no longer reach the
        // dismissed view.
        disposal.dispose()
    }

    // endregion

    // region Actions

    fun selectPlayer(playerItem: LeagueDetailPlayerItem) {
        // Silently does nothing when the item has no user id or the interactor cannot resolve that
        // user.
        playerItem.userId?.let { userId ->
            interactor.userFor(Id(userId))?.let { user ->
                val sportId = interactor.league.value?.sportId
                // The coordinator may return no intent, in which case nothing is shown.
                coordinator.userProfileIntent(user, sportId)?.let {
                    navigationManager.show(it)
                }
            }
        }
    }

    fun openTenant() {
        val tenant = interactor.tenant.value
        // A loaded tenant opens the tenant detail screen. Without one, this falls back to maps
        // using the tenant embedded in the league.
        if (tenant != null) {
            coordinator.tenantDetailIntent(tenant)?.let { navigationManager.show(it) }
        } else {
            openMaps()
        }
    }

    fun openMaps() {
        val tenant = interactor.league.value?.tenant
        val coordinate: Coordinate? = tenant?.address?.coordinate
        // Maps opens only when the league has a tenant and that tenant's address has a coordinate.
        // Otherwise the call has no effect.
        if (tenant != null && coordinate != null) {
            outgoingManager.openMaps(
                coordinate.latitude,
                coordinate.longitude,
                tenant.name
            )
        }
    }

    fun openTeamsList() {
        interactor.league.value?.let { league ->
            val intent = coordinator.teamsListIntent(league = league, interactor = interactor)
            // The analytics event is sent whenever a league is loaded, even if the coordinator
            // then returns no intent.
            appEventManager.sendEvent(
                LeagueEvent.leagueEnrolledPlayersClicked()
            )
            intent?.let { navigationManager.show(it) }
        }
    }

    fun onPosterTapped() {
        appEventManager.sendEvent(
            LeagueEvent.leaguePosterClicked()
        )
    }
    // endregion

    // region Update

    private fun updateViewState() {
        // Until a league is loaded, nothing is rendered. Loading-users emissions before that point
        // are ignored.
        interactor.league.value?.let { league ->
            val minTeams = league.registrationInfo.minTeams ?: 0
            val maxTeams = league.registrationInfo.maxTeams

            // The progress value is the enrolled fraction of maxTeams, capped at 1.0. For example,
            // 6 enrolled teams with a maximum of 8 gives 0.75, and 10 with a maximum of 8 gives
            // 1.0. A maxTeams of 0 or less skips the division and yields 1.0.
            val progress = maxTeams
                .takeIf { it > 0 }
                ?.let { min(1.0, enrolledTeams(league).size / maxTeams.toDouble()) }
                ?: 1.0

            // Negating the average level makes the highest level come first. A team with no level
            // counts as zero, so it lands after every team with a positive level. sortedBy is
            // stable, so ties keep their enrollment order.
            val teamsSorted = enrolledTeams(league).sortedBy {
                (it.averageLevel ?: BigDecimal.ZERO).negate()
            }

            val info = LeagueDetailInfoTeamsState(
                singleEnrollment = league.singleEnrollment,
                players = teamsSorted.map { mapToItem(it, interactor) },
                minTeams = minTeams,
                maxTeams = maxTeams,
                enrolledProgress = progress
            )

            val description = mapLeagueDescription(league)
            val hiw = mapLeagueHIW(league)
            val points = mapLeaguePoints(league.dynamicsInfo)

            // Arguments are positional, so their order must follow the state constructor's
            // parameter order.
            val state = LeagueDetailInfoState(
                info,
                description,
                hiw,
                points,
                league.prizes,
                league.welcomePack,
                league.poster,
                mapTimeframe(league.timeFrames)
            )

            // The view can be null here, and then the computed state is dropped.
            view?.setState(state)
        }
    }

    private fun updateTenant() {
        // The interactor's tenant takes priority. The league's tenant is used only while the
        // interactor's tenant is null.
        interactor.tenant.value?.let { tenant ->
            view?.setTenant(mapTenantInfo(tenant))
        } ?: run {
            interactor.league.value?.tenant?.let { tenant ->
                view?.setTenant(mapTenantInfo(tenant))
            }
        }
    }

    /**
     * Returns every day in DayOfWeek.all order that has no matching timeframe. For example,
     * timeframes on Monday and Wednesday leave the other days.
     */
    private fun nonPlayingDays(leagueTimeFrame: List<LeagueTimeFrame>) = DayOfWeek.all
        .filter { day -> !leagueTimeFrame.contains { timeFrame -> timeFrame.dayOfWeek == day } }

    private fun mapLeagueDescription(league: League): LeagueDetailInfoDescriptionState {
        return LeagueDetailInfoDescriptionState(
            id = league.id.value,
            name = league.name,
            sport = league.sportId.value.capitalized,
            sportIcon = league.sportId.icon(),
            startDate = league.startDate,
            endDate = league.endDate,
            weeksDuration = league.weeksDuration,
            maxTeamSize = league.registrationInfo.teamSize,
            gender = LeagueGender.fromRawValue(league.registrationInfo.gender?.rawValue.orEmpty()),
            teamAvgHighestLevel = league.registrationInfo.maxLevel,
            teamAvgLowestLevel = league.registrationInfo.minLevel,
            strictMode = league.registrationInfo.restrictiveLevel,
            description = league.descriptionInfo,
            closingDate = league.registrationInfo.closingDate
        )
    }

    /**
     * Groups timeframes that share the same start and end times into one item listing their days.
     * Groups appear in order of first appearance.
     */
    private fun mapTimeframe(leagueTimeFrame: List<LeagueTimeFrame>): List<LeagueDetailTimetableViewItem> {
        val timeframeGroups = mutableListOf<LeagueDetailTimetableViewItem>()
        leagueTimeFrame.forEach { timeFrame ->
            val dayOfWeek = timeFrame.dayOfWeek
            val start = timeFrame.startTime
            val end = timeFrame.endTime

            // An entry missing its day, start or end is dropped entirely.
            if (dayOfWeek != null && start != null && end != null) {
                // For example, Mon 18–20, Wed 18–20 and Fri 19–21 produce two items: [Mon, Wed]
                // 18–20 and [Fri] 19–21. A repeated day with the same times is added to its group
                // again.
                val groupIndex = timeframeGroups.indexOfFirst {
                    it.start == start && it.end == end
                }
                // The new item gets its own mutable day list, because later matches append to it
                // in place.
                if (groupIndex != -1) {
                    timeframeGroups[groupIndex].days.add(dayOfWeek)
                } else {
                    timeframeGroups.add(LeagueDetailTimetableViewItem(arrayListOf(dayOfWeek), start, end))
                }
            }
        }
        return timeframeGroups
    }

    private fun mapLeagueHIW(league: League): LeagueDetailInfoHIWState {
        // The rounds count is the size of the league's rounds list, not a stored number.
        return LeagueDetailInfoHIWState(
            groupsCount = league.registrationInfo.groupsNumber,
            teamsPerGroupCount = league.registrationInfo.teamsPerGroupNumber,
            roundsCount = league.rounds.size,
            groupWinners = league.dynamicsInfo.movingUpTeams,
            groupLosers = league.dynamicsInfo.movingDownTeams,
            singleEnrollment = league.singleEnrollment
        )
    }

    private fun mapLeaguePoints(leagueDynamicsInfo: LeagueDynamicsInfo): LeagueDetailInfoPointsState {
        return LeagueDetailInfoPointsState(
            setPoints = leagueDynamicsInfo.pointsBySet,
            group2setFactorWinner = leagueDynamicsInfo.pointsWinner2Sets,
            group2setFactorLoser = leagueDynamicsInfo.pointsLoser2Sets,
            group3setFactorWinner = leagueDynamicsInfo.pointsWinner3Sets,
            group3setFactorLoser = leagueDynamicsInfo.pointsLoser3Sets,
            winnerPointsPerSet = leagueDynamicsInfo.pointsWinner2Sets,
            winnerPointsWO = leagueDynamicsInfo.walkover,
            loserPointsWO = leagueDynamicsInfo.doubleWalkover,
            equalPointsPerSet = leagueDynamicsInfo.pointsTied,
            pointsSetWon = leagueDynamicsInfo.pointsSetWinner,
            pointsSetLost = leagueDynamicsInfo.pointsSetLoser,
            virtualPointsSetWon = leagueDynamicsInfo.pointsSetVirtualWinner,
            virtualPointsSetTied = leagueDynamicsInfo.pointsSetVirtualTied,
            virtualPointsSetLost = leagueDynamicsInfo.pointsSetVirtualLoser
        )
    }

    /**
     * Uses the tenant's first image, or orEmpty() when the tenant has no images. The address is
     * shown in its full formatted form.
     */
    private fun mapTenantInfo(tenant: Tenant) : LeagueDetailTenantState {
        return LeagueDetailTenantState(
            image = tenant.images.firstOrNull().orEmpty(),
            name = tenant.name,
            address = tenant.address.formattedFullAddress()
        )
    }

    /**
     * Same mapping as the Tenant overload, but for an ActivityTenant. This is the overload used
     * when falling back to the league's embedded tenant.
     */
    private fun mapTenantInfo(tenant: ActivityTenant) : LeagueDetailTenantState {
        return LeagueDetailTenantState(
            image = tenant.images.firstOrNull().orEmpty(),
            name = tenant.name,
            address = tenant.address.formattedFullAddress()
        )
    }

    // endregion

}
