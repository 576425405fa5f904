/*
 * View actions for the league reschedule section. Loading and processing a pending action both
 * carry the same nullable match, user id and reschedule pair that the reschedule result's
 * itemUpdated returns. Subscribe and unsubscribe are stateless data objects.
 */
package com.gardator.modules.match.model.detail

import com.dalsatia.model.generic.Id
import com.dalsatia.model.league.CanReschedule
import com.dalsatia.model.league.ReschedulePendingRequest
import com.dalsatia.model.match.Match
import com.gardator.common_utils.model.MatchDetailPendingAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailLeagueRescheduleStatus
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class MatchDetailLeagueRescheduleViewAction : ViewAction {
    /**
     * Every field is nullable, so a load may carry no match, no user and no reschedule data.
     */
    data class loadItem(
        val match: Match?,
        val userId: Id?,
        val reschedule: Pair<CanReschedule, List<ReschedulePendingRequest>>?
    ) : MatchDetailLeagueRescheduleViewAction()

    data object subscribe : MatchDetailLeagueRescheduleViewAction()
    data object unsubscribe : MatchDetailLeagueRescheduleViewAction()
    data class onTapReschedule(
        val action: MatchDetailLeagueRescheduleStatus.RequestAction,
        val fromPendingAction: Boolean = false
    ) : MatchDetailLeagueRescheduleViewAction()
    /**
     * Pairs a required MatchDetailPendingAction with the same nullable context that loadItem
     * carries.
     */
    data class onProcessPendingAction(
        val pendingAction: MatchDetailPendingAction,
        val match: Match?,
        val userId: Id?,
        val rescheduleInfo: Pair<CanReschedule, List<ReschedulePendingRequest>>?
    ) : MatchDetailLeagueRescheduleViewAction()
}
