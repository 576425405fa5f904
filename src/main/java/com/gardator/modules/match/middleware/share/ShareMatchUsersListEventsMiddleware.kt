/*
 * Posts match share events through the app event manager as the share-to-users list screen reports
 * what happened. It reacts to view actions, not results. Loading users, sending an invitation and
 * dismissing each map to one MatchEvent, and every other action is ignored.
 */
package com.gardator.modules.match.middleware.share

import com.gardator.modules.match.event.MatchEvent
import com.gardator.modules.match.view.share.share.actions.ShareMatchUsersListActionResult
import com.gardator.modules.match.view.share.share.actions.ShareMatchUsersListViewAction
import com.gardator.modules.match.view.share.share.actions.ShareMatchUsersListViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

class ShareMatchUsersListEventsMiddleware(
   private val appEventManager: IAppEventManager
) : MVIMiddleware<ShareMatchUsersListViewState, ShareMatchUsersListViewAction, ShareMatchUsersListActionResult>() {

    // Public methods ----------------------------------------------------------------------------

    override fun onAction(action: ShareMatchUsersListViewAction, presenter: MVIPresenter<ShareMatchUsersListViewState, ShareMatchUsersListViewAction, ShareMatchUsersListActionResult>) {
        // UsersLoaded reports how many users arrived, by list size. InvitationSent passes the user
        // and group counts straight from the action, and withText is true only for a non-null,
        // non-empty message: null and "" both give false, while "hi" gives true.
        when (action) {
            is ShareMatchUsersListViewAction.UsersLoaded -> appEventManager.post(
                event = MatchEvent.matchShareViaChatLoaded(action.users.size)
            )
            is ShareMatchUsersListViewAction.InvitationSent -> appEventManager.post(
                event = MatchEvent.matchShareViaChatCompleted(
                    numberOfUsers = action.usersCount,
                    numberOfGroups = action.groupsCount,
                    withText = action.message?.isNotEmpty() ?: false
                )
            )
            // Dismiss is also handled by the navigation middleware, which closes the screen. Here
            // it only records the back flow.
            ShareMatchUsersListViewAction.Dismiss -> appEventManager.post(
                event = MatchEvent.matchShareBackFlow
            )
            else -> Unit
        }
    }

}
