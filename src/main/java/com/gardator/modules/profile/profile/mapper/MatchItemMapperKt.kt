/*
 * Turns a Match into the MatchItem card shown in a profile match list, seen from one user.
 * mapToMatchItem is the entry point. It sets a pending-action flag, maps each team through
 * mapTeamItem and mapPlayerItem, and picks one card state with mapMatchState. mapMatchState tests
 * its cases in a fixed order: canceled, join request, pending payment, then empty places. Only
 * after these does it fall back to the game and results status, where mapMatchResultRows builds
 * the score rows. Labels come from string resources and from date helpers that use the tenant's
 * time zone.
 */
package com.gardator.modules.profile.profile.mapper

import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchGameStatus
import com.dalsatia.model.match.MatchJoinRequest
import com.dalsatia.model.match.MatchJoinRequestStatus
import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.match.MatchResultsStatus
import com.dalsatia.model.match.MatchTeam
import com.dalsatia.model.match.MatchVisibility
import com.dalsatia.model.match.emptySpaces
import com.dalsatia.model.match.hasEmptySpace
import com.dalsatia.model.match.maxPlayers
import com.dalsatia.model.match.registrationAllowed
import com.dalsatia.model.match.teamFor
import com.dalsatia.model.match.winnerTeam
import com.dalsatia.model.people.User
import com.gardator.common_utils.extension.anemone.fullTeamName
import com.gardator.common_utils.extension.anemone.isPlayer
import com.gardator.common_utils.extension.anemone.registrationFor
import com.gardator.common_utils.model.match_item.MatchCellRowItem
import com.gardator.common_utils.model.match_item.MatchItem
import com.gardator.common_utils.model.match_item.MatchItemJoinRequestState
import com.gardator.common_utils.model.match_item.MatchItemResultState
import com.gardator.common_utils.model.match_item.MatchItemState
import com.gardator.common_utils.model.match_item.MatchPlayerItem
import com.gardator.common_utils.model.match_item.MatchTeamItem
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.contains
import com.gardator.modules.profile.R
import com.synedor.extensions.formattedDay
import com.synedor.extensions.formattedTime
import com.synedor.extensions.timeAgo
import com.synedor.utils.Context

/**
 * Maps [Match] to [MatchItem] using [userId] as reference
 */
fun Match.mapToMatchItem(
    users: List<User>,
    userId: Id,
    isOwnProfile: Boolean,
    resourceDescription: String?
): MatchItem {
    // This can only be true on the own profile, because pendingAction returns false straight away
    // otherwise.
    val hasPendingAction = pendingAction(this, userId, isOwnProfile)

    // The flag is set when maxPlayers exceeds 4, so 4 gives false and 6 gives true. A null
    // maxPlayers is treated as Int.MAX_VALUE and so also gives true.
    val isFourPlayerMatch = (maxPlayers ?: Int.MAX_VALUE) > 4

    return MatchItem(
        match = this,
        id = id.value,
        isOrganizer = isOwnProfile,
        hasPendingAction = hasPendingAction,
        isFourPlayerMatch = isFourPlayerMatch,
        teams = teams.map { mapTeamItem(this, it, users, userId) },
        state = mapMatchState(
            this,
            userId,
            isOwnProfile,
            resourceDescription
        ),
        finalizedLabel = endDate.timeAgo().orEmpty()
    )
}


// region Pending action
/**
 * Chooses if the match item should be pended, only on the own profile:
 * there is an action to do (result upload or validation)
 * or the player has a registration payable by them
 */
private fun pendingAction(match: Match, playerId: Id, isOwnProfile: Boolean): Boolean {
    // The branches are checked in order and the first match decides. A results status of
    // WaitingFor or Validating is handled before any payment check.
    return if (!isOwnProfile) {
        false
    } else if (match.resultsStatus == MatchResultsStatus.WaitingFor) {
        // The score must be uploaded
        true
    } else if (match.resultsStatus == MatchResultsStatus.Validating) {
        // If no requester is recorded, or the user belongs to no team, the validating match is not
        // flagged.
        val validationRequestUserId =
            match.validationRequestUserId ?: return false

        // The validation is pending for the team that did not request it
        val playerTeam = match.teamFor(playerId) ?: return false

        // The action is pending only when nobody on the user's team sent the validation request,
        // so the requesting team is never flagged.
        return !playerTeam.players.contains { it.userId == validationRequestUserId }
    } else if (
        match.gameStatus == MatchGameStatus.Pending ||
        match.gameStatus == MatchGameStatus.InProgress ||
        match.resultsStatus == MatchResultsStatus.Confirmed ||
        match.resultsStatus == MatchResultsStatus.Rejected ||
        match.resultsStatus == MatchResultsStatus.Expired
    ) {
        // Only pending if a payment is needed
        match.registrationInfo.registrations.contains {
            // Only a registration that belongs to this user and is payable by them counts.
            // Registrations of other players are ignored here.
            it.userId == playerId && it.payableByPlayer
        }
    } else if (match.gameStatus == MatchGameStatus.Canceled) {
        // This branch is reached only when no earlier one matched. A canceled match whose results
        // status is Confirmed, Rejected or Expired is therefore still decided by the payment check
        // above.
        false
    } else false
}
// endregion

