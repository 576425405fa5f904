/*
 * Keeps at most one subscription to the user's unread chat threads and turns each successful count
 * into an unreadMessages action, which is true when the count is above zero.
 */
package com.gardator.modules.discovery.middleware.suggestion

import com.dalsatia.model.generic.Id
import com.dalsatia.service.IChatService
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.modules.discovery.presenter.suggestion.SuggestionsTabActionResult
import com.gardator.modules.discovery.view.suggestion.SuggestionsTabViewAction
import com.gardator.modules.discovery.view.suggestion.SuggestionsTabViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter

/**
 * While the tab is shown (subscribeChats to dispose), keeps the chats badge on the user's unread
 * threads.
 */
internal class SuggestionsTabObserverMiddleware(
    private val chatService: IChatService,
    private val userId: Id?
) : MVIMiddleware<SuggestionsTabViewState, SuggestionsTabViewAction, SuggestionsTabActionResult>() {

    private val disposal = Disposal()

    override fun onAction(
        action: SuggestionsTabViewAction,
        presenter: MVIPresenter<SuggestionsTabViewState, SuggestionsTabViewAction, SuggestionsTabActionResult>
    ) {
        when (action) {
            is SuggestionsTabViewAction.subscribeChats -> {
                // Disposing first stops repeated subscribeChats actions from stacking observers.
                disposal.disposeAll()
                // Without a user id nothing is observed, and the old subscription is already gone.
                val userId = userId ?: return
                // Failed results are ignored, so the badge keeps its last value.
                chatService.observeUnreadThreads(userId).observe { result ->
                    result.onSuccess { presenter.dispatch(SuggestionsTabViewAction.unreadMessages(it > 0)) }
                }.addTo(disposal)
            }
            is SuggestionsTabViewAction.dispose -> disposal.disposeAll()
            else -> {}
        }
    }
}
