/*
 * Posts an app event for two configurator view actions: loading the view and confirming. It only
 * observes actions; it never dispatches to the presenter and changes no state or navigation.
 */
package com.gardator.modules.match.middleware.configure

import com.gardator.modules.match.event.MatchEvent
import com.gardator.modules.match.model.configure.MatchConfigureActionResult
import com.gardator.modules.match.model.configure.MatchConfigureViewAction
import com.gardator.modules.match.view.configure.MatchConfigureMVIViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

internal class MatchConfigureMVIEventsMiddleware(
    private val eventManager: IAppEventManager,
) : MVIMiddleware<MatchConfigureMVIViewState,
        MatchConfigureViewAction,
        MatchConfigureActionResult>() {

    override fun onAction(
        action: MatchConfigureViewAction,
        presenter: MVIPresenter<MatchConfigureMVIViewState, MatchConfigureViewAction, MatchConfigureActionResult>,
    ) {
        // viewLoaded posts matchConfiguration and onConfirm posts matchConfiguratorButtonClicked,
        // once per action. Every other action posts nothing.
        when (action) {
            MatchConfigureViewAction.viewLoaded -> {
                eventManager.post(MatchEvent.matchConfiguration)
            }
            MatchConfigureViewAction.onConfirm -> {
                eventManager.post(MatchEvent.matchConfiguratorButtonClicked)
            }
            else -> {
                // no action
            }
        }
    }
}
