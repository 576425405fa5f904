/*
 * Decides whether the match detail shows its calendar and chat controls. A loadItem action is
 * passed straight on as an itemUpdated result, and every other action produces nothing. reduce
 * then builds the status from that result alone, ignoring the current state.
 */
package com.gardator.modules.match.presenter.detail

import com.gardator.modules.match.extension.isCommunityMatch
import com.gardator.modules.match.model.detail.MatchDetailCalendarChatActionResult
import com.gardator.modules.match.model.detail.MatchDetailCalendarChatViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailCalendarChatStatus
import com.gardator.mozart.architecture.mvi.MVIPresenter

class MatchDetailCalendarChatPresenter :
    MVIPresenter<MatchDetailCalendarChatStatus, MatchDetailCalendarChatViewAction, MatchDetailCalendarChatActionResult>(
        initialState = MatchDetailCalendarChatStatus.notShown
    ) {
    override fun performAction(
        action: MatchDetailCalendarChatViewAction,
        results: (MatchDetailCalendarChatActionResult) -> Unit
    ) {
        when (action) {
            is MatchDetailCalendarChatViewAction.loadItem -> results(
                MatchDetailCalendarChatActionResult.itemUpdated(
                    action.item,
                    action.userIsPlayer
                )
            )
            else -> Unit
        }
    }

    override fun reduce(
        currentViewState: MatchDetailCalendarChatStatus,
        result: MatchDetailCalendarChatActionResult
    ) = when (result) {
        is MatchDetailCalendarChatActionResult.itemUpdated -> {
            // Chat is offered only to a user who plays in the match.
            val showChat = result.userIsPlayer
            // Add-to-calendar needs either a community match or any tenant. For example, a
            // non-community match with a tenant gives true even when the user is not a player.
            val showAddToCalendar =
                result.item.isCommunityMatch() || result.item.tenant != null
            when {
                // The section is hidden only when both flags are false. If either flag is true,
                // both flags go to initialized so the view can show them one by one.
                !showChat && !showAddToCalendar -> MatchDetailCalendarChatStatus.notShown
                else -> MatchDetailCalendarChatStatus.initialized(
                    showAddToCalendar,
                    showChat
                )
            }
        }
    }
}
