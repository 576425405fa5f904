/*
 * MVI middleware that looks at each inbox view action and, for a chip press only, posts
 * NotificationEvent.InboxTabClicked with the pressed InboxItem to the app event manager; it never
 * calls the presenter or changes state.
 */
package com.gardator.modules.notification.inbox.middleware

import com.gardator.modules.notification.event.NotificationEvent
import com.gardator.modules.notification.inbox.viewState.InboxActionResult
import com.gardator.modules.notification.inbox.viewState.InboxViewAction
import com.gardator.modules.notification.inbox.viewState.InboxViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

/**
 * Posts the tab-clicked event for each chip the user presses.
 */
class InboxEventsMiddleware(
    private val appEventManager: IAppEventManager
) : MVIMiddleware<InboxViewState, InboxViewAction, InboxActionResult>() {

    override fun onAction(
        action: InboxViewAction,
        presenter: MVIPresenter<InboxViewState, InboxViewAction, InboxActionResult>
    ) {
        // Every other action is ignored here.
        if (action is InboxViewAction.pressChipOption) {
            // The item is passed as it was pressed, badge flag included.
            appEventManager.post(NotificationEvent.InboxTabClicked(action.option))
        }
    }
}
