/*
 * Lists every action the match history view can dispatch as one sealed ViewAction hierarchy, so a
 * `when` over it can cover all cases without an else branch. The objects carry no payload, while
 * card actions carry the ResultCardViewItem they refer to.
 */
package com.gardator.modules.match.view.history

import com.gardator.common_utils.model.results.ResultCardTeam
import com.gardator.common_utils.model.results.ResultCardViewItem
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class MatchHistoryAction : ViewAction {
    data object Login : MatchHistoryAction()
    /**
     * teamItem is nullable, so a player selection can arrive without any team attached.
     */
    data class SelectPlayer(val item: ResultCardViewItem, val teamItem: ResultCardTeam?, val position: Int) :
        MatchHistoryAction()

    data class SelectMatch(val item: ResultCardViewItem) : MatchHistoryAction()
    data class OpenChat(val item: ResultCardViewItem) : MatchHistoryAction()
    data class Share(val item: ResultCardViewItem) : MatchHistoryAction()
    data class Filter(val showCancelled: Boolean) : MatchHistoryAction()
    data class Join(val item: ResultCardViewItem) : MatchHistoryAction()
    data class ConfirmResult(val item: ResultCardViewItem) : MatchHistoryAction()
    data class AddResult(val item: ResultCardViewItem) : MatchHistoryAction()
    data object OnViewAppear : MatchHistoryAction()
    data object OnViewDismiss : MatchHistoryAction()
    data object ShowUploadScore : MatchHistoryAction()
    /**
     * Past and future loading are separate actions, so a handler can tell which end of the list to
     * extend.
     */
    data object OnLoadMorePast : MatchHistoryAction()
    data object OnLoadMoreFuture : MatchHistoryAction()
}
