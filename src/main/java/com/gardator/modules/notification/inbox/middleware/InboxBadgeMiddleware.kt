/*
 * Handles only subscribe and unsubscribe and ignores every other action. Subscribing observes the
 * user's unread chat threads and keeps the chats badge in step with them. It also asks once
 * whether any notifications are unread and sets that badge. Only the chat observation is held for
 * unsubscribe to dispose.
 */
package com.gardator.modules.notification.inbox.middleware

import com.dalsatia.model.generic.Id
import com.dalsatia.service.IChatService
import com.dalsatia.service.INotificationService
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.modules.notification.inbox.viewState.InboxActionResult
import com.gardator.modules.notification.inbox.viewState.InboxViewAction
import com.gardator.modules.notification.inbox.viewState.InboxViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter

/**
 * While the inbox is shown (subscribe to unsubscribe), keeps the chats badge on the user's unread
 * threads and sets the notifications badge from the unread-notifications check.
 */
class InboxBadgeMiddleware(
    private val userId: () -> Id?,
    private val notificationService: INotificationService,
    private val chatService: IChatService
) : MVIMiddleware<InboxViewState, InboxViewAction, InboxActionResult>() {

    private val disposal = Disposal()

    override fun onAction(
        action: InboxViewAction,
        presenter: MVIPresenter<InboxViewState, InboxViewAction, InboxActionResult>
    ) {
        when (action) {
            is InboxViewAction.subscribe -> subscribe(presenter)
            is InboxViewAction.unsubscribe -> disposal.disposeAll()
            else -> {}
        }
    }

    private fun subscribe(presenter: MVIPresenter<InboxViewState, InboxViewAction, InboxActionResult>) {
        // Disposing first stops a repeated subscribe from stacking a second chat observer.
        disposal.disposeAll()
        // With no user, no badge is set.
        val userId = userId() ?: return
        // Failures are ignored. A count of 0 gives false and a count of 3 gives true.
        chatService.observeUnreadThreads(userId).observe { result ->
            result.onSuccess { presenter.dispatch(InboxViewAction.chatsBadgeChanged(it > 0)) }
        }.addTo(disposal)
        // This is a one-shot answer, where null counts as false, and it is not held in the
        // disposal.
        notificationService.countUnread().onFulfilled {
            presenter.dispatch(InboxViewAction.notificationsBadgeChanged(it == true))
        }
    }
}
