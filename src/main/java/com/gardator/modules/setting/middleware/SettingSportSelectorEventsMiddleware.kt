/*
 * Middleware that posts an app event when the sport selector appears. It only watches actions and
 * never emits results or changes presenter state.
 */
package com.gardator.modules.setting.middleware

import com.gardator.general.manager.appevent.AppEvent
import com.gardator.modules.setting.view.viewState.SettingSportSelectorActionResult
import com.gardator.modules.setting.view.viewState.SettingSportSelectorViewAction
import com.gardator.modules.setting.view.viewState.SettingSportSelectorViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

class SettingSportSelectorEventsMiddleware(
    private val appEventManager: IAppEventManager,
) : MVIMiddleware<SettingSportSelectorViewState, SettingSportSelectorViewAction, SettingSportSelectorActionResult>() {

    override fun onAction(
        action: SettingSportSelectorViewAction,
        presenter: MVIPresenter<SettingSportSelectorViewState, SettingSportSelectorViewAction, SettingSportSelectorActionResult>
    ) {
        // Only onAppear posts settingSportSelectorOpen. Every other action, including selectSport
        // and onDismiss, passes through untouched, so one event is posted per onAppear action
        // received.
        when (action) {
            SettingSportSelectorViewAction.onAppear -> {
                appEventManager.post(AppEvent.settingSportSelectorOpen)
            }

            else -> {
                //do nothing
            }
        }
    }
}
