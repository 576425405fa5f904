/*
 * Drives the teams section of a match detail screen as an MVI presenter. It turns a two-team Match
 * into a grid of player and empty-seat items, and it handles seat taps, removing the current user
 * and edit requests. performAction keeps the loaded match in a private field and emits results,
 * and reduce rebuilds the view state only on itemUpdated. State is shared through that field and
 * through interactor values such as selectedTeam, currentUser and isCurrentUserInMatch. loadItem
 * must come first, because every other action is ignored while the stored match is null.
 */
package com.gardator.modules.match.presenter.detail

import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.match.MatchRegistrationStatus
import com.dalsatia.model.match.MatchTeam
import com.dalsatia.model.match.hasEmptySpace
import com.dalsatia.model.match.isEditAllowed
import com.dalsatia.model.match.isPlayerLevelOutOfRange
import com.dalsatia.model.match.isPlayerRegistered
import com.dalsatia.model.match.isRegistrationAllowed
import com.dalsatia.model.match.players
import com.gardator.common_utils.extension.anemone.findUserRegistration
import com.gardator.common_utils.extension.anemone.teamLetter
import com.gardator.common_utils.model.match_item.MatchPlayerItem
import com.gardator.common_utils.model.match_item.MatchPlayerPaymentStatus
import com.gardator.common_utils.model.match_item.MatchTeamItem
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.orDefault
import com.gardator.foundation.extension.toTuple2
import com.gardator.modules.match.R
import com.gardator.modules.match.extension.isOpenMatch
import com.gardator.modules.match.extension.isUserLinkedToRegistration
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.view.detail.viewState.MatchDetailTeamsActionResult
import com.gardator.modules.match.view.detail.viewState.MatchDetailTeamsItem
import com.gardator.modules.match.view.detail.viewState.MatchDetailTeamsStatus
import com.gardator.modules.match.view.detail.viewState.MatchDetailTeamsViewAction
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.synedor.utils.Context
import com.synedor.utils.getString

/**
 * The match field is set by loadItem and replaced after a successful removal.
 * teamSelectionRequired decides whether a user who is not in the match must pick a team before
 * editing players.
 */
