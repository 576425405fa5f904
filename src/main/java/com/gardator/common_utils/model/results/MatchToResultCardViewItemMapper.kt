/*
 * Turns a Match into a ResultCardViewItem through three public entry points that differ only in
 * how the card status is picked. mapWithAbsentTeams derives status from absent team ids and the
 * game and results state. mapForProfile and mapForUser first try user-specific states such as
 * cancelled, join request, pending payment and a single free place, then fall back to game and
 * results status. All three share buildViewItem, which fills in the date, venue, court, both
 * teams' player slots and the badge flag. Team A is always teams.first() and team B teams.last(),
 * so buildViewItem and collectTeamScores need at least one team; with a single team, that team is
 * both A and B.
 */
package com.gardator.common_utils.model.results

import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchGameStatus.Canceled
import com.dalsatia.model.match.MatchGameStatus.InProgress
import com.dalsatia.model.match.MatchGameStatus.Pending
import com.dalsatia.model.match.MatchGameStatus.Played
import com.dalsatia.model.match.MatchJoinRequestStatus.approved
import com.dalsatia.model.match.MatchJoinRequestStatus.pending
import com.dalsatia.model.match.MatchJoinRequestStatus.rejected
import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.match.MatchResultsStatus.Confirmed
import com.dalsatia.model.match.MatchResultsStatus.Expired
import com.dalsatia.model.match.MatchResultsStatus.NotAllowed
import com.dalsatia.model.match.MatchResultsStatus.Rejected
import com.dalsatia.model.match.MatchResultsStatus.Validating
import com.dalsatia.model.match.MatchResultsStatus.WaitingFor
import com.dalsatia.model.match.MatchTeam
import com.dalsatia.model.match.MatchTeam.Result
import com.dalsatia.model.match.MatchVisibility
import com.dalsatia.model.match.containsUser
import com.dalsatia.model.match.emptySpaces
import com.dalsatia.model.match.findTeamByUser
import com.dalsatia.model.match.hasEmptySpace
import com.dalsatia.model.match.isRegistrationAllowed
import com.dalsatia.model.people.User
import com.gardator.common_utils.extension.anemone.containsPlayer
import com.gardator.common_utils.extension.anemone.findUserRegistration
import com.gardator.common_utils.extension.anemone.hasZeroScores
import com.gardator.foundation.extension.any
import com.gardator.foundation.extension.flatMapNotNull
import com.gardator.foundation.extension.mapNotNullCatching

/**
 * An empty list or an all-drawn list counts as a tie. If neither end team won, for example when
 * both results are null, the winner is none. With a single winning team, the teamA check matches
 * first.
 */
private fun resolveWinner(match: Match): ResultCardWinner =
    match.teams.let { teams ->
        when {
            teams.isEmpty() -> ResultCardWinner.tie
            teams.all { it.teamResult == Result.drawn } -> ResultCardWinner.tie
            teams.first().teamResult == Result.won -> ResultCardWinner.teamA
            teams.last().teamResult == Result.won -> ResultCardWinner.teamB
            else -> ResultCardWinner.none
        }
    }

/**
 * Only checked on the user's own profile. It is true when the user's own registration is payable
 * by the player, or when the user owns the match and any registration at all is payable.
 */
private fun hasPendingPayment(match: Match, userId: Id, isOwnProfile: Boolean): Boolean {
    if (!isOwnProfile) {
        return false
    }
    val ownerId = match.ownerId
    val payableRegistrations = match.registrationInfo.registrations.filter { it.isPayableByPlayer }
    val myPendingRegistration = match.findUserRegistration(userId)
    return (myPendingRegistration != null && myPendingRegistration.isPayableByPlayer) ||
            (userId == ownerId && payableRegistrations.isNotEmpty())
}

private fun MatchTeam.isDrawn(): Boolean = teamResult == Result.drawn

private fun MatchTeam.hasNoResult(): Boolean = teamResult == null

/**
 * Branch order matters. Any absent team overrides everything, then an unfinished game shows a
 * missing result, then the results status decides. Expired or canceled matches for which
 * hasZeroScores is true show a missing result rather than confirmed scores.
 */
