/*
 * Builds the match detail status shown to the current user. Split payment is checked first, then
 * the match's game status. Played matches, and in-progress ones when the flag allows, then go
 * through the results status. Pending matches get join, request and spot-request details. Every
 * user and restriction fact is read live from the interactor on each call.
 */
package com.gardator.modules.match.common

import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchGameStatus
import com.dalsatia.model.match.MatchJoinRequestInfoStatus
import com.dalsatia.model.match.MatchJoinRequestStatus
import com.dalsatia.model.match.MatchResultsStatus
import com.dalsatia.model.match.containsUser
import com.dalsatia.model.match.isRegistrationAllowed
import com.gardator.foundation.extension.toTuple3
import com.gardator.modules.match.R
import com.gardator.modules.match.extension.registerBefore
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.interactor.MatchRestrictionStatus
import com.gardator.modules.match.model.MatchDetailStatus
import com.gardator.modules.match.model.MatchSpotRequestStatus

class GetMatchStatus(
    private val interactor: MatchDetailInteractor,
    private val resultWhileInProgressMatchEnabledFF: Boolean
) : IGetMatchStatus {
    /**
     * Obtain the status from the given match.
     */
    override fun getStatus(match: Match): MatchDetailStatus {
        // toTuple3 can give null. When it does not, the split status takes its third value, the
        // match price. The registration must belong to the current user and be payable by the
        // player.
        val splitPrice = toTuple3(
            currentUserId,
            match.registrationInfo.registrations.firstOrNull { it.userId == currentUserId && it.isPayableByPlayer },
            match.price
        )

        // The split check runs before the game status is read, so a payable registration wins even
        // for canceled or played matches.
        if (splitPrice != null) {
            return MatchDetailStatus.split(splitPrice.value3.formatCurrency())
        }

        return when (match.gameStatus) {
            MatchGameStatus.Pending -> createPendingStatus(match)
            // With the flag off, an in-progress match never reports results and always passes
            // false for access. With it on, the results status can override the in-progress
            // default.
            MatchGameStatus.InProgress -> if (resultWhileInProgressMatchEnabledFF) resolveResultStatus(match, MatchDetailStatus.inProgress(hasResultsAccess)) else MatchDetailStatus.inProgress(false)
            // Validation is allowed only to the owner or a participant. That default is kept while
            // results are NotAllowed or WaitingFor.
            MatchGameStatus.Played -> resolveResultStatus(match, MatchDetailStatus.played(validationAllowed = hasResultsAccess))
            MatchGameStatus.Canceled -> MatchDetailStatus.canceled
        }
    }

    /**
     * The caller supplies the fallback for states with no result yet. The other states map to
     * fixed statuses, and some also carry whether the current user is in the match.
     */
    private fun resolveResultStatus(match: Match, noResultDefaultValue: MatchDetailStatus): MatchDetailStatus {
        return when (match.resultsStatus) {
            MatchResultsStatus.NotAllowed,
            MatchResultsStatus.WaitingFor -> noResultDefaultValue
            MatchResultsStatus.Validating -> MatchDetailStatus.validating(match.containsUser(interactor.currentUserId))
            // The string resource is chosen by whether the rejecting user is the current user. The
            // second argument says whether the current user is part of the match.
            MatchResultsStatus.Rejected -> MatchDetailStatus.rejected(
                if (match.rejectUserId == interactor.currentUser?.id) R.string.N3 else R.string.M3,
                match.containsUser(interactor.currentUserId)
            )
            MatchResultsStatus.Confirmed -> MatchDetailStatus.confirmed
            MatchResultsStatus.Expired -> MatchDetailStatus.expired
        }
    }

    private val currentUserId: Id?
        get() = interactor.currentUserId

    /**
     * Recomputed on each read, so it reflects the interactor's state at the moment getStatus runs.
     */
    private val hasResultsAccess
        get() = interactor.currentUserIsOwner || interactor.isCurrentUserInMatch

    private fun createPendingStatus(match: Match): MatchDetailStatus {
        // Joining directly needs registration open and the user not already in the match.
        val canJoin = match.isRegistrationAllowed && !interactor.isCurrentUserInMatch
        // A failure of either the level or the rating restriction is enough to count as a fixed
        // level.
        val fixedLevel = interactor.levelRestriction == MatchRestrictionStatus.failed ||
                interactor.ratingRestriction == MatchRestrictionStatus.failed

        // A join request is needed only when a restriction failed, none was made yet, the user is
        // not in the match and requests are open. Example: level failed, no request, not in match,
        // open status gives true.
        val hasToRequest = fixedLevel &&
                !interactor.hasJoinRequest &&
                !interactor.isCurrentUserInMatch &&
                match.joinRequestsInfo.status == MatchJoinRequestInfoStatus.open

        // Passed as true in every case, so every pending status reports join-on-complete enabled.
        val isJoinOnCompleteEnabled = true
        // The branches are checked in order, so pending wins over approved and approved over
        // rejected. With no request in any of these states the value is null.
        val spotRequestStatus =
            when {
                interactor.hasJoinRequestWithStatus(MatchJoinRequestStatus.pending) -> {
                    // A null registerBefore value is replaced through orEmpty so the status always
                    // gets a string.
                    MatchSpotRequestStatus.pending(match.registerBefore().orEmpty())
                }
                interactor.hasJoinRequestWithStatus(MatchJoinRequestStatus.approved) -> {
                    MatchSpotRequestStatus.approved(match.registerBefore().orEmpty())
                }
                interactor.hasJoinRequestWithStatus(MatchJoinRequestStatus.rejected) -> {
                    MatchSpotRequestStatus.rejected
                }
                else -> null
            }

        // The price stays null when the match has none, rather than being formatted.
        return MatchDetailStatus.pending(canJoin, isJoinOnCompleteEnabled, hasToRequest, match.price?.formatCurrency(), spotRequestStatus)
    }
}