// region Building Teams
fun mapTeamItem(
    match: Match,
    team: MatchTeam,
    users: List<User>,
    userId: Id,
): MatchTeamItem {
    // The list is mutable so that placeholder players can be appended after the real ones.
    val teamPlayers = team.players.map { mapPlayerItem(it, users, userId) }.toMutableList()
    // If there are free slots, inject fake players
    if (teamPlayers.size < team.minPlayers) {
        // One placeholder is made per index from the current size up to minPlayers. For example, 1
        // player with minPlayers 4 gives indices 1, 2 and 3, so up to three empty slots. The
        // else-if below adds a single extra slot only when the minimum is already met.
        teamPlayers.addAll((teamPlayers.size until team.minPlayers).mapNotNullCatching {
            MatchPlayerItem.emptyPlace(
                formattedSlot = Context.getString2(R.string.match_players_slot_empty)
            )
        })
    } else if (team.hasEmptySpace && match.registrationAllowed) {
        // If extra slots are available, inject a new fake player
        teamPlayers.add(
            MatchPlayerItem.emptyPlace(
                formattedSlot = Context.getString2(R.string.match_players_slot_empty)
            )
        )
    }

    // The original MatchTeam is kept next to the display name and the padded player list.
    return MatchTeamItem(
        team = team,
        name = match.fullTeamName(team),
        players = teamPlayers,
    )
}

/**
 * Players with a user id become registered entries that prefer the user's profile data. Players
 * without one become anonymous entries.
 */
fun mapPlayerItem(player: MatchPlayer, users: List<User>, userId: Id): MatchPlayerItem {
    // Copying to a local val lets the null check below smart-cast the id.
    val playerUserId = player.userId
    return if (playerUserId != null) {
        // When no profile matches, the name and picture stored on the player are used instead. A
        // missing name becomes an empty string.
        val profile = users.find { it.id == playerUserId }
        MatchPlayerItem.gardator(
            id = playerUserId.value,
            name = profile?.fullName ?: player.name.orEmpty(),
            imageUrl = profile?.picture ?: player.picture,
            levelString = player.levelValue?.toPlainString(),
            isCurrentUser = playerUserId == userId
        )
    } else {
        // Anonymous players carry no id, so they can never be marked as the current user.
        MatchPlayerItem.anonymous(
            name = player.name.orEmpty(),
            levelString = player.levelValue?.toPlainString(),
        )
    }
}
// endregion

