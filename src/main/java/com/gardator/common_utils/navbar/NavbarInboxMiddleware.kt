/*
 * Feeds the inbox communicator's stream into the presenter. On viewLoad it subscribes and
 * dispatches each count back as an inbox action, which the presenter reduces into its
 * hasNotifications flag. On unsubscribe it drops the subscription, and the Disposal holds that
 * subscription between the two actions.
 */
package com.gardator.common_utils.navbar

import com.gardator.common_utils.communicators.IInboxCommunicator
import com.gardator.common_utils.navbar.model.NavbarActionResult
import com.gardator.common_utils.navbar.model.NavbarViewAction
import com.gardator.common_utils.navbar.model.NavbarViewState
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter

/**
 * While the bar is shown (viewLoad to unsubscribe) it hands every inbox count to the presenter.
 */
class NavbarInboxMiddleware(
    private val inboxCommunicator: IInboxCommunicator
) : MVIMiddleware<NavbarViewState, NavbarViewAction, NavbarActionResult>() {

    private val disposal = Disposal()

    override fun onAction(
        action: NavbarViewAction,
        presenter: MVIPresenter<NavbarViewState, NavbarViewAction, NavbarActionResult>
    ) {
        when (action) {
            is NavbarViewAction.viewLoad -> {
                // Clearing first means a repeated viewLoad leaves one subscription, not two, so no
                // count is dispatched twice.
                disposal.disposeAll()
                inboxCommunicator.source.observe { presenter.dispatch(NavbarViewAction.inbox(it)) }.addTo(disposal)
            }
            is NavbarViewAction.unsubscribe -> disposal.disposeAll()
            else -> {}
        }
    }
}