private fun resolveCardStatus(match: Match, userId: Id, absentTeams: List<String>): ResultCardStatus {
    // Compares against the team id's raw value, so a missing team never counts as absent.
    fun isAbsentTeam(team: MatchTeam?): Boolean = absentTeams.contains(team?.id?.value)

    fun confirmedResults(): ResultCardStatus = ResultCardStatus.Results(
        ResultCardResultStatus.Confirmed(
            collectTeamScores(match),
            resolveWinner(match),
            true
        )
    )

    // Only reached when absentTeams is not empty. Ids that match neither end team still fall
    // through to teamB.
    fun teamNotShownStatus(): ResultCardStatus {
        val teamAAbsent = isAbsentTeam(match.teams.firstOrNull())
        val teamBAbsent = isAbsentTeam(match.teams.lastOrNull())
        return when {
            teamAAbsent && teamBAbsent -> ResultCardStatus.TeamNotShown(AbsentTeam.both)
            teamAAbsent -> ResultCardStatus.TeamNotShown(AbsentTeam.teamA)
            else -> ResultCardStatus.TeamNotShown(AbsentTeam.teamB)
        }
    }

    return when {
        !absentTeams.isNullOrEmpty() -> teamNotShownStatus()
        match.gameStatus == Pending || match.gameStatus == InProgress -> ResultCardStatus.MissingResult
        match.resultsStatus == WaitingFor || match.resultsStatus == Rejected -> {
            // Participants are prompted to add the result, and everyone else sees it as missing.
            if (match.containsUser(userId)) ResultCardStatus.AddResult else ResultCardStatus.MissingResult
        }
        // Validating scores are shown as confirmed here, while resolveGameStatus gives them a
        // separate Validating state.
        match.resultsStatus == Validating || match.resultsStatus == Confirmed -> confirmedResults()
        match.resultsStatus == Expired || match.gameStatus == Canceled -> {
            if (match.hasZeroScores()) ResultCardStatus.MissingResult else confirmedResults()
        }
        else -> confirmedResults()
    }
}

/**
 * A drawn team gives a tie with a false third argument. Failing that, a team with a null result
 * makes the scores Invalid. Only otherwise does resolveWinner pick the winner.
 */
private fun resultsStatus(match: Match): ResultCardStatus.Results = when {
    match.teams.any { it.isDrawn() } -> ResultCardStatus.Results(ResultCardResultStatus.Confirmed(collectTeamScores(match), ResultCardWinner.tie, false))
    match.teams.any { it.hasNoResult() } -> ResultCardStatus.Results(ResultCardResultStatus.Invalid(collectTeamScores(match)))
    else -> ResultCardStatus.Results(ResultCardResultStatus.Confirmed(collectTeamScores(match), resolveWinner(match), true))
}

/**
 * Only Played games show results; pending, live or canceled games get the Default card.
 */
private fun resolveGameStatus(match: Match): ResultCardStatus = when (match.gameStatus) {
    Pending, InProgress, Canceled -> ResultCardStatus.Default
    Played -> when (match.resultsStatus) {
        WaitingFor -> ResultCardStatus.AddResult
        Validating -> ResultCardStatus.Results(ResultCardResultStatus.Validating(collectTeamScores(match), ResultCardWinner.none, true))
        Confirmed -> resultsStatus(match)
        Expired, NotAllowed -> ResultCardStatus.Results(ResultCardResultStatus.WithoutResult)
        Rejected -> ResultCardStatus.Results(ResultCardResultStatus.Invalid(collectTeamScores(match)))
    }
}

/**
 * Groups every result's score entries by team id and keeps the non-null scores in result order.
 * For example, entries (A,6), (B,4), (A,3), (B,6) give ([6,3], [4,6]). A team with no entries gets
 * an empty list.
 */
private fun collectTeamScores(match: Match): Pair<List<Int>, List<Int>> {
    val scores = match.results.flatMapNotNull { it.scores }
    val teamScores = scores.groupBy { it.teamId }
    val teamAScores = (teamScores[match.teams.first().id] ?: emptyList()).mapNotNull { it.score }
    val teamBScores = (teamScores[match.teams.last().id] ?: emptyList()).mapNotNull { it.score }
    return Pair(teamAScores, teamBScores)
}

/**
 * Checks run in priority order: cancelled, then a join request from a non-player, then pending
 * payment, then a single free place, and finally the game status.
 */
private fun resolveUserStatus(match: Match, userId: Id, isOwnProfile: Boolean): ResultCardStatus {
    if (match.gameStatus == Canceled) {
        return ResultCardStatus.Cancelled
    }

    val joinRequest = match.joinRequestsInfo.findRequest(userId)
    // A join request only counts while the user is not a player; once the user is on a team, its
    // status is ignored.
    if (!match.containsPlayer(userId) && joinRequest != null) {
        return when (joinRequest.status) {
            approved -> ResultCardStatus.Approved
            pending -> ResultCardStatus.Requesting
            rejected -> ResultCardStatus.Rejected
        }
    }

    if (hasPendingPayment(match, userId, isOwnProfile)) {
        return ResultCardStatus.PendingPayment
    }

    // Exactly one empty space is required. Two or more free spaces fall through to
    // resolveGameStatus, which gives Default for a pending game.
    return if (isOwnProfile &&
        match.gameStatus == Pending &&
        match.visibility == MatchVisibility.visible &&
        match.emptySpaces == 1
    ) {
        ResultCardStatus.EmptyPlaces(1)
    } else {
        resolveGameStatus(match)
    }
}

