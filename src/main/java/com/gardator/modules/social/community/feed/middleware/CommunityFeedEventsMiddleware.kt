/*
 * Posts a community-feed-closed event through the app event manager when the feed view sends its
 * close action. The event carries the match given at construction, plus the friend count and the
 * pending-request count that the people service reports at that moment. Only onAction is
 * overridden, so action results pass through this middleware untouched.
 */
package com.gardator.modules.social.community.feed.middleware

import com.dalsatia.model.match.Match
import com.dalsatia.service.IPeopleService
import com.gardator.common_utils.event.CommonEvent
import com.gardator.modules.social.community.feed.CommunityFeedActionResult
import com.gardator.modules.social.community.feed.CommunityFeedViewAction
import com.gardator.modules.social.community.feed.CommunityFeedViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

class CommunityFeedEventsMiddleware(
    private val appEventManager: IAppEventManager,
    private val peopleService: IPeopleService,
    private val match: Match
) : MVIMiddleware<CommunityFeedViewState, CommunityFeedViewAction, CommunityFeedActionResult>() {

    // Composition
    // -------------------------------------------------------------------------------------------

    private fun sendClosedEvent() {
        // The counts are read when the close happens, not at construction, so the event reflects
        // the people service's values at that moment.
        appEventManager.post(
            CommonEvent.communityFeedClosed(
                match,
                peopleService.countFriends(),
                peopleService.countPendingRequests()
            )
        )
    }

    // Actions
    // ----------------------------------------------------------
    override fun onAction(
        action: CommunityFeedViewAction,
        presenter: MVIPresenter<CommunityFeedViewState, CommunityFeedViewAction, CommunityFeedActionResult>
    ) {
        when (action) {
            // Only onClose produces an event; any other action leaves this middleware idle.
            CommunityFeedViewAction.onClose -> sendClosedEvent()
        }
    }
}
