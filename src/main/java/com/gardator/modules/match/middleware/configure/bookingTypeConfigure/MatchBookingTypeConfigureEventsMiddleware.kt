/*
 * Turns booking-type-configure action results into app events posted through the injected event
 * manager. onActionResult reads the match from the result and posts a matching MatchEvent. For a
 * type change, it also passes the chosen type converted to a competition mode. The class keeps no
 * state of its own, so each result is handled on its own, in the order the results reach it.
 */
package com.gardator.modules.match.middleware.configure.bookingTypeConfigure

import com.gardator.modules.match.event.MatchEvent
import com.gardator.modules.match.model.configure.bookingTypeConfigure.MatchBookingTypeConfigureActionResult
import com.gardator.modules.match.model.configure.bookingTypeConfigure.MatchBookingTypeConfigureViewAction
import com.gardator.modules.match.model.configure.bookingTypeConfigure.MatchBookingTypeConfigureViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

/**
 * Middleware that posts the events for the MatchBookingTypeConfigure action results.
 */
class MatchBookingTypeConfigureEventsMiddleware(
    private val eventManager: IAppEventManager
) : MVIMiddleware<
        MatchBookingTypeConfigureViewState,
        MatchBookingTypeConfigureViewAction,
        MatchBookingTypeConfigureActionResult>
() {
    /**
     * The presenter argument is not used here, and the method returns nothing; its only effect is
     * a post on eventManager.
     */
    override fun onActionResult(result: MatchBookingTypeConfigureActionResult, presenter: MVIPresenter<MatchBookingTypeConfigureViewState, MatchBookingTypeConfigureViewAction, MatchBookingTypeConfigureActionResult>) {
        // Only three result kinds post an event; every other kind falls to the else branch and
        // returns without posting anything. The type-change event carries the competition mode
        // from result.type.toCompetitionMode, not the booking type itself.
        when (result) {
            is MatchBookingTypeConfigureActionResult.appear -> {
                // notify the event of booking type configure open
                eventManager.post(MatchEvent.matchBookingTypeConfigureOpen(result.match))
            }
            is MatchBookingTypeConfigureActionResult.onTypeChanged -> {
                // notify the event of type changed
                eventManager.post(MatchEvent.matchCompetitionModeChanged(result.match, result.type.toCompetitionMode))
            }
            is MatchBookingTypeConfigureActionResult.openChat -> {
                // notify the event of match chat open
                eventManager.post(MatchEvent.matchBookingTypeConfigureOpenChat(result.match))
            }
            else -> return
        }
    }
}
