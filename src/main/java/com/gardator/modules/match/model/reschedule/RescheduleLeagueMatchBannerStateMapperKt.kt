/*
 * Maps a match, the user, the league's reschedule eligibility and the pending requests to the
 * reschedule banner status on match detail. The banner is hidden unless the user is a player and
 * the match has a league. The latest request by createDate drives the result. When rescheduling is
 * not allowed and that request is not expired, the eligibility reason picks a disabled or hidden
 * banner. Otherwise statusForRequest maps the request status, or shows none when there is no
 * request.
 */
@file:JvmName("RescheduleLeagueMatchBannerStateMapperKt")

package com.gardator.modules.match.model.reschedule

import com.dalsatia.model.generic.Id
import com.dalsatia.model.league.CanReschedule
import com.dalsatia.model.league.CanReschedule.Reason.Code
import com.dalsatia.model.league.ReschedulePendingRequest
import com.dalsatia.model.league.ReschedulePendingRequest.RescheduleProposalStatus
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.match.findTeamByUser
import com.dalsatia.model.match.players
import com.gardator.foundation.extension.any
import com.gardator.foundation.extension.sortedWithLess
import com.gardator.modules.match.view.detail.viewState.MatchDetailLeagueRescheduleStatus
import com.gardator.modules.match.view.detail.viewState.MatchDetailLeagueRescheduleStatus.RequestStatus
import com.gardator.modules.match.view.detail.viewState.MatchDetailLeagueRescheduleStatus.notShown
import com.gardator.modules.match.view.detail.viewState.MatchDetailLeagueRescheduleStatus.shown

fun MatchDetailLeagueRescheduleStatus.Companion.mapRescheduleStatus(
    match: Match,
    userId: Id,
    canReschedule: CanReschedule,
    reschedulePendingRequest: List<ReschedulePendingRequest>,
): MatchDetailLeagueRescheduleStatus =
    if (!match.players.any { isUserPlayer(userId, it) }) {
        notShown
    } else if (match.leagueId == null) {
        notShown
    } else {
        // Takes the request that sortedWithLess puts first under isNewerRequest, which compares
        // createDate. The result is null for an empty list.
        val request = reschedulePendingRequest.sortedWithLess { o1, o2 -> isNewerRequest(o1, o2) }.firstOrNull()
        // An expired latest request skips the eligibility check, so its expired outcome is still
        // shown even when canBeRescheduled is false.
        if (!canReschedule.canBeRescheduled && request?.rescheduleRequestStatus != ReschedulePendingRequest.RescheduleProposalStatus.expired) {
            val reason = canReschedule.reason
            if (reason == null) {
                notShown
            } else {
                when (reason.code) {
                    // Every blocking code except notAnemoneTenant shows a disabled banner carrying
                    // the reason's message.
                    Code.unknown, Code.matchStatus, Code.roundMatchDaysLimit, Code.rescheduleTimeLimit, Code.matchDateTooFar -> shown(RequestStatus.disabled(canReschedule.reason?.message ?: ""))
                    Code.notAnemoneTenant -> notShown
                }
            }
        } else {
            statusForRequest(request, match, userId)
        }
    }

private fun isUserPlayer(userId: Id, player: MatchPlayer) = player.userId == userId

private fun isNewerRequest(o1: ReschedulePendingRequest, o2: ReschedulePendingRequest) = o1.createDate > o2.createDate

private fun MatchDetailLeagueRescheduleStatus.Companion.statusForRequest(
    lastRequest: ReschedulePendingRequest?,
    match: Match,
    userId: Id,
): MatchDetailLeagueRescheduleStatus =
    lastRequest
        ?.let { request ->
            when (request.rescheduleRequestStatus) {
                RescheduleProposalStatus.pending ->
                    if (request.requesterTeam == match.findTeamByUser(userId)?.id)
                        shown(RequestStatus.pendingRequest)
                    else
                        shown(RequestStatus.pendingResponse)
                RescheduleProposalStatus.accepted -> shown(RequestStatus.accepted)
                RescheduleProposalStatus.rejected -> shown(RequestStatus.rejected)
                RescheduleProposalStatus.notAvailable -> shown(RequestStatus.rejectedAvailability)
                RescheduleProposalStatus.expired -> shown(RequestStatus.rejectedOutOfTime)
                // An unknown status hides the banner rather than showing any result.
                RescheduleProposalStatus.unknown -> notShown
                RescheduleProposalStatus.canceledByManager -> shown(RequestStatus.rejectedByManager)
            }
        }
        ?: shown(RequestStatus.none)