class MatchDetailTeamsPresenter(
    private val interactor: MatchDetailInteractor,
    private val teamSelectionRequired: Boolean = true
) : MVIPresenter<MatchDetailTeamsStatus, MatchDetailTeamsViewAction, MatchDetailTeamsActionResult>(MatchDetailTeamsStatus.notInitialized) {

    // region Item

    private var match: Match? = null

    // endregion

    // region Actions

    private fun selectTeamPosition(match: Match, team: MatchTeam, position: Int, results: (MatchDetailTeamsActionResult) -> Unit) {
        // An index at or past the player count means an empty seat. For example, in a team with
        // one player, position 1 is an empty seat and position 0 is that player.
        if (position >= team.players.size) {

            // The user selects a place in the team. It can be:
            //   a) First time joining the team; either if:
            //      - User can join directly.
            //      - User tries to join a match he's not playing in. In this case, we need to select the team first.
            //   b) Changing the team where he's already joined.

            if (!match.isRegistrationAllowed) {
                // When registration is closed, only the selection result is emitted, with false
                // where the other paths pass true.
                results(MatchDetailTeamsActionResult.matchTeamPositionSelected(match, team, null, false, "Detail"))

                return
            }

            // With teamSelectionRequired set to false, a tap on an empty seat always goes to
            // player editing.
            val needsToSelectTeam = teamSelectionRequired && !interactor.isCurrentUserInMatch

            if (needsToSelectTeam) {
                // selectedTeam is stored before itemUpdated because toTeamItem reads it to draw
                // the user's pending piece in this team.
                interactor.selectedTeam = team
                results(MatchDetailTeamsActionResult.itemUpdated(match))

                // The login prompt follows the redraw. With no current user, toTeamItem draws no
                // pending piece but keeps selectedTeam for after login.
                if (interactor.currentUser == null) {
                    results(MatchDetailTeamsActionResult.showLogin)
                }
            } else {
                results(MatchDetailTeamsActionResult.showEditPlayers(match, interactor.isCurrentUserInMatch))
            }

            // Both empty-seat branches finish by reporting the selection with no player.
            results(MatchDetailTeamsActionResult.matchTeamPositionSelected(match, team, null, true, "Detail"))
        } else {
            val teamPlayer = team.players[position]
            // For an occupied seat, the seat's player is matched to a user so the profile can
            // open.
            val gardatorUser = interactor.findUserForPlayer(teamPlayer)

            if (gardatorUser != null) {
                results(MatchDetailTeamsActionResult.showUserProfile(gardatorUser, match.sportId))
            } else {
                results(MatchDetailTeamsActionResult.showErrorMessage(MatchDetailTeamsException.noGardatorUser))
            }

            // The selection is reported even when no user was found for the player.
            results(
                MatchDetailTeamsActionResult.matchTeamPositionSelected(
                    match,
                    team,
                    teamPlayer,
                    true,
                    "Detail"
                )
            )
        }
    }

    private fun removePlayerFromMatch(match: Match, results: (MatchDetailTeamsActionResult) -> Unit) {
        // Each early return ends the action with no result: there is no logged-in user, the user
        // is not among the players, or the player is in no team.
        val userId = interactor.currentUserId ?: return
        val playerToRemove = match.players.firstOrNull { it.userId == userId } ?: return
        val teamToRemove = match.teams.firstOrNull { it.players.contains(playerToRemove) } ?: return
        // If removePlayer returns null, neither callback is attached and nothing is emitted.
        val pendingRemoveResponse = interactor.removePlayer(playerToRemove, teamToRemove)
        pendingRemoveResponse
            ?.onFulfilled { currentMatch -> onPlayerRemoved(this@MatchDetailTeamsPresenter, userId, results, playerToRemove, currentMatch) }
            ?.fail { error -> onRemovePlayerError(results, error) }
    }

    // region Remove player from match

    private fun onPlayerRemoved(presenter: MatchDetailTeamsPresenter, userId: Id, results: (MatchDetailTeamsActionResult) -> Unit, playerToRemove: MatchPlayer, currentMatch: Match) {
        // Storing the returned match makes later actions work on the updated teams. reduce leaves
        // the view state unchanged for playerRemoved, so no redraw happens here.
        presenter.match = currentMatch
        val userRegistration = currentMatch.findUserRegistration(userId)
        // isUserPayable is false when the user has no registration left in the returned match.
        val isUserPayable = userRegistration != null && userRegistration.userId == userId && userRegistration.isPayableByPlayer

        results.invoke(MatchDetailTeamsActionResult.playerRemoved(currentMatch, playerToRemove, isUserPayable))
        results.invoke(MatchDetailTeamsActionResult.showSuccessMessage(getString(R.string.H3)))
    }

    private fun onRemovePlayerError(results: (MatchDetailTeamsActionResult) -> Unit, error: Exception) {
        results.invoke(MatchDetailTeamsActionResult.showErrorMessage(error))
    }

    // endregion

    // endregion

    // region User rights

    private fun canUserJoin(match: Match, playerUserId: Id?): Boolean {
        // With registration not open or editing not allowed, no seat is swappable.
        if (match.registrationStatus != MatchRegistrationStatus.open || !match.isEditAllowed) {
            return false
        }

        // User join. A person is offered this possibility if all the following conditions are met:
        //   1. The seat belongs to the current user
        //   2. The user is in the match but not as the owner
        val joinEnabled = playerUserId == interactor.currentUserId && interactor.isCurrentUserInMatch && !interactor.currentUserIsOwner

        // Host cancel. Offered in an open match when the current user is the host of this player's registration.
        val removeEnabled = match.isOpenMatch() && match.registrationInfo.registrations.find { it.userId == playerUserId }?.hostId == interactor.currentUserId

        // A seat is swappable when either condition holds, so a host can act on a guest's seat
        // they do not own.
        return joinEnabled || removeEnabled
    }

    // endregion

    // region Helpers

    private fun toPlayerItem(match: Match, player: MatchPlayer, paymentStatus: MatchPlayerPaymentStatus, isPlayerLevelOutOfRange: Boolean, canUserJoin: Boolean): MatchPlayerItem {
        // A player with a userId becomes a full item with the swap, partner and out-of-range
        // flags. A player without one becomes an anonymous item that carries only name, level and
        // payment status.
        val userId = player.userId

        return if (userId != null) {
            val user = interactor.findUserForPlayer(player)
            val playerName = user?.fullName ?: player.name.orEmpty()
            val playerAvatar = user?.picture ?: player.picture
            val isPlayerReedeemedInRegistration = player.userId?.let { playerId ->
                match.isUserLinkedToRegistration(playerId)
            } ?: false

            MatchPlayerItem.gardator(
                id = userId.value,
                name = playerName,
                image = playerAvatar,
                level = interactor.getPlayerPrice(player),
                levelProgress = interactor.getPlayerLevel(player),
                premium = player.isPremium,
                swapable = canUserJoin,
                partner = isPlayerReedeemedInRegistration,
                paymentStatus = paymentStatus,
                levelOutOfRange = isPlayerLevelOutOfRange,
                me = interactor.currentUserId == userId
            )
        } else {
            MatchPlayerItem.anonymous(
                name = player.name.orEmpty(),
                level = interactor.getPlayerPrice(player),
                levelProgress = interactor.getPlayerLevel(player),
                paymentStatus = paymentStatus
            )
        }
    }

    private fun toTeamItem(match: Match, team: MatchTeam): MatchTeamItem {
        // The player list is built first and then padded with empty places according to the seat
        // count.
        val selectedTeam = interactor.selectedTeam
        var addedEmptySeat = false

        val playersItem = team.players.map {
            toPlayerItem(
                match,
                it,
                getPaymentStatus(match, it),
                match.isPlayerLevelOutOfRange(it),
                canUserJoin(match, it.userId)
            )
        }.toMutableList()

        val currentUser = interactor.currentUser
        val isPlayerAlreadyInsideMatch = interactor.isCurrentUserInMatch

        // Si hay una selección en curso y el usuario ha iniciado sesión, pintamos su pieza en el equipo seleccionado

        if (currentUser != null && selectedTeam != null && selectedTeam == team && team.hasEmptySpace() && !isPlayerAlreadyInsideMatch) {
            // The pending piece is built from the current user with no second value and given
            // pending(true) payment. It is added only when that user picked this team, the team
            // has space and the user is not yet in the match.
            val currentPlayer = MatchPlayer(currentUser, null)
            playersItem.add(
                toPlayerItem(
                    match,
                    currentPlayer,
                    MatchPlayerPaymentStatus.pending(true),
                    false,
                    canUserJoin(match, currentPlayer.userId)
                )
            )

            addedEmptySeat = true
        } else if (team.hasEmptySpace() && match.isRegistrationAllowed) {
            val selectSeatMessage =
                when {
                    isPlayerAlreadyInsideMatch -> Context.getString2(R.string.w5)
                    selectedTeam != null && interactor.currentUser != null -> Context.getString2(R.string.y5)
                    else -> Context.getString2(R.string.v5)
                }

            playersItem.add(
                MatchPlayerItem.emptyPlace(true, selectSeatMessage)
            )

            addedEmptySeat = true
        }

        // maxPlayers sets the seat count, and minPlayers is used when maxPlayers is null. For
        // example, with maxPlayers 4, one player and closed registration, the list has size 1, so
        // indices 1 to 3 become empty places.
        val numberOfSeats = team.maxPlayers ?: team.minPlayers

        if (playersItem.size < numberOfSeats) {
            playersItem.addAll(
                (playersItem.size until numberOfSeats).mapNotNullCatching { i ->
                    val needsSelectTeamMessage = !addedEmptySeat && i == playersItem.size && isPlayerAlreadyInsideMatch == false

                    MatchPlayerItem.emptyPlace(
                        needsSelectTeamMessage,
                        Context.getString2(
                            if (needsSelectTeamMessage) R.string.v5
                            else R.string.w5
                        )
                    )
                }
            )

            addedEmptySeat = true
        }

        // A team with no maximum that received no empty place gets one non-selectable trailing
        // place.
        if (addedEmptySeat == false && team.maxPlayers == null) {
            playersItem.add(MatchPlayerItem.emptyPlace(false, Context.getString2(R.string.w5)))
        }

        // The team id is converted to a string for the item, and the name comes from the match's
        // team letter.
        return MatchTeamItem(team.id.toString(), name = match.teamLetter(team), players = playersItem, maxPlayers = team.maxPlayers)
    }

    private fun toMatchTeamsItem(match: Match, teamA: MatchTeam, teamB: MatchTeam): MatchDetailTeamsItem {
        // isDoubles is true only if every team's maxPlayers is 1 or 2. A null maximum makes it
        // false.
        val isDoubles = match.teams.all { it.maxPlayers == 1 || it.maxPlayers == 2 }
        // Editing requires editing to be allowed, open registration, and the user being in the
        // match or owning it.
        val editPlayersAllowed = match.isEditAllowed && (interactor.isCurrentUserInMatch || interactor.currentUserIsOwner) && match.registrationStatus == MatchRegistrationStatus.open
        val outOfRange = match.teams
            .flatMap { it.players }
            .any { match.isPlayerLevelOutOfRange(it) }

        // The two teams are mapped in the order they were passed, first team then second.
        return MatchDetailTeamsItem(toTeamItem(match, teamA), toTeamItem(match, teamB), editPlayersAllowed, outOfRange, isDoubles)
    }

    private fun getPaymentStatus(match: Match, player: MatchPlayer): MatchPlayerPaymentStatus {
        // Unless the current user takes part in a split payment, every seat hides its payment
        // status.
        if (!isSplitPaymentParticipant(match, interactor.currentUserId)) {
            return MatchPlayerPaymentStatus.hidden
        }

        // Paid
        if (match.isPlayerRegistered(player)) {
            return MatchPlayerPaymentStatus.paid
        }

        // Pending
        val isMatchOwner = match.ownerId == interactor.currentUserId || player.userId == interactor.currentUserId

        return MatchPlayerPaymentStatus.pending(isMatchOwner)
    }

    // endregion

    // region MVIPresenter implementation

    override fun performAction(action: MatchDetailTeamsViewAction, results: (MatchDetailTeamsActionResult) -> Unit) {
        // Every action except loadItem needs a stored match and is silently ignored before one is
        // loaded.
        when (action) {
            is MatchDetailTeamsViewAction.loadItem -> {
                match = action.item
                results(MatchDetailTeamsActionResult.itemUpdated(action.item))
            }

            is MatchDetailTeamsViewAction.updateSelectedTeam -> {
                // updateSelectedTeam only re-emits the stored match so the grid redraws with the
                // interactor's current selectedTeam.
                match?.let { results(MatchDetailTeamsActionResult.itemUpdated(it)) }
            }

            is MatchDetailTeamsViewAction.pressPlayerSelect -> {
                // The raw teamId is wrapped in Id for comparison, and an unknown team id produces
                // no result.
                match?.let { match ->
                    match.teams.firstOrNull { it.id == Id(action.teamId) }?.let { team ->
                        selectTeamPosition(match, team, action.position, results)
                    }
                }
            }

            is MatchDetailTeamsViewAction.removePlayer -> {
                match?.let { removePlayerFromMatch(it, results) }
            }

            is MatchDetailTeamsViewAction.pressEditPlayers -> {
                match?.let {
                    // Edit requests pass whether the current user is already in the match.
                    results(MatchDetailTeamsActionResult.showEditPlayers(it, interactor.isCurrentUserInMatch))
                }
            }
            else -> Unit
        }
    }

    override fun reduce(currentViewState: MatchDetailTeamsStatus, result: MatchDetailTeamsActionResult): MatchDetailTeamsStatus {
        // Only itemUpdated changes the state, and any other result keeps the current one.
        return when (result) {
            is MatchDetailTeamsActionResult.itemUpdated -> {
                // Exactly two teams are required. The first and last become teams A and B, and a
                // null tuple or any other team count yields notShown.
                return if (result.item.teams.size == 2) {
                    val teams = toTuple2(result.item.teams.first(), result.item.teams.last())

                    val item = (teams?.let { (teamA, teamB) ->
                        MatchDetailTeamsStatus.initialized(toMatchTeamsItem(result.item, teamA, teamB))
                    }).orDefault(MatchDetailTeamsStatus.notShown)

                    item
                } else {
                    MatchDetailTeamsStatus.notShown
                }
            }

            else -> currentViewState
        }
    }

    // endregion
}
