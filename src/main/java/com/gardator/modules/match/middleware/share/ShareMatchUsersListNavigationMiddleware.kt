/*
 * Closes the share-to-users list screen when the view asks to go back or to dismiss. Both actions
 * call dismissById with the same fixed id and with animation, so they behave identically here. Any
 * other action is ignored.
 */
package com.gardator.modules.match.middleware.share

import com.gardator.modules.match.view.share.share.actions.ShareMatchUsersListActionResult
import com.gardator.modules.match.view.share.share.actions.ShareMatchUsersListViewAction
import com.gardator.modules.match.view.share.share.actions.ShareMatchUsersListViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class ShareMatchUsersListNavigationMiddleware(private val navigationManager: INavigationManager) :
    MVIMiddleware<ShareMatchUsersListViewState, ShareMatchUsersListViewAction, ShareMatchUsersListActionResult>() {

    companion object {
        /**
         * Fixed id the screen is dismissed by. As a const in the companion, it can be read as
         * ShareMatchUsersListNavigationMiddleware.NAVIGATION_ID without an instance.
         */
        const val NAVIGATION_ID = "ShareMatchUsersListNavigationID"
    }

    // Public methods ----------------------------------------------------------------------------

    override fun onAction(action: ShareMatchUsersListViewAction, presenter: MVIPresenter<ShareMatchUsersListViewState, ShareMatchUsersListViewAction, ShareMatchUsersListActionResult>) {
        when (action) {
            // The back button closes the screen without posting any event from this middleware.
            ShareMatchUsersListViewAction.BackButtonPressed ->
                navigationManager.dismissById(
                    navigationId = NAVIGATION_ID,
                    animated = true
                )
            // Dismiss is also seen by the events middleware, which posts the back-flow event for
            // it.
            ShareMatchUsersListViewAction.Dismiss ->
                navigationManager.dismissById(
                    navigationId = NAVIGATION_ID,
                    animated = true
                )
            else -> Unit
        }
    }
}
