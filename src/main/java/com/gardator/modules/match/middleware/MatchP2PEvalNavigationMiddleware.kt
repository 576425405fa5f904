/*
 * Handles the evaluation screen's two UI side effects: closing the screen and showing the outcome
 * message bar. It reacts to actions dispatched elsewhere, such as the toast and dismiss pair sent
 * by the observer middleware. Unlike the event and observer middlewares, it does not call
 * super.onAction first.
 */
package com.gardator.modules.match.middleware

import com.gardator.modules.match.view.p2peval.MatchP2PEvalActionResult
import com.gardator.modules.match.view.p2peval.MatchP2PEvalViewAction
import com.gardator.modules.match.view.p2peval.MatchP2PEvalViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class MatchP2PEvalNavigationMiddleware(
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
) : MVIMiddleware<MatchP2PEvalViewState, MatchP2PEvalViewAction, MatchP2PEvalActionResult>() {
    override fun onAction(action: MatchP2PEvalViewAction, presenter: MVIPresenter<MatchP2PEvalViewState, MatchP2PEvalViewAction, MatchP2PEvalActionResult>) {
        when (action) {
            MatchP2PEvalViewAction.dismiss -> {
                // The screen is closed by this fixed id string, not by a view reference.
                navigationManager.dismissById("MatchP2PEvalNavigationID")
            }

            is MatchP2PEvalViewAction.showOutcomeToast -> {
                // The flag picks between the success and error bars; both show the action's
                // message text unchanged.
                if (action.isSuccess) {
                    messageBarManager.showSuccess(action.message)
                } else {
                    messageBarManager.showError(action.message)
                }
            }

            else -> Unit
        }
    }
}
