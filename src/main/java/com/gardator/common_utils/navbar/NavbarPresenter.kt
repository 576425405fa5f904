package com.gardator.common_utils.navbar

import com.gardator.common_utils.navbar.model.NavbarActionResult
import com.gardator.common_utils.navbar.model.NavbarPlacement
import com.gardator.common_utils.navbar.model.NavbarViewAction
import com.gardator.common_utils.navbar.model.NavbarViewState
import com.gardator.mozart.architecture.mvi.MVIPresenter

/**
 * The navigation bar of a tab: its title comes from the placement and its inbox badge from the
 * inbox counts the middlewares hand in.
 */
class NavbarPresenter(
    placement: NavbarPlacement
) : MVIPresenter<NavbarViewState, NavbarViewAction, NavbarActionResult>(NavbarViewState(placement)) {

    override fun performAction(action: NavbarViewAction, results: (NavbarActionResult) -> Unit) {
        if (action is NavbarViewAction.inbox) {
            results(NavbarActionResult.inboxCount(action.count))
        }
    }

    override fun reduce(currentViewState: NavbarViewState, result: NavbarActionResult): NavbarViewState =
        when (result) {
            is NavbarActionResult.inboxCount -> currentViewState.copy(hasNotifications = result.inbox.hasUnread())
            is NavbarActionResult.animationFinished -> currentViewState
        }
}
