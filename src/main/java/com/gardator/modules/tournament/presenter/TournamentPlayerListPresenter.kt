/*
 * Drives the tournament player list screen by turning the held tournament, the users fetched for
 * its registered players and a loading flag into one view state. That state is rebuilt in full on
 * every change. On resume it is drawn at once from the tournament alone, then user records are
 * fetched and it is drawn again with their names and pictures. A player tap resolves the player to
 * a loaded user and shows an intent built for that user and the tournament's sport. Registration
 * actions go to the registration handler, and the tournament it returns from cancelEnrollment
 * replaces the held one.
 */
package com.gardator.modules.tournament.presenter

import com.dalsatia.model.people.User
import com.dalsatia.model.tournament.Tournament
import com.dalsatia.model.tournament.TournamentPlayer
import com.dalsatia.model.tournament.TournamentRegistrationStatus
import com.dalsatia.model.tournament.TournamentTeam
import com.dalsatia.model.tournament.registeredPlayers
import com.dalsatia.service.cache.CachePolicy
import com.dalsatia.service.cache.user.IUserServiceCache
import com.gardator.common_utils.extension.anemone.isUserRegistered
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.modules.tournament.coordinator.TournamentIntentProvider
import com.gardator.modules.tournament.extension.registrationCtaTitle
import com.gardator.modules.tournament.handler.TournamentRegistrationHandler
import com.gardator.modules.tournament.view.ITournamentPlayerListView
import com.gardator.modules.tournament.view.TournamentPlayerListViewPlayer
import com.gardator.modules.tournament.view.TournamentPlayerListViewRegistrationStatus
import com.gardator.modules.tournament.view.TournamentPlayerListViewState
import com.gardator.modules.tournament.view.TournamentPlayerListViewTeam
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class TournamentPlayerListPresenter(
    private var tournament: Tournament,
    private val handler: TournamentRegistrationHandler,
    private val externalIntentProvider: TournamentIntentProvider.External,
    private val navigationManager: INavigationManager,
    private val userService: IUserServiceCache
) : Presenter<ITournamentPlayerListView>() {


    /**
     * Set only around reloadTournament and passed to the view as isLoading.
     */
    private var loading: Boolean = false
    /**
     * Empty until the first fetch completes, so until then player names fall back to the
     * tournament's own data and player taps do nothing.
     */
    private var users: List<User> = emptyList()

    /**
     * Each change of the flag redraws the view straight away.
     */
    private fun setLoading(newValue: Boolean) {
        loading = newValue
        refreshView()
    }

    private fun loadUsers() {
        // Keeps the userId of each registered player that has one.
        val usersId = tournament.registeredPlayers
            .mapNotNullCatching { it.userId }

        // No need to refresh view if there are no user ids
        if (usersId.isEmpty()) return

        // The fetched list replaces users wholesale, so a user missing from it can no longer be
        // found by findUser.
        userService
            .getUsersWithPolicy(usersId, CachePolicy.cacheElseLoad)
            .onFulfilled {
                users = it
                refreshView()
            }
    }

    public override fun onResume() {
        super.onResume()
        // The view is drawn before loading so it fills right away, even when there are no user ids
        // and loadUsers returns early.
        refreshView()
        loadUsers()
    }

    fun openTournamentDetails() {
        handler.register(tournament)
    }

    fun onPlayerClick(playerItem: TournamentPlayerListViewPlayer) {
        // Stops silently when the item holds no TournamentPlayer, when that player's user has not
        // been loaded, or when the provider gives no intent.
        val player = playerItem.data as? TournamentPlayer ?: return
        val user = findUser(player) ?: return
        val intent = externalIntentProvider.userSportIntent(user, tournament.sportId) ?: return

        navigationManager.show(intent)
    }

    fun reloadTournament() {
        // onFulfilled only swaps the tournament; the redraw that shows the new one comes from
        // setLoading(false) in the always step.
        setLoading(true)
        handler.cancelEnrollment(tournament)
            .onFulfilled { tournament = it }
            .always { setLoading(false) }
    }

    private fun refreshView() {
        val maxPlayers = tournament.registrationInfo.maxPlayers

        // The count shows as registered/max when a maximum is set, e.g. 5 players of 16 gives
        // "5/16", and as the bare "5" when maxPlayers is null.
        val allRegisteredPlayersCount = tournament.registeredPlayers.size.toString()
        val allPlayersFormatted = maxPlayers?.let {
            "$allRegisteredPlayersCount/$it"
        } ?: run {
            allRegisteredPlayersCount
        }

        view?.showPlayerState(
            TournamentPlayerListViewState(
                isLoading = loading,
                status = resolveRegistrationStatus(),
                registeredPlayers = allPlayersFormatted,
                registerTitle = tournament.registrationCtaTitle,
                teams = tournament.teams.map { createTeamItem(it) }
            )
        )
    }

    private fun findUser(player: TournamentPlayer): User? {
        // A linear search over the loaded users where the first id match wins; it returns null
        // while users is empty or when no user matches.
        return users.firstOrNull { it.id == player.userId }
    }

    private fun createPlayerItem(player: TournamentPlayer): TournamentPlayerListViewPlayer {
        val user = findUser(player)
        // The loaded user's full name and picture are preferred; when the user is unknown the
        // player's own name, or an empty string, is used with no picture.
        return TournamentPlayerListViewPlayer(
            data = player,
            id = player.userId?.value,
            name = user?.fullName ?: player.name.orEmpty(),
            picture = user?.picture,
            level = player.levelValue?.toPlainString(),
        )
    }

    private fun createTeamItem(team: TournamentTeam): TournamentPlayerListViewTeam {
        return TournamentPlayerListViewTeam(
            players = team.players.map { createPlayerItem(it) },
            level = team.averageLevel?.toPlainString(),
            isOwnUser = team.players.any {
                // The null check keeps a player without a userId from matching when there is no
                // user session, since null would equal null.
                it.userId != null && it.userId == userService.observeUserSession().value
            }
        )
    }

    private fun resolveRegistrationStatus(): TournamentPlayerListViewRegistrationStatus {
        // A closed registration status or zero available places both count as closed; a null
        // availablePlaces does not.
        val tournamentClosed = tournament.registrationInfo.status == TournamentRegistrationStatus.closed ||
                tournament.availablePlaces == 0
        // Closed is checked first, so a registered user still sees closed once the tournament is
        // closed or full.
        return if (tournamentClosed) {
            TournamentPlayerListViewRegistrationStatus.closed
        } else if (tournament.isUserRegistered(userService.observeUserSession().value)) {
            TournamentPlayerListViewRegistrationStatus.registered
        } else {
            TournamentPlayerListViewRegistrationStatus.open
        }
    }
}
