/*
 * Defines the closed set of actions for the match detail bottom actions. It covers lifecycle
 * commands (subscribe, unsubscribe), commands that carry the data to show or hide the bar or to
 * apply a pending action, and events raised by the user's taps and confirmations.
 */
package com.gardator.modules.match.view.detail.viewState

import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.match.MatchTeam
import com.dalsatia.model.people.Gender
import com.gardator.common_utils.model.MatchDetailPendingAction
import com.gardator.modules.match.event.MatchEvent
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class MatchDetailBottomActionsViewAction : ViewAction {

    object subscribe : MatchDetailBottomActionsViewAction()
    object unsubscribe : MatchDetailBottomActionsViewAction()

    /**
     * Carries the match plus three flags about uploaded results, rejected results and posting.
     * Being a data class, two show actions with equal fields compare equal.
     */
    data class show(
        val match: Match,
        val hasMyTeamUploadedResults: Boolean,
        val hasMyTeamRejectedResults: Boolean,
        val canBePosted: Boolean
    ) : MatchDetailBottomActionsViewAction()
    object hide : MatchDetailBottomActionsViewAction()

    data class pendingAction(val pendingAction: MatchDetailPendingAction) : MatchDetailBottomActionsViewAction()

    // Events
    data class didTapButton(val action: MatchDetailBottomActionType) : MatchDetailBottomActionsViewAction()
    /**
     * Raised when a post channel is picked; it bundles the match and whether Instagram is
     * installed together with the chosen channel.
     */
    data class didSelectPostChannel(
        val match: Match,
        val channel: MatchEvent.postChannelClicked.PostChannel,
        val isInstagramInstalled: Boolean
    ) : MatchDetailBottomActionsViewAction()

    object didConfirmJoinRequestCancel : MatchDetailBottomActionsViewAction()
    /**
     * Holds the user id together with the player and the team whose enrollment is to be removed.
     */
    data class didConfirmPlayerEnrollmentRemoval(
        val userId: Id,
        val player: MatchPlayer, val team: MatchTeam
    ) : MatchDetailBottomActionsViewAction()
    data class didDefineGender(val gender: Gender) : MatchDetailBottomActionsViewAction()
    data class didRequestCreatePost(val match: Match, val isInstagramInstalled: Boolean) : MatchDetailBottomActionsViewAction()
    /**
     * The reason is passed as free text alongside the match.
     */
    data class didRequestSpot(val reason: String, val match: Match) : MatchDetailBottomActionsViewAction()
}
