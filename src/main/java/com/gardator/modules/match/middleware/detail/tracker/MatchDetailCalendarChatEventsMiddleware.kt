/*
 * Posts analytics events when the calendar or chat button on the match detail screen is tapped.
 * The current match and membership are read from the shared MatchDetailInteractor at tap time, not
 * from the action. It reacts to view actions before any result exists and leaves state untouched.
 */
package com.gardator.modules.match.middleware.detail.tracker

import com.gardator.modules.match.event.MatchEvent
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.model.detail.MatchDetailCalendarChatActionResult
import com.gardator.modules.match.model.detail.MatchDetailCalendarChatViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailCalendarChatStatus
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

class MatchDetailCalendarChatEventsMiddleware(
    private val eventManager: IAppEventManager,
    private val interactor: MatchDetailInteractor
) : MVIMiddleware<MatchDetailCalendarChatStatus, MatchDetailCalendarChatViewAction, MatchDetailCalendarChatActionResult>() {

    override fun onAction(
        action: MatchDetailCalendarChatViewAction,
        presenter: MVIPresenter<MatchDetailCalendarChatStatus, MatchDetailCalendarChatViewAction, MatchDetailCalendarChatActionResult>
    ) {
        when(action) {
            is MatchDetailCalendarChatViewAction.onTapCalendarButton -> {
                // If the interactor has no match loaded, the tap is not tracked.
                interactor.match?.let {
                    eventManager.post(MatchEvent.matchDetailAddToCalendar(it))
                }
            }
            is MatchDetailCalendarChatViewAction.onTapChatButton -> {
                interactor.match?.let {
                    // Membership is read at tap time, so it reflects the interactor's state when
                    // the button was pressed.
                    eventManager.post(MatchEvent.matchDetailOpenChat(it, interactor.isCurrentUserInMatch))
                }
            }
            else -> {}
        }
    }
}
