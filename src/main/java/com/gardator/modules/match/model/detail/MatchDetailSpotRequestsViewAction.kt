/*
 * Closed set of view actions for the spot requests section, covering subscription control, a press
 * on the view, loading a match and passing on a pending action.
 */
package com.gardator.modules.match.model.detail

import com.dalsatia.model.match.Match
import com.gardator.common_utils.model.MatchDetailPendingAction
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class MatchDetailSpotRequestsViewAction: ViewAction {
    /**
     * As data objects, each has a single instance that compares equal to itself and prints its
     * name.
     */
    data object subscribe : MatchDetailSpotRequestsViewAction()
    data object unsubscribe : MatchDetailSpotRequestsViewAction()

    data object pressSpotRequestsView : MatchDetailSpotRequestsViewAction()

    data class loadItem(val item: Match) : MatchDetailSpotRequestsViewAction()

    /**
     * Carries the pending action as received, so the section can act on it.
     */
    data class onProcessPendingAction(val pendingAction: MatchDetailPendingAction) : MatchDetailSpotRequestsViewAction()
}
