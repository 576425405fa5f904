/*
 * Turns taps on the bar into analytics events and leaves navigation and view state to the other
 * middlewares and the presenter. onAction only reads the action and posts to the event manager.
 * Inbox and menu taps carry the placement's key, and the search-bar tap carries two counts from
 * the people service.
 */
package com.gardator.common_utils.navbar

import com.dalsatia.service.IPeopleService
import com.gardator.common_utils.event.CommonEvent
import com.gardator.common_utils.navbar.model.NavbarActionResult
import com.gardator.common_utils.navbar.model.NavbarPlacement
import com.gardator.common_utils.navbar.model.NavbarViewAction
import com.gardator.common_utils.navbar.model.NavbarViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

/**
 * Posts the analytics event of each button of the bar, tagged with the tab it sits in.
 */
class NavbarEventsMiddleware(
    private val appEventManager: IAppEventManager,
    private val placement: NavbarPlacement,
    private val peopleServiceCache: IPeopleService
) : MVIMiddleware<NavbarViewState, NavbarViewAction, NavbarActionResult>() {

    override fun onAction(
        action: NavbarViewAction,
        presenter: MVIPresenter<NavbarViewState, NavbarViewAction, NavbarActionResult>
    ) {
        // The search event's counts are read when the bar is tapped: pending requests go out as
        // followers and friends as following. Every other action posts nothing.
        when (action) {
            is NavbarViewAction.inboxTapped -> appEventManager.post(CommonEvent.viewInbox(action.hasBadge, placement.key()))
            is NavbarViewAction.menuTapped -> appEventManager.post(CommonEvent.openMenu(placement.key()))
            is NavbarViewAction.playerSearchBarTapped -> appEventManager.post(
                CommonEvent.searchBarClicked(
                    followers = peopleServiceCache.countPendingRequests(),
                    following = peopleServiceCache.countFriends()
                )
            )
            else -> {}
        }
    }
}