/**
 * Drives the card badge and is always false off the own profile. WaitingFor always shows it.
 * During Validating it shows only if the user's team does not contain the user who requested
 * validation. Later states show it only when the user has a payable registration.
 */
private fun canValidateResult(match: Match, userId: Id, isOwnProfile: Boolean): Boolean = when {
    !isOwnProfile -> false
    match.resultsStatus == WaitingFor -> true
    match.resultsStatus == Validating -> {
        match.validationRequestUserId?.let { validationRequestUserId ->
            val matchTeam = match.findTeamByUser(userId) ?: return false
            !matchTeam.players.any { it.userId == validationRequestUserId }
        } ?: false
    }
    match.gameStatus == Pending ||
        match.gameStatus == InProgress ||
        match.resultsStatus == Confirmed ||
        match.resultsStatus == Rejected ||
        match.resultsStatus == Expired -> match.registrationInfo.registrations.any {
        it.userId == userId && it.isPayableByPlayer
    }
    else -> false
}

/**
 * Players without a user id become Anonymous. Otherwise the matching entry in users supplies the
 * name and picture, falling back to the player's own fields when no user matches.
 */
private fun MatchPlayer.toResultCardPlayer(users: List<User>): ResultCardPlayer = when (val id = userId) {
    null -> ResultCardPlayer.Anonymous(
        name = name.orEmpty(),
        level = levelValue
    )
    else -> {
        val user = users.find { it.id == id }
        ResultCardPlayer.Default(
            userId = id,
            name = user?.fullName ?: name.orEmpty(),
            imageUrl = user?.picture ?: picture,
            level = levelValue
        )
    }
}

private fun MatchTeam.toResultCardTeam(
    match: Match,
    users: List<User>
): ResultCardTeam {
    val resultPlayers = players.map { it.toResultCardPlayer(users) }.toMutableList()

    // Pads the team with one Empty slot per missing index up to minPlayers; for example, 1 player
    // with minPlayers 2 adds one Empty. A team already at its minimum gets a single extra Empty
    // only if it has space and registration is allowed.
    if (resultPlayers.size < minPlayers) {
        resultPlayers.addAll((resultPlayers.size until minPlayers).mapNotNullCatching { ResultCardPlayer.Empty })
    } else if (hasEmptySpace() && match.isRegistrationAllowed) {
        resultPlayers.add(ResultCardPlayer.Empty)
    }

    return ResultCardTeam(
        players = resultPlayers,
        data = this
    )
}

private fun buildViewItem(
    match: Match,
    users: List<User>,
    isOwnProfile: Boolean,
    userId: Id,
    resourceDesc: String?,
    status: ResultCardStatus
): ResultCardViewItem {

    val matchId = match.matchId.value
    return ResultCardViewItem(
        matchId = matchId,
        data = match,
        date = ResultCardDate(
            startDate = match.startDate,
            endDate = match.endDate,
            timeZone = match.tenant?.address?.timeZone
        ),
        tenantName = match.tenant?.name ?: match.location.orEmpty(),
        court = resourceDesc ?: match.resourceName ?: "-",
        teams = ResultCardViewItem.Teams(
            teamA = match.teams.first().toResultCardTeam(match, users),
            teamB = match.teams.last().toResultCardTeam(match, users)
        ),
        status = status,
        showBadge = canValidateResult(match, userId, isOwnProfile)
    )
}

/**
 * Passes false for the own profile, so canValidateResult always returns false and no badge is
 * shown.
 */
fun Match.mapWithAbsentTeams(users: List<User>, userId: Id, absentTeams: List<String>): ResultCardViewItem =
    buildViewItem(this, users, false, userId, null, resolveCardStatus(this, userId, absentTeams))

fun Match.mapForProfile(
    users: List<User>,
    isOwnProfile: Boolean,
    userId: Id,
    resourceDesc: String?
): ResultCardViewItem =
    buildViewItem(this, users, isOwnProfile, userId, resourceDesc, resolveUserStatus(this, userId, isOwnProfile))

/**
 * Like mapForProfile with isOwnProfile false: no pending payment status, no single-place status
 * and no badge.
 */
fun Match.mapForUser(users: List<User>, userId: Id): ResultCardViewItem =
    buildViewItem(this, users, false, userId, null, resolveUserStatus(this, userId, false))
