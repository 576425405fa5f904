/*
 * Presents the teams signed up for one league and the enrollment actions around them. updateView
 * builds a single LeagueTeamViewState from the constructor's league and the interactor's current
 * user, and it runs on every resume. reserveSpot, cancelEnrollment and shareLeague each post a
 * LeagueEvent tagged "League Teams" before handing off to the enrollment handler or share manager.
 * Player profiles are resolved through the interactor and opened as an intent from the external
 * provider.
 */
package com.gardator.modules.league.presenter

import com.dalsatia.model.generic.Id
import com.dalsatia.model.league.League
import com.dalsatia.model.league.LeagueEnrollmentStatus
import com.dalsatia.model.league.LeagueStatus
import com.dalsatia.model.people.User
import com.gardator.common_utils.extension.anemone.unassignedTeams
import com.gardator.common_utils.extension.anemone.hasUserTeam
import com.gardator.common_utils.extension.anemone.isFull
import com.gardator.common_utils.extension.anemone.isPlayerRegistered
import com.gardator.common_utils.manager.IAppShareManager
import com.gardator.modules.league.coordinator.LeagueIntentProvider
import com.gardator.modules.league.event.LeagueEvent
import com.gardator.modules.league.handler.LeagueEnrollmentHandler
import com.gardator.modules.league.interactor.LeagueDetailInteractor
import com.gardator.modules.league.model.LeagueDetailPlayerItem
import com.gardator.modules.league.model.LeagueTeamViewState
import com.gardator.modules.league.model.LeagueTeamViewStatus
import com.gardator.modules.league.model.toTeamItem
import com.gardator.modules.league.view.ILeagueTeamsView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import java.math.BigDecimal

class LeagueTeamsPresenter(
    private val league: League,
    private val appEventManager: IAppEventManager,
    private val externalIntentProvider: LeagueIntentProvider.External,
    private val enrollmentHandler: LeagueEnrollmentHandler,
    private val interactor: LeagueDetailInteractor,
    private val navigationManager: INavigationManager,
    private val shareManager: IAppShareManager
) : Presenter<ILeagueTeamsView>() {

    private var teamsExpanded: Boolean = false

    //region Private Functions

    private fun resolveViewStatus(): LeagueTeamViewStatus {
        // A closed registration overrides the league's own status, so even a league in progress
        // shows closed here.
        if (league.registrationInfo.status == LeagueEnrollmentStatus.closed) return LeagueTeamViewStatus.closed

        val status: LeagueTeamViewStatus = when (league.status) {
            LeagueStatus.pending, LeagueStatus.canceled -> LeagueTeamViewStatus.closed

            // For example, an in-progress league with hasNextRounds false shows playingLast;
            // statuses not listed fall through to open.
            LeagueStatus.inProgress -> if (league.hasNextRounds) LeagueTeamViewStatus.playing else LeagueTeamViewStatus.playingLast

            LeagueStatus.played -> LeagueTeamViewStatus.played

            else -> LeagueTeamViewStatus.open
        }

        return status
    }

    //endregion

    //region Lifecycle

    override fun onResume() {
        super.onResume()

        updateView()
    }

    //endregion

    //region Public Functions

    fun reserveSpot() {
        appEventManager.post(LeagueEvent.leagueSpotReserved(league, "League Teams"))

        // The event is posted before enrolling, so it is sent whatever the enrollment handler then
        // does.
        enrollmentHandler.enrollInLeague(league = league, origin = view)
    }

    fun cancelEnrollment() {
        appEventManager.post(LeagueEvent.leagueCancelEnrollment(league, "League Teams"))

        enrollmentHandler.cancelEnrollment(league)
    }

    fun openPlayerProfile(player: LeagueDetailPlayerItem) {
        // Each step returns silently on failure: no userId, no user found, no league loaded in the
        // interactor, or no intent created.
        val userId = player.userId ?: return

        val user: User = interactor.findUser(userId = Id(userId)) ?: return
        // The sport comes from the interactor's loaded league, not from the league given to the
        // constructor.
        val intent = externalIntentProvider.createUserSportIntent(user, interactor.league.value?.sportId ?: return) ?: return

        navigationManager.show(intent)
    }

    fun shareLeague() {
        appEventManager.post(LeagueEvent.leagueDetailShare(league, "League Teams"))

        shareManager.shareLeague(league)
    }

    fun updateView() {
        view?.let {
            // Negating averageLevel sorts teams from highest to lowest level, with a missing level
            // counted as zero. The stable sort keeps teams of equal level in their original order.
            val teams = league.unassignedTeams
                .sortedBy { team -> (team.averageLevel ?: BigDecimal.ZERO).negate() }
                .map { team -> team.toTeamItem(interactor = interactor) }

            // This only runs while a view is attached. The title shows unassigned teams over the
            // maximum, so 5 teams with maxTeams 8 gives "5/8".
            it.showTeams(
                state = LeagueTeamViewState(
                    isLoading = teamsExpanded,
                    enrolledTeams = teams,
                    leagueFull = league.isFull(),
                    price = league.registrationInfo.enrollmentPrice.formatCurrency(),
                    userIsEnrolled = league.isPlayerRegistered(userId = interactor.currentUser?.id),
                    status = resolveViewStatus(),
                    title = "${league.unassignedTeams.size}/${league.registrationInfo.maxTeams}",
                    userIsCaptain = league.hasUserTeam(userId = interactor.currentUser?.id),
                )
            )
        }
    }

    //endregion
}
