/*
 * Turns the interactor's current league into a standings tree of rounds, groups, teams and
 * players, and pushes it to the view as one state. Subscriptions to the league and to the
 * user-loading flag are made in viewPresented and are held in a Disposal until viewDismissed.
 * Every emission from either stream rebuilds the whole tree through updateView. The mapping runs
 * top-down through nested extension functions. Each team's status comes from its rank, its group's
 * position and the league's promotion and demotion counts.
 */
package com.gardator.modules.league.presenter

import com.dalsatia.model.League
import com.dalsatia.model.LeagueClassificationTeam
import com.dalsatia.model.LeagueGroup
import com.dalsatia.model.LeaguePlayer
import com.dalsatia.model.LeagueRound
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observeNext
import com.gardator.modules.league.coordinator.ILeagueCoordinator
import com.gardator.modules.league.extension.groupName
import com.gardator.modules.league.interactor.LeagueDetailInteractor
import com.gardator.modules.league.model.LeagueDetailPlayerItem
import com.gardator.modules.league.model.LeagueGroupStandingsItem
import com.gardator.modules.league.model.LeagueGroupStandingsRoundItem
import com.gardator.modules.league.model.LeagueGroupStandingsTeamItem
import com.gardator.modules.league.model.LeagueGroupStandingsTeamItemStatus
import com.gardator.modules.league.model.LeagueGroupStandingsTeamStatsItem
import com.gardator.modules.league.view.ILeagueStandingsView
import com.gardator.modules.league.view.LeagueStandingsViewState
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class LeagueStandingsPresenter(
    private val coordinator: ILeagueCoordinator,
    private val interactor: LeagueDetailInteractor,
    private val navigationManager: INavigationManager
) : Presenter<ILeagueStandingsView>() {


    /**
     * Holds the subscriptions made in viewPresented, which viewDismissed releases together.
     */
    private val disposal = Disposal()

    /**
     * Read afresh on every access, so mapTeam sees the dynamics info of the league currently held
     * by the interactor.
     */
    private val league: League?
        get() = interactor.league.value

    override fun viewPresented() {
        super.viewPresented()

        interactor.league.observeNext { updateView() }.add(disposal)
        // Re-rendering when user loading changes lets mapPlayer repeat its userFor lookups and
        // pick up profile names and pictures.
        interactor.loadingUsers.observeNext { updateView() }.add(disposal)

        // Renders once straight away from current values, without waiting for either stream to
        // emit.
        updateView()
    }

    override fun viewDismissed() {
        super.viewDismissed()

        disposal.dispose()
    }

    private fun updateView() {
        val league = league

        // A missing league and a league without rounds are handled alike: the loading state shows
        // only while loadingLeague is true, and false or null shows empty.
        if (league == null || league.rounds.isEmpty()) {
            view?.setState(
                if (interactor.loadingLeague.value == true) LeagueStandingsViewState.loading else LeagueStandingsViewState.empty
            )

            return
        }

        view?.setState(LeagueStandingsViewState.loaded(league.mapRounds()))
    }

    /**
     * Positions are zero-based indexes in the league's round order.
     */
    private fun League.mapRounds(): List<LeagueGroupStandingsRoundItem> {
        return rounds.mapIndexed { i, round ->
            LeagueGroupStandingsRoundItem(
                id = round.id.value,
                position = i,
                groups = round.mapGroups()
            )
        }
    }

    /**
     * The group count is passed down so that mapTeams can tell whether a group is the last one.
     */
    private fun LeagueRound.mapGroups(): List<LeagueGroupStandingsItem> {
        return groups.mapIndexed { i, group ->
            LeagueGroupStandingsItem(
                id = group.id.value,
                name = this.groupName(i),
                position = i,
                teams = group.mapTeams(i, groups.size)
            )
        }
    }

    /**
     * position is the group's index, and the group's team count sets where the demotion zone
     * starts.
     */
    private fun LeagueGroup.mapTeams(position: Int, totalGroups: Int): List<LeagueGroupStandingsTeamStatsItem> {
        return classificationTeams.mapIndexed { i, team ->
            LeagueGroupStandingsTeamStatsItem(
                labelInfo = team.mapTeam(i, position, classificationTeams.size, totalGroups),
                id = team.teamId.value,
                averageLevel = team.averageLevel,
                points = team.points,
                matchesPlayed = team.matchesPlayed,
                matchesWon = team.matchesWon,
                matchesTied = team.matchesTied,
                matchesLost = team.matchesLost,
                setsWon = team.setsWon,
                setsBalance = team.setsBalance,
                setsLost = team.setsLost,
                gamesWon = team.gamesWon,
                gamesBalance = team.gamesBalance,
                gamesLost = team.gamesLost
            )
        }
    }

    private fun LeagueClassificationTeam.mapTeam(teamPosition: Int, groupPosition: Int, totalTeams: Int, totalGroups: Int): LeagueGroupStandingsTeamItem {
        // With no dynamics info both counts are 0: no team promotes, and demotionStartIndex equals
        // totalTeams, so no index reaches it.
        val movingUpTeams = league?.dynamicsInfo?.movingUpTeams ?: 0
        val movingDownTeams = league?.dynamicsInfo?.movingDownTeams ?: 0
        val demotionStartIndex = totalTeams - movingDownTeams

        // The top group has no promotion and the bottom group has no demotion
        val status = when {
            // The checks run in order, so the first match wins. Example: 3 groups of 8 teams with
            // 2 moving up and 2 down. In group 0, index 0 is winner and indices 6–7 demote. In
            // group 1, indices 0–1 promote and 6–7 demote. In group 2, indices 0–1 promote and
            // none demote. If a small group puts a team in both zones, promoting takes precedence.
            teamPosition == 0 && groupPosition == 0          -> LeagueGroupStandingsTeamItemStatus.winner
            teamPosition < movingUpTeams && groupPosition > 0 -> LeagueGroupStandingsTeamItemStatus.promoting
            teamPosition >= demotionStartIndex && groupPosition < totalGroups - 1 -> LeagueGroupStandingsTeamItemStatus.demoting
            else                                             -> LeagueGroupStandingsTeamItemStatus.neutral
        }

        return LeagueGroupStandingsTeamItem(
            players = players.map { it.mapPlayer() },
            position = teamPosition + 1,
            status = status
        )
    }

    private fun LeaguePlayer.mapPlayer(): LeagueDetailPlayerItem {
        // Each profile field overrides the player's stored value on its own; a player without a
        // userId keeps the stored name and picture.
        val profile = userId?.let { interactor.userFor(userId = it) }

        return LeagueDetailPlayerItem(
            userId = userId?.value,
            name = profile?.fullName ?: this.name,
            picture = profile?.picture ?: this.picture,
            levelValue = levelValue,
            highlighted = false
        )
    }
}