// region Building MatchState
fun mapMatchState(
    match: Match,
    userId: Id,
    isOwnProfile: Boolean,
    resourceDescription: String?
): MatchItemState {
    // Shared labels
    val timeZone = match.tenant?.address?.timeZone
    // The tenant's time zone is used, and it is null when the match has no tenant or address.
    val formattedDay =
        match.startDate.formattedDay("MMM dd", timeZone)
    val formattedTime =
        "${match.startDate.formattedTime(timeZone)} - ${match.endDate.formattedTime(timeZone)}"
    // The label joins day and time range as "<day> | <start> - <end>".
    val dateLabel = "$formattedDay | $formattedTime"
    // The venue prefers the tenant name, then the free-text location, then an empty string.
    val venue = match.tenant?.name ?: match.location.orEmpty()
    val resource =
        match.resourceName // Won't be filled on matches from club outside the match module or club without bookings

    // Canceled is checked first, so it overrides join requests, payments and empty places.
    if (match.gameStatus == MatchGameStatus.Canceled) {
        return MatchItemState.canceled(
            dateLabel = dateLabel,
            venue = venue
        )
    }

    // The join-request card is shown only to a user who is not already a player and has a request
    // on this match.
    val joinRequestForUser = match.joinRequestsInfo.requestFor(userId)
    if (
        !match.isPlayer(userId) &&
        joinRequestForUser != null
    ) {
        return MatchItemState.joinRequested(
            dateLabel = dateLabel,
            venue = venue,
            joinRequestState = mapJoinRequestStatus(joinRequestForUser),
        )
    }

    // This state never appears on the own profile, because shouldShowPendingPaymentState returns
    // false there.
    if (
        shouldShowPendingPaymentState(
            match,
            userId,
            isOwnProfile
        )
    ) {
        // Spaces are taken, show payment pending
        val formattedResourceWithBooking =
            match.resourceName ?: resourceDescription ?: "-"
        // The two strings depend on whether resourceName is set. With resourceName "Court 1" and
        // description "Indoor", resourceWithBooking is "Court 1" and resourceName is "Indoor".
        // Without resourceName, resourceWithBooking is "Indoor", or "-" if no description exists,
        // and resourceName is empty.
        val formattedResource =
            if (match.resourceName != null) {
                resourceDescription ?: "-"
            } else {
                ""
            }


        return MatchItemState.pendingPayment(
            dateLabel = dateLabel,
            venue = venue,
            resourceWithBooking = formattedResourceWithBooking,
            resourceName = formattedResource,
        )
    }

    // I was the manager (it's my profile), so need to show I am waiting for other players to join
    match.emptySpaces?.let {
        // Only a visible, pending match on the own profile with at least one space left gets this
        // state. A count of zero falls through to the status-based states.
        if (
            isOwnProfile &&
            match.gameStatus == MatchGameStatus.Pending &&
            match.visibility == MatchVisibility.visible &&
            it > 0
        ) {
            // The count is shown as plain text; 2 free spaces become "2".
            return MatchItemState.emptyPlaces(
                date = dateLabel,
                venue = venue,
                formattedEmptySpaces = it.toString()
            )
        }
    }

    // The rows are built once and shared by every results branch below.
    val formattedRegisteredResults = mapMatchResultRows(match, userId)

    // Pending and InProgress matches that reach this point get the completed card. Their resource
    // falls back from resourceName to resourceDescription to "-".
    return when (match.gameStatus) {
        MatchGameStatus.Pending,
        MatchGameStatus.InProgress, // In case the match has not yet been played but has started
        MatchGameStatus.Canceled -> // If the match has been canceled
            MatchItemState.completed(
                dateLabel = dateLabel,
                resourceWithBooking = resource ?: resourceDescription ?: "-",
                venue = venue
            )

        MatchGameStatus.Played -> {
            when (match.resultsStatus) {
                // No score is uploaded yet, so only the date is shown with an add-result prompt.
                MatchResultsStatus.WaitingFor -> MatchItemState.addResult(
                    dateLabel = dateLabel,
                )

                MatchResultsStatus.Validating -> {
                    MatchItemState.results(
                        dateLabel = dateLabel,
                        state = MatchItemResultState.needsConfirmation,
                        formattedRows = formattedRegisteredResults
                    )
                }

                MatchResultsStatus.Confirmed -> {
                    MatchItemState.results(
                        dateLabel = dateLabel,
                        state = when {
                            // A drawn result is checked before a missing one. A team with a null
                            // teamResult marks the confirmed results as wrong, and only otherwise
                            // are they confirmed.
                            match.teams.contains { it.teamResult == MatchTeam.Result.drawn } -> MatchItemResultState.draw
                            match.teams.contains { it.teamResult == null } -> MatchItemResultState.wrong
                            else -> MatchItemResultState.confirmed
                        },
                        formattedRows = formattedRegisteredResults
                    )
                }

                // Expired and NotAllowed share the same card: the rows are shown, marked as
                // without result.
                MatchResultsStatus.Expired,
                MatchResultsStatus.NotAllowed -> {
                    MatchItemState.results(
                        dateLabel = dateLabel,
                        formattedRows = formattedRegisteredResults,
                        state = MatchItemResultState.withoutResult
                    )
                }

                MatchResultsStatus.Rejected -> {
                    MatchItemState.results(
                        dateLabel = dateLabel,
                        state = MatchItemResultState.wrong,
                        formattedRows = formattedRegisteredResults
                    )
                }
            }
        }
    }
}

/**
 * Each join request status maps to the matching item state. The when is exhaustive, so a new
 * status value stops compilation until it is handled here.
 */
private fun mapJoinRequestStatus(request: MatchJoinRequest): MatchItemJoinRequestState {
    return when (request.status) {
        MatchJoinRequestStatus.approved -> {
            MatchItemJoinRequestState.approved
        }

        MatchJoinRequestStatus.rejected -> {
            MatchItemJoinRequestState.rejected
        }

        MatchJoinRequestStatus.pending -> {
            MatchItemJoinRequestState.pending
        }
    }

}

private fun shouldShowPendingPaymentState(
    match: Match,
    currentUserId: Id,
    isProfile: Boolean
): Boolean {
    // Never shown on the own profile
    if (isProfile) return false

    // The owner of the match acts as organizer for the payment check below.
    val organizer = match.ownerId
    // These are all registrations on the match still payable by a player, whoever that player is.
    val unpaidRegistrations =
        match.registrationInfo.registrations.filter {
            it.payableByPlayer
        }

    // Player logic
    val registration = match.registrationFor(currentUserId)
    // A registration payable by the current user is enough on its own, whether or not they
    // organize the match.
    if (registration?.payableByPlayer == true) return true

    // Organizer logic
    return currentUserId == organizer && unpaidRegistrations.size > 0
}

/**
 * One row is made per team in match.teams order. Each row holds one score per result entry, and a
 * score is null when that result has none for the team.
 */
private fun mapMatchResultRows(match: Match, currentUser: Id): List<MatchCellRowItem> {
    // The winner icon is only shown on the current user's team
    val winningTeam = match.winnerTeam

    return match.teams.map { team ->
        MatchCellRowItem(
            resource = if (winningTeam != null && team.players.contains { it.userId == currentUser } && winningTeam == team) {
                // The winner icon is shown only when a winning team exists, it is this team, and
                // the current user plays on it.
                R.drawable.ic_asset_winner_green
            } else null,
            scores = match.results.map { result ->
                result.scores.find { it.teamId == team.id }?.score
            },
        )
    }
}
// endregion
